/*
 * Forwards each MentionRenderer call to a delegate that can be replaced. With no delegate set,
 * attach does nothing and destroy only clears the field. render throws NullPointerException when
 * the delegate is missing or returns null, which includes any call after destroy.
 */
package app.mention;

import android.text.Spannable;
import android.widget.EditText;

class DelegatingMentionRenderer : MentionRenderer {
    private var delegate: MentionRenderer? = null

    fun setDelegate(delegate: MentionRenderer?) {
        this.delegate = delegate
    }

    override fun destroy() {
        delegate?.destroy()
        delegate = null
    }

    override fun render(user: MentionUser): Spannable {
        return delegate?.render(user) ?: throw NullPointerException("method: null")
    }

    override fun attach(editText: EditText) {
        delegate?.attach(editText)
    }
}
