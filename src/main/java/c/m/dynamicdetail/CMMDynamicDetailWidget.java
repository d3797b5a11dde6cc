/*
 * Runs the detail screen for one dynamic post. The UserForm param supplies the post id; the
 * presenter loads the post, and a RecyclerView shows it. Two comment lists sit in a ViewPager with
 * tabs, and a chat input sends comments and replies. onCreateContent loads the layout, registers
 * with EventBus and calls setupViews, then onAfterCreate selects the first tab, and addViewAction
 * wires the listeners. Shared state is replyTarget, which is the comment being answered,
 * commentPosition and dynamic. Posting REFRESH_DYNAMIC_DATA loops back into this widget's own
 * subscriber, which resyncs the presenter and rebinds the adapter.
 */
package c.m.dynamicdetail;

import menu.CategoryItem;

import click.ClickGuard;

import chatinput.ChatInputDefaults;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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
import app.dynamic2.DynamicDetailPresenter;
import app.dynamic2.DynamicListAdapter;
import app.dynamic2.DynamicListView;
import app.dynamic2.DynamicViewHelper;
import app.gift.ui.GiftViewUtils;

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
import com.module.dynamiclist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.giftview.GiftView;

import java.util.ArrayList;
import java.util.List;

import svga.SvgaCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * 动态详情Widget
 */
public class CMMDynamicDetailWidget extends BaseWidget implements DynamicListView, CMMDynamicDetailList.CommentActionCallback {

    /**
     * Holds the dynamic's own rows. setLikeState and setRingState look up a row view here by
     * adapter position.
     */
    public RecyclerView recyclerView;
    public DynamicListAdapter adapter;

    /**
     * Created lazily in getPresenter. setupViews and most handlers read this field directly, so it
     * must already be set when onCreateContent runs.
     */
    public DynamicDetailPresenter presenter;
    /**
     * A value of -1 means no comment is selected. onCommentClick sets it before the comment menu
     * opens, and the delete action passes it to the presenter.
     */
    public int commentPosition = -1;
    public String dynamicId;
    /**
     * Set only in showDynamic. The gift callback reads its author id, so gifts sent before the
     * post loads have no author.
     */
    public Dynamic dynamic; // 当前动态详情

    public GiftView giftView;
    public ChatInput2 chatInput;
    public AppBarLayout appBarLayout;

    /**
     * Copied from the form in setupViews. onAfterCreate reads it to decide whether to focus the
     * input after a delay.
     */
    public boolean needShowInputOnStart = false;

    // 内部维护评论回复引用
    public DynamicComment replyTarget;

    @Override
    public DynamicDetailPresenter getPresenter() {
        // The first call creates the presenter with this widget as its view, and later calls
        // return the same instance.
        if (presenter == null) {
            presenter = new DynamicDetailPresenter(this);
        }
        return presenter;
    }

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public FragmentTabAdapter pagerAdapter;
    /**
     * The primary list is built with type 1 and the secondary list with type 2. onCountChanged
     * maps type 1 to tab 0 and any other type to tab 1.
     */
    public CMMDynamicDetailList primaryList;
    public CMMDynamicDetailList secondaryList;

    public CMMDynamicDetailWidget(Context context) {
        super(context);
    }

    public CMMDynamicDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMDynamicDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        // Views must be looked up before setupViews runs, because setupViews configures the pager,
        // tabs and gift view through these fields.
        loadLayout(R.layout.cmm_widget_dynamic_detail);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        chatInput = findViewById(R.id.chat_input);
        appBarLayout = findViewById(R.id.app_bar);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh triggers onRefresh, which reloads everything. Paging is off because the
        // comment lists handle their own data.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        giftView = findViewById(R.id.giftview);

