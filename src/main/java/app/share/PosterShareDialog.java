/*
 * Shows a share dialog with a poster tab and a link tab, loads share data through SharePresenter,
 * and sends the chosen content to WeChat, WeChat moments, QQ or the gallery. onShareDataLoaded
 * stores posters and links and selects a tab. That tab's setup swaps the single RecyclerView
 * between a snapping horizontal poster pager and a vertical InviteLinkAdapter list. A share or
 * save click runs generatePoster, which captures the visible card's invitation code view, decodes
 * its QR code and downloads the poster image. The download callback merges these into posterBitmap
 * before saving or sharing. Link shares continue through WechatShareTask, ShareBitmapCallback and
 * ShareBitmapRunnable.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import c.m.m.share.R;

import app.base.ImagePresenter;
import app.chat.ui.ChatViewUtil;
import app.thread.AppExecutors;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;
import app.qq.QqShareHelper;
import app.wechat.WeChatManager;

import com.app.dialog.BaseDialog;
import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.PostersShare;
import com.app.util.DisplayHelper;
import com.app.util.FileUtil;
import com.app.util.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享弹窗
 */
public class PosterShareDialog extends BaseDialog implements ShareDataView{

    public SharePresenter presenter;
    public LinearLayoutManager posterLayoutManager;
    public LinearLayoutManager linkLayoutManager;
    //切换的TAB
    public int selectedIndex = 1;
    /**
     * Replaced on each poster-tab setup; attaching it requires the fling listener to be cleared
     * first, which setupPosterList does.
     */
    public PagerSnapHelper snapHelper;

