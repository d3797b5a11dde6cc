/*
 * Shows one mic seat of a voice room: avatar, frame, nickname, mic state, love score, speaking
 * wave and emoticons. Taps on the seat become a leave request, a direct mic-on, or an application
 * for the mic. The constructor only stores the context, and bindSeat must run next, since it
 * inflates the layout and looks up the child views the other methods use. setSeatUser fills the
 * seat from a SeatUser, and resetSeatInfo empties it. startWave and showEmoticon play one-shot
 * animations over the seat. Taps go to the presenter, or to the SeatCallBack for leaving and for
 * refused applications.
 */
package com.module.lantaren.newviews;

import svga.SvgaCallback;

import svgaplayer.SvgaPlayCallback;

import app.base.ImagePresenter;

import app.callback2.ObjectHandler;

import app.ui.dialog.LantaRenConfirmDialog;

import voice.room.LantaRenSeatPresenter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AvatarFrameInfo;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.SeatUser;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.module.lantaren.R;

public class VoiceMicSeatView1 extends LinearLayout implements View.OnClickListener {

	/**
	 * Avatar shown while the seat is empty.
	 */
	public static final int DEFAULT_SEAT_ICON = R.mipmap.icon_lantaren_seat_new;

	public Context context;

	/**
	 * Seat index used in the empty-seat label, the dialog text and requestMicOn.
	 */
	public int micNum;  // 麦序
	/**
	 * Occupant; null means the seat is empty. Set by setSeatUser and cleared by resetSeatInfo.
	 */
	public SeatUser seatUser;
	public LantaRenSeatPresenter presenter;
	public ImagePresenter imageLoader = null;

	public View micRootView;  // 跟布局
	public SVGAImageView frameView; // 头像框
	public ImageView avatarView; //头像图
	public SVGAImageView micStatusView; // 麦克风状态
	public SVGAImageView emoticonView; //表情包
	public TextView nicknameText; // 昵称
	public TextView numText; // 麦序索引
	public AnsenTextView heartView; // 心爱度
	public SVGAImageView waveView; // 音浪帧动画
	public LantaRenConfirmDialog applyDialog;

	public LantaRenView1.SeatCallBack callBack;

	public VoiceMicSeatView1(Context context) {
		this(context, null);
	}

	public VoiceMicSeatView1(Context context, AttributeSet attrs) {
		super(context, attrs);

		new CustomerCallback() {
			@Override
			public void customerCallback(int type) {
				if (type == 0) {
					if (seatUser == null) {
						frameView.setVisibility(GONE);
					} else if (seatUser.getNoble_level() == 6 || seatUser.getNoble_level() == 7) {
						frameView.setVisibility(VISIBLE);
					} else {
						frameView.setVisibility(GONE);
					}
				} else {
					frameView.setVisibility(GONE);
				}
			}
		};

		this.context = context;
	}

