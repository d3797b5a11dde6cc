/*
 * Chat profile menu for one user, who is passed in as the screen parameter. onCreateContent stores
 * that user on the presenter and closes the screen when it is missing or not a User; only then
 * does initViews build the follow button and a menu list whose adapter reads from the presenter.
 * onAfterCreate sets the follow state and loads the menus, choosing requestMenus or initMenus by
 * the current user's noble level. Menu taps are routed by key to the presenter, its navigator or a
 * remark dialog, and the presenter calls back through updateFollowState and onDataChanged.
 */
package c.m.m.chatmenu;

import app.ui.NormalClickListener;

import app.base.BasePresenter;
import dialog.RemarkDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.ChatProfileMenu;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;

import app.chat.profile.ChatMenuAdapter;
import chatmenu.ChatPresenter;
import chatmenu.DynamicDataSource;

public class ChatMenuWidgetCMM extends BaseWidget implements DynamicDataSource {

    /**
     * Created on the first getPresenter call and reused by onCreateContent, the menu adapter and
     * every click path.
     */
    public ChatPresenter presenter;

    /**
     * Kept so onDataChanged can dismiss the dialog once a change arrives.
     */
    public RemarkDialog remarkDialog;
    public AnsenTextView followButton;
    public ChatMenuAdapter menuAdapter;

    public ChatMenuWidgetCMM(Context context) {
        super(context);
    }

    public ChatMenuWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMenuWidgetCMM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_chat_menu_cmm);
        // Any exception from the cast or setUser closes the screen; a null parameter passes the
        // cast and is caught by the null check that follows.
        try {
            User user = (User) getParam();
            presenter.setUser(user);
        } catch (Exception e) {
            finish();
            return;
        }
        if (presenter.getUser() == null) {
            finish();
            return;
        }
        // initViews runs only with a user present, so followButton and menuAdapter stay null
        // otherwise, which onAfterCreate and onDataChanged check for.
        initViews();
    }

    @Override
    public void updateFollowState(User user) {
        followButton.setSelected(user.isFollowing());
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onDataChanged(int positionIfCare) {
        if (menuAdapter != null) {
            // A value of -1 redraws the whole list and returns early without dismissing the
            // dialog; any other value redraws one row and then closes an open remark dialog.
            if (positionIfCare == -1) {
                menuAdapter.notifyDataSetChanged();
                return;
            } else {
                menuAdapter.notifyItemChanged(positionIfCare);
            }
        }
        if (remarkDialog != null) {
            remarkDialog.dismiss();
            remarkDialog = null;
        }
    }

    public final void initViews() {
        followButton = findViewById(R.id.tv_follow);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        menuAdapter = new ChatMenuAdapter(presenter);
        mRecyclerView.setAdapter(menuAdapter);
    }

    /**
     * Confirming passes the entered name to presenter.updateRemark; cancelling does nothing.
     */
    public final RemarkDialog.RemarkListener remarkCallback = new RemarkDialog.RemarkListener() {
        @Override
        public void cancel() {
        }

        @Override
        public void onConfirm(String remarkName) {
            presenter.updateRemark(remarkName);
        }
    };

    public final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_follow) {
                presenter.changeFollow();
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        // followButton comes from initViews, so this registration depends on onCreateContent
        // having found a user.
        setViewOnClick(followButton, clickListener);
    }

    @Override
    public void onMenuClick(int position) {
        // A position with no menu entry is ignored.
        ChatProfileMenu menu = presenter.getMenu(position);
        if (menu == null) {
            return;
        }
        // Menus are matched by key string; a key outside this chain does nothing.
        if (menu.getKey().equals("look_person_info")) {//个人资料
            if (presenter.getUser() == null) {
                return;
            }
            presenter.getNavigator().openUserDetail(presenter.getUser().getId());
        } else if (menu.getKey().equals("add_remark")) {//备注昵称
            if (presenter.getUser() == null) {
                return;
            }
            remarkDialog = new RemarkDialog(getActivity(), presenter.getUser());
            remarkDialog.setRemarkListener(remarkCallback);
            remarkDialog.show();
        } else if (menu.getKey().equals("setting_top")) {//置顶聊天
            presenter.toggleTop();
        } else if (menu.getKey().equals("feed_forbidden")) {//禁止动态
            // A status equal to statusOn sends statusOff and any other status sends statusOn, and
            // the position is passed along so that single row can be refreshed.
            if (menu.getStatus() == presenter.statusOn)
                presenter.setFeedForbidden(presenter.statusOff, position);
            else
                presenter.setFeedForbidden(presenter.statusOn, position);
        } else if (menu.getKey().equals("change_black")) {//拉黑
            presenter.changeBlack();
        } else if (menu.getKey().equals("report")) {//举报
            presenter.getNavigator().openReport(presenter.getUser().getId());
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // REPORT returns an IS_BLACK flag; only a true value marks the user as blacklisted.
        if (requestCode == BaseConst.RequestCode.REPORT) {
            boolean isAddBlack = data.getExtras().getBoolean("IS_BLACK");
            if (isAddBlack) {
                presenter.setBlack(true);
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Returns when initViews did not run or no user is set, so no menus are loaded.
        if (followButton == null || presenter.getUser() == null) {
            return;
        }
        followButton.setSelected(presenter.getUser().isFollowing());
        // A level of 8 or more calls requestMenus; 7 or less builds the menus through initMenus
        // with -1.
        if (presenter.getCurrentUser().getNoble_level() > 7) {
            presenter.requestMenus();
        } else {
            presenter.initMenus(-1);
        }
    }
}
