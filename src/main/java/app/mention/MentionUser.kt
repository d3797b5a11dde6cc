/*
 * A mention target with an id, a changeable name and a colour string. toSpannable colours the
 * whole "@name" text. Equality and hashing cover all three properties.
 */
package app.mention;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

data class MentionUser(val id: String, var name: String, var color:String) {
    fun toSpannable(): Spannable {
        val spannable = SpannableString("@$name")
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(color)), 0,
            spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    override fun toString(): String {
        return "User(id='$id', name='$name',color ='$color')"
    }
}
