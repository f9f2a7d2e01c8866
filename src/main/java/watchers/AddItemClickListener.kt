/*
 * Makes listeners.AddItemClickListener usable under the watchers package name.
 */
package watchers

typealias AddItemClickListener = listeners.AddItemClickListener
