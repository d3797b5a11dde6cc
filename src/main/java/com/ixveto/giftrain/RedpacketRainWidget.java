/*
 * Runs one red packet rain round, driven by the InterAction passed in as the widget's parameter.
 * When that parameter has an SVGA URL, the file is downloaded and played once, and its end starts
 * the rain. Without a URL, or when the download or playback fails, a countdown runs first and then
 * starts the rain. During the rain, each hit and the end are forwarded to the presenter.
 * showResult then opens a result dialog, and closing that dialog finishes the widget. The
 * destroyed flag, countDownTimer and redPacketController are what onDestroy uses to stop work that
 * is still pending.
 */
package com.ixveto.giftrain;

import redrain.RedPacketRainPresenter;
import redrain.RedPacketRainView;

import app.base.BasePresenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import media.AudioFile;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.MLog;

import app.thread.AppExecutors;
import app.redpacket.RedPacketRainController;
import svga.SvgaCallback;

public class RedpacketRainWidget extends BaseWidget implements RedPacketRainView
{

    public RedPacketRainController redPacketController;
    public RedPacketRainPresenter presenter;
    public CountDownTimer countDownTimer;
    private boolean destroyed;
    public AnsenTextView countdownText;
    public SVGAImageView redRainView;

    public RedpacketRainWidget(Context context)
    {
        super(context);
    }

    public RedpacketRainWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RedpacketRainWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent()
    {
        // Caches the countdown text and SVGA view, which later steps use without looking them up
        // again.
        loadLayout(R.layout.widget_kiwi_repacket_rain);
        countdownText = findViewById(R.id.tv_time_down);
        redRainView = findViewById(R.id.svga_start_red_rain);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Set before anything else is torn down, so a download callback that lands after
        // destruction sees it and skips playback.
        destroyed = true;
        // Cancelling the timer prevents its onFinish from starting a rain on a destroyed widget.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (redPacketController != null)
        {
            redPacketController.close();
        }
    }

