package app.presenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.QuickReplyListP;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.callback.QuickReplyView;
import app.mvp.BaseView;
import app.thread.AppExecutors;

/**
 * Voice quick replies: loads the text templates a host can read out, and saves a recorded reply
 * (the audio is uploaded first).
 */
public class AudioTemplateProvider extends BasePresenter {
    public QuickReplyView view;
    /** The last answer: templates, their limits and tips. */
    public QuickReplyListP template = new QuickReplyListP();

    public AudioTemplateProvider(QuickReplyView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadQuickReplies() {
        ApiFactory.getChatApi().loadQuickRepliesByType("audio", new RequestDataCallback<QuickReplyListP>() {
            @Override
            public void dataCallback(QuickReplyListP result) {
                if (view == null) {
                    return;
                }
                if (handleProtocol(result, false)) {
                    template = result;
                    view.onQuickReplyListLoaded(result);
                } else {
                    view.onQuickReplyError();
                }
            }
        });
    }

    public QuickReplyListP getTemplate() {
        return template;
    }

    /** The text templates, never null. */
    public List<String> getTemplates() {
        if (template == null || template.getTemplates() == null) {
            return new ArrayList<>();
        }
        return template.getTemplates();
    }

    /** The template at the position, or null outside the list. */
    public String getTemplate(int position) {
        List<String> templates = getTemplates();
        if (position < 0 || position >= templates.size()) {
            return null;
        }
        return templates.get(position);
    }

    /**
     * Uploads the recorded audio, then saves it with its text as a voice quick reply; the view
     * hears that it was sent, or an error.
     */
    public void sendVoiceReply(final String content, final String audioPath, final long duration) {
        if (view != null) {
            view.showProgress();
        }
        AppExecutors.getInstance().runOnBackground(new Runnable() {
            @Override
            public void run() {
                final String audioUrl = ApiFactory.getUploader().upload(audioPath, "chat");
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (audioUrl == null) {
                            if (view != null) {
                                view.hideProgress();
                                view.onQuickReplyError();
                            }
                            return;
                        }
                        saveVoiceReply(content, audioUrl, duration);
                    }
                });
            }
        });
    }

    private void saveVoiceReply(final String content, String audioUrl, long duration) {
        ApiFactory.getChatApi().addVoiceReply(content, audioUrl, duration, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                if (handleProtocol(result, false)) {
                    view.onQuickReplySent(content);
                } else {
                    view.onQuickReplyError();
                }
            }
        });
    }
}
