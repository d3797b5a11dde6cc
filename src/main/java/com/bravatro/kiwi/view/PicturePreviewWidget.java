/*
 * Shows a full-screen pager of pictures with a counter, a like button and an accost button.
 * onCreateContent inflates the layout and builds the pager and gesture detector. onAfterCreate
 * then calls loadParam to read the DynamicMediaRequest and feeds the adapter either the album list
 * or the plain URL array, depending on hasAlbumData. Page changes refresh currentPosition, the
 * counter, the like state and the buttons. A like goes out through ChatPresenter and comes back in
 * onImageUploaded, and flings set moveDirection, which onPageScrolled reads to leave the preview
 * after a swipe past the last page of a dynamic.
 */
package com.bravatro.kiwi.view;

import app.base.BasePresenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Album;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.bravatro.kiwi.R;

import java.util.List;

import app.ui.adapter.PhotoPreviewAdapter;
import app.callback.UploadView;
import app.ui.NormalClickListener;
import presenter.ChatPresenter;
import media.DynamicMediaRequest;
import svga.SvgaCallback;
import transformer.ZoomOutPageTransformer;

/**
 * 静态图片预览
 */
public class PicturePreviewWidget extends BaseWidget implements UploadView, GestureDetector.OnGestureListener {

    /**
     * Pager data and the per-page source of like flag and count, but only when hasAlbumData is
     * true; may be null.
     */
    public List<Album> albums;
    /**
     * Pager data when there is no album data, copied from the request's list in loadParam; stays
     * null if the request has none.
     */
    public String[] imageUrls;

    /**
     * Index of the visible page: it starts at the request's position and is then kept in step by
     * onPageSelected, so likes apply to the page on screen.
     */
    public int currentPosition = 0;
    /**
     * Set in onAfterCreate to the size of whichever data set the adapter received; the last page
     * is pageCount - 1.
     */
    public int pageCount = 0;              //总共有多少页
    /**
     * 0 means no direction, 1 a leftward fling (toward a next page) and 2 a rightward one; written
     * only through setMoveDirection.
     */
    public int moveDirection = 0;            //当前手指移动的方向

    public String fromSource;    //从哪里来
    public DynamicMediaRequest previewParam;
    public ViewPager2 pager;

    public ChatPresenter presenter;


    /**
     * Carries the like outcome back to the caller with result code 200 when the preview is not in
     * album mode.
     */
    public Intent resultIntent;

    public SVGAImageView accostSvga;


    public GestureDetector gestureDetector;

    public PicturePreviewWidget(Context context) {
        super(context);
    }

    public PicturePreviewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicturePreviewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void setMoveDirection(int direction) {
        // Writes only while the last page is showing, so on page 2 of 5 both the reset to 0 and
        // any direction from onFling are dropped.
        if (this.currentPosition == pageCount - 1) {//只有在最后一页时，moveDirection才等于direction
            this.moveDirection = direction;
        }
    }


    private void setViewText(int currentPosition) {
        // Album mode reads the like flag and count from the entry at this position, with a bounds
        // check; other modes show the request's single like state on every page. Example: position
        // 2 of 5 albums shows "3/5".
        if (this.hasAlbumData()) {
            setText(R.id.tv_top_title, (currentPosition + 1) + "/" + albums.size());
            if (currentPosition < albums.size() && currentPosition >= 0) {
                setSelected(R.id.iv_like, albums.get(currentPosition).isIs_like());
                setText(R.id.tv_preview_like, albums.get(currentPosition).getLike_num());
            }

        } else {//其他只显示一下就好
            // Returns before any request field or imageUrls is read.
            if (previewParam == null)
                return;
            setSelected(R.id.iv_like, previewParam.isLike());
            setText(R.id.tv_preview_like, String.valueOf(previewParam.getLikeNum()));
            setText(R.id.tv_top_title, (currentPosition + 1) + "/" + imageUrls.length);
        }
    }

