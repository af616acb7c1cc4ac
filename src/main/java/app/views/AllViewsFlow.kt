/*
 * Walks a view tree depth-first in pre-order, lazily yielding the root view, then every descendant
 * of each ViewGroup child in order.
 */
package app.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

internal class AllViewsFlow(
    val view: View
) {

    fun create(): Sequence<View> {
        return sequence {
            yield(view)
            if (view is ViewGroup) {
                view.children.forEach { child ->
                    yieldAll(AllViewsFlow(child).create())
                }
            }
        }
    }
}
