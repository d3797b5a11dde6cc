/*
 * Shows a non-cancelable dialog announcing a noble medal level upgrade, built from a
 * LevelUpgradeInfo plus the live-room state passed in through the setters. initContentView binds
 * the views and fills them from that info, so the setters have to be called before it runs. The
 * go-to button either shows a toast or opens client_url through the router, then closes the
 * dialog. Every close goes through dismiss, which sends a popup report first.
 */
package k.i.w.i.m.upgrade_remind

import com.galvaria.voice.R
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.ServiceLocator
import app.base.ImagePresenter
import app.ui.NormalClickListener
import com.app.dialog.BaseDialogK
import com.app.model.net.RequestDataCallback
import com.app.model.protocol.GeneralResultP
import com.app.model.protocol.bean.LevelUpgradeInfo
import com.app.svga.SVGAImageView
import com.app.util.MLog
import util.ViewUtils

/**
 * 贵族徽章升级提醒弹窗
 */
class MedalNobleLightUpRemindDialog(context: Context) : BaseDialogK(context) {

    private lateinit var svgaBgView: SVGAImageView

    private lateinit var levelView: ImageView
    private lateinit var avatarView: ImageView
    private lateinit var nameView: TextView
    private lateinit var upToView: ImageView
    private lateinit var goToLiveView: TextView

    /**
     * When null, the views stay unfilled and the go-to button does nothing.
     */
    private var levelUpgradeInfo: LevelUpgradeInfo? = null

    /**
     * Only decides whether the go-to text is shown; roomId is checked later, at click time.
     */
    private var isInLiveRoom: Boolean = false
    private var roomId: String = ""

    fun setLevelUpgradeInfo(levelUpgradeInfo: LevelUpgradeInfo?) {
        this.levelUpgradeInfo = levelUpgradeInfo
    }

    fun setIsInLiveRoom(isInLiveRoom: Boolean) {
        this.isInLiveRoom = isInLiveRoom
    }

    fun setRoomId(roomId: String) {
        this.roomId = roomId
    }

    init {
        // With both disabled, the dialog closes only through the close button or the go-to action,
        // and both call dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private val imageLoader: ImagePresenter = ImagePresenter()

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_medal_noble_light_up_remind
    }

    override fun initViewAction() {
        super.initViewAction()

        findViewById<View>(R.id.iv_close).setOnClickListener(object : NormalClickListener() {
            override fun onNormalClick(view: View) {
                dismiss()
            }
        })

        findViewById<View>(R.id.tv_go_to).setOnClickListener(object : NormalClickListener() {
            override fun onNormalClick(view: View) {
                // If client_url is not valid text, the click is ignored and the dialog stays open.
                val info = levelUpgradeInfo ?: return
                if (info.client_url.isValidText()) {
                    // An empty roomId never counts as valid, so it always falls through to opening
                    // the URL.
                    if (roomId.isValidText() && TextUtils.equals(roomId, info.room_id)) {
                        showToast("你已在当前直播间") // 正在当前直播间，弹个toast即可
                    } else {
                        ServiceLocator.getInstance().getRouter().openUrl(info.client_url) // 拉起目标直播间直接加入对应的直播间
                    }
                    dismiss()
                }
            }
        })

    }

    override fun initContentView() {
        super.initContentView()

        svgaBgView = findViewById(R.id.svga_bg)

        levelView = findViewById(R.id.iv_level)
        avatarView = findViewById(R.id.iv_avatar)
        nameView = findViewById(R.id.tv_name)
        upToView = findViewById(R.id.iv_up_to)
        goToLiveView = findViewById(R.id.tv_go_to)

        // Views are bound before this early return, so a null info leaves an empty but usable
        // layout.
        val levelUpgradeInfo = this.levelUpgradeInfo ?: return

        imageLoader.loadImageSimple(levelUpgradeInfo.text_url, upToView)
        imageLoader.loadImageSimple(levelUpgradeInfo.avatar_url, avatarView)
        imageLoader.loadImageSimple(levelUpgradeInfo.level_text_url, levelView)

        if (!TextUtils.isEmpty(levelUpgradeInfo.bg_url)) {
            // Lowercasing lets "bg.SVGA" play as an animation, while "bg.png" goes to the image
            // loader.
            if (levelUpgradeInfo.bg_url!!.lowercase().endsWith(".svga")) {
                // SVGA 背景
                svgaBgView.applySource(levelUpgradeInfo.bg_url)
            } else {
                imageLoader.loadImageSimple(levelUpgradeInfo.bg_url, svgaBgView)
            }
        }
        if (levelUpgradeInfo.name.isValidText()) {
            nameView.text = levelUpgradeInfo.name
        }
        MLog.d("qhartley", "describe =${levelUpgradeInfo.describe} ｜ client_url = ${levelUpgradeInfo.client_url} ｜ isInLiveRoom = $isInLiveRoom")
        // All three must hold; for example, valid describe and URL with isInLiveRoom true still
        // hide the button.
        if (levelUpgradeInfo.describe.isValidText() && levelUpgradeInfo.client_url.isValidText() && !isInLiveRoom) { // 不在对应直播间, 才显示跳转直播间文案
            ViewUtils.show(goToLiveView)
            goToLiveView.text = levelUpgradeInfo.describe

        } else {
            ViewUtils.hide(goToLiveView)
        }

    }

    /**
     * The report is sent before super.dismiss, on every close path including after a go-to click.
     */
    override fun dismiss() {
        /**
         * 上报升级弹窗关闭事件
         */
        ServiceLocator.getInstance().sendReport("", "popup", "upgrade", 0, dismissCallback)
        super.dismiss()
    }

    /**
     * 非空、去空格后不为空且不是 "null" 字符串
     */
    private fun String?.isValidText(): Boolean {
        // Examples: " NULL " gives false, "   " gives false, "abc" gives true.
        return this != null && !trim().equals("null", true) && trim().isNotEmpty()
    }

    /**
     * Overrides nothing, so it adds no handling of its own for the report's result.
     */
    private val dismissCallback = object : RequestDataCallback<GeneralResultP>() {}

}
