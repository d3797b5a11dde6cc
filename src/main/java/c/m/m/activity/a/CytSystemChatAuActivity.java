/*
 * Hosts the system chat widget. The layout is set first, then onCreateWidget finds the
 * SystemChatAuWidget in it, starts it with this activity and returns it to the base class.
 */
package c.m.m.activity.a;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.syvenex.auchat.SystemChatAuWidget;
import com.bravatro.assemble.R;

public class CytSystemChatAuActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_system_chat_au);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        SystemChatAuWidget systemChatAuWidget = findViewById(R.id.widget);
        systemChatAuWidget.start(this);
        return systemChatAuWidget;
    }

    @Override
    public boolean hideKeyboard(View view, MotionEvent event) {
        // Returns false for every view and event passed in.
        return false;
    }
}