    @Override
    public BasePresenter getPresenter()
    {
        // Created lazily and then reused, so every caller shares one presenter instance.
        if (presenter == null)
        {
            presenter = new RedPacketRainPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate()
    {
        super.onAfterCreate();
        // A missing parameter ends the widget at once. The presenter field is read directly below,
        // so getPresenter must already have created it.
        InterAction intent = (InterAction) getParam();
        if (intent == null)
        {
            finish();
            return;
        }
        presenter.setRedPacketId(String.valueOf(intent.getRed_packet_id()));

        // An SVGA URL selects the intro animation path; an empty or null URL goes straight to the
        // countdown.
        if (!TextUtils.isEmpty(intent.getSvga_url()))
        {
            setupSvga(intent);
        }
        else
        {
            setVisibility(R.id.tv_time_down, View.VISIBLE);
            setVisibility(R.id.iv_top_bg, View.VISIBLE);
            startCountdown(intent);
        }
    }

    public final void setupSvga(InterAction intent)
    {
        // With no view or no URL this returns without starting a countdown or a rain.
        if (redRainView == null || TextUtils.isEmpty(intent.getSvga_url()))
        {
            return;
        }
        // If a size can be read from the URL, the view is resized to it after dp2px; otherwise the
        // layout's size stays. The cast needs the view's parent to be a RelativeLayout.
        Size size = BaseUtil.getImageSizeByUrl(intent.getSvga_url());
        if (size != null)
        {
            int width = DisplayHelper.dp2px(size.getWidth());
            int height = DisplayHelper.dp2px(size.getHeight());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redRainView.getLayoutParams();
            params.width = width;
            params.height = height;
            redRainView.setLayoutParams(params);
        }
        DownloadUtil.load(intent.getSvga_url(), (path, file) -> loadSvgaThenPlay(intent, path, file));
    }
    // 文件下载完成
    private void loadSvgaThenPlay(InterAction intent, String path, AudioFile file)
    {
        // The download callback is moved to the main thread before touching views, and the
        // destroyed check runs there so it sees onDestroy's write.
        AppExecutors.getInstance().mainThread().execute(() ->
        {
            if (destroyed)
            {
                return;
            }
            playOrCountdown(path, intent);
        });
    }

    private void playOrCountdown(String path, InterAction intent)
    {
        // An empty or null path falls back to the countdown instead of the animation.
        if (!TextUtils.isEmpty(path))
        {
            playSvga(intent, redRainView, path);
        }
        else
        {
            startCountdown(intent);
        }
    }

    public final void playSvga(InterAction intent, SVGAImageView svgaImageView, String path)
    {
        // Without a view to play into, the countdown replaces the animation.
        if (svgaImageView == null)
        {
            startCountdown(intent);
            return;
        }
        // Stops and clears any previous animation so the new one starts from a blank view.
        svgaImageView.stopAnimation(true);
        svgaImageView.setImageDrawable(null);
        svgaImageView.setCallback(new SvgaCallback() {
            @Override
            public void onStart()
            {

            }
            @Override
            public void onPause()
            {

            }
            @Override
            public void onFinished()
            {
                // The end of the intro goes straight to the rain, with no countdown; tag 0 marks
                // the view idle again.
                svgaImageView.stopAnimation(true);
                svgaImageView.setImageDrawable(null);
                svgaImageView.setTag(0);
                startRedPacketRain(intent);
            }
            @Override
            public void onStep(int frame, double percentage)
            {

            }
        });
        // Tag 1 marks the view as playing; onAnimationLoop checks for tag 2 and resets it to 0.
        svgaImageView.setTag(1);
        // A single loop makes onFinished fire after one play-through.
        svgaImageView.setLoops(1);
        svgaImageView.playRemote(path, (loops) -> onAnimationLoop(svgaImageView, intent, loops));
    }
    private void onAnimationLoop(SVGAImageView svgaImageView, InterAction intent, int loops)
    {
        // A loops value of -1 falls back to the countdown; any other value shows the view.
        if (loops == -1)
        {
            svgaImageView.setTag(0);
            startCountdown(intent);
        }
        else
        {
            svgaImageView.setVisibility(View.VISIBLE);
        }

        // The tag must hold an Integer for this cast. Tag 2 stops and clears the animation.
        if (svgaImageView.getTag() != null && (int) svgaImageView.getTag() == 2)
        {
            svgaImageView.stopAnimation(true);
            svgaImageView.setImageDrawable(null);
            svgaImageView.setTag(0);
        }
    }

    public final void startCountdown(InterAction intent)
    {
        setVisibility(R.id.tv_time_down, View.VISIBLE);
        setVisibility(R.id.iv_top_bg, View.VISIBLE);
        // The timer runs one second longer than ready_duration and ticks every second; for
        // example, 3 gives a 4000 ms timer.
        countDownTimer = new CountDownTimer(((intent.getReady_duration() + 1) * 1000), 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Shows the remaining whole seconds, floored, and pops the digit in by scaling it
                // from 0 to 4 over 500 ms, slowing down as it grows.
                countdownText.setText(String.valueOf(millisUntilFinished / 1000));
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(countdownText, "scaleY", 0f, 4f);
                set.playTogether(ObjectAnimator.ofFloat(countdownText, "scaleX", 0f, 4f), scaleY);
                set.setInterpolator(new DecelerateInterpolator());
                set.setDuration(500);
                set.start();
            }

            @Override
            public void onFinish()
            {
                // The countdown text and top background are hidden before the rain begins.
                setVisibility(R.id.iv_top_bg, View.GONE);
                setVisibility(R.id.tv_time_down, View.GONE);

                startRedPacketRain(intent);
            }
        }.start();
    }

    public final void startRedPacketRain(InterAction intent)
    {
        // A new controller is made on every call and the field keeps the latest one, so onDestroy
        // can close it.
        redPacketController = new RedPacketRainController(mActivity);
        redPacketController.start2(intent.getRed_packet_duration(), new RedPacketRainController.RainCallback()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onReady()
            {
            }

            @Override
            public void onHit()
            {
                // Each hit is reported to the presenter as it happens.
                presenter.hitRedPacket();
            }

            @Override
            public void onFinish2()
            {
                presenter.finishRain();
            }
        });
    }


    @Override
    public void showResult(RedPacket redPacket)
    {
        // A null result is logged and the widget closes; otherwise the dialog's dismiss callback
        // finishes the widget.
        if (redPacket == null)
        {
            MLog.i(mActivity.getClass().getSimpleName(), "showResult: 红包雨结束，接口异常，关闭页面");
            finish();
        }
        else
        {
            new RedpacketResultDialog(mActivity, redPacket, RedpacketRainWidget.this::finish).show();
        }
    }
}
