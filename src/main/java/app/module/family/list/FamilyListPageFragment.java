/*
 * Shows a family page with a top bar, a banner carousel, a card for the current family and a
 * swipe-refreshable tab pager of family pages. getPresenter lazily creates the FamilyPresenter and
 * image loader, and onCreateContent binds the views. onFirstLoad and visibility changes ask the
 * presenter for banners, the family list and the current family. The FamilyListView callbacks fill
 * the carousel, the tabs and the card. The tab adapter is built once by setupTabs, and
 * reInitFragments reuses tab fragments for menus the adapter already knows.
 */
package app.module.family.list;

import app.ui.NormalClickListener;

import app.api.ServiceLocator;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.module.family.R;
import app.module.family.recommend.FamilyRecommendFragment;

import app.family.ui.FamilyMemberAdapter;
import app.family.ui.FamilyPresenter;
import app.family.ui.FamilyListView;

import app.ui.adapter.BannerImageAdapter;
import app.adapter.TabPagerAdapter;

import com.app.activity.BaseFragment;
import com.app.dialog.CreateFamilyDialog;
import com.app.fragment.SimpleCoreFragment;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.TagInfo;
import com.app.svga.AutoSvgaImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.FrameAvatarView;
import com.app.views.LevelView;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import cutout.CutoutManager;

import app.thread.AppExecutors;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.util.List;

public class FamilyListPageFragment extends BaseFragment implements FamilyListView {

    public FamilyRecommendFragment recommendFragment;
    public FamilyPresenter presenter;
    public Banner banner;
    /**
     * Parsed from the string parameter set by newInstance; when true, onResume reloads the current
     * family.
     */
    public boolean isTabMode = false;
    public ConstraintLayout familyRootLayout;
    public AutoSvgaImageView tagSvgaView;
    public SlidingTabLayout tabLayout;
    public ImageView lantaRenStatusIcon;
    public ViewPager viewPager;
    /**
     * Created from the first non-empty banner list; later lists are pushed into it rather than
     * rebuilding the carousel.
     */
    public BannerImageAdapter bannerAdapter;
    /**
     * Non-null once setupTabs has run on an attached fragment; after that, setupTabs returns early
     * and only reInitFragments changes the tabs.
     */
    public TabPagerAdapter tabAdapter;
    public LevelView familyLevelView, familyLevelBadge;
    public FrameAvatarView familyAvatarView;
    public TextView familyNameText, announcementText, personNumberText, vitalityText;
    public RecyclerView avatarRecyclerView;
    public ImagePresenter imageLoader;
    public CreateFamilyDialog createFamilyDialog;
    /**
     * Set by the first null family list, so only that first null builds an empty tab adapter and
     * later nulls do nothing.
     */
    public boolean tabLoadAttempted;

    /**
     * Opens the banner's redirect URL through the presenter's router. Returns early if the
     * carousel is gone (onDestroy nulls it), the clicked item is null or it has no URL.
     */
    private void onBannerClick(com.app.model.protocol.bean.Banner banner, int position) {
        if (this.banner == null) {
            return;
        }
        if (banner == null) {
            return;
        }
        if (!TextUtils.isEmpty(banner.getRedirect_url())) {
            presenter.getRouter().openUrl(banner.getRedirect_url());
        }
    }

    /**
     * Stores the flag as the string "true" or "false"; onCreateContent parses it back with
     * Boolean.valueOf into isTabMode.
     */
    public static FamilyListPageFragment newInstance(boolean share) {
        FamilyListPageFragment pageFragment = new FamilyListPageFragment();
        SimpleCoreFragment.setParamStr(pageFragment, String.valueOf(share));
        return pageFragment;
    }

    @Override
    public void showFamilyList(FamilyListP familyListP) {
        if (familyListP == null) {
            if (!this.tabLoadAttempted) {
                setupTabs(null);
                this.tabLoadAttempted = true;
                return;
            }
            return;
        }
        // The list is cached even when setupTabs then returns early because the adapter already
        // exists.
        ServiceLocator.getInstance().saveValue("family_list", familyListP);
        setupTabs(familyListP.getTabs());
    }

