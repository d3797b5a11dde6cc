package c.m.dynamicnotify;

import uiutil.ClickGuard;

import app.dynamic.notice.NotifyAdapter;
import app.dynamic.notice.NotifyPresenter;
import app.dynamic.notice.NotifyView;

import chatinputext.InputRouter;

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
/**
 * Widget that lists notifications and shows a reply box on demand. The box is hidden whenever the
 * list starts scrolling or Back is pressed.
 */
public class CMMDynamicNotifyWidget extends BaseWidget implements NotifyView {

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
        if (presenter == null)
            presenter = new NotifyPresenter(this);
        return presenter;
    }

    /**
     * The presenter is expected to exist once creation finishes, so the first page is requested
     * here.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.refresh();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_widget_dynamic_notify);
        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        initRecycler();
    }

    public final void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is handed the presenter field as it is at this point, so getPresenter must
        // already have been called for it not to be null.
        adapter = new NotifyAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling closes the reply box and its keyboard, so the box does not
                // stay open over rows that have scrolled away.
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
    public void playAccost(boolean b, int position) {
        // Only rows that are on screen have a view; for any other position the animation is
        // skipped.
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        SVGAImageView svgaView = (SVGAImageView) itemView.findViewById(R.id.svga_accost);
        AnsenTextView tvSvgaContainer = (AnsenTextView) itemView.findViewById(R.id.tv_svga_container);
        if (tvSvgaContainer == null) {
            MLog.d("marlow", "DynamicNotifyWidget accosting tvSvgaContainer==null");
            return;
        }
        // The container is cleared first and only selected once the animation starts, so it does
        // not change state before the animation plays.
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
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {
            }
        });
        // Plays the animation once instead of looping it.
        svgaView.setLoops(1);
        svgaView.de38("svag_dynamic_accost.svga");
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        chatInput.setCallback(inputCallback);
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
            // Quick repeated sends are dropped so one reply is not posted twice; without a target
            // user there is nothing to reply to, so the text is discarded.
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (presenter.getTargetUser() != null) {
                presenter.sendReply(content);
            }
        }

        @Override
        public void onPanelHidden() {
            InputRouter.onPanelHidden(this);
        }

        @Override
        public void onPanelShown(View panelView) {
            InputRouter.onPanelShown(this, panelView);
        }

        @Override
        public void onKeyboardShown() {
            InputRouter.onKeyboardShown(this);
        }

        @Override
        public void onKeyboardHidden() {
            InputRouter.onKeyboardHidden(this);
        }

        @Override
        public void onTextChanged2(CharSequence s) {
            InputRouter.onTextChanged2(this, s);
        }

        @Override
        public void onAssistantClick() {
            InputRouter.onAssistantClick(this);
        }

        @Override
        public void onCommonWordsClick() {
            InputRouter.onCommonWordsClick(this);
        }

        @Override
        public void onReady() {
            InputRouter.onReady(this);
        }

        @Override
        public void onEmoticonSelected(EmoticonImage image) {
            InputRouter.onEmoticonSelected(this, image);
        }

        @Override
        public void onQuickReplySelected(QuickReply word) {
            InputRouter.onQuickReplySelected(this, word);
        }

        @Override
        public void onQuickReplyMore() {
            InputRouter.onQuickReplyMore(this);
        }

        @Override
        public void onQuickReplyViewClick(View more) {
            InputRouter.onQuickReplyViewClick(this, more);
        }
    };


    @Override
    public void showReplyInput() {
        chatInput.setVisibility(View.VISIBLE);
        chatInput.hideInputPanels();
        // The hint names the user being replied to; with no target it keeps the general hint set
        // in addViewAction.
        if (presenter.getTargetUser() != null)
            chatInput.setHint("回复@" + presenter.getTargetUser().getNickname());
    }

    @Override
    public void resetInput() {
        if (chatInput != null) {
            // Clears the text before hiding, so the next reply starts with an empty box.
            chatInput.setContent("");
            chatInput.hideSoftInput();
            chatInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoaded(boolean isEmpty) {
        setVisibility(R.id.tv_empty, isEmpty);
        // The page's last-page flag tells the refresh layout whether more can be loaded.
        requestDataFinish(presenter.getPage().isLastPaged());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open reply box and consumes the key; only when the box is already
        // hidden does Back reach the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && chatInput != null && chatInput.getVisibility() == View.VISIBLE) {
            chatInput.hideSoftInput();
            chatInput.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
