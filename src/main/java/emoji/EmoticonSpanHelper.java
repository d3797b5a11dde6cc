package emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.Map;

/**
 * Turns emoticon tags (such as "[smile]") in text into image spans drawn at the text size.
 */
public class EmoticonSpanHelper {

    public static ImageSpan createSpan(Context context, Emoticon emoticon, int size) {
        if (context == null || emoticon == null) {
            return null;
        }
        Bitmap bitmap = EmoticonUtil.getBitmapByFile(context, emoticon.getFile());
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        int height = size > 0 ? size : bitmap.getHeight();
        int width = bitmap.getHeight() > 0 ? bitmap.getWidth() * height / bitmap.getHeight() : height;
        drawable.setBounds(0, 0, width, height);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    public static Spannable getEmoticonSpannable(Context context, Emoticon emoticon, int size) {
        String tag = emoticon == null || emoticon.getTag() == null ? "" : emoticon.getTag();
        SpannableString spannable = new SpannableString(tag);
        ImageSpan span = createSpan(context, emoticon, size);
        if (span != null && tag.length() > 0) {
            spannable.setSpan(span, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Every occurrence of a tag from the map gets an image span; the text itself is unchanged.
     */
    public static SpannableStringBuilder replaceEmoticons(Context context, SpannableStringBuilder builder, Map<String, Emoticon> emoticonMap, int size) {
        if (builder == null || emoticonMap == null || emoticonMap.isEmpty()) {
            return builder;
        }
        String text = builder.toString();
        for (Map.Entry<String, Emoticon> entry : emoticonMap.entrySet()) {
            String tag = entry.getKey();
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            int index = text.indexOf(tag);
            while (index >= 0) {
                ImageSpan span = createSpan(context, entry.getValue(), size);
                if (span == null) {
                    break;
                }
                builder.setSpan(span, index, index + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(tag, index + tag.length());
            }
        }
        return builder;
    }

    public static CharSequence formatEmoticonText(Context context, String content, Map<String, Emoticon> emoticonMap, int size) {
        if (content == null) {
            return "";
        }
        return replaceEmoticons(context, new SpannableStringBuilder(content), emoticonMap, size);
    }
}
