/*
 * Hosts a TeenagersStatusBaseWidgetCMM under a titled bar with a back arrow. Leaving by the arrow,
 * or by the back key that onKeyDown turns into a click on the same view, reads a stored string
 * keyed by the current user's id plus "teenages_pwd_key". If that string is non-empty, the app
 * controller enters teenagers mode. Either way the screen then finishes.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import c.m.m.module.teenagers.status.TeenagersStatusBaseActivityCMM;
import c.m.m.module.teenagers.status.TeenagersStatusBaseWidgetCMM;

import com.app.util.SPManager;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import service.ControllerFactory;

public class TeenagersStatusActivityCMM extends TeenagersStatusBaseActivityCMM {

    public TeenagersStatusBaseWidgetCMM statusWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teenagers_status_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        statusWidget = findViewById(R.id.widget_teenagers_status);
        statusWidget.start(this);
        return statusWidget;
    }

    @Override
    public void addViewAction() {
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
        setTitle(R.string.teenagers_status_title);
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                // The key is the user id with the suffix appended, so an id of 42 gives
                // "42teenages_pwd_key" and each user has a separate entry.
                String editPwdKey = ControllerFactory.getUserController().getCurrentUser().getId() +
                        "teenages_pwd_key";
                String stringBean = SPManager.getInstance().getString(editPwdKey);
                // 已设置青少年密码时进入青少年模式
                if (!TextUtils.isEmpty(stringBean)) {
                    ControllerFactory.getAppController().enterTeenagersMode();
                }
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Clicks the top-left view instead of finishing directly, so the back key goes
                // through whatever listener that view holds. Returning true consumes the key.
                findViewById(R.id.view_top_left).performClick();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
