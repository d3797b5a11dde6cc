/*
 * Holds the album list for the album screen and keeps it in sync with the user API. loadAlbums
 * fills the list and records the starting id order. removeAlbum deletes an album locally or on the
 * server. uploadSelectedImages uploads locally picked images on a worker thread, registers each
 * one, then submits the resulting order. Albums flagged selected are local files not yet on the
 * server, and uploadAlbum clears that flag. buildSelectedIds turns the list order into a
 * comma-separated id string, and hasChanged compares it with the string taken at load.
 */
package app.album.select;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import c.m.album.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Album;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册
 */
public class AlbumSelectPresenter extends BasePresenter2 {
    public AlbumSelectView view;
    public List<Album> albums;
    public UserApi albumModel;
    /** 所做的拖动操作更改后的列表字符串) */
    public String selectedIds;
    /** 原始列表字符串 */
    public String originalIds;
    public AlbumListP albumListResult;

    public AlbumSelectPresenter(AlbumSelectView view) {
        super();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        AlbumSelectPresenter.this.view.showToast(R.string.upload_success);
                        AlbumSelectPresenter.this.view.requestDataFinish();
                        AlbumSelectPresenter.this.view.setEmptyState(albums.isEmpty());
                        break;
                }
            }
        };
        this.view = view;
        // Starts non-null, so getMaxAlbumNum reads max_album_num from this empty result until
        // loadAlbums replaces it.
        this.albumListResult = new AlbumListP();
        this.albums = new ArrayList<>();
        this.albumModel = ApiFactory.getUserApi();
    }

    public Album getAlbum(int index) {
        return albums.get(index);
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public void openPreview(int index) {
        view.openPreview(index);
    }

    public List<Album> getAlbums() {
        return albums;
    }

    /**
     * Uploading and registering run one after another on a new thread. The progress shown here is
     * closed in submitSelectedIds' callback. An image whose upload returns an empty URL is only
     * logged and keeps its selected flag.
     */
    public void uploadSelectedImages() {
        view.showProgress(R.string.loading, false, true);
        new Thread(new Runnable() {
            @Override public void run() {
                List<Album> selectImage = getSelectedAlbums();
                MLog.i("jdoe", "selectImage.size:" + selectImage.size());
                for (int i = 0; i < selectImage.size(); i++) {
                    Album imageBean = selectImage.get(i);
                    //阿里云服务器上传
                    String url = ApiFactory.getUploader().upload(imageBean.getFile_url(), "album");
                    if (TextUtils.isEmpty(url)) {
                        MLog.i("jdoe", "阿里云上传失败");
                    } else {
                        uploadAlbum(url, imageBean);
                    }
                }
                // Ids are rebuilt only after uploadAlbum has assigned server ids, so newly added
                // images enter the order that gets submitted.
                buildSelectedIds();
                //将更新后的图片路径报给线上
                submitSelectedIds();
            }
        }

        ).

                start();
    }

    public void removeAlbum(final int position) {
        view.showProgress();

        // A selected album was never sent to the server, so it is removed from the list without
        // any request.
        if (getAlbum(position).isSelected()) {//未上传到线上删除本地
            view.requestDataFinish();
            albums.remove(position);
            view.setEmptyState(albums.isEmpty());
        } else {
            albumModel.deleteAlbum(getAlbum(position).getId(),
                new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP object) {
                        view.requestDataFinish();
                        boolean isCommonError = handleProtocol(object, true);
                        if (isCommonError) {
                            if (object.getError() == 0) {
                                // The bounds check guards against the list having shrunk while the
                                // delete request was pending.
                                if (position < getAlbums().size()) {
                                    getAlbums().remove(position);
                                    buildSelectedIds();
                                }
                                view.setEmptyState(getAlbums().isEmpty());
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
        }
    }

    /**
     * 加载列表数据
     */
    public void loadAlbums() {
        view.showProgress();
        albumModel.getAlbumList("", new RequestDataCallback<AlbumListP>(false, true) {
            @Override
            public void dataCallback(AlbumListP album) {
                view.requestDataFinish();
                boolean isCommonError = handleProtocol(album, true);
                if (isCommonError) {
                    if (album.getError() == 0) {
                        albumListResult = album;
                        if (album.getAlbums() != null) {
                            getAlbums().addAll(album.getAlbums());
                            // The order at load becomes the baseline for hasChanged. When the
                            // response holds no list, originalIds keeps its earlier value.
                            originalIds = buildSelectedIds();
                        }
                        view.setEmptyState(getAlbums().isEmpty());
                    } else {
                        view.showToast(album.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 将上传后的图片地址提交给服务器，成功后更新本地图片的状态和id
     */
    public final void uploadAlbum(String url, Album imageBean) {
        // Called on the upload thread with a blocking request. On success, the album is marked as
        // uploaded and in review, and it takes the id of the first returned album.
        AlbumListP generalResultP = albumModel.addAlbum(url);
        if (generalResultP != null && generalResultP.getError() == 0) {
            imageBean.setSelected(false);
            imageBean.setStatus(0);
            if (generalResultP.getAlbums() != null && generalResultP.getAlbums().size() > 0) {
                imageBean.setId(generalResultP.getAlbums().get(0).getId());//拿服务器响应回来的id
            }
        }
    }

    public int getMaxAlbumNum() {
        // The default of 6 applies only while albumListResult is null. Otherwise the server's
        // value is used.
        int max = 6;
        if (albumListResult == null) {
            return max;
        }
        return albumListResult.getMax_album_num();
    }

    /** 构造新的列表顺序(相册拖动或删除调用) */
    public String buildSelectedIds() {
        // Albums without an id are skipped. For example, ids "12", empty and "7" give "12,7". A
        // null list gives an empty string.
        StringBuilder sb = new StringBuilder("");
        if (albums == null) {
            return selectedIds = sb.toString();
        }
        for (int i = 0; i < albums.size(); i++) {
            Album a = albums.get(i);
            if (TextUtils.isEmpty(a.getId())) {
                continue;
            }
            if (sb.length() > 0) sb.append(",");
            sb.append(a.getId());
        }
        return selectedIds = sb.toString();
    }

    public void submitSelectedIds() {
        // Sends the current order string. Whenever handleProtocol returns true, the response's
        // error_reason is shown as a toast.
        albumModel.updateAlbumOrder(selectedIds, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                view.requestDataFinish();
                boolean isCommonError = handleProtocol(protocol, true);
                if (isCommonError) {
                    view.showToast(protocol.getError_reason());
                }
            }
        });
    }

    /**
     * 获取已选中（尚未上传）的图片
     */
    public List<Album> getSelectedAlbums() {

        // Keeps list order, so images upload in the order they appear in the grid.
        List<Album> selectImage = new ArrayList<>();

        for (int i = 0; i < getAlbums().size(); i++) {
            Album imageBean = getAlbum(i);
            if (imageBean.isSelected()) {
                selectImage.add(imageBean);
            }
        }
        return selectImage;
    }

    public boolean hasChanged() {
        // TextUtils.equals treats two nulls as equal. A null baseline compared against an empty
        // string after a drag counts as changed.
        return !TextUtils.equals(originalIds, selectedIds);
    }

    @Override public BaseView getView() {
        return view;
    }
}
