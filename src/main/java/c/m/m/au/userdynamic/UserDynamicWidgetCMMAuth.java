/*
 * Full-screen widget that lists one user's dynamic entries, taking the user id from a UserForm
 * parameter and titling itself with the first entry's nickname. onCreateContent loads the layout,
 * finds the refresh layout, gift panel and title, builds the list and registers on EventBus;
 * onAfterCreate then reads the parameter and starts the first refresh, or closes when it is
 * missing. showComments opens the gift panel for the entry's author, and openDynamic opens a menu
 * whose choices go to moreMenuListener and then to the presenter. Both store the chosen entry in
 * dynamic, which the gift and menu callbacks read. Audio, like and animation handling match the
 * fragment variant.
 */
package c.m.m.au.userdynamic;

import app.ui.NormalClickListener;

import menu.CategoryItem;

import app.base.BasePresenter;
import app.chat.ui.GiftComboHelper;
import app.gift.ui.GiftViewUtils;
import app.userdetail.dynamic.DynamicListPresenter;
import app.userdetail.dynamic.DynamicView;
import app.userdetail.dynamic.UserDynamicAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import c.m.m.au.userdetail.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.MenuDialog;
import com.app.dialog.MenuDialog.MenuDialogListener;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Gift;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.giftview.GiftView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * 用户个人动态
 */

public class UserDynamicWidgetCMMAuth extends BaseWidget implements DynamicView, GiftView.GiftViewCallback {
    public DynamicListPresenter presenter;
    public UserDynamicAdapter adapter;
    public SwipeRecyclerView recyclerView;
    /**
     * Read from the widget parameter in onAfterCreate; it gives the user whose entries are listed.
     */
    public UserForm userForm;
    public GiftView giftView;
    /**
     * Last entry chosen through showComments or openDynamic; onGiftSent and the menu actions use
     * its user, so one of those must run first.
     */
    public Dynamic dynamic;
    public TextView titleView;

