/*
 * Iterates one of three sources by index: variant 0 a ViewGroup's children, 1 an array, any other
 * value a JSONArray. The cursor i is shared by hasNext, next and remove, and only the ViewGroup
 * form supports remove.
 */
package app.view

import android.view.ViewGroup
import org.json.JSONArray

class CollectionIterator public constructor (
    source: Any?,
    variant: Int,
): MutableIterator<Any?> {

    val source: Any?
    val variant: Int
    var i = 0

    /**
     * Vararg arguments arrive as an array, so this form always uses variant 1.
     */
    public constructor(vararg array: Any?) : this(array, 1)

    init {
        this.variant = variant
        this.source = source
    }

    public override fun hasNext(): Boolean {
        return when(variant) {
            0 -> i < (source as ViewGroup).childCount
            1 -> i < (source as Array<Any?>).size
            else -> i < (source as JSONArray).length()
        }

    }

    public override fun next(): Any? {
        return when(variant) {
            0 -> (source as ViewGroup).getChildAt(i++) ?: throw IndexOutOfBoundsException()
            1 -> try {
                (source as Array<Any?>)[i++];
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Undo the increment so a failed call leaves the cursor where it was.
                i--
                throw NoSuchElementException(e.message)
            }
            else -> {
                val value = (source as JSONArray).get(i)
                i++
                value
            }
        }
    }

    public override fun remove() {
        when(variant) {
            // Removes the child last returned by next and steps i back so the following child is
            // not skipped.
            0 -> (source as ViewGroup).removeViewAt(--i)
            1 -> throw  UnsupportedOperationException("Operation is not supported for read-only collection")
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
