/*
 * Builds a chat input bar that switches among typing, voice recording and three bottom panels:
 * more, useful expressions and emoticons. The views array holds those panels, so showOnlyView and
 * hideAllViews keep at most one of them visible. Every constructor ends in init, which inflates
 * the layout, finds the children, fills views and binds listeners, and the other methods assume
 * init has finished. One click listener routes each control by id, and mode switches that close
 * the keyboard delay the panel change with postDelayed. The callback hears sends, text changes and
 * keyboard or emoticon shows, and drafts go to SPManager under a per-conversation key.
 */
package com.braletia.chatinput;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.chatinput.tagflow.UsefulExpressionsLayout;
import com.braletia.chatinputau.voice.VoiceButton;
import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenTextView;
import com.kyleduo.switchbutton.SwitchButton;

import com.app.model.protocol.bean.Emoticon;

import app.voice.VoiceListener;

/**
 * 聊天输入框
 */
public class ChatInput extends FrameLayout {


    /**
     * 切换键盘和语音模式的ICON
     */
    public ImageView voiceIcon;

    /**
     * 文本输入框
     */
    public EmoticonEditText editText;

    /**
     * 切换键盘和表情模式的ICON
     */
    public ImageView emoticonIcon;

    /**
     * 发送按钮
     */
    public TextView sendButton;

    /**
     * 展开其他内容模式的ICON
     */
    public ImageView showBottomIcon;

    /**
     * 语音按钮
     */
    public VoiceButton voiceButton;

    /**
     * 表情面板
     */
    public EmoticonLayout emoticonLayout;

    /**
     * 整个输入框内容区域的容器
     */
    public AnsenLinearLayout contentContainer;

    /**
     * 展开其他内容面板
     */
    public GridView morePanel;

    /**
     * 弹幕开关
     */
    public SwitchButton switchButton;

    /**
     * 常用语按钮
     */
    public AnsenTextView usefulExpressionsText;

    /**
     * 底部面板集合，同一时间只显示其中一个
     */
    public View[] views;

    public UsefulExpressionsLayout usefulExpressionsLayout;

    public ChatInputCallback callback;

