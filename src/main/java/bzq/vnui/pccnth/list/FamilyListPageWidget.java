/*
 * Runs the family list screen: onCreateContent inflates the layout and binds the views,
 * onAfterCreate hides the family card and asks the presenter for banners and the family list, and
 * the presenter answers through the FamilyListView callbacks (onFamilyListLoaded, onBannersLoaded,
 * showFamilyInfo, updateCreateButton). The tab pager is built once from the first family list
 * response, and each tab page is a FamilyRecommendFragment. Pull-to-refresh reloads the user's
 * family card, the current tab page and the banners, and requestDataFinish stops the refresh
 * spinner. The presenter comes from getPresenter, and the click, refresh and lifecycle methods all
 * dereference it, so getPresenter must run before any of them.
 */
package bzq.vnui.pccnth.list;

import app.ui.NormalClickListener;

import app.api.ServiceLocator;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bzq.vnui.pccnth.R;
import bzq.vnui.pccnth.recommend.FamilyRecommendFragment;

import com.app.activity.BaseWidget;
import com.app.dialog.CreateFamilyDialog;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.TagInfo;
import com.app.svga.AutoSvgaImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.views.FrameAvatarView;
import com.app.views.LevelView;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.view.DrawTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import app.adapter.TabPagerAdapter;
import app.ui.adapter.BannerImageAdapter;

