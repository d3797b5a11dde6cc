/*
 * Drives the report screen. It keeps the picked media and a fixed list of five reasons, and it
 * uploads the media on a worker thread. It then sends the report with the picked reason and the
 * user form. setUserForm must be called before submit, because doReport reads the form without a
 * null check. ReportImageAdapter reads mediaList and maxCount directly, so changes here show up in
 * the grid.
 */
package report;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.util.MLog;
import com.luck.picture.lib.entity.LocalMedia;
import com.dordabex.report.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.MediaUtils;

/**
 * 举报页面
 */

public class ReportPresenter extends BasePresenter2 {

    public ReportView view;
    public List<LocalMedia> mediaList;
    public List<ReportOption> complainTypes;
    /**
     * Defaults to 4. removeMedia raises it to 6 when a video is removed, and nothing here lowers
     * it again.
     */
    public int maxCount = 4;    //最大图片数量
    public UserApi reportModel;
    public UserForm userForm;
    /**
     * Sent as report_mobile; it stays empty unless assigned from outside.
     */
    public String reportMobile = "";

    public ReportPresenter(ReportView view) {
        this.view = view;
        mediaList = new ArrayList<>();
        reportModel = ApiFactory.getUserApi();

        complainTypes = new ArrayList<>();
        // Codes do not follow list order; only the code reaches the server, so reordering the list
        // is safe but changing a code is not.
        complainTypes.add(new ReportOption("传播色情，暴力，反动等不良信息", false, "4"));
        complainTypes.add(new ReportOption("广告", false, "1"));
        complainTypes.add(new ReportOption("欺诈", false, "2"));
        complainTypes.add(new ReportOption("未成年", false, "5"));
        complainTypes.add(new ReportOption("其他", false, "3"));
    }

    public List<ReportOption> getComplainTypes() {
        return complainTypes;
    }

    public void setMaxCount(int max) {
        this.maxCount = max;
    }

    /**
     * Returns the first selected option, or null when none is picked. selectComplainType keeps at
     * most one selected.
     */
    public ReportOption getSelectedType() {
        for (int i = 0; i < complainTypes.size(); i++)
            if (complainTypes.get(i).isSelected())
                return complainTypes.get(i);
        return null;
    }


    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public int getMaxCount() {
        return maxCount;
    }


    public void submit(final String content, final int black) {
        // The back key cannot dismiss this progress dialog, so the user stays on the screen while
        // the upload runs.
        view.showProgress(R.string.loading, false, true);
        // Uploads run one after another on a new thread, and doReport is then called from that
        // same thread. With three items where the second fails, the result is "u1,u3".
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileUrlStr = "";
                for (int i = 0; i < getMediaList().size(); i++) {
                    LocalMedia media = getMedia(i);
                    String fileUrl = ApiFactory.getUploader().upload(media.getPath(), "complain");
                    if (TextUtils.isEmpty(fileUrl)) {
                        MLog.i("ansen", "阿里云上传失败");
                    } else {
                        // A comma is added only between successfully uploaded URLs.
                        if (TextUtils.isEmpty(fileUrlStr)) {
                            fileUrlStr += fileUrl;
                        } else {
                            fileUrlStr += "," + fileUrl;
                        }
                    }
                }
                // When media were picked but none uploaded, the toast is shown (on the main
                // thread) and the report is not sent; with no media the report is sent as is.
                if (!getMediaList().isEmpty() && TextUtils.isEmpty(fileUrlStr)) {
                    // The view is touched from the worker thread, so hiding progress and the toast
                    // are posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.hideProgress();
                            view.showToast(R.string.upload_fail);
                        }
                    });
                    return;
                }
                doReport(content, black, fileUrlStr);
            }
        }).start();
    }

    public void previewMedia(int position) {
        view.onMediaClicked(position);
    }

    public LocalMedia getMedia(int position) {
        return mediaList.get(position);
    }

    /**
     * A bad position throws from getMedia before anything changes. The empty state is updated
     * before onMediaRemoved so the view sees the new size.
     */
    public void removeMedia(int position) {
        if (MediaUtils.isVideo(getMedia(position).getMimeType())) {//视频
            maxCount = 6;
        }
        mediaList.remove(position);
        view.showEmptyState(mediaList.isEmpty());
        view.onMediaRemoved(position);
    }


    public void doReport(String content, int black, String fileUrlStr) {
        String userId = "";
        String fid = "";
        // A family report sends family_id and an empty user_id; any other source sends user_id and
        // an empty family_id. Both keys are always present.
        if (TextUtils.equals(userForm.getFrom(), "report_family")) {
            fid = userForm.getFamily_id();
        } else {
            userId = String.valueOf(userForm.getUserid());
        }

        HashMap<String, String> paramMap = new HashMap<>();
        if (userForm.getForm() != null && !userForm.getForm().isEmpty()) {
            // Form entries go in first, so the fixed keys below overwrite any form entry with the
            // same name. complain_type is overwritten only when a type with a non-empty code is
            // selected.
            for (Map.Entry<String, String> entry : userForm.getForm().entrySet()) {
                paramMap.put(entry.getKey(), entry.getValue());
            }
        }
        if (getSelectedType() != null && !TextUtils.isEmpty(getSelectedType().getCode())) {
            paramMap.put("complain_type", getSelectedType().getCode());
        }

        paramMap.put("user_id", String.valueOf(userId));
        paramMap.put("family_id", String.valueOf(fid));
        paramMap.put("content", content);
        paramMap.put("black", String.valueOf(black));
        paramMap.put("file_oss_url", fileUrlStr);
        paramMap.put("report_mobile", reportMobile);

        reportModel.report(paramMap, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                view.requestDataFinish();
                // When handleProtocol accepts the reply, its reason is shown as a toast, and the
                // screen closes only on no error. A null reply shows the server failure toast
                // instead.
                if (handleProtocol(protocol, true)) {
                    view.showToast(protocol.getError_reason());
                    if (protocol.isErrorNone()) {
                        view.finishView();
                    }
                } else {
                    if (protocol == null) {
                        view.showToast(R.string.access_server_fail);
                    }
                }
            }
        });
    }

    public void selectComplainType(int position) {
        // Every option is cleared before one is set, so an out-of-range position throws after all
        // selections are already gone.
        for (ReportOption r : complainTypes) {
            r.setSelected(false);
        }
        complainTypes.get(position).setSelected(true);
    }

    public void setUserForm(UserForm userForm) {
        this.userForm = userForm;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
