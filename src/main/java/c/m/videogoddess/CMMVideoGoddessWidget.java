/*
 * Shows the user's progress on four verification steps (avatar, real person, cover video and
 * album), plus a button to apply for the video goddess status. GoddessPresenter loads the user and
 * calls back onUserInfo, which stores it, sets the button and tip, colors each step through
 * applyStatus and may show a tip dialog. A tap on a step either shows a toast or opens that step's
 * screen through the presenter's data store, depending on the step's status. Every resume asks the
 * presenter to reload the user, and images picked in the gallery are uploaded one by one.
 */
package c.m.videogoddess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.base.BasePresenter;

import c.m.p2pvideo.R;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import app.ui.ConfirmDialogListener;
import app.ui.NormalClickListener;

import goddess.GoddessPresenter;
import goddess.GoddessView;

public class CMMVideoGoddessWidget extends BaseWidget implements GoddessView {

	/**
	 * Stays true until the first onUserInfo. It makes the first onResume refresh at once, while
	 * later ones wait 1000ms.
	 */
	public boolean firstLoad = true;
	
	/**
	 * Set by onUserInfo; until then clickListener ignores every tap.
	 */
	public User user;
	
	/**
	 * Created lazily by getPresenter; clickListener, refreshAvatarStatus and onResume use this
	 * field directly.
	 */
	public GoddessPresenter presenter;

	public AnsenTextView avatarStatusView;

	public AnsenTextView realAuthStatusView;

	public AnsenTextView coverVideoStatusView;

	public AnsenTextView albumStatusView;

	public CMMVideoGoddessWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CMMVideoGoddessWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CMMVideoGoddessWidget(Context context) {
		super(context);
	}

