/*
 * Lets code in this package name callbacks.ItemChangeListener without naming that package.
 */
package adapters

typealias ItemChangeListener = callbacks.ItemChangeListener
