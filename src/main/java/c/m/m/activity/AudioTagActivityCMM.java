/*
 * Shows the audio-tag screen and keeps the started widget in a field. The back icon asks that
 * widget to close instead of finishing the activity directly.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.subinfo.audiotag.CMMAudioTagWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 音频标签
 */
public class AudioTagActivityCMM extends BaseActivity {


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_tag_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        audioTagWidget = findViewById(R.id.widget);
        audioTagWidget.start(this);
        return audioTagWidget;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

        // The back icon uses the View.OnClickListener field below, which calls the widget's
        // closeWidget rather than finish.
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
        setTitle(R.string.title_audio_tag);

    }

    /**
     * This field is assigned in onCreateWidget and stays null until then, which is why the back
     * listener checks it before use.
     */
    public CMMAudioTagWidget audioTagWidget;

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (audioTagWidget != null){
                audioTagWidget.closeWidget();
            }
        }
    };

}
