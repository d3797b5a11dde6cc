/*
 * Runs a capture, pick and crop flow through startActivityForResult and reports one final file
 * path, or null, through resultCallback. Request code 0 is the camera, 2 the gallery and 1 the
 * crop. Camera and gallery results both go through startCrop, and only the crop result delivers a
 * path. cameraUri is shared state: captureImage sets it, then gallery and crop results overwrite
 * it. setResultCallback must be called first with a crop activity class; without one, startCrop
 * returns silently and the callback hears nothing.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.util.MLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.mvp.ActivityResultListener;
import app.mvp.ActivityResultView;
import app.mvp.BaseView;

public class ImagePicker extends BasePresenter implements ActivityResultListener {

	public ActivityResultView activity = null;

    /**  拍照得到录下的图片位置 */
	public Uri cameraUri = null;

    /** 裁剪界面 */
	public Class<?> cropActivity = null;

	/** 上下文 */
	public Context context = null;

	/**  结果回调 */
	public RequestDataCallback<String> resultCallback = null;

	/**
	 * Passed to the crop screen as the "bili" extra; 1.0 by default.
	 */
	public float aspectRatio = 1.0f;
	
	public ImagePicker(ActivityResultView view,Context context) {
		this.activity = view;
		this.context = context;
	}
	
	/**
	 * 获取临时图片文件
	 */
	public final File createTempImageFile() {
		// The target is Pictures/temp on public external storage. If that folder cannot be
		// created, the external storage root is used instead.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"temp");

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				MLog.w("XX", "Failed to create directory");
				mediaStorageDir = Environment.getExternalStorageDirectory();
			}
		}

		// The name has only second precision, so two calls within the same second yield the same
		// path.
		String timeStamp = new SimpleDateFormat("MMdd_HHmmss")
				.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");

		return mediaFile;
	}

	/**
	 * 调用系统相机获取照片
	 */
	public void captureImage() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera writes its photo to this file URI. Case 0 of onActivityResult later reads the
		// same path back.
		cameraUri = Uri.fromFile(createTempImageFile());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		intent.putExtra("camerasensortype", 2);
		 // 自动对光
		intent.putExtra("autofocus", true);
        // 全屏
		intent.putExtra("fullScreen", false);
        // 显示操作按钮
		intent.putExtra("showActionIcons", false);
		intent.putExtra("actionId", "camera");
		//设置拍摄视频的画面质量，可选项有0和1,0表示低画质，1表示高画质。
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
		intent.putExtra("orientation", 1);
		try {
			// Any failure to launch reports null to the callback.
			activity.startActivityForResult(intent, 0);
		} catch (Exception e) {
			if(MLog.debug)e.printStackTrace();
			// Launch failures report null immediately, so the caller is not left waiting.
			notifyNoResult();
		}
	}
	
	/**
	 * 从图库获取图片
	 */
	public void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");

		try {
			// Unlike the camera path, a launch failure here is only logged and the callback is not
			// invoked.
			activity.startActivityForResult(Intent.createChooser(intent, "请选择照片"),
					2);
		} catch (Exception e) {
			if(MLog.debug)e.printStackTrace();
		}
	}
	
	/**
	 * 图片回调结果
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            返回数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, including a cancel at any step, reports null and stops the flow.
		if (resultCode != Activity.RESULT_OK) {
			MLog.d("XX","拍照取消");
			notifyNoResult();
			return;
		}
		// A camera result is usable only if captureImage set cameraUri in this instance.
		if (null == cameraUri && requestCode == 0) {//拍照
			notifyNoResult();
            return;
        }
		switch (requestCode) {
		case 0://拍照
			if (TextUtils.isEmpty(cameraUri.getPath())) {
                notifyNoResult();
                return;
            }
			String filePath = cameraUri.getPath();
			startCrop(filePath);
			break;
		case 2://图库

			if (null == data) {
				notifyNoResult();
				return;
			}
			// The picked content URI must resolve to a real file that exists on disk before it can
			// be cropped.
			cameraUri = data.getData();
			// The resolved path may be null or not a file, in which case null is reported.
			String path = getRealPath(context, cameraUri);
			if (TextUtils.isEmpty(path) || !new File(path).exists()) {
				notifyNoResult();
				return;
			}
            startCrop(path);
			break;
		case 1://裁剪

			if (null == data) {
				notifyNoResult();
				return;
			}
			// The crop screen returns its output as the data URI, and that URI's path is what the
			// callback receives.
			cameraUri = data.getData();
			if (null != resultCallback) {
				resultCallback.dataCallback(cameraUri.getPath());
			}
			break;
		}

	}

	public void notifyNoResult() {
		if (null != resultCallback) {
			resultCallback.dataCallback(null);
		}
	}

	public void startCrop(String path) {
		if (null == cropActivity) return;
		Intent intent = new Intent(context, cropActivity);
		intent.putExtra("bili", aspectRatio);
		intent.putExtra("path", path);
		// A fresh temp file path is passed as "new_path" for the crop screen's output.
		intent.putExtra("new_path", Uri.fromFile(createTempImageFile()).getPath());
		activity.startActivityForResult(intent, 1);
	}


	public void setResultCallback(RequestDataCallback<String> callback, Class<?> cropActivity) {
		resultCallback = callback;
		this.cropActivity = cropActivity;
	}

	public void setAspectRatio( float ratio) {
		this.aspectRatio = ratio;
	}

	@Override
	public BaseView getView() {
		return null;
	}

	@Override
	public void onAttach(Context context) {
	}

	@Override
	public void onDestroy() {

	}

	/**
	 * 从onActivityResult中获取图片真正的路径
	 */
	@SuppressLint("NewApi")
	public final String getRealPath(Context context, Uri uri) {
		// Resolution order: on KitKat and later, document URIs are resolved by provider authority.
		// Otherwise a content URI is read from the MediaStore data column (a Google Photos URI
		// yields its last path segment), a file URI yields its path, and anything else yields
		// null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageUri(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				// A document id such as "primary:DCIM/a.jpg" becomes the external storage root
				// plus "/DCIM/a.jpg". Other volumes fall through to the final null.
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory()+"/"+split[1];
				}
			} else if (isDownloadsUri(uri)) {
				//DownloadsProvider
				final String id = DocumentsContract.getDocumentId(uri);
				final Uri contentUri;
				try {
					// A download document id must be numeric. Example: id "15" is appended to
					// public_downloads as /15, while a non-numeric id returns null.
					contentUri = ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
				} catch (NumberFormatException e) {
					return null;
				}
				return getDataColumn(context, contentUri, null, null);
			} else if (isMediaDocumentUri(uri)) {
				//MediaProvider
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				final String type = split[0];

				Uri contextUri = null;
				// An id such as "image:42" queries the image table with _id=42. A type other than
				// image, video or audio leaves the table URI null.
				if ("image".equals(type)) {
					contextUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contextUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contextUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				final String selection = "_id=?";
				final String[] selectionArgs = new String[]{
						split[1]
				};

				return getDataColumn(context, contextUri, selection, selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {//MediaStore (and general)
			//判断是否是google相册的图片
			if (isGooglePhotosUri(uri)) {
				return uri.getLastPathSegment();
			}
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {//File
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Queries the single data column and returns the first row's value. It returns null when there
	 * is no row or no cursor, and the cursor is closed in every case.
	 */
	public final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		final String column = MediaStore.Images.Media.DATA;
		final String[] projection = {
				column
		};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is ExternalStorageProvider.
	 */
	public final boolean isExternalStorageUri(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	public final boolean isDownloadsUri(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	public final boolean isMediaDocumentUri(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is Google Photos.
	 */
	public final boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

}
