/*
 * A fragment showing a one-column, paged list of users fed by a TabbedUserPresenter, with
 * load-more turned on and pull-to-refresh turned off. On first load it reuses a UserListP read
 * from ServiceLocator under "yuanfen" when the tab menu is selected, and otherwise asks the
 * presenter to refresh. The presenter reports back through showEmptyState, which ends the load,
 * updates the empty and no-permission views and redraws the adapter. Media played by the adapter
 * is released before a refresh and on destroy, and paused on pause or when the fragment is hidden.
 */
package c.m.nearby;

import nearby.TabbedUserAdapter;
import ui.nearby.TabbedUserPresenter;
import ui.nearby.TabbedUserView;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;
import svga.SvgaCallback;

import app.userdetail.dynamic2.DynamicActionListener;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMNearbyFragment extends ScrollListenerFragment
		implements TabbedUserView, DynamicActionListener {

	public RecyclerView recyclerView;
	public TabbedUserAdapter adapter;
	public TabbedUserPresenter presenter;
	public TabMenu menu;
	/**
	 * Taken from getParentFragment() in onCreateContent; requestDataFinish tells it to end its own
	 * refresh when this list's request ends.
	 */
	public BaseFragment parentFragment;

	/**
	 * The menu goes both into the fragment params and straight into the field, so onFirstLoad can
	 * read it from the field.
	 */
	public static CMMNearbyFragment newInstance(TabMenu menu) {
		CMMNearbyFragment fragment = new CMMNearbyFragment();
		fragment.setParams(menu);
		fragment.menu = menu;
		return fragment;
	}

	@Override
	public void addViewAction() {
		findViewById(R.id.tv_start_location).setOnClickListener(clickListener);
		recyclerView.addOnScrollListener(onScrollListener);
		// The layout is looked up in onCreateContent, so load-more is attached only if that lookup
		// found it.
		if (smartRefreshLayout != null) {
			smartRefreshLayout.setOnLoadMoreListener(this);
		}
	}

	@Override
	public BasePresenter getPresenter() {
		// Built on the first call, and the same instance is returned after that.
		if (presenter == null) {
			presenter = new TabbedUserPresenter(this);
		}
		return presenter;
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		if (parentFragment != null) {
			parentFragment.onFinishRefresh();
		}
	}

	@Override
	public void showEmptyState(boolean success) {
		// Passes the last-page flag so the refresh layout can stop offering load-more once the
		// presenter has no further pages.
		requestDataFinish(presenter.getPage().isLastPaged());
		setVisibility(R.id.ll_location_no_permission, View.GONE);
		// The empty text's visibility follows the success flag exactly as the presenter passes it.
		setVisibility(R.id.tv_empty, success);
		notifyAdapter();
	}

	public final void notifyAdapter() {
		// Either field can still be null before onCreateContent has run, so the redraw is skipped
		// in that case.
		if (adapter != null && recyclerView != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void refreshData() {
		// Stops playing media first so a list rebuilt by the refresh does not leave playback
		// running on old items.
		if (adapter != null && adapter.isPlaying()) {
			adapter.release();
		}
		presenter.refresh();
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		// Only a parent that is a BaseFragment can be stored; any other parent type makes the cast
		// throw ClassCastException.
		if (parentFragment == null && getParentFragment() != null) {
			parentFragment = (BaseFragment)getParentFragment();
		}
		setContentView(R.layout.fragment_nearby);
		super.onCreateContent(savedInstanceState);
		setShowAd(false);
		smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
		// Pulling down does nothing, and new data arrives only through load-more or a presenter
		// refresh.
		smartRefreshLayout.setEnableRefresh(false);
		smartRefreshLayout.setEnableLoadMore(true);
		recyclerView = rootView.findViewById(R.id.recyclerview);
		recyclerView.setItemAnimator(null);
		// A grid with span 1 lays items out as a single column.
		recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 1));
		recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, SpaceItemDecoration.TYPE_LIST));

		adapter = new TabbedUserAdapter(presenter);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onLoadMore(RefreshLayout refreshlayout) {
		presenter.loadMore();
	}

	/**
	 * Tab lists sent by the presenter are ignored here.
	 */
	@Override public void showTabs(List<TabMenu> dataList) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
		}
	}

	@Override
	public void onFirstLoad() {
		className = "NearbyFragment";
		super.onFirstLoad();
		UserListP userListP = null;
		if (menu != null) {
			// The menu URL becomes the presenter keyword before any data is applied or requested.
			presenter.setKeyword(menu.getUrl());
			
			if (menu != null && menu.isIs_select()) {
				// A cached list is looked for only when the menu is marked selected; if nothing is
				// read, control falls through to refreshData.
				userListP = (UserListP) ServiceLocator.getInstance().readValue("yuanfen", true);
			}
		}
		if (userListP != null) {
			MLog.e("near", "userListP ");
			presenter.updateData(userListP);
		} else {
			refreshData();
		}
	}

	public static void handleLocationClick(CMMNearbyFragment fragment) {
		fragment.requestLocationPermission();
	}

	public final void requestLocationPermission() {
		// Only a grant acts: it hides the no-permission panel and reloads. Denial and forced
		// denial leave the screen unchanged.
		PermissionHelper.getInstance3().requestLocation(new PermissionCallback() {
			@Override
			public void onPermissionsGranted(int requestCode) {
				setViewVisibility(CMMNearbyFragment.this, R.id.ll_location_no_permission, View.GONE);
				refreshData();
			}

			@Override
			public void onPermissionsDenied(int requestCode, List<PermissionItem> perms) {
			}

			@Override
			public void onForceDenied(int requestCode) {
			}
		}, false);
	}

	public static void setViewVisibility(CMMNearbyFragment fragment, int viewId, int visibility) {
		fragment.setVisibility(viewId, visibility);
	}

	@Override
	public void onFragmentVisibleChange(boolean isVisible) {
		super.onFragmentVisibleChange(isVisible);
		// An expired list is reloaded only while the fragment is visible, and the view is first
		// scrolled to the top if it holds any users.
		if (presenter != null && presenter.isExpired() && isVisible) {
			if (recyclerView != null && adapter != null) {
				if (presenter.getUserList().size() > 0) {
					recyclerView.scrollToPosition(0);
				}
			}
			presenter.refresh();
		}
		// Hiding the fragment pauses media that is playing, while showing it does not resume
		// playback.
		if (adapter != null && !isVisible) {
			if (adapter.isPlaying()) {
				adapter.pause();
			}
		}
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (v.getId() == R.id.tv_start_location) {
				handleLocationClick(CMMNearbyFragment.this);
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.pause();
		}
	}

	@Override
	public void updateRingState(boolean isOpen, int pos) {
		if (recyclerView != null) {
			View itemView = recyclerView.getLayoutManager().findViewByPosition(pos);
			if (itemView != null) {
				SVGAImageView svgaAccost = itemView.findViewById(R.id.svga_accost);
				AnsenTextView ringLayout = itemView.findViewById(R.id.iv_svga_container);
				// When the accost animation ends, the ring container is switched to selected,
				// unless it is already selected.
				svgaAccost.setCallback(new SvgaCallback() {
					@Override
					public void onFinished() {
						if (ringLayout != null && !ringLayout.isSelected()) {
							ringLayout.setSelected(true, true);
						}
					}
					@Override
					public void onPause() {

					}
					@Override
					public void onStep(int frame, double percentage) {

					}
					@Override
					public void onRepeat() {}
				});
				// One loop makes onFinished fire after a single play, which is when the ring
				// changes state.
				svgaAccost.setLoops(1);
				svgaAccost.applySource("svag_dynamic_accost.svga");
			}
		}
	}
}
