/*
 * Builds the general-settings screen as a widget: a vertical RecyclerView whose adapter reads menu
 * entries from a GeneralSettingPresenter. After creation it takes the current user from the
 * presenter, appends one GeneralMenu per setting with a switch value derived from that user, and
 * redraws the list. onItemChanged then lets the presenter refresh a single row.
 */
package c.m.m.general;

import app.setting.general.GeneralSettingView;
import app.setting.general.GeneralSettingPresenter;
import app.setting.general.GeneralSettingAdapter;

import app.base.BasePresenter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.mysetting.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.GeneralMenu;
import com.app.model.protocol.bean.User;

public class GeneralSettingWidget extends BaseWidget implements GeneralSettingView {

    public RecyclerView recyclerView;
    public GeneralSettingAdapter adapter;
    public GeneralSettingPresenter presenter;

    public GeneralSettingWidget(Context context) {
        super(context);
    }

    public GeneralSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeneralSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GeneralSettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        User mUser = presenter.getUser2();
        // Without a user no entries are added and the list stays empty.
        if (mUser == null) {
            return;
        }
        // The feed notice entry is added only for male users and passes its status unchanged. The
        // entries below are normalised to 0 or 1; for example, a gift_svga_status of 2 becomes 1.
        if (presenter.getUser2().isMan()) {
            presenter.addMenu(new GeneralMenu("动态点赞评论开启私信提醒", "feed_notice_status", mUser.getFeed_notice_status(), 0));
        }
        presenter.addMenu(new GeneralMenu("礼物特效", "gift_svga_status", mUser.getGift_svga_status() == 0 ? 0 : 1, 1));
        presenter.addMenu(new GeneralMenu("座驾特效", "mount_svga_status", mUser.getMount_svga_status() == 0 ? 0 : 1, 1));
        // This mapping is inverted: a vivid user gets 0 and any other user gets 1.
        presenter.addMenu(new GeneralMenu("切换特效", "special_effects_type", mUser.isVivid() ? 0 : 1, 2));
        presenter.addMenu(new GeneralMenu("丘比特牵线功能", "close_chat_matching", mUser.getClose_chat_matching() != 0 ? 1 : 0, 3));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_general_setting);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new GeneralSettingAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }
}
