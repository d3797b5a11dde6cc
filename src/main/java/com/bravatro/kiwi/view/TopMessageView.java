/*
 * Shows one chat message (the sender's avatar frame, noble icon, name, age, time, HTML content, an
 * optional SVGA background and a tag) inside a single view. Callers hand it a Chat through
 * setData, but drawing only happens once show() has set the started flag, so setData before show
 * stores the message and show draws it. A long press builds a context menu from the message type
 * and sender and opens a PopupTipList. Picks from that menu go to the TipMenuListener inside
 * TopViewParams. Avatar taps go to ClickCallback. release stops both SVGA players and drops them,
 * after which render hides the whole view.
 */
package com.bravatro.kiwi.view;

import app.base.ImagePresenter;
import app.ui.NormalClickListener;
import app.pair.KeyValuePair;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braletia.shape.AnsenTextView;
import com.app.model.CustomerCallback;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.EmoticonUtil;
import com.app.util.PopupTipList;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;
import com.app.views.LevelView;
import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;

public class TopMessageView extends ConstraintLayout implements View.OnLongClickListener {
    /**
     * Set by show and cleared by hide; setData renders right away only while this is true.
     */
    public boolean started;
    public ConstraintLayout rootLayout;
    public HtmlTextView contentView;
    public FrameAvatarView avatarView;
    public LevelView fortuneView;
    public AnsenTextView nameView;
    public AnsenTextView timeView;
    public AnsenTextView ageView;
    public ImagePresenter imageLoader;
    public SVGAImageView svgaView;
    public SVGAImageView tagSvgaView;
    public ImageView nobleIcon;
    public View backgroundView;
    public CountDownTimer timer;
    /**
     * The message currently bound; menu actions and avatar taps report this object, not any
     * argument passed in.
     */
    public Chat chat;
    public TopViewParams topViewParams;
    public PopupTipList popupTipList;
    /**
     * Rebuilt in place by setTipMenuLists on each long press and read back by the popup through
     * getTipMenuList.
     */
    public List<KeyValuePair> tipMenuList;
    public ClickCallback clickCallback;

    /**
     * Status 0 from the SVGA player swaps the plain background out for the animation. Any other
     * status changes nothing, so the background stays visible and the SVGA view keeps whatever
     * visibility render gave it.
     */
    public CustomerCallback svgaCallback = new CustomerCallback() {
        @Override
        public void customerCallback(int status) {
            if (0 == status) {
                setViewVisibility(backgroundView, INVISIBLE);
                setViewVisibility(svgaView, VISIBLE);
            }
        }
    };

    public interface ClickCallback {
        void onItemClick(View view, Chat chat);
    }

    public TopMessageView(Context context) {
        super(context);
        initViews();
    }

