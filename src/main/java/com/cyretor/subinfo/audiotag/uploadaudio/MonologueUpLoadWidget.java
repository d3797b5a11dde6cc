/*
 * Records audio and sends each finished take to MonologueUpLoadPresenter. The take is either
 * uploaded as new or used to update an existing item. The choice depends on paramStr, read once in
 * onAfterCreate. Recordings that finish before then are always uploaded as new. onCreateContent
 * must assign recordView before addViewAction attaches the listener. onDestroy releases the record
 * view. onFailure closes the widget and shows the message.
 */
package com.cyretor.subinfo.audiotag.uploadaudio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.app.activity.BaseWidget;
import com.cyretor.editinfo.R;
import com.bravatro.kiwi.view.VoiceRecordView;

import fl.Presenter;

import voice.VoiceRecordListener;

import config.ConfigManager;

import monologue.MonologueUpLoadPresenter;
import monologue.MonologueUpLoadView;

public class MonologueUpLoadWidget
  extends BaseWidget
  implements MonologueUpLoadView
{
  private String audioPath;
  private long duration;
  private MonologueUpLoadPresenter presenter;
  /**
   * Holds the widget's parameter string. When non-empty it is treated as the integer id passed to
   * updateAudio.
   */
  private String paramStr;

  private VoiceRecordView recordView;
  private VoiceRecordListener voiceListener = new VoiceRecordListener()
  {
    @Override
    public void onTooShort(int minSeconds)
    {
      showToast(getString(R.string.audio_tag_too_short, new Object[] { minSeconds }));
      audioPath = "";
      duration = 0L;
    }
    
    @Override
    public void onRecordFinish(String filePath, long recordDuration)
    {
      audioPath = filePath;
      duration = recordDuration;
      // For example, a paramStr of "12" calls updateAudio(12, ...), while an empty or null
      // paramStr uploads a new take. A non-numeric value makes parseInt throw
      // NumberFormatException.
      if (!TextUtils.isEmpty(paramStr)) {
        presenter.updateAudio(Integer.parseInt(paramStr), audioPath, duration);
      } else {
        presenter.uploadAudio(audioPath, duration);
      }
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
      // Recording can start only while ConfigManager is not busy.
      return !ConfigManager.getInstance().isBusy();
    }
    
    @Override
    public void onRecordStart(String filePath) {}
  };
  
  public MonologueUpLoadWidget(Context context)
  {
    super(context);
  }
  
  public MonologueUpLoadWidget(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MonologueUpLoadWidget(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  @Override
  public void addViewAction()
  {
    super.addViewAction();
    recordView.setVoiceListener(voiceListener);
  }
  
  @Override
  public Presenter getPresenter()
  {
    // The presenter is created lazily, once. The voice listener depends on it being non-null when
    // a take finishes.
    if (presenter == null)
      presenter = new MonologueUpLoadPresenter(this);
    return presenter;
  }
  
  @Override
  public void onAfterCreate()
  {
    super.onAfterCreate();
    // paramStr is read once here and decides update versus upload for every later recording.
    paramStr = getParamStr();
  }
  
  @Override
  public void onCreateContent()
  {
    loadLayout(R.layout.widget_monologue_upload_voice);
    recordView = ((VoiceRecordView)findViewById(R.id.iv_upload_talk));
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The null check avoids releasing a view that was never looked up.
    if (recordView != null) {
      recordView.release();
    }
  }
  
  @Override
  public void onFailure(String message)
  {
    finish();
    // The toast is shown through the presenter's view after finish has been called.
    presenter.getView().showToast(message);
  }
}
