package svga;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * A decoded SVGA movie: its view box size, frame rate, frame count and the images it carries by
 * key (the keys dynamic images replace).
 */
public class SvgaVideoItem {

    /**
     * Width and height of the movie's view box, in the movie's own units (pixels of the design).
     */
    public static class VideoSize {
        private final double width;
        private final double height;

        public VideoSize(double width, double height) {
            this.width = width;
            this.height = height;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }
    }

    private String version;
    private VideoSize videoSize = new VideoSize(0, 0);
    private int fps = 20;
    private int frames;
    private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public VideoSize getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(double width, double height) {
        this.videoSize = new VideoSize(width, height);
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    /**
     * Play time of one loop in milliseconds.
     */
    public long getDuration() {
        return fps <= 0 ? 0 : frames * 1000L / fps;
    }

    public Map<String, Bitmap> getImages() {
        return images;
    }

    public void putImage(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            images.put(key, bitmap);
        }
    }
}
