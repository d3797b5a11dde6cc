package imagechat;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.mvp.BaseView;
import respond.BaseRespondPresenter;

/**
 * A picture auto-reply message: the picked pictures are uploaded, then saved.
 */
public class ImageChatPresenter extends BaseRespondPresenter {
    public ImageChatView view;

    public ImageChatPresenter(ImageChatView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void uploadImages(List<LocalMedia> medias) {
        List<String> paths = new ArrayList<>();
        if (medias != null) {
            for (LocalMedia media : medias) {
                // The compressed copy when there is one, else the original.
                String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        }
        uploadThenSave(paths, "image", 0);
    }

    @Override
    public void onSubmitted() {
        view.onSubmitSuccess();
    }
}