    /**
     * 播放点赞动画
     */
    public final void playLikeAnimation() {
        // Hides the like icon while the SVGA plays, and onFinished shows it again as selected; if
        // the SVGA view is missing, the icon is left untouched.
        SVGAImageView svga = findViewById(R.id.svga_like);
        AnsenImageView likeIcon = findViewById(R.id.iv_like);
        if (svga == null) {
            return;
        }
        likeIcon.setSelected(false);
        likeIcon.setVisibility(INVISIBLE);
        svga.setCallback(new SvgaCallback() {
            @Override
            public void onStep(int currentFrame, double percentage) {
            }

            @Override
            public void onFinished() {
                likeIcon.setVisibility(VISIBLE);
                likeIcon.setSelected(true);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {
            }
        });
        // A single loop, so onFinished runs once and restores the icon.
        svga.setLoops(1);
        svga.applySource("svag_preview_like.svga");
    }

    //控制Button的显示或隐藏
    public final void updateButtons(int positon) {
        // An album entry with an empty id hides both accost and like; a position past the end of
        // albums is treated like an entry with an id.
        if (albums != null && positon < albums.size() && albums.get(positon) != null && TextUtils.isEmpty(albums.get(positon).getId())) {
            this.setVisibility(R.id.rl_accost, GONE);
            this.setVisibility(R.id.rl_preview_like, GONE);
        } else {
            // In every other case like is shown, and accost is shown only when the previewed user
            // differs from the current user.
            this.setVisibility(R.id.rl_preview_like, VISIBLE);
            if (previewParam.getUserId() == this.presenter.getCurrentUser().getId()) {//自己不能搭讪
                this.setVisibility(R.id.rl_accost, GONE);
            } else {
                this.setVisibility(R.id.rl_accost, VISIBLE);
            }
        }
    }

    @Override
    public void addViewAction() {
        // Routes page changes and the three tappable areas to the shared listeners defined below.
        this.pager.registerOnPageChangeCallback(pageChangeCallback);
        this.setViewOnClick(R.id.rl_preview_like, clickListener);
        this.setViewOnClick(R.id.iv_top_back, clickListener);
        this.setViewOnClick(R.id.rl_accost, clickListener);
    }

    //点赞成功的处理
    @Override
    public void onImageUploaded(String url, int position) {
        // The url argument carries the new like count from the presenter.
        previewParam.setLike(true);
        // An all-digit url is taken as the count, and anything else adds one to the local count.
        // Example: "12" sets 12, while an empty url with a count of 7 gives 8.
        previewParam.setLikeNum(!TextUtils.isEmpty(url) && TextUtils.isDigitsOnly(url) ? Integer.parseInt(url) : previewParam.getLikeNum() + 1);

        // Album mode updates the entry at the liked position, so setViewText shows the new state
        // when that page is selected again.
        if (this.hasAlbumData()) {
            albums.get(position).setLike_num(url);
            albums.get(position).setIs_like(true);
        } else {
            // Otherwise the result is put on the hosting activity with the adapter position, so
            // the caller can update its own list item.
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            resultIntent.putExtra("ADAPTER_POSITION", previewParam.getAdapterPosition());
            resultIntent.putExtra("LIKE_NUM", previewParam.getLikeNum());
            resultIntent.putExtra("IS_LIKE", previewParam.isLike());
            MLog.i("zyc", " mActivity.setResult(200, intent)");
            mActivity.setResult(200, resultIntent);
        }

        // Marks the count selected and writes it, then starts the animation, which selects the
        // icon when it ends.
        AnsenTextView textView = findViewById(R.id.tv_preview_like);
        if (textView != null) {
            textView.setSelected(true);
        }
        this.setText(R.id.tv_preview_like, String.valueOf(previewParam.getLikeNum()));
        playLikeAnimation();

    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter lazily with this widget as its view. loadParam and the click
        // handlers use the presenter field directly, so they depend on it existing first.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    /**
     * 点击事件
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            // Like sends the visible page index to the presenter, whose result returns through
            // onImageUploaded.
            if (id == R.id.rl_preview_like) {
                presenter.likePicture(currentPosition);
            } else if (id == R.id.rl_accost) {//点击打招呼
                presenter.accost();
            } else if (id == R.id.iv_top_back) {
                finish();
            }
        }
    };


