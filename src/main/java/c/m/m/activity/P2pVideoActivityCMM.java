/*
 * Hosts the one-to-one video screen. The layout supplies a video widget that the activity starts
 * and returns as its core widget. The VideoCategoryView callbacks pass banner and user lists on to
 * shared rendering helpers. One click listener serves both the back arrow and the top-right
 * button. The top-right label is recomputed on every resume from the cached user's sex and
 * video_goddess_status, and a click on that button routes by the same status.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import c.m.p2pvideo.CMMP2pVideoWidget;
import app.ui.NormalClickListener;
import app.video.category.VideoCategoryView;
import app.video.category.VideoCategoryViews;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import java.util.List;

public class P2pVideoActivityCMM extends BaseActivity implements VideoCategoryView {

    public CMMP2pVideoWidget videoWidget;

    /**
     * The top-right button routes by video_goddess_status: 1 opens the settings page, 0 shows a
     * toast saying the application is under review and to wait, and any other value (for example
     * -1 or 2) opens the application page.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.view_top_right) {
                User user = BaseRuntimeData.getInstance().getUser();
                if (user.getVideo_goddess_status() == 1) {
                    ServiceLocator.getInstance().getRouter().toGoddessSetting();
                } else if (user.getVideo_goddess_status() == 0) {
                    showToast("入驻申请审核中，请耐心等待");
                } else {
                    ServiceLocator.getInstance().getRouter().toVideoGoddessApply();
                }
            }
        }
    };

    /**
     * Acts only when isMan() is false and leaves the button unchanged otherwise. A status other
     * than 1 together with sex 0 gets the video_goddess label; every other case gets the settings
     * label.
     */
    public void updateRightButton(){
        User user = BaseRuntimeData.getInstance().getUser();
        if (!user.isMan()){
            if (user.getVideo_goddess_status() != 1 && user.getSex() == 0){
                setRightText(R.string.video_goddess, clickListener);
            } else {
                setRightText(R.string.goddess_setting, clickListener);
                setRightTextColor(0xfffe4343, 15);
            }
            setRightTextColor(0xfffe4343, 15);
        }
    }

    @Override
    public void addViewAction() {
        setTitle(R.string.p2pvideo);
        setLeftPic(R.mipmap.icon_back_black, clickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_p2p_video_cmm);
        super.onCreateContent(savedInstanceState);
        // Binds the base class's top-right fields to this layout's views so that the setRightText
        // calls in updateRightButton act on them.
        viewRight = findViewById(R.id.view_top_right);
        btnRight = findViewById(R.id.btn_top_right);
    }

    @Override
    public CoreWidget onCreateWidget() {
        videoWidget = (CMMP2pVideoWidget) findViewById(R.id.widget);
        videoWidget.start(this);
        return videoWidget;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the label follows the latest cached user status every time the
        // screen returns to the front.
        updateRightButton();
    }

    @Override
    public void renderBanners(List bannerList) {
        VideoCategoryViews.renderBanners(this, bannerList);
    }

    @Override
    public void renderUsers(UserListP p) {
        VideoCategoryViews.renderUsers(this, p);
    }
}
