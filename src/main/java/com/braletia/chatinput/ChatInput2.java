/*
 * A chat input bar view that inflates one of five layouts, chosen by a styled attribute, and
 * switches the area under the text field between the soft keyboard, a hold-to-record voice button
 * and three bottom panels (emoticons, a "more" grid, useful expressions) hosted in bottomLayout.
 * The KeyboardLayout listener keeps keyboardVisible and currentState up to date. showPanel reads
 * them to decide whether a panel replaces the keyboard at once or bottomLayout's height is
 * animated. The window's soft input mode is set to adjust-nothing while a panel is shown and back
 * to adjust-resize when it is hidden. Typed text that equals a known keyword loads emoticon images
 * into an external row, which hides the quick replies for five seconds through delayHandler. Sends
 * go through sendText's 800 ms throttle and shouldSendText before reaching the InputCallback,
 * which Callback maps onto other method names.
 */
package com.braletia.chatinput;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.input.EmoticonImageAdapter;
import chat.input.EmoticonPreviewAdapter;
import chat.input.MoreItemAdapter;

import com.app.model.ChatExtension;

import com.braletia.chatinput.adapter.ChatQuickReplyAdapter;
import com.braletia.chatinput.keyboard.KeyboardLayout;
import com.braletia.chatinput.tagflow.FlowLayout;
import com.braletia.chatinput.tagflow.TagAdapter;
import com.braletia.chatinput.tagflow.UsefulExpressionsLayout;
import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.EmoticonListP;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.QuickReply;
import com.app.svga.SVGAImageView;
import com.app.ui.CoreChatInput;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.views.WLinearLayoutManager;
import com.kyleduo.switchbutton.SwitchButton;

import app.detect.DetectManager;

import java.util.ArrayList;
import java.util.List;

import chat.sendvoice.ChatSource;
import chat.sendvoice.RecordButton;

import app.mention.MentionManager;

import app.api.ApiFactory;

/**
 * Registers itself on rootView as a layout change listener in initListeners and is removed again
 * in release.
 */
