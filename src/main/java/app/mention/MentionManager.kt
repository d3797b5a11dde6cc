/*
 * Shared single instance that collects the ids of MentionUser spans in an EditText's text into one
 * comma-separated string, in the order getSpans returns them. For example, spans with ids "3" and
 * "7" give "3,7". A null EditText, null text or no mention spans gives an empty result.
 */
package app.mention;

import android.widget.EditText;

class MentionManager private constructor() {
    fun extractMentionIds(editText: EditText?): String {
        editText?.text ?: return ""
        val mentions =
            editText.text.getSpans(0, editText.text.length, MentionUser::class.java)
        if (mentions.isNullOrEmpty()) return ""
        val ids = StringBuilder()
        for (i in mentions.indices) {
            val mentionUser = mentions[i]
            if (i == mentions.size - 1) {
                ids.append(mentionUser.id)
            } else {
                ids.append(mentionUser.id).append(",")
            }
        }
        return ids.toString()
    }

    companion object {
        /**
         * Volatile makes a fully constructed instance visible to threads that read it without
         * taking the lock.
         */
        @Volatile
        private var instance: MentionManager? = null

        // Double-checked locking singleton
        fun getInstance(): MentionManager =
            instance ?: synchronized(this) {
                instance ?: MentionManager().also { instance = it }
            }
    }
}
