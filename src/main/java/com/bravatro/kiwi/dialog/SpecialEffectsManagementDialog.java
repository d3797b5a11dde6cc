package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.dialog.BaseDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.R;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiFactory;
import app.ui.NormalClickListener;

/**
 * Switches for the room's animations: gift effects, mount (entrance) effects, and vivid or dim
 * colours. Each tap saves the new setting on the server; the switch shows the setting the server
 * answers with.
 */
public class SpecialEffectsManagementDialog extends BaseDialog {

    public SpecialEffectsManagementDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_special_effects_management);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        bindClick(R.id.iv_gift_switch);
        bindClick(R.id.iv_mount_switch);
        bindClick(R.id.iv_vivid_switch);
        bindClick(R.id.iv_close);
        refreshSwitches();
    }

    private void bindClick(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * A selected switch means the effect is shown.
     */
    private void refreshSwitches() {
        User user = BaseRuntimeData.getInstance().getUser();
        if (user == null) {
            return;
        }
        setSelected(R.id.iv_gift_switch, !user.isGiftSpecialEffectShieldingClose());
        setSelected(R.id.iv_mount_switch, !user.isMountSpecialEffectShieldingClose());
        setSelected(R.id.iv_vivid_switch, user.isVivid());
    }

    private void setSelected(int id, boolean selected) {
        View view = findViewById(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    @Override
    public synchronized void show() {
        refreshSwitches();
        super.show();
    }

    private void save(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        ApiFactory.getUserApi().saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User result) {
                User user = BaseRuntimeData.getInstance().getUser();
                if (result != null && result.isSuccess() && user != null) {
                    user.setGift_svga_status(result.getGift_svga_status());
                    user.setMount_svga_status(result.getMount_svga_status());
                    user.setSpecial_effects_type(result.getSpecial_effects_type());
                } else if (result != null) {
                    showToast(result.getError_reason());
                }
                refreshSwitches();
            }
        });
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            User user = BaseRuntimeData.getInstance().getUser();
            int id = v.getId();
            if (id == R.id.iv_close || user == null) {
                dismiss();
            } else if (id == R.id.iv_gift_switch) {
                // 1 turns gift effects off.
                save("gift_svga_status", user.isGiftSpecialEffectShieldingClose() ? "0" : "1");
            } else if (id == R.id.iv_mount_switch) {
                save("mount_svga_status", user.isMountSpecialEffectShieldingClose() ? "0" : "1");
            } else if (id == R.id.iv_vivid_switch) {
                save("special_effects_type", user.isVivid() ? "dim" : "vivid");
            }
        }
    };
}