    /**
     * 弹幕开关 - 状态改变
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // An empty hint replaces the old one, because setHint skips only null. So unchecking
            // the switch removes the barrage price text.
            setHint(isChecked ? "置顶消息20钻石/条" : "");
        }
    };


    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null != callback) {
                callback.onTextChanged2(s);
            }
        }

        // The send button shows only when the trimmed text is non-empty: "hi" shows it, while ""
        // and "   " hide it.
        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable)) {
                sendButton.setVisibility(GONE);
            } else {
                if (editable.toString().trim().length() > 0) {
                    sendButton.setVisibility(VISIBLE);
                } else {
                    sendButton.setVisibility(GONE);
                }
            }
        }
    };

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_send) {
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (null != callback) {
                        // openBarrage is 1 when the barrage switch exists and is checked,
                        // otherwise 0. Blank or whitespace-only text sends nothing.
                        callback.onSend((null != switchButton && switchButton.isChecked()) ? 1 : 0, content);
                    }
                }
            } else if (v.getId() == R.id.iv_voice) {
                if (voiceIcon.isSelected()) {
                    switchToKeyboard();
                } else {
                    showVoice();
                }
            } else if (v.getId() == R.id.iv_emoticon) {
                // switchToKeyboard clears emoticonIcon's selection itself, but showEmoticon does
                // not set it, so the selection is set here after each call.
                if (emoticonIcon.isSelected()) {
                    switchToKeyboard();
                    emoticonIcon.setSelected(false);
                } else {
                    showEmoticon();
                    emoticonIcon.setSelected(true);
                }
                voiceIcon.setSelected(false);
            } else if (v.getId() == R.id.et_content) {
                switchToKeyboard();
            } else if (v.getId() == R.id.iv_show_bottom) {
                // Without a callback this tap does nothing, and the more panel does not open
                // either.
                if (null != callback) {
                    showBottomPanel();
                    callback.onShowBottomClick();
                }
            } else if (v.getId() == R.id.atv_useful_expressions) {
                // The useful-expressions panel replaces the others at once, with no wait for the
                // keyboard to close.
                hideKeyboard();
                showOnlyView(usefulExpressionsLayout);
                emoticonIcon.setSelected(false);
            }
        }
    };

    public EmoticonLayout.EmoticonCallback emoticonCallback = new EmoticonLayout.EmoticonCallback() {
        @Override
        public void onEmoticonClick(Emoticon item) {
            editText.insertEmoticon(item);
        }

        @Override
        public void onDeleteClick() {
            editText.sendBackspace();
        }
    };

    /**
     * When the emoticon panel is up there is no keyboard to wait for, so the more panel swaps in
     * at once. Otherwise it waits 150 ms for the keyboard, hidden just before, to close.
     */
    public final void showBottomPanel() {
        hideKeyboard();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showOnlyView(morePanel);
            }
        }, isViewVisible(emoticonLayout) ? 0 : 150);
        emoticonIcon.setSelected(false);
    }

    /**
     * Relies on views, which stays null until initViews runs inside init.
     */
    public final void hideAllViews() {
        for (View view : views) {
            view.setVisibility(GONE);
        }
    }

    public final boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Panels and icon selections change at once, while the keyboard and the text-mode controls
     * return 60 ms later. The switch and the useful-expressions text come back only if their has
     * flags are set.
     */
    public void switchToKeyboard() {
        hideAllViews();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
                voiceButton.setVisibility(GONE);
                usefulExpressionsText.setVisibility(getHasUsefulExpressions() ? VISIBLE : GONE);
                switchButton.setVisibility(getHasSwitchButton() ? VISIBLE : GONE);
                setContainerVisible(true);
            }
        }, 60);
        voiceIcon.setSelected(false);
        emoticonIcon.setSelected(false);
    }

    public boolean getHasSwitchButton() {
        return hasSwitchButton;
    }

    public boolean getHasUsefulExpressions() {
        return hasUsefulExpressions;
    }

    /**
     * The voice button takes the place of the text container, and every bottom panel is hidden.
     */
    public void showVoice() {
        hideKeyboard();
        voiceButton.setVisibility(VISIBLE);
        setContainerVisible(false);
        voiceIcon.setSelected(true);
        emoticonIcon.setSelected(false);
        hideAllViews();
    }

    public void showEmoticon() {
        hideKeyboard();
        final boolean morePanelShown = isViewVisible(morePanel);
        hideMorePanel();
        // Waits 150 ms for the keyboard to close, unless the more panel was visible. In that case
        // there is no keyboard and the panel swap is immediate. The visibility is read before
        // hideMorePanel makes morePanel GONE.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showOnlyView(emoticonLayout);
            }
        }, morePanelShown ? 0 : 150);
        voiceButton.setVisibility(GONE);
        setContainerVisible(true);
        usefulExpressionsText.setVisibility( getHasUsefulExpressions() ? VISIBLE : GONE);
        switchButton.setVisibility( getHasSwitchButton() ? VISIBLE : GONE);
        voiceIcon.setSelected(false);
        // hideKeyboard above made the field unfocusable. These lines restore focusability and put
        // focus back on the field while the emoticon panel shows.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (null != callback) {
            callback.onEmoticonShown();
        }
    }

    /**
     * Focusability is switched off so the field cannot take focus again until showKeyboard or
     * showEmoticon turns it back on. The keyboard is then closed through the field's window token.
     */
    public void hideKeyboard() {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public final void hideMorePanel() {
        morePanel.setVisibility(GONE);
    }


    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain into this one, so init runs once per instance whichever
     * constructor is used.
     */
    public ChatInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Fixes the panel order as morePanel, usefulExpressionsLayout, emoticonLayout. The panels must
     * already be found, because the array stores whatever each field holds at this moment.
     */
    public final void initViews() {
        views = new View[3];
        views[0] = morePanel;
        views[1] = usefulExpressionsLayout;
        views[2] = emoticonLayout;
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot true the inflater returns this view, so rootView.findViewById and
        // findViewById search the same tree. initViews and bindListeners come last because they
        // read the fields found here.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_input, this, true);
        editText = rootView.findViewById(R.id.et_content);
        contentContainer = rootView.findViewById(R.id.all_et_content_container);
        voiceIcon = findViewById(R.id.iv_voice);
        voiceButton = findViewById(R.id.btn_voice);
        emoticonIcon = findViewById(R.id.iv_emoticon);
        sendButton = findViewById(R.id.tv_send);
        showBottomIcon = findViewById(R.id.iv_show_bottom);
        switchButton = findViewById(R.id.sb_barrage_switch);
        usefulExpressionsText = findViewById(R.id.atv_useful_expressions);
        morePanel = findViewById(R.id.gv_more_panel);
        usefulExpressionsLayout = rootView.findViewById(R.id.tfl_tag_view);
        emoticonLayout = rootView.findViewById(R.id.el_emoticon_panel);
        initViews();
        bindListeners();
    }

    /**
     * 只显示给定的面板，其余面板隐藏
     *
     * @param view 给定view显示
     */
    public final void showOnlyView(View view) {
        // A view that is not in views matches nothing, so every panel is hidden.
        for (View itemView : views) {
            itemView.setVisibility(itemView == view ? VISIBLE : GONE);
        }

    }

    /**
     * Focusability, which hideKeyboard switches off, is restored before requestFocus, and
     * onKeyboardShown fires right after the show request.
     */
    public void showKeyboard() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);
        if (null != callback) {
            callback.onKeyboardShown();
        }
    }

    public final void setContainerVisible(boolean visible) {
        if (contentContainer != null) {
            contentContainer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setCallback(ChatInputCallback callback) {
        this.callback = callback;
    }


    public void setContent(String content) {
        editText.setText(content);
    }

    /**
     * 是否有 弹幕开关
     */
    public boolean hasSwitchButton = false;

    public void setHaveSwitchButton(boolean able) {
        if (switchButton == null) {
            return;
        }
        // The assignment stores the flag and picks the visibility in one step. When switchButton
        // is null the method returns before the flag is stored; setHaveUsefulExpressions behaves
        // the same way.
        switchButton.setVisibility((this.hasSwitchButton = able) ? VISIBLE : GONE);
    }

    /**
     * 是否有 常用语
     */
    public boolean hasUsefulExpressions = false;

    public void setHaveUsefulExpressions(boolean able) {
        if (usefulExpressionsText == null) {
            return;
        }
        usefulExpressionsText.setVisibility((this.hasUsefulExpressions = able) ? VISIBLE : GONE);
    }


    public void setHint(String hint) {
        if (editText != null) {
            if (hint != null) {
                editText.setHint(hint);
            }
        }
    }

    public void setVoiceListener(VoiceListener v) {
        voiceButton.setVoiceListener(v);
    }

    /**
     * The more panel gets no listener here; its items are wired through setAdapterOnClick.
     */
    public void bindListeners() {
        showBottomIcon.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        emoticonIcon.setOnClickListener(clickListener);
        usefulExpressionsText.setOnClickListener(clickListener);
        emoticonLayout.setCallback(emoticonCallback);
        voiceIcon.setOnClickListener(clickListener);
        editText.setOnClickListener(clickListener);
        editText.addTextChangedListener(textWatcher);
        switchButton.setOnCheckedChangeListener(checkedChangeListener);
    }


    /**
     * onSend gets openBarrage as 1 or 0 from the barrage switch, and content already trimmed.
     */
    public interface ChatInputCallback {

        void onSend(int openBarrage, String content);

        void onKeyboardShown();

        void onEmoticonShown();

        void onTextChanged2(CharSequence s);

        void onShowBottomClick();
    }

    /**
     * The callback under the names the chat widgets implement; each ChatInputCallback event is
     * handed to them (a widget implements one of the text-change names).
     */
    public interface ChatInputListener extends ChatInputCallback {

        default void onSendMessage(int type, String content) {
        }

        default void onTextChanged(CharSequence s) {
        }

        default void onTextChanged3(CharSequence s) {
        }

        /** The bottom panels and the keyboard were closed (hidePanelsAndKeyboard). */
        default void onPanelHidden() {
        }

        /** The input is set up (startVoiceInput ran). */
        default void onInputReady() {
        }

        @Override
        default void onSend(int openBarrage, String content) {
            onSendMessage(openBarrage, content);
        }

        @Override
        default void onTextChanged2(CharSequence s) {
            // Both names are called on every change, so a widget overriding both hears each change
            // in each of them.
            onTextChanged(s);
            onTextChanged3(s);
        }

        /**
         * onKeyboardShown is the only ChatInputCallback method without a default here, so each
         * implementer must still supply it.
         */
        @Override
        default void onEmoticonShown() {
        }

        @Override
        default void onShowBottomClick() {
        }
    }

    /** A click on an entry of the more panel; the widgets implement one of the two names. */
    public interface OnMenuClickListener {

        default void onMenuSelected(String item) {
        }

        default void onMenuClick(String menuName) {
            onMenuSelected(menuName);
        }
    }

    public OnMenuClickListener menuClickListener;

    /** Draft key of the open conversation, set by loadDraft. */
    public String draftKey;

    public EmoticonEditText getEtContent() {
        return editText;
    }

    /**
     * Entries of the more panel report their name (the adapter's items are the menu names, or
     * objects whose toString is the name) to the listener.
     */
    public void setAdapterOnClick(OnMenuClickListener listener) {
        this.menuClickListener = listener;
        if (morePanel == null) {
            return;
        }
        // menuClickListener is read at click time, so once release nulls that field, menu events
        // stop. Null items are skipped, and other items are passed on as String.valueOf of the
        // item.
        morePanel.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (menuClickListener != null && item != null) {
                    menuClickListener.onMenuClick(String.valueOf(item));
                }
            }
        });
    }

    /** Shows the draft kept for the conversation of the logged-in user selfId with chatUserId. */
    public void loadDraft(int chatUserId, int selfId) {
        // The key uses both users: selfId 7 and chatUserId 42 give "chat_draft_7_42", so each
        // conversation of each account keeps its own draft. A missing draft reads as empty.
        draftKey = "chat_draft_" + selfId + "_" + chatUserId;
        String draft = com.app.util.SPManager.getInstance().getString(draftKey, "");
        setContent(draft);
        // Puts the cursor after the restored text.
        if (!TextUtils.isEmpty(draft)) {
            editText.setSelection(draft.length());
        }
    }

    /** Keeps the typed text as the draft of the conversation given to loadDraft. */
    public void saveDraft() {
        // Does nothing until loadDraft has set draftKey. An empty field is stored as an empty
        // draft, which loadDraft later shows as nothing.
        if (draftKey == null || editText == null) {
            return;
        }
        com.app.util.SPManager.getInstance().putString(draftKey, editText.getText().toString());
    }

    /** Sets up the voice button to record into path, then tells the callback the input is ready. */
    public void startVoiceInput(android.app.Activity activity, String path) {
        voiceButton.init(activity, path);
        // onInputReady reaches only callbacks that also implement ChatInputListener; a plain
        // ChatInputCallback is not told.
        if (callback instanceof ChatInputListener) {
            ((ChatInputListener) callback).onInputReady();
        }
    }

    /** A touch that starts outside the input closes its panels and the keyboard. */
    public void handleTouch(android.view.MotionEvent ev) {
        // Only a down event counts, and only while this view is shown.
        if (ev.getAction() != android.view.MotionEvent.ACTION_DOWN || !isShown()) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Only the top edge is checked. With the input's top at screen y 1500, a touch at y 900
        // closes the panels, while one at y 1600 is left alone.
        if (ev.getRawY() < location[1]) {
            hidePanelsAndKeyboard();
        }
    }

    public void hidePanelsAndKeyboard() {
        hideKeyboard();
        hideAllViews();
        emoticonIcon.setSelected(false);
        if (callback instanceof ChatInputListener) {
            ((ChatInputListener) callback).onPanelHidden();
        }
    }

    /** Drops the listeners so the input holds no reference to its screen. */
    public void release() {
        // After this, sends, text changes and menu taps reach no listener. The text watcher also
        // stops updating the send button.
        callback = null;
        menuClickListener = null;
        if (voiceButton != null) {
            voiceButton.setVoiceListener(null);
        }
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
        }
    }


}
