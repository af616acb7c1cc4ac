/*
 * Hides the soft keyboard of the fragment's activity on every scroll state change, using a new
 * View when nothing has focus.
 */
package app.recyclerview

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

class KeyboardHidingScrollListener(private val fragment: SearchFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // requireActivity throws if the fragment is detached when the callback fires.
        val activity = fragment.requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }
}
