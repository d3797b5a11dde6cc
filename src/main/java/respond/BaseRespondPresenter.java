package respond;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Respond;
import com.app.model.protocol.bean.User;
import com.cyretor.AppController;

import java.util.List;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;

/**
 * What the text, image and audio pages of an auto-reply message share: which message (its
 * 1-based place in the user's respond_message list) is edited, and saving its new content.
 */
public abstract class BaseRespondPresenter extends BasePresenter2 {
    public String index;
    public Respond respond;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public Respond getRespond() {
        return respond;
    }

    public void setRespond(Respond respond) {
        this.respond = respond;
    }

    public User getUser() {
        return getUser2();
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    /**
     * The message was saved and now waits for review.
     */
    public abstract void onSubmitted();

    /**
     * Uploads the files first (off the main thread) and saves their addresses, comma separated,
     * as the message's content.
     */
    public void uploadThenSave(final List<String> paths, final String type, final int duration) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        getIView().showProgress();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder urls = new StringBuilder();
                boolean failed = false;
                for (String path : paths) {
                    String url = ApiFactory.getUploader().upload(path, "user");
                    if (TextUtils.isEmpty(url)) {
                        failed = true;
                        break;
                    }
                    if (urls.length() > 0) {
                        urls.append(',');
                    }
                    urls.append(url);
                }
                final boolean uploadFailed = failed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadFailed) {
                            getIView().hideProgress();
                            getIView().showToast("上传失败");
                            return;
                        }
                        save(type, urls.toString(), duration);
                    }
                });
            }
        }, "respond-upload").start();
    }

    public void save(String type, String content, int duration) {
        getIView().showProgress();
        HTTPCaller.Instance().post(BaseProtocol.class, "/api/respond_messages/update",
                BaseApiImpl.params("index", index, "type", type, "content", content, "duration", duration),
                new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol object) {
                        getIView().hideProgress();
                        if (handleProtocol(object, false)) {
                            if (object.isSuccess()) {
                                if (respond != null) {
                                    // Waiting for review until the server says otherwise.
                                    respond.setStatus(1);
                                }
                                onSubmitted();
                            } else {
                                getIView().showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }
}
