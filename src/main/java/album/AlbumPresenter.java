package album;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 我的相册: the saved pictures plus the ones picked here (selected set), which are uploaded and
 * added when saving; the order set by dragging is saved too.
 */
public class AlbumPresenter extends BasePresenter2 {
    public static final int DEFAULT_MAX_COUNT = 8;

    public AlbumView view;
    public UserApi api;
    public List<Album> albums = new ArrayList<>();
    public int maxCount = DEFAULT_MAX_COUNT;

    public AlbumPresenter(AlbumView view) {
        this.view = view;
        this.api = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public Album getAlbum(int index) {
        return albums.get(index);
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * The pictures picked here and not saved yet.
     */
    public List<Album> getSelectedAlbums() {
        List<Album> list = new ArrayList<>();
        for (Album album : albums) {
            if (album.isSelected()) {
                list.add(album);
            }
        }
        return list;
    }

    public void loadAlbums() {
        api.getAlbumList("", new RequestDataCallback<AlbumListP>() {
            @Override
            public void dataCallback(AlbumListP object) {
                if (handleProtocol(object, true) && object.isErrorNone()) {
                    albums.clear();
                    if (object.getAlbums() != null) {
                        albums.addAll(object.getAlbums());
                    }
                    if (object.getMax_album_num() > 0) {
                        maxCount = object.getMax_album_num();
                    }
                    view.onAlbumChanged(false);
                }
            }
        });
    }

    public void moveAlbum(int from, int to) {
        if (from < 0 || to < 0 || from >= albums.size() || to >= albums.size()) {
            return;
        }
        Collections.swap(albums, from, to);
    }

    public void deleteAlbum(final int index) {
        if (index < 0 || index >= albums.size()) {
            view.hideProgress();
            return;
        }
        final Album album = albums.get(index);
        if (album.isSelected() || TextUtils.isEmpty(album.getId())) {
            // Not on the server yet.
            albums.remove(album);
            view.hideProgress();
            view.onAlbumChanged(true);
            return;
        }
        api.deleteAlbum(album.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                view.hideProgress();
                if (handleProtocol(object, false)) {
                    if (object.isErrorNone()) {
                        albums.remove(album);
                        view.onAlbumChanged(true);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Uploads and adds the picked pictures off the main thread, then saves the order.
     */
    public void saveAlbums() {
        view.showProgress();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                for (Album album : getSelectedAlbums()) {
                    String url = ApiFactory.getUploader().upload(album.getFile_url(), "album");
                    if (TextUtils.isEmpty(url)) {
                        error = "上传失败";
                        break;
                    }
                    AlbumListP added = api.addAlbum(url);
                    if (added == null || !added.isErrorNone()) {
                        error = added != null ? added.getError_reason() : "上传失败";
                        break;
                    }
                    Album saved = findByUrl(added.getAlbums(), url);
                    if (saved != null) {
                        album.setId(saved.getId());
                    }
                    album.setFile_url(url);
                    album.setSelected(false);
                }
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            view.hideProgress();
                            view.showToast(failure);
                            view.onAlbumChanged(false);
                            return;
                        }
                        saveOrder();
                    }
                });
            }
        }, "album-upload").start();
    }

    private Album findByUrl(List<Album> list, String url) {
        if (list == null) {
            return null;
        }
        for (Album album : list) {
            if (TextUtils.equals(album.getFile_url(), url) || TextUtils.equals(album.getImage_url(), url)) {
                return album;
            }
        }
        return null;
    }

    private void saveOrder() {
        StringBuilder ids = new StringBuilder();
        for (Album album : albums) {
            if (TextUtils.isEmpty(album.getId())) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(album.getId());
        }
        api.updateAlbumOrder(ids.toString(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.hideProgress();
                if (handleProtocol(object, false)) {
                    if (object.isErrorNone()) {
                        view.onSaveSuccess();
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }
}
