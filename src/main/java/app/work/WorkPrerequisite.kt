/*
 * Holds an id that may be null, paired with a non-null prerequisiteId.
 */
package app.work

class WorkPrerequisite(val id: String?, val prerequisiteId: String)
