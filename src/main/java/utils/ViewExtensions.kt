package utils

import android.view.View

/**
 * Makes the view visible.
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hides the view but keeps its space in the layout (INVISIBLE); util.ViewUtils.gone frees the
 * space.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}
