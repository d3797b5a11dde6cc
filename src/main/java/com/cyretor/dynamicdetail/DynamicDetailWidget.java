/*
 * Runs the detail screen for a single dynamic, with a header showing the author, a pager of
 * comment lists, a bottom chat input for writing comments and replies, and pull-to-refresh. On
 * creation it reads the dynamic id from the screen parameter, hands it to the presenter, builds
 * the comment adapter and pager, and registers on the default EventBus. The presenter calls back
 * through the DynamicDetailView methods when the dynamic loads or a comment is sent or deleted.
 * Send and delete both post a refresh event that comes back to this widget's own subscriber, which
 * reloads the dynamic and redraws the list. The replyComment field, shared by clicks, menus and
 * the input callback, decides whether a sent text is a top-level comment or a reply.
 */
package com.cyretor.dynamicdetail;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.form.UserForm;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.WLog;
import com.app.views.CustomGridLayoutManager;
import com.cyretor.dynamiclist.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import app.base.ImageLoader;

import report.ReportDialog;

import app.feed.detail.CommentAdapter;
import app.feed.detail.DynamicDetailPresenter;
import detail.DynamicDetailView;
import detail.PageSelectionHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import menu.DialogItem;

import java.util.ArrayList;
import java.util.List;

import pager.PerfectPagerAdapter;

import dialog.ActionMenuDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import chat.ChatInputDefaults;

import restriction.ChatRestriction;

/**
 * Acts as the presenter's view and as the listener the comment fragment reports clicks, long
 * presses and reloads to.
 */
public class DynamicDetailWidget extends BaseWidget implements DynamicDetailView, CommentListFragment.CommentListListener {

    public RecyclerView recyclerView;

    public CommentAdapter adapter;

    /**
     * Index of the comment last long-pressed, set before its menu opens so a delete can pass it to
     * the presenter; -1 when none is pending.
     */
    public int commentPosition = -1;

    public ChatInput2 chatInput;

   public AnsenTextView ageView;
    public RoundedImageView avatarImage;
    public ImageLoader imageLoader;
    public String dynamicId;
    public SlidingTabLayout tabLayout;
    public CommentListFragment commentFragment;
    public CommentListFragment likeFragment;
    public PerfectPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public AppBarLayout appBarLayout;
    public TextView titleView;
    /**
     * Comment being replied to; null means the next send is a top-level comment.
     */
    public DynamicComment replyComment;
    /**
     * Copied from the screen parameter; when true, onAfterCreate opens the keyboard shortly after
     * creation.
     */
    public boolean needShowSoftInput = false;
    public DynamicDetailPresenter presenter;
    /**
     * Single handler shared by the back button, the menu button and the chat-up view, dispatched
     * on view id in onTopBarClick.
     */
    public View.OnClickListener clickListener = this::onTopBarClick;



    public DynamicDetailWidget(Context context) {
        super(context);
    }

