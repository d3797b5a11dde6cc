/*
 * Shows a full-screen prompt built from an InterAction, with its title, content text and avatar,
 * that the user can answer or close. Answering first requests audio and camera permissions through
 * PermissionHelper. Only after they are granted does it pass the interaction's dialog id with
 * "accept" to ThrowBallPresenter; a denial just logs. Showing the dialog starts a countdown of the
 * interaction's duration in seconds that dismisses it at the end. The presenter and image loader
 * both come from getReleasable, and the presenter can close the dialog through onDismiss.
 */
package app.ui.dialog;

import app.base.BasePresenter;
import app.base.ImagePresenter;
import app.callback.DialogView;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;
import app.presenter.ThrowBallPresenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.InterAction;
import com.app.util.MLog;
import com.bravatro.kiwi.R;

import java.util.List;

/**
 * 抢绣球
 */

public class GrabBallDialog extends BaseDialog implements DialogView {

    public TextView priceView, titleView;//价格   标题
    public AnsenImageView avatarView;//头像
    public View responseView;//应战
    public View closeView;//关闭
    public ImagePresenter imageLoader;
    public InterAction interAction;
    public ThrowBallPresenter presenter;

    public GrabBallDialog(Context context,InterAction interAction) {
        super(context, R.style.base_dialog);
        initView(context,interAction);
    }


    /**
     * A null interAction closes the dialog at once and leaves every view field unset. A missing
     * window returns before the click listeners and texts are applied, so the buttons stay inert.
     */
    public final void initView(Context context,InterAction interAction) {
        setContentView(R.layout.dialog_brab_ball);
        if(interAction==null){
            dismiss();
            return;
        }
        this.interAction=interAction;
        responseView = this.findViewById(R.id.ll_response);
        avatarView = this.findViewById(R.id.iv_avatar);
        priceView = this.findViewById(R.id.tv_dialog_price);
        titleView=this.findViewById(R.id.tv_title);
        closeView=this.findViewById(R.id.iv_close);


        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // Back presses and outside taps are both disabled, so the dialog ends through the close
        // button, the countdown or the presenter's onDismiss callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setViewClickListener(responseView,clickListener);
        setViewClickListener(closeView,clickListener);

        titleView.setText(interAction.getTitle());
        priceView.setText(interAction.getContent());
        // imageLoader is assigned only in getReleasable, so that method must have run before this
        // line is reached.
        imageLoader.loadImageWithPlaceholder(interAction.getAvatar_url(),avatarView,R.mipmap.icon_default_avatar);
    }

    @Override
    public BasePresenter getReleasable() {
        if(presenter==null){
            presenter=new ThrowBallPresenter(this);
        }
        // A new ImagePresenter is created on every call, unlike the presenter, which is kept once
        // made.
        imageLoader=new ImagePresenter();
        return presenter;
    }

    public CountDownTimer countDownTimer;

    // 倒计时结束后自动关闭
    private void startCountdown(int duration){
        // The duration is in seconds and ticks are ignored: a duration of 15 gives a 15000 ms
        // timer that dismisses the dialog when it ends.
        countDownTimer= new CountDownTimer(duration*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    @Override
    public synchronized void show() {
        super.show();
        // Each show starts a new timer and stores it in countDownTimer, replacing the reference to
        // any earlier one.
        int duration = interAction.getDuration();
        startCountdown(duration);
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_response) {
                // The dialog stays open while permissions are requested, and only a grant sends
                // the accept response to the presenter.
                PermissionHelper.getInstance3().requestAudioAndCameraStrict(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode) {
                       presenter.handleResponse(interAction.getDialog_id(),"accept");
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {
                        MLog.e("抢绣球","权限拒绝");
                    }

                    @Override
                    public void onForceDenied(int requestCode) {
                        MLog.e("抢绣球","权限拒绝");
                    }
                });


            } else {
                // Any other clicked view, which here is the close button, dismisses without
                // sending a response.
                dismiss();
            }
        }
    };

    @Override
    public void onDismiss() {
        dismiss();
    }


}
