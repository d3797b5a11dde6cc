/*
 * Records audio against content text supplied by AudioEditPresenter and passes each finished take
 * to that presenter for upload. onCreateContent loads the layout and looks up the views.
 * addViewAction and getOptionSuccess then use those views. onAfterCreate fills the titles from the
 * presenter's config and asks it to fetch options. getOptionSuccess, also run by a view_period
 * click, shows the content text and applies any duration limits from the option. The voice
 * listener keeps audioPath and duration in step with the latest recording.
 */
package com.cyretor.subinfo.audiotag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.cyretor.editinfo.R;
import com.cyretor.perfect.audiotag.PerfectAudioView;

import audio.AudioEditPresenter;
import audio.AudioEditView;

import listener.OnViewClickListener;

import voice.VoiceRecordListener;

import config.ConfigManager;

public class AudioEditWidget
  extends BaseWidget
  implements AudioEditView
{
  private String audioPath;
  private TextView contentText;
  private long duration;
  private PerfectAudioView recordView;
  private AudioEditPresenter presenter;
  /**
   * A view_period click re-runs getOptionSuccess, which re-reads the presenter's content text and
   * re-applies the limits.
   */
  private OnViewClickListener periodClickListener = new OnViewClickListener()
  {
    @Override
    public void onViewClick(View view)
    {
      if (view.getId() == R.id.view_period) {
        getOptionSuccess();
      }
    }
  };
  private VoiceRecordListener voiceListener = new VoiceRecordListener()
  {
    @Override
    public void onTooShort(int minSeconds)
    {
      // minSeconds is turned into a String before it is used as the format argument. audioPath and
      // duration are then cleared, so no value from a rejected take is left behind.
      showToast(AudioEditWidget.this.getString(R.string.audio_tag_too_short, new Object[] { minSeconds + "" }));
      audioPath = "";
      duration = 0L;
    }
    
    @Override
    public void onRecordFinish(String filePath, long recordDuration)
    {
      audioPath = filePath;
      duration = recordDuration;
      // The recording is stored and handed to the presenter in one step. Nothing else in this
      // widget starts an upload.
      presenter.uploadAudio(audioPath, duration);
    }
    
    @Override
    public void onCancel()
    {
      audioPath = "";
      duration = 0L;
    }
    
    @Override
    public void onReset()
    {
      audioPath = "";
      duration = 0L;
    }
    
    @Override
    public boolean canRecord()
    {
      // Recording is allowed only while ConfigManager does not report busy.
      return !ConfigManager.getInstance().isBusy();
    }
    
    @Override
    public void onRecordStart(String filePath) {}
  };
  
  public AudioEditWidget(Context context)
  {
    super(context);
  }
  
  public AudioEditWidget(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public AudioEditWidget(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  @Override
  public void addViewAction()
  {
    super.addViewAction();
    setViewOnClick(R.id.view_period, this.periodClickListener);
    // recordView is dereferenced here, so onCreateContent must already have assigned it.
    this.recordView.setVoiceListener(this.voiceListener);
  }
  
  @Override
  public void finishWithResult() {
      mActivity.setResult();
  }
  
  @Override
  public void getOptionSuccess() {
    String content = presenter.getContentText();
    contentText.setText(content);
      
    // The content text is set even when there is no option. Only the duration limits depend on it.
    if (presenter.getAudioOption() == null) {
        return;
    }
    if (presenter.getAudioOption().getMin_duration() > 0) {
        // The option value is scaled by 1000, so a min_duration of 3 becomes 3000. A value of 0 or
        // below leaves the view's own limit in place.
        recordView.setMinAudioTime(presenter.getAudioOption().getMin_duration() * 1000);
    }
    if (presenter.getAudioOption().getMax_duration() > 0) {
        recordView.setMaxAudioTime(presenter.getAudioOption().getMax_duration() * 1000);
    }
  }
  
@Override
public AudioEditPresenter getPresenter() {
    // The presenter is created once, on first request, and the same instance is returned after
    // that.
    if (presenter == null)
      presenter = new AudioEditPresenter(this);
    return presenter;
}
  
  @Override
  public void onAfterCreate()
  {
    super.onAfterCreate();
    setText(R.id.tv_title, "读一段话");
    int textId = R.id.tv_red_title;
    // presenter is read directly, so getPresenter must already have created it.
    setText(textId, presenter.getConfig().getAudio_red_title());
    // An empty or null red title hides that view (GONE) instead of leaving an empty line.
    setVisibility(textId, TextUtils.isEmpty(presenter.getConfig().getAudio_red_title()) ? View.GONE : View.VISIBLE);
    // The options arrive later, so the duration limits are not set until getOptionSuccess runs.
    presenter.fetchOptions();
  }
  
  @Override
  public void onCreateContent()
  {
    loadLayout(R.layout.widget_audio_edit);
    contentText = ((TextView)findViewById(R.id.tv_content));
    recordView = ((PerfectAudioView)findViewById(R.id.voice_record_view));
  }
}
