/*
 * Static holder whose only method takes a VerticalScrollTextView click callback and some text, and
 * uses neither.
 */
package com.bravatro.kiwi.view;

public final class ScrollTextUtil {
    // No-op.
    public static void applyText(VerticalScrollTextView.ClickCallback clickCallback, String text){
    }
}
