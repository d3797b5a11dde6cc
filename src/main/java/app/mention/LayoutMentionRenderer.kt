/*
 * Renders a mention as an ImageSpan whose drawable is a bitmap of the coloured "@name" text. The
 * text is drawn through an off-screen DynamicLayout that copies the EditText's paint, width,
 * alignment and spacing. attach must run after the EditText has been laid out to set up that
 * layout. Before attach or after destroy, renderToDrawable returns an empty BitmapDrawable.
 */
package app.mention;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import app.text.spans.SpannableHelper;

import kotlin.math.min;

class LayoutMentionRenderer : MentionRenderer {
    var path: Path = Path()
    /**
     * Passed as the highlight paint when drawing; attach makes it transparent so the highlight is
     * invisible.
     */
    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The EditText's width, used as the upper limit for a rendered mention's width.
     */
    var layoutWidth: Int = 0

    override fun render(user: MentionUser): Spannable? {
        // Wraps the HTML-escaped name in a coloured profile link carrying the user id, and passes
        // the image of the name along with it.
        val spannable = SpannableHelper.instance.applySpans(
            "<font color='${user.color}'>" +
                    "<a href='app://users/profile?user_id=${user.id}'>@${TextUtils.htmlEncode(user.name)}</a>" +
                    "</font>",
            user,
            ImageSpan(renderToDrawable(user.toSpannable()))
        )
        return spannable
    }

    override fun attach(editText: EditText) {
        // 1. force clear all texts
        editText.setText(null)
        // 2. create dummy editable text
        val layout = editText.layout
        paint.color = Color.TRANSPARENT
        paint.style = Paint.Style.FILL
        // editText.layout is null until the view has been measured and laid out, and this
        // dereference then throws.
        textPaint = layout.paint
        layoutWidth = layout.width
        // Starts with an empty builder at full width; renderToDrawable reuses the builder and
        // resizes the layout to each mention's text.
        dummyLayout = DynamicLayout(
            SpannableStringBuilder(), layout.paint, layout.width,
            layout.alignment, layout.spacingMultiplier, layout.spacingAdd, true
        )
        // 3. remove key listener
        editText.setOnKeyListener(null)
        // 4. use the default editable factory
        editText.setEditableFactory(Editable.Factory.getInstance())
    }

    private var textPaint: TextPaint? = null
    private var dummyLayout: DynamicLayout? = null

    override fun destroy() {
        dummyLayout = null
        textPaint = null
    }

    fun renderToDrawable(text: CharSequence?): Drawable {
        dummyLayout?.let {
            // The layout's text is the builder created here or in attach, so the cast holds and
            // the builder is cleared and reused for each mention.
            val builder = it.text as SpannableStringBuilder
            builder.clear()
            builder.append(text)
            val textWidth = textPaint!!.measureText(builder, 0, builder.length).toInt()
            // A narrower layout is rebuilt to fit the text. For example, 120 px of text in a 600
            // px field gives a 120 px layout, while 800 px of text is capped at 600 px and wraps
            // onto more lines, making the bitmap taller.
            if (textWidth != it.width) {
                dummyLayout = DynamicLayout(
                    builder, it.paint, min(textWidth, layoutWidth),
                    it.alignment, it.spacingMultiplier, it.spacingAdd, true
                )
            }
            val resultBitmap = Bitmap.createBitmap(dummyLayout!!.width, dummyLayout!!.height,
                Bitmap.Config.ARGB_8888)
            val drawingRect =
                Rect(0, 0, resultBitmap.width, resultBitmap.height)
            path.reset()
            path.addRect(RectF(drawingRect), Path.Direction.CCW)
            // The path covers the whole bitmap and is drawn with the transparent paint, so only
            // the text is visible.
            dummyLayout!!.draw(Canvas(resultBitmap), path, paint, 0)
            val drawable = BitmapDrawable(resultBitmap)
            // The bounds are set explicitly so the ImageSpan sizes itself to the bitmap.
            drawable.bounds = drawingRect
            return drawable
        }
        return BitmapDrawable()
    }
}
