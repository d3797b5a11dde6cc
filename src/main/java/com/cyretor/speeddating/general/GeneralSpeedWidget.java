/*
 * Runs the speed-dating screen: it parses a "mode,type" parameter, fills a rotating planet of
 * users from cached fast users, and otherwise downloads their avatars on a background thread once
 * the presenter has loaded speed data. The presenter moves the screen between panel, matching,
 * success/recharge card and exit through the GeneralSpeedView methods. State shared across these
 * paths includes mode, loadState and the presenter's match state and seconds, which a counting
 * thread polls. Taps on the speed button, listed users and planet tags go to the presenter, and
 * user matching waits for a permission grant first.
 */
package com.cyretor.speeddating.general;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.dialog.SpeedDatingDialog;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.views.soulplanet.view.SoulPlanetsView;
import com.bimoliao.speeddating.R;

import fl.Presenter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pm.AccountManager;

import app.permission2.PermissionCallback;
import app.permission2.PermissionItem;

import yd.GeneralSpeedPresenter;
import yd.GeneralSpeedView;
import yd.PlanetAdapter;

public class GeneralSpeedWidget extends BaseWidget implements GeneralSpeedView {
    public SpeedShowView speedShowView;
    public TextView titleView;
    public ImageView topLeftIcon;
    public ImageView topRightIcon;
    public AttachmentSuccessView attachmentView;

    public SVGAImageView backgroundSvga;
    public SVGAImageView speedingSvga;
    public SoulPlanetsView planetsView;
    public PlanetAdapter planetAdapter;

    public GeneralSpeedPresenter presenter;
    /**
     * Becomes "loadFailed" in onAfterCreate when no cached avatars exist, which makes
     * onSpeedDataLoaded download them.
     */
    public String loadState = "loaded";

