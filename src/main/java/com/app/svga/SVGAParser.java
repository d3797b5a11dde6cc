package com.app.svga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import config.SvgaConfig;
import svga.SvgaVideoItem;

/**
 * Decodes SVGA files from assets, a file path or a url (downloads are cached through the
 * SvgaConfig hook). Both formats are read: 1.x (a zip with movie.spec JSON and png images) and
 * 2.x (a zlib-deflated MovieEntity protobuf, or that protobuf zipped as movie.binary).
 * Results are delivered on the main thread.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SvgaVideoItem videoItem);

        void onError();
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Largest side, in pixels, images are decoded to; 0 or less keeps their full size.
     */
    private int frameSize;

    public SVGAParser(Context context) {
        this(context, 0);
    }

    public SVGAParser(Context context, int frameSize) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.frameSize = frameSize;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public void decodeFromAssets(final String name, final ParseCompletion completion) {
        if (TextUtils.isEmpty(name) || !SvgaConfig.INSTANCE.isEnabled()) {
            notifyError(completion);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = context.getAssets().open(name);
                    decode(readAll(in), completion);
                } catch (Exception e) {
                    notifyError(completion);
                }
            }
        });
    }

    public void decodeFromPath(final String path, final ParseCompletion completion) {
        if (TextUtils.isEmpty(path) || !SvgaConfig.INSTANCE.isEnabled()) {
            notifyError(completion);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    decode(readAll(new FileInputStream(path)), completion);
                } catch (Exception e) {
                    notifyError(completion);
                }
            }
        });
    }

    public void decodeFromUrl(final String url, final ParseCompletion completion) {
        if (TextUtils.isEmpty(url) || !SvgaConfig.INSTANCE.isEnabled()) {
            notifyError(completion);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File cacheFile = new File(SvgaConfig.INSTANCE.getHook().getCacheDir(context), md5(url));
                    if (!cacheFile.isFile() || cacheFile.length() == 0) {
                        File temp = new File(cacheFile.getPath() + ".tmp");
                        InputStream in = SvgaConfig.INSTANCE.getHook().openUrl(url);
                        OutputStream out = new FileOutputStream(temp);
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                            out.close();
                        }
                        if (!temp.renameTo(cacheFile)) {
                            temp.delete();
                            throw new IOException("cannot cache " + url);
                        }
                    }
                    decode(readAll(new FileInputStream(cacheFile)), completion);
                } catch (Exception e) {
                    notifyError(completion);
                }
            }
        });
    }

    private void decode(byte[] data, ParseCompletion completion) {
        SvgaVideoItem item = null;
        try {
            item = parse(data);
        } catch (Exception e) {
            item = null;
        }
        if (item == null) {
            notifyError(completion);
        } else {
            notifyComplete(item, completion);
        }
    }

    private void notifyComplete(final SvgaVideoItem item, final ParseCompletion completion) {
        if (completion == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                completion.onComplete(item);
            }
        });
    }

    private void notifyError(final ParseCompletion completion) {
        if (completion == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                completion.onError();
            }
        });
    }

    // ---- parsing ----

    SvgaVideoItem parse(byte[] data) throws Exception {
        if (data == null || data.length < 4) {
            return null;
        }
        if (data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            return parseZip(data);
        }
        return parseProto(inflate(data));
    }

    private SvgaVideoItem parseZip(byte[] data) throws Exception {
        Map<String, byte[]> entries = new HashMap<String, byte[]>();
        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                int slash = name.lastIndexOf('/');
                entries.put(slash >= 0 ? name.substring(slash + 1) : name, readAll(zip, false));
            }
        } finally {
            zip.close();
        }
        if (entries.containsKey("movie.binary")) {
            return parseProto(entries.get("movie.binary"));
        }
        byte[] spec = entries.get("movie.spec");
        if (spec == null) {
            return null;
        }
        JSONObject json = new JSONObject(new String(spec, "UTF-8"));
        SvgaVideoItem item = new SvgaVideoItem();
        item.setVersion(json.optString("ver"));
        JSONObject movie = json.optJSONObject("movie");
        if (movie != null) {
            JSONObject viewBox = movie.optJSONObject("viewBox");
            if (viewBox != null) {
                item.setVideoSize(viewBox.optDouble("width", 0), viewBox.optDouble("height", 0));
            }
            item.setFps(movie.optInt("fps", 20));
            item.setFrames(movie.optInt("frames", 0));
        }
        JSONObject images = json.optJSONObject("images");
        if (images != null) {
            Iterator<String> keys = images.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String file = images.optString(key);
                byte[] bytes = entries.get(file + ".png");
                if (bytes == null) {
                    bytes = entries.get(file);
                }
                if (bytes != null) {
                    item.putImage(key, decodeBitmap(bytes));
                }
            }
        }
        return item;
    }

    /**
     * MovieEntity: 1 version (string), 2 params (1 viewBoxWidth float, 2 viewBoxHeight float,
     * 3 fps int32, 4 frames int32), 3 images (map entries: 1 key string, 2 value bytes).
     */
    private SvgaVideoItem parseProto(byte[] data) throws Exception {
        if (data == null) {
            return null;
        }
        SvgaVideoItem item = new SvgaVideoItem();
        ProtoReader reader = new ProtoReader(data, 0, data.length);
        boolean hasParams = false;
        while (reader.hasMore()) {
            int tag = (int) reader.readVarint();
            int field = tag >>> 3;
            int wireType = tag & 7;
            if (field == 1 && wireType == 2) {
                item.setVersion(new String(reader.readBytes(), "UTF-8"));
            } else if (field == 2 && wireType == 2) {
                readParams(reader.readBytes(), item);
                hasParams = true;
            } else if (field == 3 && wireType == 2) {
                readImage(reader.readBytes(), item);
            } else {
                reader.skip(wireType);
            }
        }
        return hasParams ? item : null;
    }

    private void readParams(byte[] data, SvgaVideoItem item) throws IOException {
        ProtoReader reader = new ProtoReader(data, 0, data.length);
        float width = 0;
        float height = 0;
        while (reader.hasMore()) {
            int tag = (int) reader.readVarint();
            int field = tag >>> 3;
            int wireType = tag & 7;
            if (field == 1 && wireType == 5) {
                width = Float.intBitsToFloat(reader.readFixed32());
            } else if (field == 2 && wireType == 5) {
                height = Float.intBitsToFloat(reader.readFixed32());
            } else if (field == 3 && wireType == 0) {
                item.setFps((int) reader.readVarint());
            } else if (field == 4 && wireType == 0) {
                item.setFrames((int) reader.readVarint());
            } else {
                reader.skip(wireType);
            }
        }
        item.setVideoSize(width, height);
    }

    private void readImage(byte[] data, SvgaVideoItem item) throws IOException {
        ProtoReader reader = new ProtoReader(data, 0, data.length);
        String key = null;
        byte[] value = null;
        while (reader.hasMore()) {
            int tag = (int) reader.readVarint();
            int field = tag >>> 3;
            int wireType = tag & 7;
            if (field == 1 && wireType == 2) {
                key = new String(reader.readBytes(), "UTF-8");
            } else if (field == 2 && wireType == 2) {
                value = reader.readBytes();
            } else {
                reader.skip(wireType);
            }
        }
        if (key != null && value != null && value.length > 0) {
            item.putImage(key, decodeBitmap(value));
        }
    }

    private Bitmap decodeBitmap(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (frameSize > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            int largest = Math.max(options.outWidth, options.outHeight);
            while (largest / (sample * 2) >= frameSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
        return out.size() == 0 ? null : out.toByteArray();
    }

    private static final class ProtoReader {
        private final byte[] data;
        private int pos;
        private final int end;

        ProtoReader(byte[] data, int offset, int length) {
            this.data = data;
            this.pos = offset;
            this.end = offset + length;
        }

        boolean hasMore() {
            return pos < end;
        }

        long readVarint() throws IOException {
            long result = 0;
            int shift = 0;
            while (shift < 64) {
                if (pos >= end) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
                shift += 7;
            }
            throw new IOException("malformed varint");
        }

        int readFixed32() throws IOException {
            if (pos + 4 > end) {
                throw new IOException("truncated fixed32");
            }
            int value = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8
                    | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
            pos += 4;
            return value;
        }

        byte[] readBytes() throws IOException {
            int length = (int) readVarint();
            if (length < 0 || pos + length > end) {
                throw new IOException("truncated bytes");
            }
            byte[] bytes = new byte[length];
            System.arraycopy(data, pos, bytes, 0, length);
            pos += length;
            return bytes;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    readVarint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    int length = (int) readVarint();
                    pos += length;
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("unknown wire type " + wireType);
            }
            if (pos > end) {
                throw new IOException("truncated field");
            }
        }
    }

    // ---- io ----

    private static byte[] readAll(InputStream in) throws IOException {
        return readAll(in, true);
    }

    private static byte[] readAll(InputStream in, boolean close) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            if (close) {
                in.close();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
