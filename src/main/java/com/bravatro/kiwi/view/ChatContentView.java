/*
 * Renders one chat message bubble: it inflates a fixed layout once, then restyles the text, typing
 * indicator and decorative icons for a numeric bubble style on each update. updateBubbleBasic and
 * updateBubble both reach applyBubbleStyle with isHtml set to true. Each call first returns
 * margins, rotations and decor visibility to defaults and then applies the branch for the style,
 * so a reused view does not keep the previous message's look. The last flag picks right-side
 * artwork and, from style 7 up, a mirrored layout.
 */
package com.bravatro.kiwi.view;

import app.base.ImageLoader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.R;

import java.util.Map;

/**
 * 自定义气泡控件
 */
public class ChatContentView extends ConstraintLayout {

    public ImageView startIcon;
    public ImageView bubbleNobleIcon;
    public ImageView topIcon;
    public ImageView endIcon;
    public ImageView insideBottomIcon;
    public ImageView insideTopIcon;

    public TypingView typingView;
    public HtmlTextView contentText;
    public View container;
    public ImageLoader imageLoader;

    /**
     * Keyed by view id so applyBubbleStyle can hide or show every decorative icon in one loop; it
     * holds only the five icons put in initViews, not the noble icon or typing view.
     */
    public final SparseArray<View> decorViews = new SparseArray<>();

    public ChatContentView(Context context) {
        this(context, null);
    }

    public ChatContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        imageLoader = new ImageLoader(-1);
        // Inflated with attachToRoot true, so the returned view is this layout and each
        // findViewById below searches the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_content, this, true);
        contentText = view.findViewById(R.id.tv_content);
        typingView = view.findViewById(R.id.typing_view);
        typingView.setPaintColor(Color.parseColor("#9359A2"));
        startIcon = view.findViewById(R.id.iv_start);
        topIcon = view.findViewById(R.id.iv_top);
        endIcon = view.findViewById(R.id.iv_end);
        insideBottomIcon = view.findViewById(R.id.iv_inside_bottom);
        insideTopIcon = view.findViewById(R.id.iv_inside_top);
        container = view.findViewById(R.id.cl_container);
        bubbleNobleIcon = view.findViewById(R.id.iv_bubble_noble);

