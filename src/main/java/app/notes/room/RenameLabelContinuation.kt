/*
 * Stores an old and a new label and, when invoked, renames the label through the repository.
 */
package app.notes.room

internal class RenameLabelContinuation(
        private val repository: LabelRepository, private val label: String,
        private val newLabel: String,
) {
    suspend operator fun invoke() {
        repository.renameLabel(label, newLabel)
    }
}
