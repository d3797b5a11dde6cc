/*
 * A two-column grid of nearby users driven by a NearbyPresenter. On first load it reuses a list
 * cached under "yuanfen" when the menu is selected; otherwise checkLocationPermission either shows
 * a dialog, when fine or coarse location is not granted, or fetches the location, and then
 * refreshes in both cases. Tapping a user opens that user's click URL. For a user-dialog URL, the
 * loaded list, its page numbers and the tapped index are saved first in the data store under this
 * class's simple name. restoreUserList reads that list back on the next resume and removes it.
 */
package c.m.nearby;

import ui.nearby.NearbyAdapter;
import ui.nearby.NearbyPresenter;
import ui.nearby.NearbyView;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.m.p2pvideo.R;

import com.app.activity.BaseFragment;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.fragment.SimpleCoreFragment;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

import java.util.ArrayList;
import java.util.List;

public class CMMP2pNearbyFragment extends BaseFragment
		implements NearbyView {

	public RecyclerView recyclerView;
	public NearbyAdapter adapter;

	public TabMenu menu;
	public NearbyPresenter presenter;


	/**
	 * hasPermissions checks this whole array, and when it fails, checkLocationPermission shows the
	 * dialog instead of fetching.
	 */
	public String[] permissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
	};

	public static CMMP2pNearbyFragment newInstance(TabMenu menu) {
		CMMP2pNearbyFragment fragment = new CMMP2pNearbyFragment();
		// The menu is stored only as a fragment param; onCreateContent reads it back with
		// getParams into the menu field.
		SimpleCoreFragment.setParams(fragment, menu);
		return fragment;
	}

	@Override
	public void addViewAction() {
		super.addViewAction();
		findViewById(R.id.tv_start_location).setOnClickListener(clickListener);
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new NearbyPresenter(this);
		}
		return presenter;
	}


	@Override
	public void showEmptyState(boolean success) {
		// Ends the load and passes on whether the last page has been reached, so the layout can
		// stop offering load-more.
		requestDataFinish(presenter.getPage().isLastPaged());
		setVisibility(R.id.ll_location_no_permission, View.GONE);
		setVisibility(R.id.tv_empty, success);
		notifyAdapter();
	}

	public final void notifyAdapter() {
		if (adapter != null && recyclerView != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void checkLocationPermission() {
		if (!PermissionHelper.getInstance3().hasPermissions(permissions)) {
			showLocationDialog("请在手机设置中开启定位服务来使用附近功能");
		} else {
			fetchLocation();
		}
		// The refresh runs whether or not permission is held; the dialog does not block the
		// request for data.
		presenter.refresh();
	}

	public void showLocationDialog(String message) {
		GeneralDialog.GeneralDialogListener listener = new GeneralDialog.GeneralDialogListener() {
			@Override
			public void onConfirm(String dialogKey, String buttonText) {
				// The dialog is created with key "open_location", so confirming it always starts
				// the permission request.
				if ("open_location".equals(dialogKey)) {
					handleLocationClick(CMMP2pNearbyFragment.this);
				}
			}
			@Override
			public void onCancel(String dialogKey) {
			}
			@Override
			public void onDismiss(String dialogKey) {
				// The listener itself is handed to DialogNotifier together with the key when the
				// dialog closes.
				DialogNotifier.notifyDismiss(this, dialogKey);
			}
		};
		GeneralDialog dialog = new GeneralDialog(activity,
				"定位未开启",
				message,
				"开启定位",
				"确定",
				"open_location",
				listener);
		// Both buttons are given the same color.
		dialog.setConfirmColor(0xFF9543FE);
		dialog.setCancelColor(0xFF9543FE);
		dialog.show();
	}

	@Override
	public void showUserDetail(int position) {
		// Stops early when no user exists at the position or the user has no click URL.
		User user = presenter.getUser3(position);
		if (user == null) {
			return;
		}

		if (TextUtils.isEmpty(user.getClick_url())) {
			return;
		}
		if (user.getClick_url().startsWith("app://users/dialog")) {
			UserListP userListP = new UserListP();
			userListP.setTotal_page(presenter.getPage().getTotal_page());
			userListP.setCurrent_page(presenter.getPage().getCurrent_page());
			// A new ArrayList holds the presenter's current users, so the saved UserListP keeps a
			// list separate from the presenter's own.
			List<User> userList = new ArrayList<>();
			userList.addAll(presenter.getUserList());
			userListP.setUsers(userList);
			userListP.setApiUrl(menu.getUrl());
			// Tapping the fifth item (index 4) saves index 4 together with every page loaded so
			// far.
			userListP.setSelectIndex(position);
			presenter.getDataStore().saveUserList(getClass().getSimpleName(), userListP);
			// Stores the class simple name under "user_list_key"; this is also the key the data
			// store uses for the saved list.
			presenter.getCache().put("user_list_key", getClass().getSimpleName());
			presenter.getDataStore().openUrl(user.getClick_url());
			presenter.getDataStore().commit();
		} else {
			presenter.getDataStore().openUrl(user.getClick_url());
		}
	}


	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		// The menu must be read before onFirstLoad, which takes its URL as the presenter keyword.
		menu = getParams(TabMenu.class);
		setContentView(R.layout.cmm_fragment_p2p_nearby);
		super.onCreateContent(savedInstanceState);
		setShowAd(false);
		smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
		recyclerView = rootView.findViewById(R.id.recyclerview);
		recyclerView.setItemAnimator(null);
		// A span of 2 gives two users per row.
		recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 2));
		adapter = new NearbyAdapter(presenter);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (menu != null) {
			// Clears the menu's reference to a fragment when this one is destroyed.
			menu.setFragment(null);
		}
	}

	@Override
	public void onFirstLoad() {
		className = "P2pNearbyFragment";
		super.onFirstLoad();
		UserListP userListP = null;
		if (menu != null) {
			presenter.setKeyword(menu.getUrl());
			
			if (menu != null && menu.isIs_select()) {
				userListP = (UserListP) ServiceLocator.getInstance().readValue("yuanfen", true);
			}
		}
		if (userListP != null) {
			MLog.e("near", "userListP ");
			presenter.updateData(userListP);
		} else {
			// This path also refreshes, because checkLocationPermission ends with
			// presenter.refresh().
			checkLocationPermission();
		}
	}

	@Override
	public void onFragmentVisibleChange(boolean isVisible) {
		super.onFragmentVisibleChange(isVisible);
		// Reloads an expired list only when it becomes visible, scrolling back to the top first if
		// users are shown.
		if (presenter != null && presenter.isExpired() && isVisible) {
			if (recyclerView != null && adapter != null) {
				if (presenter.getUserList().size() > 0) {
					recyclerView.scrollToPosition(0);
				}
			}
			presenter.refresh();
		}
	}

	@Override
	public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
		presenter.loadMore();
	}

	public static void handleLocationClick(CMMP2pNearbyFragment fragment) {
		fragment.requestLocationPermission();
	}

	public final void requestLocationPermission() {
		PermissionHelper.getInstance3().requestLocation(new PermissionCallback() {
			@Override
			public void onPermissionsGranted(int requestCode) {
				// After a grant the check runs again; with permission now held, it fetches the
				// location and then refreshes.
				setViewVisibility(CMMP2pNearbyFragment.this, R.id.ll_location_no_permission, View.GONE);
				checkLocationPermission();
			}

			@Override
			public void onPermissionsDenied(int requestCode, List<PermissionItem> perms) {
			}

			@Override
			public void onForceDenied(int requestCode) {
			}
		}, false);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (v.getId() == R.id.tv_start_location) {
				handleLocationClick(CMMP2pNearbyFragment.this);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a list saved before opening a user-dialog URL is applied when
		// this screen returns.
		restoreUserList();
	}

	/**
	 * 恢复之前保存的用户列表数据
	 */
	public final void restoreUserList() {
		// The list is removed only after it has been applied, so each saved snapshot is restored
		// once; a null result leaves it in place.
		if (presenter.getDataStore().hasUserList(getClass().getSimpleName())) {
			UserListP userListP = presenter.getDataStore().getUserList(getClass().getSimpleName());
			if (userListP != null) {
				presenter.updateData(userListP);
				presenter.getDataStore().removeUserList(getClass().getSimpleName());
			}
		}
	}

	@Override
	public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
		presenter.refresh();
	}

	public void fetchLocation() {
		// Only a non-null location is written to RuntimeData; a null result is ignored.
		RequestDataCallback<Location> callback = new RequestDataCallback<Location>() {
			@Override
			public void dataCallback(Location value) {
				if (value != null) {
					RuntimeData.getInstance().updateLocation(value);
				}
			}
		};
		// The no-permission panel is hidden as soon as the fetch starts, before any result comes
		// back.
		setVisibility(R.id.ll_location_no_permission, View.GONE);
		ServiceLocator.getInstance().fetchLocation(callback);
	}

	public static void setViewVisibility(CMMP2pNearbyFragment fragment, int viewId, int visibility) {
		fragment.setVisibility(viewId, visibility);
	}
}
