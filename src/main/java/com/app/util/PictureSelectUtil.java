package com.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.model.RuntimeData;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.base.ImagePresenter;

/**
 * Picking pictures and videos through the system picker and camera, from the activity in
 * front, and turning the result into LocalMedia entries with a readable local file path.
 * Result codes: selectImage(max, camera, crop) and selectAvatar answer with REQUEST_IMAGE,
 * selectVideo with REQUEST_VIDEO, openCamera with REQUEST_CAMERA; selectImage with a code
 * answers with that code.
 */
public class PictureSelectUtil {

    public static final int REQUEST_VIDEO = 14;
    public static final int REQUEST_IMAGE = 15;
    public static final int REQUEST_CAMERA = 909;

    /** Longest side of a compressed picture, in px. */
    private static final int COMPRESS_MAX_PX = 1280;

    private static final String TAG = "PictureSelectUtil";

    /** Options of the pick in progress, applied when its result is read. */
    private static Uri cameraUri;
    private static boolean pendingCrop;
    private static boolean pendingCompress;
    private static int pendingMaxNum = 1;
    private static int pendingMinVideoSec;
    private static int pendingMaxVideoSec;

    private static Activity currentActivity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }

    /** Pictures, at most maxNum, answered with REQUEST_IMAGE. */
    public static void selectImage(int maxNum, boolean enableCamera, boolean enableCrop) {
        selectImage(maxNum, enableCamera, enableCrop, true, REQUEST_IMAGE);
    }

    /**
     * Pictures, at most maxNum (nothing opens for 0 or less). enableCamera offers the camera
     * beside the gallery; enableCrop cuts a single picture to a centred square; compress writes
     * a JPEG of at most COMPRESS_MAX_PX px on its longer side.
     */
    public static void selectImage(int maxNum, boolean enableCamera, boolean enableCrop, boolean compress, int requestCode) {
        Activity activity = currentActivity();
        if (activity == null || maxNum <= 0) {
            return;
        }
        resetPending(maxNum, enableCrop && maxNum == 1, compress);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1);
        Intent intent = pick;
        if (enableCamera) {
            Intent capture = buildCameraIntent(activity);
            if (capture != null) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        start(activity, intent, requestCode);
    }

    /** One picture for an avatar: cut to a centred square and compressed, REQUEST_IMAGE. */
    public static void selectAvatar() {
        selectImage(1, true, true, true, REQUEST_IMAGE);
    }

    /**
     * Videos, at most maxNum, answered with REQUEST_VIDEO. Videos shorter than minSecond or longer
     * than maxSecond (when above 0) are left out of the result. enableCrop and maxClipSecond
     * would let an editor trim the clip; the system picker has none, so over-long clips are left
     * out instead.
     */
    public static void selectVideo(int maxNum, boolean enableCrop, int minSecond, int maxSecond, int maxClipSecond) {
        Activity activity = currentActivity();
        if (activity == null || maxNum <= 0) {
            return;
        }
        resetPending(maxNum, false, false);
        pendingMinVideoSec = minSecond;
        pendingMaxVideoSec = maxSecond > 0 ? maxSecond : maxClipSecond;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("video/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1);
        start(activity, pick, REQUEST_VIDEO);
    }

    /** Takes one photo with the camera, answered with REQUEST_CAMERA. */
    public static void openCamera() {
        Activity activity = currentActivity();
        if (activity == null) {
            return;
        }
        resetPending(1, false, true);
        Intent capture = buildCameraIntent(activity);
        if (capture == null) {
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        start(activity, capture, REQUEST_CAMERA);
    }

    /**
     * The media of a pick or camera result (an empty list when there is none), each with a local
     * file path, mime type, size and, for videos, the duration in ms.
     */
    public static List<LocalMedia> getSelectResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Activity activity = currentActivity();
        Context context = activity != null ? activity : RuntimeData.getInstance().getContext();
        if (context == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && cameraUri != null) {
            uris.add(cameraUri);
        }
        cameraUri = null;
        for (Uri uri : uris) {
            if (result.size() >= pendingMaxNum) {
                break;
            }
            LocalMedia media = toLocalMedia(context, uri);
            if (media == null) {
                continue;
            }
            if (isVideo(media.getMimeType()) && !videoInRange(media.getDuration())) {
                MLog.i(TAG, "video out of range: " + media.getDuration());
                continue;
            }
            result.add(media);
        }
        return result;
    }

    /** Shows the pictures full screen, starting at position; swipe to page, tap to close. */
    public static void preview(int position, List<LocalMedia> medias) {
        if (medias == null || medias.isEmpty()) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            if (media == null) {
                continue;
            }
            if (isVideo(media.getMimeType())) {
                if (medias.size() == 1) {
                    playVideo(media.getPath());
                    return;
                }
                continue;
            }
            String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
            paths.add(path);
        }
        showPreview(position, paths);
    }

    /** Shows one picture full screen. */
    public static void preview(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(url);
        showPreview(0, paths);
    }

    /** Shows the pictures at these addresses full screen, starting at position. */
    public static void previewUrls(int position, String[] urls) {
        if (urls == null || urls.length == 0) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (String url : urls) {
            paths.add(url);
        }
        showPreview(position, paths);
    }

    /** Plays a local or remote video full screen. */
    public static void playVideo(String path) {
        Activity activity = currentActivity();
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(activity, PictureVideoPlayActivity.class);
        intent.putExtra("videoPath", path);
        activity.startActivity(intent);
    }

    private static void resetPending(int maxNum, boolean crop, boolean compress) {
        pendingMaxNum = Math.max(1, maxNum);
        pendingCrop = crop;
        pendingCompress = compress;
        pendingMinVideoSec = 0;
        pendingMaxVideoSec = 0;
        cameraUri = null;
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            MLog.e(TAG, "start picker: " + e.getMessage());
            Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** Camera intent writing into a new MediaStore entry (kept in cameraUri); null without one. */
    private static Intent buildCameraIntent(Activity activity) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            cameraUri = uri;
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return capture;
        } catch (Exception e) {
            MLog.e(TAG, "camera: " + e.getMessage());
            return null;
        }
    }

    private static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    private static boolean videoInRange(long durationMs) {
        long seconds = durationMs / 1000;
        if (pendingMinVideoSec > 0 && seconds < pendingMinVideoSec) {
            return false;
        }
        return pendingMaxVideoSec <= 0 || seconds <= pendingMaxVideoSec;
    }

    /** Copies the content behind the uri into the app's cache and describes it. */
    private static LocalMedia toLocalMedia(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String mimeType = resolver.getType(uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            String name = uri.getLastPathSegment();
            int dot = name == null ? -1 : name.lastIndexOf('.');
            extension = dot >= 0 ? name.substring(dot + 1) : "jpg";
        }
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
        }
        File dir = new File(context.getCacheDir(), "picture_select");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + "." + extension);
        if (!copy(resolver, uri, file)) {
            return null;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setOriginalPath(uri.toString());
        media.setFileName(file.getName());
        media.setMimeType(mimeType);
        media.setSize(file.length());
        if (isVideo(mimeType)) {
            readVideo(file, media);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            media.setWidth(Math.max(options.outWidth, 0));
            media.setHeight(Math.max(options.outHeight, 0));
            if (pendingCrop) {
                cropSquare(dir, media);
            }
            if (pendingCompress) {
                compress(dir, media);
            }
        }
        return media;
    }

    private static boolean copy(ContentResolver resolver, Uri uri, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            MLog.e(TAG, "copy " + uri + ": " + e.getMessage());
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    private static void readVideo(File file, LocalMedia media) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            media.setDuration(duration == null ? 0 : Long.parseLong(duration));
            media.setWidth(width == null ? 0 : Integer.parseInt(width));
            media.setHeight(height == null ? 0 : Integer.parseInt(height));
        } catch (Exception e) {
            MLog.e(TAG, "video info: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    /** Cuts the picture to its centred square; the result becomes the media's cut path. */
    private static void cropSquare(File dir, LocalMedia media) {
        Bitmap source = ImageUtil.getRightBitmap(media.getPath());
        if (source == null) {
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        File out = new File(dir, "cut_" + media.getFileName() + ".jpg");
        if (writeJpeg(square, out)) {
            media.setCut(true);
            media.setCutPath(out.getAbsolutePath());
            media.setPath(out.getAbsolutePath());
            media.setWidth(side);
            media.setHeight(side);
        }
        if (square != source) {
            square.recycle();
        }
        source.recycle();
    }

    /** Writes a JPEG of at most COMPRESS_MAX_PX on its longer side as the media's compress path. */
    private static void compress(File dir, LocalMedia media) {
        Bitmap source = ImageUtil.getRightBitmap(media.getPath());
        if (source == null) {
            return;
        }
        Bitmap scaled = source;
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer > COMPRESS_MAX_PX) {
            float ratio = (float) COMPRESS_MAX_PX / longer;
            scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * ratio),
                    Math.round(source.getHeight() * ratio), true);
        }
        File out = new File(dir, "compress_" + new File(media.getPath()).getName() + ".jpg");
        if (writeJpeg(scaled, out)) {
            media.setCompressed(true);
            media.setCompressPath(out.getAbsolutePath());
        }
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (Exception e) {
            MLog.e(TAG, "write " + file + ": " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void showPreview(int position, final List<String> paths) {
        Activity activity = currentActivity();
        if (activity == null || paths.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImagePresenter imageLoader = new ImagePresenter();
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageLoader.loadImage(paths.get(index), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, paths.size() - 1)), false);
        dialog.setContentView(pager);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }
}
