/*
 * Runs a detail screen for one dynamic post: a list at the top with the post, two comment tabs in
 * a pager, a chat input for writing comments or replies, and a gift panel. Setup reads a UserForm
 * parameter, hands its dynamic id to the presenter and to both tab lists, then the presenter calls
 * back into the DynamicDetailListener methods to fill the views, update counts and report added or
 * deleted comments. The widget keeps the current reply target and the clicked comment position
 * between menu clicks and sends, and clears them after a comment is added or deleted. It registers
 * on the default EventBus while alive and posts a refresh event after each comment change, which
 * it also receives.
 */
package c.m.au.dynamicdetail;

import menu.CategoryItem;

import click.ClickGuard;

import chatinput.ChatInputDefaults;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentTabAdapter;
import app.chat.ui.ChatViewUtil;
import app.chat.ui.GiftComboHelper;
import app.feed.detail.DynamicListAdapter;
import app.feed.detail.DynamicDetailEvents;
import app.feed.detail.DynamicDetailListener;
import app.feed.detail.DynamicDetailPresenter;
import app.gift.ui.GiftViewUtils;

import c.m.au.dynamiclist.R;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.MenuDialog;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.QuickReply;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.views.CustomGridLayoutManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.giftview.GiftView;

import java.util.ArrayList;
import java.util.List;

