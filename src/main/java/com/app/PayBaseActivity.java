package com.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the screens the WeChat SDK opens to return a pay, login or share result: a bare
 * activity without a title, that the subclass closes as soon as the result has been passed on.
 */
public class PayBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // No closing animation: the screen should not be noticed.
        overridePendingTransition(0, 0);
    }
}
