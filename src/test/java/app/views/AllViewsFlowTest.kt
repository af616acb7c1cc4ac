/*
 * Builds root with the children card and divider, and title inside card. It then checks that
 * AllViewsFlow yields a view before its descendants and finishes the card's subtree, title
 * included, before moving on to divider.
 */
package app.views

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AllViewsFlowTest {
    @Test
    fun yieldsTheViewThenItsDescendantsDepthFirst() {
        val context = RuntimeEnvironment.getApplication()
        val root = LinearLayout(context).apply { tag = "root" }
        val card = FrameLayout(context).apply { tag = "card" }
        card.addView(TextView(context).apply { tag = "title" })
        root.addView(card)
        root.addView(View(context).apply { tag = "divider" })

        val tags = AllViewsFlow(root).create().map { it.tag }.toList()

        assertEquals(listOf("root", "card", "title", "divider"), tags)
        // A view without children yields only itself.
        assertEquals(listOf("divider"), AllViewsFlow(root.getChildAt(1)).create().map { it.tag }.toList())
    }
}
