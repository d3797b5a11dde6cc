/*
 * A helper whose constructor takes a Context but stores nothing.
 */
package com.fe.promptview.widget;

import android.content.Context;

public class PromptViewHelper {

    public PromptViewHelper(Context context) {
    }
}
