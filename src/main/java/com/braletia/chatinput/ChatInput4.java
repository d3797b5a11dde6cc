/*
 * A chat input bar, built on FrameLayout, that inflates one of several layouts chosen by a styled
 * attribute. It wires that layout's buttons, text field and panels to one shared click listener,
 * and it reports user actions to the host through ChatInputCallback. Text goes out through
 * sendText, which drops repeated calls inside a time window and passes the switch state as a 0 or
 * 1 type; the commit button parses the field as an int instead. Three panels share bottomLayout,
 * and its height is animated as each panel opens or closes. The keyboard listener keeps
 * lastPanelSwitch and panelMode in step with the soft keyboard, and showPanel, hideSoftInput and
 * onVoiceClick branch on those two fields.
 */
package com.braletia.chatinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.keyboard.KeyboardLayout;
import com.braletia.chatinput.tagflow.FlowLayout;
import com.braletia.chatinput.tagflow.TagAdapter;
import com.braletia.chatinput.tagflow.UsefulExpressionsLayout;
import com.braletia.chatinputau.voice.VoiceButton;
import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenTextView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import adapter.KeyboardMenuAdapter;
import adapter.UsefulExpressionsAdapter;

import com.app.model.protocol.bean.Emoticon;

import app.voice.VoiceListener;

/**
 * 聊天输入框。
 */
public class ChatInput4 extends FrameLayout implements View.OnLayoutChangeListener {
    /**
     * Minimum gap in milliseconds between two accepted actions in isClickTooFast. It is static, so
     * changing it affects every instance, while lastClickTime stays per instance.
     */
    public static long sendTimeout = 800;
    /**
     * In this class panelMode is only ever set to this value or to panelStateShown. It starts
     * here, and the keyboard listener returns to it once the keyboard hides.
     */
    public int modeTextKeyboard = 1;
    public int panelStateShown = 2;
    public View rootView;
    public ImageView ivShowBottom;
    public GridView gvMorePanel;

    /**
     * Each call site in the class checks callback for null first, so these events are dropped
     * quietly until setCallback is called.
     */
    public interface ChatInputCallback {

        /**
         * 文本有变化时回调。
         */
        void onTextChanged4(CharSequence s);

        /**
         * 面板和键盘都已隐藏时回调。
         */
        void onSendButtonClick();

        /**
         * 键盘弹出时回调。
         */
        void onKeyboardShown();

        /**
         * 交换微信按钮点击时回调。
         */
        void onExchangeWechatClick();

        /**
         * 输入面板显示时的回调。
         *
         * @param panelView 显示的输入面板。
         */
        void onPanelShown(View panelView);

        /**
         * 发送文本时回调。
         *
         * @param type 开关按钮选中时为1，否则为0
         * @param text 要发送的文本
         */
        void onMorePanelItemClick(int type, String text);

        /**
         * 提交按钮点击时回调。
         *
         * @param code 输入的数字
         */
        void onCommit(int code);

        /**
         * 常用语点击事件
         */
        void onCommonWordsClick();

        /**
         * Called only when the commit text cannot be parsed as an int, with a fixed message.
         */
        void showToast(String msg);

        /**
         * 交换位置按钮点击时回调。
         */
        void onBottomHidden();
    }

    public ImageView ivEmoticon;
    public ImageView ivVoice;
    public VoiceButton btnVoice;
    public SwitchButton switchButton;
    public TextView tvSend;
    public AnsenTextView tvCommit;
    /**
     * The order matters: getVisiblePanel and hideVisiblePanel act on the first visible entry in
     * this array. An entry is null when the inflated layout lacks that view, and isViewVisible
     * treats null as hidden.
     */
    public View[] panelViews;

