/*
 * Sends a dating action to the server behind a progress indicator and listens on the chat
 * dispatcher for pushed interactions, showing or hiding a prompt on the PromptView in both paths.
 * register subscribes this presenter for "interaction" batches and unregister removes it by the
 * same class key, so they should be called as a pair around the view's lifetime.
 */
package app.base;

import app.api.ApiFactory;
import app.api.CallApiClient;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;
import app.mvp.PromptView;

import android.text.TextUtils;

import com.app.base.R;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.InterAction;

import java.util.List;

public class DatingActionPresenter extends BasePresenter2 implements BatchObserver {

    public PromptView view;
    public CallApiClient api;

    public DatingActionPresenter(PromptView view) {
        this.view = view;
        this.api = ApiFactory.getCallApi();
    }

    public void sendAction(final String action) {
        view.showProgress(R.string.loading, true, true);
        api.postAction(action, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol obj) {
                // The progress shown before the request is hidden first, whatever the result.
                view.hideProgress();
                if (handleProtocol(obj, false)) {
                    // On success, "close" shows an empty prompt and "wait" hides it, and any other
                    // action changes nothing. On a server error, the error reason is shown as a
                    // toast.
                    if (obj.isErrorNone()) {
                        if (TextUtils.equals(action, "close")) {
                            view.showPrompt("");
                        } else if (TextUtils.equals(action, "wait")) {
                            view.hidePrompt();
                        }
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
    }

    public void unregister() {
        ChatMessageDispatcher.getInstance().unsubscribe(DatingActionPresenter.class);
    }

    public void register() {
        ChatMessageDispatcher.getInstance().subscribeRetained(DatingActionPresenter.class,
                "interaction",
                false,
                this);
    }

    @Override
    public void onBatch(String type, List content) {
        if (TextUtils.equals("interaction", type)) {
            // Only the first item of the batch is inspected and is cast to InterAction, since only
            // "interaction" batches are subscribed. An empty list would throw here.
            InterAction interAction = (InterAction) content.get(0);
            // A close-throw-ball interaction shows the same prompt as a successful "close" action,
            // but filled with the pushed content.
            if (interAction.isCloseThrowBall()) {
                view.showPrompt(interAction.getContent());
            }
        }
    }

    @Override
    public void onTick(int second) {

    }

    @Override
    public BaseView getPresenterView() {
        return view;
    }
}
