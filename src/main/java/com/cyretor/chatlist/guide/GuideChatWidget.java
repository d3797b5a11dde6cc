/*
 * Runs a one-time guide that stages a chat exchange on the chat list. The user taps one of two
 * preset greetings, and contentClickListener copies it into the sent-message bubble. It then swaps
 * the option panel for the second message and reply icon, loads the current user's avatar from the
 * presenter, marks the skip button selected and opens the red-packet dialog. Tapping skip stores
 * false under the "show_guide_chatlist" preference and closes the widget. onKeyDown consumes every
 * key event, including back.
 */
package com.cyretor.chatlist.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseWidget;
import com.app.util.BaseUtil;
import com.app.util.SPManager;
import com.app.views.HtmlTextView;
import com.cyretor.chatlist.R;

import app.base.ImageLoader;
import fl.Presenter;

import listener.OnViewClickListener;

import java.util.Map;

import jz.GuideChatPresenter;
import jz.GuideChatView;

import com.app.util.EmoticonUtil;

import com.app.model.protocol.bean.Emoticon;

public class GuideChatWidget extends BaseWidget implements GuideChatView {

    /**
     * Built in every constructor so the title view can render the bracketed emoticon tokens in its
     * HTML text.
     */
    private final Map<String, Emoticon> emoticonMap;
    private HtmlTextView htmlTitleView;
    private ImageLoader imageLoader;
    private GuideChatPresenter presenter;

    public GuideChatWidget(Context context) {
        super(context);
        emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
        imageLoader = new ImageLoader(-1);
    }

    public GuideChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
        imageLoader = new ImageLoader(-1);
    }

    public GuideChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
        imageLoader = new ImageLoader(-1);
    }

    @Override
    public Presenter getPresenter() {
        // Created on the first call and reused afterwards, so every caller gets the same presenter
        // instance.
        if (presenter == null) {
            presenter = new GuideChatPresenter(this);
        }
        return presenter;
    }

    private OnViewClickListener skipClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Written before the delayed close, so the preference is already cleared if the widget
            // goes away during the 300 ms wait.
            SPManager.getInstance().putBoolean("show_guide_chatlist", false);
            // Posted on the title view, which onCreateContent assigns, so this listener relies on
            // the layout having been loaded.
            htmlTitleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }
    };

    private OnViewClickListener contentClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {

            // Only these two ids pick a text. Any other view reaching this listener leaves the
            // message text unchanged but still advances the guide.
            if (view.getId() == R.id.ll_content_first) {
                setText(R.id.tv_content, "hi～在干嘛？");
            } else if (view.getId() == R.id.ll_content_two) {
                setText(R.id.tv_content, "聊聊可以吗？");
            }
            setVisibility(R.id.iv_chatup_tip, View.GONE);
            setVisibility(R.id.ll_bottom_content, View.GONE);
            setVisibility(R.id.ll_msg_two, View.VISIBLE);
            setVisibility(R.id.iv_reply, View.VISIBLE);
            imageLoader.displayImage(presenter.getCurrentUser().getAvatar_url(), ((AnsenImageView) findViewById(R.id.iv_avatar)));
            setSelected(R.id.iv_skip, true);
            new GuideRedBaoDialog(getContext()).show();
        }

    };

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_guide_chat);
        htmlTitleView = findViewById(R.id.tv_tip_title);
        htmlTitleView.setEmoticonMap(emoticonMap);
        htmlTitleView.setHtmlText("<font color='#D1D1D1'>丘比特牵线成功！给对方发消息即可领取系统红包</font>[红包][红包][红包] ");
        String timeStr = BaseUtil.getRecentChatTime(System.currentTimeMillis(), getContext());
        setText(R.id.tv_time, timeStr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.ll_content_first, contentClickListener);
        setViewOnClick(R.id.ll_content_two, contentClickListener);
        setViewOnClick(R.id.iv_skip, skipClickListener);
    }

    // Swallow every key press, including back, while the guide is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

}
