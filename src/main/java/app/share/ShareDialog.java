/*
 * Bottom-sheet share dialog driven by a ShareParam. A "live" type gets its own layout, and the
 * presenter loads share data for the param's type and id. After one link is picked, WeChat shares
 * run ShareImageTask on the network executor and finish in a main-thread callback, and QQ shares
 * post straight to the main thread. The fourth button passes shareParam to the presenter's data
 * store and closes. dismiss releases the WeChat helper and image presenter so later shares
 * recreate them.
 */
package app.share;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import c.m.m.share.R;

import com.app.dialog.BaseDialog;
import com.app.model.ShareB;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.ShareParam;

import app.base.ImagePresenter;
import app.thread.AppExecutors;
import app.qq.QqShareHelper;
import app.wechat.WeChatManager;

import java.util.Random;

public class ShareDialog extends BaseDialog implements app.share.ShareDataView {
    public SharePresenter presenter;
    /**
     * Set by onShareDataLoaded. ShareImageTask reads its icon URL when it runs.
     */
    public InviteShare shareInfo;
    public ShareParam shareParam;
    public WeChatManager wechatShareHelper;
    public QqShareHelper qqShareHelper;
    public ImagePresenter imageCache;

    public ShareDialog(Activity activity, ShareParam param) {
        super(activity, R.style.bottom_dialog);
        shareParam = param;
        // Comparing from the literal means a null type simply takes the other layout.
        if ("live".equals(param.getType())) {
            setContentView(R.layout.dialog_share_live_cmm);
        } else {
            setContentView(R.layout.dialog_share_family_cmm);
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.tv_share_to_wechat).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_to_wechat_friend).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_to_qq).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_to_friends).setOnClickListener(clickListener);
        showProgress();
        // The param's id is sent as the room id. The presenter needs to exist at this point, and
        // getReleasable is where it is created.
        presenter.loadShare(param.getType(), param.getId());
    }

    @Override
    public SharePresenter getReleasable() {
        // The presenter is made once, but every call installs a new ImagePresenter.
        if (presenter == null) presenter = new SharePresenter(this);
        imageCache = new ImagePresenter();
        return presenter;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_share_to_wechat) {
                shareWechat(false);
            } else if (v.getId() == R.id.tv_share_to_wechat_friend) {
                shareWechat(true);
            } else if (v.getId() == R.id.tv_share_to_qq) {
                shareQq();
            } else if (v.getId() == R.id.tv_share_to_friends) {
                // Nothing happens without a param, and the dialog stays open.
                if (shareParam == null) {
                    return;
                }
                presenter.getDataStore().openShareSelect(shareParam);
                dismiss();
            }
        }
    };


    public final void shareWechat(boolean sharefriend) {
        if (wechatShareHelper == null) {
            wechatShareHelper = WeChatManager.getInstance(getContext());
        }
        // Without WeChat installed, the user gets a toast and the dialog closes.
        if (!wechatShareHelper.isInstalled()) {
            showToast(R.string.micro_channel_installed);
            dismiss();
            return;
        }
        final ShareB share = new ShareB();
        share.setMements(sharefriend);
        // Before data loads, the click does nothing after the install check.
        if (shareInfo != null) {
            share.setShareImg(false);
            share.setTitle(shareInfo.getTitle());
            share.setUrl(shareInfo.getDownload_url());
            share.setContent(shareInfo.getSlogan());
            share.setIcon(shareInfo.getIcon_url());
            // The icon download runs off the main thread, and sharing waits for the bitmap.
            AppExecutors.getInstance().networkIO().execute(new ShareImageTask(this, share, sharefriend));
        }
    }

    public final void shareQq() {
        if (qqShareHelper == null) {
            qqShareHelper = QqShareHelper.getInstance(getContext());
        }
        if (!qqShareHelper.isInstalled()) {
            showToast(R.string.qq_uninstalled);
            dismiss();
            return;
        }
        final ShareB share = new ShareB();
        if (shareInfo != null) {
            share.setShareImg(false);
            share.setTitle(shareInfo.getTitle());
            share.setUrl(shareInfo.getDownload_url());
            share.setIcon(shareInfo.getIcon_url());
            share.setContent(shareInfo.getSlogan());
            // QQ shares without a thumbnail, straight on the main thread, and then closes.
            AppExecutors.getInstance().mainThread().execute(new Runnable() {

                @Override
                public void run() {
                    qqShareHelper.shareWebpage(share);
                    dismiss();
                }
            });
        }
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        if (wechatShareHelper != null) {
            wechatShareHelper.release();
            wechatShareHelper = null;
        }
        if (imageCache != null) {
            imageCache.onDestroy();
            imageCache = null;
        }
    }

    @Override
    public void onShareDataLoaded(InviteShareP p) {
        // A missing or empty link list shows a toast and closes the dialog.
        if (p == null || p.getLinks() == null || p.getLinks().isEmpty()) {
            showToast("获取分享数据失败");
            dismiss();
            return;
        }
        // The modulo by size+1 never changes nextInt's result. With 4 links, a draw of 3 stays 3.
        if (p.getLinks().size() > 1) {
            Random random = new Random();
            int index = random.nextInt(p.getLinks().size()) % (p.getLinks().size() + 1);
            shareInfo = p.getLinks().get(index);
        } else if (p.getLinks().size() == 1) {
            shareInfo = p.getLinks().get(0);
        }
    }

}