    /**
     * Height given to the emoticon panel by onEmoticonClick.
     */
    public int panelHeight = DisplayHelper.dp2px(220);
    /**
     * Fixed at 160dp by the constructor and used by onMoreClick as the grid panel height when the
     * grid has more than four items.
     */
    public int keyboardHeight;
    /**
     * Grid panel height used by onMoreClick when the grid has four items or fewer.
     */
    public int minPanelHeight;
    /**
     * Duration in milliseconds of the animated panel opening and closing.
     */
    public int panelDelay;
    /**
     * Set from every KeyboardLayout callback, so it is true while the keyboard is reported shown.
     * showPanel, hideSoftInput and onVoiceClick use it to decide whether to hide the keyboard or
     * animate a panel.
     */
    public boolean lastPanelSwitch;
    public EmoticonEditText etContent;
    public RelativeLayout bottomLayout;
    public AnsenLinearLayout emoticonContainer;
    public EmoticonLayout emoticonLayout;
    public KeyboardLayout keyboardLayout;
    public ChatInputCallback callback;
    public boolean showBottom;//底部是否显示
    public boolean showVoiceBtn;//语音按钮是否显示
    /**
     * hidePanel and notifySendButtonIfNeeded only fire onSendButtonClick while this equals
     * modeTextKeyboard.
     */
    public int panelMode;
    /**
     * Only IME_ACTION_SEND sends the trimmed text. Returning false leaves the action unconsumed,
     * so the editor's default handling still runs.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
            if (keyCode == EditorInfo.IME_ACTION_SEND && etContent.getText() != null) {
                String text = etContent.getText().toString().trim();
                sendText(text);
            }
            return false;
        }
    };
    /**
     * Applied when the switch becomes checked, but only while enableFilterSwitch is true.
     */
    public InputFilter[] sendFilters = new InputFilter[]{new InputFilter.LengthFilter(50)};
    /**
     * Applied when the switch becomes unchecked, under the same enableFilterSwitch condition.
     */
    public InputFilter[] commitFilters = new InputFilter[]{new InputFilter.LengthFilter(50)};
    /**
     * Hint shown while the switch is checked; getCheckedHintText turns null into an empty string.
     */
    public String checkedHintText;

    /**
     * Time of the last accepted action. It is updated only when an action is accepted, so rejected
     * taps do not stretch the window.
     */
    public long lastClickTime;

