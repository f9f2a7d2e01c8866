/*
 * Holds a work request's id, its WorkSpec and its tags, with the tags exposed read-only.
 */
package app.notes.core

import androidx.work.impl.model.WorkSpec
import java.util.LinkedHashSet
import java.util.UUID

abstract class WorkRecord(
    val id: UUID,
    val workSpec: WorkSpec,
    tags: LinkedHashSet<String>
) {
    val tags: Set<String> = tags
}