import svga.SvgaCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMDynamicDetailWidgetAuth extends BaseWidget implements DynamicDetailListener, CMMDynamicDetailListAuth.CommentCallback {
    public DynamicDetailPresenter presenter;
    public RecyclerView recyclerView;
    public FragmentTabAdapter pagerAdapter;
    public AppBarLayout appBarLayout;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Comment tab created with type 1; its counts go to tab title 0 and new comments from
     * appendComment are added here.
     */
    public CMMDynamicDetailListAuth firstTabList;
    /**
     * Comment tab created with type 2; its counts go to tab title 1 and it is the one told about
     * first show and comment count updates.
     */
    public CMMDynamicDetailListAuth secondTabList;
    public ChatInput2 chatInput;
    public String dynamicId;
    /**
     * Set from the form in initContentViews and read in onAfterCreate to decide whether to open
     * the input after a delay.
     */
    public boolean needShowSoftInput = false;
    public Dynamic dynamic;
    public DynamicListAdapter recyclerAdapter;
    public GiftView giftView;
    /**
     * Comment being replied to; null means the next send is a top-level comment on the dynamic.
     */
    public DynamicComment replyTarget;
    /**
     * Adapter position of the last tapped comment, used by the delete action; -1 means none and is
     * restored after a deletion.
     */
    public int commentPosition = -1;

    public CMMDynamicDetailWidgetAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CMMDynamicDetailWidgetAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMDynamicDetailWidgetAuth(Context context) {
        super(context);
    }

    @Override
    public void onCreateContent() {
        // Views must be looked up after loading the layout; the refresh layout allows
        // pull-to-refresh but not load-more, since the comment tabs handle their own paging.
        this.loadLayout(R.layout.cmm_widget_dynamic_detail_auth);
        this.tabLayout = findViewById(R.id.slidingTabLayout);
        this.viewPager = findViewById(R.id.viewpager);
        this.chatInput = findViewById(R.id.chat_input);
        this.appBarLayout = findViewById(R.id.app_bar);
        this.smartRefreshLayout = findViewById(R.id.refreshLayout);
        this.smartRefreshLayout.setEnableRefresh(true);
        this.smartRefreshLayout.setEnableLoadMore(false);
        this.giftView = findViewById(R.id.giftview);
        // Registered here and unregistered in onDestroy, so the refresh events in
        // onEventMainThread only arrive while the widget lives.
        EventBus.getDefault().register(this);
        initContentViews();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Starts on the first tab and tells the tab strip directly so its selected state matches
        // the pager.
        this.viewPager.setCurrentItem(0, true);
        this.tabLayout.onPageSelected(0);
        if (this.chatInput != null && this.needShowSoftInput) {
            // The 500 ms delay gives the layout time to settle before the input is touched.
            this.postDelayed(new Runnable() {
                public void run() {
                    CMMDynamicDetailWidgetAuth.this.showInputPanel();
                }
            }, 500);
        }

    }

    @Override
    public DynamicDetailPresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new DynamicDetailPresenter(this);
        }
        return this.presenter;
    }

    /**
     * Uses the presenter field directly, so the presenter must already exist through getPresenter
     * before this runs, or setFeedId fails.
     */
    public void initContentViews() {
        UserForm form;
        // Any failure reading or casting the parameter, including errors that are not Exceptions,
        // closes the screen instead of showing a broken detail.
        try {
            form = (UserForm) this.getParam();
        } catch (Exception e) {
            this.finish();
            return;
        } catch (Throwable th) {
            this.finish();
            return;
        }

        if (form == null) {
            this.finish();
        } else {
            // The id is passed to the presenter and later to both tabs, so all three load data for
            // the same dynamic.
            this.dynamicId = form.dynamicid;
            this.needShowSoftInput = form.isNeedStartShowSofterInput;
            this.presenter.setFeedId(this.dynamicId);
            this.presenter.loadDynamic();
            this.recyclerView = findViewById(R.id.recyclerview);
            // Turning off item animations avoids flicker when single items are rebound, such as
            // the like count updates in updateItem.
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.setLayoutManager(new CustomGridLayoutManager(this.getContext(), 1));
            this.recyclerAdapter = new DynamicListAdapter(this.getContext(), this.presenter);
            this.recyclerView.setAdapter(this.recyclerAdapter);
            // Tabs are created only once, so calling this method again reuses the existing
            // fragments and their state.
            if (this.firstTabList == null) {
                this.firstTabList = new CMMDynamicDetailListAuth();
                this.firstTabList.setup(1, this.dynamicId, this);
            }

            if (this.secondTabList == null) {
                this.secondTabList = new CMMDynamicDetailListAuth();
                this.secondTabList.setup(2, this.dynamicId, this);
            }

            this.pagerAdapter = new FragmentTabAdapter(mActivity.getSupportFragmentManager());
            // Titles start empty; onCountChanged fills them with the comment counts once the tabs
            // report them.
            this.pagerAdapter.addFragment(this.firstTabList, "");
            this.pagerAdapter.addFragment(this.secondTabList, "");
            this.viewPager.setAdapter(this.pagerAdapter);
            // With two pages this keeps both tab fragments alive, so switching tabs does not
            // reload them.
            this.viewPager.setOffscreenPageLimit(2);
            this.tabLayout.setViewPager(this.viewPager);
            giftView.init(mActivity, -1, null, false);
            giftView.setCallback(giftCallback);
        }
    }

    @Override
    public void addViewAction() {
        // Both title bar buttons share one listener that branches on the view id.
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        smartRefreshLayout.setOnRefreshListener(this);
        chatInput.setCallback(chatInputListener);
        chatInput.setHint("有爱的评论，说点好听的!");
        // The input shows only the text field: no bottom bar, no voice button and an empty send
        // button label.
        chatInput.setShowBottom(false);
        chatInput.setShowVoiceBtn(false);
        chatInput.setBtnText("");
    }

    @Override
    public void onFirstShow() {
        if (this.secondTabList != null) {
            this.secondTabList.onFirstShow();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before releasing the gift view and adapter so no event reaches views that
        // are being torn down.
        EventBus.getDefault().unregister(this);
        if (giftView != null) {
            giftView.release();
        }
        giftView = null;
        if (recyclerAdapter != null) {
            recyclerAdapter.release();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Integer refreshTag) {
        // Because appendComment and onCommentDeleted post this same tag, this widget also reacts
        // to its own posts by restoring the dynamic state and redrawing the top list.
        if (refreshTag == BaseConst.EventBus.REFRESH_DYNAMIC_DATA) {
            if (this.recyclerAdapter != null) {
                this.presenter.restoreDynamicState();
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Pull-to-refresh reloads the dynamic and both tabs; the spinner is stopped later in
     * requestDataFinish.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.presenter.loadDynamic();
        if (this.firstTabList != null) {
            this.firstTabList.refreshData();
        }

        if (this.secondTabList != null) {
            this.secondTabList.refreshData();
        }
    }

    @Override
    public void showDynamicDetail(Dynamic dynamic) {
        // The loaded dynamic is forwarded to both tabs, second tab first.
        if (this.secondTabList != null) {
            this.secondTabList.showDynamicDetail(dynamic);
        }

        if (this.firstTabList != null) {
            this.firstTabList.showDynamicDetail(dynamic);
        }

    }

    @Override
    public void onCountChanged(int count, int type) {
        TextView view;
        if (type == 1) {
            view = this.tabLayout.getTitleView(0);
            String title = "";
            title = title + "(" + count + ")";
            SpannableString msp = new SpannableString(title);
            msp.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12.0F)), "".length(), "".length() + ("(" + count + ")").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(msp);
        } else {
            view = this.tabLayout.getTitleView(1);
            String title = "";
            title = title + "(" + count + ")";
            SpannableString msp = new SpannableString(title);
            msp.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12.0F)), "".length(), "".length() + ("(" + count + ")").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(msp);
        }

    }

    @Override
    public void appendComment(DynamicComment comment) {
        if (this.chatInput != null) {
            this.chatInput.setContent("");
            this.chatInput.setHint("有爱的评论，说点好听的!");
            this.chatInput.resetInputPanels();
        }

        // Moves back to the first tab after 300 ms so the new comment in that tab is in view.
        this.resetTabsDelayed();
        this.replyTarget = null;
        if (this.firstTabList != null) {
            this.firstTabList.appendComment(comment);
        }
        EventBus.getDefault().post(BaseConst.EventBus.REFRESH_DYNAMIC_DATA);
    }

    @Override
    public void onCommentDeleted(int commentId) {
        if (this.firstTabList != null) {
            this.firstTabList.onCommentDeleted(commentId);
        }

        this.replyTarget = null;
        this.commentPosition = -1;
        this.chatInput.setHint("有爱的评论，说点好听的!");

        EventBus.getDefault().post(BaseConst.EventBus.REFRESH_DYNAMIC_DATA);
    }


    @Override
    public void showDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        if (this.giftView != null) {
            this.giftView.setUserId(dynamic.getUser().getId());
            this.giftView.loadUsers();
            this.giftView.show();
        }

    }

    @Override
    public void showMessage(String msg) {
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem(getString(R.string.copy), "dynamic_copy", -1));
        if (this.presenter.getDynamic().getUser().getId() != this.presenter.getUser2().getId()) {
            items.add(new CategoryItem(getString(R.string.report), "dynamic_report", -1));
        }

        items.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog dialog = new MenuDialog(this.getActivity(), items);
        dialog.setListener(this.moreMenuListener);
        dialog.show();
    }


    @Override
    public void updateEmptyView(boolean hasData, final int position) {
        if (this.recyclerAdapter != null) {
            // 通知Adapter数据改变
            if (position != -1 && position != -2) {
                this.recyclerAdapter.notifyItemChanged(position);
            } else {
                this.recyclerAdapter.notifyDataSetChanged();
            }

            // A comment length above zero becomes the input's maximum width in ems; zero or less
            // leaves the input unchanged.
            if (this.presenter.getDynamic().getComment_length() > 0) {
                this.chatInput.setMaxEms(this.presenter.getDynamic().getComment_length());
            }

            // The top-right menu, with follow, report and blacklist, appears only when the viewer
            // is not the author.
            if (this.presenter.getUser2().getId() != this.presenter.getDynamic().getUser().getId()) {
                this.setVisibility(R.id.view_top_right, View.VISIBLE);
                this.setVisibility(R.id.iv_top_right, View.VISIBLE);
            }

        }
    }

    @Override
    public void showReplyDialog(int index) {
        DynamicDetailListener.super.showReplyDialog(index);
    }

    @Override
    public void onCommentItemClick(DynamicComment comment, int position) {
        this.commentPosition = position;
        this.showCommentMenu(comment);
    }

    /**
     * Three cases: the viewer owns the dynamic and the comment is someone else's, giving reply and
     * delete; the viewer wrote the comment, giving delete only, also when the viewer owns the
     * dynamic; otherwise reply and report. Cancel is always added, and each item carries the
     * comment for the menu listener.
     */
    public void showCommentMenu(DynamicComment comment) {
        List<CategoryItem> items = new ArrayList<>();
        if (this.presenter.getDynamic() != null && this.presenter.getDynamic().getUser().getId() == this.presenter.getUser2().getId() && this.presenter.getUser2().getId() != comment.getUser_id()) {
            items.add(new CategoryItem(getString(R.string.dynamic_reply), "dynamic_reply", -1, comment));
            items.add(new CategoryItem(getString(R.string.delete), "dynamic_delete", -1, comment));
        } else if (comment.getUser_id() == this.presenter.getUser2().getId()) {
            items.add(new CategoryItem(getString(R.string.delete), "dynamic_delete", -1, comment));
        } else {
            items.add(new CategoryItem(getString(R.string.dynamic_reply), "dynamic_reply", -1, comment));
            items.add(new CategoryItem(getString(R.string.report), "dynamic_comment_report", -1, comment));
        }

        items.add(new CategoryItem(getString(R.string.cancel), "cancle", -1, comment));
        MenuDialog dialog = new MenuDialog(this.getActivity(), items);
        dialog.setListener(this.moreMenuListener);
        dialog.show();
    }

    /**
     * A tap on the comment area starts a top-level comment; the position is not used.
     */
    public void onCommentClick(int position) {
        this.replyToComment(null);
    }

    @Override
    public void onCommentItemLongClick(DynamicComment comment, int position) {
        if (comment.getUser_id() == this.presenter.getUser2().getId()) {
            this.replyToComment(null);
        } else {
            this.replyToComment(comment);
        }
    }

    @Override
    public void updateItem(boolean isRefresh, int position) {
        if (this.recyclerView != null) {
            View itemView = this.recyclerView.getLayoutManager().findViewByPosition(position);
            if (itemView != null) {
                final AnsenImageView imageView = itemView.findViewById(R.id.iv_like);
                AnsenTextView textView = itemView.findViewById(R.id.tv_like);
                // Like count and liked state are read from the presenter's entry at the same
                // position as the list item.
                textView.setText(this.presenter.getDynamicAt(position).getLike_num());
                imageView.setSelected(this.presenter.getDynamicAt(position).isIs_like());
            }
        }

    }

    @Override
    public void onDynamicDeleted() {
        this.getActivity().finish();
    }

    @Override
    public void updateRingState(boolean isRefresh, int position) {
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            View itemView = this.recyclerView.getLayoutManager().findViewByPosition(position);
            if (itemView == null) {
                return;
            }

            final SVGAImageView avga = itemView.findViewById(R.id.svga_accost);
            final AnsenTextView svgaContainer = itemView.findViewById(R.id.iv_svga_container);
            svgaContainer.setSelected(false);
            avga.setCallback(new SvgaCallback() {
                public void onFinished() {
                }

                public void onPause() {
                }

                public void onStart() {
                    svgaContainer.setSelected(true);
                }

                public void onStep(int frame, double percentage) {
                }
            });
            avga.setLoops(1);
            avga.applySource("svag_dynamic_accost.svga");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from another screen the presenter and the second tab's comment count are
        // refreshed.
        this.presenter.notifyDynamicChanged();
        if (this.secondTabList != null) {
            this.secondTabList.updateCommentCount();
        }

    }

    private void showInputPanel() {
        this.chatInput.hideInputPanels();
    }

    private void showInputPanelDelayed() {
        this.chatInput.hideInputPanels();
    }

    /**
     * The 300 ms delay lets the input close before the pager and app bar move.
     */
    public void resetTabsDelayed() {
        this.postDelayed(new Runnable() {
            public void run() {
                CMMDynamicDetailWidgetAuth.this.resetToFirstTab();
            }
        }, 300);
    }

    private void resetToFirstTab() {
        // Only the app bar is checked; the pager and tab strip are used as well, so they must also
        // be set when this runs.
        if (this.appBarLayout != null) {
            this.viewPager.setCurrentItem(0, true);
            this.tabLayout.onPageSelected(0);
            // Collapsing the app bar puts the tabs at the top of the screen.
            this.appBarLayout.setExpanded(false);
        }

    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.finishRefresh();
        }

    }

    @Override
    public void finish() {
        // Tells the presenter the dynamic may have changed before the screen closes, both from the
        // back button and from failed setup.
        this.presenter.notifyDynamicChanged();
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The chat input sees each touch first; if it consumes the event, the rest of the widget
        // does not get it.
        if (this.chatInput != null && this.chatInput.onTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shared by both title bar buttons.
     */
    public View.OnClickListener clickListener = view -> onTitleBarClick(view);

    private void onTitleBarClick(View view) {
        if (view.getId() == R.id.view_top_right) {
            this.showDynamicMenu();
        } else if (view.getId() == R.id.view_top_left) {
            this.finish();
        }

    }

    /**
     * Follow and blacklist labels depend on the author's current state, so the menu shows the
     * opposite action each time it opens.
     */
    public void showDynamicMenu() {
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem(this.getString(this.presenter.getDynamic().getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        items.add(new CategoryItem(this.getString(R.string.report), "report", -1));
        items.add(new CategoryItem(this.getString(this.presenter.getDynamic().getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        items.add(new CategoryItem(this.getString(R.string.cancel), "cancle", -1));
        MenuDialog dialog = new MenuDialog(this.getActivity(), items);
        dialog.setListener(this.moreMenuListener);
        dialog.show();
    }

    /**
     * One listener serves every menu in this widget; it branches on the item's action string, and
     * cancel or any other unmatched action does nothing.
     */
    public MenuDialog.MenuDialogListener moreMenuListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onMenuItemClick(int position, CategoryItem item) {
            if (TextUtils.equals(item.getAction(), "report")) {
                CMMDynamicDetailWidgetAuth.this.presenter.getDataStore().reportUser(CMMDynamicDetailWidgetAuth.this.presenter.getDynamic().getUser().getId());
            } else if (TextUtils.equals(item.getAction(), "change_black")) {
                CMMDynamicDetailWidgetAuth.this.presenter.toggleBlacklist(CMMDynamicDetailWidgetAuth.this.presenter.getDynamic().getUser());
            } else if (TextUtils.equals(item.getAction(), "change_follow")) {
                CMMDynamicDetailWidgetAuth.this.presenter.toggleFollow(CMMDynamicDetailWidgetAuth.this.presenter.getDynamic().getUser());
            } else if (TextUtils.equals(item.getAction(), "look_person_info")) {
                CMMDynamicDetailWidgetAuth.this.presenter.getDataStore().openUserProfile(CMMDynamicDetailWidgetAuth.this.presenter.getDynamic().getUser().getId());
            } else {
                DynamicComment comment;
                if (TextUtils.equals(item.getAction(), "dynamic_reply")) {
                    // Comment items carry their DynamicComment as data, set in showCommentMenu.
                    comment = (DynamicComment) item.getData();
                    CMMDynamicDetailWidgetAuth.this.replyToComment(comment);
                } else if (TextUtils.equals(item.getAction(), "dynamic_delete")) {
                    comment = (DynamicComment) item.getData();
                    // Deletion passes the position saved in onCommentItemClick so the presenter
                    // can update the matching item.
                    CMMDynamicDetailWidgetAuth.this.presenter.deleteComment(comment.getId(), CMMDynamicDetailWidgetAuth.this.commentPosition);
                } else if (TextUtils.equals(item.getAction(), "dynamic_comment_report")) {
                    comment = (DynamicComment) item.getData();
                    CMMDynamicDetailWidgetAuth.this.presenter.reportComment(comment);
                } else if (TextUtils.equals(item.getAction(), "dynamic_report")) {
                    CMMDynamicDetailWidgetAuth.this.presenter.reportDynamic();
                } else if (TextUtils.equals(item.getAction(), "dynamic_copy")) {
                    CMMDynamicDetailWidgetAuth.this.showToast("");
                    ChatViewUtil.copyToClipboard(CMMDynamicDetailWidgetAuth.this.presenter.getDynamic().getContent());
                }
            }

        }
    };
    /**
     * Most callbacks hand off to ChatInputDefaults with this callback as argument; only sending
     * and panel hiding are handled here.
     */
    public ChatInput2.InputCallback chatInputListener = new ChatInput2.InputCallback() {
        @Override
        public void onTextChanged2(CharSequence text) {
            ChatInputDefaults.onTextChanged2(this, text);
        }

        @Override
        public void onSendMessage(int index, String content, String extra) {
            // Rapid repeated sends are ignored by the click guard.
            if (!ClickGuard.isFastClick()) {
                // A reply sends the target's user id and comment id as strings; a top-level
                // comment sends empty strings for both.
                if (CMMDynamicDetailWidgetAuth.this.replyTarget != null) {
                    CMMDynamicDetailWidgetAuth.this.presenter.sendComment(String.valueOf(CMMDynamicDetailWidgetAuth.this.replyTarget.getUser_id()), String.valueOf(CMMDynamicDetailWidgetAuth.this.replyTarget.getId()), content);
                } else {
                    CMMDynamicDetailWidgetAuth.this.presenter.sendComment("", "", content);
                }

                CMMDynamicDetailWidgetAuth.this.chatInput.resetInputPanels();
            }
        }

        @Override
        public void onPanelHidden() {
            CMMDynamicDetailWidgetAuth.this.chatInput.setHint("有爱的评论，说点好听的!");
            // The reply target is dropped only when the input is empty, so a half-written reply
            // keeps its target when the panel closes.
            if (CMMDynamicDetailWidgetAuth.this.chatInput.isContentEmpty()) {
                CMMDynamicDetailWidgetAuth.this.replyTarget = null;
            }
        }

        @Override
        public void onEmoticonSelected(EmoticonImage emoticon) {
            ChatInputDefaults.onEmoticonSelected(this, emoticon);
        }

        @Override
        public void onPanelShown(View panel) {
            ChatInputDefaults.onPanelShown(this, panel);
        }

        @Override
        public void onAssistantClick() {
            ChatInputDefaults.onAssistantClick(this);
        }

        @Override
        public void onReady() {
            ChatInputDefaults.onReady(this);
        }

        @Override
        public void onQuickReplyMore() {
            ChatInputDefaults.onQuickReplyMore(this);
        }

        @Override
        public void onQuickReplyViewClick(View view) {
            ChatInputDefaults.onQuickReplyViewClick(this, view);
        }

        @Override
        public void onCommonWordsClick() {
            ChatInputDefaults.onCommonWordsClick(this);
        }

        @Override
        public void onKeyboardHidden() {
            ChatInputDefaults.onKeyboardHidden(this);
        }

        @Override
        public void onKeyboardShown() {
            ChatInputDefaults.onKeyboardShown(this);
        }

        @Override
        public void onQuickReplySelected(QuickReply reply) {
            ChatInputDefaults.onQuickReplySelected(this, reply);
        }
    };
    /**
     * onGiftSent reads the author from the dynamic stored in showDynamic, so that must have run
     * before a gift is sent.
     */
    public GiftView.GiftCallback giftCallback = new GiftView.GiftCallback() {
        @Override
        public void onGiftSent(Gift gift) {
            CMMDynamicDetailWidgetAuth.this.giftView.setVisibility(View.GONE);
            GiftComboHelper.showGiftComboSimple(gift, null, null, CMMDynamicDetailWidgetAuth.this.dynamic.getUser().getId());
        }

        @Override
        public void onGiftSentToIds(Gift gift, String ids) {
            GiftViewUtils.showGiftEffect(this, gift, ids);
        }

        @Override
        public void onClose() {
            GiftViewUtils.resetGiftView(this);
        }
    };

    /**
     * Works as a toggle: if any input panel is open it only closes the panels and leaves the reply
     * target unchanged; otherwise it sets the target, clears the text, opens the input after 300
     * ms and shows the target's nickname as the hint, or the default hint for a top-level comment.
     */
    public void replyToComment(DynamicComment comment) {
        if (this.chatInput != null && this.chatInput.isAnyPanelShowing()) {
            this.chatInput.resetInputPanels();
        } else {
            this.replyTarget = comment;
            if (this.chatInput != null) {
                this.chatInput.setContent("");
            }

            this.postDelayed(new Runnable() {
                public void run() {
                    CMMDynamicDetailWidgetAuth.this.showInputPanelDelayed();
                }
            }, 300);
            if (comment != null) {
                // This line uses chatInput without the null check used above, so the input must
                // exist when a reply starts.
                this.chatInput.setHint("" + comment.getNickname());
            } else {
                this.chatInput.setHint("有爱的评论，说点好听的!");
            }

        }
    }
}