public class ChatInput2 extends CoreChatInput implements View.OnLayoutChangeListener {
    public ChatInput2(Context context) {
        this(context, null);
    }
    public ChatInput2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * The other two constructors end here. Field initializers run after super returns and before
     * initAttributes, so listener fields such as clickListener, textWatcher and emoticonCallback
     * already exist when initListeners binds them.
     */
    public ChatInput2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }
    /**
     * Height used for the emoticon panel; the more grid uses maxPanelHeight or minPanelHeight
     * instead, and the useful expressions panel uses a fixed 150 dp.
     */
    public int panelHeight = DisplayHelper.dp2px(220);
    /**
     * Height of the more grid when its adapter holds more than four items, e.g. six menu entries
     * give 160 dp and three give minPanelHeight (100 dp).
     */
    public int maxPanelHeight = DisplayHelper.dp2px(160);
    public int minPanelHeight = DisplayHelper.dp2px(100);
    /**
     * Duration in milliseconds of the ValueAnimator that grows or shrinks bottomLayout when a
     * panel opens or closes.
     */
    public int animDuration = 100;
    public ImageView voiceIcon;      // 语音图标
    public ImageView emoticonButton; // 表情按钮图标
    public ImageView showBottomButton;//展开底部导航按钮
    public TextView sendButton;      // 发送按钮
    /**
     * Written only by the KeyboardLayout listener; showPanel, hideKeyboardAndPanels and
     * showVoiceInput branch on it.
     */
    public boolean keyboardVisible = false; // 键盘可见性标志
    public RelativeLayout bottomLayout;
    public AnsenLinearLayout etContentContainer; //所有输入框容器，语音和文字输入框
    public EmoticonEditText contentEditText;            // 内容输入框
    public EmoticonLayout emoticonPanel;       // 表情面板
    public RecordButton voiceButton;         // 长按开始录音
    public GridView morePanel;             // 更多功能面板
    public SwitchButton barrageSwitch;
    public KeyboardLayout keyboardLayout;
    public AnsenTextView usefulExpressionsMoreButton; //常用语更多按钮
    public RecyclerView usefulExpressionsRecycler;    //常用语列表
    public RelativeLayout usefulExpressionsContainer ;//常用语列表容器
    public UsefulExpressionsLayout usefulExpressionsPanel;  //常用语面板
    public View rootView;
    /**
     * Slot 0 holds the emoticon panel, slot 1 the more grid and slot 2 the useful expressions
     * panel. A slot stays null when the inflated layout lacks that view, and every loop over the
     * array goes through isVisible, which treats null as not visible.
     */
    public View[] panels;                // 所有面板数组
    public TagAdapter<String> usefulExpressionsAdapter;
    public List<String> emoticonKeywords;  //关键字列表
    /**
     * Texts longer than this are not matched against emoticonKeywords. It starts at 0, so every
     * non-empty text counts as too long and keyword matching stays off until setKeyword_max_length
     * is called.
     */
    public int keywordMaxLength; //关键字長度
    public boolean showBottom =true;
    public boolean showVoiceButton =true;
    public String defaultHintText;
    public String checkedHintText;
    /**
     * -1 means no scene has been chosen: saveDraft then stores nothing, and matchEmoticon sends
     * "-1" as the scene of its request.
     */
    public int sceneType = -1;
    public int subType = -1;
    /**
     * currentState is statePanel while the soft keyboard is up and goes back to stateKeyboard once
     * it has gone, as the keyboard listener sets it. hidePanelWithAnimation only reports
     * onPanelHidden in the stateKeyboard state.
     */
    public int stateKeyboard = 1;
    public int statePanel = 2;
    public int currentState = stateKeyboard;
    /**
     * Both arrays limit input to 50 characters. The switch listener applies one of them only while
     * emoticonPanelShown is true.
     */
    public InputFilter[] checkedFilters = new InputFilter[]{new InputFilter.LengthFilter(50)};
    public InputFilter[] defaultFilters = new InputFilter[]{new InputFilter.LengthFilter(50)};
    public boolean emoticonPanelShown = false;
    public boolean haveSwitchButton = false;
    public boolean canOpenUsefulExpressionsPanel = false;
    public List<String> usefulExpressions; //常用语列表
    public EmoticonPreviewAdapter usefulListAdapter;
    public ChatQuickReplyAdapter quickReplyAdapter;
    public boolean showReplyList = false;
    public EmoticonImageAdapter emoticonAdapter;
    public RecyclerView emoticonRecycler;
    public RecyclerView quickRepliesRecyclerView;
    public View targetView;
    public MoreItemAdapter keyboardMenuAdapter;
    public int viewStyle = -1;
    /**
     * Used only by shouldSendText: with the barrage switch selected, the same text sent again
     * within 2000 ms of lastSendTime is dropped.
     */
    public String lastSentText = "";
    public long lastSendTime = 0;
    /**
     * Static, so the 800 ms interval is shared by every instance, although each instance keeps its
     * own lastClickTime.
     */
    public static long clickIntervalMillis = 800;
    /**
     * Message 1 is the five-second timer that matchEmoticon and the emoticon row's scroll listener
     * restart. When it fires, the emoticon row is hidden and the quick replies may come back. The
     * no-argument Handler binds to the looper of the thread that builds the view.
     */
    public Handler delayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is acted on; callers remove pending code-1 messages before
            // posting a new one, so at most one timer is pending.
            if (msg.what == 1){
                updateReplyPanelVisibility();
            }
        }
    };
    /**
     * Forwards the quick reply row's events to the callback; each one is dropped while no callback
     * is set.
     */
    public ChatQuickReplyAdapter.QuickReplyListener quickReplyListener = new ChatQuickReplyAdapter.QuickReplyListener() {
        @Override
        public void onReplyClick(QuickReply reply) {
            if (callback != null){
                callback.onQuickReplySelected(reply);
            }
        }

        @Override
        public void onAddClick() {
            if (callback != null){
                callback.onQuickReplyMore();
            }
        }

        @Override
        public void onAddItemAttached(View view) {
            if (callback != null){
                callback.onQuickReplyViewClick(view);
            }
        }
    };

    /**
     * After an image is chosen, the callback gets it first, then the keyword row is hidden and
     * quick replies may reappear at once, without waiting for the timer.
     */
    public EmoticonImageAdapter.OnEmoticonSelectListener emoticonClickListener =new EmoticonImageAdapter.OnEmoticonSelectListener() {
        @Override
        public void onEmoticonSelected(EmoticonImage emoticon) {
            if (callback != null){
                callback.onEmoticonSelected(emoticon);
            }
            updateReplyPanelVisibility();
        }
    };

    /**
     * Does nothing when the inflated layout has no quick reply row, so quickReplyAdapter stays
     * null and onResume tries again. The row scrolls horizontally.
     */
    public void initQuickReplies() {
        if (quickRepliesRecyclerView != null) {
            quickReplyAdapter = new ChatQuickReplyAdapter(getContext());
            WLinearLayoutManager layoutManager = new WLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            quickRepliesRecyclerView.setLayoutManager(layoutManager);
            quickReplyAdapter.setListener(quickReplyListener);
            quickRepliesRecyclerView.setAdapter(quickReplyAdapter);
        }
    }

    /** Brings the input up to date when its screen comes back: the quick replies are set up if not done yet. */
    public void onResume() {
        // The adapter is null only while the layout has no quick reply row, because
        // initQuickReplies creates it whenever the row exists.
        if (quickReplyAdapter == null) {
            initQuickReplies();
        }
    }

    public void hideQuickReplies() {
        if (quickRepliesRecyclerView != null) {
            quickRepliesRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the quick replies only when the adapter has items and setShowReplyList(true) was
     * called; it never hides them. The keyword emoticon row is hidden either way, if it is
     * visible.
     */
    public void updateReplyPanelVisibility() {
        if (quickRepliesRecyclerView != null && quickReplyAdapter != null && quickReplyAdapter.getItemCount() > 0 && showReplyList) {
            quickRepliesRecyclerView.setVisibility(VISIBLE);
        }
        if (emoticonRecycler != null && emoticonRecycler.getVisibility() == View.VISIBLE) {
            setVisibilitySafe(emoticonRecycler, View.GONE);
        }
    }
    /**
     * Events the bar reports to its owner; a single instance is held in the callback field.
     */
    public interface InputCallback {
        void onTextChanged2(CharSequence s);

        /** A bottom panel (emoticons, more, useful expressions) was opened. */
        default void onPanelShown(View panel) {
            // The default fans the panel event out to two other names, so an implementer can
            // override any of the three.
            onKeyboardShown(panel);
            onPanelShown();
        }

        void onPanelHidden();
        /**
         * Can arrive several times: from initListeners, setCallback, onAttachedToWindow and every
         * layout pass of the text field.
         */
        void onReady();
        default void onKeyboardShown() {
        }

        void onKeyboardHidden();
        /**
         * barrageSwitch is 1 when the layout has a switch and it is checked, otherwise 0.
         * mentionIds is what MentionManager extracted from the text field before the send.
         */
        void onSendMessage(int barrageSwitch, String content,String mentionIds);
        default void onAssistantClick() {
        }
        /**
         * The default passes the reply on under its other name, onQuickReplyClick.
         */
        default void onQuickReplySelected(QuickReply quickReply) {
            onQuickReplyClick(quickReply);
        }
        /**
         * Fired by the atv_common_words view.
         */
        void onCommonWordsClick();
        void onEmoticonSelected(EmoticonImage emoticon);

        default void onQuickReplyViewClick(View view) {
        }

        default void onQuickReplyMore() {
        }

        // The names the group chat widget implements.

        /** The opened panel (see onPanelShown(View)). */
        default void onKeyboardShown(View panel) {
        }

        default void onPanelShown() {
        }

        default void onInputClick() {
        }

        default void onToolClick(View view) {
        }

        default void onQuickReplyClick(QuickReply reply) {
        }

        default void onInputCleared() {
        }
    }

    /**
     * The input callback under the names the family chat widget implements; each InputCallback
     * event is handed to them.
     */
    public interface Callback extends InputCallback {

        default void onShowPanel(View panel) {
        }

        default void onHidePanel() {
        }

        default void onInputReady() {
        }

        default void onShowSoftInput() {
        }

        default void onSend(int barrageSwitch, String content, String mentionIds) {
        }

        default void onTextChanged(CharSequence text) {
        }

        default void onEmoticonClick(EmoticonImage emoticon) {
        }

        /** Editing of the common words / quick replies was asked for. */
        default void onQuickReplyEdit() {
        }

        default void onVoiceClick() {
        }

        default void onMoreClick(View view) {
        }

        default void onKeyboardClick() {
        }

        default void onSwitchClick() {
        }

        // Buttons of the other input bar version the group chat widget (com.cyretor.groupchat)
        // implements; this bar routes its tools through setKeyboardMenus instead.

        default void onImageClick() {
        }

        default void onVideoClick() {
        }

        default void call() {
        }

        default void onFileClick() {
        }

        default void onRecordClick() {
        }

        default void onCallClick() {
        }

        default void onShareClick() {
        }

        default void onStickerClick() {
        }

        default void onAudioCallClick() {
        }

        default void onGiftClick() {
        }

        default void onSettingsClick() {
        }

        default void onRulesClick() {
        }

        /**
         * Each override below routes an InputCallback event to its Callback name. Because
         * onPanelShown(View) is overridden here, a Callback implementer no longer gets
         * onKeyboardShown(View) or onPanelShown() unless it calls them itself.
         */
        @Override
        default void onTextChanged2(CharSequence s) {
            onTextChanged(s);
        }

        @Override
        default void onPanelShown(View panel) {
            onShowPanel(panel);
        }

        @Override
        default void onPanelHidden() {
            onHidePanel();
        }

        @Override
        default void onReady() {
            onInputReady();
        }

        @Override
        default void onKeyboardShown() {
            onShowSoftInput();
        }

        /**
         * Left empty for Callback implementers: keyboard hiding has no renamed counterpart here.
         */
        @Override
        default void onKeyboardHidden() {
        }

        @Override
        default void onSendMessage(int barrageSwitch, String content, String mentionIds) {
            onSend(barrageSwitch, content, mentionIds);
        }

        @Override
        default void onCommonWordsClick() {
            onQuickReplyEdit();
        }

        @Override
        default void onEmoticonSelected(EmoticonImage emoticon) {
            onEmoticonClick(emoticon);
        }
    }

    /**
     * viewStyle picks the layout: 0 default, 1 live, 2 dynamic, 3 group, 4 service. An absent
     * attribute gives -1 and falls to the default layout, but viewStyle stays -1, which is the
     * only value for which setSupportLoveTree shows its red dot.
     */
    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatInput2);
        viewStyle = ta.getInt(R.styleable.ChatInput2_initialViewStyle, -1);
        int layoutId;
        switch (viewStyle) {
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
            default:
                layoutId = R.layout.layout_chat_input_default;
                break;
        }

        // With attachToRoot true, inflate returns the parent, so rootView is this view; lookups
        // through rootView and through findViewById search the same tree.
        rootView =LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        contentEditText = rootView.findViewById(R.id.et_content);
        etContentContainer = rootView.findViewById(R.id.all_et_content_container);
        voiceIcon = findViewById(R.id.iv_voice);
        voiceButton = findViewById(R.id.btn_voice);
        emoticonPanel = rootView.findViewById(R.id.el_emoticon_panel);
        emoticonButton = findViewById(R.id.iv_emoticon);
        sendButton = findViewById(R.id.tv_send);
        ImageView giftButton = findViewById(R.id.iv_send_redpacket);
        showBottomButton = findViewById(R.id.iv_show_bottom);
        morePanel = findViewById(R.id.gv_more_panel);
        barrageSwitch = findViewById(R.id.sb_barrage_switch);
        keyboardLayout = findViewById(R.id.keyboard_layout);  // 绑定KeyboardLayout
        usefulExpressionsMoreButton = findViewById(R.id.atv_useful_expressions_more);
        usefulExpressionsRecycler = findViewById(R.id.rv_useful_expressions);
        usefulExpressionsContainer = findViewById(R.id.rl_useful_expressions_container);
        usefulExpressionsPanel = findViewById(R.id.uel_useful_expressions_panel);
        bottomLayout = findViewById(R.id.rl_bottom);
        quickRepliesRecyclerView = findViewById(R.id.quick_replies_recyclerview);

        // Runs before initListeners, so the quick reply adapter exists when the keyboard listener
        // first calls updateReplyPanelVisibility.
        initQuickReplies();

        // The panels array must be filled before any listener can fire, since getOpenPanel and the
        // panel loops read it.
        initPanelViews();
        initListeners();// 初始化监听器
        ta.recycle();
        // The counter is reset on every construction and incremented once per text change in
        // afterTextChanged.
        DetectManager.getShared().resetCount();
    }

    /**
     * The array always has three slots, whether or not each panel exists in the layout.
     */
    public final void initPanelViews() {
        // 获取所有面板
        panels = new View[3];
        if (emoticonPanel != null) panels[0] = emoticonPanel;
        if (morePanel != null) panels[1] = morePanel;
        if (usefulExpressionsPanel != null) panels[2] = usefulExpressionsPanel;
    }


    /**
     * Returns early when the row or the list is missing or empty. Otherwise it fills a horizontal
     * row whose item taps reach clickListener's tv_item branch. The more button and the flow panel
     * adapter are set up only when setCanOpenUEPanelView(true) was called earlier, because the
     * flag is read here and not afterwards.
     */
    public final void initUsefulExpressions() {
        if (usefulExpressionsRecycler == null || usefulExpressions == null || usefulExpressions.isEmpty()) {
            return;
        }
        usefulListAdapter = new EmoticonPreviewAdapter(usefulExpressions, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        usefulExpressionsRecycler.setLayoutManager(layoutManager);
        usefulExpressionsRecycler.setAdapter(usefulListAdapter);
        usefulListAdapter.setItemClickListener(clickListener);
        setVisibilitySafe(usefulExpressionsContainer,View.VISIBLE);
        setVisibilitySafe(usefulExpressionsRecycler,View.VISIBLE);
        setVisibilitySafe(usefulExpressionsMoreButton,getCanOpenUEPanelView() ? View.VISIBLE : View.GONE);
        if (getCanOpenUEPanelView()){
            initUsefulExpressionsAdapter();
        }
    }

    /**
     * Builds one tag view per expression. A tag tap sends that expression through sendText, so the
     * throttle applies and the text field may be cleared, as with a typed send.
     */
    public final void initUsefulExpressionsAdapter() {
        usefulExpressionsAdapter = new TagAdapter<String>(usefulExpressions) {
            @Override
            public View getView(FlowLayout parent, int position, String expression) {
                // The item layout's root is cast to RelativeLayout, so
                // item_useful_expressions_item must keep a RelativeLayout root with a tv_item
                // child.
                RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(ChatInput2.this.getContext())
                        .inflate(R.layout.item_useful_expressions_item, usefulExpressionsPanel, false);

                TextView textView = itemView.findViewById(R.id.tv_item);
                textView.setText(expression);
                return itemView;
            }
        };
        usefulExpressionsPanel.setAdapter(usefulExpressionsAdapter);
        usefulExpressionsPanel.setOnTagClickListener(new UsefulExpressionsLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                sendText(usefulExpressions.get(position));
                return true;
            }
        });
    }

    /**
     * Binds every listener once. keyboardLayout is used without a null check, so each of the five
     * layouts must provide keyboard_layout.
     */
    public void initListeners() {
        rootView.addOnLayoutChangeListener(this);
        // 绑定事件
        setAccessibilityDelegate(voiceButton);
        setClickListener(showBottomButton,clickListener);
        setClickListener(sendButton, clickListener);
        setClickListener(emoticonButton, clickListener);
        setClickListener(usefulExpressionsMoreButton,clickListener);
        setClickListener(voiceIcon,clickListener);
        setClickListener(contentEditText, clickListener); // 绑定 et_content 点击事件
        // 表情面板回调
        if (emoticonPanel != null) {
            emoticonPanel.setCallback(emoticonCallback);
        }
        // 输入框监听
        if (contentEditText != null) {
            setAccessibilityDelegate(contentEditText);
            contentEditText.addTextChangedListener(textWatcher);
            contentEditText.setOnEditorActionListener(editorActionListener);
            contentEditText.setOnLayoutComplete(layoutCompleteListener);
        }
        //开关监听
        if (barrageSwitch != null) {
            barrageSwitch.setOnCheckedChangeListener(switchCheckedListener);
        }

        //键盘监听，是否显示，高度
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardStateChanged(boolean isVisible, int keyboardHeight) {
                // Keyboard gone while in statePanel: onPanelHidden is reported only if no bottom
                // panel replaced the keyboard, then the state returns to stateKeyboard and quick
                // replies may show again. Keyboard up while in stateKeyboard: the state moves to
                // statePanel.
                keyboardVisible = isVisible;
                if (currentState == statePanel && !isVisible) {
                    if (callback != null && getOpenPanel() == null) {
                        callback.onPanelHidden();
                    }
                    currentState = stateKeyboard;
                    updateReplyPanelVisibility();
                } else if (currentState == stateKeyboard && isVisible) {
                    currentState = statePanel;
                }
            }
        });

        // These toolbar icons are optional per layout. Their taps are turned into menu type
        // strings in clickListener and handed to the more menu's item listener.
        setClickListenerById(R.id.iv_assistant, clickListener);
        setClickListenerById(R.id.iv_camera, clickListener);
        setClickListenerById(R.id.iv_image, clickListener);
        setClickListenerById(R.id.iv_call, clickListener);
        setClickListenerById(R.id.iv_gift, clickListener);
        setClickListenerById(R.id.atv_common_words, clickListener);
        setClickListenerById(R.id.iv_send_redpacket, clickListener);

        if (callback != null) {
            callback.onReady();
        }


    }



    // 延迟获取语音图标在窗口中的位置
    public void requestVoiceButtonLocation(final LocationCallback callback) {
        // The 200 ms delay gives layout time to place the icon before its window position is read.
        // When the layout has no voice icon, the callback gets {-1, -1}.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[]{-1, -1};
                if (voiceIcon != null) {
                    voiceIcon.getLocationInWindow(location);
                }
                if (callback != null) {
                    callback.onLocation(location);
                }
            }
        }, 200);
    }

    public interface LocationCallback {
        void onLocation(int[] xy);
    }

    /**
     * Must run before the more button is tapped, since toggleBottomPanel reads morePanel's adapter
     * count. The given item listener is also reused by the toolbar icons through
     * setGvMorePanelViewOnClickListener.
     */
    public void setKeyboardMenus(List<ChatExtension> menus,MoreItemAdapter.OnItemClickListener itemClickListener) {
        keyboardMenuAdapter = new MoreItemAdapter(getContext(), menus);
        keyboardMenuAdapter.setItemClickListener(itemClickListener);
        morePanel.setAdapter(keyboardMenuAdapter);
    }

    /**
     * When supported, the red dot on the more button is shown only for viewStyle -1 and only until
     * the flower has been clicked once. The menu is redrawn so its items can reflect the state;
     * when not supported, the dot is made invisible.
     */
    public void setSupportLoveTree(boolean isSupport) {
        if (isSupport){
            if (viewStyle == -1 && !hasClickedLoveFlower()){
                setViewVisibilityById(R.id.view_more_point,View.VISIBLE);
            }
            if (keyboardMenuAdapter != null){
                keyboardMenuAdapter.notifyDataSetChanged();
            }
        }else {
            setViewVisibilityById(R.id.view_more_point,View.INVISIBLE);
        }
    }
    /**
     * Runs handleTouch without a toolbar container, so only the area above this view counts as
     * outside.
     */
    public boolean onTouch(MotionEvent touchEvent){
        return handleTouch(touchEvent,null);
    }

    public void setViewVisibilityById(int id,int visibility) {
        View view = findViewById(id);
        if (view != null){
            setVisibilitySafe(view,visibility);
        }
    }

    /**
     * Acts only for the menu id "call" and loads resId into the call icon as its SVGA source.
     */
    public void setCallIconState(String menuId,String resId){
        if (TextUtils.equals(menuId,"call")){
            SVGAImageView callIcon = findViewById(R.id.iv_call);
            if (callIcon != null){
                callIcon.applySource(resId);
            }
        }
    }
    /**
     * Stored under "love_flower_click" in SPManager, so it persists across launches;
     * onLoveFlowerClick is the only code here that sets it.
     */
    public boolean hasClickedLoveFlower(){
        return SPManager.getInstance().getBoolean("love_flower_click",false);
    }

    /**
     * Marks the flower as clicked for good, hides the red dot and redraws the menu.
     */
    public void onLoveFlowerClick() {
        SPManager.getInstance().putBoolean("love_flower_click",true);
        setViewVisibilityById(R.id.view_more_point,View.INVISIBLE);
        if (keyboardMenuAdapter != null){
            keyboardMenuAdapter.notifyDataSetChanged();
        }
    }

    public View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty raw text stops here. A field of only spaces passes this check, trims to "",
            // and sendText then stamps the throttle but never calls onSendMessage, because the
            // text is empty.
            if (v.getId() == R.id.tv_send) {
                Editable editable = contentEditText.getText();
                if (editable == null) {
                    return;
                }
                if (TextUtils.isEmpty(editable.toString())){
                    return;
                }
                String text = contentEditText.getText().toString().trim();
                sendText(text);
            } else if (v.getId() == R.id.iv_voice) {
                // A selected voice icon means voice mode is on, so a second tap leaves it and
                // brings the keyboard back through hideInputPanels.
                if (voiceIcon.isSelected()) {
                    hideInputPanels();
                }else {
                    showVoiceInput();

                }
            } else if (v.getId() == R.id.iv_emoticon) {
                onEmoticonButtonClick();
            } else if (v.getId() == R.id.et_content) {
                hideInputPanels();
            } else if (v.getId() == R.id.iv_show_bottom) {
                toggleBottomPanel();
            } else if (v.getId() == R.id.atv_useful_expressions_more) {
                showUsefulExpressionsPanel();
            } else if (v.getId() == R.id.tv_item) {
                String text = ((TextView) v).getText().toString().trim();
                sendText(text);
            } else if (v.getId() == R.id.iv_assistant) {
                onAssistantClick();
            } else if (v.getId() == R.id.iv_camera) {
                // Toolbar icons map to menu types: camera to "camera", image to "image", call to
                // "conversation", gift to "gift" and the red packet icon to "send_redpacket".
                setGvMorePanelViewOnClickListener("camera");
            } else if (v.getId() == R.id.iv_image) {
                setGvMorePanelViewOnClickListener("image");
            } else if (v.getId() == R.id.iv_call) {
                setGvMorePanelViewOnClickListener("conversation");
            } else if (v.getId() == R.id.iv_gift) {
                setGvMorePanelViewOnClickListener("gift");
            } else if (v.getId() == R.id.iv_send_redpacket) {
                setGvMorePanelViewOnClickListener("send_redpacket");
            } else if (v.getId() == R.id.atv_common_words) {
                if (callback != null) {
                    callback.onCommonWordsClick();
                }
            }
        }
    };
    //点击按钮，展示底部导航，下再次点击可以收起
    public final void toggleBottomPanel() {
        // The selected flag is flipped before showPanel, and showPanel collapses the grid if it is
        // already open, so two taps open and then close it. Passing false for requestFocus leaves
        // the text field unfocusable while the grid is shown.
        setSelectedSafe(showBottomButton, !showBottomButton.isSelected());
        setSelectedSafe(emoticonButton,false);
        setSelectedSafe(voiceIcon,false);
        int gridviewMorePanelHeight;
        if (morePanel.getAdapter().getCount() > 4) {
            gridviewMorePanelHeight = maxPanelHeight;
        } else {
            gridviewMorePanelHeight = minPanelHeight;
        }
        showPanel(morePanel, gridviewMorePanelHeight, false);
    }

    /**
     * Clears the three toggle icons and opens the flow panel at a fixed 150 dp, with the text
     * field unfocusable.
     */
    public final void showUsefulExpressionsPanel() {
        setSelectedSafe(emoticonButton,false);
        setSelectedSafe(voiceIcon,false);
        setSelectedSafe(showBottomButton,false);
        showPanel(usefulExpressionsPanel, DisplayHelper.dp2px(150), false);
    }



    /**
     * Routes the emoticon panel's taps to the text field: delete sends a backspace, and a tapped
     * emoticon is handed to insertEmoticon.
     */
    public EmoticonLayout.EmoticonCallback emoticonCallback = new EmoticonLayout.EmoticonCallback() {
        @Override
        public void onDeleteClick() {
            contentEditText.sendBackspace();
        }

        @Override
        public void onEmoticonClick(Emoticon emoticon) {
            contentEditText.insertEmoticon(emoticon);
        }
    };

    //开关监听事件
    public CompoundButton.OnCheckedChangeListener switchCheckedListener =new CompoundButton.OnCheckedChangeListener() {
        // Swaps the hint between the checked and default texts. The 50-character filter sets are
        // swapped only while emoticonPanelShown is true.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            setHint(isChecked ? getCheckedHintText() : getDefaultHintText());
            if (emoticonPanelShown){
                setFilters(isChecked ? checkedFilters : defaultFilters);
            }
        }

    };

    /**
     * Returns false even after sending, so the editor still runs its own handling of the action.
     */
    public TextView.OnEditorActionListener editorActionListener =new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (contentEditText.getText() != null) {
                    String text = contentEditText.getText().toString().trim();
                    sendText(text);
                }
            }
            return false;
        }
    };

    public TextWatcher textWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: "a\n\nb" has its first pair at index 1, so characters 0..1 ("a\n") are
            // joined with those from index 3 ("b"), giving "a\nb".
            if (s != null && s.toString().contains("\n\n")) {
                // Typing Enter onto a newline gives "\n\n"; dropping one newline of the first pair
                // keeps at most one blank line, and setText re-enters this watcher with the trimmed
                // text, so the check and the callbacks run again on the new value.
                int index = s.toString().indexOf("\n\n");
                s = TextUtils.concat(s.subSequence(0, index + 1), s.subSequence(index + 2, s.length()));
                contentEditText.setText(s);
                placeCursorAtEnd();
                return;
            }
            // Reached only for text without a double newline, so the callback and emoticon
            // matching see each final value once.
            if (callback != null) {
                callback.onTextChanged2(s);
            }
            matchEmoticon(s);
        }
        @Override
        public void afterTextChanged(Editable s) {
            // The send button shows only for text with something other than whitespace: "  " hides
            // it, while " x" shows it.
            if (!TextUtils.isEmpty(s) && s.toString().trim().length() > 0) {
                setVisibilitySafe(sendButton, View.VISIBLE);
            } else {
                setVisibilitySafe(sendButton, View.GONE);
            }
            DetectManager.getShared().incrementCount();
        }
    };

    /**
     * The whole text must equal a keyword, not merely contain one. Example with keywordMaxLength 4
     * and keywords ["hi"]: "hi" loads images, "hello" (5 chars) is skipped, and "hey" falls to
     * updateReplyPanelVisibility. Empty text returns before touching any row, so clearing the
     * field leaves the emoticon row up until the timer fires.
     */
    public final void matchEmoticon(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (emoticonRecycler == null) {
            return;
        }
        if (emoticonKeywords == null) {
            return;
        }
        if (emoticonKeywords.size() <= 0) {
            return;
        }
        if (text.length() > keywordMaxLength){
            MLog.d("matchtag", "输入内容超过最大长度,不匹配表情:" + keywordMaxLength);
            return;
        }
        // setKeyword is called before the request, so the adapter holds the keyword while the
        // images load.
        if (emoticonKeywords.contains(text.toString())) {
            if (emoticonAdapter != null){
                emoticonAdapter.setKeyword(text.toString());
            }

            // The request carries the keyword and sceneType as text; the callback below drops
            // null, failed or empty results without changing any view.
            ApiFactory.getChatApi().loadEmoticons(text.toString(), String.valueOf(sceneType), new RequestDataCallback<EmoticonListP>() {
                @Override
                public void dataCallback(EmoticonListP responseResult) {
                    if (responseResult == null) {
                        return;
                    }
                    if (!responseResult.isSuccess()) {
                        return;
                    }
                    if (responseResult.getEmoticons() == null) {
                        return;
                    }
                    if (responseResult.getEmoticons().size() <= 0) {
                        return;
                    }
                    // Images with no content take the keyword as their content, so a chosen image
                    // always carries some text.
                    for (EmoticonImage emoticonImage : responseResult.getEmoticons()) {
                        if (TextUtils.isEmpty(emoticonImage.getContent())) {
                            emoticonImage.setContent(text.toString());
                        }
                    }
                    // Results are shown even if the user has since typed something else; the
                    // keyword is read from text captured at request time.
                    emoticonAdapter.setImages(responseResult.getEmoticons());
                    setVisibilitySafe(emoticonRecycler, View.VISIBLE);
                    // A new result starts at the first image, hides the quick replies and restarts
                    // the five-second timer that brings them back.
                    emoticonRecycler.scrollToPosition(0);
                    if (quickRepliesRecyclerView != null){
                        quickRepliesRecyclerView.setVisibility(GONE);
                    }
                    delayHandler.removeMessages(1);
                    delayHandler.sendEmptyMessageDelayed(1, 5000);
                }
            });
        }else {
            updateReplyPanelVisibility();
        }
    }

    /**
     * Read only by the switch listener, to decide whether toggling the switch also swaps the input
     * filters.
     */
    public void setEmoticonPanelShown(boolean emoticonPanelShown) {
        this.emoticonPanelShown = emoticonPanelShown;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }


    // 显示指定面板
    public final void showPanel(final View targetPanel, final int newHeight, boolean requestFocus) {
        // Three cases. With the keyboard up, the panel replaces it at once at full height. With
        // another panel open, that panel is hidden and the target appears with an enter animation;
        // the soft input mode is left as it is. Otherwise: voice mode is left and the panel is
        // animated open, or an already visible target is collapsed and the method returns without
        // a callback, or the target is animated open. requestFocus true keeps the field focusable
        // and focused, and false makes it unfocusable.
        if (keyboardVisible) {
            setPanelHeightAnimated(false, 0, targetPanel, newHeight);
        } else if (isOtherPanelVisible(targetPanel)) {
            setInputFocusable(!requestFocus);
            hideAllPanels(true);
            ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
            params.height = newHeight;
            bottomLayout.setLayoutParams(params);
            setVisibilitySafe(targetPanel, View.VISIBLE);
            Animation bottomEnterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.chatinput_bottom_enter);
            targetPanel.startAnimation(bottomEnterAnimation);
        } else {
            if (isVisible(voiceButton)){
                setSelectedSafe(voiceIcon,false);
                setVisibilitySafe(voiceButton,View.GONE);// 隐藏语音按钮
                setUsefulPanelVisible(true);
                setInputFocusable(!requestFocus);
                setPanelHeightAnimated(true, animDuration, targetPanel, newHeight);
            }else if (isVisible(targetPanel)) {
                hidePanelWithAnimation(true, animDuration, targetPanel);
                return;
            } else {
                setInputFocusable(!requestFocus);
                setPanelHeightAnimated(true, animDuration, targetPanel, newHeight);
            }
        }
        // 通知回调
        if (callback != null) {
            // Reached on each opening path; the collapse path returned earlier, so closing a panel
            // by its own button never reports onPanelShown.
            callback.onPanelShown(targetPanel);
        }
    }

    /**
     * Never returns null, so setHint always receives a string here.
     */
    public String getDefaultHintText() {
        return defaultHintText == null?"" : defaultHintText;
    }

    public String getCheckedHintText() {
        return checkedHintText == null ? "" :checkedHintText;
    }
    /**
     * The draft key joins sceneType and subType, e.g. scene 2 with sub type -1 reads
     * "lastContent2-1". Setting the text runs the text watcher, so the callback and keyword
     * matching see the restored draft.
     */
    public void switchScene(int sceneType,int subType) {
        this.sceneType = sceneType;
        this.subType = subType;
        String saveContent = SPManager.getInstance().getString("lastContent" + sceneType + subType);
        if (TextUtils.isEmpty(saveContent)) {
            contentEditText.setText("");
        }
        else {
            contentEditText.setText(saveContent);
        }
        placeCursorAtEnd();
    }
    /**
     * The selected state of the emoticon icon is the toggle. Opening passes requestFocus true, so
     * the field keeps its cursor for insertEmoticon; the voice and more icons are cleared in both
     * cases.
     */
    public void onEmoticonButtonClick() {
        if (isViewSelected(emoticonButton)) {
            hideInputPanels();
            setSelectedSafe(emoticonButton,false);
        } else {
            showPanel(emoticonPanel, panelHeight, true);
            setSelectedSafe(emoticonButton,true);
        }
        setSelectedSafe(voiceIcon,false);
        setSelectedSafe(showBottomButton,false);
    }

    /**
     * An open panel is removed 300 ms after the keyboard has been asked for, through
     * hidePanelRunnable, which hides it without animation. Voice mode is left when no panel is
     * open. showSoftInput runs in every case.
     */
    public void hideInputPanels() {
        View visibleFragment = getOpenPanel();
        setSelectedSafe(showBottomButton,false);
        setSelectedSafe(emoticonButton,false);
        setSelectedSafe(voiceIcon,false);
        if (visibleFragment != null) {
            if (hidePanelRunnable != null) {
                visibleFragment.postDelayed(hidePanelRunnable, 300);
            }
            setSelectedSafe(emoticonButton,false);
        }else if (isVisible(voiceButton)){
            setSelectedSafe(voiceIcon,false);
            setVisibilitySafe(voiceButton, View.GONE); // 隐藏语音按钮
            setUsefulPanelVisible(true);
        }
        showSoftInput();
    }

    /**
     * With the keyboard up, only the keyboard is hidden, which also makes the field unfocusable.
     * Otherwise the open panel, if any, is collapsed with animation. The three toggle icons are
     * cleared either way.
     */
    public void hideKeyboardAndPanels() {
        MLog.i("inputtag", "hideSoftInput");
        if (keyboardVisible) {
            hideSoftInput();
        } else if (getOpenPanel() != null) {
            showMorePanel(true, animDuration);
        }
        setSelectedSafe(voiceIcon,false);
        setSelectedSafe(showBottomButton,false);
        setSelectedSafe(emoticonButton,false);
    }

    /** After a send or a tap outside: closes the keyboard and any open panel. */
    public void resetInputPanels() {
        // Same as hideKeyboardAndPanels.
        hideKeyboardAndPanels();
    }

    /** Puts the cursor in the text field and opens the keyboard, e.g. to reply to a comment. */
    public void focusChatInput() {
        // showSoftInput makes the field focusable and focused again as its first step.
        if (contentEditText != null) {
            contentEditText.requestFocus();
        }
        showSoftInput();
    }

    /** Same as requestVoiceButtonLocation. */
    public void requestLocation(final LocationCallback callback) {
        requestVoiceButtonLocation(callback);
    }

    /**
     * Replaces any filters on the field with a single length limit of maxEms characters, e.g.
     * setMaxEms(100) drops the 50-character filter sets if they were applied.
     */
    public void setMaxEms(int maxEms) {
        if (contentEditText != null) {
            contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
        }
    }

    /**
     * Posted by hideInputPanels on the open panel's own queue.
     */
    public Runnable hidePanelRunnable =new Runnable() {
        @Override
        public void run() {
            hideMorePanel();
        }
    };
    /**
     * Hides the first visible panel at once, with no animation.
     */
    public final void hideMorePanel() {
        showMorePanel(false, 0);
    }

    // 显示键盘
    public void showSoftInput() {
        // Focus comes first, because the input method manager shows the keyboard for a focused
        // view. Returns quietly when the service is unavailable, and then no onKeyboardShown is
        // reported.
        setInputFocusable(false);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(contentEditText, 0);
        if (callback != null) {
            callback.onKeyboardShown();
        }
    }

    // 隐藏键盘
    public void hideSoftInput() {
        // The one-argument form is called with true here, leaving the field unfocusable. A tap on
        // the field then goes to clickListener's et_content branch, whose showSoftInput makes it
        // focusable again.
        hideSoftInput(true);
    }
    /**
     * Pass false to keep the field focused, as setPanelHeightAnimated does when a panel takes the
     * keyboard's place. onKeyboardHidden is reported after the request, not after the keyboard has
     * actually gone.
     */
    public void hideSoftInput(boolean disableEditText) {
        setInputFocusable(disableEditText);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        if (callback != null) {
            callback.onKeyboardHidden();
        }
    }

    /**
     * disableEditText: true makes the edit box unfocusable, false makes it focusable and requests
     * focus.
     */
    public final void setInputFocusable(boolean disableEditText) {
        // Both flags are changed together, so touch cannot focus the field while it is disabled.
        contentEditText.setFocusable(!disableEditText);
        contentEditText.setFocusableInTouchMode(!disableEditText);
        if (!disableEditText) {
            contentEditText.requestFocus();
        }
    }

    /**
     * An empty field leaves the selection as it is.
     */
    public void placeCursorAtEnd() {
        if (contentEditText.getText() != null && contentEditText.getText().length() > 0) {
            contentEditText.setSelection(contentEditText.getText().length());
        }
    }

    // 修改所在 Activity 窗口的软键盘模式，值未变时不重复设置
    public final void setSoftInputMode(int softInputMode) {
        // Does nothing while the activity is finishing, and writes the window attributes only when
        // the mode actually changes.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            if (attributes.softInputMode != softInputMode) {
                attributes.softInputMode = softInputMode;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    // 设置面板高度并应用动画/即时切换
    public final void setPanelHeightAnimated(boolean useAnim, long duration, final View targetPanel, final int newHeight) {
        // While a panel sits where the keyboard was, the window must not resize, or the layout
        // would jump as the keyboard goes away.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Animated: bottomLayout grows from 0 to newHeight. Instant: the height is set at once and
        // the keyboard is hidden with the field still focusable, which is the keyboard-to-panel
        // swap in showPanel.
        if (useAnim) {
            showPanelWithAnimation(targetPanel, newHeight, duration);
        } else {
            ViewGroup.LayoutParams bottomParams = bottomLayout.getLayoutParams();
            bottomParams.height = newHeight;
            bottomLayout.setLayoutParams(bottomParams);

            setVisibilitySafe(bottomLayout, View.VISIBLE);
            setVisibilitySafe(targetPanel, View.VISIBLE);
            hideSoftInput(false);
        }
    }
    // 以动画展开底部区域并显示指定面板
    public final void showPanelWithAnimation(final View targetPanel, int newHeight, long duration) {
        // Example: a 220 dp emoticon panel at animDuration 100 grows bottomLayout from 0 to 220 dp
        // over 100 ms. Visibility is set at animation start so the growing area is drawn from the
        // first frame.
        ValueAnimator animator = ValueAnimator.ofInt(0, newHeight);
        addHeightAnimatorUpdate(animator, bottomLayout);
        animator.setDuration(duration);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                setVisibilitySafe(bottomLayout, View.VISIBLE);
                setVisibilitySafe(targetPanel, View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
            }
        });
        animator.start();
    }
    // 隐藏当前可见的面板
    public final void showMorePanel(final boolean useAnim, final long duration) {
        // Hides only the first visible panel in slot order (emoticon, more, useful expressions)
        // and stops; the three show paths keep at most one panel visible.
        for (final View panel : panels) {
            if (isVisible(panel)) {
                hidePanelWithAnimation(useAnim, duration, panel);
                break;
            }
        }
    }

    // 隐藏面板，可选动画
    public final void hidePanelWithAnimation(boolean useAnim, long duration, final View targetPanel) {
        // Resizing is restored when the panel goes so the next keyboard pushes the content up
        // again.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Animated: bottomLayout shrinks from the panel's current height to 0 and stays VISIBLE at
        // zero height, while the panel becomes GONE at the end. Instant: both are set GONE, but
        // only if bottomLayout was visible.
        if (useAnim) {
            ValueAnimator animator = ValueAnimator.ofInt(targetPanel.getHeight(), 0);

            addHeightAnimatorUpdate(animator, bottomLayout);

            animator.setDuration(duration);

            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    setVisibilitySafe(targetPanel, View.GONE);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // onPanelHidden follows 200 ms later, and only while the state is
                            // still stateKeyboard; if the keyboard has come up meanwhile, the
                            // report is skipped.
                            if (callback != null && currentState == stateKeyboard) {
                                callback.onPanelHidden();
                            }
                        }
                    }, 200);
                }
            });
            animator.start();
        } else {
            // When bottomLayout is already hidden, nothing changes and no onPanelHidden is
            // reported.
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                setVisibilitySafe(bottomLayout,View.GONE);
                setVisibilitySafe(targetPanel, View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && currentState == stateKeyboard) {
                            callback.onPanelHidden();
                        }
                    }
                }, 200);
            }
        }
    }



    /**
     * On every frame, the animated int is written into targetView's layout height, which triggers
     * a new layout pass at that height.
     */
    public void addHeightAnimatorUpdate(ValueAnimator animator, final View targetView) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                params.height = height;
                targetView.setLayoutParams(params);
            }
        });
    }

    /**
     * Reacts to ACTION_DOWN only and returns true when it consumed the touch. Example: with the
     * emoticon panel open, a tap above this view collapses the panel, makes the field unfocusable
     * and returns true. With only the keyboard up, the keyboard is hidden unless the tap lands on
     * targetView, the keyword emoticon row, and true is returned either way.
     */
    public boolean handleTouch(MotionEvent ev, View toolbarContainer) {
        int action = ev.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            return false;
        }

        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        // Raw coordinates are screen coordinates, matching the getLocationOnScreen position used
        // by isPointInView.
        boolean targetContainsTouch = isPointInView(targetView, x, y);
        if (isAnyPanelShowing() && isTouchOutside(ev, toolbarContainer)) {
            View openPanel = getOpenPanel();
            if (openPanel != null) {
                setSelectedSafe(emoticonButton,false);
                setSelectedSafe(showBottomButton,false);
                showMorePanel(true, animDuration);
                setInputFocusable(true);
                return true;
            } else if (keyboardVisible && currentState == statePanel) {
                if (!targetContainsTouch) {
                    hideSoftInput();
                }
                return true;
            }
        }
        return false;
    }

    // 检查面板是否显示
    public boolean isAnyPanelShowing() {
        // True for an open bottom panel, or for the keyboard while the state is statePanel.
        return getOpenPanel() != null || (keyboardVisible&& currentState == statePanel);
    }

    // 获取当前打开的面板
    public final View getOpenPanel() {
        // Returns the first visible panel in slot order, or null when none is visible or the
        // layout has none.
        for (View panel : panels) {
            if (isVisible(panel)) {
                return panel;
            }
        }
        return null;
    }


    // 触摸点是否落在视图内
    public final boolean isPointInView(View view, int x, int y) {
        // Edges count as inside. The view's measured size and screen position are used, so this is
        // meant for raw touch coordinates.
        if (view == null) return false;
        int[] viewPos = new int[2];
        view.getLocationOnScreen(viewPos);
        int viewX = viewPos[0];
        int viewY = viewPos[1];
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        return y >= viewY && y <= (viewY + viewHeight) &&
                x >= viewX && x <= (viewX + viewWidth);
    }

    // 触摸点在本控件上方且不在给定视图内时视为点击外部
    public final boolean isTouchOutside(MotionEvent event, View toolbarContainer) {
        // With a null container, the rect stays empty and contains no point.
        Rect containerBounds = new Rect();
        if (toolbarContainer != null) {
            toolbarContainer.getGlobalVisibleRect(containerBounds);
        }
        boolean outside = false;
        if (event != null) {
            int[] pos = new int[]{0, 0};
            getLocationOnScreen(pos);
            if (getContext() == null) {
                return false;
            }
            // A touch in the toolbar container's visible rect is never outside, even if it lies
            // above this view.
            if (containerBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                return false;
            }
            // Only touches above this view's top edge on screen count; touches beside or below it
            // do not.
            if (event.getRawY() < (float) pos[1]) {
                outside = true;
            }
        }
        return outside;
    }

    // 切换输入模式
    public void showVoiceInput() {
        // Hides the text container and makes the field unfocusable. Then either the keyboard is
        // hidden, or, with the keyboard down, the emoticon icon is cleared and any open panel is
        // collapsed.
        setSelectedSafe(voiceIcon,true); // 选中语音图标
        setSelectedSafe(showBottomButton,false);
        setVisibilitySafe(voiceButton,View.VISIBLE); // 显示语音按钮
        setUsefulPanelVisible(false);
        setInputFocusable(true);
        if (keyboardVisible) {
            hideSoftInput();
        } else {
            setSelectedSafe(emoticonButton,false);
            showMorePanel(true, animDuration);
        }
    }

    /**
     * Shows or hides etContentContainer, the container of the text field; voice mode hides it and
     * leaving voice mode shows it again.
     */
    public final void setUsefulPanelVisible(boolean show) {
        if (etContentContainer != null){
            setVisibilitySafe(etContentContainer,show ? View.VISIBLE : View.GONE);
        }
    }

    // 发送消息
    public final synchronized void sendText(String text) {
        // Mention ids are read from the field first, before shouldSendText may clear it.
        String mentionIds = MentionManager.Companion.getInstance().extractMentionIds(contentEditText);
        // Throttle, independent of content: any two sends less than clickIntervalMillis
        // (800 ms) apart are dropped, and the stamp only moves when the throttle lets one through.
        if (isSendTooFrequent()){
            return;
        }
        if (!shouldSendText(text)){
            return;
        }
        // An empty text still passes the throttle and duplicate checks, and may clear the field,
        // but is never reported.
        if (!TextUtils.isEmpty(text) && callback != null) {
            callback.onSendMessage(barrageSwitch != null && barrageSwitch.isChecked() ? 1 : 0, text,mentionIds);
        }
    }

    // 开关选中时，2 秒内重复发送相同内容会被拦截；否则清空输入框
    public final boolean shouldSendText(String text) {
        // Without a switch, every send passes, clears the field and resets lastSentText.
        CompoundButton button = barrageSwitch;
        if (button == null) {
            lastSendTime = System.currentTimeMillis();
            lastSentText = "";
            if (contentEditText != null) {
                contentEditText.setText("");
            }
            return true;
        }
        // The duplicate check reads the switch's selected state, while sendText reports its
        // checked state. Example with it selected: "hi" at 0 ms passes, "hi" at 1500 ms is
        // dropped, and "hi" at 2100 ms passes. The field is not cleared on this path.
        if (button.isSelected()) {
            if (TextUtils.equals(text, lastSentText) && System.currentTimeMillis() - lastSendTime < 2000L) {
                return false;
            }
            lastSendTime = System.currentTimeMillis();
            lastSentText = text;
            return true;
        }
        // Otherwise the send passes, clears the field and forgets the last text, so the next send
        // is never treated as a duplicate.
        lastSendTime = System.currentTimeMillis();
        lastSentText = "";
        if (contentEditText != null) {
            contentEditText.setText("");
        }
        return true;
    }

    /**
     * Example: taps at 0, 500 and 900 ms after a first pass at 0. The tap at 500 is dropped
     * because 500 < 800 and does not move the stamp, so the one at 900 passes, because 900 - 0 >=
     * 800.
     */
    public boolean isSendTooFrequent() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < clickIntervalMillis) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Starts at 0, so the first send after construction always passes the throttle.
     */
    public long lastClickTime = 0;


    public final boolean isViewSelected(View view) {
        return view != null && view.isSelected();
    }

    // 获取按钮位置
    public int[] getVoiceButtonLocation() {
        // The same window position as requestVoiceButtonLocation, read at once without waiting for
        // layout; {-1, -1} when the layout has no voice icon.
        int[] pos = new int[]{-1, -1};
        if (voiceIcon != null) {
            voiceIcon.getLocationInWindow(pos);
        }
        return pos;
    }

    // 检查面板可见性
    public final boolean isVisible(View view) {
        // Null counts as not visible, which lets the panel loops pass over empty slots.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    // 安全设置面板可见性
    public final void setVisibilitySafe(View view, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
    }

    // 安全设置按钮选中状态
    public final void setSelectedSafe(View view, boolean selected) {
        if (view == null) return;
        view.setSelected(selected);
    }


    // 隐藏所有可见面板
    public void hideAllPanels(boolean changeInputMode) {
        // Changes only the panels' visibility; bottomLayout's height and the soft input mode are
        // left as they are.
        for (View panel : panels) {
            if (isVisible(panel)) {
                setVisibilitySafe(panel, View.GONE);
            }
        }
    }

    // 检查其他面板是否可见
    public final boolean isOtherPanelVisible(View targetPanel) {
        // Compares by identity and passes over null slots, so a missing target still finds any
        // other visible panel.
        for (View panel : panels) {
            if (panel != targetPanel && isVisible(panel)) {
                return true;
            }
        }
        return false;
    }

    // 输入框是否为空
    public boolean isContentEmpty() {
        // A missing field counts as empty.
        return contentEditText == null || TextUtils.isEmpty(contentEditText.getText());
    }

    /**
     * Does nothing after release, which sets voiceButton to null.
     */
    public void stopVoiceRecord() {
        if (voiceButton != null) {
            voiceButton.onRecordIdle();
        }
    }

    /**
     * Pairs with switchScene: the draft is stored under "lastContent" + sceneType + subType, and
     * nothing is stored while sceneType is -1.
     */
    public void saveDraft() {
        if (sceneType != -1 && contentEditText.getText() != null) {
            String content = contentEditText.getText().toString();
            SPManager.getInstance().putString("lastContent" + sceneType + subType, content);
        }
    }

    /**
     * Acts only in voice mode, where it returns to the keyboard; otherwise back presses leave the
     * input alone.
     */
    public void onKeyboardBack() {
        if (voiceIcon.isSelected()) {
            hideInputPanels();
        }
    }

    /**
     * setChecked fires the switch listener when the value changes, which swaps the hint and
     * possibly the filters.
     */
    public void setSwitchChecked(boolean isChecked) {
        if (barrageSwitch != null) {
            barrageSwitch.setChecked(isChecked);  // 设置开关状态
        }
    }



    /**
     * Has to be set before setHaveUsefulExpressions, which reads it while building the row.
     */
    public void setCanOpenUEPanelView(boolean canOpenUsefulExpressionsPanel) {
        this.canOpenUsefulExpressionsPanel = canOpenUsefulExpressionsPanel;
    }

    public boolean getCanOpenUEPanelView(){
        return canOpenUsefulExpressionsPanel;
    }

    public EmoticonEditText getEtContent() {
        return contentEditText;
    }


    /**
     * Matching uses exact, whole-text lookups in this list; null or empty turns matching off.
     */
    public void setEmoticonKeywords(List<String> emoticonKeywords) {
        this.emoticonKeywords = emoticonKeywords;
    }

    public void setAudioFromType(ChatSource fromType) {
        if (voiceButton != null) {
            voiceButton.setFromType(fromType);
        }
    }

    public void setFilters(InputFilter[] inputFilters) {
        if (contentEditText != null && inputFilters != null) {
            contentEditText.setFilters(inputFilters);
        }
    }

    /**
     * Only shows or hides the more button; the flag itself is not read again here.
     */
    public void setShowBottom(boolean show) {
        this.showBottom = show;
        if (!show){
            setVisibilitySafe(showBottomButton, View.GONE);
        }else {
            setVisibilitySafe(showBottomButton, View.VISIBLE);
        }
    }


    /**
     * A null hint leaves the current hint in place.
     */
    public void setHint(String hint) {
        if (contentEditText != null && hint != null) {
            contentEditText.setHint(hint);
        }
    }

    /**
     * The given row becomes both emoticonRecycler and targetView, so taps on it never hide the
     * keyboard in handleTouch. Passing null clears emoticonRecycler and turns keyword matching
     * off, while the old adapter and targetView are kept.
     */
    public void setRvImage(RecyclerView recyclerView) {
        this.emoticonRecycler = recyclerView;
        if (recyclerView == null) {
            return;
        }
        emoticonAdapter = new EmoticonImageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        emoticonAdapter.setListener(emoticonClickListener);
        recyclerView.setAdapter(emoticonAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The 5 s timer restarts when scrolling stops and is cancelled while it runs, so the
                // row does not vanish under the finger.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the five-second timer is restarted.
                    if (delayHandler != null) {
                        delayHandler.removeMessages(1);
                        delayHandler.sendEmptyMessageDelayed(1, 5000);
                    }
                    return;
                }
                if (delayHandler != null) {
                    delayHandler.removeMessages(1);
                }
            }
        });
        // handleTouch exempts this row from the tap-outside check that hides the keyboard.
        setTargetView(recyclerView);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * Empty text keeps the current label. sendButton is used without a null check, so the layout
     * must have tv_send.
     */
    public void setBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sendButton.setText(text);
        }
    }

    /**
     * Read by updateReplyPanelVisibility, the only place quick replies are made visible again
     * after the emoticon row hid them.
     */
    public void setShowReplyList(boolean showReplyList) {
        this.showReplyList = showReplyList;
    }

    /**
     * Builds the row and, if allowed, the flow panel at once; an empty or null list changes
     * nothing.
     */
    public void setHaveUsefulExpressions(List<String> usefulExpressions) {
        this.usefulExpressions = usefulExpressions;
        initUsefulExpressions();
    }

    /**
     * Sets the length limit for keyword matching; see matchEmoticon for a worked example.
     */
    public void setKeyword_max_length(int keywordMaxLength) {
        this.keywordMaxLength = keywordMaxLength;
    }

    public int getKeyword_max_length() {
        return keywordMaxLength;
    }
    /**
     * Applies the default hint at once and keeps both texts so the switch listener can swap them
     * later.
     */
    public void setHintText(String hint,String checkedHint) {
        setHint(hint);
        this.defaultHintText = hint;
        this.checkedHintText = checkedHint;
    }

    public boolean getHaveSwitchButton() {
        return haveSwitchButton;
    }

    /**
     * Stores the flag even when the layout has no switch, but shows or hides the switch only if it
     * exists.
     */
    public void setHaveSwitchButton(boolean haveButton) {
        this.haveSwitchButton = haveButton;
        if (barrageSwitch == null){
            return;
        }
        if (haveSwitchButton){
            setVisibilitySafe(barrageSwitch,View.VISIBLE);
        }
        else {
            setVisibilitySafe(barrageSwitch,View.GONE);
        }
    }

    /**
     * Only shows or hides the voice icon; showVoiceButton itself is not read again here.
     */
    public void setShowVoiceBtn(boolean show) {
        this.showVoiceButton = show;
        if (!show){
            setVisibilitySafe(voiceIcon, View.GONE);
        }else {
            setVisibilitySafe(voiceIcon, View.VISIBLE);
        }
    }
    /**
     * Runs the text watcher, so the callback, keyword matching and the send button's visibility
     * follow the new text.
     */
    public void setContent(String content) {
        if (contentEditText == null){
            return;
        }
        contentEditText.setText(content);
    }

    /**
     * onReady is sent again whenever the view is attached, once a callback is set.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onReady();
        }
    }

    /**
     * Undoes the listener wiring, stops and drops the voice button, clears the emoticon panel and
     * removes all child views. Later calls that check voiceButton for null then skip voice
     * handling.
     */
    public void release() {
        rootView.removeOnLayoutChangeListener(this);
        setClickListener(showBottomButton, null);
        setClickListener(sendButton, null);
        setClickListener(emoticonButton, null);
        setClickListener(usefulExpressionsMoreButton, null);
        setClickListener(voiceIcon,null);
        setClickListener(contentEditText, null);
        // Clearing the long click listener and releasing the audio come before the field is set to
        // null, since nothing can reach the button afterwards.
        if (voiceButton != null) {
            voiceButton.setOnLongClickListener(null);
            voiceButton.releaseAudio();
            voiceButton = null;
        }
       

        if (barrageSwitch != null) {
            barrageSwitch.setOnCheckedChangeListener(null);
        }

        if (emoticonPanel != null) {
            emoticonPanel.setCallback(null);
            emoticonPanel.clear();
        }
        if (contentEditText != null){
            contentEditText.setOnEditorActionListener(null);
            contentEditText.setOnLayoutComplete(null);
        }
        // The fields still point at the removed views after this; only calls that null-check
        // voiceButton treat the bar as released.
        removeAllViews();
        if (keyboardLayout != null) {
            keyboardLayout.setKeyboardListener(null);
        }

    }

    /**
     * Fires onReady at once when the field exists, so an owner may get onReady here and again from
     * attachment and layout.
     */
    public void setCallback(InputCallback callback) {
        this.callback = callback;
        if (contentEditText != null && callback != null) {
            callback.onReady();
        }
    }

    /**
     * Each completed layout of the text field sends onReady again.
     */
    public EmoticonEditText.OnLayoutCompleteListener layoutCompleteListener = new EmoticonEditText.OnLayoutCompleteListener() {
        @Override
        public void onLayoutComplete(Layout layout) {
            if (callback != null) {
                callback.onReady();
            }
        }
    };

    /**
     * The toolbar icons reuse the more menu's item listener, passing a type string instead of a
     * position. If setKeyboardMenus has not been called, or the adapter has no listener, the tap
     * is logged and dropped.
     */
    private void setGvMorePanelViewOnClickListener(String type) {
        if (keyboardMenuAdapter == null){
            MLog.r("inputtag", "键盘菜单适配器没有初始化！");
            return;
        }
        MoreItemAdapter.OnItemClickListener itemClickListener = keyboardMenuAdapter.getItemClickListener();
        if (itemClickListener == null) {
            MLog.r("inputtag", "type ==" + type + "; position == -1 -->获取键盘菜单点击事件异常");
            return;
        }
        itemClickListener.onItemClick(type);
    }

    /**
     * Null until setCallback is called; each use in this class checks for null first.
     */
    public InputCallback callback;

    /**
     * Forwards the assistant icon's tap; nothing happens while no callback is set.
     */
    public final void onAssistantClick() {
        if(callback != null) {
            callback.onAssistantClick();
        }
    }

    /**
     * super is not called, so neither this view nor any of its children is ever returned by a text
     * search, and this view is removed if an earlier search added it.
     */
    @Override
    public void findViewsWithText(ArrayList<View> outViews, CharSequence searched, int flags) {
        outViews.remove(this);
    }

    /**
     * Makes the row visible and replaces its items. The adapter is non-null here, because
     * initQuickReplies creates it whenever the row exists in the layout.
     */
    public void setReplyList(List<QuickReply> quickReplyList) {
        if (quickRepliesRecyclerView == null){
            return;
        }
        if (quickRepliesRecyclerView != null && quickRepliesRecyclerView != null){
            quickRepliesRecyclerView.setVisibility(View.VISIBLE);
            quickReplyAdapter.setQuickReplies(quickReplyList);
        }

    }
}
