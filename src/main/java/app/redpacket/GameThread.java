package app.redpacket;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws the red packet rain on a TextureView: packets fall from the top at their own speeds, a
 * caught packet plays the burst frames and disappears. Runs until end() is called, then tells the
 * listener the game stopped.
 */
public class GameThread extends Thread implements TextureView.SurfaceTextureListener {
    public static final long FRAME_MS = 16;
    public static final int MAX_PACKETS = 12;

    public final Resources resources;
    public final Object lock = new Object();
    public final List<RedPacket2> packets = new ArrayList<>();
    public final List<RedPacket2> bursts = new ArrayList<>();
    public Listener listener;
    public Surface surface;
    public int width;
    public int height;
    public volatile boolean running = true;
    public boolean readySent = false;
    public Bitmap[] packetBitmaps;
    public Bitmap[] burstBitmaps;
    public int nextIndex = 0;
    public long lastSpawn = 0;

    public GameThread(Resources resources) {
        super("redpacket-rain");
        this.resources = resources;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadBitmaps() {
        packetBitmaps = new Bitmap[RedPacketResources.icons.length];
        for (int i = 0; i < packetBitmaps.length; i++) {
            packetBitmaps[i] = BitmapFactory.decodeResource(resources, RedPacketResources.icons[i]);
        }
        burstBitmaps = new Bitmap[RedPacketResources.boomFrames.length];
        for (int i = 0; i < burstBitmaps.length; i++) {
            burstBitmaps[i] = BitmapFactory.decodeResource(resources, RedPacketResources.boomFrames[i]);
        }
    }

    public int spriteWidth() {
        Bitmap bitmap = packetBitmaps != null && packetBitmaps.length > 0 ? packetBitmaps[0] : null;
        return bitmap != null ? bitmap.getWidth() : 120;
    }

    public int spriteHeight() {
        Bitmap bitmap = packetBitmaps != null && packetBitmaps.length > 0 ? packetBitmaps[0] : null;
        return bitmap != null ? bitmap.getHeight() : 150;
    }

    @Override
    public void run() {
        loadBitmaps();
        while (running) {
            long frameStart = System.currentTimeMillis();
            Surface target;
            synchronized (lock) {
                target = surface;
            }
            if (target != null && width > 0 && height > 0) {
                if (!readySent) {
                    readySent = true;
                    if (listener != null) {
                        listener.onGameReady();
                    }
                }
                step(frameStart);
                draw(target);
            }
            long sleep = FRAME_MS - (System.currentTimeMillis() - frameStart);
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        if (listener != null) {
            // the loop stops when the rain's time is up: the listener goes on to claim the catch
            listener.onGameStop(true);
        }
    }

    /** Moves every packet down, drops those that left the screen, and adds new ones. */
    public void step(long now) {
        synchronized (lock) {
            Iterator<RedPacket2> it = packets.iterator();
            while (it.hasNext()) {
                RedPacket2 packet = it.next();
                if (packet.moveY(packet.speed) > height) {
                    it.remove();
                }
            }
            Iterator<RedPacket2> burstIt = bursts.iterator();
            while (burstIt.hasNext()) {
                RedPacket2 burst = burstIt.next();
                if (burst.addTypeIndex(1) >= RedPacketResources.boomFrames.length) {
                    burstIt.remove();
                }
            }
            if (packets.size() < MAX_PACKETS && now - lastSpawn > 350) {
                lastSpawn = now;
                int maxX = Math.max(1, width - spriteWidth());
                RedPacket2 packet = new RedPacket2(RedPacketResources.random.nextInt(maxX), -spriteHeight());
                packet.setIndex(nextIndex++);
                packet.setImageRes(RedPacketResources.random.nextInt(RedPacketResources.icons.length));
                packet.speed = Math.max(4, height / 150) + RedPacketResources.random.nextInt(6);
                packets.add(packet);
            }
        }
    }

    public void draw(Surface target) {
        Canvas canvas;
        try {
            canvas = target.lockCanvas(null);
        } catch (RuntimeException e) {
            return;
        }
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            synchronized (lock) {
                for (RedPacket2 packet : packets) {
                    Bitmap bitmap = packetBitmaps[packet.getImageRes() % packetBitmaps.length];
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, packet.x, packet.y, null);
                    }
                }
                for (RedPacket2 burst : bursts) {
                    int frame = Math.min(burst.typeIndex, burstBitmaps.length - 1);
                    Bitmap bitmap = frame >= 0 ? burstBitmaps[frame] : null;
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, burst.x, burst.y, null);
                    }
                }
            }
        } finally {
            try {
                target.unlockCanvasAndPost(canvas);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * The index of the packet under the screen point, or -1. The view is taken to fill the
     * screen, so raw coordinates are used as they are.
     */
    public int hitTest(int x, int y) {
        synchronized (lock) {
            for (int i = packets.size() - 1; i >= 0; i--) {
                RedPacket2 packet = packets.get(i);
                if (packet.hitTest(x, y, spriteWidth(), spriteHeight())) {
                    return packet.getIndex();
                }
            }
        }
        return -1;
    }

    /** The packet with this index bursts and is removed. */
    public void catchAt(int id) {
        synchronized (lock) {
            Iterator<RedPacket2> it = packets.iterator();
            while (it.hasNext()) {
                RedPacket2 packet = it.next();
                if (packet.getIndex() == id) {
                    it.remove();
                    RedPacket2 burst = new RedPacket2(packet.x, packet.y);
                    burst.setType(0);
                    bursts.add(burst);
                    break;
                }
            }
        }
    }

    /** Stops the loop; the listener hears onGameStop from the game thread. */
    public void end() {
        running = false;
        interrupt();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int w, int h) {
        synchronized (lock) {
            surface = new Surface(texture);
            width = w;
            height = h;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int w, int h) {
        synchronized (lock) {
            width = w;
            height = h;
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        synchronized (lock) {
            if (surface != null) {
                surface.release();
            }
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public interface Listener {
        void onGameReady();

        void onGameStop(boolean startOtherGame);
    }
}
