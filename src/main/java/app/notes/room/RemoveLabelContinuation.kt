/*
 * Stores a label so that its removal can be run later as a suspend call.
 */
package app.notes.room

internal class RemoveLabelContinuation(
        private val repository: LabelRepository, private val label: String,
) {
    suspend operator fun invoke() {
        repository.removeLabel(label)
    }
}
