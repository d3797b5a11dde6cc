/*
 * Builds a family settings screen that shows or hides setting rows by the viewer's role and
 * forwards each action to a presenter. After the layout is loaded and the listeners are attached,
 * onAfterCreate takes the Family passed as the screen parameter, loads it into the presenter and
 * applies role visibility. Row clicks mostly call the presenter's family API with the presenter's
 * current family or id. Picking an avatar goes through a storage permission request and the
 * picture selector, then onActivityResult uploads each chosen path. The widget subscribes to
 * EventBus between content creation and destroy, and rebuilds the role rows when a transfer
 * succeeds.
 */
package com.module.managementfamily;

import management.FamilyManagementView;
import management.FamilyManagementPresenter;

import app.base.BasePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

import menu.CategoryItem;

import com.app.activity.BaseWidget;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.dialog.MenuDialog;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Family;
import com.app.util.BaseConst;
import com.app.util.PictureSelectUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FamilyManagementWidget extends BaseWidget implements FamilyManagementView, View.OnClickListener {
    /**
     * Created lazily in getPresenter, and every handler reads the family, id, cache and API
     * through it, so it must exist before clicks or onAfterCreate run.
     */
    public FamilyManagementPresenter presenter;
    /**
     * Bound in onCreateContent and given listeners in addViewAction; updateRoleView restores them
     * with setCheckedNoEvent, so showing stored state does not fire the listeners back into the
     * presenter.
     */
    public SwitchButton messageTopSwitch, noDisturbSwitch, touristSwitch;
    /**
     * Sent with editFamily for a rename; onActivityResult only acts on the image request code, so
     * a result carrying this code is ignored.
     */
    public int nicknameRequestCode = 20;
    /**
     * Sent with editFamily for dissolving; like the rename code, its result passes through
     * onActivityResult without effect.
     */
    public int dissolveRequestCode = 22;

    public FamilyManagementWidget(Context context) {
        super(context);
    }

    public FamilyManagementWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyManagementWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_review) {
            presenter.getFamilyApi().openReview(presenter.getFamilyId());
        } else if (v.getId() == R.id.rl_edit_avatar) {
            pickAvatar();
        } else if (v.getId() == R.id.rl_edit_frame_avatar) {
            presenter.getFamilyApi().editFrameAvatar(presenter.getFamily().getDecorate_url());
        } else if (v.getId() == R.id.rl_edit_nickname) {
            if (presenter.getFamily() == null) return;
            // The update type is written onto the presenter's own Family object, so it stays set
            // on that shared instance after the call.
            presenter.getFamily().setUpdate_type("update_name");
            presenter.getFamilyApi().editFamily(presenter.getFamily(), nicknameRequestCode);
        } else if (v.getId() == R.id.rl_message_top || v.getId() == R.id.rl_no_disturb) {
            // nothing to do for these rows
        } else if (v.getId() == R.id.rl_dissolution_family) {
            if (presenter.getFamily() == null) return;
            presenter.getFamily().setUpdate_type("family_dissolve");
            presenter.getFamilyApi().editFamily(presenter.getFamily(), dissolveRequestCode);
        } else if (v.getId() == R.id.rl_report) {
            // A report sends a new form with only the family id and a source tag instead of the
            // Family object.
            UserForm form = new UserForm();
            form.setFamily_id(presenter.getFamilyId());
            form.setFrom("report_family");
            presenter.getFamilyApi().reportFamily(form);
        } else if (v.getId() == R.id.rl_exit) {
            showExitDialog();
        } else if (v.getId() == R.id.rl_transfer_family) {
            presenter.getFamily().setAction("transfer");
            presenter.getFamilyApi().transferFamily(presenter.getFamily());
            // The screen closes right after the transfer is handed off; the role change reaches
            // any open widget later through FAMILY_TRANSFER_SUCCESS.
            finish();
        } else if (v.getId() == R.id.rl_apply_setting) {
            List<CategoryItem> categorys = new ArrayList<>();
            // Values "1" and "0" match the mapping in onAfterCreate, where auth_type 0 shows the
            // auto_adopt label.
            categorys.add(new CategoryItem(getString(R.string.manager_auth), "1"));
            categorys.add(new CategoryItem(getString(R.string.auto_adopt), "0"));
            MenuDialog dialog = new MenuDialog(getContext(), categorys);
            dialog.setOnItemClickListener(new MenuDialog.MenuDialogListener() {
                @Override
                public void onItemClick(int position, CategoryItem item) {
                    // The label changes as soon as an item is picked, before and regardless of
                    // what setAuthType does.
                    setText(R.id.tv_apply_setting, item.getName());
                    presenter.setAuthType(item.getValue());
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.rl_black_list) {
            presenter.getFamilyApi().openBlackList(presenter.getFamilyId());
        } else if (v.getId() == R.id.rl_family_join_condition) {
            if (presenter.getFamily() == null) return;
            presenter.getFamilyApi().editJoinCondition(presenter.getFamily());

        }
    }

    /**
     * Opens the picture selector only once storage permission is granted, and its result comes
     * back through onActivityResult; both denial callbacks are empty, so a refusal leaves the
     * screen as it was.
     */
    public void pickAvatar() {
        PermissionHelper.getInstance3().requestStorage(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                PictureSelectUtil.selectAvatar();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> permissions) {

            }

            @Override
            public void onForceDenied(int requestCode) {

            }
        }, true);
    }

    @Override
    public void onBack() {
        finish();
    }

    public final void showExitDialog() {
        // The key "exit" routes a confirm to presenter.exitFamily in exitDialogListener; the
        // message warns that the contribution record for this family will be reset.
        GeneralDialog dialog = new GeneralDialog(mActivity, "确定要退出家族吗？本家族贡献记录会被清零哦", "exit", exitDialogListener);
        dialog.setContentHtml("确定要退出家族吗？本家族贡献记录会被清零哦");
        dialog.setCancelText("取消");
        dialog.setKey("exit");
        dialog.show();
    }


    /**
     * Branches are tried as patriarch, elder, member, then anyone else, and the first match wins.
     * Each branch sets only the rows it names, so the rest keep whatever visibility the layout or
     * an earlier call gave them.
     */
    public void updateRoleView(Family family) {
        if (family == null) return;
        if (family.isPatriarch()) {
            findViewById(R.id.rl_report).setVisibility(GONE);
            findViewById(R.id.rl_exit).setVisibility(GONE);
            findViewById(R.id.view_dissolution_family).setVisibility(GONE);
            findViewById(R.id.rl_transfer_family).setVisibility(VISIBLE);
            findViewById(R.id.rl_apply_setting).setVisibility(VISIBLE);
            findViewById(R.id.rl_black_list).setVisibility(VISIBLE);
            findViewById(R.id.rl_family_join_condition).setVisibility(VISIBLE);
            // The frame avatar row appears only when the family has a non-empty decorate URL.
            if (!TextUtils.isEmpty(presenter.getFamily().getDecorate_url())) {
                findViewById(R.id.rl_edit_frame_avatar).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.rl_edit_frame_avatar).setVisibility(GONE);
            }
        } else if (family.isElder()) {
            findViewById(R.id.rl_edit_avatar).setVisibility(GONE);
            findViewById(R.id.rl_edit_nickname).setVisibility(GONE);
            findViewById(R.id.rl_dissolution_family).setVisibility(GONE);
            findViewById(R.id.rl_transfer_family).setVisibility(GONE);
            findViewById(R.id.rl_black_list).setVisibility(VISIBLE);
            findViewById(R.id.rl_family_join_condition).setVisibility(VISIBLE);
            findViewById(R.id.rl_edit_frame_avatar).setVisibility(GONE);
        } else if (family.isInFamily()) {
            findViewById(R.id.rl_review).setVisibility(GONE);
            findViewById(R.id.rl_edit_avatar).setVisibility(GONE);
            findViewById(R.id.rl_edit_nickname).setVisibility(GONE);
            findViewById(R.id.rl_dissolution_family).setVisibility(GONE);
            setVisibility(R.id.rl_tourist, GONE);
            findViewById(R.id.rl_transfer_family).setVisibility(GONE);
            findViewById(R.id.rl_edit_frame_avatar).setVisibility(GONE);
        } else {
            findViewById(R.id.rl_review).setVisibility(GONE);
            findViewById(R.id.rl_edit_avatar).setVisibility(GONE);
            findViewById(R.id.rl_edit_nickname).setVisibility(GONE);
            findViewById(R.id.rl_message_top).setVisibility(GONE);
            findViewById(R.id.rl_no_disturb).setVisibility(GONE);
            findViewById(R.id.rl_dissolution_family).setVisibility(GONE);
            findViewById(R.id.rl_exit).setVisibility(GONE);
            // An outsider sees the report row, with the view_report row hidden.
            findViewById(R.id.rl_report).setVisibility(VISIBLE);
            findViewById(R.id.view_report).setVisibility(GONE);
            setVisibility(R.id.rl_tourist, GONE);
            findViewById(R.id.rl_transfer_family).setVisibility(GONE);
            findViewById(R.id.rl_edit_frame_avatar).setVisibility(GONE);
        }
        // Runs after the role branch, so a presenter that disallows tourists hides the row
        // whatever the role.
        if (!presenter.isTouristAllowed()) {
            setVisibility(R.id.rl_tourist, GONE);
        }
        touristSwitch.setCheckedNoEvent(family.isOpenTourist());
        // For role -1 the message-top and no-disturb switches keep their current state and are not
        // loaded from the presenter.
        if (family.getRole() != -1) {
            messageTopSwitch.setCheckedNoEvent(presenter.isMessageTop());
            noDisturbSwitch.setCheckedNoEvent(presenter.isNoDisturb());
        }
    }

    @Override
    public void addViewAction() {
        // All rows share this widget as one click listener, and onClick tells them apart by id.
        findViewById(R.id.rl_review).setOnClickListener(this);
        findViewById(R.id.rl_edit_avatar).setOnClickListener(this);
        findViewById(R.id.rl_edit_frame_avatar).setOnClickListener(this);
        findViewById(R.id.rl_edit_nickname).setOnClickListener(this);
        findViewById(R.id.rl_message_top).setOnClickListener(this);
        findViewById(R.id.rl_no_disturb).setOnClickListener(this);
        findViewById(R.id.rl_dissolution_family).setOnClickListener(this);
        findViewById(R.id.rl_report).setOnClickListener(this);
        findViewById(R.id.rl_exit).setOnClickListener(this);
        findViewById(R.id.rl_transfer_family).setOnClickListener(this);
        findViewById(R.id.rl_apply_setting).setOnClickListener(this);
        findViewById(R.id.rl_black_list).setOnClickListener(this);
        findViewById(R.id.rl_family_join_condition).setOnClickListener(this);
        // Needs onCreateContent to have bound the switch fields already, or these calls fail on
        // null.
        messageTopSwitch.setOnCheckedChangeListener(messageTopListener);
        noDisturbSwitch.setOnCheckedChangeListener(noDisturbListener);
        touristSwitch.setOnCheckedChangeListener(touristListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazy creation gives one presenter per widget, however often this is called.
        if (null == presenter) {
            presenter = new FamilyManagementPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onFamilyExited() {
        // Event EXIT_FAMILY_CLOSE_LANTAREN is posted before the local cleanup, so subscribers run
        // while the cached family and chat rows still exist.
        EventBus.getDefault().post(BaseConst.EventBus.EXIT_FAMILY_CLOSE_LANTAREN);
        // The family id is parsed as an int for the chat lookup, so a non-numeric id throws here
        // and the cleanup below does not run.
        ChatListDM.deleteByUserId(Integer.parseInt(presenter.getFamilyId()));
        ChatListDM.deleteByUserId(3);
        // Clearing the cached family and the IM token finishes the exit on the client once the
        // chat rows are removed.
        presenter.getUserCache().setFamily(null);
        presenter.getFamilyApi().setImToken("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns without touching the presenter.
        if (resultCode != Activity.RESULT_OK) return;
        // REQUEST_IMAGE is compared here as the avatar-pick request code; nicknameRequestCode and
        // dissolveRequestCode results fall through and are ignored.
        if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            // Every selected item is uploaded in turn, so choosing several images makes several
            // uploadAvatar calls.
            List<LocalMedia> result = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia localMedia : result) {
                String path = localMedia.getPath();
                // A cropped copy wins: with path A and a non-empty cut path B, B is uploaded, and
                // with an empty cut path, A is uploaded.
                if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                    path = localMedia.getCutPath();
                }
                presenter.uploadAvatar(path);
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // A missing or null parameter closes the screen at once, so no later step runs without a
        // family.
        Family family = (Family) getParam();
        if (family == null) {
            finish();
        } else {
            // loadFamily runs before updateRoleView, because updateRoleView reads
            // presenter.getFamily() and the presenter's flags.
            presenter.loadFamily(family);
            updateRoleView(family);
            // An auth_type of 0 shows auto_adopt, and any other value shows manager_auth.
            setText(R.id.tv_apply_setting, family.getAuth_type() == 0 ? R.string.auto_adopt : R.string.manager_auth);
        }
    }

    public CompoundButton.OnCheckedChangeListener messageTopListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked and unchecked go to two separate presenter calls rather than one setter.
            if (isChecked) {
                presenter.enableMessageTop();
            } else {
                presenter.disableMessageTop();
            }
        }
    };

    public CompoundButton.OnCheckedChangeListener noDisturbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unlike message-top, the checked state is passed straight through to one setter.
            presenter.setNoDisturb(isChecked);
        }
    };

    public CompoundButton.OnCheckedChangeListener touristListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The switch state is turned into an int: checked gives 1 and unchecked gives 0.
            presenter.setTouristMode(isChecked ? 1 : 0);
        }
    };

    @Override
    public void onCreateContent() {
        // The layout must be loaded before the findViewById lookups below, or the switch fields
        // stay null.
        loadLayout(R.layout.widget_management_family);
        messageTopSwitch = findViewById(R.id.sb_message_top);
        noDisturbSwitch = findViewById(R.id.sb_no_disturb);
        touristSwitch = findViewById(R.id.sb_tourist);
        // Paired with unregister in onDestroy; without it EventBus would keep a reference to this
        // widget and keep delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer event) {
        // On event FAMILY_TRANSFER_SUCCESS a viewer who is still patriarch is given role 3, and the
        // rows are rebuilt for that role. Rows already hidden by an earlier call stay hidden,
        // because each branch sets only some rows.
        if (event == BaseConst.EventBus.FAMILY_TRANSFER_SUCCESS) {
            // The presenter's family is used, not a new parameter, so the role change below sticks
            // on the shared object.
            Family family = presenter.getFamily();
            if (family != null && family.isPatriarch()) {
                family.setRole(3);
            }
            updateRoleView(family);
        }
    }

    public GeneralDialog.GeneralDialogListener exitDialogListener = new GeneralDialog.GeneralDialogListener() {
        @Override
        public void onConfirm(String key, String data) {
            // Only the "exit" key acts on confirm; the "family_dissolve" branch is empty, and any
            // other key does nothing.
            if (TextUtils.equals(key, "family_dissolve")) {
            } else if ("exit".equals(key)) {
                presenter.exitFamily();
            }
        }

        @Override
        public void onDismiss(String key) {
            // Dismissals are forwarded to DialogNotifier with this listener and the dialog key.
            DialogNotifier.notifyDismiss(this, key);
        }

        @Override
        public void onCancel(String key) {

        }
    };
}
