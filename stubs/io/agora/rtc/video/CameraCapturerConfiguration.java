// Stand-in for the Agora RTC SDK (io.agora.rtc, Agora Video SDK 3.x; the real one is native code
// that talks to Agora's media servers and cannot run here). A plain stand-in for the media device
// and server: it captures, sends and receives nothing.
package io.agora.rtc.video;

public class CameraCapturerConfiguration {

    public enum CAPTURER_OUTPUT_PREFERENCE {
        CAPTURER_OUTPUT_PREFERENCE_AUTO, CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE, CAPTURER_OUTPUT_PREFERENCE_PREVIEW
    }

    public enum CAMERA_DIRECTION {
        CAMERA_REAR, CAMERA_FRONT
    }

    public CAPTURER_OUTPUT_PREFERENCE preference;
    public CAMERA_DIRECTION cameraDirection;

    public CameraCapturerConfiguration(CAPTURER_OUTPUT_PREFERENCE preference, CAMERA_DIRECTION cameraDirection) {
        this.preference = preference;
        this.cameraDirection = cameraDirection;
    }
}