	/**
	 * Must be called before any other method: stores the index and presenter, inflates the layout
	 * into this view, finds the children, then shows the empty state and wires the tap listener.
	 */
	public void bindSeat(int seatIndex, LantaRenSeatPresenter seatPresenter) {
		this.micNum = seatIndex;
		this.presenter = seatPresenter;
		this.imageLoader = new ImagePresenter(-1);

		// With attachToRoot true, inflate returns this view itself, so the params below size the
		// seat: a quarter of the screen width (270 px on a 1080 px screen) and 112 dp tall.
		View parent = LayoutInflater.from(context).inflate(R.layout.item_voice_mic_new, this, true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = DisplayHelper.getWidthPixels() / 4;
		layoutParams.height = DisplayHelper.dp2px(112);


		setGravity(Gravity.CENTER);
		parent.setLayoutParams(layoutParams);

		waveView = findViewById(R.id.svga_voice_wave);
		avatarView = findViewById(R.id.iv_mic_avatar);
		frameView = findViewById(R.id.iv_frame);
		micStatusView = findViewById(R.id.iv_mic_status);
		nicknameText = findViewById(R.id.tv_mic_nickname);
		numText = findViewById(R.id.tv_mic_num);
		heartView = findViewById(R.id.tv_seat_heart);

		micRootView = findViewById(R.id.rl_mic_root);
		emoticonView = findViewById(R.id.svga_mic_emticons);

		resetSeatInfo();

		bindClick();
	}

	/**
	 * Set on the emoticon view. When an emoticon finishes, the mic icon is redrawn from the
	 * current user: mic_status 1 shows the open icon chosen by sex 1 or any other value, and every
	 * other status shows the closed icon.
	 */
	public SvgaPlayCallback svgaCallback = new SvgaPlayCallback() {
		@Override
		public void onFinished() {
			if (seatUser == null) {
				micStatusView.setVisibility(GONE);
			} else {
				micStatusView.stopAnimation(true);
				micStatusView.setVisibility(VISIBLE);
				if (seatUser.getMic_status() == 1) {
					if (seatUser.getSex() == 1) {
						micStatusView.setImageResource(R.mipmap.icon_mic_voice_open_new_boy);
					} else {
						micStatusView.setImageResource(R.mipmap.icon_mic_voice_open_new_girl);
					}
				} else {
					micStatusView.setImageResource(R.mipmap.icon_mic_voice_close_new);
				}
			}
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onPause() {

		}

		@Override
		public void onStep(int frame, double percentage) {

		}
	};

	/**
	 * Guards startWave, so calls while a wave plays are ignored; cleared when the single loop
	 * finishes.
	 */
	public boolean waveRunning = false;

	/**
	 * Plays one loop of the speaking wave. Noble level 8 or higher picks the noble asset;
	 * otherwise sex 1 picks one asset and any other value the other.
	 */
	public void startWave(SeatUser seatUser) {
		if (seatUser == null) {
			return;
		}
		if (waveRunning) {
			return;
		}
		waveView.stopAnimation(true);
		waveView.setCallback(new SvgaCallback() {
			@Override
			public void onFinished() {
				waveRunning = false;
			}
		});
		waveRunning = true;
		waveView.setVisibility(VISIBLE);
		waveView.setLoops(1);
		String svgaName = "";
		if(seatUser.getNoble_level()>=8){
			svgaName = "lantaren_seat_wave_noble_eight_circle.svga";
		}else{
			if (seatUser.getSex() == 1) {
				svgaName = "lantaren_seat_wave_boy_new.svga";
			} else {
				svgaName = "lantaren_seat_wave_girl_new.svga";
			}
		}
		waveView.applySource(svgaName);
	}

	/**
	 * A visible emoticon is stopped first so the new one replaces it. URLs containing .svga play
	 * as animations, and any other URL is loaded as a still image.
	 */
	public void showEmoticon(SeatUser seatUser) {
		if (seatUser == null) {
			return;
		}
		if (emoticonView.getVisibility() == VISIBLE) {
			emoticonView.stopAnimation(true);
		}
		emoticonView.setCallback(svgaCallback);
		emoticonView.setVisibility(VISIBLE);
		emoticonView.setLoops(1);
		if (seatUser.getEmoticon_url().contains(".svga")) {
			emoticonView.setLoops(1);
			emoticonView.applySource(seatUser.getEmoticon_url());
		} else {
			imageLoader.loadImageSimple(seatUser.getEmoticon_url(), emoticonView);
		}
	}

	/**
	 * Returns the seat to its empty state. For example, index 3 shows 3号位 as the name, the hidden
	 * number label holds 3, and the heart count is 0. seatUser is cleared last.
	 */
	public void resetSeatInfo() {

		MLog.d("shizhe", "resetSeatInfo ");
		avatarView.setImageResource(DEFAULT_SEAT_ICON);
		waveView.stopAnimation(true);
		frameView.stopAnimation(true);

		waveView.setVisibility(GONE);
		frameView.setVisibility(GONE);
		micStatusView.setVisibility(GONE);
		micStatusView.setSelected(true);
		nicknameText.setText(micNum + "号位");
		numText.setText(String.valueOf(micNum));
		numText.setVisibility(GONE);
		heartView.setText(String.valueOf(0));

		seatUser = null;

	}

	public void stopWaveFrame() {
		MLog.d("shizhe", "stopWaveFrame " + (seatUser == null));
		waveView.stopAnimation(true);
	}

	public int getMicNum() {
		return micNum;
	}

	public SeatUser getSeatUser() {
		return seatUser;
	}

	/**
	 * Taps on the root view decide the action. An occupied seat with a callback asks the callback
	 * to handle leaving. For an empty seat, managers and invited users go straight to
	 * requestMicOn; others get a refusal while an application is pending, or a confirmation
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_mic_root) {

			if (presenter == null) {
				MLog.i("full_vocie_room", "VoiceMicSeatView1 presenter = null 了");
				return;
			}
			if (seatUser != null && callBack != null) {
				callBack.onSeatLeave(presenter.getRoomId(), seatUser);
			} else {  // 上麦
				// 检查是否是房主或管理员
				FamilyLantaRenP room = (FamilyLantaRenP) presenter.getRoomInfo();
				if (room == null) {
					return;
				}
				if (room.isManager() || presenter.isInvited()) {
					presenter.requestMicOn(micNum);
				} else {
					if (presenter.isApplying() && callBack != null) {
						callBack.onSeatRequestDenied();
						return;
					}
					// The dialog is created once and reused, so its text keeps the micNum it was
					// built with.
					if (applyDialog == null) {
						applyDialog = new LantaRenConfirmDialog(RuntimeData.getInstance().getCurrentActivity(),
								"", "是否要申请" + micNum + "号麦", "", dialogCallback);
					}
					applyDialog.setCancelText("取消");
					applyDialog.setConfirmText("确认");
					applyDialog.show();
				}
			}
		}
	}

	/**
	 * test requests the mic for this seat when a presenter is bound; handle dismisses the dialog.
	 */
	public ObjectHandler dialogCallback = new ObjectHandler() {
		@Override
		public boolean test(Object o) {
			if (presenter != null) {
				presenter.requestMicOn(micNum);
			}
			return false;
		}

		@Override
		public void handle(Object o) {
			if (applyDialog != null) {
				applyDialog.dismiss();
			}
		}
	};

	public void setCallBack(LantaRenView1.SeatCallBack callBack) {
		this.callBack = callBack;
	}

	public final void bindClick() {
		micRootView.setOnClickListener(this);
	}

	/**
	 * A null user is ignored and leaves the current contents; resetSeatInfo empties the seat.
	 * Relies on bindSeat having created imageLoader and the child views.
	 */
	public void setSeatUser(SeatUser user) {
		if (user == null) {
			return;
		}
		seatUser = user;
		imageLoader.loadImageSimple(seatUser.getAvatar_url(), avatarView);
		micStatusView.stopAnimation(true);
		micStatusView.setVisibility(VISIBLE);
		if (seatUser.getMic_status() == 1) {
			if (seatUser.getSex() == 1) {
				micStatusView.setImageResource(R.mipmap.icon_mic_voice_open_new_boy);
			} else {
				micStatusView.setImageResource(R.mipmap.icon_mic_voice_open_new_girl);
			}
		} else {
			micStatusView.setImageResource(R.mipmap.icon_mic_voice_close_new);
		}
		if (!TextUtils.isEmpty(seatUser.getNickname())) {
			// Nicknames are parsed as HTML; the number label shows only beside a non-empty
			// nickname.
			nicknameText.setText(Html.fromHtml(seatUser.getNickname()));
			numText.setVisibility(VISIBLE);
		} else {
			nicknameText.setText("");
			numText.setVisibility(GONE);
		}
		AvatarFrameInfo avatarFrameInfo = seatUser.getAvatar_frame_info();
		// The frame is hidden when there is no URL, loaded as an image or played as an animation
		// according to its type, and hidden for any other type.
		if (avatarFrameInfo == null || TextUtils.isEmpty(avatarFrameInfo.getRound_tag_url())) {
			frameView.stopAnimation(true);
			frameView.setVisibility(GONE);
		} else if (avatarFrameInfo.isImage()) {
			frameView.setVisibility(VISIBLE);
			imageLoader.loadImageSimple(avatarFrameInfo.getRound_tag_url(), frameView);
		} else if (avatarFrameInfo.isSvga()) {
			frameView.setVisibility(VISIBLE);
			frameView.applySource(avatarFrameInfo.getRound_tag_url());
		} else {
			frameView.stopAnimation(true);
			frameView.setVisibility(GONE);
		}
		// An empty score or the text "0" both show 0.
		if (TextUtils.isEmpty(seatUser.getScore_text()) || TextUtils.equals(seatUser.getScore_text(), "0")) {
			heartView.setText("0");
		} else {
			heartView.setText(seatUser.getScore_text());
		}
	}
}
