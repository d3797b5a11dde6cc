package presenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Like;

import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.callback.UploadView;
import app.mvp.BaseView;
import media.DynamicMediaRequest;

/**
 * Presenter of the picture preview: likes the picture shown (a photo of the user's album, or an
 * image of a feed) and greets (accosts) the user the pictures belong to.
 */
public class ChatPresenter extends BasePresenter2 {

    public UploadView view;
    public DynamicMediaRequest param;

    public ChatPresenter(UploadView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setParam(DynamicMediaRequest param) {
        this.param = param;
    }

    /**
     * Likes the picture at the position: the album photo there, else the feed the images belong
     * to. The view gets the new like count with the position.
     */
    public void likePicture(final int position) {
        if (param == null) {
            return;
        }
        RequestDataCallback<Like> callback = new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (handleProtocol(like, true)) {
                    if (like.isErrorNone()) {
                        view.onImageUploaded(like.getLike_num(), position);
                    } else {
                        view.showToast(like.getError_reason());
                    }
                }
            }
        };
        List<Album> albums = param.getAlbums();
        if (albums != null && position >= 0 && position < albums.size()) {
            ApiFactory.getUserApi().likeAlbum(albums.get(position).getId(), callback);
        } else {
            ApiFactory.getUserApi().likeDynamic(param.getDynamicId(), param.getFrom(), callback);
        }
    }

    /**
     * Greets the user the pictures belong to; the server's answer is shown as a toast.
     */
    public void accost() {
        if (param == null) {
            return;
        }
        ApiFactory.getChatApi().accostUsers(String.valueOf(param.getUserId()), param.getFrom(),
                new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol result) {
                        if (handleProtocol(result, true)) {
                            view.showToast(result.getError_reason());
                        }
                    }
                });
    }
}
