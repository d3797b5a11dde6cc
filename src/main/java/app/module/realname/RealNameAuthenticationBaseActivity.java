package app.module.realname;

import ckw.kwlh.qskhvn.NeeyRealNameAuthenticationBaseActivity;

/**
 * 实名认证: base of the real-name screens; the setup is NeeyRealNameAuthenticationBaseActivity's.
 */
public class RealNameAuthenticationBaseActivity extends NeeyRealNameAuthenticationBaseActivity {
}
