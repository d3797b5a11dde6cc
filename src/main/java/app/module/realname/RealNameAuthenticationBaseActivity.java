package app.module.realname;

/**
 * 实名认证: base of the real-name screens; the setup is ckw.kwlh.qskhvn.RealNameAuthenticationBaseActivity's.
 */
public class RealNameAuthenticationBaseActivity extends ckw.kwlh.qskhvn.RealNameAuthenticationBaseActivity {
}
