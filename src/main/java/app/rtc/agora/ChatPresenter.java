package app.rtc.agora;

import android.os.Message;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;

import app.agora.AudioConfig;
import app.agora.EngineListener;

/**
 * Handler on the video channel's worker thread: turns the video commands VideoChannel posts into
 * the matching calls; everything else goes to the voice engine's handling.
 */
public class ChatPresenter extends EngineListener {
    public static final int DESTROY = 12309;
    public static final int HANDLE_EVENT = 12310;
    public static final int STOP = 12311;

    public ChatPresenter(VideoChannel channel) {
        super(channel);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(engineThread instanceof VideoChannel)) {
            super.handleMessage(msg);
            return;
        }
        VideoChannel channel = (VideoChannel) engineThread;
        switch (msg.what) {
            case 12288:
                channel.switchCamera();
                break;
            case 12289: {
                int[] levels = (int[]) msg.obj;
                channel.setBeautyOptions(levels[0], levels[1], levels[2]);
                break;
            }
            case 12290:
                channel.muteLocalVideo((Boolean) msg.obj);
                break;
            case 12291:
                channel.setupLocalVideo((SurfaceView) msg.obj, msg.arg1);
                break;
            case 12292:
                channel.setupRemoteVideo((SurfaceView) msg.obj, msg.arg1);
                break;
            case 12293:
                channel.startPreview();
                break;
            case 12294:
                channel.stopPreview((Boolean) msg.obj);
                break;
            case 12295:
                channel.startLocal((VideoConfig) msg.obj);
                break;
            case 12296:
                channel.startSession((VideoConfig) msg.obj);
                break;
            case 12297:
                channel.applyEncoderConfig();
                break;
            case 12304:
                channel.setVideoSource((IVideoSource) msg.obj, msg.arg1);
                break;
            case 12305:
                channel.setLocalRenderer((IVideoSink) msg.obj, msg.arg1);
                break;
            case 12306:
                channel.startAll((VideoConfig) msg.obj);
                break;
            case 12308:
                channel.reportState();
                break;
            case 8228:
                channel.muteRemoteVideo(msg.arg1, (Boolean) msg.obj);
                break;
            case 4115:
                channel.setRole((Integer) msg.obj);
                break;
            case DESTROY:
                channel.destroy();
                break;
            case HANDLE_EVENT:
                channel.handleEvent((AudioConfig) msg.obj);
                break;
            case STOP:
                channel.stopChannel();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
