/*
 * Shows an air-drop panel in a dialog that back presses and outside taps cannot cancel. While
 * progress_bar is below 100 it draws a progress bar and fills up to five reward slots; at 100 it
 * switches to a user list. AirDropPresenter holds the data: getReleasable creates it lazily,
 * setScene and setLevel send values to it, and it returns AirDropListP through showAirDropList.
 * setLevel hides the titles and tips of the small slots and two of their images, and
 * bindRewardSlot shows them again when a reward is bound there. initContentView, show and setScene
 * all use the lateinit presenter, so getReleasable must have run first.
 */
package t.fasdf.dasd.asd.adfsfasdf.airdrop

import com.galvaria.voice.R
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.base.ImagePresenter
import com.braletia.shape.AnsenTextView
import com.app.dialog.BaseDialogK
import com.app.model.protocol.AirDropListP
import com.app.model.protocol.bean.AirDrop
import com.app.model.protocol.bean.AirDropActivities
import com.app.svga.SVGAImageView
import com.app.util.DisplayHelper
import app.airdrop.list.AirDropPresenter
import app.airdrop.list.AirDropListView
import airdropmvp.UsersAdapter
import utils.NumberUtils
import utils.ObjectUtils
import utils.hide
import utils.show

class AirDropDialog(context: Context) :
    BaseDialogK(context, R.style.bottom_dialog, 17, -1, -1), AirDropListView {
    /**
     * Loads reward images whose URL does not end in .svga; the mipmap passed in is its default
     * image.
     */
    private val imageLoader = ImagePresenter(R.mipmap.icon_default_gift_airdrop)
    /**
     * Replaced on every showAirDropList call and read only by the iv_help branch of clickListener.
     */
    var ruleUrl: String? = null

    /**
     * Assigned in initContentView; initViewAction and setLevel throw
     * UninitializedPropertyAccessException if they run before it.
     */
    lateinit var levelOneView: TextView
    lateinit var levelTwoView: TextView
    lateinit var levelThreeView: TextView
    private var usersRecyclerView: RecyclerView? = null
    /**
     * This class never gives the adapter a list; showAirDropList only calls notifyDataSetChanged
     * on it.
     */
    private var usersAdapter: UsersAdapter? = null

    private lateinit var presenter: AirDropPresenter

    /**
     * Called by the tv_send_gift click after the dialog has been dismissed.
     */
    var sendGiftListener: OnSendGiftListener? = null

    interface OnSendGiftListener {
        fun onSendGift()
    }

    /**
     * With both set to false, only the dismiss() calls in clickListener close the dialog from
     * inside this class.
     */
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun getContentLayoutId(): Int = R.layout.dialog_air_drop

    override fun showAirDropList(obj: AirDropListP) {
        ruleUrl = obj.rule_url
        // Only exactly 100 switches to the user list; any other value, even one above 100, takes
        // the progress branch.
        if (obj.progress_bar == 100) {
            findViewById<View>(R.id.rl_pb_schedule).hide()
            findViewById<View>(R.id.cl_uses_container).show()
            if (obj.users.isNullOrEmpty()) {
                findViewById<View>(R.id.tv_user_empty).show()
            } else {
                findViewById<View>(R.id.tv_user_empty).hide()
            }
            usersAdapter?.notifyDataSetChanged()
        } else {
            findViewById<View>(R.id.rl_pb_schedule).show()
            findViewById<ImageView>(R.id.iv_pb).run {
                // The width is 3.4 dp per percent, cut to whole dp before conversion: progress_bar
                // 50 gives 170 dp, and 33 gives 112.2, then 112 dp.
                val pbLength = DisplayHelper.dp2px((obj.progress_bar * 3.4).toInt().toFloat())
                // When NumberUtils.isInvalid flags the pixel width, a 1 dp bar is used instead.
                this.layoutParams.width = if (NumberUtils.isInvalid(pbLength)) DisplayHelper.dp2px(1f) else pbLength
                // Reassigning the same params object goes through View.setLayoutParams, which
                // requests a new layout so the changed width is drawn.
                layoutParams = layoutParams
            }
            // Slots are filled by list position; an empty rewards list leaves every slot as it
            // was.
            obj.rewards.forEachIndexed { index, airDrop: AirDrop ->
                bindRewardSlot(index, airDrop)
            }
            findViewById<View>(R.id.cl_uses_container).hide()
        }
    }

    /**
     * Position 0 maps to the big gift and positions 1 to 3 to small slots 01 to 03. Every position
     * from 4 upward shares slot 04, so with six rewards the sixth overwrites the fifth.
     */
    private fun bindRewardSlot(index: Int, airDrop: AirDrop) {
        val ivImage: Int
        val tvName: Int
        val tvTip: Int
        when (index) {
            0 -> {
                ivImage = R.id.iv_big_gift
                tvName = R.id.tv_iv_big_gift_title
                tvTip = R.id.tv_iv_big_gift_tip
            }

            1 -> {
                ivImage = R.id.iv_small_gift_01
                tvName = R.id.tv_iv_small_gift_01_title
                tvTip = R.id.tv_iv_small_gift_01_tip
            }

            2 -> {
                ivImage = R.id.iv_small_gift_02
                tvName = R.id.tv_iv_small_gift_02_title
                tvTip = R.id.tv_iv_small_gift_02_tip
            }

            3 -> {
                ivImage = R.id.iv_small_gift_03
                tvName = R.id.tv_iv_small_gift_03_title
                tvTip = R.id.tv_iv_small_gift_03_tip
            }

            else -> {
                ivImage = R.id.iv_small_gift_04
                tvName = R.id.tv_iv_small_gift_04_title
                tvTip = R.id.tv_iv_small_gift_04_tip
                setViewVisibilityById(ivImage, View.VISIBLE)
            }
        }
        // The view types in the layout must match the helper parameters: SVGAImageView for the
        // image, TextView for the name and AnsenTextView for the tip.
        loadRewardImage(findViewById(ivImage), airDrop)
        bindRewardName(findViewById(tvName), airDrop)
        bindRewardTip(findViewById(tvTip), airDrop)
    }

    private fun bindRewardName(tvName: TextView, airDrop: AirDrop) {
        tvName.show()
        tvName.text = if (airDrop.name.isNullOrEmpty()) "" else airDrop.name
    }

    private fun loadRewardImage(ivImage: SVGAImageView, airDrop: AirDrop) {
        ivImage.show()
        // An empty image_url leaves the view showing its previous content. The .svga check
        // lowercases the URL first, so "Gift.SVGA" goes to applySource.
        if (!TextUtils.isEmpty(airDrop.image_url)) {
            if (airDrop.image_url.lowercase().endsWith(".svga")) {
                ivImage.applySource(airDrop.image_url)
            } else {
                imageLoader.loadImageSimple(airDrop.image_url, ivImage)
            }
        }
    }

    private fun bindRewardTip(tvTip: AnsenTextView, airDrop: AirDrop) {
        // The tip is hidden only when both colour and text are empty; otherwise the text is
        // applied, and the colour when present.
        if (airDrop.bgcolor.isNullOrEmpty() && airDrop.reward_text.isNullOrEmpty()) {
            tvTip.hide()
            return
        }
        tvTip.show()
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        if (!airDrop.bgcolor.isNullOrEmpty()) tvTip.setSolidColor(Color.parseColor(airDrop.bgcolor))
        tvTip.text = airDrop.reward_text
        tvTip.resetBackground()
    }

    override fun initViewAction() {
        super.initViewAction()
        setViewClickListener(levelOneView, clickListener)
        setViewClickListener(levelTwoView, clickListener)
        setViewClickListener(levelThreeView, clickListener)
        setViewClickListener(findViewById<View>(R.id.root_container), clickListener)
        // clickListener has no branch for iv_bg, so tapping it runs no action.
        setViewClickListener(findViewById<View>(R.id.iv_bg), clickListener)
        setViewClickListener(findViewById<View>(R.id.iv_help), clickListener)
        setViewClickListener(findViewById<View>(R.id.tv_send_gift), clickListener)
    }

    /**
     * Dispatches on view id and ignores any id it does not list.
     */
    val clickListener: View.OnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.root_container -> {
                dismiss()
            }

            // The rule link opens only when ruleUrl is not empty, is not the word null in any
            // letter case after trimming, and is not just whitespace. " NULL " and "   " are both
            // skipped.
            R.id.iv_help -> {
                // 规则
                if (!ruleUrl.isNullOrEmpty() && !ruleUrl?.trim()
                        .equals("null", true) && ruleUrl?.trim()?.isNotEmpty() == true
                ) {
                    presenter.openRuleUrl(ruleUrl)
                }
            }

            R.id.tv_send_gift -> {
                // The dialog is dismissed first, so the listener runs with it already closed.
                dismiss()
                sendGiftListener?.onSendGift()
            }

            R.id.iv_level_01 -> {
                setLevel(1)
            }

            R.id.iv_level_02 -> {
                setLevel(2)
            }

            R.id.iv_level_03 -> {
                setLevel(3)
            }
        }
    }


    /**
     * Sends the level to the presenter before changing any views. It then resets all three level
     * backgrounds and hides the titles and tips of small slots 01 to 04, plus the images of slots
     * 03 and 04. INVISIBLE keeps their space in the layout. The big-gift views and the images of
     * slots 01 and 02 are left unchanged.
     */
    private fun setLevel(level: Int) {
        presenter.setLevel(level)
        levelOneView.setBackgroundResource(R.mipmap.icon_airdrop_unboom)
        levelTwoView.setBackgroundResource(R.mipmap.icon_airdrop_unboom)
        levelThreeView.setBackgroundResource(R.mipmap.icon_airdrop_unboom)

        setViewVisibilityById(
            R.id.tv_iv_small_gift_01_tip,
            View.INVISIBLE
        )
        setViewVisibilityById(
            R.id.tv_iv_small_gift_02_tip,
            View.INVISIBLE
        )
        setViewVisibilityById(
            R.id.tv_iv_small_gift_03_tip,
            View.INVISIBLE
        )
        setViewVisibilityById(
            R.id.tv_iv_small_gift_04_tip,
            View.INVISIBLE
        )

        setViewVisibilityById(
            R.id.tv_iv_small_gift_01_title,
            View.INVISIBLE
        )
        setViewVisibilityById(
            R.id.tv_iv_small_gift_02_title,
            View.INVISIBLE
        )
        setViewVisibilityById(
            R.id.tv_iv_small_gift_03_title,
            View.INVISIBLE
        )
        setViewVisibilityById(
            R.id.tv_iv_small_gift_04_title,
            View.INVISIBLE
        )

        setViewVisibilityById(
            R.id.iv_small_gift_03,
            View.INVISIBLE
        )
        setViewVisibilityById(
            R.id.iv_small_gift_04,
            View.INVISIBLE
        )

        // Only 1, 2 and 3 get the highlighted background; any other level leaves all three
        // unhighlighted.
        when (level) {
            1 -> {
                levelOneView.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            }

            2 -> {
                levelTwoView.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            }

            3 -> {
                levelThreeView.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            }
        }
    }

    /**
     * Because this runs after super.show(), each reopening sends the stored level to the presenter
     * again and hides the small-slot views again.
     */
    override fun show() {
        super.show()
        // 每次显示都设置之前选择的等级
        setLevel(presenter.airDropInfo.level)
    }

    override fun initContentView() {
        super.initContentView()
        levelOneView = findViewById(R.id.iv_level_01)
        levelTwoView = findViewById(R.id.iv_level_02)
        levelThreeView = findViewById(R.id.iv_level_03)

        usersRecyclerView = findViewById(R.id.rv_users)
        usersRecyclerView?.run {
            layoutManager = LinearLayoutManager(this@AirDropDialog.context, RecyclerView.VERTICAL, false)
        }
        // The adapter is built with the same presenter, so getReleasable must already have created
        // it.
        usersAdapter = UsersAdapter(presenter)
        usersRecyclerView?.adapter = usersAdapter
    }

    /**
     * Creates the presenter on the first call, or again when ObjectUtils.isEmpty reports it empty;
     * otherwise returns the same instance.
     */
    override fun getReleasable(): BasePresenter {
        if (!::presenter.isInitialized || ObjectUtils.isEmpty(presenter)) presenter =
            AirDropPresenter(this)
        return presenter
    }


    /**
     * Passes scene, scene id and activities to the presenter in that order; before getReleasable
     * this throws UninitializedPropertyAccessException.
     */
    fun setScene(scene: String, sceneId: String, airDropActivities: AirDropActivities) {
        presenter.loadScene(scene)
        presenter.loadSceneId(sceneId)
        presenter.loadActivities(airDropActivities)
    }
}
