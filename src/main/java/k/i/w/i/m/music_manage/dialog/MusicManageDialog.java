/*
 * Shows the saved music playlist in a bottom sheet and controls playback through the
 * MusicManageUtil singleton, while volume and seek changes also go to the engine manager from
 * DynamicDataSource. show() registers the dialog as the singleton's status callback and reloads
 * the stored list; from then on the singleton updates the view through onMusicPlay, onMusicPaused,
 * onMusicStop, onMusicError, onAutoPlay and onMusicListChange. The play position is not read back
 * from the player: onMusicPlay sets position and duration, and progressUpdater then adds 200 ms
 * every 200 ms on the dialog's Handler. dismiss() clears the callback and drops the Handler, which
 * ends the updater loop.
 */
package k.i.w.i.m.music_manage.dialog;

import rtc.DynamicDataSource;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.app.dialog.BaseDialogK;
import com.app.model.protocol.bean.LocalMusic;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.MusicManageUtil;

import java.util.List;
import java.util.Objects;

import k.i.w.i.m.music_manage.R;
import k.i.w.i.m.music_manage.activity.AudioListSelectDialog;

import adapter.MusicListAdapter;

import app.permission2.PermissionItem;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;

public final class MusicManageDialog extends BaseDialogK
		implements MusicManageUtil.AudioStatusChange{

	public RecyclerView musicsRecycler;

	// 音量空图标
	public AnsenImageView volumeMinIcon;

	// 编辑框
	public TextView editText;
	// 列表
	public ImageView listButton;
	// 具体的播放按钮
	public ImageView playButton;
	// 播放进度
	public TextView durationText;
	// 播放总时长
	public TextView maxTimeText;
	// 播放列表循环模式
	public ImageView playModelButton;
	// 音量的实体控制的进度条
	public SeekBar volumeBar;
	// 播放的进度条
	public SeekBar progressBar;
	// 播放的进度的当前毫秒数
	public int position;
	//播放进度的最大总时长
	public int duration;
	// 是否在拖动进度条
	public boolean dragging;
	// 用于定时刷新播放进度
	public Handler handler;

	public MusicListAdapter musicAdapter;


	// 进度更新的 Runnable
	public final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			// Adds the same 200 ms as the repost delay, so position is a local clock started by
			// onMusicPlay rather than a value read from the player.
			position += 200;
			// While the user drags, position keeps counting but the bar and label are left alone
			// so the thumb is not pulled away; onStopTrackingTouch then overwrites position.
			if (!dragging) {
				// Stops the clock at the end of the track, e.g. max 100, duration 180000, position
				// 180200 gives progress 100, so position is pinned to 180000 and the bar stays
				// full.
				if (calculateProgress() >= progressBar.getMax()) {
					position = duration;
				}
				progressBar.setProgress(calculateProgress());
				// getDuration is given whole seconds, e.g. 65400 ms becomes 65.
				durationText.setText(BaseUtil.getDuration((long) position / 1000L));
			}
			// releaseHandler() sets handler to null, so the runnable stops reposting itself after
			// that.
			if (handler != null){
				handler.postDelayed(this, 200L); // 每200毫秒更新
			}
		}
	};

	public MusicManageDialog(Context context) {
		// Opens at the bottom of the screen, full width, with a height that fits the content.
		super(context, R.style.bottom_dialog, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.dialog_music_manage;
	}

	@Override
	public void initContentView() {
		super.initContentView();
		volumeMinIcon = findViewById(R.id.iv_volume_min);
		// 空的视图
		TextView emptyText = findViewById(R.id.tv_empty);
		editText = findViewById(R.id.tv_edit);
		musicsRecycler = findViewById(R.id.rv_musics);
		durationText = findViewById(R.id.tv_count_time);
		listButton = findViewById(R.id.iv_list);
		playButton = findViewById(R.id.iv_change_play);
		maxTimeText = findViewById(R.id.tv_max_time);
		playModelButton = findViewById(R.id.iv_play_model);
		AnsenImageView volumeMaxIcon = findViewById(R.id.iv_volume_max);
		volumeBar = findViewById(R.id.pb_play_volume);
		progressBar = findViewById(R.id.pb_play_progress);

		musicsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		MusicListAdapter adapter = new MusicListAdapter();
		// The adapter reports play and remove taps through musicListener, which calls playMusic2
		// and removeMusic.
		adapter.setListener(musicListener);
		musicAdapter = adapter;

		// The low-volume icon is selected whenever the volume is above zero; the volume bar
		// listener applies the same rule.
		volumeMinIcon.setSelected(volumeBar.getProgress() > 0);
		musicsRecycler.setAdapter(musicAdapter);
	}

	@Override
	public void initViewAction() {
		super.initViewAction();
		//当前点击事件是编辑事件
		editText.setOnClickListener(view -> {
			MusicListAdapter tmpAdapter = musicAdapter;
			if (tmpAdapter != null) {
				// Edit mode is switched here by hand, but refreshAdapter() later turns it off
				// again.
				tmpAdapter.setEditMode(!tmpAdapter.isEditMode());
				tmpAdapter.notifyDataSetChanged();
			}
		});

		//点击列表按钮, 打开音频选择弹窗
		listButton.setOnClickListener(view -> {
			// The picker opens only after storage permission is granted; both denial callbacks are
			// empty, so a denial leaves the button with no effect.
			PermissionHelper.getInstance3().requestStorage(new PermissionCallback() {
				@Override
				public void onPermissionsGranted(int requestCode) {
					AudioListSelectDialog dialog = new AudioListSelectDialog(MusicManageDialog.this.getContext());
					dialog.setCallback(list -> {
						// The picked list replaces the whole playlist, and the loop below finds
						// the playing track by path so the highlight follows it to its new index.
						// With nothing playing the comparison is against null, so only an entry
						// whose path is null would be selected.
						MusicManageUtil.Companion.getInstance().setLocalMusics(list);
						// 判断当前的正在播放的音乐是否在当前的列表内部
						int index = 0;
						for (LocalMusic musicI : MusicManageUtil.Companion.getInstance().getLocalMusics()) {
							String musicPath = musicI.getPath();
							LocalMusic playingMusic = MusicManageUtil.Companion.getInstance().getPlayingMusic();
							if (Objects.equals(musicPath, playingMusic != null ? playingMusic.getPath() : null)) {
								MusicListAdapter tmpAdapter = musicAdapter;
								if (tmpAdapter != null) {
									tmpAdapter.setSelectedPosition(index);
								}
							}
							index++;
						}
						refreshAdapter();
					});
					dialog.show();
				}

				@Override
				public void onPermissionsDenied(int requestCode, List<PermissionItem> list) {
				}

				@Override
				public void onForceDenied(int requestCode) {
				}
			}, true);
		});

		//监听音量 拖动事件
		volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only changes made in code update the icon here, e.g. the stored volume set in
				// onMusicPlay; a user drag is applied once, on release.
				if (!fromUser){
					volumeMinIcon.setSelected(seekBar.getProgress() > 0);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				MLog.d("musicdev", "pbVolume onStopTrackingTouch");
				// Volume is stored in the singleton and sent to the engine only when the drag
				// ends, not on every step.
				MusicManageUtil.Companion.getInstance().setVolume(seekBar.getProgress());
				String info = "seekBar.progress =" + seekBar.getProgress() + "}";
				MLog.d("musicdev", info);
				DynamicDataSource.getEngineManager().setVolume(seekBar.getProgress());
				volumeMinIcon.setSelected(seekBar.getProgress() > 0);
			}
		});

		//监听播放拖动事件
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While this is set, progressUpdater stops writing to the bar and the time label.
				dragging = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				dragging = false;
				// Turns the bar back into milliseconds, e.g. duration 200000 with progress 30 of
				// max 100 gives 60000.
				position = duration * seekBar.getProgress() / seekBar.getMax();
				if (duration != 0){
					int currentProgress = (int) (seekBar.getProgress() * (double) duration / seekBar.getMax());
					DynamicDataSource.getEngineManager().setAudioMixingPosition(currentProgress);
				}else{
					// With no known duration there is nothing to seek to, so the bar goes back to
					// 0.
					seekBar.setProgress(0);
				}
			}
		});

		//播放按钮
		playButton.setOnClickListener(view -> {
			MusicManageUtil providerI = MusicManageUtil.Companion.getInstance();
			boolean result = providerI.isPlaying();
			// Switches only between playing and paused; if the player is in neither state the
			// click does nothing.
			if (result) {
				providerI.pauseMusic();
				playButton.setImageResource(R.mipmap.icon_music_is_stop);
			} else if (providerI.isPaused()) {
				providerI.resumeMusic();
				playButton.setImageResource(R.mipmap.icon_music_is_start);
			}
		});

		//播放模式按钮
		playModelButton.setOnClickListener(view -> {
			MusicManageUtil manageUtil = MusicManageUtil.Companion.getInstance();
			// Flips between the two modes, and each branch changes the icon together with the
			// mode.
			boolean isSingle = manageUtil.isOrderCycle();
			if (isSingle) {
				playModelButton.setImageResource(R.mipmap.icon_music_cycle_play);
				manageUtil.setSingleCycle();
			} else {
				playModelButton.setImageResource(R.mipmap.icon_music_order_play);
				manageUtil.setOrderCycle();
			}
		});
	}

	@Override
	public void show() {
		super.show();
		Handler handlerI = handler;
		if (handlerI != null) {
			// Clears any pending tick instead of making a second Handler, so only one updater
			// chain can run; new Handler() binds to the calling thread's Looper.
			handlerI.removeCallbacks(progressUpdater); // 停止更新
		} else {
			handler = new Handler(); // 初始化 Handler
		}
		MusicManageUtil providerI = MusicManageUtil.Companion.getInstance();
		// Must come before agoraStatus below so that any status it reports reaches this dialog.
		providerI.setCallback(this);
		//从本地存储加载列表数据
		providerI.setLocalMusics(providerI.getMusicFormSP());
		//获取当前位置
		if (providerI.getPlayingMusicPosition() != -1) {
			MusicListAdapter tmpAdapter = musicAdapter;
			if (tmpAdapter != null) {
				tmpAdapter.setSelectedPosition(providerI.getPlayingMusicPosition());
			}
		} else {
			MusicListAdapter tmpAdapter = musicAdapter;
			if (tmpAdapter != null) {
				tmpAdapter.notifyDataSetChanged();
			}
		}
		// Passes the singleton's stored state and reason back into agoraStatus after this dialog
		// has been registered as the callback.
		providerI.agoraStatus(56, providerI.getCurrentState(), providerI.getCurrentReason());
		refreshAdapter();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		//取消回调并释放 Handler
		releaseHandler();
	}

	@Override
	public void onAutoPlay(int index) {
		// Runs the interface's default body first (Kotlin DefaultImpls), then highlights the track
		// that was started automatically.
		MusicManageUtil.AudioStatusChange.DefaultImpls.onAutoPlay(this, index);
		MusicListAdapter tmpAdapter = musicAdapter;
		if (tmpAdapter != null) {
			tmpAdapter.setSelectedPosition(index);
		}
	}

	@Override
	public void onMusicError() {
		// The updater is stopped before the reset so that no later tick writes a non-zero time
		// over the cleared labels.
		stopProgressUpdates();
		resetPlayerView();
		updatePlayIcon(false);
		showToast("播放失败");
	}

	@Override
	public void onMusicListChange(List<LocalMusic> list) {
		MusicManageUtil.AudioStatusChange.DefaultImpls.onMusicListChange(this, list);
		// Edit is clickable only for a non-empty list, and null counts as empty; the grey text
		// marks it as disabled.
		if (list != null && !list.isEmpty()) {
			editText.setClickable(true);
			editText.setTextColor(Color.parseColor("#333333"));
		} else {
			editText.setClickable(false);
			editText.setTextColor(Color.parseColor("#999999"));
		}
	}

	@Override
	public void onMusicPaused() {
		// Keeps position, duration and the highlight so the bar shows where playback paused; only
		// ticking stops.
		stopProgressUpdates();
		updatePlayIcon(false);
	}

	@Override
	public void onMusicPlay(int position, int duration) {
		this.position = position;
		this.duration = duration;
		progressBar.setProgress(calculateProgress());
		Handler handlerTmp = handler;
		if (handlerTmp != null) {
			// Removing before posting means repeated onMusicPlay calls never leave two chains that
			// each add 200 ms per tick.
			handlerTmp.removeCallbacks(progressUpdater); // 停止更新
		}
		Handler handlerI = handler;
		if (handlerI != null) {
			handlerI.post(progressUpdater); // 确保在播放时开始更新
		}
		//获取当前歌曲, 设置总时长
		LocalMusic music = MusicManageUtil.Companion.getInstance().getPlayingMusic();
		if (music != null){
			// The total-time label uses the track's own duration (ms to s), not the duration
			// argument.
			maxTimeText.setText(BaseUtil.getDuration(music.getDuration() / 1000L));
		}
		// Setting the bar in code fires onProgressChanged with fromUser false, which also
		// refreshes the volume icon.
		volumeBar.setProgress(MusicManageUtil.Companion.getInstance().getVolume());
		updatePlayIcon(true);
	}

	@Override
	public void onMusicStop(boolean stop) {
		updatePlayIcon(false);
		// stop true clears everything; false only re-highlights the singleton's current index.
		if (stop) {
			resetPlayerView();
		} else {
			MusicListAdapter tmpAdapter = musicAdapter;
			if (tmpAdapter != null) {
				tmpAdapter.setSelectedPosition(MusicManageUtil.Companion.getInstance().getPlayingMusicPosition());
			}
		}
	}

	//取消回调并释放 Handler
	public final void releaseHandler() {
		MusicManageUtil.Companion.getInstance().setCallback(null);
		Handler handlerI = handler;
		if (handlerI != null) {
			handlerI.removeCallbacks(progressUpdater);
		}
		handler = null;
	}

	/*刷新列表*/
	public final void refreshAdapter() {
		// Leaves the list in normal mode; removeMusic passes true instead so the list stays
		// editable after a delete.
		updateAdapterChecked(false);
	}

	public final void resetPlayerView() {
		MusicListAdapter tmpAdapter = musicAdapter;
		if (tmpAdapter != null) {
			tmpAdapter.clearSelection();
		}
		if (musicAdapter != null) {
			musicAdapter.notifyDataSetChanged();
		}
		progressBar.setProgress(0);

		position = 0;
		duration = 0;
		maxTimeText.setText(BaseUtil.getDuration(0L));
		durationText.setText(BaseUtil.getDuration(0L));
		Handler handlerI = handler;
		if (handlerI != null) {
			handlerI.removeCallbacks(progressUpdater);
		}
	}

	// 计算 progressBar 的进度
	public final int calculateProgress(){
		// Returns 0 before any track has started, to avoid dividing by zero. For example, position
		// 45000 and duration 180000 with max 100 give 25.
		if (duration == 0){
			return 0;
		}else{
			return (int) ((double)position / duration * (progressBar.getMax()));
		}
	}

	// 停止进度更新
	public final void stopProgressUpdates() {
		Handler handlerI = handler;
		if (handlerI != null) {
			handlerI.removeCallbacks(progressUpdater);
		}
	}

	// 播放指定歌曲
	public final void playMusic2(LocalMusic item){
		// Only asks the singleton to play; the view is updated later when it calls onMusicPlay.
		MusicManageUtil.Companion.getInstance().playMusic(item);
	}

	// 移除歌曲并更新状态
	public final void removeMusic(int index) {
		MusicManageUtil manageUtil = MusicManageUtil.Companion.getInstance();
		MLog.d("musicdev", "removeLocalSP position = " + index + "  / getLocalMusics().size = " + manageUtil.getLocalMusics().size());
		List<LocalMusic> localNowMusics = manageUtil.getLocalMusics();
		// An index at or past the end of the list leaves everything unchanged.
		if (index < localNowMusics.size()) {
			//当前列表中数据
			localNowMusics.remove(index);
			manageUtil.setLocalMusics(localNowMusics);
			// The shortened list is set back into the singleton and saved before any follow-up
			// playback.
			manageUtil.putMusicToSP();
			updateAdapterChecked(true);
			MLog.d("musicdev", "removeLocalSP position = " + index +
					"  / ,playingMusicPosition = " + manageUtil.getPlayingMusicPosition());
			// Removing the last entry stops playback.
			if (localNowMusics.isEmpty()) {
				MusicManageUtil.Companion.getInstance().stopMusic();
			} else {
				// Removing a track after the playing one does not move it, so nothing more is
				// needed.
				if (index > manageUtil.getPlayingMusicPosition()) {
					return;
				}
				// The playing track was removed, so the track that slid into its index plays next,
				// or the first one if it was last; e.g. playing 2 of 3, remove 2, size 2, 2 >= 2,
				// so index 0 plays.
				if (index == manageUtil.getPlayingMusicPosition()) {
					int currentPlayIndex = manageUtil.getPlayingMusicPosition();
					if (currentPlayIndex >= localNowMusics.size()) {
						MusicListAdapter tmpAdapter = musicAdapter;
						if (tmpAdapter != null) {
							tmpAdapter.setSelectedPosition(0);
						}
						playMusic2(localNowMusics.get(0));
					} else {
						MusicListAdapter tmpAdapter = musicAdapter;
						if (tmpAdapter != null) {
							tmpAdapter.setSelectedPosition(manageUtil.getPlayingMusicPosition());
						}
						playMusic2(localNowMusics.get(manageUtil.getPlayingMusicPosition()));
					}
				} else {
					if (localNowMusics.size() < 1) {
						MusicManageUtil.Companion.getInstance().stopMusic();
					} else {
						// When the stored playing position is below 1 the first track is played;
						// otherwise the playing track moved up one, e.g. playing 3 and removing 1
						// selects 2.
						if (manageUtil.getPlayingMusicPosition() < 1) {
							playMusic2(localNowMusics.get(0));
						} else {
							MusicListAdapter tmpAdapter = musicAdapter;
							if (tmpAdapter != null) {
								tmpAdapter.setSelectedPosition(manageUtil.getPlayingMusicPosition() - 1);
							}
						}
					}
				}
			}
		}
	}

	// 设置列表编辑模式并刷新
	public final void updateAdapterChecked(boolean isUpdateSource) {
		MusicListAdapter tmpAdapter = musicAdapter;
		if (tmpAdapter != null) {
			// Sets edit mode and rebuilds the rows in one step, for both refreshAdapter and
			// removeMusic.
			tmpAdapter.setEditMode(isUpdateSource);
			tmpAdapter.refreshItems();
		}
	}

	// 更新播放图标
	public final void updatePlayIcon(boolean isPlay) {
		if (isPlay) {
			playButton.setImageResource(R.mipmap.icon_music_is_start);
		} else {
			playButton.setImageResource(R.mipmap.icon_music_is_stop);
		}
	}

	public final MusicListAdapter.ItemListener musicListener = new MusicListAdapter.ItemListener() {
		@Override
		public void onItemPlay(int index) {
			try {
				// An index outside the current list throws here; it is caught and logged so a tap
				// does not crash the dialog.
				playMusic2(MusicManageUtil.Companion.getInstance().getLocalMusics().get(index));
			} catch (Exception e) {
				MLog.d("musicdev", "playClick" + e);
			}
		}

		@Override
		public void onItemRemove(int index) {
			removeMusic(index);
		}
	};

}
