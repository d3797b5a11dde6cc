/*
 * Shows the presenter's list of audio quick replies as rows and plays one row's audio at a time
 * through a single shared AudioPlayer. Each row's click listener handles taps on the remark, audio
 * and delete views. A tap on audio downloads the file, then on the UI thread resets the previous
 * row's icon, records the new row as the playing holder and position, and starts playback with an
 * animation. Detaching the playing row, deleting a row, or calling stopAudio or releasePlayer
 * stops the player.
 */
package app.quickreply;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.chat.ui.TimeFormat;
import call.dialog.CallDialogManager;
import download.DownloadCallback;
import app.ui.NormalClickListener;
import media.AudioFile;
import audio.AudioPlayer;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.QuickReply;
import com.app.svga.SVGAImageView;
import com.app.util.DownloadUtil;

import k.i.w.i.m.quickreply.R;

public class QuickReplyAudioAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

	/**
	 * Holder of the row that last started playing; resetPlayIcon uses it to restore that row's
	 * idle icon before another row plays.
	 */
	private BaseViewHolder holder;
	/**
	 * Adapter position of the playing row, or -1 before any playback; detached holders are
	 * compared against it.
	 */
	private int playingPosition = -1;
	private QuickReplyPresenter presenter;
	private Context context;
	private AudioPlayer audioPlayer;

	public QuickReplyAudioAdapter(Context context, QuickReplyPresenter presenter){
		this.presenter = presenter;
		this.context = context;
		audioPlayer = new AudioPlayer();
	}

	@Override
	public void onViewHolderCreated(BaseViewHolder holder) {
		super.onViewHolderCreated(holder);
		// One listener per holder reads holder.position at click time, so a recycled holder acts
		// on whichever item it is bound to now.
		ClickListener listener = new ClickListener(holder);
		holder.setClickListener(R.id.tv_remark, listener);
		holder.setClickListener(R.id.tv_audio_container, listener);
		holder.setClickListener(R.id.iv_delete, listener);
	}

	@Override
	public void onViewDetachedFromWindow(BaseViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		// A detached view that is the playing position has its playback stopped and reset, so no
		// off-screen or recycled row keeps playing audio.
		if (holder.getAdapterPosition() == playingPosition) {
			if (audioPlayer != null) {
				if (audioPlayer.isPlaying()) {
					audioPlayer.stop();
					audioPlayer.reset();
				}
			}
		}
	}

	public void releasePlayer(){
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
	}

	@Override
	public int getItemCount() {
		// The count follows the presenter's live list, so changes to that list only show after a
		// notify call on this adapter.
		return presenter.getQuickReplies().size();
	}

	@Override
	public int getDefaultLayoutId() {
		return R.layout.item_audio_quick_reply;
	}

	/**
	 * Stops the animation and unselects the icon in the last playing row; does nothing before any
	 * playback has started.
	 */
	public void resetPlayIcon(){
		if (holder == null) {
			return;
		}
		SVGAImageView svgaVoice = holder.findView(R.id.svga_audio_play);
		ImageView ivVoice = (AnsenImageView) holder.findView(R.id.iv_audio);
		if (svgaVoice != null) {
			svgaVoice.stopped(true);
			svgaVoice.setImageResource(R.mipmap.audio_play_placeholder_brown);
		}
		if (ivVoice != null) {
			ivVoice.setSelected(false);
		}
	}

	@Override
	public void bindItem(BaseViewHolder holder, int position) {
		QuickReply quickReply = presenter.getQuickReplies().get(position);
		holder.setText(R.id.tv_remark, quickReply.getRemark());
		// A status other than 1 shows the server's status text; status 1 hides the label.
		if (quickReply.getStatus() != 1) {
			holder.setText(R.id.tv_state, quickReply.getStatus_text());
			holder.setVisibilityValue(R.id.tv_state, View.VISIBLE);
		}else{
			holder.setVisibilityValue(R.id.tv_state, View.GONE);
		}
		holder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(Integer.parseInt(String.valueOf(quickReply.getDuration()))));
		// Stores the bound position on the holder; the click listener reads it to look up the
		// reply.
		holder.position = position;
		holder.itemView.setTag(holder);
	}

	public void stopAudio(){
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
	}

	private void loadAndPlay(String file_url, final AudioPlayer player, final BaseViewHolder holder){
		DownloadUtil.load(file_url, new DownloadCallback() {
			@Override
			public void onResult(String filePath, AudioFile audioFile) {
				// An empty path plays nothing and leaves every icon unchanged.
				if (!TextUtils.isEmpty(filePath)) {
					final SVGAImageView svgaVoice = holder.findView(R.id.svga_audio_play);
					final AnsenImageView ivVoice = holder.findView(R.id.iv_audio);
					// View.post runs this block on the UI thread, so the icon reset, state update
					// and playback start happen there in that order.
					svgaVoice.post(new Runnable() {
						@Override
						public void run() {
							// This must run before the holder field is replaced, otherwise the
							// previous row would keep its playing icon.
							resetPlayIcon();
							QuickReplyAudioAdapter.this.holder = holder;
							playingPosition = holder.getAdapterPosition();
							player.play(context, "file://" + filePath, svgaVoice, ivVoice, "voice_play_animation_quick.svga");
							player.setIdleImage(R.mipmap.audio_play_placeholder_brown);
						}
					});
				}
			}

		});
	}

	private class ClickListener extends NormalClickListener {

		private BaseViewHolder holder;

		public ClickListener(BaseViewHolder holder){
			this.holder = holder;
		}

		@Override
		public void onNormalClick(View v) {
			int viewId = v.getId();
			int position = holder.position;
			QuickReply quickReply = presenter.getQuickReply(position);
			if (quickReply == null) {
				return;
			}
			if (viewId == R.id.iv_delete) {//删除
				// Playback stops before the deletion is passed on, so the removed row does not
				// keep playing.
				stopAudio();
				presenter.notifyDeleted(quickReply.getId(), position);
			} else if (viewId == R.id.tv_remark) {//修改备注
				presenter.openRemarkDialog(quickReply);
			}else if (viewId == R.id.tv_audio_container) {
				// While the call dialog manager reports busy, which also shows its toast, audio
				// taps are ignored.
				if (CallDialogManager.getInstance().isBusyWithToast()) {
					return;
				}
				loadAndPlay(quickReply.getFile_url(), audioPlayer,holder);
			}

		}
	}

}