    /**
     * Builds the tab adapter at most once. Only the call that creates the adapter applies its
     * list. For example, a real list arriving after a first null result returns at the adapter
     * check below without adding tabs.
     */
    public synchronized void setupTabs(List<TabMenu> list) {
        // Until the fragment is added, this reposts itself on the main executor every 100 ms,
        // unless the fragment has been destroyed. getChildFragmentManager needs an attached fragment.
        if (!isAdded()) {
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            // Not attached yet; retry shortly.
            AppExecutors.getInstance().getMainExecutor()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setupTabs(list);
                    }
                }, 100L);
            return;
        }
        if (this.tabAdapter != null) {
            return;
        }
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabAdapter.setPagerAndTabs(viewPager, tabLayout);

        // A null or empty list leaves the pager with no pages.
        if (list != null && list.size() > 0) {
            reInitFragments(list);
        }
    }

    public final void showCreateDialog() {
        // The dialog is created once and reused; confirming passes the typed text to
        // presenter.searchFamily, and cancelling does nothing.
        if (createFamilyDialog == null) {
            createFamilyDialog = new CreateFamilyDialog(getContext(), new CreateFamilyDialog.OnCreateListener() {
                @Override
                public void onCancel(String text) {
                }

                @Override
                public void onConfirm(String text) {
                    presenter.searchFamily(text);
                }
            });
        }
        createFamilyDialog.show();
    }

    /**
     * Shared click handler: view_top_left is matched but does nothing. The top-right area opens
     * the dialog. The family card opens the current family's detail page by id, but only when the
     * presenter has a current family. The create label opens family creation.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id != R.id.view_top_left) {
                if (id == R.id.view_top_right) {
                    showCreateDialog();
                } else if (id == R.id.cl_family_root) {
                    if (null != presenter.getCurrentFamily()) {
                        presenter.getRouter().getRouter().openFamilyDetail(String.valueOf(presenter.getCurrentFamily().getId()));
                    }
                } else if (id == R.id.tv_create_family) {
                    presenter.getRouter().getRouter().openCreateFamily();
                }
            }
        }
    };

    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> list, String familyId) {
        if (this.banner == null) {
            return;
        }
        if (list == null || list.size() < 1) {
            this.banner.setVisibility(View.GONE);
            return;
        }
        this.banner.setVisibility(View.VISIBLE);
        if (this.bannerAdapter != null) {
            this.bannerAdapter.setBanners(list);
            return;
        }
        this.bannerAdapter = new BannerImageAdapter(list);
        this.banner.setAdapter(this.bannerAdapter);
        this.banner.addBannerLifecycleObserver(getActivity()).setIndicator(new CircleIndicator(getActivity()));
        this.bannerAdapter.setOnBannerListener((data, position) -> onBannerClick(data, position));
    }

    @Override
    public void addViewAction() {
        setViewClickListener(R.id.tv_create_family, clickListener);
        setViewClickListener(R.id.view_top_left, clickListener);
        setViewClickListener(R.id.cl_family_root, clickListener);
        if (!presenter.isFamilyHidden()) {
            setImageResource(R.id.iv_top_right, R.mipmap.icon_search);
            setViewClickListener(R.id.view_top_right, clickListener);
        }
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
    public void onAfterCreate(Bundle bundle) {
        super.onAfterCreate(bundle);
        setText(R.id.txt_top_center, getString(R.string.family_title));
        setVisibility(familyRootLayout, View.GONE);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        // The parameter is read before the layout is set, so isTabMode is ready before any view
        // exists.
        isTabMode = Boolean.valueOf(getParamStr());
        setContentView(R.layout.widget_family_list_gkug);
        super.onCreateContent(bundle);
        this.familyRootLayout = findViewById(R.id.cl_family_root);
        this.banner = findViewById(R.id.banner);
        this.tabLayout = findViewById(R.id.slidingTabLayout);
        this.lantaRenStatusIcon = findViewById(R.id.iv_voice_room_status);
        this.viewPager = findViewById(R.id.viewpager);
        this.familyAvatarView = findViewById(R.id.iv_family_avatar);
        this.familyLevelView = findViewById(R.id.tv_family_level);
        this.familyLevelBadge = findViewById(R.id.tv_family_level1);
        this.familyNameText = findViewById(R.id.tv_family_name);
        this.announcementText = findViewById(R.id.tv_family_announcement);
        this.personNumberText = findViewById(R.id.tv_person_number);
        this.vitalityText = findViewById(R.id.tv_vitality_number);
        this.avatarRecyclerView = findViewById(R.id.rv_family_avatar);
        this.tagSvgaView = findViewById(R.id.svga_tag);
        this.smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Refresh is on and load-more is off, so the layout only ever triggers onRefresh.
        this.smartRefreshLayout.setEnableRefresh(true);
        this.smartRefreshLayout.setEnableLoadMore(false);
        View topTab = findViewById(R.id.layout_title);
        // Shifts the title bar to clear a display cutout.
        CutoutManager.getInstance().adjustForCutout(getActivity(), topTab);
    }

    @Override
    public void onDestroy() {
        if (this.banner != null) {
            this.banner.destroy();
            this.banner = null;
        }
        if (this.tabAdapter != null) {
            this.tabAdapter.clearMenus();
        }
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        className = "FamilyListPageFragment";
        // Banners are requested for the "family_activity" slot, which is the same slot used on
        // refresh and on becoming visible.
        presenter.loadBanners("family_activity");
        presenter.loadFamilies();
        presenter.loadFamily();
        MLog.d("shizhe", "FamilyListPageFragment onFirstLoad ");
    }

    @Override
    public void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        if (visible) {
            setVisibility(familyRootLayout, View.GONE);
            presenter.loadFamily();
            presenter.loadBanners("family_activity");
        }
        if (null != tabAdapter) {
            for (Fragment fragment : tabAdapter.getFragments()) {
                if (fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).onFragmentVisibleChange(visible);
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFamily();
        if (tabAdapter != null && null != tabLayout) {
            // The cast expects the selected page to be a FamilyRecommendFragment; reInitFragments
            // creates pages of that type for menus the adapter doesn't yet know.
            recommendFragment = (FamilyRecommendFragment) tabAdapter.getItem(tabLayout.getCurrentTab());
            if (null != recommendFragment) {
                recommendFragment.loadData();
            }
            presenter.loadBanners("family_activity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In tab mode, as set by newInstance(true), the card is refreshed on every resume and not
        // only on first load.
        if (isTabMode) {
            presenter.loadFamily();
        }
    }

    @Override
    public void updateCreateButton() {
        setVisibility(familyRootLayout, View.GONE);
        setVisibility(R.id.tv_create_family, presenter.isFamilyHidden() ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing until setupTabs has created the adapter. Existing pages are kept for known
     * menus so their state survives. Each menu carries its fragment before the adapter receives
     * the full list.
     */
    public void reInitFragments(List<TabMenu> tabMenuList) {
        if (tabMenuList == null || tabAdapter == null || tabMenuList.size() == 0) {
            return;
        }
        for (TabMenu left : tabMenuList) {
            Fragment fr = tabAdapter.findFragmentByMenu(left);
            if (fr == null) {
                fr = new FamilyRecommendFragment(left);
            }
            left.setFragment(fr);
        }
        tabAdapter.updateMenus(tabMenuList);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showFamilyInfo(Family family) {

        // The card is shown only when a family is given and the family entry isn't hidden (as in
        // the twin FamilyListPageWidget). Otherwise both the card and the create button are hidden.
        if (family == null || presenter.isFamilyHidden()) {
            setVisibility(familyRootLayout, View.GONE);
            setVisibility(R.id.tv_create_family, View.GONE);
            return;
        }

        setVisibility(R.id.tv_create_family, View.GONE);
        setVisibility(familyRootLayout, View.VISIBLE);
        setText(this.familyNameText, family.getName());
        setText(announcementText, family.getDescriptions());
        setText(vitalityText, family.getActive_score_text());
        setText(personNumberText, String.valueOf(family.getUser_num()));
        if (familyAvatarView != null) {
            familyAvatarView.applyFrame(family.getAvatar_url(),
                R.mipmap.icon_default_avatar, family.getAvatar_frame_info(), false);
        }
        // Both level views get the same level info.
        familyLevelView.setLevel(family.getLevel_info());
        familyLevelBadge.setLevel(family.getLevel_info());
        TagInfo tag = family.getTag();
        // A tag or an active voice room (status 1) swaps the level row for the tag row; for
        // example, no tag with status 0 shows the level row and hides the tags.
        if (tag != null || family.getVoice_room_status() == 1) {
            setVisibility(R.id.ll_family_level, View.GONE);
            setVisibility(R.id.ll_tags, View.VISIBLE);
        } else {
            setVisibility(R.id.ll_family_level, View.VISIBLE);
            setVisibility(R.id.ll_tags, View.GONE);
        }
        // Hidden first, so a previous family's tag doesn't stay visible when this family has none.
        setVisibility(R.id.svga_tag, View.GONE);
        if (tag != null) {
            setVisibility(R.id.svga_tag, View.VISIBLE);
            // SVGA tags play as animation; any other tag loads as a still image into the same
            // view.
            if (tag.isSvga()) {
                tagSvgaView.playUrlSimple(tag.getTag_url());
            } else {
                // When a size can be read from the URL, its width and height are treated as dp and
                // converted to pixels, e.g. 40x16 becomes 80x32 px at density 2. Otherwise the
                // view keeps its layout size. The cast requires the view's parent to be a
                // LinearLayout.
                Size imageSize = BaseUtil.getImageSizeByUrl(tag.getTag_url());
                if (imageSize != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tagSvgaView.getLayoutParams();
                    params.width = DisplayHelper.dp2px(imageSize.getWidth());
                    params.height = DisplayHelper.dp2px(imageSize.getHeight());
                    tagSvgaView.setLayoutParams(params);
                }
                imageLoader.loadImageSimple(tag.getTag_url(), tagSvgaView);
            }
        }
        if (family.getVoice_room_status() == 1) {
            setVisibility(R.id.iv_voice_room_status, View.VISIBLE);
            imageLoader.showResourceImage(R.mipmap.iocn_voice_room_status, lantaRenStatusIcon);
        } else {
            setVisibility(R.id.iv_voice_room_status, View.GONE);
        }
        // A new horizontal layout manager and a new member adapter built from the presenter are
        // set on every call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        avatarRecyclerView.setLayoutManager(layoutManager);
        avatarRecyclerView.setAdapter(new FamilyMemberAdapter(presenter));
    }
}
