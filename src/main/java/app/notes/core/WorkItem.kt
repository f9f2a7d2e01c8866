/*
 * Gives WorkManager's WorkRequest a local name in this package.
 */
package app.notes.core

typealias WorkItem = androidx.work.WorkRequest