        decorViews.put(startIcon.getId(), startIcon);
        decorViews.put(topIcon.getId(), topIcon);
        decorViews.put(endIcon.getId(), endIcon);
        decorViews.put(insideBottomIcon.getId(), insideBottomIcon);
        decorViews.put(insideTopIcon.getId(), insideTopIcon);
    }

    public void updateBubbleBasic(String content, Map<String, Emoticon> emoticonMap, int bubbleStyle, ImageView nobleIcon, String nobleIconUrl, boolean last) {
        // Passes 0 for typingVisiable, so the typing indicator is stopped rather than started.
        updateBubble(content, emoticonMap, bubbleStyle, nobleIcon, nobleIconUrl, last, 0);
    }

    public void updateBubble(String content, Map<String, Emoticon> emoticonMap, int bubbleStyle, ImageView nobleIcon, String nobleIconUrl, boolean last, int typingVisiable) {
        applyBubbleStyle(true, content, emoticonMap, bubbleStyle, nobleIcon, nobleIconUrl, last, typingVisiable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void applyBubbleStyle(boolean isHtml, String msgContent, Map<String, Emoticon> emoticonMap, int bubbleStyle, ImageView nobleIcon, String nobleIconUrl, boolean last, int typingVisiable) {
        // Returns after logging if inflation gave no text or container view, leaving the bubble
        // unchanged.
        if (contentText == null || container == null) {
            MLog.i("chat", "view is null");
            return;
        }

        contentText.setEmoticonMap(emoticonMap);
        LayoutParams clParams = (LayoutParams) contentText.getLayoutParams();
        LayoutParams typingLayParams = (LayoutParams) typingView.getLayoutParams();

        // Styles 4 and above load nobleIconUrl into this bubble's noble icon, add a 9 dp left
        // margin and show the caller's nobleIcon; below 4 the caller's icon is hidden and the
        // margin is 0. For example, style 5 shows it and style 3 hides it.
        if (bubbleStyle >= 4) {
            imageLoader.loadImageSimple(nobleIconUrl, bubbleNobleIcon);
            clParams.leftMargin = DisplayHelper.dp2px(9);
            if (null != nobleIcon) {
                nobleIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != nobleIcon) {
                nobleIcon.setVisibility(View.GONE);
            }
            clParams.leftMargin = DisplayHelper.dp2px(0);
        }
        // Reset on every call so a view reused after a style 7 or mirrored bubble starts unflipped
        // and without the right margin.
        clParams.rightMargin = 0;
        container.setRotationY(0);
        contentText.setRotationY(0);
        bubbleNobleIcon.setRotationY(0);

        // The margin changes above are made on the existing params object, and only styles 7 and
        // up pass them back through setLayoutParams at this point.
        if (bubbleStyle >= 7) {
            contentText.setLayoutParams(clParams);
        }

        // Content of 0 to 2 characters is centred and longer content is aligned top-start; for
        // example "ok" is centred and "yes" is not. The length is that of the raw string, markup
        // included when isHtml is true.
        if (msgContent.length() < 3) {
            contentText.setGravity(Gravity.CENTER);
        } else {
            contentText.setGravity(Gravity.START | Gravity.TOP);
        }

        // All decor icons are hidden first, and only the style 7 branch shows them again.
        for (int i = 0, size = decorViews.size(); i < size; i++) {
            decorViews.valueAt(i).setVisibility(View.GONE);
        }

        // Sets the default typing colour and top margin; branches 4 to 6 and 8 and up overwrite
        // the colour, and only 6 and 8 and up apply a 13 dp margin through setLayoutParams.
        typingLayParams.topMargin = 0;
        typingView.setPaintColor(Color.parseColor(last ? "#9359a2" : "#A991C9"));

        if (bubbleStyle == 4) {
            //侯爵泡泡
            contentText.setBackgroundResource(last ? R.mipmap.icon_msg_bubble_marquis_right : R.mipmap.icon_msg_bubble_marquis_left);
            contentText.setTextColor(0xFF00578A);//#00578A
            typingView.setPaintColor(Color.parseColor("#2091d4"));
        } else if (bubbleStyle == 5) {
            //公爵泡泡
            contentText.setBackgroundResource(last ? R.mipmap.icon_msg_bubble_duke_right : R.mipmap.icon_msg_bubble_duke_left);
            contentText.setTextColor(0xFF480971);//#480971
            typingView.setPaintColor(Color.parseColor("#bd59ff"));
        } else if (bubbleStyle == 6) {
            typingLayParams.topMargin = DisplayHelper.dp2px(13);
            typingView.setLayoutParams(typingLayParams);
            contentText.setBackgroundResource(last ? R.mipmap.icon_msg_bubble_king_right : R.mipmap.icon_msg_bubble_king_left);
            contentText.setTextColor(0xFF6D3304);//#6D3304
            typingView.setPaintColor(Color.parseColor("#d76e19"));
        } else if (bubbleStyle == 7) {
            for (int i = 0, size = decorViews.size(); i < size; i++) {
                decorViews.valueAt(i).setVisibility(View.VISIBLE);
            }
            LayoutParams topParams = (LayoutParams) topIcon.getLayoutParams();
            // Messages under 4 characters centre the top icon (bias 0.5f) instead of putting it at the end.
            if (msgContent.length() < 4) {
                topParams.horizontalBias = 0.5f;
            } else {
                topParams.horizontalBias = 1f;
            }
            clParams.leftMargin = DisplayHelper.dp2px(14);
            clParams.rightMargin = DisplayHelper.dp2px(18);
            contentText.setLayoutParams(clParams);
            topIcon.setLayoutParams(topParams);
            contentText.setBackgroundResource(R.mipmap.icon_chat_bubble_main);
            contentText.setTextColor(0xFFFFE396);
            typingView.setPaintColor(Color.parseColor("#FFE396"));
        } else if (bubbleStyle >= 8) {
            typingLayParams.topMargin = DisplayHelper.dp2px(13);
            typingView.setLayoutParams(typingLayParams);
            contentText.setBackgroundResource(last ? R.mipmap.icon_msg_bubble_eight_right : R.mipmap.icon_msg_bubble_eight_left);
            contentText.setTextColor(0xFFFFFFFF);
            typingView.setPaintColor(Color.parseColor("#FFD06F"));
        } else {
            contentText.setBackgroundResource(last ? R.mipmap.icon_msg_bubble_right : R.mipmap.icon_msg_bubble_left);
            contentText.setTextColor(0xFF333333);
        }
        // For right-side messages of style 7 and up, the container, text and noble icon are each
        // turned 180 degrees about the Y axis to mirror the bubble.
        if (last && bubbleStyle >= 7) {
            container.setRotationY(180);
            contentText.setRotationY(180);
            bubbleNobleIcon.setRotationY(180);
        }
        // Only the value 1 shows and starts the indicator; any other value stops it without
        // changing its visibility here.
        if (typingVisiable == 1) {
            typingView.setVisibility(View.VISIBLE);
            typingView.start();
        } else {
            typingView.stop();
        }
        // Empty content clears the text, so the previous message's text does not remain; isHtml
        // chooses HTML parsing over plain text.
        if (!TextUtils.isEmpty(msgContent)) {
            if (isHtml) {
                contentText.setHtmlText(msgContent);
            } else {
                contentText.setText(msgContent);
            }
        } else {
            MLog.i("chat", "消息内容为空");
            contentText.setText("");
        }
    }
}