    /**
     * Only the top-left view closes the widget; clicks from any other id do nothing.
     */
    public NormalClickListener backClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.view_top_left, backClickListener);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // With no UserForm the widget closes at once, and the rest of the setup is skipped.
        userForm = (UserForm) getParam();
        if (userForm == null) {
            finish();
            return;
        }
        // Title text size 16, capped at 30 ems wide.
        titleView.setTextSize(16);
        titleView.setMaxEms(30);
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        // The gift panel is set up with the host activity before showComments can show it.
        giftView.init(mActivity, -1, null, false);
        // The presenter is already in place here because initRecyclerView ran in onCreateContent.
        presenter.setUserId(userForm.userid);
        presenter.refresh();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null)
            presenter = new DynamicListPresenter(this);
        return presenter;
    }

    public void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WLinearLayoutManager(getContext()));

        adapter = new UserDynamicAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showComments(Dynamic dynamic) {
        this.dynamic = dynamic;
        // Gifts go to the author of the chosen entry; the user list loads before the panel opens.
        giftView.setUserId(dynamic.getUser().getId());
        giftView.loadUsers();
        giftView.show();
    }

    @Override
    public void updateList(boolean isEmpty, int position) {
        setVisibility(R.id.tv_empty, isEmpty);
        if (adapter == null) return;
        // A null protocol counts as not the last page, so paging stays open.
        requestDataFinish(presenter.getProtocol() != null ? presenter.getProtocol().isLastPaged() : false);
        // Recomputed on each update: auto play is on only when the viewed user id equals the
        // presenter's getUser2 id.
        adapter.setAutoPlayEnabled(userForm.userid == presenter.getUser2().getId());
        // The title becomes the first entry's nickname plus a fixed suffix; with no first entry or
        // no user on it, the title is left as it was.
        Dynamic dynamic = presenter.getDynamic(0);
        if (dynamic != null && dynamic.getUser() != null)
            setText(R.id.txt_top_center, dynamic.getUser().getNickname() + "的动态");
        // -1 means the whole list changed
        if (adapter != null)
            if (position == -1) {
                // Whole-list change: every row is rebound.
                adapter.notifyDataSetChanged();
            } else {
                // Only the row at this position is rebound.
                adapter.notifyItemChanged(position);
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.releaseAudio();
        // Pairs with the register call in onCreateContent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Audio still playing when the widget resumes is released, not kept.
        if (adapter != null && adapter.isAudioPlaying())
            adapter.releaseAudio();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null && adapter.isAudioPlaying())
            adapter.pauseAudio();
    }

    @Override
    public void onCreateContent() {
        // The layout must load before the findViewById lookups below.
        loadLayout(R.layout.user_dynamic_widget_cmm_auth);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        giftView = findViewById(R.id.giftview);
        titleView = findViewById(R.id.txt_top_center);
        // Makes this widget receive onClose, onGiftSent and onGiftSentToIds.
        giftView.setCallback(this);
        initRecyclerView();
        // Registered after the list is built, so events see a ready adapter.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(Integer event) {
        // Merges locally kept state into the presenter's entries, then redraws every row.
        if (event == BaseConst.EventBus.REFRESH_DYNAMIC_DATA) {
            if (adapter != null) {
                presenter.mergeLocalState();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setLiked(boolean isLiked, int position) {

        if (null != recyclerView) {
            // Returns null when the row is not on screen; such rows show the new state when they
            // are next bound.
            View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
            if (itemView != null) {
                AnsenImageView iv_like = itemView.findViewById(R.id.iv_like);
                AnsenTextView tv_like = itemView.findViewById(R.id.tv_like);
                // Like count and state are read from the presenter's entry, not from the isLiked
                // argument.
                tv_like.setText(presenter.getDynamic(position).getLike_num());
                iv_like.setSelected(presenter.getDynamic(position).isIs_like());
            }
        }
    }

    @Override
    public void setRinged(boolean isRinged, int position) {
        if (null != recyclerView) {
            View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
            if (itemView != null) {
                SVGAImageView svgaImage = itemView.findViewById(R.id.svga_accost);
                AnsenTextView svgaContainer = itemView.findViewById(R.id.iv_svga_container);
                // Deselected while the animation plays, then reselected in onFinished.
                svgaContainer.setSelected(false);
                svgaImage.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                    @Override
                    public void onFinished() {
                        svgaContainer.setSelected(true);
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }
                });
                // The animation plays one time.
                svgaImage.setLoops(1);
                svgaImage.applySource("svag_dynamic_accost.svga");
            }
        }
    }

    /**
     * The three standard view constructors; each only passes its arguments to BaseWidget.
     */
    public UserDynamicWidgetCMMAuth(Context context) {
        super(context);
    }

    public UserDynamicWidgetCMMAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDynamicWidgetCMMAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.i("zyc", "onActivityResult");
        // Only a PREVIEW_IMAGE result with code 200 and an extras bundle is used.
        if (BaseConst.RequestCode.PREVIEW_IMAGE == requestCode && resultCode == 200 && data.getExtras() != null) {
            int adapterPosition = data.getExtras().getInt("ADAPTER_POSITION");
            String likeNum = data.getExtras().getString("LIKE_NUM");
            boolean isLike = data.getExtras().getBoolean("IS_LIKE");

            // Stops when the presenter has no entry at the returned position.
            if (presenter.getDynamic(adapterPosition) == null) return;

            presenter.getDynamic(adapterPosition).setIs_like(isLike);
            presenter.getDynamic(adapterPosition).setLike_num(likeNum);
            if (adapter != null)
                adapter.notifyItemChanged(adapterPosition);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Audio that is playing is paused before the reload.
        if (adapter != null && adapter.isAudioPlaying())
            adapter.pauseAudio();
        presenter.refresh();
    }

    @Override
    public void onClose() {
        // Closing the gift panel hands reset to GiftViewUtils.
        GiftViewUtils.resetGiftView(this);
    }

    @Override
    public void onGiftSent(Gift gift) {
        // Hides the panel, then shows the combo effect for the chosen entry's author.
        giftView.setVisibility(View.GONE);
        GiftComboHelper.showGiftComboSimple(gift, null, null, dynamic.getUser().getId());
    }

    @Override
    public void onGiftSentToIds(Gift gift, String userIds) {
        // Gifts sent to several ids go to GiftViewUtils for the effect.
        GiftViewUtils.showGiftEffect(this, gift, userIds);
    }

    @Override
    public void openDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        // Items in order: follow or unfollow, report, blacklist or un-blacklist, cancel; the first
        // and third labels depend on the author's current follow and blacklist flags.
        List<CategoryItem> data = new ArrayList<>();
        data.add(new CategoryItem(getString(dynamic.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow),
                "change_follow", -1));
        data.add(new CategoryItem(getString(R.string.report),
                "report", -1));
        data.add(new CategoryItem(getString(dynamic.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black),
                "change_black", -1));
        // This key matches no branch in moreMenuListener, so picking it runs no action there.
        data.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog dialog = new MenuDialog(getActivity(), data);
        dialog.setListener(moreMenuListener);
        dialog.show();
    }

    public MenuDialogListener moreMenuListener = new MenuDialogListener() {
        @Override
        public void onItemClick(int position, CategoryItem categoryItem) {
            // Dispatch is by item key, and every action targets the user of the stored dynamic.
            if (TextUtils.equals(categoryItem.getKey(), "report")) {
                presenter.getDataStore().openReport(dynamic.getUser().getId());
            } else if (TextUtils.equals(categoryItem.getKey(), "change_black")) {
                // The presenter toggles blacklist state for the author.
                presenter.toggleBlack(dynamic.getUser());
            } else if (TextUtils.equals(categoryItem.getKey(), "change_follow")) {
                // The presenter toggles follow state for the author.
                presenter.toggleFollow(dynamic.getUser());
            } else if (TextUtils.equals(categoryItem.getKey(), "look_person_info")) {
                presenter.getDataStore().openUserDetail(dynamic.getUser().getId());
            }
        }
    };
}
