/*
 * Implements a chat input bar as a FrameLayout that inflates one of six layouts chosen by the
 * initialViewStyle attribute. It then wires whichever child views that layout contains: the text
 * field, send button, voice button, emoticon panel, more grid, useful-expression list and panel,
 * and barrage switch. Clicks go through one shared listener that either sends text through
 * sendContent or switches input mode. showPanel, switchPanel and animatePanelClose swap the soft
 * keyboard and the bottom panels by changing the window's soft-input mode and the height of
 * bottomPanel. keyboardShown and currentState, kept current by the KeyboardLayout listener, decide
 * which branch a panel switch takes and when onPanelHidden fires, and sends and exchange clicks
 * share one 800 ms throttle.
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
import android.text.SpannableStringBuilder;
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
import com.app.util.SPManager;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import adapter.KeyboardMenuAdapter;
import adapter.UsefulExpressionsAdapter;

import com.app.model.protocol.bean.Emoticon;

import app.voice.VoiceListener;

public class ChatInput3 extends FrameLayout implements View.OnLayoutChangeListener {

    /**
     * Holds the result of inflate with attachToRoot true, which is this view itself, so lookups
     * through it and through findViewById search the same tree.
     */
    private View inflatedView;
    private EmoticonEditText etContent;
    private AnsenLinearLayout etContainer;
    /**
     * The selected state of these icons records the active mode: the click handler toggles voice
     * by ivVoice's selection, and toggleEmoticonPanel goes by ivEmoticon's.
     */
    private ImageView ivEmoticon;
    private ImageView ivVoice;
    private ImageView ivShowBottom;

    /**
     * Shown only while the text has non-blank content, as afterTextChanged decides.
     */
    private TextView sendButton;

    private EmoticonLayout emoticonPanel;

    private GridView moreGrid;

    private SwitchButton barrageSwitch;

    private KeyboardLayout keyboardLayout;

    private KeyboardMenuAdapter menuAdapter;

    private VoiceButton voiceButton;

    public String checkedHintText;

    public String defaultHintText;

    public ChatInputCallback callback;

    /**
     * Height given to bottomPanel when the emoticon panel opens.
     */
    private int defaultPanelHeight = DisplayHelper.dp2px(220);

    private TagAdapter<String> tagAdapter;

    private RecyclerView usefulExpressionsList;
    /**
     * The list last passed to setHaveUsefulExpressions; the horizontal list and the tag panel both
     * read it, and tag clicks look up the tapped entry in it by position.
     */
    private List<String> usefulExpressions;

    private UsefulExpressionsAdapter usefulAdapter;

    /**
     * Container whose height is set or animated to make room for the open panel; the animators
     * change its height, not the panel's.
     */
    private RelativeLayout bottomPanel;

    private RelativeLayout usefulExpressionsContainer;

    private UsefulExpressionsLayout usefulExpressionsPanel;

    private AnsenTextView usefulExpressionsMore;

    /**
     * Three fixed slots: emoticon panel, more grid, useful-expressions panel, in that order. A
     * slot stays null when the chosen layout lacks the view, and every loop over it goes through
     * isViewVisible, which treats null as hidden. The order decides which panel findVisiblePanel
     * and animateVisiblePanel pick first.
     */
    private View[] panels;

    /**
     * Heights for the more grid: the large one is used when its adapter has more than four items.
     */
    private int largePanelHeight = DisplayHelper.dp2px(160);

    private int smallPanelHeight = DisplayHelper.dp2px(100);

    /**
     * Milliseconds; passed as the delay argument, which the animators use as their duration.
     */
    private  int animDuration = 100;

    /**
     * Written only by the KeyboardLayout listener; showPanel and showVoiceInput read it to choose
     * between swapping out the keyboard and animating panels.
     */
    private boolean keyboardShown = false;

    /**
     * Recorded by setShowBottom and setShowVoiceBtn together with the matching icon visibility.
     */
    private boolean showBottomEnabled = true;
    private boolean voiceEnabled = true;


    /**
     * Many views are optional depending on the inflated layout, so these helpers ignore a null
     * view instead of throwing.
     */
    private void setClickListenerIfNotNull(View view, OnClickListener listener) {
        if (view == null) return;
        view.setOnClickListener(listener);
    }


    private void setViewVisibility(View target, int vis) {
        if (target == null) return;
        target.setVisibility(vis);
    }

    /**
     * 设置view是否选中状态。
     *
     * @param view
     *            view
     * @param ifse
     *            是否选中
     */
    private void setViewSelected(View view, boolean ifse) {
        if (view == null) return;
        view.setSelected(ifse);
    }

    /**
     * 获取view是否处于选中状态。
     *
     * @param targetView
     *            view
     * @return 当view为空时返回false。
     */
    private boolean isViewSelected(View targetView) {
        boolean ifse = false;
        if (targetView != null) {
            ifse = targetView.isSelected();
        }
        return ifse;
    }

    /**
     * 设置窗口的软键盘模式，与当前模式相同时不做修改。
     */
    public void setWindowSoftInputMode(int mode) {
        // The cast requires the view's context to be an Activity; any other Context throws
        // ClassCastException before the null check. The window attributes are written back only
        // when the mode actually changes, so repeated calls with the same mode do nothing.
        Activity activity = (Activity) getContext();
        if (activity == null) return;
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            if (attributes.softInputMode != mode) {
                attributes.softInputMode = mode;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    /**
     * 隐藏所有的输入布局。
     */
    public void hideVisiblePanels(boolean hideKeyboard) {
        // Sets each visible panel to GONE at once with no animation, leaving bottomPanel and the
        // window mode unchanged; showPanel calls it before revealing the new panel.
        for (View panel : panels) {
            if (isViewVisible(panel)) {
                setViewVisibility(panel, GONE);
            }
        }
    }

    /**
     * 显示软键盘。
     */
    public void showSoftKeyboard() {
        // The field has to be focusable and focused for showSoftInput to attach the keyboard to
        // it, so focus is restored first. onKeyboardShown fires as soon as the request is made,
        // not when the KeyboardLayout listener reports the keyboard as shown.
        setInputFocusable(false);
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) return;
        inputManager.showSoftInput(etContent, 0);
        if (callback != null) {
            callback.onKeyboardShown();
        }
    }

    /**
     * 更新content EditText的输入显示状态
     *
     * @param focusable true时EditText不能获得焦点，false时可以获得焦点并请求焦点
     */
    private void setInputFocusable(boolean focusable) {
        // A true argument makes the field unfocusable; false makes it focusable again and requests
        // focus. showPanel passes the negation of its emoticon flag, so the emoticon panel keeps
        // the field focused while the grid and useful panels leave it unfocusable.
        etContent.setFocusable(!focusable);
        etContent.setFocusableInTouchMode(!focusable);

        if (!focusable) {
            etContent.requestFocus();
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param disableEditText 是否锁定ET
     */
    public void hideSoftInput(boolean disableEditText) {
        // With true the field is also made unfocusable, as dismissKeyboard does; with false it
        // stays focusable and takes focus, which switchPanel relies on when a panel replaces the
        // keyboard.
        setInputFocusable(disableEditText);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    void switchPanel(boolean animate, long delay, View target, int softInputHeight) {
        // ADJUST_NOTHING stops the window from resizing as the keyboard goes away, while
        // bottomPanel is given the panel height instead; animatePanelClose switches back to
        // ADJUST_RESIZE.
        setWindowSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Animated callers pass a delay that animatePanelOpen uses as the duration. The unanimated
        // path, used while the keyboard is up, sizes and shows bottomPanel first and only then
        // hides the keyboard.
        if (animate) {
            animatePanelOpen(target, softInputHeight, delay);
        } else {
            ViewGroup.LayoutParams params = bottomPanel.getLayoutParams();
            params.height = softInputHeight;
            bottomPanel.setLayoutParams(params);
            setViewVisibility(bottomPanel, VISIBLE);
            setViewVisibility(target, VISIBLE);

            hideSoftInput(false);
        }
    }

    public ChatInput3(Context context) {
        this(context, null);
    }

    public ChatInput3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInput3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends in initViews, so the views and listeners exist before any setter
        // is called.
        initViews(context, attrs, defStyleAttr);
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        // btn_voice must exist in the inflated layout, since voiceButton is used here and in
        // initVoiceButton without a null check.
        voiceButton.setVoiceListener(voiceListener);
    }

    public void setShowBottom(boolean hasShowBottom) {
        showBottomEnabled = hasShowBottom;
        if (!hasShowBottom) {
            setViewVisibility(ivShowBottom, GONE);
        } else {
            setViewVisibility(ivShowBottom, VISIBLE);
        }
    }

    public void setShowVoiceBtn(boolean showVoiceBtn) {
        voiceEnabled = showVoiceBtn;
        if (!showVoiceBtn) {
            setViewVisibility(ivVoice, GONE);
        } else {
            setViewVisibility(ivVoice, VISIBLE);
        }
    }

    public void setDefValue(int hasBarrage) {
    }

    /**
     * One listener serves every clickable part, dispatched by view id; ids missing from the
     * inflated layout never reach it.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //发送
            if (v.getId() == R.id.tv_send) {
                // Text is trimmed before sending, so whitespace-only input is dropped by
                // sendContent's empty check.
                String textMsg = etContent.getText().toString().trim();
                sendContent(textMsg);
            } else if (v.getId() == R.id.iv_voice) {
                // Selected means voice input is showing, so a second tap returns to the keyboard.
                if(ivVoice.isSelected()){
                    resetToInput();
                } else {
                    showVoiceInput();
                }
            } else if (v.getId() == R.id.iv_emoticon) {
                toggleEmoticonPanel();
            } else if (v.getId() == R.id.et_content) {
                // Tapping the text field leaves any panel or voice mode and brings the keyboard
                // back.
                resetToInput();
            } else if (v.getId() == R.id.iv_show_bottom) {
                toggleBottomPanel();
            } else if (v.getId() == R.id.atv_useful_expressions_more) {
                showUsefulPanel();
            } else if (v.getId() == R.id.tv_item) {
                // tv_item clicks come from the useful-expressions list adapter, which receives
                // this listener in refreshUsefulExpressions; the item's own trimmed text is sent.
                String textMsg = ((TextView) v).getText().toString().trim();
                sendContent(textMsg);
            } else if (v.getId() == R.id.iv_exchange_wechat) {
                notifyExchangeWechat();
            } else if (v.getId() == R.id.iv_exchange_location) {
                notifyExchangeLocation();
            } else if (v.getId() == R.id.iv_image) {
                // Behaves as if the image entry of the more grid had been tapped.
                setGvMorePanelViewOnClickListener("image");
            } else if (v.getId() == R.id.atv_common_words) {
                if (callback != null) {
                    callback.onCommonWordsClick();
                }
            }
        }
    };

    /**
     * onSend receives 1 as checked when the barrage switch exists and is on, else 0. onPanelHidden
     * comes either from the keyboard listener when the keyboard closes with no panel open, or 200
     * ms after a panel closes while the state is idle.
     */
    public interface ChatInputCallback {
        void onSend(int checked, String textMsg);

        void onTextChanged3(CharSequence text);

        void onCommonWordsClick();

        void onPanelShown(View view);

        void onPanelHidden();

        void onKeyboardShown();

        void onExchangeWechatClick();

        void onExchangeLocationClick();
    }

    private void setGvMorePanelViewOnClickListener(String type) {
        // Finds the grid position of the given type and calls the grid's own item-click listener
        // with that position, a null view and id 0, so the same code handles it as a real tap. It
        // logs and returns when the adapter is absent or the type is unknown (-1), and does
        // nothing when the grid, its listener or its adapter is missing or the position is past
        // the count.
        if (menuAdapter == null) {
            MLog.r("inputlog", "键盘菜单适配器没有初始化！");
            return;
        }
        int position = menuAdapter.indexOfType(type);
        if (position == -1) {
            MLog.r("inputlog", "type ==" + type + "; position == -1 -->获取键盘菜单点击position异常");
            return;
        }
        if (moreGrid != null
                && moreGrid.getOnItemClickListener() != null
                && moreGrid.getAdapter() != null
                && menuAdapter.getCount()>position
        ) {
            moreGrid.getOnItemClickListener().onItemClick(moreGrid, null, position, 0);
        }
    }

    private void notifyExchangeWechat() {
        // Shares the throttle with sendContent, so an exchange tap within 800 ms of a send is
        // ignored.
        if (isThrottled()) {
            return;
        }
        if (callback == null) return;
        callback.onExchangeWechatClick();
    }

    private void notifyExchangeLocation() {
        if (isThrottled()) {
            return;
        }
        if (callback == null) return;
        callback.onExchangeLocationClick();
    }

    private void initUsefulExpressionsPanel() {
        tagAdapter = new TagAdapter<String>(usefulExpressions) {
            @Override
            public View getView(FlowLayout parent, int position, String expression) {
                // Each tag view is inflated against the panel without attaching it, and its
                // tv_item shows the expression.
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_useful_expressions_item, usefulExpressionsPanel, false);
                TextView tv = layout.findViewById(R.id.tv_item);
                tv.setText(expression);
                return layout;
            }
        };
        usefulExpressionsPanel.setAdapter(tagAdapter);
        usefulExpressionsPanel.setOnTagClickListener(new UsefulExpressionsLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reads usefulExpressions at click time, so the entry comes from whatever list the
                // field holds then.
                sendContent(usefulExpressions.get(position));
                return true;
            }
        });
    }

    private void sendContent(String textMsg) {
        // The throttle runs before the empty check, so tapping send with empty text still starts
        // the 800 ms window.
        if (isThrottled()) {
            return;
        }
        if (TextUtils.isEmpty(textMsg)) {
            return;
        }
        if (callback != null) {
            int barrageSwitch = this.barrageSwitch != null && this.barrageSwitch.isChecked() ? 1 : 0;
            callback.onSend(barrageSwitch, textMsg);
        }
    }

    private void showUsefulPanel() {
        // All mode icons are cleared because this panel has no icon of its own; it opens at a
        // fixed 150 dp.
        setViewSelected(ivEmoticon, false);
        setViewSelected(ivVoice, false);
        setViewSelected(ivShowBottom, false);

        showPanel(usefulExpressionsPanel, DisplayHelper.dp2px(150), false);
    }

    /**
     * 重置为输入，返回输入框进行输入，隐藏表情和更多菜单。
     */
    public void resetToInput() {
        // The visible panel, if any, is found before anything changes. It is hidden 300 ms later
        // by hidePanelsRunnable posted on that panel, while the keyboard is requested right away
        // at the end; with no panel open, voice mode is left instead by hiding the voice button
        // and showing the text container.
        View targetView = findVisiblePanel();

        setViewSelected(ivShowBottom, false);
        setViewSelected(ivEmoticon, false);
        setViewSelected(ivVoice, false);

        if (targetView != null) {
            targetView.postDelayed(hidePanelsRunnable, 300);
            setViewSelected(ivEmoticon, false);
        } else {
            if (isViewVisible(voiceButton)) {
                setViewSelected(ivVoice, false);
                setViewVisibility(voiceButton, GONE);
                setEtContainerVisible(true);  //显示 edit container
            }
        }

        showSoftKeyboard();
    }

    public void dismissKeyboard() {
        hideSoftInput(true);
    }

    public void moveCursorToEnd() {
        // Does nothing on empty text; otherwise places the cursor after the last character.
        if (etContent.getText() != null && etContent.getText().length() > 0) {
            etContent.setSelection(etContent.getText().length());
        }
    }

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 监听发送键,然后相当于点击发送
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (etContent.getText() != null) {
                    String textMsg = etContent.getText().toString().trim();
                    sendContent(textMsg);
                }
            }
            return false;
        }
    };

    /**
     * Both arrays cap input at 50 characters; the barrage switch swaps between them only while
     * filtersEnabled is true.
     */
    InputFilter[] lengthFilters = new InputFilter[]{
            new InputFilter.LengthFilter(50),
    };

    InputFilter[] checkedFilters = new InputFilter[]{
            new InputFilter.LengthFilter(50),
    };

    CompoundButton.OnCheckedChangeListener barrageCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The hint follows the switch: checkedHintText when on, defaultHintText when off, each
            // read as an empty string when null.
            String hintText = isChecked ? getCheckedHintText() : getDefaultHintText();
            setHint(hintText);
            if (filtersEnabled) {
                setFilters(isChecked ? lengthFilters : checkedFilters);
            }
        }
    };

    /**
     * Off by default, so toggling the barrage switch changes only the hint.
     */
    boolean filtersEnabled = false;

    /**
     * 输入框监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // When a double newline appears, each run of newlines is collapsed into one, keeping the
        // emoticon spans, and the text is reset. For example, "a\n\n" becomes "a\n". setText
        // triggers this watcher again, which then sees a single newline and stops.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //去除连续回车
            if (s != null && s.toString().contains("\n\n")) {
                // Trace for "a\n\n\n": the first double newline is at 1 and one character is
                // deleted, giving "a\n\n"; the search resumes at the same index, finds it again
                // and deletes, giving "a\n", then finds none and stops.
                SpannableStringBuilder text = new SpannableStringBuilder(s);
                for (int i = text.toString().indexOf("\n\n"); i >= 0; i = text.toString().indexOf("\n\n", i)) {
                    text.delete(i, i + 1);
                }
                s = text;
                // setText replaces the content, so the cursor is moved back to the end; the
                // rebuilt s is what the callback then receives.
                etContent.setText(s);
                moveCursorToEnd();
            }
            if (callback != null) {
                callback.onTextChanged3(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button is hidden for empty or whitespace-only text, the same text the send
            // paths trim to nothing.
            if (TextUtils.isEmpty(s) || s.toString().trim().length() <= 0) {
                setViewVisibility(sendButton, GONE);
            } else {
                setViewVisibility(sendButton, VISIBLE);
            }
        }
    };

    EmoticonLayout.EmoticonCallback emoticonCallback = new EmoticonLayout.EmoticonCallback() {
        @Override
        public void onEmoticonClick(Emoticon item) {
            // Emoticon picks and delete taps are applied to the field itself rather than handled
            // here.
            etContent.insertEmoticon(item);
        }

        @Override
        public void onDeleteClick() {
            etContent.sendBackspace();
        }
    };

    /**
     * haveSwitchButton only mirrors setHaveSwitchButton. canOpenUEPanel must be set before
     * setHaveUsefulExpressions, because refreshUsefulExpressions reads it once to decide on the
     * more button and the tag panel.
     */
    private boolean haveSwitchButton = false;
    private boolean canOpenUEPanel = false;

    protected void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatInput2);
        // With no attrs or no such attribute, viewType is -1 and the default branch picks the
        // dialog layout, the same one as style 5.
        int viewType = typedArray.getInt(R.styleable.ChatInput2_initialViewStyle, -1);
        int layout; // 布局
        switch (viewType) {
            case 0:
                layout = R.layout.layout_chat_input_default;
                break;
            case 1:
                layout = R.layout.layout_chat_input_live;
                break;
            case 2:
                layout = R.layout.layout_chat_input_dynamic;
                break;
            case 3:
                layout = R.layout.layout_chat_input_group;
                break;
            case 4:
                layout = R.layout.layout_chat_input_service;
                break;
            case 5:
                layout = R.layout.layout_chat_dialog_input_default;
                break;
            default:
                layout = R.layout.layout_chat_dialog_input_default;
        }
        // Any id the chosen layout lacks leaves its field null, which the null-safe helpers
        // tolerate.
        inflatedView = LayoutInflater.from(getContext()).inflate(layout, this, true);
        etContent = inflatedView.findViewById(R.id.et_content);
        etContainer = inflatedView.findViewById(R.id.all_et_content_container);
        ivVoice = findViewById(R.id.iv_voice);
        voiceButton = findViewById(R.id.btn_voice);
        emoticonPanel = inflatedView.findViewById(R.id.el_emoticon_panel);
        ivEmoticon = findViewById(R.id.iv_emoticon);
        sendButton = findViewById(R.id.tv_send);
        ivShowBottom = findViewById(R.id.iv_show_bottom);
        moreGrid = findViewById(R.id.gv_more_panel);
        barrageSwitch = findViewById(R.id.sb_barrage_switch);
        keyboardLayout = findViewById(R.id.keyboard_layout);
        usefulExpressionsMore = findViewById(R.id.atv_useful_expressions_more);
        usefulExpressionsList = findViewById(R.id.rv_useful_expressions);
        usefulExpressionsContainer = findViewById(R.id.rl_useful_expressions_container);
        usefulExpressionsPanel = findViewById(R.id.uel_useful_expressions_panel);
        bottomPanel = findViewById(R.id.rl_bottom);
        // collectPanels fills panels, which every panel method loops over, so it has to run before
        // any click can arrive.
        collectPanels();
        initListeners();
        typedArray.recycle();
    }

    private void collectPanels() {
        // Slot positions are fixed, so the emoticon panel is always checked first.
        panels = new View[3];

        if (emoticonPanel != null) {
            panels[0] = emoticonPanel;
        }
        if (moreGrid != null) {
            panels[1] = moreGrid;
        }
        if (usefulExpressionsPanel != null) {
            panels[2] = usefulExpressionsPanel;
        }

    }

    public void initListeners() {
        inflatedView.addOnLayoutChangeListener(this);

        setClickListenerIfNotNull(ivShowBottom, clickListener);
        setClickListenerIfNotNull(sendButton, clickListener);
        setClickListenerIfNotNull(ivEmoticon, clickListener);
        setClickListenerIfNotNull(usefulExpressionsMore, clickListener);
        setClickListenerIfNotNull(ivVoice, clickListener);
        setClickListenerIfNotNull(etContent, clickListener);

        if(emoticonPanel != null)
            emoticonPanel.setCallback(emoticonCallback);
        if(etContent != null) {
            etContent.addTextChangedListener(textWatcher);
            // 监听输入发送
            etContent.setOnEditorActionListener(editorActionListener);
        }
        if(barrageSwitch != null)
            barrageSwitch.setOnCheckedChangeListener(barrageCheckListener);
        //初始化键盘监听
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardStateChanged(boolean shown, int height) {
                // keyboardShown is updated on every report. currentState moves from idle to
                // keyboard when the keyboard appears and back to idle when it disappears; the
                // other combinations leave it unchanged.
                keyboardShown = shown;

                // onPanelHidden fires here only when no panel is showing, so switching from the
                // keyboard to a panel does not report the input area as hidden.
                if (currentState == keyboardState && !shown) { //点击收起软键盘
                    if (callback != null) {
                        if (findVisiblePanel() == null) {  //所有面板都关闭了，才执行callback
                            callback.onPanelHidden();
                        }

                    }
                    currentState = idleState;
                } else if (currentState == idleState && shown) {  //切换到软键盘输入
                    currentState = keyboardState;
                }
            }
        });

        // These ids exist only in some layouts; bindClickById skips those not found.
        bindClickById(R.id.iv_exchange_wechat, clickListener);
        bindClickById(R.id.iv_exchange_location, clickListener);
        bindClickById(R.id.iv_image, clickListener);
        bindClickById(R.id.atv_common_words, clickListener);
    }

    private void bindClickById(int id, OnClickListener listener) {
        View view = findViewById(id);
        setClickListenerIfNotNull(view, listener);
    }

    public void setCanOpenUEPanelView(boolean canOpenUEPanel) {
        this.canOpenUEPanel = canOpenUEPanel;
    }

    public boolean getCanOpenUEPanelView() {
        return canOpenUEPanel;
    }

    public void setContent(String content) {
        // setText goes through the text watcher, so newline collapsing, onTextChanged3 and the
        // send-button visibility all apply.
        etContent.setText(content);
    }

    public EmoticonEditText getEtContent() {
        return etContent;
    }

    public void setCallback(ChatInputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    protected void setEtContainerVisible(boolean visible) {
        if (etContainer != null) {
            setViewVisibility(etContainer, visible ? VISIBLE : GONE);
        }
    }

    /**
     * 恢复上次保存的输入内容
     */
    public void restoreLastContent(int lastStatus, int newStatus) {
        // The key joins both statuses with no separator; for example lastStatus 1 and newStatus 2
        // read "lastContent12". Nothing is restored when the value read is null or empty.
        String lastContentString = SPManager.getInstance().getString("lastContent" + lastStatus + newStatus);
        if (!TextUtils.isEmpty(lastContentString)) {
            etContent.setText(lastContentString);
            moveCursorToEnd();
        }
    }

    /**
     * 设置最大输入长度
     */
    public void setMaxEms(int maxEms) {
        if (etContent != null) {
            // Replaces every existing filter, including any the barrage switch set, with a single
            // LengthFilter that counts characters.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
        }
    }


    public String getCheckedHintText() {
        return checkedHintText == null ? "" :checkedHintText;
    }

    public String getDefaultHintText() {
        return defaultHintText == null ? "" : defaultHintText;
    }

    public boolean getHaveSwitchButton() {
        return haveSwitchButton;
    }

    public void setHaveSwitchButton(boolean havaButton) {
        // The flag is stored even when the layout has no switch.
        haveSwitchButton = havaButton;
        if (barrageSwitch == null) return;
        setViewVisibility(barrageSwitch, this.haveSwitchButton ? VISIBLE : GONE);
    }

    public void setHaveUsefulExpressions(List<String> haveUsefulExpressions) {
        // The new list drives the horizontal list and, when allowed, the tag panel; a null or
        // empty list leaves the existing views as they were.
        usefulExpressions = haveUsefulExpressions;
        refreshUsefulExpressions();
    }

    public void setBtnText(String btnText) {
        // Null or empty text keeps the current label.
        if (!TextUtils.isEmpty(btnText)) {
            sendButton.setText(btnText);
        }
    }

    public void setHint(String hintText) {
        // A null hint is ignored.
        if (etContent != null && hintText != null) {
            etContent.setHint(hintText);
        }
    }

    public void setFilters(InputFilter[] filters) {
        if (etContent != null && filters != null) {
            etContent.setFilters(filters);
        }
    }

    private void refreshUsefulExpressions() {
        // Returns without changes when the layout has no list or there are no expressions.
        // Otherwise a new adapter and horizontal LinearLayoutManager are built on each call, and
        // item clicks go to clickListener's tv_item branch.
        if (usefulExpressionsList == null) return;
        if (usefulExpressions == null || usefulExpressions.isEmpty()) return;
        usefulAdapter = new UsefulExpressionsAdapter(usefulExpressions, getContext());
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        usefulExpressionsList.setLayoutManager(llm);
        usefulExpressionsList.setAdapter(usefulAdapter);
        usefulAdapter.setOnItemClickListener(clickListener);
        setViewVisibility(usefulExpressionsContainer, VISIBLE);
        setViewVisibility(usefulExpressionsList, VISIBLE);
        // The more button and the tag panel follow canOpenUEPanel as it stands now, so a later
        // change to it takes effect only on another refresh.
        setViewVisibility(usefulExpressionsMore, !getCanOpenUEPanelView() ? GONE : VISIBLE);

        if (getCanOpenUEPanelView()) {
            initUsefulExpressionsPanel();
        }
    }

    public void initVoiceButton(Activity activity, String screenName) {
        voiceButton.init(activity, screenName);
    }

    /**
     * 软键盘与面板切换的状态：idle 或 keyboard
     */
    private int idleState = STATE_IDLE;
    /**
     * STATE_KEYBOARD is 2. idleState and keyboardState hold the constants as instance fields and
     * are what the keyboard listener and animatePanelClose compare currentState against.
     */
    private int keyboardState = STATE_KEYBOARD;
    private int currentState = STATE_IDLE;
    private static final int STATE_IDLE = 1;
    private static final int STATE_KEYBOARD = STATE_IDLE + 1;

    //两次有效点击之间的最小间隔（毫秒）
    public static long clickIntervalMs = 800;
    //上一次有效点击的时间戳
    private long lastClickTime;


    protected boolean isThrottled() {
        // clickIntervalMs is static, so changing it affects every instance, and lastClickTime
        // starts at 0, so the first call passes. Example: a pass at 1000 ms stores 1000; a call at
        // 1500 is throttled without updating the stamp; one at 1900 passes (900 ≥ 800) and stores
        // 1900.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < clickIntervalMs) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }


    /**
     * 切换到语音输入
     */
    protected void showVoiceInput() {
        // The voice button replaces the text container and the field is made unfocusable. If the
        // keyboard is up it is only dismissed; otherwise the first visible panel is closed with
        // the 100 ms animation.
        setViewSelected(ivVoice,true);
        setViewSelected(ivShowBottom,false);
        setViewVisibility(voiceButton,VISIBLE);
        setEtContainerVisible(false);

        setInputFocusable(true);
        if (keyboardShown) {
            dismissKeyboard();
        } else {
            setViewSelected(ivEmoticon, false);
            animateVisiblePanel(true, animDuration);
        }
    }

    /**
     * 切换底部更多的面板，如果当前面板是隐藏的则显示，如果已显示则隐藏。
     */
    private void toggleBottomPanel() {
        // The selection flips on each tap, but whether the grid opens or closes is decided by
        // showPanel from the grid's own visibility.
        setViewSelected(ivShowBottom, !ivShowBottom.isSelected());
        setViewSelected(ivEmoticon, false);
        setViewSelected(ivVoice, false);

        // The grid and its adapter must be set before this runs. More than four items gives 160
        // dp, so five items give 160 dp and four give 100 dp.
        int panelHeight = moreGrid.getAdapter().getCount() > 4 ? largePanelHeight : smallPanelHeight;
        showPanel(moreGrid, panelHeight, false);
    }

    /**
     * 切换表情面板，如果当前面板是隐藏的则显示，如果已显示则隐藏。
     */
    public void toggleEmoticonPanel() {
        // Unlike the grid, the emoticon toggle goes by ivEmoticon's selection: selected means
        // closing back to the keyboard through resetToInput, otherwise the panel opens at 220 dp
        // with the field kept focusable.
        if (isViewSelected(ivEmoticon)) {
            resetToInput();   //关闭
            setViewSelected(ivEmoticon, false);
        } else {
            showPanel(emoticonPanel, defaultPanelHeight, true);
            setViewSelected(ivEmoticon, true);
        }

        setViewSelected(ivVoice, false);
        setViewSelected(ivShowBottom, false);
    }

    Runnable hidePanelsRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs without animation, so if bottomPanel is visible it and the panel are hidden in
            // one step.
            hidePanelsNow();
        }
    };

    /**
     * 隐藏当前正在显示的输入区域
     */
    private void hidePanelsNow() {
        animateVisiblePanel(false, 0);
    }

    private View findVisiblePanel() {
        // Returns the first visible panel in slot order; null slots for absent panels are skipped
        // by isViewVisible.
        for (View panel : panels) {
            if (isViewVisible(panel)) {
                return panel;
            }
        }
        return null;
    }

    private boolean isOtherPanelVisible(View vis) {
        // Lets showPanel tell a switch between panels apart from opening the first one.
        for (View panel : panels) {
            if (panel != vis && isViewVisible(panel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 切换面板
     */
    private void showPanel(View panel, int panelHeight, boolean show1Emotion_2Grid) {
        // Branches are checked in order: keyboard up, another panel open, voice mode, nothing
        // open. Only the last one can close the panel and return early, which skips onPanelShown.
        if (keyboardShown) {  //如果软键盘正在显示，则直接显示插件面板
            switchPanel(false, 0, panel, panelHeight);
        } else if (isOtherPanelVisible(panel)) {  //切换面板，显示其他panel，而有其他的panel也在显示时执行
            // The old panel is hidden at once and the new one appears at its height with the enter
            // animation; bottomPanel stays visible and the window mode is left as it was.
            setInputFocusable(!show1Emotion_2Grid);
            hideVisiblePanels(true);
            ViewGroup.LayoutParams params = bottomPanel.getLayoutParams();
            params.height = panelHeight;
            bottomPanel.setLayoutParams(params);
            setViewVisibility(panel, VISIBLE);
            panel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.chatinput_bottom_enter));
        } else if (isViewVisible(voiceButton)) { // 语音输入
            // Leaving voice mode restores the text container before the panel animates open.
            setViewSelected(ivVoice, false);
            setViewVisibility(voiceButton, GONE);
            setEtContainerVisible(true);

            setInputFocusable(!show1Emotion_2Grid);
            switchPanel(true, animDuration, panel, panelHeight);
        } else {  //未显示软键盘与其他插件面板
            // A second tap on an open panel animates bottomPanel down to 0 and hides the panel.
            if (isViewVisible(panel)) {
                //插件面板已显示，再次点击则关闭面板
                animatePanelClose(true, animDuration, panel);
                return;
            }

            setInputFocusable(!show1Emotion_2Grid);
            switchPanel(true, animDuration, panel, panelHeight);
        }

        if (callback != null) {
            callback.onPanelShown(panel);
        }
    }


    private void animatePanelOpen(final View panel, int softInputHeight, long delay) {  //展开
            // Grows bottomPanel from 0 to the target height, for example 0 to 220 dp for the
            // emoticon panel, over the delay used as duration; both views are made visible when
            // the animation starts.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, softInputHeight);
            addHeightUpdater(valueAnimator, bottomPanel);
            valueAnimator.setDuration(delay);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setViewVisibility(bottomPanel, VISIBLE);
                    setViewVisibility(panel, VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            valueAnimator.start();
    }
    protected void addHeightUpdater(ValueAnimator valueAnimator, final View view) {
        // Each frame writes the animated int into the view's layout height, and setLayoutParams
        // requests a new layout each time.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);
            }
        });
    }

    private void animatePanelClose(boolean animate, long delay, final View panel) {   //关闭
        // ADJUST_RESIZE is restored on every close, undoing switchPanel's ADJUST_NOTHING.
        setWindowSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (animate) {
            // Starts from the panel's measured height but animates bottomPanel; at the end only
            // the panel becomes GONE, and bottomPanel stays visible at height 0.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(panel.getHeight(), 0);
            addHeightUpdater(valueAnimator, bottomPanel);
            valueAnimator.setDuration(delay);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setViewVisibility(panel, GONE);
                    // onPanelHidden is delayed 200 ms and sent only if currentState is idle by
                    // then, so it is skipped when the keyboard came up in between.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && currentState == idleState) {
                                callback.onPanelHidden();
                            }
                        }
                    }, 200);
                }
            });
            valueAnimator.start();
        } else {
            // Unanimated closes act only while bottomPanel is visible, and hide it and the panel
            // together.
            if (bottomPanel.getVisibility() == VISIBLE) {
                setViewVisibility(bottomPanel, GONE);
                setViewVisibility(panel, GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && currentState == idleState) {
                            callback.onPanelHidden();
                        }
                    }
                }, 200);
            }
        }
    }

    private void animateVisiblePanel(boolean animate, long delay) {
        // Closes only the first visible panel in slot order.
        for (View panel : panels) {
            if (isViewVisible(panel)) {
                animatePanelClose(animate, delay, panel);
                break;
            }
        }
    }

}
