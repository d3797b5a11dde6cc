package c.m.m.activity.a;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.bravatro.assemble.R;

public class CallLogActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base call, so the base setup can find views from this
        // layout.
        setContentView(R.layout.activity_call_log);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
        setTitle("通话记录");
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the top-left view closes the screen. Other views that reuse this listener do
            // nothing.
            if (v.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };
}
