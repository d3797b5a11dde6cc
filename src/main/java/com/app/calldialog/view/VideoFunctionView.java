/*
 * Provides the in-call control bar with narrow, switch camera, mute video, mute audio, speaker and
 * gift buttons. Every tap goes through one listener to the VideoCallListener set with setCallBack,
 * and the view never toggles its own state. updateView then mirrors the AgoraDialog: it sets each
 * toggle's selected state and chooses the visible buttons from whether the call is accepted and
 * whether it is audio-only.
 */
package com.app.calldialog.view;

import app.ui.NormalClickListener;

import app.api.ApiFactory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.braletia.shape.AnsenImageView;
import com.app.calldialog.R;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;

public class VideoFunctionView extends RelativeLayout {
    public AnsenImageView narrowButton;
    public AnsenImageView switchCameraButton;
    public AnsenImageView muteVideoButton;
    public AnsenImageView muteAudioButton;
    public AnsenImageView speakerButton;
    public SVGAImageView giftView;

    /**
     * Null until setCallBack is called; while it is null every tap is dropped.
     */
    public VideoCallListener callBack = null;
    public VideoFunctionView(Context context){
        this(context, null);
    }

    public VideoFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.layout_video_function, this, true);

        narrowButton = view.findViewById(R.id.iv_dialog_narrow);
        switchCameraButton = view.findViewById(R.id.iv_switch_camera);
        muteVideoButton = view.findViewById(R.id.iv_mute_video);
        muteAudioButton = view.findViewById(R.id.iv_mute_audio);
        speakerButton = view.findViewById(R.id.iv_speaker);
        giftView = view.findViewById(R.id.svga_gift_send);

        narrowButton.setOnClickListener(clickListener);
        switchCameraButton.setOnClickListener(clickListener);
        muteVideoButton.setOnClickListener(clickListener);
        muteAudioButton.setOnClickListener(clickListener);
        speakerButton.setOnClickListener(clickListener);
        giftView.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before the constructor body, so this is non-null when initView
     * registers it, even though it is declared later in the class.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            final int viewId = view.getId();

            if (callBack == null) {
                return;
            }
            if (viewId == R.id.iv_dialog_narrow) {
                callBack.onNarrow();
            } else if (viewId == R.id.iv_switch_camera) {
                callBack.onSwitchCamera();
            } else if (viewId == R.id.iv_mute_video) {
                callBack.onMuteVideo();
            } else if (viewId == R.id.iv_mute_audio) {
                callBack.onMuteAudio();
            } else if (viewId == R.id.iv_speaker) {
                callBack.onSpeaker();
            } else if (viewId == R.id.svga_gift_send) {
                callBack.onGiftSend();
            }
        }
    };

    /**
     * Selected states come only from the dialog, so a tapped button shows its new state only after
     * the caller applies the change and calls this again.
     */
    public void updateView(AgoraDialog agoraDialog) {
        if (agoraDialog == null) {
            return;
        }

        MLog.d("videofunc", "updateView isMuteVideo() " + agoraDialog.isMuteVideo());
        muteVideoButton.setSelected(agoraDialog.isMuteVideo());
        muteAudioButton.setSelected(agoraDialog.isMuteAudio());
        speakerButton.setSelected(agoraDialog.isSpeakerOpen());

        // Once accepted, narrow is shown and the gift is shown too, except in the Au build where
        // it stays invisible. An audio call then shows mute-audio and speaker, a video call shows
        // switch-camera and mute-video, and the other pair is GONE.
        if (agoraDialog.isAccept()) {
            narrowButton.setVisibility(VISIBLE);
            if (ApiFactory.getInstance().isAuVersion()) {
                giftView.setVisibility(INVISIBLE);
            } else {
                giftView.setVisibility(VISIBLE);
            }
            if (agoraDialog.isAudio()) {
                switchCameraButton.setVisibility(GONE);
                muteVideoButton.setVisibility(GONE);
                muteAudioButton.setVisibility(VISIBLE);
                speakerButton.setVisibility(VISIBLE);
            } else {
                switchCameraButton.setVisibility(VISIBLE);
                muteVideoButton.setVisibility(VISIBLE);
                muteAudioButton.setVisibility(GONE);
                speakerButton.setVisibility(GONE);
            }
        } else {
            // Before acceptance every control is INVISIBLE, which keeps the bar's layout space
            // while none of them can receive taps.
            narrowButton.setVisibility(INVISIBLE);
            switchCameraButton.setVisibility(INVISIBLE);
            muteVideoButton.setVisibility(INVISIBLE);
            muteAudioButton.setVisibility(INVISIBLE);
            speakerButton.setVisibility(INVISIBLE);
            giftView.setVisibility(INVISIBLE);
        }
    }

    public void setCallBack(VideoCallListener callBack) {
        this.callBack = callBack;
    }

    /**
     * No callback carries arguments, so the receiver must track the current mute and speaker state
     * itself to act on a tap.
     */
    public interface VideoCallListener {

        void onNarrow();

        void onSwitchCamera();

        void onMuteVideo();

        void onMuteAudio();

        void onSpeaker();

        void onGiftSend();
    }
}
