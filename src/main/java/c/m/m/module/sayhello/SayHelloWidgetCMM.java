/*
 * Hosts a pull-to-refresh list of users to greet, driven by ChatPresenter through ChatAdapter.
 * Picking a user opens one reused SayHelloDialog. When a greeting is sent, the listener drops that
 * user from the presenter's list, redraws the list and stores the remaining chat-card count, which
 * is shown through the host activity's showHint. Results from other screens either fill the
 * dialog's input text or trigger a reload. The widget must sit in a SayHelloBaseActivityCMM, since
 * both onDataLoaded and the listener cast getActivity() to it.
 */
package c.m.m.module.sayhello;

import sayhellolist.ChatAdapter;
import sayhellolist.ChatPresenter;
import sayhellolist.ChatView;

import app.base.BasePresenter;
import app.ui.dialog.SayHelloDialog;
import app.ui.NormalClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.m.m.module.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * 打招呼列表
 */

public class SayHelloWidgetCMM extends BaseWidget implements ChatView {

    public RecyclerView recyclerView;
    public ChatPresenter presenter;
    public ChatAdapter adapter;

    public SayHelloDialog.SayHelloListener chatCardListener = new SayHelloDialog.SayHelloListener() {
        @Override
        public void onSayHello(User sentUser, int remainingChatCount) {
            // onDataLoaded shows a hint built from the protocol's count, which still holds the old
            // value at this point; the next two lines store remainingChatCount and replace that
            // hint with the new figure.
            presenter.getUsers().remove(sentUser);
            onDataLoaded(presenter.getUsers().isEmpty());
            presenter.getChatProtocol().setFree_chat_num(remainingChatCount);
            ((SayHelloBaseActivityCMM) getActivity()).showHint(buildRemainingChatText(remainingChatCount));
        }

        @Override
        public void onCommonWords() {
            // Empties the presenter's data store when the dialog reports the common-words action.
            presenter.getDataStore().clear();
        }
    };


    public SayHelloWidgetCMM(Context context) {
        super(context);
    }

    public SayHelloWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SayHelloWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Html.fromHtml parses the font tag so only the number takes color #FF2E2E, then a 12 dp
     * AbsoluteSizeSpan covers the whole text; for a count of 3 the result reads 剩余聊天卡 : 3 张 with
     * the 3 colored.
     */
    public SpannableString buildRemainingChatText(int remainingChatCount) {
        String html = "剩余聊天卡 : <font color='#FF2E2E'>" + remainingChatCount + "</font> 张";
        Spanned spanned = Html.fromHtml(html);
        SpannableString spannableString = new SpannableString(spanned);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12,true);
        spannableString.setSpan(span,0,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    public SayHelloDialog chatCardDialog;

    @Override
    public void showSayHelloDialog(int position, String sayHelloText) {
        // One dialog is built on first use and later rebound to the chosen user and text, so the
        // listener and context given here stay in place for every later greeting.
        if (chatCardDialog == null) {
            chatCardDialog = new SayHelloDialog(getContext(), presenter.getUser(position), sayHelloText, chatCardListener);
        } else {
            chatCardDialog.bindUser(presenter.getUser(position), sayHelloText);
        }
        chatCardDialog.show();
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, as are request codes other than 28 and 29.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 回传的打招呼文案
            case 28:
                String text = data.getStringExtra("str");
                // Empty text leaves the dialog input unchanged, and nothing is set if no dialog
                // has been opened yet.
                if (!TextUtils.isEmpty(text)) {
                    if (chatCardDialog != null) {
                        chatCardDialog.setInputText(text);
                    }
                }

                break;
            // 刷新列表
            case 29:
                presenter.refresh();
                break;
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        showProgress();
        presenter.refresh();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_say_hello_cmm);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        // One span gives a single-column list; the decoration adds 1 dp of spacing, converted to
        // pixels.
        recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, SpaceItemDecoration.TYPE_LIST));
        adapter = new ChatAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onDataLoaded(boolean isEmpty) {
        // Finishes the refresh or load-more with the last-page flag before the list is redrawn and
        // the hint rebuilt from the stored count.
        requestDataFinish(presenter.getChatProtocol().isLastPaged());
        if (adapter != null)
            adapter.notifyDataSetChanged();
        ((SayHelloBaseActivityCMM) getActivity()).showHint(buildRemainingChatText(presenter.getChatProtocol().getFree_chat_num()));
        // INVISIBLE hides the empty label but keeps its layout space, so the surrounding layout
        // does not shift.
        if (isEmpty) {
            setVisibility(R.id.tv_empty, View.VISIBLE);
        } else {
            setVisibility(R.id.tv_empty, View.INVISIBLE);
        }
    }

    NormalClickListener onClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
        }
    };

}
