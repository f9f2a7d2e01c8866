/*
 * Value type over work spec id, generation and system id, with equality and hashing over all three
 * fields.
 */
package app.work

class SystemIdInfo(
        val workSpecId: String,
        val generation: Int,
        val systemId: Int
) {

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is SystemIdInfo) {
            return false
        }
        if (workSpecId != o.workSpecId) {
            return false
        }
        if (generation != o.generation) {
            return false
        }
        return systemId == o.systemId
    }

    override fun hashCode(): Int {
        // Example: generation 1 and systemId 2 give 961 * workSpecId.hashCode() + 33, with Int
        // overflow wrapping.
        var result = workSpecId.hashCode()
        result = 31 * result + generation
        result = 31 * result + systemId
        return result
    }

    override fun toString(): String {
        return "SystemIdInfo(workSpecId=$workSpecId, generation=$generation, systemId=$systemId)"
    }
}
