/*
 * Runs on the engine's worker thread and turns each posted message code back into the AgoraEngine
 * call that posted it, so that call passes postIfOffThread and does its work there. Payloads come
 * from obj, cast back to the type the poster boxed, while remote uids and the video level come
 * from arg1. After release() clears the engine reference, further messages are dropped with a
 * warning.
 */
package app.agora;

import android.os.Handler;
import android.os.Message;

import com.app.util.MLog;

import io.agora.rtc.video.ChannelMediaRelayConfiguration;

public class EngineListener extends Handler {

    public AgoraEngine engineThread;

    public EngineListener(AgoraEngine handler) {
        this.engineThread = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        // release() sets the reference to null during exit2, and any message handled after that is
        // ignored.
        if (engineThread == null) {
            MLog.w("handler is already released! " + msg.what);
            return;
        }
        switch (msg.what) {
            case 4112:
                engineThread.exit2();
                break;
            case 8208:
                engineThread.joinChannel((JoinChannelConfig) msg.obj);
                break;
            case 8209:
                engineThread.leaveChannel();
                break;
            case 8213:
                engineThread.switchChannel((JoinChannelConfig) msg.obj);
                break;

            case 8212:
                engineThread.setSpeakerphone((Boolean) msg.obj);
                break;
            case 4113:
                engineThread.startLastmileTest();
                break;
            case 4114:
                engineThread.stopLastmileTest();
                break;
            case 4128:
                engineThread.startAudioMixing((MusicConfig) msg.obj);
                break;
            case 4119:
                engineThread.stopAudioMixing();
                break;
            case 4120:
                engineThread.pauseAudioMixing();
                break;
            case 4121:
                engineThread.resumeAudioMixing();
                break;
            case 4129:
                engineThread.setAudioMixingPosition((Integer) msg.obj);
                break;
            case 4130:
                engineThread.adjustAudioMixingVolume((Integer) msg.obj);
                break;
            case 4131:
                // The quality level comes from arg1, where adjustVideoQuality puts it.
                engineThread.adjustVideoQuality(msg.arg1);
                break;
            case 4132:
                engineThread.setRole((Integer) msg.obj);
                break;
            case 8226:
                engineThread.muteLocalAudio((Boolean) msg.obj);
                break;
            case 4116:
                engineThread.startChannelRelay((ChannelMediaRelayConfiguration) msg.obj);
                break;
            case 4117:
                engineThread.stopChannelRelay();
                break;
            case 4118:
                engineThread.updateChannelRelay((ChannelMediaRelayConfiguration) msg.obj);
                break;
            case 8227:
                // The remote uid comes from arg1, and the flag comes from the Boolean boxed in
                // obj.
                boolean muted = (Boolean) msg.obj;
                engineThread.muteRemoteAudio(msg.arg1, muted);
                break;
            // AgoraEngine's own methods never post 8228 or 4115. These cases reach the empty hooks
            // onRemoteAudioMuted and setPlaybackVolume.
            case 8228:
                boolean mutedRemote = (Boolean) msg.obj;
                engineThread.onRemoteAudioMuted(msg.arg1, mutedRemote);
                break;
            case 8229:
                boolean mutedAllRemote = (Boolean) msg.obj;
                engineThread.muteAllRemoteAudio(mutedAllRemote);
                break;
            case 4115:
                engineThread.setPlaybackVolume((Integer) msg.obj);
                break;
            // Codes without a case are dropped without a log.
            default:
                break;
        }
    }

    /**
     * Called from exit2, so the handler no longer reaches the engine.
     */
    public void release() {
        engineThread = null;
    }

}
