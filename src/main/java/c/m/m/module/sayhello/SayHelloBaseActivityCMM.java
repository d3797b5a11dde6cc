/*
 * Base screen for greeting users: it sets its class name before base setup, turns ads off, and
 * provides an empty showHint hook for subclasses.
 */
package c.m.m.module.sayhello;

import android.os.Bundle;
import android.text.SpannableString;

import com.app.activity.BaseActivity;

/**
 * 打招呼
 */
public class SayHelloBaseActivityCMM extends BaseActivity {

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        // Assigned before the base call so the base setup already sees this name.
        className = "SayHelloActivity";
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    public void showHint(SpannableString spannableString) {}
}