    public QqShareHelper qqShareApi;
    public WeChatManager wechatShareApi;
    public ImagePresenter bitmapLoader;
    public List<PostersShare> posters;
    public List<InviteShare> links;
    /**
     * Last merged poster. The QQ and WeChat share steps read it, and generatePoster returns it, so
     * it can still hold an earlier poster while a new merge is pending.
     */
    public Bitmap posterBitmap = null;
    public TextView friendButton;
    public TextView wechatButton;
    public TextView qqButton;
    public TextView emptyView;
    public TextView selectOneView;
    public TextView selectTwoView;
    public TextView selectThreeView;
    public InviteLinkAdapter linkAdapter;
    /**
     * Maps tab indices 0, 1 and 2 to the three tab views; selectTabAt walks it to mark one tab
     * selected and the rest unselected.
     */
    public Map<Integer, View> tabViews;
    public RecyclerView recyclerView;
    /**
     * Whole loaded payload; getCurrentShareLink returns a link only once this is set.
     */
    public InviteShareP inviteData;
    /**
     * One listener for every button, dispatched by view id. The generatePoster flags are
     * (save-or-share, friend, QQ): WeChat passes (true, false, false), friend (true, true, false),
     * QQ (true, false, true) and save (false, false, false). QQ and save first ask for storage
     * permission, and the denial callbacks are empty, so a refusal changes nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.tv_share_to_wechat) {
                generatePoster(true, false, false);
            } else if (v.getId() == R.id.tv_share_to_friend) {
                MLog.i("zyc", "tv_share_to_friend");
                generatePoster(true, true, false);
            } else if (v.getId() == R.id.tv_share_to_qq) {
                PermissionHelper.getInstance3(). requestStorage(new PermissionCallback() {


                    @Override
                    public void onForceDenied(int requestCode) {

                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedList) {

                    }

                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        generatePoster(true, false, true);
                    }
                }, true);
            } else if (v.getId() == R.id.tv_select_one) {
                selectTabAt(0);
            } else if (v.getId() == R.id.tv_select_two) {
                selectTabAt(1);
            } else if (v.getId() == R.id.tv_select_three) {
                selectTabAt(2);
            } else if (v.getId() == R.id.tv_share_save) {
                PermissionHelper.getInstance3(). requestStorage(new PermissionCallback() {

                    @Override
                    public void onForceDenied(int requestCode) {

                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedList) {

                    }

                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        generatePoster(false, false, false);
                    }
                }, true);
            }
        }
    };

    /**
     * The dialog fills the screen width and wraps its height. Data arrives later in
     * onShareDataLoaded, which picks the first tab, so no list is attached before then.
     */
    public PosterShareDialog(Activity context, String channelId) {
        super(context, R.style.bottom_dialog);

        setContentView(R.layout.dialog_share_poster_layout_cmm);
        tabViews = new HashMap<>();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;   //盖满屏幕
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;  //自适应内容
        dialogWindow.setAttributes(p);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.rv_select);
        wechatButton = findViewById(R.id.tv_share_to_wechat);
        friendButton = findViewById(R.id.tv_share_to_friend);
        qqButton = findViewById(R.id.tv_share_to_qq);
        selectOneView = findViewById(R.id.tv_select_one);
        selectTwoView = findViewById(R.id.tv_select_two);
        selectThreeView = findViewById(R.id.tv_select_three);
        emptyView = findViewById(R.id.tv_share_empty);
        tabViews.put(0, selectOneView);
        tabViews.put(1, selectTwoView);
        tabViews.put(2, selectThreeView);
        qqButton.setOnClickListener(clickListener);
        wechatButton.setOnClickListener(clickListener);
        friendButton.setOnClickListener(clickListener);
        selectOneView.setOnClickListener(clickListener);
        selectTwoView.setOnClickListener(clickListener);
        selectThreeView.setOnClickListener(clickListener);
        findViewById(R.id.tv_share_save).setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        showProgress();
        presenter.loadShareInfo(channelId);
    }

    /**
     * Static accessor that ShareBitmapRunnable uses to reach the WeChat manager created in
     * shareToWechat.
     */
    public static WeChatManager getWechatShareApi(PosterShareDialog dialog) {
        return dialog.wechatShareApi;
    }

    /**
     * Returns the view's own drawing cache; generatePoster copies it before keeping it for the
     * delayed merge.
     */
    public Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Returns the link at the adapter's selected position, or link 0 when that position is past
     * the end (e.g. selected 3 with two links gives link 0). It returns null unless the link list
     * is set up, shows a fully visible row and data has loaded; shareToWechat reads null as no
     * link to share.
     */
    public InviteShare getCurrentShareLink() {
        if (linkLayoutManager != null && linkLayoutManager.findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
            MLog.i("zyc", "layoutManagerUrl");
            if (linkAdapter != null && inviteData != null) {
                int dataIndex = 0;

                dataIndex = linkAdapter.getSelectedPosition() > links.size() - 1 ? 0 : linkAdapter.getSelectedPosition();

                InviteShare dataUrl = links.get(dataIndex);return dataUrl;
            }
        }
        return null;
    }

    /**
     * Index 0 builds the link list and 1 the poster pager; any other index marks its tab but sets
     * up no list.
     */
    public void onTabSelected(int itemId) {
        if (itemId == 0) {
            setupLinkList();
        } else if (itemId == 1) {
            setupPosterList();
        }
    }

    /**
     * With no posters it switches to the link tab and hides the poster tab, and attaches no poster
     * adapter.
     */
    public void setupPosterList() {
        if (posters == null || posters.isEmpty()) {
            if (selectTwoView != null) {
                selectTabAt(0);
                selectTwoView.setVisibility(View.GONE);
            }
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // Hides the empty hint that setupLinkList may have shown.
        emptyView.setVisibility(View.GONE);
        // Drops any earlier listeners. The fling listener must be null because
        // PagerSnapHelper.attachToRecyclerView throws if one is already set, for example from an
        // earlier poster setup.
        recyclerView.clearOnScrollListeners();
        recyclerView.setOnFlingListener(null);
        recyclerView.setAdapter(new PosterAdapter(getContext(), posters));
        posterLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(posterLayoutManager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Shrinks cards away from a focus line down to 90% height. With a 1000px list and 600px
        // cards, position is (1000 - 600) / 2.5 = 160. A card at left -140 gets (160 + 140) / 600
        // = 0.5, so scale 0.95; a left edge below -440 gives 0.9. To the right, a card at left 540
        // gets (840 - 540) / 600 = 0.5, so scale 0.95, and a card at 240 keeps full height.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = recyclerView.getChildCount();
                // The first child's width is used for every card when placing the focus line.
                int fistWidth = recyclerView.getChildAt(0).getWidth();
                int position = (int) ((recyclerView.getWidth() - fistWidth) / 2.5);
                for (int i = 0; i< childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    if (childAt.getLeft() <= position) {
                        float targetPercent = 0;
                        if (childAt.getLeft() >= (position -childAt.getWidth())) {
                            targetPercent = ((position -childAt.getLeft() )*1.0f / childAt.getWidth() * 1.0f);
                        } else {
                            targetPercent = 1;
                        }
                        childAt.setScaleY(1.0f - (0.1f * targetPercent));
                    } else {
                        float targetPercent = 0;
                        if (childAt.getLeft() <= (recyclerView.getWidth() - position)) {
                            targetPercent = ((recyclerView.getWidth() - position -childAt.getLeft() )*1.0f / childAt.getWidth() * 1.0f);
                        }
                        childAt.setScaleY(0.9f + (0.1f * targetPercent));
                    }
                }
            }
        });
    }

    public void setTabTextColor(View textView, boolean isSeected) {
        if (textView == null) {
            return;
        }
        TextView tabButton = (TextView) textView;
        if (isSeected) {
            tabButton.setTextColor(Color.parseColor("#FFF93A7C"));
        } else {
            tabButton.setTextColor(Color.parseColor("#FFB3B3B3"));
        }
    }

    /**
     * Saves posterBitmap to the image cache directory, then shares that file path to QQ on the
     * disk IO executor and dismisses. A missing QQ app dismisses with a toast. A missing bitmap or
     * a failed save only shows a toast and keeps the dialog open.
     */
    public final void shareImageToQq() {
        if (qqShareApi == null) {
            qqShareApi = QqShareHelper.getInstance(getContext());
        }

        if (!qqShareApi.isInstalled()) {
            showToast(R.string.qq_uninstalled);
            dismiss();
            return;
        } else {
            ShareB share = new ShareB();
            if (posterBitmap == null) {
                showToast("出错了，一会儿再试试吧～");
                return;
            }
            String savePath = ChatViewUtil.saveBitmapToDir(posterBitmap, FileUtil.getImageCachePath());
            if (savePath != null) {
                share.setShareImg(true);
                share.setIcon(savePath);
                AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        qqShareApi.shareToQq(share);
                        dismiss();
                    }
                });
            } else {
                showToast("出错了，一会儿再试试吧～");
            }
        }
    }

    /**
     * Marks the tab at position as selected, raises and colours it, and runs onTabSelected for it,
     * resetting every other tab. An unknown position leaves all tabs unselected and sets up no
     * list.
     */
    public final void selectTabAt(int position) {
        if (tabViews == null) {
            return;
        }
        for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
            if (entry.getKey() == position) {
                setViewSelected(entry.getValue(), true);
                bringViewToFront(entry.getValue());
                setTabTextColor(entry.getValue(), true);
                onTabSelected(entry.getKey());
            } else {
                setViewSelected(entry.getValue(), false);
                setTabTextColor(entry.getValue(), false);
            }
        }
    }

    public final void bringViewToFront(View v) {
        if (v == null) {
            return;
        }
        v.bringToFront();
    }

    @Override
    public synchronized void dismiss() {
        if (wechatShareApi != null) {
            wechatShareApi.release();
            wechatShareApi = null;
        }
        if (bitmapLoader != null) {
            bitmapLoader.onDestroy();
            bitmapLoader = null;
        }
        super.dismiss();
    }

    public final void setViewSelected(View v, boolean isSelected) {
        if (v == null) {
            return;
        }
        v.setSelected(isSelected);
    }


    /**
     * Builds a fresh adapter, so the selection resets to row 0 on each switch to this tab.
     * Clearing the scroll and fling listeners removes the poster scaling and snapping. An empty
     * list or missing RecyclerView only shows the empty hint.
     */
    public void setupLinkList() {
        if (links== null || links.isEmpty() || recyclerView == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.clearOnScrollListeners();
        recyclerView.setOnFlingListener(null);
        linkAdapter = new InviteLinkAdapter(getContext(), links);
        recyclerView.setAdapter(linkAdapter);
        linkLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linkLayoutManager);
    }

    /**
     * Makes a poster twice as wide as the code view, scaling the top image to that width at its
     * aspect ratio. The QR is drawn as a centred square a quarter of that width, 20dp above the
     * code strip at the bottom. Example: a 300x60 code view and a 750x1334 top image give a
     * 600x1067 result, the QR spanning x 225 to 375, and the code spanning x 150 to 450 in the
     * last 60px. Any null input returns null.
     */
    public Bitmap mergePosterBitmaps(Bitmap topBitmap, Bitmap bottomBitmap, Bitmap textViewBitmap) {
        if (topBitmap == null || bottomBitmap == null || textViewBitmap == null) {
            return null;
        }
        int topHeight = topBitmap.getHeight();
        int topWidth = topBitmap.getWidth();
        int bottomHeight = bottomBitmap.getHeight();
        int bottomWidth = bottomBitmap.getWidth();
        int textViewHeight = textViewBitmap.getHeight();
        int textViewWidth = textViewBitmap.getWidth();
        int targetWidth = textViewWidth * 2;
        int targetHeight = topHeight * textViewWidth * 2 / topWidth;
        // Multiplying and dividing by targetWidth leaves textViewHeight, so the code strip keeps
        // its captured height.
        int textTargetHeight = textViewHeight * targetWidth / targetWidth;
        // 创建一个新的Bitmap
        Bitmap combinedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        // 创建Canvas并绘制三张图片
        android.graphics.Canvas canvas = new android.graphics.Canvas(combinedBitmap);
        Paint paint1 = new Paint();
        paint1.setDither(true); // 设置抖动
        paint1.setFilterBitmap(true); // 设置双线性过滤

        Rect srcRect1 = new Rect(0, 0, topWidth, topHeight);
        Rect dstRect1 = new Rect(0, 0, targetWidth, targetHeight);
        canvas.drawBitmap(topBitmap, srcRect1, dstRect1, paint1);
        canvas.drawBitmap(bottomBitmap, new Rect(0, 0, bottomWidth, bottomHeight), new Rect(targetWidth/2 - targetWidth/8, targetHeight - textTargetHeight - DisplayHelper.dp2px(20) - targetWidth/4, targetWidth/2 + targetWidth/8, targetHeight - textTargetHeight - DisplayHelper.dp2px(20)), paint1);
        canvas.drawBitmap(textViewBitmap, new Rect(0, 0, textViewWidth, textViewHeight), new Rect(targetWidth/2 - textViewWidth/2, targetHeight - textTargetHeight, targetWidth/2 + textViewWidth/2, targetHeight), paint1);
        return combinedBitmap;
    }

    /**
     * Creates the presenter once but replaces bitmapLoader with a new ImagePresenter on every
     * call.
     */
    @Override
    public SharePresenter getReleasable() {
        if (presenter == null) {
            presenter = new SharePresenter(this);
        }
        bitmapLoader = new ImagePresenter();
        return presenter;
    }

    /**
     * Stores the payload and selects selectedIndex, which starts at the poster tab; with no
     * posters, setupPosterList falls back to the link tab. A failure toast appears only when both
     * lists are empty, and a null payload returns silently.
     */
    @Override
    public void onShareDataLoaded(InviteShareP dataP) {
        inviteData = dataP;
        if (inviteData == null) {
            return;
        }
        posters = inviteData.getPosters();
        links = inviteData.getLinks();
        if (posters== null || posters.isEmpty()) {
            if (links== null || links.isEmpty()) {
                showToast("获取分享数据失败");
                return;
            }

        }
        selectTabAt(selectedIndex);
    }

    // 分享到微信
    public final void shareToWechat(boolean isFriend) {

        // isFriend is passed to setMements. If WeChat is missing, or there is neither a link nor a
        // poster, the dialog dismisses with a toast. A poster is shared as an image at once. If a
        // link also exists, the same ShareB is switched to a web page, and WechatShareTask loads
        // its icon before sharing.
        if (wechatShareApi == null) {
            wechatShareApi = WeChatManager.getInstance(getContext());
        }

        if (!wechatShareApi.isInstalled()) {
            showToast(R.string.micro_channel_installed);
            dismiss();
            return;
        }

        InviteShare url = getCurrentShareLink();
        if (url == null && posterBitmap == null) {
            showToast("出错了，一会儿再试试吧～");
            dismiss();
            return;
        }
        ShareB share = new ShareB();
        share.setMements(isFriend);
        if (posterBitmap != null) {
            share.setShareImg(true);
            share.setImg_bitmap(posterBitmap);
            // 分享到微信
            wechatShareApi.shareImage(share);
            dismiss();
        }
        if (url != null) {
            share.setShareImg(false);
            share.setTitle(url.getTitle());
            share.setUrl(url.getDownload_url());
            share.setContent(url.getSlogan());
            share.setIcon(url.getIcon_url());

            AppExecutors.getInstance().getNetworkIO().execute(new WechatShareTask(this,
                    url, share, isFriend));
        }
    }

    /**
     * isSaveOrShare false saves to the gallery; otherwise isQq chooses QQ over WeChat. The real
     * work finishes in the download callback, so the return value is the posterBitmap from before
     * this call. Each early exit hides progress and returns that same value.
     */
    public Bitmap generatePoster(boolean isSaveOrShare, boolean isFriend, boolean isQq) {

        showProgress();
        if (posterLayoutManager == null || posterLayoutManager.findFirstCompletelyVisibleItemPosition() == RecyclerView.NO_POSITION) {
            hideProgress();
            return posterBitmap;
        }
        if (posters == null || posters.size() <= 0) {
            hideProgress();
            return posterBitmap;
        }
        int targetIndex = 0;

        // Uses the last fully visible card; an index beyond posters.size() falls back to 0.
        if (posterLayoutManager.findLastCompletelyVisibleItemPosition() > posters.size()) {
            targetIndex = 0;
        } else {
            targetIndex = posterLayoutManager.findLastCompletelyVisibleItemPosition();
        }
        View pView = posterLayoutManager.findViewByPosition(targetIndex);
        if (pView == null) {
            hideProgress();
            return posterBitmap;
        }
        View invitationCodeView = pView.findViewById(R.id.tv_invitation_code);

        Bitmap textViewBmp = captureView(invitationCodeView) ;
        // Copies the cache into a separate mutable ARGB_8888 bitmap, because the merge runs later
        // in the callback.
        textViewBmp = textViewBmp.copy(Bitmap.Config.ARGB_8888, true);
        // Only a value with exactly one comma yields a QR bitmap, decoded from the part after it.
        // Otherwise the QR stays null, mergePosterBitmaps returns null and posterBitmap becomes
        // null.
        String[] split = posters.get(targetIndex).getQrcode_url().split(",");
        Bitmap decodeQrBitmap = null;
        if (split.length == 2) {
            decodeQrBitmap = ChatViewUtil.decodeBase64Bitmap(split[1]);
        }
        final Bitmap finalQrBitmap = decodeQrBitmap;
        final Bitmap finalTextViewBmp = textViewBmp;
        // Downloads the poster without caching; the merge and the chosen action both run inside
        // this callback.
        bitmapLoader.loadBitmapNoCache(posters.get(targetIndex).getPoster_url(), new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                if (bitmap == null) {
                    hideProgress();
                    showToast("出错了，一会儿再试试吧～");
                    return;
                }
                posterBitmap = mergePosterBitmaps(bitmap, finalQrBitmap, finalTextViewBmp);
                hideProgress();
                if (!isSaveOrShare) {
                    if (posterBitmap != null && ChatViewUtil.saveBitmapToGallery(posterBitmap)) {
                        showToast("保存成功");
                    } else {
                        showToast("保存失败");
                    }
                } else {
                    if (isQq) {
                        shareImageToQq();
                    } else {
                        shareToWechat(isFriend);
                    }
                }
            }
        });
        return posterBitmap;
    }

}