import app.family.ui.FamilyMemberAdapter;
import app.family.ui.FamilyPresenter;
import app.family.ui.FamilyListView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class FamilyListPageWidget extends BaseWidget implements FamilyListView {
    /**
     * Created lazily in getPresenter and never replaced, so every later call reaches the same
     * presenter.
     */
    public FamilyPresenter presenter;
    /**
     * Created together with the presenter in getPresenter; showFamilyInfo uses it for the tag
     * image and the voice room status icon.
     */
    public ImagePresenter imageLoader;
    public Banner bannerView;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter tabPagerAdapter;
    /**
     * Created on the first non-empty banner list and reused for later lists through setBanners.
     */
    public BannerImageAdapter bannerAdapter;
    public ConstraintLayout rootLayout;
    public FrameAvatarView avatarView;
    public LevelView levelView;
    public LevelView secondLevelView;

    public ImageView lantaRenStatusView;
    public TextView nameText;
    public TextView personNumberText;

    public TextView vitalityText;
    public TextView announcementText;

    public RecyclerView avatarList;
    /**
     * Holds the tab page that was current at the last refresh.
     */
    public FamilyRecommendFragment recommendFragment;

    // 标签
    public AutoSvgaImageView tagView;

    /**
     * Built on the first tap on the top-right search button and reused for later taps.
     */
    public CreateFamilyDialog inputDialog;
    /**
     * Routes taps by view id: back finishes the screen, top-right opens the search dialog, the
     * family card opens the detail page of the current family, and the create button opens the
     * create-family flow.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            } else if (id == R.id.view_top_right) {
                showInputDialog();
            } else if (id == R.id.cl_family_root) {
                // When the presenter has no current family, a tap on the card does nothing.
                if (presenter.getCurrentFamily() != null) {
                    presenter.getRouter().getRouter().openFamilyDetail(String.valueOf(presenter.getCurrentFamily().getId()));
                }
            } else if (id == R.id.tv_create_family) {
                presenter.getRouter().getRouter().openCreateFamily();
            }
        }
    };

    private void onBannerClick(com.app.model.protocol.bean.Banner banner, int position) {
        // bannerView is null after onDestroy, so late clicks are dropped; TextUtils.isEmpty treats
        // a null redirect URL as empty, so banners without a link do nothing.
        if (bannerView == null || banner == null) return;
        String url = banner.getRedirect_url();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        presenter.getRouter().openUrl(banner.getRedirect_url());
    }

    @Override
    public void onFamilyListLoaded(FamilyListP response) {
        // The pager is built only once, and only while an activity is attached; later responses,
        // including the one saved under "family_list", are ignored once tabPagerAdapter exists.
        if (tabPagerAdapter == null && mActivity != null) {
            ServiceLocator.getInstance().saveValue("family_list", response);
            tabPagerAdapter = new TabPagerAdapter(mActivity.getSupportFragmentManager());
            tabPagerAdapter.setPagerAndTabs(viewPager, tabLayout);

            if (response != null && response.getTabs() != null) {
                List<TabMenu> menus = response.getTabs();
                for (TabMenu menu : response.getTabs()) {
                    // An existing fragment for this menu is reused so a second fragment is not
                    // created for the same tab; otherwise a new FamilyRecommendFragment wraps the
                    // menu.
                    Fragment fragment = tabPagerAdapter.findFragmentByMenu(menu);
                    if (fragment == null) {
                        fragment = new FamilyRecommendFragment(menu);
                    }
                    menu.setFragment(fragment);
                }
                tabPagerAdapter.updateMenus(menus);
            }
        }
    }

    @Override
    public void onBannersLoaded(List<com.app.model.protocol.bean.Banner> banners, String mainMode) {
        if (bannerView == null) {
            return;
        }
        // One or more banners shows the banner view; null or empty hides it. For example, a first
        // call with 3 banners creates the adapter, and a later call with 2 only swaps the data.
        if (banners != null && banners.size() >= 1) {
            bannerView.setVisibility(View.VISIBLE);
            if (bannerAdapter != null) {
                bannerAdapter.setBanners(banners);
            } else {
                bannerAdapter = new BannerImageAdapter(banners);
                bannerView.setAdapter(bannerAdapter);
                // The lifecycle observer, indicator and click listener are attached only when the
                // adapter is first created, so they are never added twice.
                bannerView.addBannerLifecycleObserver(getActivity())
                        .setIndicator(new CircleIndicator(getActivity()));
                bannerAdapter.setOnBannerListener((data, position) -> onBannerClick(data, position));
            }
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    public FamilyListPageWidget(Context context) {
        super(context);
    }

    public FamilyListPageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyListPageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_create_family, clickListener);
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.cl_family_root, clickListener);
        // When the family feature is hidden, the search icon is not set and top-right taps are not
        // wired, so they do nothing.
        if (!presenter.isFamilyHidden()) {
            setImageResource(R.id.iv_top_right, R.mipmap.icon_search);
            setViewOnClick(R.id.view_top_right, clickListener);
        }

        // smartRefreshLayout is assigned in onCreateContent, so this must run after content
        // creation.
        smartRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FamilyPresenter(this);
        }

        if (imageLoader == null) {
            imageLoader = new ImagePresenter(-1);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        setText(R.id.txt_top_center, getString(R.string.family_title));
        // The family card stays hidden until showFamilyInfo receives a family. loadFamilies leads
        // to onFamilyListLoaded, which builds the tabs.
        setVisibility(rootLayout, View.GONE);
        presenter.loadBanners("family_activity");
        presenter.loadFamilies();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_family_list_gkug);
        getParamStr();

        rootLayout = findViewById(R.id.cl_family_root);
        bannerView = findViewById(R.id.banner);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        avatarView = findViewById(R.id.iv_family_avatar);
        levelView = findViewById(R.id.tv_family_level);
        secondLevelView = findViewById(R.id.tv_family_level1);
        lantaRenStatusView = findViewById(R.id.iv_voice_room_status);
        nameText = findViewById(R.id.tv_family_name);
        announcementText = findViewById(R.id.tv_family_announcement);
        personNumberText = findViewById(R.id.tv_person_number);
        vitalityText = findViewById(R.id.tv_vitality_number);
        avatarList = findViewById(R.id.rv_family_avatar);
        DrawTextView detailTextView = findViewById(R.id.tv_family_detail);


        tagView = findViewById(R.id.svga_tag);

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled here; load more stays off.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            // The banner is released and the field cleared, so onBannerClick and onBannersLoaded
            // return early after destruction.
            bannerView.destroy();
            bannerView = null;
        }
        if (tabPagerAdapter != null) {
            // Clears the pager's menus once the widget is destroyed.
            tabPagerAdapter.clearMenus();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The family card always reloads, but the current tab page and the banners reload only
        // after the tab pager exists.
        presenter.loadFamily();
        if (tabPagerAdapter != null && tabLayout != null) {
            // The cast assumes every tab page is a FamilyRecommendFragment, which holds
            // because onFamilyListLoaded only ever creates that type.
            recommendFragment = (FamilyRecommendFragment) tabPagerAdapter.getItem(tabLayout.getCurrentTab());
            // A null page is skipped, so refreshing before the tabs exist still works.
            if (recommendFragment != null) recommendFragment.loadData();
            presenter.loadBanners("family_activity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card is hidden on every resume and shown again only when the reload gives
        // showFamilyInfo a family.
        setVisibility(rootLayout, GONE);
        presenter.loadFamily();
    }

    @Override
    public void updateCreateButton() {
        setVisibility(rootLayout, GONE);
        // With the card hidden, the create button is shown unless the family feature is hidden.
        setVisibility(R.id.tv_create_family, presenter.isFamilyHidden() ? GONE : View.VISIBLE);
    }

    // 弹出输入框
    public final void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new CreateFamilyDialog(getContext(), new CreateFamilyDialog.InputListener() {
                @Override
                public void onSubmit(String family_id) {
                    // The entered id goes straight to searchFamily; cancel does nothing.
                    presenter.searchFamily(family_id);
                }

                @Override
                public void onCancel(String message) {

                }
            });
        }
        inputDialog.show();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Ends the pull-to-refresh animation after each finished request; the null check covers
        // calls made before the layout is bound.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showFamilyInfo(Family family) {
        // A missing family or a hidden family feature hides both the card and the create button.
        if (family == null || presenter.isFamilyHidden()) {
            setVisibility(rootLayout, GONE);
            setVisibility(R.id.tv_create_family, View.GONE);
            return;
        }
        setVisibility(R.id.tv_create_family, View.GONE);
        setVisibility(rootLayout, View.VISIBLE);
        setText(nameText, family.getName());
        setText(announcementText, family.getDescriptions());
        setText(vitalityText, family.getActive_score_text());
        setText(personNumberText, String.valueOf(family.getUser_num()));
        avatarView.showFrameUrl(family.getAvatar_url(), R.mipmap.icon_default_avatar, family.getAvatar_frame_url(), false);
        levelView.setLevel(family.getLevel_info());
        secondLevelView.setLevel(family.getLevel_info());

        TagInfo tagInfo = family.getTag();
        // 设置标签与等级显示
        if (tagInfo == null && family.getVoice_room_status() != 1) {
            setVisibility(R.id.ll_family_level, View.VISIBLE);
            setVisibility(R.id.ll_tags, View.GONE);
        } else {
            setVisibility(R.id.ll_family_level, View.GONE);
            setVisibility(R.id.ll_tags, View.VISIBLE);
        }
        // The tag view is reset to gone on each call so that a tag from an earlier family does not
        // stay visible when the new one has none.
        setVisibility(R.id.svga_tag, View.GONE);
        if (tagInfo != null) {
            // 设置标签值
            setVisibility(R.id.svga_tag, View.VISIBLE);
            // SVGA tags play from the URL. Other tags load as images sized from the dimensions
            // read from the URL: for a size of 40 by 16, each side goes through dp2px. A null size
            // keeps the current layout params, and the cast assumes the tag's parent is a
            // LinearLayout.
            if (tagInfo.isSvga()) {
                tagView.playUrlSimple(tagInfo.getTag_url());
            } else {
                Size size = BaseUtil.getImageSizeByUrl(tagInfo.getTag_url());
                if (size != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tagView.getLayoutParams();
                    lp.width = DisplayHelper.dp2px(size.getWidth());
                    lp.height = DisplayHelper.dp2px(size.getHeight());
                    tagView.setLayoutParams(lp);
                }
                imageLoader.loadImageSimple(tagInfo.getTag_url(), tagView);
            }
        }
        // 显示图标
        if (family.getVoice_room_status() == 1) {
            setVisibility(R.id.iv_voice_room_status, View.VISIBLE);
            imageLoader.showResourceImage(R.mipmap.iocn_voice_room_status, lantaRenStatusView);
        } else {
            setVisibility(R.id.iv_voice_room_status, View.GONE);
        }

        // A new layout manager and member adapter are set on every call; the adapter gets the
        // presenter rather than a member list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        avatarList.setLayoutManager(layoutManager);

        FamilyMemberAdapter adapter = new FamilyMemberAdapter(presenter);
        avatarList.setAdapter(adapter);
    }
}
