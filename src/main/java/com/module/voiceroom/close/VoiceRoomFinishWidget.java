package com.module.voiceroom.close;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.BaseWidget;
import com.module.voiceroom.R;

import app.ui.NormalClickListener;

/**
 * Shown after a voice room has ended: says the room is closed (with its id, the page param) and
 * leaves through the back button.
 */
public class VoiceRoomFinishWidget extends BaseWidget {

    public VoiceRoomFinishWidget(Context context) {
        super(context);
    }

    public VoiceRoomFinishWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRoomFinishWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        loadLayout(R.layout.widget_voice_room_finish);
        String roomId = getParamStr();
        if (!TextUtils.isEmpty(roomId)) {
            setText(R.id.tv_room_id, "ID: " + roomId);
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_back, clickListener);
        setViewOnClick(R.id.iv_back, clickListener);
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            finish();
        }
    };
}
