/*
 * Shows an air-drop progress panel whose receive button, countdown, dialogs and one-shot SVGA
 * animation are driven by AirDropActivities updates. updateAirDrop first stores the per-scene
 * support flag through SPManager, then on the main thread reads it back through isSupportAirdrop
 * to decide whether the panel shows at all. At full progress it either reports onReceive and plays
 * the big icon, or starts a visible countdown. canReceive, countDownVisible and countDownTimer are
 * shared by the timer methods and showGift, so at most one timer is held at a time. Owners set the
 * scene, id and activities before updating or opening dialogs, and call release when done.
 */
package t.fasdf.dasd.asd.adfsfasdf.airdropview

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import app.api.ServiceLocator
import app.base.ImagePresenter

import com.app.model.CustomerCallback
import com.app.model.RuntimeData
import com.app.model.protocol.bean.AirDrop
import com.app.model.protocol.bean.AirDropActivities
import com.app.svga.SVGAImageView
import com.app.util.MLog
import com.app.util.SPManager
import com.app.util.Util

import app.thread.AppExecutors

import t.fasdf.dasd.asd.adfsfasdf.airdrop.AirDropDialog
import t.fasdf.dasd.asd.adfsfasdf.airdrop.AirDropGiftDialog
import com.galvaria.voice.R

import svga.SvgaCallback

import utils.NullChecks
import util.ViewUtils

class AirDropView : LinearLayout {
    /**
     * The inflated layout, returned by getView; button and containerView are looked up inside it
     * in every constructor.
     */
    private val rootView: View
    private var button: TextView
    private var containerView: View

    private var svgaImageView: SVGAImageView? = null
    private var giftDialog: AirDropGiftDialog? = null
    /**
     * Loads the level icon in updateAirDrop and is destroyed in release, after which it is not
     * recreated.
     */
    private val timerHelper: ImagePresenter = ImagePresenter()
    private var dialog: AirDropDialog? = null
    /**
     * Both start as an empty string, which every scene and id check treats the same as null or the
     * text "null".
     */
    private var scene: String? = ""
    private var id: String? = ""

    constructor(context: Context) : super(context) {
        rootView = LayoutInflater.from(getContext())
            .inflate(R.layout.layout_airdrop_view, this, true)
        button = findViewById(R.id.tv_airdrop_get)
        containerView = findViewById(R.id.ll_airdrop_container)
    }

    /**
     * Delegates to the three-argument constructor, so both attribute-based paths inflate the same
     * layout as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        rootView = LayoutInflater.from(getContext())
            .inflate(R.layout.layout_airdrop_view, this, true)
        button = findViewById(R.id.tv_airdrop_get)
        containerView = findViewById(R.id.ll_airdrop_container)
    }

    interface AirDropCallback {
        fun onReceive(scene: String, id: String, level: String)
        fun onReceivable(activities: AirDropActivities?)
        fun onCountdownFinish()
        fun onGiftClick()
    }

    private var callback: AirDropCallback? = null
    /**
     * True while a visible or silent timer runs and blocks a new countdown; clearCountDown, each
     * timer's onFinish and showGift set it back to false.
     */
    private var canReceive = false
    private var activities: AirDropActivities? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Tells the visible countdown from the silent timer, so setCanReceiveAirdrop keeps a running
     * silent timer but replaces a visible one.
     */
    private var countDownVisible = false

    fun release() {
        MLog.d("zalbert", "release")
        // Steps run in order: the timer is cancelled first so its callbacks stop, and the callback
        // is dropped before the animation view is detached from its parent; any exception is only
        // logged.
        try {
            clearCountDown()
            if (dialog != null) {
                dialog!!.cancel()
            }
            if (giftDialog != null) {
                giftDialog!!.cancel()
            }
            timerHelper.onDestroy()
            callback = null
            if (svgaImageView != null) {
                svgaImageView!!.stopAnimation()
                if (svgaImageView!!.parent is ViewGroup) {
                    (svgaImageView!!.parent as ViewGroup).removeView(svgaImageView)
                }
            }
            svgaImageView = null
        } catch (e: Exception) {
            MLog.w(e.toString())
        }
    }

