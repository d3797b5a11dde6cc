/*
 * Shows who guards a target user. It has a header card for the top guard with progress, days and
 * badges, a list of further guards, an action button and a gift panel. A UserGuardPresenter,
 * created lazily in getPresenter, receives the target user id and room id in onBeforeCreate, so
 * setTargetUserId and setRoomId must be called before that. Data reloads on first show, on pull,
 * on load-more, after a gift is sent, and when the fragment becomes visible with expired data.
 * Each result arrives in onDataChanged, which redraws the list and rebuilds the header through
 * updateGuardInfo.
 */
package c.m.userguard;

import app.base.BasePresenter;
import app.base.ImagePresenter;
import app.chat.ui.ChatViewUtil;
import app.chat.ui.GiftComboHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.guard.R;

import com.app.util.JsonUtil;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.GiftComboView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.giftview.GiftView;

import app.ui.NormalClickListener;

import guardlist.ChatPresenter;
import app.guard.GuardAdapter;
import guardlist.UserGuardPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMUserGuardFragment extends BaseFragment implements ChatPresenter, GiftView.GiftCallback {
    /**
     * Shared with GuardAdapter and the gift callbacks; every reload path goes through it.
     */
    public UserGuardPresenter presenter;
    public GuardAdapter adapter;
    public GiftView giftView;
    /**
     * Passed to the presenter in onBeforeCreate, so it must be set before that runs.
     */
    public String targetUserId;
    /**
     * Used to load the guard list, and also passed as the id to the gift panel and the combo
     * display.
     */
    public int roomId;
    public SVGAImageView nameplateView; // 铭牌
    public ImageView guardAvatar; // 头像
    public ImageView anonymousEye; // 匿名眼睛
    public ImageView guardBg; // 头像背景
    public TextView nicknameText; // 昵称
    public AnsenTextView ageText; // 年龄
    public ImageView nobleIcon; // 贵族特权
    public TextView emptyText;
    public ProgressBar progressBar; // 守护进度
    public TextView ratioText; // 进度描述
    public TextView describeText; // 描述
    public TextView guardDaysText; // 守护天数
    public RecyclerView recyclerView;
    public AnsenTextView guardButton;
    /**
     * Assigned in getPresenter; updateGuardInfo loads all avatar and badge images through it.
     */
    public ImagePresenter imageLoader;

    public void setTargetUserId(String userId) {
        targetUserId = userId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * One listener serves guardButton and guardAvatar and branches on the clicked view's id.
     */
    public NormalClickListener clickListener = new NormalClickListener() {

        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_to_guard) {
                GuardListP.ButtonInfo buttonInfo = presenter.getButtonInfo();
                // Without button info from the presenter, the tap does nothing.
                if (buttonInfo == null) return;
                MLog.i("tester", "ButtonInfo.getClick_url() " + buttonInfo.getClick_url());
                presenter.openUrl(buttonInfo.getClick_url());
            }
            if (v.getId() == R.id.iv_guard_no1) { // 打开守护者用户主页
                GuardInfo gi = presenter.getTopGuard();
                // A top guard with anonymous_status 1 cannot be opened.
                if (gi != null && gi.getAnonymous_status() != 1) {
                    // The GuardInfo becomes a User through a JSON round trip, so fields with
                    // matching names carry over.
                    String json = JsonUtil.toJSONString(gi);
                    openUserProfile(JsonUtil.parseObject(json, User.class));
                }
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Uses views found in onCreateContent, so it must run after that.
        guardButton.setOnClickListener(clickListener);
        guardAvatar.setOnClickListener(clickListener);
        giftView.setCallback(this);
    }

    /**
     * A null guard means there is no top guard: the avatar turns invisible and the empty text
     * shows. Otherwise the card is filled, showing ll_i_guard when the guard is the current user
     * and ll_other_guard otherwise.
     */
    public final void updateGuardInfo(GuardInfo guardInfo) {
        if (guardInfo == null) {
            setVisibility(guardAvatar, View.INVISIBLE);
            setVisibility(R.id.ll_other_guard, View.VISIBLE);
            setVisibility(R.id.ll_i_guard, View.GONE);
            setVisibility(R.id.ll_progress, View.GONE);
            setVisibility(R.id.ll_nickname, View.GONE);
            setVisibility(R.id.ll_describe, View.GONE);
            setVisibility(R.id.tv_no_guard, View.VISIBLE);
            setText(emptyText, "还没有守护的人哦");
            guardBg.setImageResource(R.mipmap.icon_guard_me_empty_bg);
        } else {
            setVisibility(guardAvatar, View.VISIBLE);
            // Compares the guard's id with the presenter's current user id to choose between the
            // two layouts.
            if (guardInfo.getId() == presenter.getUser().getId()) {
                setVisibility(R.id.ll_other_guard, View.GONE);
                setVisibility(R.id.ll_i_guard, View.VISIBLE);
            } else {
                setVisibility(R.id.ll_other_guard, View.VISIBLE);
                setVisibility(R.id.ll_i_guard, View.GONE);
            }
            setVisibility(R.id.ll_progress, View.VISIBLE);
            setVisibility(R.id.ll_nickname, View.VISIBLE);
            setVisibility(R.id.ll_describe, View.VISIBLE);
            setVisibility(R.id.tv_no_guard, View.GONE);
            guardBg.setImageResource(R.mipmap.icon_guard_me_avatar_bg);
            imageLoader.showImage(guardInfo.getAvatar_url(), guardAvatar, BaseUtil.getDefaultAvatar(guardInfo.getSex()));
            nicknameText.setText(guardInfo.getNickname());
            ageText.setText(guardInfo.getAge() + "");
            // The selected state follows whether sex equals 1.
            ageText.setSelected((guardInfo.getSex() == 1), true);
            ChatViewUtil.loadChatMedia(nameplateView, guardInfo.getNameplate_url());
            if (!TextUtils.isEmpty(guardInfo.getTag_url())) { // 添加骑士标识
                setVisibility(R.id.iv_guard_tag, View.VISIBLE);
                ImageView imageView = findViewById(R.id.iv_guard_tag);
                imageLoader.loadImageWithPlaceholder(guardInfo.getTag_url(), imageView, R.mipmap.icon_guard_knight);
            } else {
                setVisibility(R.id.iv_guard_tag, View.INVISIBLE);
            }

            // The noble icon needs both the noble flag and a non-empty icon url.
            if (guardInfo.isNoble() && !TextUtils.isEmpty(guardInfo.getNoble_icon_url())) {
                nobleIcon.setVisibility(View.VISIBLE);
                imageLoader.loadImageSimple(guardInfo.getNoble_icon_url(), nobleIcon);
            } else {
                nobleIcon.setVisibility(View.GONE);
            }

            anonymousEye.setVisibility(guardInfo.getAnonymous_status() == 1 ? View.VISIBLE : View.INVISIBLE);
            // The percent uses integer math and rounds down: molecule 3 over denominator 8 gives
            // 300 / 8 = 37. A zero or negative denominator gives 0 instead of dividing.
            if (guardInfo.getDenominator() > 0) {
                progressBar.setProgress((guardInfo.getMolecule() * 100) / guardInfo.getDenominator());
            } else {
                progressBar.setProgress(0);
            }
            setText(ratioText, getResString(R.string.guard_ratio, guardInfo.getMolecule() + "", guardInfo.getDenominator() + ""));
            setText(describeText, guardInfo.getDescribe());
            // This overrides the VISIBLE set above: with no guard days and no description, the
            // block is hidden. The check must therefore stay after that line.
            if (guardInfo.getGuard_days() <= 0 && TextUtils.isEmpty(guardInfo.getDescribe())) {
                setVisibility(R.id.ll_describe, View.GONE);
            }
            setText(guardDaysText, getResString(R.string.guard_days, "" + guardInfo.getGuard_days()));
            setText(R.id.tv_guard_day_bottom, guardInfo.getGuard_days() + "");
            setText(R.id.tv_intimacy, guardInfo.getIntimacy_text());
            setText(R.id.tv_guard_level, guardInfo.getDescribe());
            setText(R.id.tv_upgrade_intimacy, guardInfo.getUpgrade_score_text());
        }

        // Runs for both branches; the button shows only when it has a non-empty title.
        GuardListP.ButtonInfo btn = presenter.getButtonInfo();
        if (btn != null && !TextUtils.isEmpty(btn.getTitle())) {
            setVisibility(guardButton, View.VISIBLE);
            setText(guardButton, btn.getTitle());
        } else {
            setVisibility(guardButton, View.GONE);
        }
    }

    @Override
    public void showGiftPanel() {
        if (null != giftView) {
            // The panel receives the room id as its user id before it loads users and shows.
            giftView.setUserId(roomId);
            giftView.loadUsers();
            giftView.show();
        }
    }

    @Override
    public void onGiftSentToIds(Gift gift, String ids) {
        // The id list is not used; the single-gift path handles the gift.
        onGiftSent(gift);
    }

    @Override
    public void onClose() {
        if (null != giftView) {
            giftView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the panel, shows the combo for the room, then reloads the guard data.
     */
    @Override
    public void onGiftSent(Gift gift) {
        giftView.setVisibility(View.GONE);
        GiftComboHelper.showGiftComboSimple(gift, null, null, roomId);
        presenter.refresh();
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new UserGuardPresenter(this);
        }
        // A new ImagePresenter is made on every call, not only the first. updateGuardInfo depends
        // on this having run.
        imageLoader = new ImagePresenter(-1);
        return presenter;
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Uses targetUserId and roomId as they were set before creation.
        presenter.loadTargetUser(targetUserId);
        presenter.loadGuardList(roomId);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set first so every findViewById below resolves against it.
        setContentView(R.layout.fragment_guard);
        super.onCreateContent(savedInstanceState);
        nameplateView = findViewById(R.id.svga_nameplate_tag);
        guardAvatar = findViewById(R.id.iv_guard_no1);
        anonymousEye = findViewById(R.id.iv_anonymous_eye);
        guardBg = findViewById(R.id.iv_guard_bg);
        nicknameText = findViewById(R.id.tv_nickname);
        ageText = findViewById(R.id.tv_age);
        nobleIcon = findViewById(R.id.iv_noble);
        emptyText = findViewById(R.id.tv_no_guard);
        progressBar = findViewById(R.id.progressBar);
        ratioText = findViewById(R.id.tv_ratio);
        describeText = findViewById(R.id.tv_describe);
        guardDaysText = findViewById(R.id.tv_guard_days);
        guardButton = findViewById(R.id.tv_to_guard);
        TextView emptyTv = findViewById(R.id.tv_empty);
        giftView = findViewById(R.id.giftview);
        giftView.init(getActivity(), -1, null, false);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // The page handles its own pulls and end-of-list loads (onRefresh / onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        // A single span makes the grid a one-column list, and the decoration spaces items by 1dp.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, SpaceItemDecoration.TYPE_LIST));
        // The adapter reads from the presenter, so getPresenter must have run before this point.
        adapter = new GuardAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // The panel is released and cleared before the base teardown; showGiftPanel and onClose
        // check for null afterwards.
        if (null != giftView) {
            giftView.release();
            giftView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // The progress indicator is shown for the first load only; later reloads come from pulls,
        // gifts or visibility changes.
        showProgress();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads only when the data is stale and the fragment is becoming visible. If rows are
        // present, the list first jumps to the top.
        if (null != presenter && presenter.isExpired() && isVisible) {
            if (null != recyclerView && null != adapter && presenter.getUsers().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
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
    public void openUserProfile(User user) {
        // Only the user id is used to open the profile.
        presenter.getDataStore().openUserProfile(user.getId());
    }

    @Override
    public void onDataChanged(boolean isRefresh) {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        // Tells the base whether more pages exist, so load-more can stop.
        requestDataFinish(presenter.getDataPage().isLastPaged());
        setVisibility(R.id.fragment_guard_header, true);
        // getTopGuard may return null, which puts the header into its empty state.
        updateGuardInfo(presenter.getTopGuard());
    }

    public CMMUserGuardFragment() {
        new GiftComboView.ComboCallback() {
            @Override
            public void onGiftSent(Gift gift) {
            }

            @Override
            public void onComboEnd() {
                presenter.refresh();
            }
        };
    }
}