    public DynamicDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageStateChanged(boolean isBottom, int position) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page-change handling is delegated entirely to PageSelectionHelper with this widget
        // as context.
        PageSelectionHelper.onPageSelected(this, position);
    }

    @Override
    public DynamicDetailPresenter getPresenter() {
        // Created lazily so repeated calls return the same presenter; imageLoader is assigned here
        // and later used by onDynamicLoaded for the avatar.
        if (presenter == null) {
            presenter = new DynamicDetailPresenter(this);
        }
        imageLoader = new ImageLoader(-1);

        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Always starts on the first page and tab, whatever the pager restored.
        viewPager.setCurrentItem(0, true);
        tabLayout.setCurrentTab(0);

        // The 500 ms delay lets the layout settle before hideChatInputLater opens the soft
        // keyboard.
        if (chatInput != null && needShowSoftInput) {
            postDelayed(this::hideChatInputLater, 500);
        }
    }

    private void hideChatInputLater() {
        chatInput.showSoftInput();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_dynamic_detail);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        appBarLayout = findViewById(R.id.app_bar);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; load-more stays off, so onRefresh is the only path through
        // the listener.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        RelativeLayout titie_layout = findViewById(R.id.titie);
        titleView = findViewById(R.id.txt_top_center);
        avatarImage = findViewById(R.id.iv_avatar);
        AnsenTextView tv_nickname_top = findViewById(R.id.tv_nickname_top);
        ageView = findViewById(R.id.tv_age_top);
        ImageView iv_auth_top = findViewById(R.id.iv_auth_top);
        AnsenRelativeLayout ll_chatup = findViewById(R.id.ll_chatup);

        // Registered before initFromParam so the refresh event can arrive once the adapter exists;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initFromParam();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        // The event object is cast straight to an int and compared with the refresh constant.
        int type = (int) event;
        // REFRESH_DYNAMIC_DATA is posted after a comment is sent or deleted
        if (type == BaseConst.EventBus.REFRESH_DYNAMIC_DATA) {
            // A null adapter means initFromParam finished early, so there is nothing to redraw.
            if (adapter != null) {
                presenter.reloadDynamic();
                adapter.refreshAll();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the dynamic itself and then each comment list that exists; requestDataFinish
        // stops the refresh spinner.
        presenter.loadDetail();
       if (commentFragment != null) {
           commentFragment.refresh();
       }
        if (likeFragment != null) {
            likeFragment.refresh();
        }
    }

    @Override
    public void addViewAction() {
        this.setViewOnClick(R.id.view_top_left, clickListener);
        this.setViewOnClick(R.id.view_top_right, clickListener);
        this.setViewOnClick(R.id.ll_chatup, clickListener);
        // The widget itself receives refresh callbacks, which land in onRefresh.
        this.smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        chatInput.setCallback(inputCallback);
        chatInput.setHint("写评论...");
        // Hides the bottom panel and voice button so the input works as a plain text box for
        // comments.
        this.chatInput.setShowBottom(false);
        this.chatInput.setShowVoiceBtn(false);
    }

    private void onTopBarClick(View view) {
        if (view.getId() == R.id.view_top_right) {
            showActionMenu();
        } else if (view.getId() == R.id.view_top_left) {
            finish();
        } else if (view.getId() == R.id.ll_chatup) {
            // Argument 0 is passed to the presenter unchanged.
            presenter.chatUp(0);
        }
    }

    @Override
    public void onDynamicLoaded(boolean dateChanged, int anchor) {
        // Nothing is drawn until initFromParam has created the adapter.
        if (adapter == null) return;
        Dynamic dynamic = presenter.getDynamic();
        // Selected state of the age view marks sex value 1, letting the view pick its styling.
        ageView.setSelected(dynamic.getUser().getSex() == 1);
        imageLoader.loadImage(dynamic.getUser().getAvatar_url(), avatarImage, R.mipmap.icon_default_avatar);
        setText(R.id.tv_nickname_top, dynamic.getUser().getNickname());
        setText(R.id.tv_age_top, dynamic.getUser().getAge());
        setVisibility(R.id.iv_auth_top, dynamic.getUser().getReal_person_status() == 1 ? VISIBLE : GONE);
        // Anchors -1 and -2 redraw the whole list; any other value is treated as the position of
        // one item to redraw.
        if (anchor == -1 || anchor == -2) {
            adapter.refreshAll();
        } else {
            adapter.refreshItem(anchor);
        }
        // A positive comment length from the dynamic caps the input length; zero or less leaves
        // the input's current limit.
        if (presenter.getDynamic().getComment_length() > 0) {
            chatInput.setMaxEms(presenter.getDynamic().getComment_length());
        }
        // Only changed when the viewer is not the author: same-sex viewers lose the top-right
        // menu, others see it; for the author it keeps its layout state.
        if (presenter.getCurrentUser().getId() != presenter.getDynamic().getUser().getId()) {
            if (presenter.getCurrentUser().getSex() == presenter.getDynamic().getUser().getSex()) {
                setVisibility(R.id.view_top_right, GONE);
                setVisibility(R.id.iv_top_right, GONE);
            } else {
                setVisibility(R.id.view_top_right, VISIBLE);
                setVisibility(R.id.iv_top_right, VISIBLE);
            }

        }
    }

    @Override
    public void onCommentClick(DynamicComment comment, int position) {

        // Tapping one's own comment clears the reply target rather than replying to oneself.
        if (comment.getUser_id() == presenter.getCurrentUser().getId()) {
            replyTo(null);
            return;
        }
        replyTo(comment);
    }

    @Override
    public void onReplyCancelled(int position) {
        replyTo(null);
    }

    @Override
    public void onReplyLongPressed(DynamicComment comment, int position) {
        // Stored first so the delete action in actionListener knows which list position to remove.
        commentPosition = position;
        showCommentMenu(comment);
    }

    @Override
    public void onCommentsReload() {
        // Forwarded only to the like list; the comment list itself triggered this call.
        if (likeFragment != null) {
            likeFragment.onCommentsReload();
        }
    }


    public void showActionMenu() {

        List<DialogItem> actionList = new ArrayList<>();
        // Follow and blacklist entries appear only when the viewer's sex differs from the
        // author's; report and cancel always appear, in the order follow, report, blacklist,
        // cancel.
        if (presenter.getCurrentUser().getSex() != presenter.getDynamic()
                .getUser()
                .getSex()) {
            // Label flips with the current follow state, while the action key "change_follow" is
            // the same either way.
            actionList.add(new DialogItem(getString(presenter.getDynamic()
                    .getUser()
                    .isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        }
        actionList.add(new DialogItem(getString(R.string.report), "report", -1));
        if (presenter.getCurrentUser().getSex() != presenter.getDynamic()
                                                .getUser()
                                                .getSex()) {
            actionList.add(new DialogItem(getString(presenter.getDynamic()
                                                            .getUser()
                                                            .isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        }
        actionList.add(new DialogItem(getString(R.string.cancel), "cancle", -1));
        ActionMenuDialog actionDialogs = new ActionMenuDialog(getActivity(), actionList);

        actionDialogs.setActionListener(actionListener);
        actionDialogs.show();

    }




    public void showCommentMenu(DynamicComment dynamicComment) {

        List<DialogItem> actionList = new ArrayList<>();
        // Three cases: the dynamic's author looking at someone else's comment gets reply and
        // delete, anyone on their own comment gets delete only, and everyone else gets reply only.
        if (presenter.getDynamic().getUser().getId() == presenter.getCurrentUser().getId() &&
                presenter.getCurrentUser().getId() != dynamicComment.getUser_id()) {
            actionList.add(new DialogItem(getString(R.string.dynamic_reply), "dynamic_reply", -1, dynamicComment));
            actionList.add(new DialogItem(getString(R.string.delete), "dynamic_delete", -1, dynamicComment));
        } else if (dynamicComment.getUser_id() == presenter.getCurrentUser().getId()) {
            actionList.add(new DialogItem(getString(R.string.delete), "dynamic_delete", -1, dynamicComment));
        } else {
            actionList.add(new DialogItem(getString(R.string.dynamic_reply), "dynamic_reply", -1, dynamicComment));
        }
        // Each item carries the comment as data so actionListener can read it back when it is
        // chosen.
        actionList.add(new DialogItem(getString(R.string.cancel), "cancle", -1, dynamicComment));
        ActionMenuDialog actionDialogs = new ActionMenuDialog(getActivity(), actionList);

        actionDialogs.setActionListener(actionListener);
        actionDialogs.show();

    }

    /**
     * One listener serves both menus; actions are matched by their string key, and "cancle"
     * matches no branch, so choosing it does nothing here.
     */
    public ActionMenuDialog.ActionMenuListener actionListener = new ActionMenuDialog.ActionMenuListener() {
        @Override
        public void onActionClick(int position, DialogItem bean) {


            if (TextUtils.equals(bean.getAction(), "report")) {
                UserForm param = new UserForm();
                // Reports the dynamic's author, not a comment's author, tagged with the
                // "report_user" origin.
                param.setUserid(presenter.getDynamic()
                        .getUser()
                        .getId());
                param.setFrom("report_user");
                new ReportDialog(getContext(), param).show();
            }  else if (TextUtils.equals(bean.getAction(), "change_black")) {
                presenter.changeBlack(presenter.getDynamic()
                        .getUser());
            } else if (TextUtils.equals(bean.getAction(), "change_follow")) {

                presenter.changeFollow(presenter.getDynamic()
                                        .getUser());

            } else if (TextUtils.equals(bean.getAction(), "look_person_info")) {

                presenter.getRouter()
                        .showUserDetail(presenter.getDynamic()
                                    .getUser()
                                    .getId());

            } else if (TextUtils.equals(bean.getAction(), "dynamic_reply")) {
                DynamicComment dynamicComment = (DynamicComment) bean.getData();
                replyTo(dynamicComment);
            } else if (TextUtils.equals(bean.getAction(), "dynamic_delete")) {
                DynamicComment dynamicComment = (DynamicComment) bean.getData();
                // Uses the position saved by onReplyLongPressed; onCommentDeleted resets it to -1.
                presenter.deleteComment(dynamicComment.getId(), commentPosition);
            }
        }
    };




    public void initFromParam() {
        UserForm userForm;
        // Any failure reading the parameter, or a null one, closes the screen and returns before
        // the presenter, adapter or pager are set up, so those fields stay null.
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            WLog.e("devtag", "DynamicDetailWidget " + e.getMessage());
            finish();
            return;
        } catch (Throwable e) {
            finish();
            return;
        }
        if (userForm == null) {
            finish();
            return;
        }
        dynamicId = userForm.dynamicid;
        this.needShowSoftInput = userForm.isNeedStartShowSofterInput;
        // The id must be set before loadDetail, which loads that dynamic.
        presenter.setDynamicId(dynamicId);
        presenter.loadDetail();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Item animations are turned off for this list.
        recyclerView.setItemAnimator(null);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);

        if (commentFragment == null) {
            commentFragment = new CommentListFragment();
            // Created once with 1, the dynamic id and this widget as listener, so its events come
            // back to the CommentListListener methods here.
            commentFragment.init(1, dynamicId, this);
        }

        pagerAdapter = new PerfectPagerAdapter(mActivity.getSupportFragmentManager());
        pagerAdapter.addFragment(commentFragment, "评论");
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void updateTabTitle(int count, int currentPosition) {
        // Position 1 writes the "评论" title into tab 0; any other position writes the other title
        // into tab 1.
        String tabTitle = currentPosition == 1 ? "评论" : "点赞";
        TextView textView = currentPosition == 1 ? tabLayout.getTitleView(0) : tabLayout.getTitleView(1);
        SpannableString spannableString = new SpannableString(tabTitle + "(" + count + ")");
        // Only the count suffix is shrunk to 12sp: for count 5 the text "评论(5)" is five
        // characters, and the span runs from index 2 to 5, covering "(5)".
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12f)),
                tabTitle.length(),
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public void collapseHeaderDelayed() {
        // The 300 ms delay lets the keyboard close first; if the app bar is null, nothing happens.
        postDelayed(this::collapseHeader, 300);
    }

    private void collapseHeader() {
        if (appBarLayout != null) {
            viewPager.setCurrentItem(0, true);
            tabLayout.setCurrentTab(0);
            appBarLayout.setExpanded(false);
        }
    }

    @Override
    public void onClose() {
        // Calls the activity's finish directly, so this widget's finish override and its
        // updateResult do not run on this path.
        getActivity().finish();
    }

    @Override
    public void refreshLikeItem(boolean dataChanged, int commentPostion) {
        if (recyclerView != null) {
            // Only a row currently laid out is found; if the item is scrolled off screen the view
            // is null and nothing changes.
            View view = recyclerView.getLayoutManager().findViewByPosition(commentPostion);
            if (view != null) {
                final SVGAImageView mSVGAImage = view.findViewById(R.id.svga_like);
                AnsenImageView iv_like = view.findViewById(R.id.iv_like);
                AnsenTextView tv_like = view.findViewById(R.id.tv_like);
                // The count is read from the presenter's item, and the like icon is forced to the
                // selected, visible state.
                tv_like.setText(presenter.getItem(commentPostion).getLike_num());
                iv_like.setSelected(true);
                iv_like.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void finish() {
        // The presenter's result is updated before the screen closes.
        presenter.updateResult();
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The chat input gets first claim on every touch; if it consumes one, the header logic
        // below never sees it.
        if (chatInput != null && chatInput.handleTouchEvent(ev)) {
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ev.getX();
                // Drag distance is measured from where the finger went down, in pixels.
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dragY = ev.getY() - touchStartY;
                MLog.i("滑动", dragY + "性别" + presenter.getDynamic().getUser().getSex());
                // Between -240 and 30 there is a dead zone with no change: from a down at y=800, a
                // move to 500 gives -300 and shows the user bar, a move to 820 gives +20 and does
                // nothing, and a move to 840 gives +40 and hides it again.
                if (dragY < 0) {
                    if (dragY < -240) {
                        setVisibility(R.id.ll_user, VISIBLE);
                        // The chat-up button shows only when viewer and author differ in sex, as
                        // with the top-right menu.
                        if (presenter.getCurrentUser().getSex() == presenter.getDynamic().getUser().getSex()) {
                            setVisibility(R.id.ll_chatup, GONE);
                        } else {
                            setVisibility(R.id.ll_chatup, VISIBLE);
                        }
                        titleView.setVisibility(INVISIBLE);
                    }
                } else if (dragY > 0) {
                    if (dragY > 30) {
                        setVisibility(R.id.ll_user, GONE);
                        setVisibility(R.id.ll_chatup, GONE);
                        titleView.setVisibility(VISIBLE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;

            default:
                break;
        }

        // Always passed on to the parent, so scrolling and clicks still work after the header
        // check.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Y position of the last down event, read by later move events in dispatchTouchEvent.
     */
    public float touchStartY;

    @Override
    public void onCommentSent(DynamicComment comment) {
        // After a send the input is cleared, the reply target dropped and the header collapsed, so
        // the next send is top-level.
        chatInput.setContent("");
        chatInput.setHint("有爱的评论，说点好听的!");
        chatInput.hideSoftInput();
        collapseHeaderDelayed();
        replyComment = null;
        if (commentFragment != null) {
            commentFragment.onCommentSent(comment);
        }
        // The event bus hands this REFRESH_DYNAMIC_DATA back to onEventMainThread, which reloads
        // the dynamic and redraws the whole comment list.
        EventBus.getDefault().post(BaseConst.EventBus.REFRESH_DYNAMIC_DATA);
    }

    @Override
    public void onCommentDeleted(int commentPosition) {
        if (commentFragment != null) {
            // The fragment removes its row first, then the reply target and saved position are
            // reset.
            commentFragment.onCommentDeleted(commentPosition);
        }
        replyComment = null;
        this.commentPosition = -1;
        chatInput.setHint("有爱的评论，说点好听的!");
        // Posts the same REFRESH_DYNAMIC_DATA as after a send, so a delete also triggers a full
        // reload through onEventMainThread.
        EventBus.getDefault().post(BaseConst.EventBus.REFRESH_DYNAMIC_DATA);
    }

    @Override
    public void onDynamicUpdated(Dynamic dynamic) {
        // Passes the updated dynamic to each comment list that exists.
        if (likeFragment != null) {
            likeFragment.onDynamicUpdated(dynamic);
        }
        if (commentFragment != null) {
            commentFragment.onDynamicUpdated(dynamic);
        }
    }

    public void replyTo(DynamicComment dynamicComment) {
        // When the keyboard is open, a tap only closes it and keeps the current reply target.
        if (chatInput != null && chatInput.isSoftInputShowing()) {
            chatInput.hideSoftInput();
            return;
        }
        this.replyComment = dynamicComment;
        if (chatInput != null) {
            // Clears the draft so text written for one target is not sent to another.
            chatInput.setContent("");
        }
        // After 300 ms hideChatInput opens the soft keyboard; the hint below is set at once and
        // names the replied user, or shows the default text for a top-level comment.
        postDelayed(this::hideChatInput, 300);
        if (dynamicComment != null) {
            chatInput.setHint("回复@" + dynamicComment.getNickname());
        } else {
            chatInput.setHint("写评论...");
        }

    }

    private void hideChatInput() {
        chatInput.showSoftInput();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from another screen updates the presenter's result and resyncs the like list
        // if it exists.
        presenter.updateResult();
        if (likeFragment != null) {
            likeFragment.syncData();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Ends the pull-to-refresh animation started by onRefresh.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Most callbacks delegate to ChatInputDefaults; onSend and onKeyboardClosed carry this
     * screen's own logic.
     */
    public ChatInput2.ChatInputCallback inputCallback = new ChatInput2.ChatInputCallback(){
        @Override
        public void call() {
            ChatInputDefaults.call(this);
        }

        @Override
        public void onTextChanged(CharSequence text) {
            ChatInputDefaults.onTextChanged(this, text);
        }

        @Override
        public void onSend(int type, String content) {

            // While chat is restricted the text is not sent and the keyboard stays open.
            if (ChatRestriction.isRestricted()) {
                return;
            }
            if (replyComment != null) {
                // A reply passes the target's user id and comment id as strings; empty strings
                // mark a top-level comment.
                presenter.sendComment(replyComment.getUser_id()+"",
                             replyComment.getId()+"",
                             content);
            } else {
                presenter.sendComment("", "", content);
            }
            chatInput.hideSoftInput();

        }

        @Override
        public void onViewClick(View view) {
            ChatInputDefaults.onViewClick(this, view);
        }

        @Override
        public void onPanelShown() {
            ChatInputDefaults.onPanelShown(this);
        }

        @Override
        public void onRecordCancel() {
            ChatInputDefaults.onRecordCancel(this);
        }

        @Override
        public void onEmojiClick() {
            ChatInputDefaults.onEmojiClick(this);
        }

        @Override
        public void onAlbumClick() {
            ChatInputDefaults.onAlbumClick(this);
        }

        @Override
        public void onRecordStart() {
            ChatInputDefaults.onRecordStart(this);
        }

        @Override
        public void onMoreClick() {
            ChatInputDefaults.onMoreClick(this);
        }

        @Override
        public void onGiftClick() {
            ChatInputDefaults.onGiftClick(this);
        }

        @Override
        public void onRecordFinish() {
            ChatInputDefaults.onRecordFinish(this);
        }

        @Override
        public void onVideoClick() {
            ChatInputDefaults.onVideoClick(this);
        }

        @Override
        public void onKeyboardClosed() {
            chatInput.setHint("有爱的评论，说点好听的!");
            // The reply target survives a closed keyboard only while the draft still has text, so
            // reopening continues the same reply.
            if (chatInput.isContentEmpty()) {
                replyComment = null;
            }
        }

        @Override
        public void onKeyboardOpened() {
            ChatInputDefaults.onKeyboardOpened(this);
        }

        @Override
        public void onCameraClick() {
            ChatInputDefaults.onCameraClick(this);
        }
    };
}