    @Synchronized
    fun updateAirDrop(airDropActivities: AirDropActivities?) {
        // A null update stores "not supported" for the current scene; updates where isWs() is true
        // leave the stored flag unchanged.
        if (airDropActivities == null) {
            saveSupportState(false)
        } else {
            if (!airDropActivities.isWs()) {
                saveSupportState(airDropActivities.isIs_support)
            }
        }
        // Everything below runs on the main thread, so isSupportAirdrop here reads the flag just
        // saved above, for example scene "room_1" with isIs_support true shows the panel.
        AppExecutors.getInstance().mainThread().execute(object : Runnable {
            public override fun run() {
                val progressBar = findViewById<ProgressBar?>(R.id.pb_airdrop)
                if (airDropActivities != null && isSupportAirdrop) {
                    MLog.d("zalbert", "obj != null / obj.progress_bar  = %" + airDropActivities.progress_bar)
                    ViewUtils.show(containerView)
                    // Only full progress shows the button; a received status reports onReceive and
                    // plays the big icon, otherwise a countdown of timeout seconds starts.
                    if (airDropActivities.progress_bar == 100) {
                        ViewUtils.show(button)
                        MLog.d("zalbert", "obj.isReceive_status() = " + airDropActivities.isReceive_status())
                        if (airDropActivities.isReceive_status()) {
                            if (callback != null) {
                                callback!!.onReceive(
                                    airDropActivities.scene,
                                    airDropActivities.id,
                                    airDropActivities.level.toString()
                                )
                            }
                            showBigIcon(airDropActivities)
                        } else {
                            startCountDown(airDropActivities)
                        }
                    } else {
                        // Below full progress any running timer is dropped so a later
                        // full-progress update can start a fresh countdown.
                        if (canReceive) {
                            clearCountDown()
                        }
                        ViewUtils.hide(button)
                    }
                    if (progressBar != null) {
                        progressBar.progress = airDropActivities.progress_bar
                    }
                    if (!TextUtils.isEmpty(airDropActivities.level_icon_url)) {
                        timerHelper.loadImageSimple(
                            airDropActivities.level_icon_url,
                            findViewById<ImageView>(R.id.iv_airdrop)
                        )
                    }
                } else {
                    MLog.d("zalbert", "obj == null")
                    ViewUtils.gone(containerView)
                }
            }
        })
    }

    fun setScene(scene: String?) {
        this.scene = scene
    }

    fun setCallback(callback: AirDropCallback) {
        this.callback = callback
    }

