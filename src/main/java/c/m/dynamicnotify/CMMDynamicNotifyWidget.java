/*
 * Shows a paged list of notices driven by a NotifyPresenter, with a chat input used for replies.
 * The presenter fills the list and calls back into the widget. showEmpty closes paging and
 * redraws, and showReply opens the input aimed at the selected comment. onCommentSent clears and
 * hides the input, and setRinged plays a one-shot animation on a row that is on screen. A send
 * reaches the presenter only when a comment is selected, and scrolling the list or pressing back
 * closes the input.
 */
package c.m.dynamicnotify;

import click.ClickGuard;

import app.dynamic.notice.NotifyAdapter;
import app.dynamic.notice.NotifyPresenter;
import app.dynamic.notice.NotifyView;

import chatinput.ChatInputDefaults;

import app.base.BasePresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.QuickReply;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.module.dynamiclist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import svgaplay.SvgaPlayListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMDynamicNotifyWidget extends BaseWidget implements NotifyView {

    /**
     * Shared by the scroll listener, the back key and the presenter callbacks, which show it for a
     * reply and hide it on scroll, back or send.
     */
    public ChatInput2 chatInput;
    public RecyclerView recyclerView;
    public NotifyPresenter presenter;
    public NotifyAdapter adapter;

    public CMMDynamicNotifyWidget(Context context) {
        super(context);
    }

    public CMMDynamicNotifyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMDynamicNotifyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Made on first call and reused; refresh, loadMore and the input callback all work through
        // this one instance.
        if (presenter == null)
            presenter = new NotifyPresenter(this);
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The first load starts only after super.onAfterCreate has run.
        presenter.refresh();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_widget_dynamic_notify);
        chatInput = findViewById(R.id.chat_input);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        initRecycler();
    }

    public final void initRecycler() {
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NotifyAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state other than idle, such as a drag or a fling, closes an open input and
                // its keyboard so the reply box does not stay over moving rows.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (chatInput != null && chatInput.getVisibility() == View.VISIBLE) {
                        chatInput.hideSoftInput();
                        chatInput.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void setRinged(boolean ringed, int position) {
        // Works only on rows the layout manager has laid out; for an off-screen position
        // findViewByPosition returns null and no animation plays.
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        SVGAImageView svgaView = itemView.findViewById(R.id.svga_accost);
        AnsenTextView tvSvgaContainer = itemView.findViewById(R.id.tv_svga_container);
        if (tvSvgaContainer == null) {
            MLog.d("marlow", "DynamicNotifyWidget accosting tvSvgaContainer==null");
            return;
        }
        // Cleared first so the container turns selected only once the animation starts, in
        // onStart.
        tvSvgaContainer.setSelected(false);
        svgaView.setCallback(new SvgaPlayListener() {
            @Override
            public void onStart() {
                tvSvgaContainer.setSelected(true);
            }

            @Override
            public void onEnd() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onPause() {
            }
        });
        // Plays the animation a single time rather than looping.
        svgaView.setLoops(1);
        svgaView.applySource("svag_dynamic_accost.svga");
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        chatInput.setCallback(inputCallback);
        // Default hint; showReply replaces it with the selected comment's nickname.
        chatInput.setHint("有爱的评论，说点好听的!");
        chatInput.setShowBottom(false);
        chatInput.setShowVoiceBtn(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    public ChatInput2.InputCallback inputCallback = new ChatInput2.InputCallback() {

        /**
         * 发送消息回调
         * @param content 文本内容
         */
        @Override
        public void onSendMessage(int msgType, String content, String path) {
            // Taps in quick succession are dropped so one message is not sent twice.
            if (ClickGuard.isFastClick()) {
                return;
            }
            // Text is sent only as a reply to a selected comment; with none selected the send does
            // nothing.
            if (presenter.getSelectedComment() != null) {
                presenter.sendComment(content);
            }
        }

        @Override
        public void onPanelHidden() {
            // This and the callbacks below have no widget-specific behavior and pass the callback
            // on to ChatInputDefaults.
            ChatInputDefaults.onPanelHidden(this);
        }

        @Override
        public void onPanelShown(View panelView) {
            ChatInputDefaults.onPanelShown(this, panelView);
        }

        @Override
        public void onKeyboardShown() {
            ChatInputDefaults.onKeyboardShown(this);
        }

        @Override
        public void onKeyboardHidden() {
            ChatInputDefaults.onKeyboardHidden(this);
        }

        @Override
        public void onTextChanged2(CharSequence s) {
            ChatInputDefaults.onTextChanged2(this, s);
        }

        @Override
        public void onAssistantClick() {
            ChatInputDefaults.onAssistantClick(this);
        }

        @Override
        public void onCommonWordsClick() {
            ChatInputDefaults.onCommonWordsClick(this);
        }

        @Override
        public void onReady() {
            ChatInputDefaults.onReady(this);
        }

        @Override
        public void onEmoticonSelected(EmoticonImage image) {
            ChatInputDefaults.onEmoticonSelected(this, image);
        }

        @Override
        public void onQuickReplySelected(QuickReply word) {
            ChatInputDefaults.onQuickReplySelected(this, word);
        }

        @Override
        public void onQuickReplyMore() {
            ChatInputDefaults.onQuickReplyMore(this);
        }

        @Override
        public void onQuickReplyViewClick(View more) {
            ChatInputDefaults.onQuickReplyViewClick(this, more);
        }
    };


    @Override
    public void showReply() {
        chatInput.setVisibility(View.VISIBLE);
        // Open input panels are closed so only the text input shows when a reply starts.
        chatInput.hideInputPanels();
        // The hint names the selected comment's nickname; with no selection the previous hint
        // stays.
        if (presenter.getSelectedComment() != null)
            chatInput.setHint("回复@" + presenter.getSelectedComment().getNickname());
    }

    @Override
    public void onCommentSent() {
        if (chatInput != null) {
            // Clearing the text, keyboard and input together lets the next reply start empty.
            chatInput.setContent("");
            chatInput.hideSoftInput();
            chatInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        // Paging is then closed if the page data reports the last page, and the adapter redraws
        // all rows.
        setVisibility(R.id.tv_empty, isEmpty);
        requestDataFinish(presenter.getListData().isLastPaged());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open reply input and consumes the key; the base widget handles back only
        // when no input is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && chatInput != null && chatInput.getVisibility() == View.VISIBLE) {
            chatInput.hideSoftInput();
            chatInput.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
