package app.presenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.SignIn;

import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.callback.SignInView;
import app.mvp.BaseView;

/**
 * Daily sign-in: loads the week's rewards, signs in once a day and answers the list's rows for
 * the grid.
 */
public class SignInProvider extends BasePresenter {
    public SignInView view;
    public SignInListP signInList;

    public SignInProvider(SignInView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadSignIns() {
        ApiFactory.getUserApi().getSignInList(new RequestDataCallback<SignInListP>() {
            @Override
            public void dataCallback(SignInListP result) {
                if (handleProtocol(result, false)) {
                    signInList = result;
                }
                if (view != null) {
                    view.onSignInListLoaded(result);
                }
            }
        });
    }

    /**
     * Signs in for today; the reward comes back to the view.
     */
    public void sign() {
        if (isSigned()) {
            return;
        }
        ApiFactory.getUserApi().signIn(new RequestDataCallback<SignIn>() {
            @Override
            public void dataCallback(SignIn result) {
                if (handleProtocol(result, true) && view != null) {
                    view.onSignInResult(result);
                }
            }
        });
    }

    /**
     * Whether today's sign-in is done, as the last loaded list says.
     */
    public void loadSignInList() {
        loadSignIns();
    }

    public void signIn() {
        sign();
    }

    /**
     * The page a sign-in item links to (the VIP sign-in), from the loaded list; "" when none.
     */
    public String getOpenSignRoute() {
        int count = getSignInCount();
        for (int i = 0; i < count; i++) {
            SignIn item = getSignIn(i);
            if (item != null && !android.text.TextUtils.isEmpty(item.getUrl())) {
                return item.getUrl();
            }
        }
        return "";
    }

    public boolean isSigned() {
        return signInList != null && signInList.isIs_complete();
    }

    public int getSignInCount() {
        List<SignIn> list = signInList == null ? null : signInList.getDaily_bonus();
        return list == null ? 0 : list.size();
    }

    public SignIn getSignIn(int position) {
        List<SignIn> list = signInList == null ? null : signInList.getDaily_bonus();
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }
}
