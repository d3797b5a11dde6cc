/*
 * Bottom-sheet dialog that loads invite-share data through a SharePresenter and offers six
 * buttons: close, WeChat chat, WeChat moments, QQ, a QR-code dialog, and copy download link.
 * onShareDataLoaded stores the response and picks one link as shareInfo; until then each share
 * button does nothing beyond its install check. A WeChat share runs LinkImageTask on the network
 * executor, and its callback chain shares and dismisses on the main thread. A QQ share posts
 * straight to the main thread. dismiss releases the WeChat helper and image presenter, so the next
 * share creates them again.
 */
package app.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import c.m.m.share.R;

import com.app.dialog.BaseDialog;
import com.app.dialog.GeneralDialog;
import com.app.model.ShareB;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.bean.InviteShare;

import app.base.ImagePresenter;
import app.chat.ui.ChatViewUtil;
import app.thread.AppExecutors;
import app.qq.QqShareHelper;
import app.wechat.WeChatManager;

import java.util.Random;

public class LinkShareDialog extends BaseDialog implements ShareDataView {
    /**
     * Created in getReleasable. The constructor's loadShareInfo call needs it to be non-null by
     * then.
     */
    public SharePresenter presenter;
    /**
     * The one link chosen in onShareDataLoaded. It stays null until data arrives, and
     * LinkImageTask later reads its icon URL.
     */
    public InviteShare shareInfo;
    /**
     * The whole response. The QR-code and copy-link buttons return early while it is null.
     */
    public InviteShareP shareInvite;
    public WeChatManager wechatShareHelper;
    public QqShareHelper qqShareHelper;
    public ImagePresenter imageCache;
    public Activity activity;

    public LinkShareDialog(Activity activity, String type) {
        super(activity, R.style.bottom_dialog);
        setContentView(R.layout.dialog_share_link_layout_cmm);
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

        this.activity = activity;
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_to_wechat).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_to_friend).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_to_qq).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_to_qr_code).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_to_link).setOnClickListener(clickListener);
        // The presenter's callback calls requestDataFinish before it handles the response.
        showProgress();
        presenter.loadShareInfo(type);
    }

    @Override
    public SharePresenter getReleasable() {
        // The presenter is created only once, but a new ImagePresenter replaces imageCache on
        // every call.
        if (presenter == null) presenter = new SharePresenter(this);
        imageCache = new ImagePresenter();
        return presenter;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.tv_share_to_wechat) {
                shareWechat(false);
            } else if (v.getId() == R.id.tv_share_to_friend) {
                shareWechat(true);
            } else if (v.getId() == R.id.tv_share_to_qq) {
                shareQq();
            } else if (v.getId() == R.id.tv_share_to_qr_code) {
                if (shareInvite == null) {
                    return;
                }
                // Takes the second comma-separated field, so the URL must contain at least one
                // comma; "a,b" gives "b".
                String[] split = shareInvite.getQrcode_url().split(",");
                QrCodeShareDialog shareDialog = new QrCodeShareDialog(activity, split[1]);
                shareDialog.show();
            }
            else if (v.getId() == R.id.tv_share_to_link) {
                if (shareInvite == null) {
                    return;
                }
                // An empty download URL copies nothing and shows no dialog.
                if (!TextUtils.isEmpty(shareInvite.getDownload_url())){
                    ChatViewUtil.copyToClipboard(shareInvite.getDownload_url());
                    GeneralDialog dialog = new GeneralDialog(getContext(), "复制成功",
                            "赶快发送给朋友下载赚钱吧", "确定", "", null);
                    dialog.setContentColor(0xFF666666);
                    dialog.show();
                }

            }
        }
    };

    public final void shareWechat(boolean sharefriend) {
        if (wechatShareHelper == null) {
            wechatShareHelper = WeChatManager.getInstance(getContext());
        }
        // Without WeChat installed, the user gets a toast and the dialog closes without sharing.
        if (!wechatShareHelper.isInstalled()) {
            showToast(R.string.micro_channel_installed);
            dismiss();
            return;
        }
        final ShareB share = new ShareB();
        // true means moments. The same flag is also given to LinkImageTask, which passes it to
        // shareWebpage.
        share.setMements(sharefriend);
        // Before share data has loaded, this does nothing and the dialog stays open.
        if (shareInfo != null) {
            share.setShareImg(false);
            share.setTitle(shareInfo.getTitle());
            share.setUrl(shareInfo.getDownload_url());
            share.setContent(shareInfo.getSlogan());
            share.setIcon(shareInfo.getIcon_url());
            // The icon is fetched off the main thread and becomes the thumbnail before the WeChat
            // share is made.
            AppExecutors.getInstance().networkIO().execute(new LinkImageTask(this, share, sharefriend));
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
            // QQ gets no thumbnail bitmap, so it shares at once on the main thread and then
            // closes.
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
        if (p == null || p.getLinks() == null || p.getLinks().isEmpty()) {
            showToast("获取分享数据失败");
            dismiss();
            return;
        }
        shareInvite = p;
        // nextInt(size) already gives 0 to size-1, and the modulo by size+1 keeps it unchanged.
        // For example, with 3 links a draw of 2 stays 2.
        if (p.getLinks().size() > 1) {
            Random random = new Random();
            int index = random.nextInt(p.getLinks().size()) % (p.getLinks().size() + 1);
            shareInfo = p.getLinks().get(index);
        } else if (p.getLinks().size() == 1) {
            shareInfo = p.getLinks().get(0);
        }
    }

}
