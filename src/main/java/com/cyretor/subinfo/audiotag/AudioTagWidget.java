/*
 * Records audio against tag content from AudioTagPresenter and submits each finished take through
 * that presenter. onCreateContent looks up the record view, the content text and the change
 * button. addViewAction, getOptionSuccess and onDestroy all depend on those views. onAfterCreate
 * starts an option fetch. getOptionSuccess, also run by a tv_change click, shows the tag content
 * and applies the option's duration limits. The widget closes on the back key, on closeWidget and
 * on showMessageAndFinish. onDestroy releases the record view.
 */
package com.cyretor.subinfo.audiotag;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.cyretor.editinfo.R;
import com.bravatro.kiwi.view.VoiceRecordView;

import audiotag.AudioTagPresenter;
import audiotag.AudioTagView;

import fl.Presenter;

import listener.OnViewClickListener;

import voice.VoiceRecordListener;

import config.ConfigManager;

public class AudioTagWidget
  extends BaseWidget
  implements AudioTagView
{
  private String audioPath;
  private TextView changeView;
  private TextView contentView;
  private long duration;
  
  private AudioTagPresenter presenter;
  private VoiceRecordView recordView;
  private OnViewClickListener changeClickListener = new OnViewClickListener()
  {
    @Override
    public void onViewClick(View view)
    {
      if (view.getId() == R.id.tv_change) {
        // A tv_change click only re-runs getOptionSuccess. Any new content must come from
        // presenter.getTagContent.
        getOptionSuccess();
      }
    }
  };
  private VoiceRecordListener voiceListener = new VoiceRecordListener()
  {
    @Override
    public void onTooShort(int minSeconds)
    {
        // Unlike AudioEditWidget, the Integer is passed directly as the format argument. The
        // stored recording is then cleared.
        showToast(getString(R.string.audio_tag_too_short, new Object[] { minSeconds }));
        audioPath = "";
        duration = 0L;
    }
    
    @Override
    public void onRecordFinish(String filePath, long recordDuration)
    {
      audioPath = filePath;
      duration = recordDuration;
      
      // submitAudio receives the path and duration just stored. audioPath and duration otherwise
      // only track the last take.
      presenter.submitAudio(audioPath, duration);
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
      // A busy ConfigManager blocks recording from starting.
      return !ConfigManager.getInstance().isBusy();
    }
    
    @Override
    public void onRecordStart(String filePath) {}
  };
  
  public AudioTagWidget(Context context)
  {
    super(context);
  }
  
  public AudioTagWidget(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public AudioTagWidget(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  @Override
  public void addViewAction()
  {
    // super.addViewAction is not called here, so only these two listeners are set. changeView must
    // already be assigned by onCreateContent.
    changeView.setOnClickListener(changeClickListener);
    recordView.setVoiceListener(voiceListener);
  }
  
  @Override
  public void getOptionSuccess() {
    String content = presenter.getTagContent();
    contentView.setText(content);
      
    if (presenter.getOption() == null) {
        return;
    }
    if (presenter.getOption().getMin_duration() > 0) {
        // Limits are scaled by 1000, so a max_duration of 60 becomes 60000. Non-positive values
        // leave the view's limit unchanged.
        recordView.setMinAudioTime(presenter.getOption().getMin_duration() * 1000);
    }
    if (presenter.getOption().getMax_duration() > 0) {
        recordView.setMaxAudioTime(presenter.getOption().getMax_duration() * 1000);
    }
  }
  
  @Override
  public Presenter getPresenter()
  {
    if (presenter == null)
      presenter = new AudioTagPresenter(this);
    return presenter;
  }
  
  @Override
  public void onAfterCreate()
  {
    super.onAfterCreate();
    // presenter is used without going through getPresenter, so it must already have been created.
    presenter.fetchOption();
  }
  
  @Override
  public void onCreateContent()
  {
    loadLayout(R.layout.widget_audio_tag);
    recordView = ((VoiceRecordView)findViewById(R.id.voice_record_view));
    contentView = ((TextView)findViewById(R.id.tv_content));
    changeView = ((TextView)findViewById(R.id.tv_change));
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (recordView != null) {
      // The null check covers a destroy that happens before onCreateContent assigned recordView.
      recordView.release();
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The back key closes the widget and is consumed so the default handling does not also
    // run.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      closeWidget();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void showMessageAndFinish(final String message)
  {
    // Show the toast shortly after the widget is closed
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run() {
        showToast(message);
      }
    }, 300L);
    finish();
  }
  
  public void closeWidget()
  {
    // Routed through finish, the same as showMessageAndFinish.
    finish();
  }
}