    /**
     * Non-empty mode keeps the planet hidden; showSpeedPanel resets it to "" so later planet
     * updates show.
     */
    public String mode;
    /**
     * Created during construction, so messages are handled on that thread. 2001 arrives after
     * background avatar downloads and shows the planet only when mode is empty. 2002 refreshes the
     * elapsed-seconds text.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    if (TextUtils.isEmpty(mode)) {
                        setPlanetUsers(presenter.getPlanetUsers());
                        backgroundSvga.stopAnimation();
                    }

                    break;
                case 2002:
                    setText(R.id.tv_speeding_time, "正在飞快匹配... " + presenter.getMatchSeconds() + "秒");
                    break;
            }
        }
    };


    public GeneralSpeedWidget(Context context) {
        super(context);
    }

    public GeneralSpeedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeneralSpeedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_general_speed);
        speedShowView = (SpeedShowView) findViewById(R.id.speed_show_view);
        topLeftIcon = (ImageView) findViewById(R.id.iv_top_left);
        titleView = (TextView) findViewById(R.id.txt_top_center);
        topRightIcon = (ImageView) findViewById(R.id.iv_top_right);

        backgroundSvga = (SVGAImageView) findViewById(R.id.svga_bg);
        speedingSvga = (SVGAImageView) findViewById(R.id.svga_speeding);
        attachmentView = (AttachmentSuccessView) findViewById(R.id.attachment_view);
        planetsView = (SoulPlanetsView) findViewById(R.id.soul_planet_view);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String agoraType;

        // For "change,audio", mode is "change" and agoraType is "audio". A plain "video" leaves
        // mode null and agoraType "video". Parts after the second one are ignored.
        String paramStr = getParamStr();
        if (!TextUtils.isEmpty(paramStr) && paramStr.contains(",")) {
            String[] split = paramStr.split(",");
            mode = split[0];
            agoraType = split[1];
        } else {
            agoraType = paramStr;
        }

        // An empty parameter defaults the selected type to "video".
        speedShowView.selectType(TextUtils.isEmpty(getParamStr()) ? "video" : agoraType);


        titleView.setText("在线速配");
        topLeftIcon.setBackgroundResource(R.mipmap.icon_title_back);
        topRightIcon.setBackgroundResource(R.mipmap.icon_history);

        // Cached fast users count as usable only when the last one already holds a planet bitmap,
        // which onSpeedDataLoaded stores after downloading.
        if (presenter.getCurrentUser().getFast_users() != null && presenter.getCurrentUser().getFast_users().size() > 0
                && presenter.getCurrentUser().getFast_users().get(presenter.getCurrentUser().getFast_users().size() - 1).getPlanetBitmap() != null) {

            // Passing the full size as n makes pickRandomUsers return every user in random order.
            ArrayList<User> users = pickRandomUsers(presenter.getCurrentUser().getFast_users(), presenter.getCurrentUser().getFast_users().size());
            presenter.getCurrentUser().setFast_users(users);

            // Appended to the presenter's planet list, whose positions the planet tag clicks index
            // into.
            presenter.getPlanetUsers().addAll(presenter.getCurrentUser().getFast_users());

            if (TextUtils.isEmpty(mode)) {

                setPlanetUsers(presenter.getPlanetUsers());
            }

        } else {
            loadState = "loadFailed";
            if (TextUtils.isEmpty(mode)) {
                // Placeholder animation while avatars download; the 2001 message stops it.
                backgroundSvga.playAsset("svga_general_speed_liuling.svga");
            }
        }

        // Always requested; the result returns through onSpeedDataLoaded.
        presenter.loadSpeedData();

        // restartWithType reopens the screen with "change" and the previous type, so matching
        // starts immediately instead of showing the panel.
        if (TextUtils.equals(mode, "change")) {
            presenter.startMatch(agoraType);
        }

    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        setViewOnClick(R.id.tv_cancle, clickListener);

        speedShowView.setCallBack(speedShowListener);
        attachmentView.setCallBack(attachmentCallBack);


        planetsView.setOnTagClickListener(planetTagListener);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event CLOSE_SPEED_DATING is posted here and again when the exit dialog is
            // cancelled, so listeners may receive it twice for one exit.
            EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
            showExitDialog();

        }
        return super.onKeyDown(keyCode, event);
    }

    public void showExitDialog() {
        SpeedDatingDialog dialog = new SpeedDatingDialog(getContext());
        // Only sex 0 gets the custom content and confirm text; other users see the dialog's
        // defaults.
        if (presenter.getCurrentUser().getSex() == 0) {
            dialog.setContent("确定放弃语音速配聊天赚钱吗?");
            dialog.setConfirmText("继续赚钱");
        }
        dialog.setCallback(new SpeedDatingDialog.DialogListener() {
            @Override
            public void onCancel() {
                presenter.sendSpeedAction("close", speedShowView.getType());
                EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
                finish();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public SpeedShowView.SpeedShowListener speedShowListener = new SpeedShowView.SpeedShowListener() {
        @Override
        public void onSpeedClick(String type) {
            presenter.startMatch(type);
        }

        @Override
        public void onUserClick(User user, String type) {
            matchWithPermission(user, type, null);
        }
    };

    /**
     * presenter.matchUser runs only on grant; both denial callbacks are empty, so a denial
     * silently does nothing.
     */
    public final void matchWithPermission(final User user, final String type, final String source) {

        permission.PermissionManager.getInstance().checkPermissions(new PermissionCallback() {

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedInfo) {

            }

            @Override
            public void onForceDenied(int forceCode) {

            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                presenter.matchUser(user, type, source);
            }
        });

    }

    public AttachmentSuccessView.AttachmentCallback attachmentCallBack = new AttachmentSuccessView.AttachmentCallback() {
        @Override
        public void onClose(AgoraDialog dialog) {
            // Setting match state to -1 ends the counting thread's loop, and seconds are zeroed
            // for the next match before the call opens.
            if (dialog == null) {
                return;
            }

            presenter.setMatchState(-1);
            presenter.setMatchSeconds(0);
            AccountManager.getCallReporter().report("close", dialog.getType(), null);
            AccountManager.getCallController().openCall(dialog);

        }

        @Override
        public void onRecharge(AgoraDialog dialog) {
            // Opens recharge only when the dialog carries recharge data.
            if (dialog.getRecharge() == null) {
                return;
            }
            AccountManager.getCallController().openRecharge(dialog.getRecharge());

        }
    };

    public SoulPlanetsView.OnTagClickListener planetTagListener = new SoulPlanetsView.OnTagClickListener() {

        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            // The position indexes the same list that setPlanetUsers hands to the adapter, so they
            // line up while that list is not replaced.
            User user = presenter.getPlanetUsers().get(position);
            matchWithPermission(user, speedShowView.getType(), null);
        }
    };

    @Override
    public void showSpeedPanel() {
        speedShowView.setVisibility(VISIBLE);
        setVisibility(R.id.attachment_view, GONE);
        setPlanetUsers(presenter.getPlanetUsers());
        // Cleared so later 2001 messages are allowed to refresh the planet.
        mode = "";
        setVisibility(R.id.cl_speeding, GONE);
        speedingSvga.stopAnimation();
        backgroundSvga.stopAnimation();
    }

    /*开始速配*/
    @Override
    public void startMatching() {
        backgroundSvga.playAsset("svga_general_speeding.svga");

        speedShowView.setVisibility(GONE);
        planetsView.setVisibility(GONE);
        setVisibility(R.id.attachment_view, GONE);
        setVisibility(R.id.cl_speeding, VISIBLE);
        speedingSvga.playAsset("svga_general_speeding_dian.svga");
        setText(R.id.tv_speeding_time, "正在飞快匹配... " + 0 + "秒");
        // Each second it posts a text refresh, then increments the presenter's seconds. The posted
        // runnable reads the count when it runs, so it may show the already-incremented value. The
        // loop ends only when match state becomes -1 and does not reset the seconds itself.
        new Thread() {
            public void run() {
                try {
                    while (presenter.getMatchState() != -1) {
                        Thread.sleep(1000);

                        handler.post(new Runnable() {
                            public void run() {
                                setText(R.id.tv_speeding_time, "正在飞快匹配... " + presenter.getMatchSeconds() + "秒");
                            }

                        });
                        int time = presenter.getMatchSeconds() + 1;
                        presenter.setMatchSeconds(time);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void showMatchSuccess(AgoraDialog dialog) {
        speedShowView.setVisibility(GONE);
        planetsView.setVisibility(GONE);
        setVisibility(R.id.cl_speeding, GONE);
        speedingSvga.stopAnimation();
        backgroundSvga.stopAnimation();
        setVisibility(R.id.attachment_view, VISIBLE);

        // autoClose true: the card opens the call about 2000 ms after its enter animation.
        attachmentView.show(presenter.getCurrentUser(), dialog, true);
    }

    @Override
    public void showMatchRecharge(AgoraDialog dialog) {
        speedShowView.setVisibility(GONE);
        planetsView.setVisibility(GONE);
        setVisibility(R.id.cl_speeding, GONE);
        speedingSvga.stopAnimation();
        backgroundSvga.stopAnimation();
        setVisibility(R.id.attachment_view, VISIBLE);
        // autoClose false: the card calls onRecharge as soon as the animation ends.
        attachmentView.show(presenter.getCurrentUser(), dialog, false);
    }

    /*关闭速配*/
    @Override
    public void closeSpeed() {
        finish();
    }

    @Override
    public void onCallRefused() {
        pm.StatisticsManager.getInstance().onEvent("speed_chat_close_ing", "speed_chat_close_ing");
        // After 3000 ms it shows a toast, closes the call and restarts matching with the currently
        // selected type.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getAppController().showToast("该女用户暂时不方便接听，正在为您重新匹配中");
                MLog.i("zhangsan", "关闭通话 弹窗");
                AccountManager.getCallController().closeCall();
                presenter.startMatch(speedShowView.getType());
            }
        }, 3000);

    }

    @Override
    public void onSpeedDataLoaded() {

        // Downloads happen only when onAfterCreate found no cached bitmaps.
        if (TextUtils.equals(loadState, "loadFailed")) {
            List<User> users = presenter.getSpeedData().getUsers();
            new Thread() {
                public void run() {
                    super.run();

                    // Avatars are fetched one at a time. A failed fetch or undecodable image is
                    // logged and skipped, leaving that user without a planet bitmap.
                    for (int i = 0; i < users.size(); i++) {
                        HttpURLConnection connection = null;
                        InputStream input = null;
                        try {
                            User user = users.get(i);

                            URL url = new URL(user.getAvatar_url());
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            input = connection.getInputStream();
                            Bitmap myBitmap = BitmapFactory.decodeStream(input);

                            if (myBitmap != null) {
                                user.setPlanetBitmap(myBitmap);
                            }
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }

                    // The current user's fast_users is refilled with these users, so the next
                    // onAfterCreate finds bitmaps and skips downloading.
                    if (presenter.getCurrentUser().getFast_users() == null) {
                        presenter.getCurrentUser().setFast_users(new ArrayList<User>());
                    }
                    presenter.getCurrentUser().getFast_users().clear();
                    presenter.getCurrentUser().getFast_users().addAll(users);

                    presenter.getPlanetUsers().addAll(users);

                    if (TextUtils.isEmpty(mode)) {
                        // View changes are handed to the handler's thread instead of being made on
                        // this worker thread.
                        handler.sendEmptyMessage(2001);
                    }
                }

            }.start();

        }

        updateFreeText();
    }

    public final void updateFreeText() {
        // A random count is substituted for the "ooo" placeholder in the content string; 1123 is
        // used if the helper returns 0.
        int onLineUsers = Util.getRandomInt(5000, 10000);
        if (onLineUsers == 0) {
            onLineUsers = 1123;
        }
        if (speedShowView != null) {
            speedShowView.showSpeedInfo(getString(R.string.general_speed_content).replace("ooo", onLineUsers + ""), presenter.getSpeedData().getFree_fast_text(), presenter.getSpeedData().getFloating_users());
        }
    }

    @Override
    public Presenter getPresenter() {
        // Created lazily, and the presenter field used throughout this class is assigned here.
        if (presenter == null) {
            presenter = new GeneralSpeedPresenter(this);
        }
        return presenter;
    }

    public void startPlanetAnimation() {
        Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_general_speed);
        // setAnimation only attaches the animation; it plays when the now-visible view is drawn.
        planetsView.setAnimation(circle_anim);
        planetsView.setVisibility(VISIBLE);
    }


    //set planet users
    public void setPlanetUsers(ArrayList<User> users) {

        // The adapter wraps the passed list itself, so later additions to the presenter's planet
        // list are the same list.
        planetAdapter = new PlanetAdapter(users);
        planetsView.setAdapter(planetAdapter);

        startPlanetAnimation();
    }

    //Randomly selected User
    public final ArrayList<User> pickRandomUsers(List<User> list, int n) {
        // Map keys record indices already taken; random indices are drawn until n distinct ones
        // exist. n must not exceed list.size(), or the loop cannot finish. For a 3-item list and n
        // = 3 the result is a permutation, and for n = 0 it is empty.
        Map map = new HashMap();
        ArrayList<User> users = new ArrayList<>();
        while (map.size() < n) {
            int random = (int) (Math.random() * list.size());
            if (!map.containsKey(random)) {
                map.put(random, "");
                users.add(list.get(random));
            }
        }
        return users;
    }

    @Override
    public void restartWithType() {
        // The type is read before finish so the reopened screen can restart matching with it.
        String type = speedShowView.getType();
        finish();
        presenter.getAppController().openGeneralSpeed("change", type);
    }

    public listener.OnViewClickListener clickListener = new listener.OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                showExitDialog();

            } else if (view.getId() == R.id.view_top_right) {
                presenter.getAppController().openSpeedHistory("video");

            } else if (view.getId() == R.id.tv_cancle) {
                // Cancels the running match for the currently selected type.
                presenter.cancelMatch(speedShowView.getType());
            }

        }
    };

}
