/*
 * Shows toasts through one shared ToastHelper that keeps at most one of its own toasts on screen,
 * because each show path cancels the previous toast through dismissToast before showing a new one.
 * Plain text goes through showToastInternal. Custom layouts go through showPositionedCustomToast,
 * which borrows a system text toast's frame, or through showIconToast, which builds a bare Toast
 * around the layout and can add an icon. Each path first checks that the current activity is
 * usable, then passes the new toast to fixToastHandler, which on Android 7.x wraps its internal
 * handler in SafeToastHandler.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.app.model.RuntimeData;
import com.app.util.Util;

import java.lang.reflect.Field;

/**
 * 单例式toast
 * 此toast所提供的功能是，无论出现多少次toast显示，都将只有一个toast显示。即在显示新的系统级toast时，将会首先关闭现有toast
 */
public class ToastHelper {
	/**
	 * The last toast shown, kept so the next show call or dismissToast can cancel it.
	 */
	public Toast toast = null;

	/**
	 * Vertical offset in pixels for TOP and BOTTOM toasts; 0 means not yet computed, and the first
	 * such toast sets it to 50dp, which is then reused for both gravities.
	 */
	public int bottomOffset = 0;

	public ToastHelper() {

	}

	public static void fixToastHandler(Toast toast) {
		// 仅 Android 7.x (API 24/25) 需要替换 Toast 内部的 Handler
		int sdk = Build.VERSION.SDK_INT;
		if (sdk != Build.VERSION_CODES.N && sdk != Build.VERSION_CODES.N_MR1) {
			return;
		}
		// Reflection reaches the toast's private mTN object and its mHandler field; if either
		// field is missing, the error is printed and the toast is shown unwrapped.
		try {
			// got mTN
			Field mTNField = Toast.class.getDeclaredField("mTN");
			mTNField.setAccessible(true);
			Object mTN = mTNField.get(toast);

			// got mHandler
			Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
			mHandlerField.setAccessible(true);
			Handler handler = (Handler) mHandlerField.get(mTN);

			// hook mHandler
			handler = new SafeToastHandler(handler);
			mHandlerField.set(mTN, handler);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created lazily on the first call; later calls return the same helper, so its toast and
	 * bottomOffset are shared by all callers.
	 */
	public static ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	public static ToastHelper instance;

	/**
	 * 将字符串转换为Toast，并提供了设置位置的功能
	 */
	public  void showCenteredCustomToast(Context context, String msg,int resource, int tv_id) {
		// Passing -1 for both colors keeps the layout's own backgrounds.
		showCustomToast(context, msg, resource, tv_id, Gravity.CENTER, -1, -1);
	}

	/**
	 * 将字符串转换为Toast，并提供了设置位置的功能
	 */
	public  void showCenteredIconToast(Context context, String msg,int resource, int tv_id,int layout_background,int drawable,int iconRes,int iconPadding) {
		// iconPadding arrives as showIconToast's rootLayout_id, which becomes the compound
		// drawable padding, and 10 puts the icon left of the text.
		showIconToast(context, msg, resource, tv_id, Gravity.CENTER, layout_background, drawable, iconRes, iconPadding, 10);
	}

	/**
	 * 将字符串转换为Toast，并提供了设置位置的功能
	 */
	public  void showCustomToast(Context context, String msg,
										   int resource, int tv_id, int gravity, int layout_background,
										   int drawable) {
		showPositionedCustomToast(RuntimeData.getInstance().getCurrentActivity(), context, msg, resource, tv_id, gravity, layout_background,
				drawable);
	}

	/**
	 * 将字符串转换为系统级Toast，并提供了设置位置的功能
	 */
	/**
	 * Custom-layout toast; the last two values are the root and text background colors (-1 keeps
	 * the layout's own), as in showCustomToast.
	 */
	public void showToast(Context context, String msg, int resource, int tv_id, int gravity,
						  int layout_background, int drawable) {
		showCustomToast(context, msg, resource, tv_id, gravity, layout_background, drawable);
	}

	public void showToast(Context context, String msg) {
		this.showToastInternal(context, -1, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 将字符串转换为Toast，并提供了设置位置的功能
	 * 方法用来激活Toast
	 * 同时销毁已被激活的Toast
	 */
	public final void showToastInternal(Context context, int editTextViewId, String aMessage,
										   int toastDuration) {
		// The check uses the current activity, not the passed context, so a toast requested while
		// no activity is usable is dropped.
		if (!com.app.util.Util.isActivityUseable(RuntimeData.getInstance().getCurrentActivity())) {
			return;
		}
		// 获取要提示的字符串
		String words = null;
		// The text wins over the resource id; with aMessage empty and id -1, as showToast(context,
		// msg) passes for an empty msg, nothing is shown.
		if (!TextUtils.isEmpty(aMessage)) {
			words = aMessage;
		} else if (editTextViewId > 0) {
			words = context.getString(editTextViewId);
		}

		// 若字符串为空则不显示
		if (TextUtils.isEmpty(words)) {
			return;
		}

		try {
			// 销毁已被激活的Toast
			dismissToast();

			toast = Toast.makeText(context, words, toastDuration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			fixToastHandler(toast);
			toast.show();
		} catch (Exception e) {
			// A thread with no Looper cannot make a toast: it is shown from the main thread
			// instead. A failure on the main thread drops the toast.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						showToastInternal(context, editTextViewId, aMessage, toastDuration);
					}
				});
			}
		}
	}

	/**
	 * 将字符串转换为Toast，并提供了设置位置的功能
	 * 方法用来激活Toast
	 * 同时销毁已被激活的Toast
	 */
	public  void showPositionedCustomToast(Activity activity,
													  Context context, String msg, int resource, int tv_id, int gravity,
													  int layout_background, int drawableValue) {
		if (!com.app.util.Util.isActivityUseable(activity)) {
			return;
		}
		try {
			if (TextUtils.isEmpty(msg)) {
				return;
			}
			dismissToast();

			View root = View.inflate(context, resource, null);
			// Here both colors are color values applied with setBackgroundColor; -1 or below
			// leaves the layout's own background.
			if (layout_background > -1) {
				root.setBackgroundColor(layout_background);
			}
			TextView tvToast = root.findViewById(tv_id);
			if (drawableValue > -1) {
				tvToast.setBackgroundColor(drawableValue);
			}
			tvToast.setText(msg);

			// An empty text toast is made only to reuse its system frame view as the container for
			// the custom layout.
			toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
			ViewGroup v = (ViewGroup) toast.getView();
			if (v == null) {
				// a host whose text toasts have no frame view: the custom view gets a bare frame
				v = new android.widget.FrameLayout(context);
				v.addView(root);
			} else {
				// The frame's padding, its background and its own text child (child 0) are cleared
				// so only the custom layout is visible.
				v.setPadding(0, 0, 0, 0);
				v.setBackgroundResource(android.R.color.transparent);
				v.getChildAt(0).setVisibility(View.GONE);
				v.addView(root);
			}

			// TOP and BOTTOM use the same cached bottomOffset as the y offset, while any other
			// gravity is placed with no offset.
			if (gravity == Gravity.TOP) {
				if (bottomOffset == 0) {
					bottomOffset = Util.dip2px(context, 50);
				}
				toast.setGravity(gravity, 0, bottomOffset);
			} else if (gravity == Gravity.BOTTOM) {
				if (bottomOffset == 0) {
					bottomOffset = Util.dip2px(context, 50);
				}
				toast.setGravity(gravity, 0, bottomOffset);
			} else {
				toast.setGravity(gravity, 0, 0);
			}
			toast.setView(v);
			fixToastHandler(toast);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将字符串转换为Toast，并提供了设置位置的功能
	 * 方法用来激活Toast
	 * 同时销毁已被激活的Toast
	 */
	public void showIconToast(Context context, String msg, int resource, int tv_id, int gravity,
										int layout_background, int drawable,int iconRes,int rootLayout_id,int iconGravity) {
		if (!com.app.util.Util.isActivityUseable(RuntimeData.getInstance().getCurrentActivity())) {
			return;
		}
		dismissToast();
		try {
			if (TextUtils.isEmpty(msg)) {
				return;
			}
			View root = View.inflate(context, resource, null);
			// Unlike in showPositionedCustomToast, layout_background here is a drawable resource
			// id.
			if (layout_background > -1) {
				root.setBackgroundResource(layout_background);
			}
			TextView tvToast = root.findViewById(tv_id);
			if (drawable > -1) {
				tvToast.setText(drawable);
			}

			if(iconRes >-1) {

				Drawable iconLeft = context.getResources().getDrawable(iconRes);
				iconLeft.setBounds(0, 0, iconLeft.getMinimumWidth(), iconLeft.getMinimumHeight());
				// iconGravity picks the side: 10 is left, 11 top and 12 right, and any other value
				// leaves the icon unset.
				switch (iconGravity){
					case 10:
						tvToast.setCompoundDrawables(iconLeft, null, null, null);
						break;
					case 11:
						tvToast.setCompoundDrawables(null, iconLeft, null, null);
						break;
					case 12:
						tvToast.setCompoundDrawables(null, null, iconLeft, null);
						break;
					default:
						break;
				}
				// rootLayout_id is used as the gap in pixels between the icon and the text.
				if(rootLayout_id>-1) {
					tvToast.setCompoundDrawablePadding(rootLayout_id);
				}
			}

			tvToast.setText(msg);
			toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			if (gravity == Gravity.TOP) {
				if (bottomOffset == 0) {
					bottomOffset = Util.dip2px(context, 50);
				}
				toast.setGravity(gravity, 0, bottomOffset);
			} else if (gravity == Gravity.BOTTOM) {
				if (bottomOffset == 0) {
					bottomOffset = Util.dip2px(context, 50);
				}
				toast.setGravity(gravity, 0, bottomOffset);
			} else {
				toast.setGravity(gravity, 0, 0);
			}
			toast.setView(root);
			fixToastHandler(toast);
			toast.show();
		} catch (Exception e) {
		}
	}
	/**
	 * Clearing the field after cancel stops a second call from cancelling the same toast again.
	 */
	public void dismissToast() {
		if (this.toast != null) {
			this.toast.cancel();
			this.toast = null;
		}
	}

	/**
	 * wrap handler to swallow WindowManager.BadTokenException
	 * thrown while handling the toast's messages.
	 */
	public static class SafeToastHandler extends Handler {

		/**
		 * The toast's original handler, which still does all the work.
		 */
		public Handler mHandler;

		public SafeToastHandler(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// Only BadTokenException is dropped; other exceptions from the original handler
				// still propagate.
				mHandler.handleMessage(msg);
			} catch (WindowManager.BadTokenException bte) {

			}
		}

	}
}
