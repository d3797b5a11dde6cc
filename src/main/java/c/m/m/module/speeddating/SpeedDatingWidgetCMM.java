/*
 * Full-screen waiting screen for a speed-dating match of type "audio" or "video", passed as the
 * string param. getPresenter lazily creates the presenter and the image loader. onCreateContent
 * inflates and finds the views. onAfterCreate sizes the SVGA view and asks the presenter to load.
 * The presenter answers through showSpeedDating, which fills in text, the background, the
 * scrolling list and the SVGA avatars, and through onCloseRequested. The close button, back key,
 * background button and onCloseRequested each post an EventBus code, and the first three also tell
 * the presenter to leave the match. onDestroy stops the scroller and releases the SVGA view.
 */
package c.m.m.module.speeddating;

import app.ui.NormalClickListener;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import c.m.m.module.R;

import call.dialog.CallDialogManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.StatusBarHelper;
import com.bravatro.kiwi.view.LoadingTextView;
import com.bravatro.kiwi.view.VerticalScrollTextView;

import java.util.List;

import svga.DynamicEntity;

import org.greenrobot.eventbus.EventBus;

import dating.SpeedDatingPresenter;
import dating.SpeedDatingView2;

public class SpeedDatingWidgetCMM extends BaseWidget implements SpeedDatingView2 {
    public SVGAImageView svgaImageView;
    public SpeedDatingPresenter presenter;
    public ImageView bgImageView;
    public VerticalScrollTextView scrollTextView;
    public LoadingTextView loadingTextView;
    public String speedType;

    public ImagePresenter imageLoader;
    public SpeedDatingWidgetCMM(Context context) {
        super(context);
    }

    public SpeedDatingWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedDatingWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        // Both views share one listener, which branches on the clicked id.
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.tv_backend, clickListener);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                // Event code CLOSE_SPEED_DATING is posted on close, on back and on
                // onCloseRequested; code BACKEND_SPEED_DATING is posted only when the user waits in
                // the background.
                EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
                presenter.leaveMatch("close");
            } else if (v.getId() == R.id.tv_backend) {
                // When the call dialog manager reports it is busy, the click returns before
                // leaving the match and before finish, so the screen stays open.
                if (CallDialogManager.getInstance().isBusyWithToast()) {
                    return;
                }
                presenter.leaveMatch("wait");
                EventBus.getDefault().post(BaseConst.EventBus.BACKEND_SPEED_DATING);
            }
            // Runs after either branch, and also for any other view given this listener.
            finish();
        }
    };

    /**
     * Maps the speed type to an SVGA asset name; any other type gives null, which showSpeedDating
     * passes to applySource.
     */
    private String getSpeedTypeSvga() {
        if (TextUtils.equals(speedType, "audio")) {
            return "speed_dating_audio.svga";
        } else if (TextUtils.equals(speedType, "video")) {
            return "speed_dating_video.svga";
        }
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new SpeedDatingPresenter(this);
        }

        if (imageLoader == null) {
            // Created here with the presenter so that it exists before showSpeedDating uses it.
            imageLoader = new ImagePresenter(-1);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        speedType = getParamStr();
        // A null or empty type closes the screen before any sizing or loading.
        if (TextUtils.isEmpty(speedType)) {
            finish();
            return;
        }

        // The cast requires the SVGA view's parent to be a RelativeLayout. It is made a square 150
        // px wider than the screen, for example 1230 x 1230 on a 1080 px wide screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) svgaImageView.getLayoutParams();
        layoutParams.width = DisplayHelper.getWidthPixels() + 150;
        layoutParams.height = DisplayHelper.getWidthPixels() + 150;
        svgaImageView.setLayoutParams(layoutParams);

        presenter.setSpeedType(speedType);
        presenter.loadSpeedDating();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_speed_dating_cmm);
        bgImageView = findViewById(R.id.iv_bg);
        svgaImageView = findViewById(R.id.svga_speed_dating);
        scrollTextView = findViewById(R.id.tv_someone_calling);
        loadingTextView = findViewById(R.id.tv_sub_title_tip);
        StatusBarHelper.fullScreen(mActivity);
    }

    @Override
    public void showSpeedDating(SpeedDating speedDating) {
        // An empty title keeps the tip text from the layout.
        if (!TextUtils.isEmpty(speedDating.getTitle())) {
            setText(R.id.tv_sub_title_tip, speedDating.getTitle());
        }
        // The background button is only shown when backend_wait is 1; nothing here hides it again.
        if (speedDating.getBackend_wait() == 1) {
            setVisibility(R.id.tv_backend, true);
            setText(R.id.tv_backend, speedDating.getBackend_wait_tip());
        }
        imageLoader.loadImageWithPlaceholder(speedDating.getBg_url(), bgImageView, R.mipmap.bg_speed_dating_cmm);

        setVisibility(R.id.tv_sub_title_tip, true);
        loadingTextView.start();

        // Without users, this returns before the scrolling contents and the SVGA source are set,
        // so only the title, background and loading text appear.
        if (speedDating.getUsers() == null || speedDating.getUsers().size() == 0) {
            return;
        }
        scrollTextView.setTextList(speedDating.getContents());
        scrollTextView.startScrolling();

        DynamicEntity dynamicAvatar = new DynamicEntity();
        List<User> users = speedDating.getUsers();
        if (users != null) {
            // At most eight avatars are used (i from 0 to 7), with keys img_head_portrait_1 to
            // img_head_portrait_8. With ten users, the last two are ignored.
            for (int i = 0; i < users.size() && i <= 7; i++) {
                User user = users.get(i);
                final int index = i;
                imageLoader.loadBitmap(user.getAvatar_url(), new RequestDataCallback<Bitmap>() {
                    @Override
                    public void dataCallback(Bitmap object) {
                        // A failed load leaves that key unset in the entity.
                        if (object != null) {
                            dynamicAvatar.putBitmap(object, "img_head_portrait_" + (index + 1));
                        }
                    }
                });
            }
            if (svgaImageView != null) {
                // The same entity object that the callbacks fill is handed to the view.
                svgaImageView.setDynamicEntity(dynamicAvatar);
            }
        }
        if (svgaImageView != null) {
            svgaImageView.applySource(getSpeedTypeSvga());
        }
    }

    @Override
    public void onCloseRequested() {
        // Posts the close code but, unlike the close button, does not call leaveMatch.
        EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scrollTextView.stopScrolling();
        scrollTextView.removeAllViews();
        if (svgaImageView != null) {
            svgaImageView.stopAnimation(true);
            svgaImageView.clear();
            // Nulling the view here is why the other methods check svgaImageView for null.
            svgaImageView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
                presenter.leaveMatch("close");
                break;
        }
        // The back key's close handling falls through to the base class, so the default back
        // behaviour still runs.
        return super.onKeyDown(keyCode, event);
    }
}