    public TopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        // Inflating with this as root and attachToRoot true returns this view, so every
        // findViewById below searches the inflated layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_top_message, this, true);
        imageLoader = new ImagePresenter();
        avatarView = view.findViewById(R.id.aiv_avatar);
        contentView = view.findViewById(R.id.htv_content);
        nameView = view.findViewById(R.id.atv_name);
        timeView = view.findViewById(R.id.atv_time);
        ageView = view.findViewById(R.id.atv_age);
        fortuneView = view.findViewById(R.id.lv_fortune);
        avatarView.setOnClickListener(avatarClickListener);
        contentView.setEmoticonMap(EmoticonUtil.getEmoticonMap(getContext()));
        nobleIcon = view.findViewById(R.id.iv_noble);
        tagSvgaView = view.findViewById(R.id.svga_tag);
        rootLayout = view.findViewById(R.id.cl_root);
        svgaView = view.findViewById(R.id.svga);
        backgroundView = view.findViewById(R.id.view_bg);
        rootLayout.setOnLongClickListener(this);
    }


    /**
     * The popup is anchored at this view's screen position. Its x is moved right by contentView's
     * x plus DisplayHelper.pxToDp(300); its y is moved down by contentView's y.
     */
    public final void showPopup() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // An empty menu, for example for a received message that is not text, image or audio,
        // returns before any popup is created.
        if (tipMenuList == null || tipMenuList.isEmpty()) {
            return;
        }

        // Created once and reused on later long presses.
        if (popupTipList == null) {
            popupTipList = new PopupTipList(getContext());
        }
        popupTipList.showPopupListWindow(this, location[0] + contentView.getX() + DisplayHelper.pxToDp(300.0F), location[1] + contentView.getY(), new PopupTipList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position, String value) {
                // Without TopViewParams or its listener a picked item is silently dropped.
                if (topViewParams != null && topViewParams.getListener() != null) {
                    topViewParams.getListener().onMenuItemClick(value, chat);
                }
            }

            @Override
            public List<KeyValuePair> getTipMenuList() {
                return tipMenuList;
            }
        });
    }

    /**
     * Menu rules: a received text, image or audio message gets report, your own message gets
     * recall, and any text message also gets copy last. For example, your own text gives [recall,
     * copy], a received image gives [report], and a received text gives [report, copy].
     */
    private void setTipMenuLists(Chat chat) {
        if (tipMenuList == null) {
            tipMenuList = new ArrayList<KeyValuePair>();
        }
        tipMenuList.clear();
        if (!chat.isSelfSend()) {
            if (chat.isText() || chat.isImage() || chat.isAudio()) {
                tipMenuList.add(new KeyValuePair("report", getContext().getResources().getString(R.string.report)));
            }
        } else {
            tipMenuList.add(new KeyValuePair("recall", getContext().getResources().getString(R.string.recall)));
        }

        if (chat.isText()) {
            tipMenuList.add(new KeyValuePair("copy", getContext().getResources().getString(R.string.copy)));
        }
    }


    public void showTipMenu(View view, Chat chat) {
        // Needs a bound chat with a sender and TopViewParams already set; otherwise no menu
        // appears.
        if (this.chat == null || this.chat.getSender() == null || topViewParams == null) {
            return;
        }
        setTipMenuLists(this.chat);
        showPopup();
    }


    public void setTopViewParams(TopViewParams topViewParams) {
        this.topViewParams = topViewParams;

    }

    public void setCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public NormalClickListener avatarClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (chat == null || clickCallback == null) {
                return;
            }
            clickCallback.onItemClick(v, chat);
        }
    };

    /**
     * Storing the chat is enough before show(), which renders whatever was stored last.
     */
    public void setData(Chat chat) {
        this.chat = chat;
        if (started) {
            render();
        }
    }

    public final void render() {
        // A missing chat, sender or content hides the whole view instead of showing a partial row.
        if (chat == null || chat.getSender() == null || TextUtils.isEmpty(chat.getContent())) {
            setVisibility(GONE);
            return;
        }
        // svgaView is null after release(), so a render after release lands here and hides the
        // view.
        if (imageLoader == null || ageView == null || fortuneView == null || contentView == null || svgaView == null) {
            setVisibility(GONE);
            return;
        }

        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        User sender = chat.getSender();

        avatarView.applyFrame(sender.getAvatar_url(), BaseUtil.getDefaultAvatar(sender.getSex()), sender.getAvatar_frame_info(), false);
        if (TextUtils.isEmpty(sender.getNoble_icon_url())) {
            nobleIcon.setVisibility(GONE);
        } else {
            nobleIcon.setVisibility(VISIBLE);
            String url = sender.getNoble_icon_url();
            // The SVGA icon URL wins over the static one, but only when the static URL is
            // non-empty; with no static URL the icon is hidden even if an SVGA URL exists.
            if (!TextUtils.isEmpty(sender.getNoble_icon_svga_url())) {
                url = sender.getNoble_icon_svga_url();
            }
            imageLoader.loadImageSimple(url, nobleIcon);
        }
        setTextOrHide(nameView, sender.getNickname());
        setTextOrHide(ageView, sender.getAge());

        if (chat.getContentObject() == null) {
            // A chat whose content string is set but has no content object shows an empty body
            // rather than raw text.
            contentView.setText("");
        } else {
            String message = chat.getContentObject().getContent();
            contentView.setHtmlText(message);
        }

        setTextOrHide(timeView, BaseUtil.getP2PChatTime(chat.getCreated_at(), getContext()));

        ageView.setSelected(sender.isMan(), true);
        // The SVGA view's tag remembers the URL last started, so re-rendering the same message
        // does not restart a running animation.
        boolean sameSvgaUrl = svgaView.getTag() != null && TextUtils.equals((String) svgaView.getTag(), chat.getTop_svga_url());

        if (!sameSvgaUrl) {
            if (!TextUtils.isEmpty(chat.getTop_svga_url())) {
                svgaView.setTag(chat.getTop_svga_url());
                svgaView.setImageDrawable(null);
                // Clears the previous frame and animation before playing the new URL; the
                // background is only swapped out when svgaCallback later reports status 0.
                svgaView.stopAnimation(true);
                svgaView.playUrl(chat.getTop_svga_url(), svgaCallback);
            } else {
                // Clearing the tag means a later message with an SVGA URL will not match and will
                // start playback.
                svgaView.setTag(null);
                if (backgroundView != null) {
                    backgroundView.setVisibility(VISIBLE);
                }
                svgaView.setVisibility(INVISIBLE);
            }
        }

        TagInfo tagInfo = chat.getTag();
        if (tagInfo != null) {
            tagSvgaView.setVisibility(VISIBLE);
            // Tag type "svga" is played as an animation; any other type is loaded as a still image
            // into the same view.
            if (TextUtils.equals("svga", tagInfo.getTag_type())) {
                tagSvgaView.stopAnimation(true);
                tagSvgaView.applySource(tagInfo.getTag_url());
            } else {
                imageLoader.loadImageSimple(tagInfo.getTag_url(), tagSvgaView);
            }
        } else {
            tagSvgaView.setVisibility(GONE);
            tagSvgaView.stopAnimation(true);
        }
        // The cast requires ageView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams ageLayoutParams = (LinearLayout.LayoutParams) ageView.getLayoutParams();
        // isShown is true only if the tag view and all its ancestors are visible. A tag shown on
        // screen caps the name at one line of 4 ems with an ellipsis and removes the age badge's
        // left gap. Without a tag the name is uncapped and the gap is 5dp.
        if (tagSvgaView.isShown()) {
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setMaxEms(4);
            nameView.setMaxLines(1);
            ageLayoutParams.leftMargin = DisplayHelper.dp2px(0);
        } else {
            // setMaxWidth with Integer.MAX_VALUE also replaces the ems-based cap set in the other
            // branch.
            nameView.setMaxWidth(Integer.MAX_VALUE);
            nameView.setMaxLines(Integer.MAX_VALUE);
            ageLayoutParams.leftMargin = DisplayHelper.dp2px(5);
        }
        ageView.setLayoutParams(ageLayoutParams);
    }

    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Null or empty text hides the view and blanks it, so a stale value from an earlier message
     * never stays visible.
     */
    public final void setTextOrHide(AnsenTextView textView, String text) {
        if (textView != null) {
            textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            textView.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    public void show() {
        started = true;
        render();
    }

    public void hide() {
        // With started false, setData only stores the chat until show is called again.
        started = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (svgaView != null) {
            // Dropping the references makes later renders take the hide path above.
            svgaView.stopAnimation(true);
            svgaView = null;
        }
        if (tagSvgaView != null) {
            tagSvgaView.stopAnimation(true);
            tagSvgaView = null;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        showTipMenu(this, chat);
        // Returning false does not report the long press as consumed.
        return false;
    }

    public static class TopViewParams {
        public TipMenuListener listener;

        public TopViewParams(String viewType, int viewHeight, TipMenuListener listener) {
            this.listener = listener;
        }

        /**
         * Read by showPopup each time an item is picked.
         */
        public TipMenuListener getListener() {
            return listener;
        }
    }

    public interface TipMenuListener {
        void onMenuItemClick(String value, Chat item);
    }
}
