/*
 * Shows the result of living certification, with ads off. The LivecertifResultWidget is kept in a
 * field so the back icon can ask it to close the page, rather than finishing the activity
 * directly.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.livingresult.LivecertifResultWidget;
import com.bravatro.assemble.R;

public class LivingCertifResultCmmActivity extends BaseActivity {

    public LivecertifResultWidget resultWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmm_living_result);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        resultWidget = findViewById(R.id.widget);
        resultWidget.start(this);
        return resultWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.living_certif);
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The field stays null until onCreateWidget has run, so a tap before then does
                // nothing.
                if (resultWidget != null) {
                    resultWidget.closePage();
                }
            }
        });
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    /**
     * These two only forward to the base class, so progress display works as in BaseActivity.
     */
    @Override
    public void showProgress(String tip, boolean cancelOnTouchOutside, boolean cancelable) {
        super.showProgress(tip, cancelOnTouchOutside, cancelable);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void cancelProgress() {
    }
}
