/*
 * Lazily yields every descendant of the root in pre-order, each parent before its children, and
 * never yields the root itself.
 */
package app.content

import android.view.View
import android.view.ViewGroup

/** Left-to-right depth-first walk over the view tree. */
class ViewTreeWalker(private val root: ViewGroup) {

    fun views(): Sequence<View> = sequence { walk(root) }

    private suspend fun SequenceScope<View>.walk(parent: ViewGroup) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            yield(child)
            if (child is ViewGroup) yieldAll(ViewTreeWalker(child).views())
        }
    }
}
