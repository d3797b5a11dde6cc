/*
 * Drives a user profile screen: a header with name, age, avatar, follow button and album banner, a
 * tab pager holding a data fragment and a dynamic fragment, and actions for messaging, gifts,
 * remarks, reporting, blocking and audio or video requests. onCreateContent inflates the layout,
 * finds views and builds the tab pager. onAfterCreate reads the UserForm parameter, decides
 * whether the profile is the login user's own, and adjusts the UI. addViewAction wires the
 * listeners. onResume, pull-to-refresh and sent gifts call presenter.loadUser, and the presenter
 * answers through showUserInfo, onUserLoaded and updateFollowState. Most handlers read the loaded
 * user from the presenter, which getPresenter must have created before onAfterCreate runs.
 */
package c.m.m.au.userdetail;

import media.DynamicMediaRequest;

import app.ui.ConfirmDialogListener;
import app.ui.NormalClickListener;

import app.adapter.FragmentTabAdapter;
import app.base.BasePresenter;
import app.base.ImagePresenter;
import app.chat.ui.GiftComboHelper;
import userdetailauth.UserDetailPresenter;
import userdetailauth.UserDetailView;
import app.gift.ui.GiftViewUtils;
import menu.CategoryItem;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;
import dialog.LoadingDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import c.m.m.au.userdata.UserDataFragmentCMMAuth;
import c.m.m.au.userdynamic.UserDynamicFragmentCMMAuth;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.MenuDialog;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.giftview.GiftView;

import cutout.CutoutManager;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * Receives profile results from UserDetailPresenter as a UserDetailView and gift panel events as a
 * GiftView.GiftCallback; the inherited smartRefreshLayout also reports pulls to onRefresh here.
 */
public class UserDetailWidgetCMMAuth extends BaseWidget implements UserDetailView, GiftView.GiftCallback {

