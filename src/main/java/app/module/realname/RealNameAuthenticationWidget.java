package app.module.realname;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 实名认证: the widget the real-name layout names; the screen itself is
 * ckw.kwlh.qskhvn.RealNameAuthenticationWidget.
 */
public class RealNameAuthenticationWidget extends ckw.kwlh.qskhvn.RealNameAuthenticationWidget {

    public RealNameAuthenticationWidget(Context context) {
        super(context);
    }

    public RealNameAuthenticationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealNameAuthenticationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
