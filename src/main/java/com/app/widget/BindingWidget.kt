/*
 * Gives CoreWidget subclasses a data-binding view: the layout named by layoutId is inflated into
 * this widget when content is created and unbound on destroy.
 */
package com.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingWidget<T : ViewDataBinding> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CoreWidget(context, attrs) {
    /**
     * Unset until onCreateContent runs, so any earlier read throws.
     */
    lateinit var dataBinding: T

    /** Layout resource inflated as this widget's content. */
    abstract val layoutId: Int

    override fun onCreateContent() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated layout to this widget as its child.
        dataBinding = DataBindingUtil.inflate(inflater, layoutId, this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        dataBinding.unbind()
    }
}
