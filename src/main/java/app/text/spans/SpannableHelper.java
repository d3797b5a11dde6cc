/*
 * Wraps text as a SpannableString and attaches each given span over the whole text.
 */
package app.text.spans;

import kotlin.jvm.internal.Intrinsics;
import android.text.Spannable;
import android.text.SpannableString;

public final class SpannableHelper {

    public static final SpannableHelper instance = new SpannableHelper();

    public final Spannable applySpans(CharSequence source, Object... spans) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(spans, "spans");

        // valueOf reuses the source when it already is a SpannableString, so spans land on that
        // object; otherwise the text is copied.
        SpannableString spannableString = SpannableString.valueOf(source);
        for (Object span : spans) {
            // With exclusive-exclusive flags, text later inserted at either end is not covered by
            // the span.
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Intrinsics.checkNotNullExpressionValue(spannableString, "SpannableString.valueOf(…)\n            }\n        }");

        return spannableString;
    }
}