    fun startCountDown(activities: AirDropActivities) {
        // A running timer of either kind makes repeated updates at full progress keep the current
        // countdown instead of restarting it.
        if (canReceive) {
            return
        }
        clearCountDown()
        // With timeout 90 the button is selected and counts down once per second, showing "01:30"
        // then "01:29" and so on until onFinish hides it.
        if (activities.timeout > 0) {
            canReceive = true
            countDownVisible = true
            button.isSelected = true
            ViewUtils.show(button)
            countDownTimer =
                object : CountDownTimer((activities.timeout * 1000).toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val second = millisUntilFinished / 1000
                        button.text = formatTime(second)
                    }

                    override fun onFinish() {
                        ViewUtils.hide(button)
                        canReceive = false
                        if (callback != null) {
                            callback!!.onCountdownFinish()
                        }
                    }
                }
            countDownTimer!!.start()
        } else {
            // A zero or negative timeout skips the countdown: the button gets the receive text and
            // is then hidden, and no timer is created because timeout is not positive.
            setCanReceiveAirdrop(activities)
            ViewUtils.hide(button)
        }
    }

    /**
     * The button text and selection are reset even when a silent timer is already running; only the
     * timer creation is skipped. A running visible countdown is replaced by the silent timer.
     */
    private fun setCanReceiveAirdrop(activities: AirDropActivities) {
        button.isSelected = false
        button.setText("立即领取")
        // Returns only while the silent timer runs; a visible countdown or no timer falls through
        // and is cleared.
        if (canReceive && !countDownVisible) {
            return
        }
        canReceive = false
        clearCountDown()
        if (activities.timeout > 0) {
            canReceive = true
            countDownVisible = false
            // This timer has no per-tick output; it only clears canReceive and reports
            // onCountdownFinish when timeout seconds have passed.
            countDownTimer = object : CountDownTimer((activities.timeout * 1000).toLong(), 1000) {
                public override fun onTick(millisUntilFinished: Long) {
                }

                public override fun onFinish() {
                    canReceive = false
                    if (callback != null) {
                        callback!!.onCountdownFinish()
                    }
                }
            }
            countDownTimer!!.start()
        }
    }

    fun formatTime(seconds: Long): String {
        // Examples: 59 gives "00:59", 3725 gives "01:02:05", and 90061 gives day 1, hour 1, minute
        // 1, second 1, written as "01天01:01:01".
        if (seconds < 60) {
            return padTwoDigits(0) + ":" + padTwoDigits(seconds)
        } else if (seconds < 3600) {
            return padTwoDigits(seconds / 60) + ":" + padTwoDigits(seconds % 60)
        } else if (seconds < 86400) {
            return padTwoDigits(seconds / 60 / 60) + ":" +
                    padTwoDigits(seconds / 60 % 60) + ":" +
                    padTwoDigits(seconds % 60)
        } else if (seconds >= 86400) {
            val hours = seconds / 60 / 60
            val day = hours / 24
            val hour = hours % 24
            val min = seconds / 60 % 60
            return padTwoDigits(day) + "天" +
                    padTwoDigits(hour) + ":" +
                    padTwoDigits(min) + ":" +
                    padTwoDigits(seconds % 60)
        }
        return "--"
    }

    fun clearCountDown() {
        MLog.d("zalbert", "clearCountDown")
        // Resets canReceive even when no timer exists, so the next startCountDown is never blocked
        // by a stale flag.
        canReceive = false
        if (null != countDownTimer) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
    }

    fun getView(): View {
        return rootView
    }

    val isSupportAirdrop: Boolean
        get() {
            MLog.d("zalbert", "scene == $scene")
            val currentScene = scene
            // A scene that is null, blank or the text "null" in any case never supports air drops.
            if (currentScene == null || currentScene.trim().equals(
                    "null",
                    ignoreCase = true
                ) || currentScene.trim().isEmpty()
            ) {
                return false
            }
            // "room" is tested before "family", so a scene containing both reads the live flag;
            // saveSupportState writes keys in the same order.
            if (currentScene.contains("room")) {
                return SPManager.getInstance().getUserIdBoolean(
                    "is_support_airdrop_live", false
                )
            }
            if (currentScene.contains("family")) {
                return SPManager.getInstance().getUserIdBoolean(
                    "is_support_airdrop_family", false
                )
            }
            return false
        }

    fun setActivities(activities: AirDropActivities?) {
        this.activities = activities
    }

    /**
     * 显示抽屉
     */
    fun showDialog() {
        if (getContext() == null) {
            return
        }
        // The dialog is created once and reused on later calls.
        if (NullChecks.isNull(dialog)) {
            dialog = AirDropDialog(getContext())
        }
        val airDropDialog = dialog
        if (null != airDropDialog) {
            val currentScene = scene
            // Nothing opens unless the scene and id are both non-blank, not "null", and activities
            // have been set.
            if (currentScene != null && !currentScene.trim().equals(
                    "null",
                    ignoreCase = true
                ) && currentScene.trim().isEmpty().not()
            ) {
                val currentId = id
                if (currentId != null && !currentId.trim().equals("null", ignoreCase = true)
                    && currentId.trim().isEmpty().not() && NullChecks.isNotNull(activities)
                ) {
                    // Re-attached before every show so a gift click always goes to the current
                    // callback, or nowhere after release.
                    airDropDialog.sendGiftListener = object : AirDropDialog.OnSendGiftListener {
                        public override fun onSendGift() {
                            if (callback != null) {
                                callback!!.onGiftClick()
                            }
                        }
                    }
                    airDropDialog.setScene(currentScene, currentId, activities!!)
                    airDropDialog.show()
                }
            }
        }
    }

    /**
     * 领取成功显示弹窗
     */
    fun showGift(airDrop: AirDrop) {
        // Success lazily creates and reuses the gift dialog; failure only shows error_reason as a
        // toast.
        if (airDrop.isSuccess) {
            if (giftDialog == null) {
                if (getContext() == null) {
                    return
                }
                giftDialog = AirDropGiftDialog(getContext())
            }
            giftDialog!!.setAirDrop(airDrop)
            giftDialog!!.show()
        } else {
            ServiceLocator.getInstance().getRouter().showToast(airDrop.error_reason)
        }
        // Both outcomes mark the drop as no longer receivable and report onCountdownFinish; the
        // running timer itself is not cancelled here.
        canReceive = false
        if (callback != null) {
            callback!!.onCountdownFinish()
        }
    }

    fun saveSupportState(isSupport: Boolean) {
        MLog.d("zalbert", "isSupport == $isSupport")
        val currentScene = scene
        if (currentScene != null && !currentScene.trim().equals(
                "null",
                ignoreCase = true
            ) && currentScene.trim().isEmpty().not()
        ) {
            // A scene matching neither "room" nor "family" stores nothing, and isSupportAirdrop
            // then returns false for it.
            if (currentScene.contains("room")) {
                SPManager.getInstance().putUserIdBoolean(
                    "is_support_airdrop_live", isSupport
                )
            } else if (currentScene.contains("family")) {
                SPManager.getInstance().putUserIdBoolean(
                    "is_support_airdrop_family", isSupport
                )
            }
        }
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun padTwoDigits(i: Long): String {
        // Pads only single-character values: 7 becomes "07", while 123 stays "123".
        return if (i.toString().length < 2) "0$i" else i.toString()
    }

    fun refreshDialog() {
        val current = activities
        if (current != null) {
            if (current.progress_bar == 100) {
                // At full progress with a pending timeout the owner decides what to do through
                // onReceivable; every other case, including progress below 100, opens the dialog.
                if (current.timeout > 0) {
                    if (callback != null) {
                        callback!!.onReceivable(current)
                    }
                } else {
                    showDialog()
                }
            } else {
                showDialog()
            }
        }
    }

    /**
     * A click on this view from its owner: the same path as refreshDialog.
     */
    fun onAirDropClick() {
        refreshDialog()
    }

    /**
     * Redraws the view from the activities it holds; with none yet it waits for the next update.
     */
    fun refreshState() {
        val current = activities
        if (current != null) {
            updateAirDrop(current)
        }
    }

    fun updateView(airDropActivities: AirDropActivities?) {
        updateAirDrop(airDropActivities)
    }

    fun setSceneId(sceneId: String?) {
        setId(sceneId)
    }

    /**
     * True while the current scene supports air drops, that is while the owner shows this view.
     */
    fun isActive(): Boolean {
        return isSupportAirdrop
    }

    fun showAirDrop(airDrop: AirDrop) {
        showGift(airDrop)
    }

    fun destroy() {
        release()
    }

    fun showBigIcon(activities: AirDropActivities) {
        // The silent timer is started before the animation checks, so the receivable state is set
        // even when no animation plays.
        setCanReceiveAirdrop(activities)
        if (TextUtils.isEmpty(activities.level_big_icon_svga_url) || !activities.isShow_big_icon) {
            return
        }
        val activity = RuntimeData.getInstance().currentActivity
        if (!Util.isActivityUseable(activity)) return
        val decorView: ViewGroup = activity.findViewById(android.R.id.content)
        // One SVGAImageView is reused across plays and re-attached to the activity content view
        // only when it has no parent.
        if (svgaImageView == null) {
            svgaImageView = SVGAImageView(activity)
            decorView.addView(svgaImageView)
        } else {
            if (NullChecks.isNull(svgaImageView!!.parent)) {
                decorView.addView(svgaImageView)
            }
        }
        if (svgaImageView == null) {
            return
        }
        svgaImageView!!.setCallback(viewListener)
        // Plays once; viewListener removes the view when playback finishes.
        svgaImageView!!.setLoops(1)
        svgaImageView!!.playUrl(activities.level_big_icon_svga_url, this.supportCallback)
    }

    private val supportCallback: CustomerCallback = object : CustomerCallback {
        public override fun customerCallback(integer: Int) {
            // A result of -1 stops playback and detaches the view; other values leave it in place.
            if (integer == -1) {
                if (svgaImageView != null) {
                    svgaImageView!!.stopAnimation()
                }
                if (svgaImageView != null) {
                    if (svgaImageView!!.parent is ViewGroup) {
                        (svgaImageView!!.parent as ViewGroup).removeView(svgaImageView)
                    }
                }
            }
        }
    }
    /**
     * Detaches the animation view after its single loop so it does not stay over the activity
     * content.
     */
    private val viewListener: SvgaCallback = object : SvgaCallback() {
        public override fun onFinished() {
            if (svgaImageView != null) {
                if (svgaImageView!!.parent is ViewGroup) {
                    val vg = svgaImageView!!.parent as ViewGroup
                    vg.removeView(svgaImageView)
                }
            }
        }

        public override fun onPause() {
        }
    }
}
