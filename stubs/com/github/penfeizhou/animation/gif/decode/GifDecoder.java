// Stands in for APNG4Android's gif module class com.github.penfeizhou.animation.gif.decode.GifDecoder
// (the published gif module decodes frames in native code, which cannot load here). Reads the frame
// delays and loop count from the GIF's blocks and draws each frame with the platform's
// android.graphics.Movie at that frame's start time.
package com.github.penfeizhou.animation.gif.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.io.ByteBufferWriter;
import com.github.penfeizhou.animation.io.Reader;
import com.github.penfeizhou.animation.io.Writer;
import com.github.penfeizhou.animation.loader.Loader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GifDecoder extends FrameSeqDecoder<Reader, Writer> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Writer writer;
    private Movie movie;
    private int loopCount;

    public GifDecoder(Loader loader, RenderListener renderListener) {
        super(loader, renderListener);
    }

    private class MovieFrame extends Frame<Reader, Writer> {
        final int startTime;

        MovieFrame(Reader reader, int startTime, int duration, int width, int height) {
            super(reader);
            this.startTime = startTime;
            frameDuration = duration;
            frameWidth = width;
            frameHeight = height;
        }

        @Override
        public Bitmap draw(Canvas canvas, Paint paint, int sampleSize, Bitmap reusedBitmap, Writer writer) {
            if (movie == null) return reusedBitmap;
            movie.setTime(startTime);
            canvas.save();
            canvas.scale(1f / sampleSize, 1f / sampleSize);
            movie.draw(canvas, 0, 0, paint);
            canvas.restore();
            return reusedBitmap;
        }
    }

    @Override
    protected Writer getWriter() {
        if (writer == null) writer = new ByteBufferWriter();
        return writer;
    }

    @Override
    protected Reader getReader(Reader reader) {
        return reader;
    }

    @Override
    protected int getLoopCount() {
        return loopCount;
    }

    @Override
    protected void release() {
        movie = null;
    }

    @Override
    protected Rect read(Reader reader) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = reader.read(buf, 0, buf.length)) > 0) out.write(buf, 0, n);
        byte[] data = out.toByteArray();
        if (data.length < 13) throw new IOException("Not a GIF");
        int width = u16(data, 6);
        int height = u16(data, 8);
        int p = 13;
        if ((data[10] & 0x80) != 0) p += 3 * (1 << ((data[10] & 7) + 1));
        int delay = 100;
        int time = 0;
        loopCount = 0;
        while (p < data.length) {
            int b = data[p++] & 0xff;
            if (b == 0x21 && p < data.length) {
                int label = data[p++] & 0xff;
                if (label == 0xf9 && p + 4 < data.length) {
                    delay = u16(data, p + 2) * 10;
                    if (delay <= 0) delay = 100;
                } else if (label == 0xff && p + 15 < data.length
                        && new String(data, p + 1, 11, "US-ASCII").equals("NETSCAPE2.0")) {
                    loopCount = u16(data, p + 14);
                }
                p = skipSubBlocks(data, p);
            } else if (b == 0x2c && p + 9 <= data.length) {
                int packed = data[p + 8] & 0xff;
                p += 9;
                if ((packed & 0x80) != 0) p += 3 * (1 << ((packed & 7) + 1));
                p = skipSubBlocks(data, p + 1);
                frames.add(new MovieFrame(reader, time, delay, width, height));
                time += delay;
                delay = 100;
            } else {
                break;
            }
        }
        movie = Movie.decodeByteArray(data, 0, data.length);
        return new Rect(0, 0, width, height);
    }

    private static int u16(byte[] data, int p) {
        return (data[p] & 0xff) | ((data[p + 1] & 0xff) << 8);
    }

    private static int skipSubBlocks(byte[] data, int p) {
        while (p < data.length) {
            int size = data[p++] & 0xff;
            if (size == 0) break;
            p += size;
        }
        return p;
    }

    @Override
    protected void renderFrame(Frame<Reader, Writer> frame) {
        if (frame == null || fullRect == null) return;
        Bitmap bitmap = obtainBitmap(fullRect.width() / sampleSize, fullRect.height() / sampleSize);
        Canvas canvas = cachedCanvas.get(bitmap);
        if (canvas == null) {
            canvas = new Canvas(bitmap);
            cachedCanvas.put(bitmap, canvas);
        }
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        frame.draw(canvas, paint, sampleSize, bitmap, getWriter());
        frameBuffer.rewind();
        bitmap.copyPixelsToBuffer(frameBuffer);
        recycleBitmap(bitmap);
    }
}