    /**
     * A null or empty text leaves the current label on tvSend.
     */
    public void setBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvSend.setText(text);
        }
    }

    /**
     * Swaps the hint on every toggle. The filters are swapped only when enableFilterSwitch is on,
     * and it defaults to false.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setHint(isChecked ? getCheckedHintText() : getDefaultHintText());
            if (enableFilterSwitch) {
                setFilters(isChecked ? sendFilters : commitFilters);
            }
        }
    };
    public String defaultHintText;
    public boolean enableFilterSwitch = false;
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any double newline makes the text one character shorter. The character dropped is
            // the second of the first two consecutive newlines. setText calls this watcher
            // again with the shorter text, and that call stops once no double newline is left.
            if (s != null && s.toString().contains("\n\n")) {//输入连续2个换行时干掉一个
                // Example: "a\n\nb" gives index 1, so "a\n" is joined with "b" to make "a\nb".
                int index = s.toString().indexOf("\n\n");
                s = TextUtils.concat(s.subSequence(0, index + 1), s.subSequence(index + 2, s.length()));
                etContent.setText(s);
                // Puts the cursor after the last character of the shortened text.
                moveCursorToEnd();
            }
            // Together with the next check, tvCommit is selected only for 1 to 3 characters: "123"
            // selects it and "1234" does not. The tv_commit click handler ignores taps while it is
            // unselected.
            if (s != null && s.length() > 0) {//有内容时提交按钮可点击
                tvCommit.setSelected(true);
            } else {
                tvCommit.setSelected(false);
            }

            if (s != null && s.length() > 3) {//超过3位时提交按钮不可点击
                tvCommit.setSelected(false);
            }

            // The host receives the text after any newline has been removed.
            if (callback != null) {
                callback.onTextChanged4(s);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Used only to turn a type name into a grid position. While it is null,
     * setGvMorePanelViewOnClickListener logs the problem and does nothing.
     */
    public KeyboardMenuAdapter emoticonAdapter;
    /**
     * One listener for every clickable view, dispatched by view id. It covers the bar buttons, the
     * useful-expression items (tv_item) and the optional exchange, image and common-words views.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_send) {
                final String text = ChatInput4.this.etContent.getText().toString().trim();
                sendText(text);
            } else if (v.getId() == R.id.iv_voice) {
                // A selected ivVoice means voice mode is active, so a second tap goes back to the
                // keyboard.
                if (ivVoice.isSelected()) {
                    switchToKeyboard();
                } else {
                    onVoiceClick();
                }
            } else if (v.getId() == R.id.iv_emoticon) {
                onEmoticonClick();
            } else if (v.getId() == R.id.et_content) {
                // Tapping the field hides any open panel or voice button and requests the
                // keyboard.
                switchToKeyboard();
            } else if (v.getId() == R.id.iv_show_bottom) {
                onMoreClick();
            } else if (v.getId() == R.id.atv_useful_expressions_more) {
                onShowUsefulExpressions();
            } else if (v.getId() == R.id.tv_item) {
                // Items from the horizontal useful-expressions list are sent directly as typed
                // text.
                String text = ((TextView) v).getText().toString().trim();
                sendText(text);
            } else if (v.getId() == R.id.iv_exchange_wechat) {
                onExchangeImage();
            } else if (v.getId() == R.id.iv_exchange_location) {
                onExchangeLocation();
            } else if (v.getId() == R.id.iv_image) {
                // Acts as if the "image" entry of the more grid had been tapped.
                setGvMorePanelViewOnClickListener("image");
            } else if (v.getId() == R.id.atv_common_words) {
                if (callback == null) {
                    return;
                }
                callback.onCommonWordsClick();
            } else if (v.getId() == R.id.tv_commit) {//提交
                // Taps are ignored unless the field holds 1 to 3 characters.
                if (!tvCommit.isSelected()) {
                    return;
                }
                if (callback != null) {
                    String text = ChatInput4.this.etContent.getText().toString().trim();
                    try {
                        // The trimmed text is parsed: "12" becomes 12 and the keyboard is hidden
                        // before onCommit. "1a" throws, so the host shows a toast and the keyboard
                        // stays.
                        int code = Integer.parseInt(text);
                        hideSoftInput();
                        callback.onCommit(code);
                    } catch (NumberFormatException e) {
                        callback.showToast("输入格式有误");
                    }
                }
            }
        }
    };
    public AnsenTextView usefulExpressionsMore;
    public RecyclerView usefulExpressionsRecyclerView;
    public RelativeLayout usefulExpressionsContainer;
    public UsefulExpressionsLayout usefulExpressionsLayout;
    public List<String> usefulExpressionsList;
    public UsefulExpressionsAdapter usefulExpressionsAdapter;
    public TagAdapter<String> usefulExpressionsTagAdapter;
    /**
     * Routes taps from the emoticon panel into the text field: an emoticon is inserted, and delete
     * acts as a backspace.
     */
    public EmoticonLayout.EmoticonCallback emoticonCallback = new EmoticonLayout.EmoticonCallback() {
        @Override
        public void onEmoticonClick(Emoticon emoticon) {
            etContent.insertEmoticon(emoticon);
        }

        @Override
        public void onDeleteClick() {
            etContent.sendBackspace();
        }
    };
    public boolean haveSwitchButton = false;
    public boolean canOpenUEPanelView = false;//是否可以打开常用语面板
    /**
     * Runs onExchangeWechat, which hides the visible panel at once with no animation.
     * switchToKeyboard posts it with a delay.
     */
    public Runnable hideSoftInputRunnable = new Runnable() {
        @Override
        public void run() {
            onExchangeWechat();
        }
    };

    public ChatInput4(Context context) {
        this(context, null);
    }

    /**
     * Calls the grid's own item click listener with the position for the given type, passing a
     * null view and id 0. The handler therefore has to rely on the position alone. Nothing happens
     * if the adapter is unset, the type is unknown (-1), or the grid lacks a listener or adapter.
     */
    private void setGvMorePanelViewOnClickListener(String type) {
        if (emoticonAdapter == null) {
            MLog.r("chatinput", "键盘菜单适配器没有初始化！");
            return;
        }
        int position = emoticonAdapter.getPositionByType(type);
        if (position == -1) {
            MLog.r("chatinput", "type ==" + type + "; position == -1 -->获取键盘菜单点击position异常");
            return;
        }
        if (gvMorePanel != null && gvMorePanel.getOnItemClickListener() != null && gvMorePanel.getAdapter() != null
                && emoticonAdapter.getCount() > position) {
            gvMorePanel.getOnItemClickListener().onItemClick(gvMorePanel, null, position, 0);
        }
    }

    public final boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public ChatInput4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defaults are assigned before initViews so that sizes and panelMode already hold values
     * when the listeners attached there first fire.
     */
    public ChatInput4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayHelper.dp2px(160);
        keyboardHeight = DisplayHelper.dp2px(160);
        minPanelHeight = DisplayHelper.dp2px(100);
        panelDelay = 100;
        lastPanelSwitch = false;
        showBottom = true;
        showVoiceBtn = true;
        panelMode = modeTextKeyboard;
        initViews(context, attrs, defStyleAttr);
    }

    public void setDefValue(int defStyle) {
    }

    /**
     * A null field or null filters leave the current filters unchanged.
     */
    public void setFilters(InputFilter[] filters) {
        if (etContent != null && filters != null) {
            etContent.setFilters(filters);
        }
    }

    public String getCheckedHintText() {
        return checkedHintText == null ? "" : checkedHintText;
    }

    public String getDefaultHintText() {
        return defaultHintText == null ? "" : defaultHintText;
    }

    /**
     * Reads initialViewStyle from the ChatInput2 styleable to choose the layout: 2 picks the
     * dynamic layout, and a missing attribute (-1) or any value outside 0 to 5 falls to the
     * default branch. A view the chosen layout lacks stays null, so later code guards most of
     * them.
     */
    public void initViews(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChatInput2);
        int value = array.getInt(R.styleable.ChatInput2_initialViewStyle, -1);
        int layoutId;
        switch (value) {
            case 0:
                layoutId = R.layout.layout_chat_input_default;
                break;
            case 1:
                layoutId = R.layout.layout_chat_input_live;
                break;
            case 2:
                layoutId = R.layout.layout_chat_input_dynamic;
                break;
            case 3:
                layoutId = R.layout.layout_chat_input_group;
                break;
            case 4:
                layoutId = R.layout.layout_chat_input_service;
                break;
            case 5:
                layoutId = R.layout.layout_chat_dialog_input_default;
                break;
            default:
                layoutId = R.layout.layout_gift_view_number;
                break;
        }
        // Because attachToRoot is true, inflate returns this view itself. rootView.findViewById
        // and findViewById therefore search the same tree.
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        etContent = rootView.findViewById(R.id.et_content);
        emoticonContainer = rootView.findViewById(R.id.all_et_content_container);
        ivVoice = findViewById(R.id.iv_voice);
        btnVoice = findViewById(R.id.btn_voice);
        emoticonLayout = rootView.findViewById(R.id.el_emoticon_panel);
        ivEmoticon = findViewById(R.id.iv_emoticon);
        tvSend = findViewById(R.id.tv_send);
        ivShowBottom = findViewById(R.id.iv_show_bottom);
        gvMorePanel = findViewById(R.id.gv_more_panel);
        switchButton = findViewById(R.id.sb_barrage_switch);
        keyboardLayout = findViewById(R.id.keyboard_layout);

        usefulExpressionsMore = findViewById(R.id.atv_useful_expressions_more);
        usefulExpressionsRecyclerView = findViewById(R.id.rv_useful_expressions);
        usefulExpressionsContainer = findViewById(R.id.rl_useful_expressions_container);
        usefulExpressionsLayout = findViewById(R.id.uel_useful_expressions_panel);
        bottomLayout = findViewById(R.id.rl_bottom);
        tvCommit = findViewById(R.id.tv_commit);
        initPanelViews();
        initListeners();
        // The TypedArray is read only once, above, before it is recycled.
        array.recycle();
    }

    public final void initPanelViews() {
        // Fixes the order used whenever the first visible panel is looked up.
        panelViews = new View[]{emoticonLayout, gvMorePanel, usefulExpressionsLayout};
    }

    /**
     * keyboardLayout is used without a null check, so the inflated layout must contain
     * keyboard_layout.
     */
    public void initListeners() {
        rootView.addOnLayoutChangeListener(this);
        setClickListenerSafely(ivShowBottom, clickListener);
        setClickListenerSafely(tvSend, clickListener);
        setClickListenerSafely(ivEmoticon, clickListener);
        setClickListenerSafely(usefulExpressionsMore, clickListener);
        setClickListenerSafely(ivVoice, clickListener);
        setClickListenerSafely(etContent, clickListener);
        setClickListenerSafely(tvCommit, clickListener);
        if (emoticonLayout != null) {
            emoticonLayout.setCallback(emoticonCallback);
        }

        if (etContent != null) {
            etContent.addTextChangedListener(textWatcher);
            etContent.setOnEditorActionListener(editorActionListener);
        }

        if (switchButton != null) {
            switchButton.setOnCheckedChangeListener(checkedChangeListener);
        }


        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardStateChanged(boolean show, int keyboardHeight) {
                // Trace: the keyboard shows in text mode, so panelMode becomes panelStateShown.
                // The keyboard later hides in that state, so onSendButtonClick fires if no panel
                // is visible and the mode returns to text. A hide in text mode or a show in
                // panelStateShown changes nothing.
                lastPanelSwitch = show;
                if (panelMode != panelStateShown || show) {
                    if (panelMode == modeTextKeyboard && show) {
                        panelMode = panelStateShown;
                    }
                } else {
                    if (callback != null && getVisiblePanel() == null) {
                        callback.onSendButtonClick();
                    }
                    panelMode = modeTextKeyboard;
                }
            }
        });

        // These ids exist only in some layouts; setClickListenerById skips any that are missing.
        setClickListenerById(R.id.iv_exchange_wechat, clickListener);
        setClickListenerById(R.id.iv_exchange_location, clickListener);
        setClickListenerById(R.id.iv_image, clickListener);
        setClickListenerById(R.id.atv_common_words, clickListener);
    }

    public final void setClickListenerById(int viewId, View.OnClickListener listener) {
        setClickListenerSafely(findViewById(viewId), listener);
    }

    public final void setClickListenerSafely(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    public void setShowVoiceBtn(boolean showVoiceBtn) {
        this.showVoiceBtn = showVoiceBtn;
        if (!showVoiceBtn) {
            setViewVisibility(ivVoice, View.GONE);
        } else {
            setViewVisibility(ivVoice, View.VISIBLE);
        }
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        if (!showBottom) {
            setViewVisibility(ivShowBottom, View.GONE);
        } else {
            setViewVisibility(ivShowBottom, View.VISIBLE);
        }
    }

    /**
     * Skipped for empty text, so setSelection is called only with a length of 1 or more.
     */
    public void moveCursorToEnd() {
        if (etContent.getText() != null && etContent.getText().length() > 0) {
            etContent.setSelection(etContent.getText().length());
        }
    }

    /**
     * Setting text triggers textWatcher, which updates the commit button state and notifies the
     * host.
     */
    public void setContent(String content) {
        etContent.setText(content);
    }

    /**
     * Replaces every filter on the field with a single limit of maxEms characters. A later switch
     * toggle with enableFilterSwitch on replaces it again.
     */
    public void setMaxEms(int maxEms) {
        if (etContent != null) {
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
        }
    }

    public void setCallback(ChatInputCallback callback) {
        this.callback = callback;
    }


    /**
     * btnVoice is not null-checked, so this needs a layout that contains btn_voice.
     */
    public void setVoiceListener(VoiceListener listener) {
        btnVoice.setVoiceListener(listener);
    }

    public final void setViewSelected(View v, boolean isSelected) {
        if (v == null) {
            return;
        }
        v.setSelected(isSelected);
    }

    public final boolean isViewSelected(View view) {
        return view != null && view.isSelected();
    }

    public final void setViewVisibility(View v, int visibility) {
        if (v == null) {
            return;
        }
        v.setVisibility(visibility);
    }

    /**
     * Toggles the text-field container, not bottomLayout; voice mode uses it to swap the field for
     * the voice button.
     */
    public final void setBottomVisible(boolean isVisible) {
        if (emoticonContainer != null) {
            setViewVisibility(emoticonContainer, isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 切换到键盘模式。
     */
    public void switchToKeyboard() {
        // With a panel open, the keyboard is requested now and the panel is hidden 300 ms later
        // through hideSoftInputRunnable posted on that panel. In voice mode the voice button is
        // hidden and the text container comes back instead.
        View v = getVisiblePanel();
        setViewSelected(ivShowBottom, false);
        setViewSelected(ivEmoticon, false);
        setViewSelected(ivVoice, false);
        if (v != null) {
            v.postDelayed(hideSoftInputRunnable, 300);
            setViewSelected(ivEmoticon, false);
        } else if (isViewVisible(btnVoice)) {
            setViewSelected(ivVoice, false);
            setViewVisibility(btnVoice, View.GONE);
            setBottomVisible(true);
        }
        showKeyboard();
    }

    /**
     * The context must be an Activity or the cast throws. Window attributes are rewritten only
     * when the mode actually changes, and a finishing activity is left alone.
     */
    public final void setSoftInputMode(int softInputMode) {
        Activity activity = ((Activity) getContext());
        if (activity == null) return;
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if (params.softInputMode != softInputMode) {
                params.softInputMode = softInputMode;
                activity.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * 展示输入键盘。
     */
    public void showKeyboard() {
        // Passing false makes the field focusable and requests focus, so showSoftInput has a
        // focused view to target.
        setEditTextFocusable(false);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(etContent, 0);
        if (callback != null) {
            callback.onKeyboardShown();
        }
    }

    /**
     * If the keyboard is not shown, the first visible panel is animated closed over panelDelay.
     * Otherwise the keyboard is hidden and the field made unfocusable. The three button selections
     * are cleared in both cases.
     */
    public void hideSoftInput() {
        MLog.i("chatinput", "hideSoftInput");
        if (!lastPanelSwitch) {
            if (getVisiblePanel() != null) {
                hideVisiblePanel(true, panelDelay);
            }
        } else {
            hideInputPanel();
        }
        setViewSelected(ivVoice, false);
        setViewSelected(ivShowBottom, false);
        setViewSelected(ivEmoticon, false);
    }

    public void hideInputPanel() {
        hideKeyboard(true);
    }

    /**
     * 隐藏键盘。
     */
    public void hideKeyboard(boolean hidePanel) {
        // With hidePanel true the field loses focusability, so a tap cannot bring the keyboard
        // back. With false, as in showOrHidePanel, it keeps focus while a panel takes the
        // keyboard's place.
        setEditTextFocusable(hidePanel);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    /**
     * true makes the field unfocusable both by key and by touch; false makes it focusable and
     * requests focus.
     */
    public final void setEditTextFocusable(boolean hidePanel) {
        etContent.setFocusable(!hidePanel);
        etContent.setFocusableInTouchMode(!hidePanel);
        if (!hidePanel) {
            etContent.requestFocus();
        }
    }

    /**
     * Hides only the first visible panel in panelViews order and then stops.
     */
    public final void hideVisiblePanel(boolean animation, long delay) {
        for (View v : panelViews) {
            if (isViewVisible(v)) {
                hidePanel(animation, delay, v);
                return;
            }
        }
    }

    public final View getVisiblePanel() {
        for (View v : panelViews) {
            if (isViewVisible(v)) return v;
        }
        return null;
    }

    /**
     * Every visible panel becomes GONE at once, with no animation, and bottomLayout keeps its
     * current height.
     */
    public void hidePanelViews(boolean isFromKeyboard) {
        for (View v : panelViews) {
            if (isViewVisible(v)) {
                setViewVisibility(v, View.GONE);
            }
        }
    }

    /**
     * Used by showPanel to tell a switch from one panel to another apart from a first opening.
     */
    public final boolean hasOtherPanelVisible(View notHide) {
        for (View v : panelViews) {
            if (v == notHide) {
                continue;
            }
            if (isViewVisible(v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The animated path shrinks bottomLayout from the panel's current height to 0 over delay ms;
     * bottomLayout stays VISIBLE at height 0. The panel becomes GONE only at the end, and the host
     * is notified 200 ms later.
     */
    public final void hidePanel(boolean animation, long delay, View panelView) {
        // Restores resize mode, so the keyboard resizes the window again once no panel stands in
        // for it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (animation) {
            ValueAnimator animator = ValueAnimator.ofInt(panelView.getHeight(), 0);
            bindHeightUpdate(animator, bottomLayout);
            animator.setDuration(delay);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setViewVisibility(panelView, View.GONE);
                    postDelayed(() -> notifySendButtonIfNeeded(), 200);
                }
            });
            animator.start();
        } else {
            // Acts only while bottomLayout is visible, hiding both it and the panel at once;
            // otherwise the panel is left as it is.
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                setViewVisibility(bottomLayout, View.GONE);
                setViewVisibility(panelView, View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && panelMode == modeTextKeyboard) {
                            callback.onSendButtonClick();
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * Notifies the host only in text mode, that is, while the keyboard listener does not report
     * the keyboard as shown.
     */
    private void notifySendButtonIfNeeded() {
        if (callback != null && panelMode == modeTextKeyboard) {
            callback.onSendButtonClick();
        }
    }

    /**
     * On each animation frame the animated int becomes targetView's layout height; targetView must
     * already have layout params.
     */
    public void bindHeightUpdate(ValueAnimator valueAnimator, final View targetView) {
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                layoutParams.height = h;
                targetView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Takes the non-animated path of hidePanel.
     */
    public final void onExchangeWechat() {
        hideVisiblePanel(false, 0);
    }

    /**
     * Reached from iv_exchange_location. It shares the lastClickTime window with sendText, so a
     * send just before it makes it return early.
     */
    public final void onExchangeLocation() {
        if (isClickTooFast()) {
            return;
        }
        if (callback == null) {
            return;
        }
        callback.onBottomHidden();
    }

    /**
     * Reached from iv_exchange_wechat and subject to the same shared time window.
     */
    public final void onExchangeImage() {
        if (isClickTooFast()) {
            return;
        }

        if (callback == null) {
            return;
        }
        callback.onExchangeWechatClick();
    }

    /**
     * 点击更多按钮时回调。
     */
    public final void onMoreClick() {
        // Toggles the more button and clears the other two selections.
        setViewSelected(ivShowBottom, !ivShowBottom.isSelected());
        setViewSelected(ivEmoticon, false);
        setViewSelected(ivVoice, false);
        /*
         * 菜单项多于4个时使用较高的面板。
         */
        int panelHeightOfGvMorePanel = 0;
        // Example: a grid with 5 items gets keyboardHeight (160dp) and one with 4 gets
        // minPanelHeight (100dp). getAdapter is not null-checked here.
        if (gvMorePanel.getAdapter().getCount() > 4) {
            panelHeightOfGvMorePanel = keyboardHeight;
        } else {
            panelHeightOfGvMorePanel = minPanelHeight;
        }
        showPanel(gvMorePanel, panelHeightOfGvMorePanel, false);
    }

    /**
     * 显示面板。
     *
     * @param panelView            面板View。
     * @param keyBoardHeight       面板高度。
     * @param isEmojiButtonPressed 是否是点击表情按钮。
     */
    public final void showPanel(View panelView, int keyBoardHeight, boolean isEmojiButtonPressed) {
        /*如果键盘弹出，直接显示面板并隐藏键盘*/
        if (lastPanelSwitch) {
            // The keyboard is shown: the panel appears at full height with no animation and the
            // keyboard is hidden while the field keeps focus.
            showOrHidePanel(false, 0, panelView, keyBoardHeight);
        } else {
            // Switching from one panel to another: the old panel is hidden at once, bottomLayout
            // is resized, and the new panel plays the enter animation.
            if (hasOtherPanelVisible(panelView)) {
                // The emoticon button keeps the field focusable and focused; the other panels make
                // it unfocusable.
                setEditTextFocusable(isEmojiButtonPressed ? false : true);
                hidePanelViews(true);
                ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
                layoutParams.height = keyBoardHeight;
                bottomLayout.setLayoutParams(layoutParams);
                setViewVisibility(panelView, View.VISIBLE);
                panelView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.chatinput_bottom_enter));
            } else if (isViewVisible(btnVoice)) {
                setViewSelected(ivVoice, false);
                setViewVisibility(btnVoice, View.GONE);
                setBottomVisible(true);

                setEditTextFocusable(isEmojiButtonPressed ? false : true);
                showOrHidePanel(true, panelDelay, panelView, keyBoardHeight);
            } else if (isViewVisible(panelView)) {
                hidePanel(true, panelDelay, panelView);
                return;
            } else {
                // Nothing is open: bottomLayout grows from 0 to the given height over panelDelay.
                setEditTextFocusable(isEmojiButtonPressed ? false : true);
                showOrHidePanel(true, panelDelay, panelView, keyBoardHeight);
            }
        }

        // Reached by every branch except the closing one.
        if (callback != null) {
            callback.onPanelShown(panelView);
        }
    }

    public final void showOrHidePanel(boolean show, long animDuration, View panelView, int panelHeight) {
        // Adjust-nothing keeps the window from resizing when the keyboard leaves and the panel
        // takes its space.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (show) {
            animatePanelIn(panelView, panelHeight, animDuration);
        } else {
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = panelHeight;
            bottomLayout.setLayoutParams(layoutParams);
            setViewVisibility(bottomLayout, View.VISIBLE);
            setViewVisibility(panelView, View.VISIBLE);
            hideKeyboard(false);
        }
    }

    /**
     * bottomLayout and the panel are made visible when the animation starts, so the growth from 0
     * to panelHeight is seen, for example 0 to 220dp over 100 ms for emoticons.
     */
    public final void animatePanelIn(final View panel, int panelHeight, long animDuration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, panelHeight);
        bindHeightUpdate(animator, bottomLayout);
        animator.setDuration(animDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setViewVisibility(bottomLayout, View.VISIBLE);
                setViewVisibility(panel, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Shows the voice button in place of the text container and makes the field unfocusable. If
     * the keyboard is shown it is hidden; otherwise any open panel is animated closed.
     */
    public void onVoiceClick() {
        setViewSelected(ivVoice, true);
        setViewSelected(ivShowBottom, false);
        setViewVisibility(btnVoice, View.VISIBLE);
        setBottomVisible(false);
        setEditTextFocusable(true);

        if (lastPanelSwitch) {
            hideInputPanel();
        } else {
            setViewSelected(ivEmoticon, false);
            hideVisiblePanel(true, panelDelay);
        }
    }

    public void onEmoticonClick() {
        // A selected ivEmoticon means the emoticon panel is active, so a second tap switches to
        // the keyboard.
        if (isViewSelected(ivEmoticon)) {
            switchToKeyboard();
            setViewSelected(ivEmoticon, false);
        } else {
            showPanel(emoticonLayout, panelHeight, true);
            setViewSelected(ivEmoticon, true);
        }
        setViewSelected(ivVoice, false);
        setViewSelected(ivShowBottom, false);
    }

    public final void onShowUsefulExpressions() {
        setViewSelected(ivEmoticon, false);
        setViewSelected(ivVoice, false);
        setViewSelected(ivShowBottom, false);

        // Fixed height of 150dp for the useful-expressions panel.
        showPanel(usefulExpressionsLayout, DisplayHelper.dp2px(150), false);
    }

    /**
     * The time check comes first, so even an empty text starts a new window when accepted. The
     * type is 1 only when a switch exists and is checked. The field is not cleared here.
     */
    public final void sendText(String text) {
        if (isClickTooFast()) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {

            if (callback != null) {
                callback.onMorePanelItemClick(switchButton != null && switchButton.isChecked() ? 1 : 0, text);
            }
        }
    }

    /**
     * Example with sendTimeout 800: an action accepted at 1000 ms makes one at 1500 return true
     * and leaves lastClickTime unchanged; one at 1800 is accepted because 800 is not below 800.
     */
    public boolean isClickTooFast() {
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < sendTimeout) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    public EmoticonEditText getEtContent() {
        return etContent;
    }

    public void setHint(String string) {
        if (etContent != null && string != null) {
            etContent.setHint(string);
        }
    }

    /**
     * Builds a tag view for each list entry, and a tag tap sends the entry at that position from
     * the same list. usefulExpressionsLayout must exist, because it is not null-checked.
     */
    public final void initUsefulExpressions() {
        usefulExpressionsTagAdapter = new TagAdapter<String>(usefulExpressionsList) {
            @Override
            public View getView(FlowLayout parent, int position, String expression) {
                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_useful_expressions_item, usefulExpressionsLayout, false);
                TextView textView = inflate.findViewById(R.id.tv_item);
                textView.setText(expression);
                return inflate;
            }
        };
        usefulExpressionsLayout.setAdapter(usefulExpressionsTagAdapter);
        usefulExpressionsLayout.setOnTagClickListener(new UsefulExpressionsLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                sendText(usefulExpressionsList.get(position));
                return true;
            }
        });
    }

    /**
     * Stores the list and rebuilds at once, so setCanOpenUEPanelView must be called before this
     * for the more button and tag panel to reflect it.
     */
    public void setHaveUsefulExpressions(List<String> usefulExpressionsList) {
        this.usefulExpressionsList = usefulExpressionsList;
        refreshUsefulExpressions();
    }

    /**
     * The flag is stored even when the layout has no switch.
     */
    public void setHaveSwitchButton(boolean haveSwitchButton) {
        this.haveSwitchButton = haveSwitchButton;
        if (switchButton == null) {
            return;
        }
        setViewVisibility(switchButton, haveSwitchButton ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty list returns early and leaves the containers as they were. Otherwise the
     * horizontal list is rebuilt and its item taps go to clickListener as tv_item.
     */
    public final void refreshUsefulExpressions() {
        if (usefulExpressionsRecyclerView == null) {
            return;
        }
        if (usefulExpressionsList == null || usefulExpressionsList.isEmpty()) {
            return;
        }

        usefulExpressionsAdapter = new UsefulExpressionsAdapter(usefulExpressionsList, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        usefulExpressionsRecyclerView.setLayoutManager(linearLayoutManager);
        usefulExpressionsRecyclerView.setAdapter(usefulExpressionsAdapter);
        usefulExpressionsAdapter.setItemClickListener(clickListener);

        setViewVisibility(usefulExpressionsContainer, View.VISIBLE);
        setViewVisibility(usefulExpressionsRecyclerView, View.VISIBLE);
        // The more button and the tag panel exist only when canOpenUEPanelView is true.
        setViewVisibility(usefulExpressionsMore, !getCanOpenUEPanelView() ? View.GONE : View.VISIBLE);

        if (getCanOpenUEPanelView()) {
            initUsefulExpressions();
        }

    }

    public boolean getHaveSwitchButton() {
        return haveSwitchButton;
    }

    public boolean getCanOpenUEPanelView() {
        return canOpenUEPanelView;
    }

    /**
     * Only stores the flag; it takes effect at the next refreshUsefulExpressions.
     */
    public void setCanOpenUEPanelView(boolean canOpenUEPanelView) {
        this.canOpenUEPanelView = canOpenUEPanelView;
    }
}
