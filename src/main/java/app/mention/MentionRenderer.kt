/*
 * Contract for rendering a MentionUser as a Spannable for an EditText, with attach and destroy.
 */
package app.mention;

import android.text.Spannable;
import android.widget.EditText;

interface MentionRenderer {
    fun render(user: MentionUser): Spannable?
    fun attach(editText: EditText)
    fun destroy()
}
