package com.module.voiceroom.dialog.manage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseActivityDialog;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.User;
import com.module.voiceroom.R;

import app.base.ImagePresenter;
import app.lantaren.apply.ApplyUserDialog;
import app.ui.NormalClickListener;

/**
 * Bottom sheet for managing the voice room of a family owner (the User passed as the page
 * param): it shows the owner and opens the list of mic applications of the owner's family room.
 */
public class VoiceRoomManageActivityDialog extends BaseActivityDialog {
    private User owner;
    private final ImagePresenter imagePresenter = new ImagePresenter(-1);

    @Override
    public void setupWindow() {
        setGravity(Gravity.BOTTOM);
        setFullWidth(true);
        setCanceledOnTouchOutside(true);
        super.setupWindow();
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_voice_room_manage;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        Object param = getParam();
        if (!(param instanceof User)) {
            finish();
            return;
        }
        owner = (User) param;
        TextView nickname = findViewById(R.id.tv_nickname);
        if (nickname != null) {
            nickname.setText(owner.getNickname());
        }
        ImageView avatar = findViewById(R.id.iv_avatar);
        if (avatar != null) {
            imagePresenter.loadImageSimple(owner.getAvatar_url(), avatar);
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_apply_list, clickListener);
        setViewOnClick(R.id.iv_close, clickListener);
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.iv_close) {
                finish();
            } else if (view.getId() == R.id.tv_apply_list && owner != null) {
                FamilyLantaRenP room = new FamilyLantaRenP();
                if (owner.getFamily() != null) {
                    room.setFamily_id(owner.getFamily().getId());
                    room.setId(owner.getFamily().getVoice_room_id());
                    room.setRole(owner.getFamily().getRole());
                }
                new ApplyUserDialog(VoiceRoomManageActivityDialog.this, room).showForRoom(room);
            }
        }
    };
}