        // Registration lets onEventMainThread receive refresh events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setupViews();
        // This line still runs when setupViews has called finish and returned early.
        setVisibility(R.id.rl_dynamic_comment_tip, presenter.shouldShowCommentTip());
    }

    public void setupViews() {
        UserForm form;
        // Any failure while reading or casting the param ends the screen. The Exception and
        // Throwable branches behave the same way.
        try {
            form = (UserForm) getParam();
        } catch (Exception e) {
            finish();
            return;
        } catch (Throwable e) {
            finish();
            return;
        }
        if (form == null) {
            finish();
            return;
        }
        // The id has to reach the presenter before loadDynamic is called, and both comment lists
        // are built with it.
        dynamicId = form.dynamicid;

        needShowInputOnStart = form.isNeedStartShowSofterInput;

        presenter.setDynamicId(dynamicId);
        presenter.loadDynamic();

        recyclerView = findViewById(R.id.recyclerview);
        // Without an item animator, the notifyItemChanged and notifyDataSetChanged calls from
        // follow and refresh events rebind rows with no default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 1));
        adapter = new DynamicListAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);

        // The null checks keep each list from being created twice, so a repeated setupViews call
        // reuses the existing fragments and their data.
        if (primaryList == null) {
            primaryList = new CMMDynamicDetailList();
            primaryList.setupList(1, dynamicId, this);
        }
        if (secondaryList == null) {
            secondaryList = new CMMDynamicDetailList();
            secondaryList.setupList(2, dynamicId, this);
        }
        pagerAdapter = new FragmentTabAdapter(mActivity.getSupportFragmentManager());
        // The tab titles start empty. onCountChanged later writes the comment count into them as
        // "(n)".
        pagerAdapter.addFragment(primaryList, "");
        pagerAdapter.addFragment(secondaryList, "");
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both comment pages alive while the user switches tabs, so neither
        // list reloads.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        giftView.init(mActivity, -1, null, false);
        giftView.setCallback(giftCallback);

    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);

        if (chatInput != null && needShowInputOnStart) {
            // The 500 ms delay gives the input time to become ready before it takes focus.
            postDelayed(() -> showChatInput(), 500);
        }
    }

    private void showChatInput() {
        chatInput.focusChatInput();
    }

    @Override
    public void setCommentPosition(int position) {
        if (primaryList != null) {
            primaryList.setCommentPosition(position);
        }
        replyTarget = null;
        commentPosition = -1;
        chatInput.setHint("有爱的评论，说点好听的!");
        EventBus.getDefault().post(BaseConst.EventBus.REFRESH_DYNAMIC_DATA); // 刷新列表数据
    }

    private void onViewClicked(View view) {
        // Dispatches by view id. The right button opens the post menu, the left button closes the
        // screen, and the tip icon hides the tip and tells the presenter so it is not shown again.
        if (view.getId() == R.id.view_top_right) {
            showDynamicMenu();
        } else if (view.getId() == R.id.view_top_left) {
            finish();
        } else if (view.getId() == R.id.iv_dynamic_comment_tip) {
            setVisibility(R.id.rl_dynamic_comment_tip, View.GONE);
            presenter.dismissCommentTip();
        }
    }

    @Override
    public void finish() {
        // The presenter is told the dynamic changed before the screen closes, so other screens can
        // pick up the update.
        presenter.notifyDynamicChanged();
        super.finish();
    }

    /**
     * 显示评论回复菜单
     */
    public void showCommentMenu(DynamicComment data) {
        // Items depend on who owns the post and who wrote the comment. If the viewer owns the post
        // and someone else wrote the comment, the menu shows Reply and Delete. If the viewer wrote
        // the comment, it shows only Delete. Otherwise it shows Reply and Report. Each item
        // carries the comment as data for menuListener to cast.
        List<CategoryItem> categoryItems = new ArrayList<>();
        if (presenter.getDynamic() != null
                && presenter.getDynamic().getUser().getId() == presenter.getUser2().getId()) {
            if (presenter.getUser2().getId() != data.getUser_id()) {
                categoryItems.add(new CategoryItem(getString(R.string.dynamic_reply), "dynamic_reply", -1, data));
                categoryItems.add(new CategoryItem(getString(R.string.delete), "dynamic_delete", -1, data));
            } else {
                categoryItems.add(new CategoryItem(getString(R.string.delete), "dynamic_delete", -1, data));
            }
        } else if (data.getUser_id() == presenter.getUser2().getId()) {
            categoryItems.add(new CategoryItem(getString(R.string.delete), "dynamic_delete", -1, data));
        } else {
            categoryItems.add(new CategoryItem(getString(R.string.dynamic_reply), "dynamic_reply", -1, data));
            categoryItems.add(new CategoryItem(getString(R.string.report), "dynamic_comment_report", -1, data));
        }
        // No branch of menuListener matches the "cancle" key, so picking it runs no action.
        categoryItems.add(new CategoryItem(getString(R.string.cancel), "cancle", -1, data));
        MenuDialog dialog = new MenuDialog(getActivity(), categoryItems);
        dialog.setListener(menuListener);
        dialog.show();
    }

    /**
     * 显示动态菜单
     */
    public void showDynamicMenu() {
        List<CategoryItem> categoryItems = new ArrayList<>();
        // Labels reflect the current state, showing Unfollow when already following and Remove
        // from blacklist when already blocked. This expects getDynamic to be non-null.
        String name = getString(
                presenter.getDynamic().getUser().isFollowing() ? R.string.cancel_follow : R.string.follow);
        categoryItems.add(new CategoryItem(name, "change_follow", -1));
        categoryItems.add(new CategoryItem(getString(R.string.report), "report", -1));
        categoryItems.add(new CategoryItem(getString(
                presenter.getDynamic().getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black),
                "change_black", -1));
        categoryItems.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog dialog = new MenuDialog(getActivity(), categoryItems);
        dialog.setListener(menuListener);
        dialog.show();
    }

    /**
     * All three menus share this listener, which dispatches on the item key. The comment actions
     * depend on the data object attached by showCommentMenu.
     */
    public MenuDialog.MenuDialogListener menuListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onMenuItemClick(int position, CategoryItem menuItem) {
            if (TextUtils.equals(menuItem.getKey(), "report")) {
                presenter.reportDynamic();
            } else if (TextUtils.equals(menuItem.getKey(), "change_black")) {
                presenter.toggleBlock(presenter.getDynamic().getUser());
            } else if (TextUtils.equals(menuItem.getKey(), "change_follow")) {
                presenter.toggleFollow(presenter.getDynamic().getUser());
            } else if (TextUtils.equals(menuItem.getKey(), "look_person_info")) {
                presenter.getDataStore().openPersonInfo(presenter.getDynamic().getUser().getId());
            } else if (TextUtils.equals(menuItem.getKey(), "dynamic_reply")) {
                DynamicComment entity = (DynamicComment) menuItem.getData();
                replyTo(entity);
            } else if (TextUtils.equals(menuItem.getKey(), "dynamic_delete")) {
                DynamicComment entity = (DynamicComment) menuItem.getData();
                // The position comes from commentPosition, which onCommentClick set before the
                // menu opened.
                presenter.deleteComment(entity.getId(), commentPosition);
            } else if (TextUtils.equals(menuItem.getKey(), "dynamic_comment_report")) {
                DynamicComment entity = (DynamicComment) menuItem.getData();
                presenter.reportComment(entity);
            } else if (TextUtils.equals(menuItem.getKey(), "dynamic_report")) {
                presenter.reportDynamic();
            } else if (TextUtils.equals(menuItem.getKey(), "dynamic_copy")) {
                showToast("");
                ChatViewUtil.copyToClipboard(presenter.getDynamic().getContent());
            }
        }
    };

    /**
     * 重置到顶部
     */
    private void resetToTop() {
        // Switches to the first tab and collapses the app bar so the comment list comes into view.
        // Nothing happens when the layout has no app bar.
        if (appBarLayout != null) {
            viewPager.setCurrentItem(0, true);
            tabLayout.onPageSelected(0);
            appBarLayout.setExpanded(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull reloads the post and both comment lists. requestDataFinish stops the spinner when
        // loading completes.
        presenter.loadDynamic();
        if (primaryList != null) {
            primaryList.refreshData();
        }
        if (secondaryList != null) {
            secondaryList.refreshData();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * This override closes the hosting activity. It does not stop the refresh indicator, which is
     * done in requestDataFinish.
     */
    @Override
    public void finishRefresh() {
        getActivity().finish();
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        smartRefreshLayout.setOnRefreshListener(this);

        // The callback must be set before the hint and button options. The voice button and bottom
        // panel are turned off because only text comments are sent here.
        chatInput.setCallback(chatInputListener);
        chatInput.setHint("有爱的评论，说点好听的!");
        chatInput.setShowBottom(false);
        chatInput.setShowVoiceBtn(false);
        chatInput.setBtnText("");

        setViewOnClick(R.id.iv_dynamic_comment_tip, clickListener);
    }

    public OnClickListener clickListener = view -> onViewClicked(view);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The chat input gets each touch first, for example to close its panels. If it consumes
        // the event, the normal dispatch is skipped.
        if (chatInput != null) {
            if (chatInput.onTouch(ev)) {
                return true;
            }
        }

        // 传递给父类处理其他触摸事件
        return super.dispatchTouchEvent(ev);
    }

    private void focusChatInput() {
        chatInput.focusChatInput();
    }

    public void scheduleScrollReset() {
        // The 300 ms delay lets the input panels close before the tab switch and app bar collapse.
        postDelayed(() -> resetToTop(), 300);
    }

    /**
     * 聊天输入框回调
     */
    public ChatInput2.InputCallback chatInputListener = new ChatInput2.InputCallback() {
        @Override
        public void onReady() {
            ChatInputDefaults.onReady(this);
        }

        @Override
        public void onSendMessage(int type, String message, String json) {
            // Taps that arrive too soon after the previous one are dropped, so a double tap cannot
            // post the same comment twice.
            if (ClickGuard.isFastClick())
                return;
            // A reply sends the target's user id and comment id as strings. Empty strings send a
            // top-level comment. The text is cleared later in addComment, once the presenter
            // confirms the comment.
            if (replyTarget != null) {
                presenter.sendComment(String.valueOf(replyTarget.getUser_id()), String.valueOf(replyTarget.getId()),
                        message);
            } else {
                presenter.sendComment("", "", message);
            }
            chatInput.resetInputPanels();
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
        public void onTextChanged2(CharSequence s) {
            ChatInputDefaults.onTextChanged2(this, s);
        }

        @Override
        public void onPanelHidden() {
            // The target is cleared only when the input is empty, so a half-typed reply keeps its
            // target after the keyboard closes.
            chatInput.setHint("有爱的评论，说点好听的!");
            if (chatInput.isContentEmpty()) {
                replyTarget = null;
            }
        }

        @Override
        public void onPanelShown(View contentView) {
            ChatInputDefaults.onPanelShown(this, contentView);
        }

        @Override
        public void onEmoticonSelected(EmoticonImage image) {
            ChatInputDefaults.onEmoticonSelected(this, image);
        }

        @Override
        public void onAssistantClick() {
            ChatInputDefaults.onAssistantClick(this);
        }

        @Override
        public void onQuickReplyMore() {
            ChatInputDefaults.onQuickReplyMore(this);
        }

        @Override
        public void onCommonWordsClick() {
            ChatInputDefaults.onCommonWordsClick(this);
        }

        @Override
        public void onQuickReplySelected(QuickReply quickReply) {
            ChatInputDefaults.onQuickReplySelected(this, quickReply);
        }

        @Override
        public void onQuickReplyViewClick(View clickedView) {
            ChatInputDefaults.onQuickReplyViewClick(this, clickedView);
        }
    };

    public void replyTo(DynamicComment comment) {
        // When a panel is open, the first call only closes it and keeps the old target. The user
        // has to trigger the reply again.
        if (chatInput != null && chatInput.isAnyPanelShowing()) {
            chatInput.resetInputPanels();
            return;
        }

        // The target is set before the delayed focus so that a send within those 300 ms already
        // goes to this comment.
        replyTarget = comment;
        if (chatInput != null) {
            chatInput.setContent("");
        }
        postDelayed(() -> focusChatInput(), 300);

        if (comment != null) {
            // A null comment means a plain comment, so the default hint comes back.
            chatInput.setHint("" + comment.getNickname());
        } else {
            chatInput.setHint("有爱的评论，说点好听的!");
        }
    }

    @Override
    public void addDynamic(Dynamic dynamic) {
        if (secondaryList != null) {
            secondaryList.addDynamic(dynamic);
        }
        if (primaryList != null) {
            primaryList.addDynamic(dynamic);
        }
    }

    @Override
    public void showDynamic(Dynamic dynamic) {
        this.dynamic = dynamic; // 赋值
        if (giftView != null) {
            giftView.setUserId(dynamic.getUser().getId());
            giftView.loadUsers();
            giftView.show();
        }
    }

    @Override
    public void addComment(DynamicComment comment) {
        if (chatInput != null) {
            chatInput.setContent("");
            chatInput.setHint("有爱的评论，说点好听的!");
            chatInput.resetInputPanels();
        }

        scheduleScrollReset();
        replyTarget = null;

        if (primaryList != null) {
            primaryList.addComment(comment);
        }
        EventBus.getDefault().post(BaseConst.EventBus.REFRESH_DYNAMIC_DATA);
    }

    @Override
    public void setLikeState(boolean isLike, int position) {
        // Only a visible row can animate. When the row at this position is scrolled off,
        // findViewByPosition returns null and nothing changes.
        if (recyclerView == null)
            return;

        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            SVGAImageView svgaLike = view.findViewById(R.id.svga_like);
            AnsenImageView ivLike = view.findViewById(R.id.iv_like);
            AnsenTextView tvLike = view.findViewById(R.id.tv_like);

            // The count is read from the presenter's data, not from isLike, so the presenter must
            // already have updated the item.
            tvLike.setText(presenter.getDynamicAt(position).getLike_num());

            // The static icon stays hidden until the one-shot animation starts, then shows as
            // selected.
            ivLike.setSelected(false);
            ivLike.setVisibility(View.INVISIBLE);
            svgaLike.setCallback(new SvgaCallback() {
                @Override
                public void onFinished() {
                }

                @Override
                public void onStart() {
                    ivLike.setVisibility(View.VISIBLE);
                    ivLike.setSelected(true);
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            });
            svgaLike.setLoops(1);
            svgaLike.applySource("svag_dynamic_like.svga");
        }
    }

    @Override
    public void setRingState(boolean isAccost, int position) {
        // This also checks the layout manager for null before the visibility lookup.
        if (recyclerView == null || recyclerView.getLayoutManager() == null)
            return;

        View view = recyclerView.getLayoutManager().findViewByPosition(position);

        if (view != null) {
            SVGAImageView svgaAccost = view.findViewById(R.id.svga_accost);
            AnsenTextView ivSvgaContainer = view.findViewById(R.id.iv_svga_container);
            // The container is deselected first and reselected only when the animation starts
            // playing.
            ivSvgaContainer.setSelected(false);
            svgaAccost.setCallback(new SvgaCallback() {
                @Override
                public void onFinished() {
                }

                @Override
                public void onStart() {
                    ivSvgaContainer.setSelected(true);
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            });
            svgaAccost.setLoops(1);
            svgaAccost.applySource("svag_dynamic_accost.svga");
        }
    }

    @Override
    public void removeItem(int position) {
        // The position is ignored. Removing an item only clears the reply target through
        // replyTo(null), which may just close open panels.
        this.replyTo(null);
    }

    @Override
    public void openVideoUrl(String videoUrl) {
        // 显示复制/举报
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem(getString(R.string.copy), "dynamic_copy", -1));
        if (presenter.getDynamic().getUser().getId() != presenter.getUser2().getId()) {
            items.add(new CategoryItem(getString(R.string.report), "dynamic_report", -1));
        }
        items.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog dialog = new MenuDialog(getActivity(), items);
        dialog.setListener(menuListener);
        dialog.show();
    }

    @Override
    public void openTopic(int position) {
        DynamicViewHelper.setPlayingIndex(this, position);
    }

    // --- comment-domain 评论计数变化 ---
    @Override
    public void onCountChanged(int length, int type) {
        // type == 1 对应第一个 tab，否则第二个 tab，在此把 tab 文本改成 x(length)
        SpannableString span;
        TextView textviewTab;
        if (type == 1) {
            textviewTab = tabLayout.getTitleView(0);
            String oldTxt = "";
            String countTxt = oldTxt + "(" + length + ")";
            span = new SpannableString(countTxt);
            span.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12.0F)), oldTxt.length(), span.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            textviewTab = tabLayout.getTitleView(1);
            String oldTxt = "";
            String countTxt = oldTxt + "(" + length + ")";
            span = new SpannableString(countTxt);
            span.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12.0F)), oldTxt.length(), span.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textviewTab.setText(span);
    }

    @Override
    public void showEmpty() {
        if (secondaryList != null) {
            secondaryList.showEmpty();
        }
    }

    @Override
    public void onCommentClick(DynamicComment data, int position) {
        commentPosition = position;
        showCommentMenu(data);
    }

    /**
     * A long press starts a reply through replyTo. When a panel is open, it first only closes the
     * panel.
     */
    @Override
    public void onCommentLongClick(DynamicComment data, int position) {
        // 自己的评论不作为回复对象
        if (data.getUser_id() == presenter.getUser2().getId()) {
            this.replyTo(null);
        } else {
            this.replyTo(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.notifyDynamicChanged();
        if (secondaryList != null) {
            secondaryList.updateCommentCount();
        }
    }

    @Override
    public void setFollowState(boolean isFollow, int position) {
        if (adapter == null) {
            return;
        }
        if (position == -1 || position == -2) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
        if (presenter.getDynamic().getComment_length() > 0) {
            chatInput.setMaxEms(presenter.getDynamic().getComment_length());
        }
        if (presenter.getUser2().getId() != presenter.getDynamic().getUser().getId()) {
            setVisibility(R.id.view_top_right, View.VISIBLE);
            setVisibility(R.id.iv_top_right, View.VISIBLE);
        }
    }

    /**
     * 礼物视图回调
     */
    public GiftView.GiftViewCallback giftCallback = new GiftView.GiftViewCallback() {
        // Hides the gift view and shows the combo for the author of the stored dynamic, so
        // showDynamic must have run first.
        @Override
        public void onGiftSent(Gift item) {
            giftView.setVisibility(View.GONE);
            GiftComboHelper.showGiftComboSimple(item, null, null, dynamic.getUser().getId());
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

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (giftView != null) {
            giftView.release();
        }
        giftView = null;

        if (adapter != null) {
            adapter.stopPlayback();
        }

        super.onDestroy();
    }

    /**
     * EventBus: 值为 REFRESH_DYNAMIC_DATA 时刷新列表
     */
    @Subscribe
    public void onEventMainThread(Integer refreshEvent) {
        // Other integer events are ignored. The adapter is null until setupViews runs, so early
        // events are dropped. The presenter syncs its copy of the dynamic before every row is
        // rebound.
        if (refreshEvent == BaseConst.EventBus.REFRESH_DYNAMIC_DATA && adapter != null) {
            presenter.syncCurrentDynamic();
            adapter.notifyDataSetChanged();
        }
    }
}