    /**
     * ViewPager滑动监听
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            /*
             * 来自动态时，本页面已到达最后一页：
             * position为最后一页(pageCount-1), positionOffset, positionOffsetPixels全为0
             * 且手指向左滑动(moveDirection == 1)
             */
            if (previewParam != null && TextUtils.equals(previewParam.getFrom(), "from_dynamic")
                    && position == pageCount - 1 && positionOffset == 0
                    && positionOffsetPixels == 0 && moveDirection == 1) {
                // Cleared before acting so that repeated settled-scroll callbacks on the last page
                // do not trigger the exit again.
                moveDirection = 0;
                // Either closes the preview or opens the owner's detail page for the request's
                // user id.
                if (previewParam.isFinishSelf()) {
                    finish();
                } else {
                    presenter.getRouter().getRouter().openUserDetail(previewParam.getUserId());
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Must be updated before updateButtons and setViewText, which read the new page.
            currentPosition = position;

            SVGAImageView svga = findViewById(R.id.svga_like);
            svga.pendingRunnable();
            updateButtons(position);
            setViewText(currentPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Passed to the adapter so that tapping a picture closes the preview.
     */
    public PhotoPreviewAdapter.PreviewClickListener closeListener = new PhotoPreviewAdapter.PreviewClickListener() {
        @Override
        public void onPreviewClick() {
            finish();
        }
    };

    /**
     * 从上一个页面获取数据
     */
    public final void loadParam() {
        DynamicMediaRequest param = null;
        try {
            // A request of another type makes the cast throw, and the preview closes.
            param = (DynamicMediaRequest) getParam();
            previewParam = param;
        } catch (Exception ex) {
            finish();
            return;
        }
        if (previewParam == null || previewParam.isEmpty()) {//没有传过来数据
            finish();
            return;
        }
        // Uses the presenter field directly, so getPresenter must already have created it.
        presenter.setParam(previewParam);
        this.albums = previewParam.getAlbums();
        // A missing list stays null, which makes onAfterCreate close the preview outside album
        // mode.
        this.imageUrls = previewParam.getImageUrls() == null ? null : previewParam.getImageUrls().toArray(new String[0]);
        this.currentPosition = previewParam.getPosition();
        this.fromSource = previewParam.getFrom();

        //当前图片不是网络图片时隐藏搭讪和点赞
        if (albums != null && albums.size() > 0 && albums.size() > currentPosition) {
            // Checks only the starting page: any file URL not beginning with "http" hides both
            // accost and like.
            if (!albums.get(currentPosition).getFile_url().startsWith("http")) {
                this.setVisibility(R.id.rl_accost, GONE);
                this.setVisibility(R.id.rl_preview_like, GONE);
            }
        }

        if (previewParam.getUserId() == this.presenter.getCurrentUser().getId()) {//自己不能搭讪
            this.setVisibility(R.id.rl_accost, GONE);
        } else {
            this.setVisibility(R.id.rl_accost, VISIBLE);
        }

    }

    /**
     * 是否有相册数据
     */
    public final boolean hasAlbumData() {
        // True only for the "from_album" source with a non-empty album list; every other source
        // pages through imageUrls.
        if ("from_album".equals(fromSource)) {
            if (previewParam == null || previewParam.getAlbums() == null || previewParam.getAlbums().isEmpty()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // If loadParam finished early, previewParam and imageUrls are still null, so the branch
        // below reaches the null imageUrls check and returns.
        loadParam();
        if (this.hasAlbumData()) {
            if (previewParam.getAlbums() == null) {
                finish();
                return;
            }
            this.pager.setAdapter(new PhotoPreviewAdapter(previewParam.getAlbums(), closeListener));
            pageCount = previewParam.getAlbums().size();
        } else {
            if (imageUrls == null) {
                finish();
                return;
            }
            this.pager.setAdapter(new PhotoPreviewAdapter(imageUrls, closeListener));
            pageCount = imageUrls.length;
        }

        // Jumps to the start page without animation, and the counter and like state for that page
        // are drawn right after.
        this.pager.setCurrentItem(currentPosition, false);
        setViewText(currentPosition);

        //搭讪svga
        if (accostSvga != null) {
            accostSvga.applySource("svga_userdetail_accost_heart.svga");
        }
    }

    @Override
    public void onCreateContent() {
        // Looks up the views that onAfterCreate and addViewAction use, so those depend on this
        // having run.
        loadLayout(R.layout.widget_picature_preview);
        AnsenTextView textView = findViewById(R.id.tv_preview_like);
        accostSvga = findViewById(R.id.svga_preview_accost);
        this.pager = findViewById(R.id.preview_pager);
        this.pager.setPageTransformer(new ZoomOutPageTransformer());
        resultIntent = new Intent();
        gestureDetector = new GestureDetector(getContext(), this);//第一个参数是上下文，第二个参数时listener监听类
        MLog.i("zalbert", "onCreateContent");
    }


    //触摸事件交给手势检测器处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each listener method below returns false, so the detector never reports a touch as
        // handled and the pager keeps receiving every gesture; the detector only observes flings.
        return gestureDetector.onTouchEvent(ev);
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float x1 = e1.getX();
        float y1 = e1.getY();

        float x2 = e2.getX();
        float y2 = e2.getY();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1, y1, x2, y2, difX, difY;
        x1 = e1.getX();
        y1 = e1.getY();
        x2 = e2.getX();
        y2 = e2.getY();
        // difX is positive when the finger moved left, and difY is positive when it moved down.
        // Example: x 400 to 300 gives difX 100 > 50, so direction 1 is kept if the last page is
        // showing.
        difX = x1 - x2;
        difY = y2 - y1;

        // Clears a previous direction before the new fling is judged, again only on the last page.
        setMoveDirection(0);

        if (difX > 50 && Math.abs(velocityX) > 0) {
            setMoveDirection(1);
        } else if (difX < -50 && Math.abs(velocityX) > 0) {
            this.setMoveDirection(2);
        } else if (difY > 50 && Math.abs(velocityX) > 0) {
            MLog.i("zalbert", "向下滑动2");
            finish();
        } else if (difY < 50 && Math.abs(velocityX) > 0) {
            MLog.i("zalbert", "向上滑动2");
        }
        return false;

    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }
}
