/*
 * View callbacks delivering the loaded sign-in list and the result of a single sign-in.
 */
package app.callback;

import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.SignIn;

import app.mvp.BaseView;

public interface SignInView extends BaseView {

    void onSignInListLoaded(SignInListP result);

    void onSignInResult(SignIn result);
}