    /**
     * Created lazily in getPresenter; holds the loaded user, so presenter.getUser() can be null
     * until the first load returns.
     */
    public UserDetailPresenter presenter;
    /**
     * 头像加载
     */
    public ImagePresenter actionPresenter;
    /**
     * Created once in setupPagers and reused; every showUserInfo binds the new user and the
     * opening form into it.
     */
    public UserDataFragmentCMMAuth dataFragment;
    /**
     * Moved to the shown user's id only on the first showUserInfo, and reloaded on each
     * pull-to-refresh.
     */
    public UserDynamicFragmentCMMAuth dynamicFragment;
    public SlidingTabLayout tabLayout;
    public ImageView moreButton;
    public ViewPager contentPager;
    public FragmentTabAdapter pagerAdapter;
    /**
     * Holds the remark input dialog opened from the menu; onUserLoaded dismisses and clears it, so
     * the reload after a saved remark closes it.
     */
    public LoadingDialog loadingDialog;
    /**
     * 礼物控件
     */
    public GiftView giftView;
    /**
     * Taken from the UserForm in onAfterCreate; every loadUser call and the gift panel target use
     * this id.
     */
    public int userId;
    /**
     * True when userId equals the login user's id; this hides messaging, gifts and the bottom bar
     * and turns the more button into an edit button.
     */
    public boolean isSelf;
    public String fromSource;
    public UserForm userForm;
    public AnsenTextView ageView;
    public AnsenTextView followView;
    public AnsenTextView followTitleView;
    public ViewPager bannerPager;
    public View titleTopView;
    public ViewGroup pageIndicatorContainer;
    /**
     * Filled only while it holds no data, so later reloads keep the first album list and its
     * indicator dots.
     */
    public AlbumPagerAdapter albumAdapter;
    public AppBarLayout appBar;
    /**
     * Stays true until the first showUserInfo finishes, so the dynamic fragment is positioned
     * once.
     */
    public boolean firstLoad = true;
    /**
     * Set at the end of showUserInfo; the own-profile edit dialog ignores taps until then.
     */
    public boolean dataLoaded = false;
    public ImageView userBackground;
    /**
     * 点击事件
     */
    public NormalClickListener onClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // All three back buttons share this path: set the activity result if attached, then
            // finish, which also releases the presenter.
            if (v.getId() == R.id.iv_back || v.getId() == R.id.view_top_left ||
                    v.getId() == R.id.iv_title_back) {
                if (getActivity() != null) {
                    getActivity().setResult();
                }
                finish();
            } else if (v.getId() == R.id.tv_private_message) { // 发送消息
                // Messaging needs a loaded user; the form carries only that user's id and avatar.
                if (presenter.getUser() != null) {
                    UserForm form = new UserForm();
                    form.setUserid(presenter.getUser().getId());
                    form.setAvatar_url(presenter.getUser().getAvatar_url());
                    presenter.getActionPresenter().sendMessage(form);
                }
            } else if (v.getId() == R.id.iv_gift) {  // 礼物
                // giftView is null after onDestroy; an empty fr opens the normal panel, while
                // showGuardGift passes "guard".
                if (giftView != null) {
                    giftView.setFr("");
                    giftView.reloadData();
                    giftView.show();
                }
            } else if (v.getId() == R.id.tv_follow || v.getId() == R.id.tv_follow_title) {  // 关注
                // A blocked user cannot be followed from here; only the toast is shown.
                if (presenter.getUser() != null && presenter.getUser().isBlacking()) {
                    showToast("你已经拉黑了TA");
                } else {
                    presenter.toggleFollow();
                }
            } else if (v.getId() == R.id.iv_more) {  // 更多
                // On the own profile the button shows the edit icon and needs dataLoaded; on
                // another profile showMoreMenu reads the user's block and follow flags, so a
                // loaded user is required.
                if (isSelf) {
                    if (!dataLoaded) {
                        return;
                    }
                    //打开编辑界面
                    presenter.getActionPresenter().showMoreDialog();
                } else {
                    //弹出菜单
                    if (presenter.getUser() == null) {
                        return;
                    }
                    showMoreMenu();
                }
            } else if (v.getId() == R.id.iv_title_more) {  // 标题更多
                if (presenter.getUser() == null) {
                    return;
                }
                showMoreMenu();
            }
        }
    };
    /**
     * 更多菜单点击
     */
    public MenuDialog.MenuDialogListener menuListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onMenuItemClick(int position, CategoryItem item) {
            // Keys come from the CategoryItems built in showMoreMenu; the cancel item's key
            // matches no branch, so choosing it runs nothing here.
            if (TextUtils.equals(item.getKey(), "report")) {
                presenter.getActionPresenter().reportUser(presenter.getUser().getId());
            } else if (TextUtils.equals(item.getKey(), "change_black")) {
                presenter.toggleBlack();
            } else if (TextUtils.equals(item.getKey(), "change_follow")) {
                presenter.toggleFollow();
            } else if ("video".equals(item.getKey())) {
                // If the presenter holds a "video" button with a tip popup, the tip is shown with
                // error code -2 instead of asking for permissions; otherwise camera and microphone
                // access is requested.
                DialogButton ringingButton = presenter.getDialogButton("video");
                if (ringingButton != null && ringingButton.getTip_popup() != null) {
                    ringingButton.setError_code(-2);
                    presenter.showButtonTip(ringingButton, false);
                } else {
                    requestMedia("video");
                }
            } else if ("audio".equals(item.getKey())) {
                DialogButton dialogButton = presenter.getDialogButton("audio");
                if (dialogButton != null && dialogButton.getTip_popup() != null) {
                    dialogButton.setError_code(-2);
                    presenter.showButtonTip(dialogButton, false);
                } else {
                    requestMedia("audio");
                }
            } else if (TextUtils.equals("add_remark", item.getKey())) {
                // The dialog is built from the loaded user, and its input goes through
                // remarkListener to presenter.saveRemark.
                if (presenter.getUser() == null) {
                    return;
                }
                loadingDialog = new LoadingDialog(getActivity(), presenter.getUser());
                loadingDialog.setInputListener(remarkListener);
                loadingDialog.show();
            }
        }
    };

    public UserDetailWidgetCMMAuth(Context context) {
        super(context);
    }

    public UserDetailWidgetCMMAuth(Context context, AttributeSet set) {
        super(context, set);
    }

    public UserDetailWidgetCMMAuth(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    /**
     * 申请权限
     */
    public final void requestMedia(String type) {
        // Requests audio and camera access together; only a grant runs presenter.saveImage with
        // the same "video" or "audio" type, and both denial callbacks do nothing.
        PermissionHelper.getInstance().requestAudioAndCameraStrict( new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                presenter.saveImage(type);
            }

            @Override
            public void onForceDenied(int requestCode) {

            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> permissionItems) {

            }
        });
    }

    /**
     * Cancel does nothing; the typed text goes unchanged to saveRemark, and the reloaded user
     * later closes the dialog in onUserLoaded.
     */
    public LoadingDialog.InputListener remarkListener = new LoadingDialog.InputListener() {
        @Override
        public void cancel() {

        }

        @Override
        public void onInput(String input) {
            presenter.saveRemark(input);
        }
    };

    /**
     * 弹出更多菜单
     */
    public final void showMoreMenu() {
        // Labels follow the current state, e.g. a followed user gets the cancel-follow label and a
        // blocked one the remove-from-list label; callers check that the user is loaded first.
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem(getString(R.string.add_remark), "add_remark", -1));
        items.add(new CategoryItem(getString(R.string.report), "report", -1));
        items.add(new CategoryItem(getString(presenter.getUser()
                .isBlacking() ? R.string.remove_black_list : R.string.pull_black),
                "change_black", -1));
        items.add(new CategoryItem(getString(presenter.getUser()
                .isFollowing() ? R.string.cancel_follow : R.string.follow),
                "change_follow", -1));
        items.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog menuDialog = new MenuDialog(mActivity, items);
        menuDialog.setMenuListener(menuListener);
        menuDialog.show();
    }

    /**
     * 更新关注的状态
     */
    @Override
    public void updateFollowState(User user) {
        // A followed user hides both follow buttons; otherwise both are marked selected, because
        // !isFollowing() is true in this branch, and shown.
        if (user.isFollowing()) {
            setVisibility(R.id.tv_follow_title, GONE);
            setVisibility(R.id.tv_follow, GONE);
        } else {
            followTitleView.setSelected(!user.isFollowing(), true);
            followView.setSelected(!user.isFollowing(), true);
            setVisibility(R.id.tv_follow_title, VISIBLE);
            setVisibility(R.id.tv_follow, VISIBLE);
        }
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.iv_title_back, onClickListener);
        setViewOnClick(R.id.iv_more, onClickListener);
        setViewOnClick(R.id.iv_back, onClickListener);
        setViewOnClick(R.id.iv_gift, onClickListener);
        setViewOnClick(R.id.iv_title_more, onClickListener);
        setViewOnClick(R.id.tv_private_message, onClickListener);
        setViewOnClick(R.id.rl_accost, onClickListener);
        setViewOnClick(R.id.tv_follow_title, onClickListener);
        setViewOnClick(R.id.tv_follow, onClickListener);
        smartRefreshLayout.setOnRefreshListener(this);
        appBar.addOnOffsetChangedListener(offsetListener);
        bannerPager.addOnPageChangeListener(pageChangeListener);
        // The adapter starts with null data; showUserInfo fills it the first time albums arrive.
        albumAdapter = new AlbumPagerAdapter(mActivity, null);
        albumAdapter.setOnAlbumClickListener(albumPageListener);
        // Keeps up to three album pages alive on each side of the current one.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(albumAdapter);
    }

    // 守护
    @Override
    public void showGuardGift() {
        if (giftView != null) {
            giftView.setFr("guard");
            giftView.reloadData();
            giftView.show();
        }
    }

    @Override
    public void finish() {
        // Releases the presenter before closing; the back key, back buttons, the sealed-account
        // dialog and a bad parameter all finish through here.
        presenter.release();
        super.finish();
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazily creates both presenters; showUserInfo uses actionPresenter, so this must run
        // before the first user is shown.
        if (presenter == null) {
            presenter = new UserDetailPresenter(this);
        }
        if (actionPresenter == null) {
            actionPresenter = new ImagePresenter(-1);
        }
        return presenter;
    }

    @Override
    public void onUserLoaded(User user) {
        // Refreshes the three name labels and closes any open remark dialog.
        setName(user);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 监听相册图滑动
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setImageBackground(position);
        }
    };

    private void setImageBackground(int position) {
        // Loops over the album count, not the child count; getChildAt returns null for a missing
        // index, and those are skipped. With 3 albums and position 1, dot 1 gets the selected icon
        // and dots 0 and 2 the normal one.
        for (int i = 0; i < presenter.getUser().getAlbums().size(); i++) {
            ImageView imageView = (ImageView) pageIndicatorContainer.getChildAt(i);
            if (imageView != null) {
                imageView.setBackgroundDrawable(null);
                if (i == position) {
                    imageView.setImageResource(R.mipmap.icon_page_select_cmm_auth);
                } else {
                    imageView.setImageResource(R.mipmap.icon_page_normal_cmm_auth);
                }
            }
        }
    }

    @Override
    public void onGiftSent(Gift gift) {
        // Reloads the profile, hides the panel and shows the combo effect for this user.
        presenter.loadUser(userId);
        setVisibility(giftView, GONE);
        GiftComboHelper.showGiftComboSimple(gift, null, null, userId);
    }

    public void setupPagers() {
        // Fragments are created once, but a new adapter is built on each call; tab 0 is the data
        // fragment and tab 1 the dynamic one.
        if (dataFragment == null) {
            dataFragment = new UserDataFragmentCMMAuth();
        }
        if (dynamicFragment == null) {
            dynamicFragment = new UserDynamicFragmentCMMAuth();
        }
        pagerAdapter = new FragmentTabAdapter(mActivity.getSupportFragmentManager());
        pagerAdapter.addFragment(dataFragment, "资料");
        pagerAdapter.addFragment(dynamicFragment, getString(R.string.dynamic));
        contentPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both tabs alive while switching.
        contentPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(contentPager);
    }

    @Override
    public void showUserInfo(User user) {
        // Skips the update when the activity is no longer usable, so a late presenter callback
        // does not touch views.
        if (!Util.isActivityUseable(mActivity)) {
            return;
        }
        if (firstLoad) {
            dynamicFragment.updateSelectedPosition(user.getId());
        }
        dataFragment.bindUser(user, userForm);
        setVisibility(R.id.rl_user_info, VISIBLE);
        setName(user);
        ageView.setText(user.getAge());
        // The selected styling is driven only by sex == 1.
        ageView.setSelected(user.getSex() == 1, true);
        ageView.setVisibility(VISIBLE);
        if (user.isFollowing()) {
            setVisibility(R.id.tv_follow, GONE);
            setVisibility(R.id.tv_follow_title, GONE);
        } else {
            setVisibility(R.id.tv_follow, VISIBLE);
            setVisibility(R.id.tv_follow_title, VISIBLE);
        }
        if (TextUtils.isEmpty(user.getMonologue())) {
            setVisibility(R.id.tv_monologue, GONE);
        } else {
            setVisibility(R.id.tv_monologue, VISIBLE);
            setText(R.id.tv_monologue, user.getMonologue());
        }
        actionPresenter.loadImageSimple(user.getAvatar_url(),
                (ImageView) findViewById(R.id.iv_avatar));
        // The fans label is built as "|  " plus count plus 粉丝; a count of 12 gives "|  12粉丝".
        setText(R.id.tv_fans, "|  " + user.getFollow_me_num() + "粉丝");
        setText(R.id.tv_uid, "UID: " + user.getId());
        // With albums, the banner replaces the fallback background. The dot row is rebuilt only
        // while the adapter is empty: 3 albums give 3 dots with the first selected.
        if (user.getAlbums() != null && user.getAlbums().size() > 0) {
            bannerPager.setVisibility(VISIBLE);
            pageIndicatorContainer.setVisibility(VISIBLE);
            userBackground.setVisibility(View.INVISIBLE);
            if (albumAdapter != null && albumAdapter.getDataCount() <= 0) {
                ArrayList<Album> albums = new ArrayList<>(user.getAlbums());
                albumAdapter.setAlbums(albums);
                pageIndicatorContainer.removeAllViews();
                for (int i = 0; i < user.getAlbums().size(); i++) {
                    ImageView imageView = new ImageView(mActivity);
                    if (i == 0) {
                        imageView.setImageResource(R.mipmap.icon_page_select_cmm_auth);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_page_normal_cmm_auth);
                    }
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            DisplayHelper.dp2px(6), DisplayHelper.dp2px(6)));
                    // Each dot is 6dp square; the side margins of 6 are raw pixels, not converted
                    // from dp.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new
                            ViewGroup.LayoutParams(DisplayHelper.dp2px(6),
                            DisplayHelper.dp2px(6)));
                    layoutParams.leftMargin = 6;
                    layoutParams.rightMargin = 6;
                    pageIndicatorContainer.addView(imageView, layoutParams);
                }
            }
            // The dot row shows only for more than one album.
            pageIndicatorContainer.setVisibility(user.getAlbums().size() > 1 ? VISIBLE : GONE);
        } else {
            // INVISIBLE keeps the banner's space in the layout while the fallback background
            // shows.
            bannerPager.setVisibility(View.INVISIBLE);
            pageIndicatorContainer.setVisibility(View.INVISIBLE);
            userBackground.setVisibility(VISIBLE);
        }
        dataLoaded = true;
        // A sealed account gets a dialog with the server's status text; confirming it closes the
        // screen through sealDialogListener.
        if (user.isSealAccount()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), user.getStatus_text());
            confirmDialog.setConfirmText(getString(R.string.got_it));
            confirmDialog.setConfirmListener(sealDialogListener);
            confirmDialog.show();
        }
        // Cleared last, so the first-load branch above runs exactly once.
        firstLoad = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // EDIT_INFO redraws from the cached login user with no network call; request 16 reloads
        // this profile from the server.
        if (requestCode == BaseConst.RequestCode.EDIT_INFO) {
            showUserInfo(presenter.getLoginUser());
        } else if (requestCode == 16) {
            presenter.loadUser(userId);
        }
    }

    public ConfirmDialogListener sealDialogListener = new ConfirmDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // A failed cast, any other exception from getParam, or a null form closes the screen
        // before any field is read.
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            finish();
            return;
        }
        if (userForm == null) {
            finish();
            return;
        }
        userId = userForm.userid;
        // Reads the login user through the presenter, so getPresenter must already have run.
        isSelf = userId == presenter.getLoginUser().getId();
        fromSource = userForm.from;
        // With no source in the form, the cached "open" value is used.
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = (String) presenter.getCache().getCacheValue("open", true);
        }
        // The cast requires the tab layout's parent to be a LinearLayout. On the own profile a
        // -15dp top margin pulls the tabs up; otherwise the margin is 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout
                .getLayoutParams();
        if (isSelf) {
            setImageResource(moreButton, R.mipmap.icon_edit_profile_cmm_auth);
            setVisibility(R.id.ll_bottom, GONE);
            setVisibility(R.id.tv_private_message, GONE);
            setVisibility(R.id.iv_gift, GONE);
            setVisibility(R.id.iv_title_more, GONE);
            layoutParams.topMargin = -DisplayHelper.dp2px(15);
        } else {
            setVisibility(R.id.iv_gift, VISIBLE);
            setVisibility(R.id.tv_private_message, VISIBLE);
            setImageResource(moreButton, R.mipmap.icon_more_cmm_auth);
            setVisibility(R.id.ll_bottom, VISIBLE);
            layoutParams.topMargin = DisplayHelper.dp2px(0);
        }
        tabLayout.setLayoutParams(layoutParams);
        // Points the gift panel at the profile's user id.
        if (giftView != null) {
            giftView.init(RuntimeData.getInstance().getContext(), userId, null, false);
        }
        // Opens on the first tab and syncs the tab indicator to it.
        contentPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.user_detail_widget_cmm_auth);
        StatusBarHelper.setStatusBarColor(mActivity, android.R.color.transparent);
        moreButton = findViewById(R.id.iv_more);
        bannerPager = findViewById(R.id.vp_banner);
        ageView = findViewById(R.id.tv_age);
        userBackground = findViewById(R.id.iv_user_bg);
        pageIndicatorContainer = findViewById(R.id.ll_page);
        appBar = findViewById(R.id.app_bar);
        followView = findViewById(R.id.tv_follow);
        followTitleView = findViewById(R.id.tv_follow_title);
        contentPager = findViewById(R.id.viewpager);
        giftView = findViewById(R.id.giftview);
        // Gift panel events come back to this widget's GiftCallback methods.
        giftView.setCallback(this);
        AnsenTextView uidView = findViewById(R.id.tv_uid);
        AnsenTextView fansView = findViewById(R.id.tv_fans);
        tabLayout = findViewById(R.id.slidingTabLayout);
        titleTopView = findViewById(R.id.rl_title_top);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is on and load-more is off; requestDataFinish ends each refresh.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        CutoutManager.getInstance().applyCutout(getActivity(), titleTopView);
        // Must follow the findViewById calls, since it uses contentPager and tabLayout.
        setupPagers();
    }

    @Override
    public void onDestroy() {
        // The gift view is released and cleared, so the click handler and showGuardGift skip it
        // afterwards.
        presenter.destroy();
        if (giftView != null) {
            giftView.release();
        }
        giftView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen and the event still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 刷新数据
        presenter.loadUser(userId);
        // Pull-to-refresh reloads the profile and the dynamic list together.
        if (dynamicFragment != null) {
            dynamicFragment.refreshData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows progress and reloads the profile on every resume, so returning from another screen
        // shows fresh data.
        showProgress();
        presenter.loadUser(userId);
        if (albumAdapter != null) {
            albumAdapter.refreshAlbums();
        }
    }

    @Override
    public void onClose() {
        // Closing the gift panel resets it through GiftViewUtils.
        GiftViewUtils.resetGiftView(this);
    }

    @Override
    public void onGiftSentToIds(Gift gift, String ids) {
        // Gifts sent to several ids play their effect through GiftViewUtils.
        GiftViewUtils.showGiftEffect(this, gift, ids);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Stops the pull spinner once a request finishes, even when the load was not started by a
        // pull.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Writes the same display name to the two title-bar labels and the header label.
     */
    public void setName(User user) {
        setText(R.id.tv_title_nickname_one, user.getShowName());
        setText(R.id.tv_title_nickname, user.getShowName());
        setText(R.id.tv_nickname, user.getShowName());
    }

    // 动态计数（实例创建后未被注册）
    {
        new UserDynamicFragmentCMMAuth.DataCountListener() {
            @Override
            public void onCountChanged(int count) {
                // For a title of length n and count c, the text becomes title plus "(c)", and the
                // 12sp span runs from n to the end. A two-character title with count 5 gives five
                // characters, with the span covering 2 to 5.
                TextView textView = tabLayout.getTitleView(1);
                SpannableString spannableString = new SpannableString(getString(R.string
                        .dynamic) + "(" + count + ")");
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12.0F)),
                        getString(R.string.dynamic).length(),
                        spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        };
    }

    /**
     * 相册点击
     */
    public AlbumPagerAdapter.OnAlbumClickListener albumPageListener = new
            AlbumPagerAdapter.OnAlbumClickListener() {
        @Override
        public void onAlbumClick(int position) {
            // Opens the album viewer with the user id, the "from_album" source, the tapped
            // position and the album list.
            List<Album> albums = presenter.getUser().getAlbums();
            List<LocalMedia> localMedias = new ArrayList<>();
            for (int i = 0; i < albums.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setMimeType("image/jpeg");
                localMedia.setPath(albums.get(i).getFile_url());
                localMedias.add(localMedia);
            }
            presenter.getActionPresenter().requestDynamicMedia(new DynamicMediaRequest
                    (presenter.getUser().getId(), "from_album", position, albums));
        }
    };

    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset grows more negative as the app bar collapses. Past 649 pixels the
            // status bar turns white and the title bar shows; otherwise the status bar is
            // transparent and the title bar is hidden but keeps its space.
            if (verticalOffset < -649) {
                StatusBarHelper.setStatusBarColor(mActivity, R.color.white_normal);
                setVisibility(R.id.rl_title, VISIBLE);
            } else {
                StatusBarHelper.setStatusBarColor(mActivity, android.R.color.transparent);
                setVisibility(R.id.rl_title, View.INVISIBLE);
            }
        }
    };

}