	@Override
	public void onCreateContent() {
		loadLayout(R.layout.cmm_video_goddess_widget);
		avatarStatusView = findViewById(R.id.tv_avatar_status);
		realAuthStatusView = findViewById(R.id.tv_real_auth_status);
		coverVideoStatusView = findViewById(R.id.tv_cover_video_status);
		albumStatusView = findViewById(R.id.tv_album_status);
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new GoddessPresenter(this);
		}
		return presenter;
	}

	@Override
	public void addViewAction() {

		setViewOnClick(R.id.tv_avatar_status, clickListener);
		setViewOnClick(R.id.tv_real_auth_status, clickListener);
		setViewOnClick(R.id.tv_cover_video_status, clickListener);
		setViewOnClick(R.id.tv_album_status, clickListener);
		setViewOnClick(R.id.tv_video_goddess, clickListener);

	}

	public NormalClickListener clickListener = new NormalClickListener() {
		@Override
		public void onNormalClick(View v) {
			if (user == null) {
				return;
			}
			if (v.getId() ==  R.id.tv_avatar_status) {
				// Status 1, the finished state in applyStatus, makes the tap do nothing; every
				// other value opens the avatar screen.
				if (user.getAvatar_status() == 1) {
					return;
				}
				presenter.getDataStore().openAvatarAuth();
			} else if (v.getId() == R.id.tv_real_auth_status) {
				if (handleStatus(user.getReal_person_status(), user.getReal_person_status_text())) {
					return;
				}
				presenter.getDataStore().openRealPersonAuth();
			}else if (v.getId() == R.id.tv_cover_video_status) {
				if (handleStatus(user.getCover_status(), user.getCover_status_text())) {
					return;
				}
				presenter.getDataStore().openCoverVideoAuth();
			}else if (v.getId() == R.id.tv_album_status) {
				if (user.getAlbum_status() == 1) {
					showToast(user.getAlbum_status_text());
					return;
				}
				presenter.getDataStore().openAlbumAuth();
			} else if (v.getId() == R.id.tv_video_goddess) {
				// This branch reads presenter.getUser(), not the user field. Status 0 shows a
				// fixed toast, and any other value submits the application.
				if(presenter.getUser().getVideo_goddess_status() == 0) {
					showToast("已提交审核，正在火速审核中");
				} else {
					presenter.submitVideoGoddess();
				}
			}
		}
	};

	/**
	 * Returns true when the tap is consumed: 1 shows a fixed toast and 0 shows the given status
	 * text. Any other value, for example -1 or 2, returns false, and the caller then opens the
	 * step's screen.
	 */
	public final boolean handleStatus(int status, String statusText) {
		if (status == 1) {
			showToast("已完成");
			return true;
		}
		if (status == 0) {
			showToast(statusText);
			return true;
		}
		return false;
	}

	@Override
	public void onUserInfo(User object) {
		firstLoad = false;
		this.user = object;
		// The branches are exclusive: 0 puts the status text on the button and 1 hides it. Only
		// for other values do the tips decide between showing a tip line and showing the button.
		if (object.getVideo_goddess_status() == 0) {
			setText(R.id.tv_video_goddess, object.getVideo_goddess_status_text());
		} else if (object.getVideo_goddess_status() == 1) {
			setVisibility(R.id.tv_video_goddess, GONE);
		} else if (!TextUtils.isEmpty(object.getVideo_goddess_tips())) {
			setVisibility(R.id.tv_video_goddess, GONE);
			setVisibility(R.id.tv_top_tip,VISIBLE);
			setText(R.id.tv_top_tip, object.getVideo_goddess_tips());
		} else {
			setVisibility(R.id.tv_video_goddess, VISIBLE);
			setVisibility(R.id.tv_top_tip,GONE);
		}

		applyStatus(object.getReal_person_status(), realAuthStatusView);
		applyStatus(object.getAvatar_status(), avatarStatusView);
		applyStatus(object.getCover_status(), coverVideoStatusView);
		applyStatus(object.getAlbum_status(), albumStatusView);

		// The dialog depends only on the tips, so it can also appear when the status is 0 or 1.
		// Confirming it closes the screen through tipDialogCallback.
		if (!TextUtils.isEmpty(object.getVideo_goddess_tips())) {
			GeneralDialog generalDialog = new GeneralDialog(getContext(), tipDialogCallback, object.getVideo_goddess_tips(),"我知道了", "");
			generalDialog.setConfirmColor(getResources().getColor(R.color.confirm_button_color));
			generalDialog.show();
		}
	}

	@Override
	public void refreshAvatarStatus() {
		// This reads the presenter's user, not the stored field.
		applyStatus(presenter.getUser().getAvatar_status(), avatarStatusView);
	}

	@Override
	public void onSubmitResult(BaseProtocol object) {
		if (!TextUtils.isEmpty(object.getError_reason())) {
			showErrorDialog(object.getError_reason());
		}
		// The label is set to the same text applyStatus shows for status 0, even when an error
		// dialog is shown.
		setText(R.id.tv_video_goddess, "审核中");
	}

	public void applyStatus(int status, AnsenTextView textView){
		// These defaults apply to any value not matched below. Status -1 and status 2 share one
		// color, and status 0 has its own.
		String text = "未完成";
		int colorStatus= 0xffea21a1;
		if (status == -1) {
			//未完成
			colorStatus = 0xffea21a1;
			text = "未完成";
		} else if (status == 0) {
			//审核中
			colorStatus = 0xffef972c;
			text = "审核中";
		} else if (status == 1) {
			//已完成
			colorStatus = 0xff999999;
			text = "已完成";
		} else if (status == 2) {
			//审核失败
			colorStatus = 0xffea21a1;
			text = "审核失败";
		} else {
			// other states keep the default text but use the grey color
			colorStatus = 0xff999999;
		}
		// Stroke and text always get the same color.
		textView.setStrokeColor(colorStatus);
		textView.setText(text);
		textView.setTextColor(colorStatus);
		textView.resetBackground();
	}

	@Override
	public void onAfterCreate() {
		super.onAfterCreate();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//本地路径
		if (resultCode == Activity.RESULT_OK) {
			// Only REQUEST_IMAGE is handled; each selected picture is uploaded on its own, so
			// one selection may trigger several uploads.
			if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
				List<LocalMedia> medias = PictureSelectUtil.getSelectResult(data);
				for (LocalMedia media : medias) {
					String path = media.getPath();
					// The path from getCutPath wins over the one from getPath whenever it is non-empty.
					if (!TextUtils.isEmpty(media.getCutPath())) {
						path = media.getCutPath();
					}
					MLog.i("ansen", "图片路径:" + path);
					presenter.uploadImage(path);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//每次回来，刷新
		new Handler().postDelayed(new Runnable() {
			public void run() {
				presenter.refreshUser();
			}
		}, firstLoad ? 0 : 1000);
	}

	public GeneralDialog.GeneralDialogListener tipDialogCallback  = new GeneralDialog.GeneralDialogListener() {
		@Override
		public void onConfirm(String leftButton,String rightButton) {
			// Confirming the tip dialog closes the host screen.
			finish();
		}

		@Override
		public void onCancel(String leftButton) {

		}

		@Override
		public void onDismiss(String leftButton) {
			// Dismissal is forwarded to DialogNotifier along with the left button text.
			DialogNotifier.notifyDismiss(this, leftButton);
		}
	};

	public ConfirmDialogListener confirmCallback = new ConfirmDialogListener() {
		@Override
		public void confirm(Dialog dialog) {
			// Confirming an error dialog from showErrorDialog also closes the screen.
			finish();
		}
	};

	public void showErrorDialog(String message) {
		// onSubmitResult calls this for a non-empty error reason.
		ConfirmDialog dialog = new ConfirmDialog(getContext(), message);
		dialog.setConfirmText(getString(R.string.got_it));
		dialog.setConfirmListener(confirmCallback);
		dialog.show();
	}

}
