/*
 * Renders a user profile page: avatar and frame, nickname, UID, counters, wallet entries, badges,
 * a banner carousel and two menu lists. onCreateContent looks up the views and registers with the
 * default EventBus, and getPresenter lazily creates the PersonPresenter and image loader.
 * onAfterCreate builds both MenuAdapters around that presenter. presenter.loadData runs on first
 * load and whenever the fragment becomes visible, and the results are drawn by showUserInfo and
 * showBanners. Every wired view shares one click listener that routes by id to the presenter's
 * router, and the new-fans tip is toggled by posting Integer codes that onEventMainThread
 * receives.
 */
package qen.izam.uzinmo;

import person.DynamicDataSource;
import person.MenuAdapter;
import person.PersonPresenter;

import app.ui.NormalClickListener;

import app.chat.ui.ChatViewUtil;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import app.ui.adapter.BannerImageAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.RealPersonInfo;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.TaskGuide;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.FrameAvatarView;
import com.app.views.WGridLayoutManager;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonFragment extends BaseFragment implements DynamicDataSource {

    /**
     * Created on demand by getPresenter. onAfterCreate, onResume and the click listener use it
     * without a null check, so it must exist before they run.
     */
    public PersonPresenter presenter;
    public AnsenTextView copyView, uidView;
    public TextView nicknameView;
    public ImagePresenter avatarLoader;
    public RecyclerView menuList, topMenuList;
    public MenuAdapter menuAdapter, topMenuAdapter;
    public FrameAvatarView avatarView;
    public ImageView nobleIcon, redPacketIcon;
    public AutoSvgaImageView tagView;
    public SVGAImageView realPersonView, nameGuideView, uidTagView;
    public ImageView backgroundView, avatarReviewIcon;
    public Banner banner;
    /**
     * Created by the first non-empty showBanners call and reused afterwards.
     */
    public BannerImageAdapter bannerAdapter;

    /**
     * pos is unused. A tap opens the banner's redirect URL only when that URL is non-empty;
     * otherwise nothing happens.
     */
    private void onBannerClick(com.app.model.protocol.bean.Banner item, int pos) {
        if (banner == null || item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getRedirect_url())) {
            presenter.openUrl(item.getRedirect_url());
        }
    }

    @Override
    public void addViewAction() {
        // Any view wired here needs a matching id branch in clickListener, or its taps do nothing.
        setViewClickListener(avatarView, clickListener);
        setViewClickListener(R.id.iv_redpacket, clickListener);
        setViewClickListener(R.id.tv_copy, clickListener);
        setViewClickListener(R.id.tv_profile, clickListener);
        setViewClickListener(R.id.tv_follow, clickListener);
        setViewClickListener(R.id.tv_fans, clickListener);
        setViewClickListener(R.id.tv_friends, clickListener);
        setViewClickListener(R.id.rl_wallet, clickListener);
        setViewClickListener(R.id.rl_account, clickListener);
        setViewClickListener(R.id.tv_likes, clickListener);
        setViewClickListener(R.id.cl_info, clickListener);
        setViewClickListener(R.id.tv_nickname, clickListener);
        setViewClickListener(R.id.svga_name_guide, clickListener);
        setViewClickListener(R.id.svga_real_person, clickListener);
    }

    @Override
    public void customBus(Object data) {
        // Forwards only CustomBus payloads, and only while an activity is attached; that activity
        // is cast to BaseActivity.
        if (data instanceof CustomBus && (getActivity() != null)) {
            ((BaseActivity)getActivity()).customBus((CustomBus)data);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazy creation lets onFirstLoad call this to ensure the presenter exists before loadData.
        // The image loader is created alongside it for showUserInfo.
        if (presenter == null) {
            presenter = new PersonPresenter(this);
        }
        if (avatarLoader == null) {
            avatarLoader = new ImagePresenter(R.mipmap.icon_circle_avatar_default);
        }
        return presenter;
    }

    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> banners) {
        if (banner == null) {
            return;
        }
        // An empty or null list hides the carousel but keeps the adapter, so a later non-empty
        // list reuses it.
        if (banners == null || banners.size() < 1) {
            banner.setVisibility(View.GONE);
        }else {
            banner.setVisibility(View.VISIBLE);
            if (bannerAdapter != null) {
                bannerAdapter.setBanners(banners);
            }else {
                // On the first non-empty list, the adapter, lifecycle observer, indicator and
                // click listener are set up once. Later lists only swap data through setBanners,
                // so none of these is added twice.
                bannerAdapter = new BannerImageAdapter(banners);
                banner.setAdapter(bannerAdapter);
                //指示器
                banner.addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                        .setIndicator(new CircleIndicator(getActivity()));
                bannerAdapter.setOnBannerListener((data, position) -> {
                    onBannerClick(data, position);
                });
            }
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The presenter must already exist here, since both adapters take it. The bottom menu uses
        // a 4-column grid or a vertical list, depending on isGridLayout.
        menuAdapter = new MenuAdapter(presenter, false);
        menuList.setItemAnimator(null);
        menuList.setHasFixedSize(true);
        if (presenter.isGridLayout()) {
            menuAdapter.setGridMode(true);
            menuList.setLayoutManager(new WGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        } else {
            menuList.setLayoutManager(new WLinearLayoutManager(getContext()));
        }
        menuList.setAdapter(menuAdapter);

        topMenuAdapter = new MenuAdapter(presenter, true);
        topMenuList.setLayoutManager(new WGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        topMenuList.setItemAnimator(null);
        topMenuList.setHasFixedSize(true);
        topMenuList.setAdapter(topMenuAdapter);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_kiwi_person_vqmq);
        super.onCreateContent(savedInstanceState);
        // Paired with unregister in onDestroy, so the fans-tip codes posted by showUserInfo reach
        // onEventMainThread while the fragment lives.
        EventBus.getDefault().register(this);
        avatarView = findViewById(R.id.iv_avatar);
        menuList = findViewById(R.id.rv_menus);
        topMenuList = findViewById(R.id.rv_top_menus);
        redPacketIcon = findViewById(R.id.iv_redpacket);
        uidTagView = findViewById(R.id.svga_uid_tag);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        nicknameView = (TextView) (findViewById(R.id.tv_nickname));
        nobleIcon = findViewById(R.id.iv_noble);
        tagView = findViewById(R.id.svga_tag);
        realPersonView = findViewById(R.id.svga_real_person);
        nameGuideView = findViewById(R.id.svga_name_guide);
        backgroundView = findViewById(R.id.iv_persaon_bg);
        copyView = findViewById(R.id.tv_copy);
        uidView = findViewById(R.id.tv_uid);
        banner = findViewById(R.id.banner);
        avatarReviewIcon = findViewById(R.id.iv_avatar_in_review);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 38 hides the new-fans tip, 37 shows it
    @Subscribe
    public void onEventMainThread(Integer eventCode) {
        // With the default thread mode of @Subscribe, this runs on whichever thread posted the
        // Integer. Every Integer on the default bus arrives here, but only the two fans-tip codes
        // change the tip; INVISIBLE keeps its space.
        if (eventCode == BaseConst.EventBus.HIDE_NEW_FANS_TIP) {
            setVisibility(R.id.tv_fans_tip, View.INVISIBLE);
        } else if (eventCode == BaseConst.EventBus.SHOW_NEW_FANS_TIP) {
            setVisibility(R.id.tv_fans_tip, View.VISIBLE);
        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // The presenter may still be null at first load, so it is created before showProgress and
        // loadData.
        getPresenter();
        showProgress();
        presenter.loadData();
        MLog.d("snn", " onFirstLoad");
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads each time the fragment becomes visible; the null check covers calls made while
        // the presenter is still unset.
        if(isVisible && presenter != null) {
            presenter.onResume();
            presenter.loadData();
            MLog.d("snn", " onFragmentVisibleChange");
        }
    }

    /**
     * The fan tip is toggled through the event bus rather than directly, so any other subscriber
     * of codes SHOW_NEW_FANS_TIP and HIDE_NEW_FANS_TIP is updated too.
     */
    public final void postFansTipVisibility(boolean isShow) {
        if (isShow) {
            // 显示红点
            EventBus.getDefault().post(BaseConst.EventBus.SHOW_NEW_FANS_TIP);
        } else {
            // 隐藏
            EventBus.getDefault().post(BaseConst.EventBus.HIDE_NEW_FANS_TIP);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onFragmentVisibleChange, there is no null check here, so the presenter must exist
        // before the first resume.
        presenter.onResume();
        MLog.d("snn", " onResume");
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Copies the super number when present, otherwise the numeric id. This is the same
            // choice showUserInfo makes for the UID line.
            if (v.getId() == R.id.tv_copy) {
                if (!TextUtils.isEmpty(presenter.getUser().getSuper_number())) {
                    ChatViewUtil.copyToClipboard(presenter.getUser().getSuper_number());
                } else {
                    ChatViewUtil.copyToClipboard(String.valueOf(presenter.getUser().getId()));
                }
                showToast(R.string.copy_success);
            } else if (v.getId() == R.id.tv_profile || v.getId() == R.id.iv_avatar || v.getId() == R.id.cl_info || v.getId() == R.id.tv_nickname) {
                presenter.getRouter().getRouter().openUserDetail(presenter.getUser().getId());
            } else if (v.getId() == R.id.rl_wallet || v.getId() == R.id.rl_account) {
                presenter.getRouter().openUrl(BaseConst.H5.M_USERS_WALLET);
            } else if (v.getId() == R.id.tv_follow) {
                // Each counter opens the relationship screen with a fixed tab key.
                presenter.getRouter().getRouter().openRelationship("follow_fragment");
            } else if (v.getId() == R.id.tv_fans) {
                presenter.getRouter().getRouter().openRelationship("fans_fragment");
            } else if (v.getId() == R.id.tv_friends) {
                presenter.getRouter().getRouter().openRelationship("friends_fragment");
            } else if (v.getId() == R.id.tv_likes) {
                presenter.getRouter().getRouter().openRelationship("dear_friend_fragment");
            } else if (v.getId() == R.id.iv_redpacket) {
                // A tap opens the task guide's client URL when it is non-empty, and otherwise
                // falls back to the user detail page.
                TaskGuide taskGuide = presenter.getUser().getTask_guide();
                if (taskGuide == null || TextUtils.isEmpty(taskGuide.getMine_client_url())) {
                    presenter.getRouter().getRouter().openUserDetail(presenter.getUser().getId());
                } else {
                    presenter.getRouter().openUrl(taskGuide.getMine_client_url());
                }
            } else if (v.getId() == R.id.svga_name_guide) {
                presenter.getRouter().getRouter().openEditInfo();
            } else if (v.getId() == R.id.svga_real_person) {
                // No real-person info means no action. Statuses 1 and 0 are consumed by
                // handleRealPersonStatus, and any other status opens the info's client URL.
                RealPersonInfo info = presenter.getUser().getReal_person_info();
                if (info == null) {
                    return;
                }
                if (handleRealPersonStatus(info.getReal_person_status(), info.getReal_person_status_text())) {
                    return;
                }
                presenter.getRouter().openUrl(info.getClient_url());
            }
        }
    };

    /**
     * Returns true when the tap should stop there: status 1 stops silently, and status 0 toasts
     * the given text. Example: status 2 returns false, so the caller opens the client URL.
     */
    public final boolean handleRealPersonStatus(int status, String text) {
        if (status == 1) {
            return true;
        } else if (status == 0) {
            showToast(text);
            return true;
        }
        return false;
    }

    public final void updateNicknameColor() {
        // A custom self background switches the nickname to black; without one, the white resource
        // color is used. This matches the black or white counters chosen in showUserInfo.
        if (presenter.getClientConfig() != null && !TextUtils.isEmpty(presenter.getClientConfig().getSelf_bg_url())) {
            nicknameView.setTextColor(Color.parseColor("#000000"));
        } else {
            nicknameView.setTextColor(getResources().getColor(R.color.white_normal));
        }
    }

    @Override
    public void showUserInfo(User data) {
        if(data == null)
            return;
        // Rendering stops when the fragment is not attached, because the steps below use resources
        // and views.
        if (!isAdded()) {
            return;
        }
        // The red-packet icon replaces the profile button only when the task guide has an icon
        // URL. When hidden, INVISIBLE keeps the icon's space.
        if (redPacketIcon != null && data.getTask_guide() != null && !TextUtils.isEmpty(data.getTask_guide().getMine_icon_url())) {
            avatarLoader.loadImageSimple(data.getTask_guide().getMine_icon_url(), redPacketIcon);
            redPacketIcon.setVisibility(View.VISIBLE);
            setVisibility(R.id.tv_profile, View.GONE);
        }else {
            redPacketIcon.setVisibility(View.INVISIBLE);
            setVisibility(R.id.tv_profile, View.VISIBLE);
        }
        // A nickname guide text takes priority over the real nickname and shows the animated guide
        // at 70 by 23 dp. Otherwise, a server-given profile color wins over the background-based
        // color.
        if (!TextUtils.isEmpty(data.getNickname_guide())) {
            setText(nicknameView, data.getNickname_guide());
            updateNicknameColor();
            nameGuideView.setVisibility(View.VISIBLE);
            nameGuideView.applySource("person_not_filled_nickname.svga");
            ViewGroup.LayoutParams layoutParams = nameGuideView.getLayoutParams();
            layoutParams.width = DisplayHelper.dp2px(70);
            layoutParams.height = DisplayHelper.dp2px(23);
            nameGuideView.setLayoutParams(layoutParams);
        } else {
            nameGuideView.setVisibility(View.GONE);
            setText(nicknameView, data.getNickname());
            MLog.d("humian_nick_color:" + data.getProfile_nickname_color());
            if (!TextUtils.isEmpty(data.getProfile_nickname_color())) {
                nicknameView.setTextColor(Color.parseColor(data.getProfile_nickname_color()));
                MLog.d("服务器返回的颜色");
            } else {
                updateNicknameColor();
            }
        }
        // Reads presenter.getUser() rather than data, so it relies on the presenter holding the
        // same user.
        updateRealAuthIcon();
        if (!TextUtils.isEmpty(data.getNoble_icon_url())) {
            nobleIcon.setVisibility(View.VISIBLE);
            avatarLoader.loadImageSimple(data.getNoble_icon_url(), nobleIcon);
        } else {
            nobleIcon.setVisibility(View.GONE);
        }
        ChatViewUtil.loadChatMedia(tagView,data.getNameplate_url());
        avatarView.applyFrame(data.getAvatar_url(), BaseUtil.getDefaultAvatar(data.getSex()), data.getAvatar_frame_info(), false);
        avatarReviewIcon.setVisibility(data.getAvatar_status() == 0 ? View.VISIBLE : View.GONE);
        // Without an avatar frame, the review badge gets a 15 dp top and 8 dp right margin; with a
        // frame, its margins stay as they are.
        if (data.getAvatar_frame_info() == null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarReviewIcon.getLayoutParams();
            params.setMargins(0, DisplayHelper.dp2px(15), DisplayHelper.dp2px(8), 0);
            avatarReviewIcon.setLayoutParams(params);
        }
        // The UID shows the super number in a gradient when present, and otherwise plain text with
        // the numeric id.
        if (!TextUtils.isEmpty(data.getSuper_number())) {
            setText(R.id.tv_uid, ChatViewUtil.buildGradientText("UID: ", data.getSuper_number(), "#999999", "#FB6441", "#EE1F83", 13, 13));
        } else {
            setText(R.id.tv_uid, "UID: " + data.getId());
        }
        // Any positive count of new followers posts the show code, and zero or less posts hide.
        // The red-tip update is posted after it.
        postFansTipVisibility(data.getNew_follow_me_num() > 0);
        EventBus.getDefault().post(BaseConst.EventBus.UPDATE_PERSON_RED_TIP);
        if (data.getGold_info() != null) {
            setText(R.id.tv_wallet, data.getGold_info().getTitle());
            setText(R.id.tv_coins, data.getGold_info().getDescription());
        }
        if (data.getDiamond_info() != null) {
            setText(R.id.tv_recharge, data.getDiamond_info().getTitle());
            setText(R.id.tv_diamond, data.getDiamond_info().getDescription());
        }
        // Both adapters were built around the presenter, so they are refreshed for each new user.
        // The null checks cover a call while they are still unset.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        if (topMenuAdapter != null) {
            topMenuAdapter.notifyDataSetChanged();
        }
        TagInfo tagInfo = data.getId_tag();
        // An svga tag plays as an animation, and any other tag type loads as an image. Without a
        // tag, the view is hidden, its pending work cancelled and its drawable cleared, so an
        // earlier tag does not linger.
        if (tagInfo != null) {
            setVisibility(uidTagView, View.VISIBLE);
            if (TextUtils.equals("svga", tagInfo.getTag_type())) {
                uidTagView.playUrlSimple(tagInfo.getTag_url());
            }else {
                avatarLoader.loadImageSimple(tagInfo.getTag_url(), uidTagView);
            }
        }else {
            setVisibility(uidTagView, View.GONE);
            uidTagView.cancelPending();
            uidTagView.setImageDrawable(null);
        }
        // A custom self background is shown behind a transparent refresh layout, with selected UID
        // and copy styles and black counters. Without one, the default background image and white
        // counters are used. The four counters are intimate friends, following, fans and friends.
        if (presenter.getClientConfig() != null && !TextUtils.isEmpty(presenter.getClientConfig().getSelf_bg_url())) {
            avatarLoader.loadImageSimple(presenter.getClientConfig().getSelf_bg_url(), backgroundView);
            backgroundView.setVisibility(View.VISIBLE);
            smartRefreshLayout.setBackgroundResource(R.color.picture_color_transparent);
            uidView.setSelected(true, true);
            copyView.setSelected(true, true);
            setText(R.id.tv_likes, ChatViewUtil.buildPlainColoredText("密友  ", data.getIntimacy_num(), "#000000", "#000000",  12, 15));
            setText(R.id.tv_follow, ChatViewUtil.buildPlainColoredText("关注  ", data.getMy_follow_num(), "#000000", "#000000", 12, 15));
            setText(R.id.tv_fans, ChatViewUtil.buildPlainColoredText("粉丝  ", data.getFollow_me_num(), "#000000", "#000000", 12, 15));
            setText(R.id.tv_friends, ChatViewUtil.buildPlainColoredText("好友  ", data.getFriend_num(), "#000000", "#000000", 12, 15));
        } else {
            smartRefreshLayout.setBackgroundResource(R.mipmap.icon_person_bg_dstr);
            backgroundView.setVisibility(View.GONE);
            uidView.setSelected(false, true);
            copyView.setSelected(false, true);
            setText(R.id.tv_likes, ChatViewUtil.buildPlainColoredText("密友  ", data.getIntimacy_num(), "#ffffff", "#ffffff", 12, 15));
            setText(R.id.tv_follow, ChatViewUtil.buildPlainColoredText("关注  ", data.getMy_follow_num(),  "#ffffff", "#ffffff", 12, 15));
            setText(R.id.tv_fans, ChatViewUtil.buildPlainColoredText("粉丝  ", data.getFollow_me_num(), "#ffffff", "#ffffff", 12, 15));
            setText(R.id.tv_friends, ChatViewUtil.buildPlainColoredText("好友  ", data.getFriend_num(), "#ffffff", "#ffffff", 12, 15));
        }
        // These sections are made visible only after the data above has been applied.
        setVisibility(R.id.rl_top_menus, View.VISIBLE);
        setVisibility(R.id.rl_menus, View.VISIBLE);
        setVisibility(R.id.rl_info, View.VISIBLE);
    }

    /**
     * Visibility is reset to VISIBLE on each call, so changes in the user's state are reflected.
     * Verified users get the static auth icon at 44 by 14 dp, and unverified men get no icon.
     * Everyone else gets the animated prompt at 110 by 19 dp with padding cleared.
     */
    public final void updateRealAuthIcon() {
        if (realPersonView == null)
            return;
        realPersonView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = realPersonView.getLayoutParams();
        User user = presenter.getUser();
        if (user.isRealAuthPerson()) {
            realPersonView.setImageResource(R.mipmap.icon_main_auth);
            layoutParams.width = DisplayHelper.dp2px(44);
            layoutParams.height = DisplayHelper.dp2px(14);
        } else if (user.isMan()) {
            setVisibility(realPersonView, View.GONE);
        } else {
            realPersonView.setPadding(0, 0, 0, 0);
            realPersonView.applySource("person_go_real_person.svga");
            layoutParams.width = DisplayHelper.dp2px(110);
            layoutParams.height = DisplayHelper.dp2px(19);
        }
        realPersonView.setLayoutParams(layoutParams);
    }

}
