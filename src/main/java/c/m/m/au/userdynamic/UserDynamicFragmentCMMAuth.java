/*
 * Fragment that lists one user's dynamic entries in a SwipeRecyclerView, with data held by a
 * DynamicListPresenter that calls back through updateList, setLiked and setRinged. onCreateContent
 * loads the layout, turns off pull-to-refresh, builds the list and registers on EventBus, and
 * onDestroy unregisters. updateSelectedPosition switches the presenter to another user, turns
 * adapter auto play on only when that id matches the presenter's getUser2 id, and reloads. Adapter
 * audio is paused or released on pause, resume, hide, refresh and destroy. Like state returned
 * from image preview is copied into the presenter's entry and that row is redrawn.
 */
package c.m.m.au.userdynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.BasePresenter;
import app.userdetail.dynamic.DynamicListPresenter;
import app.userdetail.dynamic.DynamicUtils;
import app.userdetail.dynamic.DynamicView;
import app.userdetail.dynamic.UserDynamicAdapter;

import c.m.m.au.userdetail.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.SimpleCoreActivity;
import com.app.model.protocol.bean.Dynamic;
import com.app.player.VideoViewFragment;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * 用户个人动态
 */

public class UserDynamicFragmentCMMAuth extends VideoViewFragment implements DynamicView {
    /**
     * Created lazily by getPresenter; initRecyclerView hands this field to the adapter, so it must
     * already be set when the list is built.
     */
    public DynamicListPresenter presenter;
    public UserDynamicAdapter adapter;
    /**
     * Optional; gets the total entry count only after a whole-list update.
     */
    public DataCountListener countListener;
    public SwipeRecyclerView recyclerView;

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public void setupPages() {

    }

    @Override
    public BasePresenter getPresenter() {
        // Lazy creation means repeated calls always return the same presenter.
        if (presenter == null)
            presenter = new DynamicListPresenter(this);
        return presenter;
    }

    public void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged redraws a row in place with no change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WLinearLayoutManager(getContext()));

        adapter = new UserDynamicAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs the presenter to exist. Example: userId 7 with getUser2 id 7 turns auto play on, and
     * any other id turns it off, before the reload.
     */
    public void updateSelectedPosition(int userId) {
        presenter.setUserId(userId);
        if(adapter!=null) {
            adapter.setAutoPlayEnabled(userId == presenter.getUser2().getId());
        }
        refreshData();
    }

    public void refreshData() {
        // Makes sure the presenter exists before refresh is called on it.
        getPresenter();
        presenter.refresh();
    }

    @Override
    public void updateList(boolean isEmpty, int position) {
        setVisibility(R.id.tv_empty, isEmpty);
        // Tells the refresh layout whether the presenter's protocol reports the last page; this
        // runs even before the adapter exists.
        requestDataFinish(presenter.getProtocol().isLastPaged());
        if (adapter == null) return;
        // -1 means the whole list changed
        if (position == -1) {
            adapter.notifyDataSetChanged();
            // The count is reported only for whole-list changes, not for single-row updates.
            if (countListener != null)
                countListener.onCountChanged(presenter.getDynamics().size());
        } else {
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
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Hiding the fragment releases audio instead of only pausing it.
        if (!isVisible) {
            if (adapter != null)
                adapter.releaseAudio();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null && adapter.isAudioPlaying())
            adapter.pauseAudio();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Audio still playing when the fragment resumes is released.
        if (adapter != null && adapter.isAudioPlaying())
            adapter.releaseAudio();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_dynamic_cmm_auth);
        super.onCreateContent(savedInstanceState);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off here; onLoadMore still drives paging.
        smartRefreshLayout.setEnableRefresh(false);
        initRecyclerView();
        // Registered after the list is built, so events see a ready adapter.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(Integer event) {
        // Event REFRESH_DYNAMIC_DATA re-merges locally kept state into the list and redraws every
        // row.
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
            // findViewByPosition returns null for rows not on screen; those rows show the new
            // state when they are next bound.
            View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
            if (itemView != null) {
                AnsenImageView iv_like = itemView.findViewById(R.id.iv_like);
                AnsenTextView tv_like = itemView.findViewById(R.id.tv_like);
                // Count and selected state are read from the presenter's entry at this position,
                // so the entry must be updated before this call.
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
                // The container stays deselected while the animation plays and is reselected in
                // onFinished.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.i("zyc", "onActivityResult");
        // The result is used only for PREVIEW_IMAGE with result code 200 and a non-null extras
        // bundle.
        if (BaseConst.RequestCode.PREVIEW_IMAGE == requestCode && resultCode == 200 && data.getExtras() != null) {
            // Position, like count and like flag come from the preview's result extras.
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
    public void onRegisterActivityResult(SimpleCoreActivity simpleCoreActivity) {
        // Registers this fragment with the activity so results reach onActivityResult.
        simpleCoreActivity.registerActivityResult(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Audio that is playing is paused before the list reloads.
        if (adapter != null && adapter.isAudioPlaying())
            adapter.pauseAudio();
        presenter.refresh();
    }

    @Override
    public void showComments(Dynamic dynamic) {
        // Both showComments and openDynamic open the detail screen for the entry id; they differ
        // only in the boolean passed to UserForm.
        app.api.ServiceLocator.getInstance().getRouter().openDynamicDetail(new com.app.model.form.UserForm(dynamic.getId(), true));
    }

    @Override
    public void openDynamic(Dynamic dynamic) {
        app.api.ServiceLocator.getInstance().getRouter().openDynamicDetail(new com.app.model.form.UserForm(dynamic.getId(), false));
    }

    /**
     * Receives the entry count after each whole-list update.
     */
    public interface DataCountListener {
        void onCountChanged(int count);
    }
}
