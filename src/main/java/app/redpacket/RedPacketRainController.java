/*
 * Runs a timed, full-screen tap game over the current activity. start2 inflates an overlay into
 * the content view, starts a GameThread that draws on its TextureView, and begins a countdown.
 * Touches are hit-tested by the game thread, and each catch notifies the RainCallback, plays a
 * sound and vibrates. The close button or the game thread's stop callback leads to exit, which
 * tears the overlay down on the UI thread. It then either hands off through onFinish2 or finishes
 * the activity, and the active flag blocks a second round until teardown clears it.
 */
package app.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletia.shape.AnsenTextView;
import com.app.model.RuntimeData;
import com.ixveto.giftrain.R;

import java.io.IOException;

import app.ui.NormalClickListener;

public class RedPacketRainController {
    public Activity activity;
    public ViewGroup rootView;

    public ImageView closeButton;
    public AnsenTextView timeText;
    public ViewGroup rainView;

    public CountDownTimer countDownTimer;
    public TextureView textureView;
    public Vibrator vibrator;
    public SoundPool soundPool;

    /**
     * Set by start2 and used without null checks in onCatch and showRain, so start2 must run
     * before the game can report readiness or catches.
     */
    public RainCallback listener;
    public GameThread gameThread;
    /**
     * True from start2 until finish tears the overlay down; start2 refuses to run while it is set.
     */
    public boolean active;
    /**
     * Round length in seconds; start2 overwrites it before the countdown reads it.
     */
    public int duration = 30;
    /**
     * Only caches the activity and the vibrator service; views and the game thread are built later
     * by initView.
     */
    public RedPacketRainController(Activity activity) {
        this.activity =activity;
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void close() {
        exit(false);
     }

    /**
     * The id check means it acts only for the close button, and it closes without handing off to
     * another game.
     */
    public NormalClickListener closeListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.iv_close_top) {
                close();
            }
        }
    };

    /**
     * Callbacks from the game thread, which may arrive off the UI thread.
     */
    public GameThread.Listener gameListener = new GameThread.Listener() {
        @Override
        public void onGameReady() {
            // Skipped once teardown has cleared textureView or exit has cleared activity, so a
            // late ready signal does not show a removed view.
            if (textureView != null && activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::showRain);
            }
        }

        @Override
        public void onGameStop(boolean startOtherGame) {
            // The game thread decides whether to hand off to another game, and exit passes that
            // choice on to finish.
            exit(startOtherGame);
        }

        private void showRain() {
            textureView.setVisibility(View.VISIBLE);
            listener.onReady();
        }
    };

    /**
     * Rebuilds the pool on each call, releasing the previous one first so repeated catches do not
     * pile up pools, then loads the asset sound and plays it once loading completes.
     */
    public void initSound() throws IOException {
        int streamId;
        if (soundPool != null) {
            soundPool.release();
        }
        // SoundPool.Builder with audio attributes needs API 21; older devices use the constructor
        // with the same 20-stream limit and music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(20);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        }

        AssetFileDescriptor afd =
                RuntimeData.getInstance().getContext().getAssets().openFd("redpacket_rain_sonud.mp3");
        streamId = soundPool.load(afd, 1);
        afd.close();
        // Playback waits for this callback because a sample cannot play until it has loaded;
        // status 0 means success, and playback errors are ignored.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    try {
                        soundPool.play(streamId, 1, 1, 1, 0, 1);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Builds the overlay and starts the round; start2 calls it only after setting the listener,
     * which the game listener and the touch handler rely on.
     */
    public final void initView() {

        rootView = activity.findViewById(android.R.id.content);

        // The overlay is inflated and added only when none is held yet, so an existing rainView is
        // reused.
        if (rainView == null) {
            rainView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_giftrain_view,null);
            rootView.addView(rainView);
        }
        closeButton = rainView.findViewById(R.id.iv_close_top);
        timeText = rainView.findViewById(R.id.tv_time_down);
        textureView = rainView.findViewById(R.id.texture_giftrain);

        closeButton.setOnClickListener(closeListener);
        textureView.setOnTouchListener(this::onTouch);
        // A non-opaque TextureView lets the activity's content show through wherever the game
        // draws nothing.
        textureView.setOpaque(false);

        gameThread = new GameThread(activity.getResources());
        gameThread.setListener(gameListener);
        // GameThread is the surface listener, so it is told when the texture's surface becomes
        // available or is destroyed.
        textureView.setSurfaceTextureListener(gameThread);
        gameThread.start();

        // Shows the full duration at once instead of leaving the label blank until the first tick.
        updateCountdown(duration);
        startCountdown();
    }


    /**
     * Returns false without side effects while a round is active; otherwise it records the
     * duration and listener, calls onStart before any view exists, then builds the overlay.
     */
    public boolean start2(int duration,RainCallback listener) {
        if (active) return false;
        active = true;
        this.duration = duration;

        this.listener = listener;
        listener.onStart();
        initView();
        return true;
    }

    /**
     * Only ACTION_DOWN is hit-tested, using raw screen coordinates, and a negative id from hitTest
     * means nothing was hit. Returning true consumes every event, so the rest of the gesture stays
     * with this view.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getRawX(), y = (int) event.getRawY();
            int id = gameThread.hitTest(x, y);
            if (id >= 0) {
                onCatch(id);
            }
        }

        return true;
    }

    /**
     * For seconds = 30 the text ends in "30s", and both spans cover offsets 5 to 7, the two
     * digits, making them white at 19 dp because the true flag makes the size density-independent.
     */
    public void updateCountdown(long seconds) {
        SpannableStringBuilder style = new SpannableStringBuilder(String.format("倒计时: %ds", seconds));
        // the number starts right after the 5-character prefix
        style.setSpan(new ForegroundColorSpan(Color.WHITE), 5, 5 + String.valueOf(seconds).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(19, true), 5, 5 + String.valueOf(seconds).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(style);
    }

    public final void startCountdown() {
        // One extra second is added: for duration 30 the timer runs 31000 ms, and each tick shows
        // millisUntilFinished / 1000 truncated, so 30999 ms displays 30.
        countDownTimer = new CountDownTimer((duration+1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Ending the round is left to the game thread; the timer does not remove any views
                // itself.
                if (gameThread != null) {
                    gameThread.end();
                }
            }
        }.start();
    }

    /**
     * Ignored once teardown has cleared gameThread. The hit is reported and passed to the game
     * thread before the sound and the 100 ms vibration, and failures in those two are swallowed so
     * they do not escape the touch handler.
     */
    public final void onCatch(int id) {
        if (gameThread == null) return;
        listener.onHit();
        gameThread.catchAt(id);
        try {
            initSound();
            vibrator.vibrate(100);

        } catch (Exception e) {}

    }

    /**
     * Runs on the UI thread from exit. The textureView check makes the view teardown happen once,
     * and clearing active here is what lets start2 run again. With no listener, or when no
     * hand-off was asked for, the hosting activity is finished.
     */
    private void finish(boolean startOtherGame) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (textureView != null) {
            textureView.setVisibility(View.GONE);
            textureView.setSurfaceTextureListener(null);
            rootView.removeView(rainView);
            textureView = null;

            gameThread = null;

            active = false;
        }

        if (listener != null && startOtherGame) {
            listener.onFinish2();
        } else {
            activity.finish();
        }
    }

    /**
     * Returns early if an exit is already pending (activity cleared) or the activity is finishing,
     * so exits from the close button and the game thread tear down once.
     */
    public final void exit(final boolean startOtherGame) {
        if (activity == null || activity.isFinishing()) return;
        // This thread clears activity right away; teardown, vibrator and sound are handled on the
        // UI thread.
        final Activity host = activity;
        activity = null;
        host.runOnUiThread(() -> {
            // finish calls activity.finish(), so the reference is restored just for that call and
            // cleared again afterwards.
            activity = host;
            finish(startOtherGame);
            activity = null;

            // Vibrator and pool are stopped, released and nulled last, after the views are gone.
            if (vibrator != null){
                vibrator.cancel();
                vibrator = null;
            }

            if (soundPool != null){
                soundPool.release();
                soundPool = null;
            }
        });
    }

    /**
     * onStart fires in start2 before the views exist, onReady once the game surface is visible,
     * onHit on each catch, and onFinish2 only when exit asks for a hand-off to another game.
     */
    public interface RainCallback {
        void onStart();

        void onReady();

        void onFinish2();

        void onHit();
    }
}
