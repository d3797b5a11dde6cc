/*
 * Shows the image, name and tip of one AirDrop in a dialog that back presses, outside taps and the
 * iv_close button can dismiss. setAirDrop must be called before show, because show reads the
 * lateinit airDrop to fill the views each time the dialog appears.
 */
package t.fasdf.dasd.asd.adfsfasdf.airdrop

import com.galvaria.voice.R
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.base.ImagePresenter
import com.braletia.shape.AnsenTextView
import com.app.dialog.BaseDialogK
import com.app.model.protocol.bean.AirDrop
import com.app.svga.SVGAImageView
import app.airdrop.list.AirDropListView
import utils.hide
import utils.show

class AirDropGiftDialog(context: Context) :
    BaseDialogK(context, R.style.base_dialog, 17, -1, -1), AirDropListView {
    /**
     * Read only in show; if setAirDrop was never called, show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var airDrop: AirDrop
    private val imageLoader = ImagePresenter(R.mipmap.icon_gift_default);
    private val closeListener = View.OnClickListener {
        when (it.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    fun setAirDrop(airDrop: AirDrop) {
        this.airDrop = airDrop
    }

    override fun getContentLayoutId(): Int = R.layout.dialog_air_drop_gift

    override fun initContentView() {
        super.initContentView()
    }

    override fun initViewAction() {
        super.initViewAction()
        setViewClickListener(findViewById<View>(R.id.iv_close), closeListener)
    }

    override fun show() {
        super.show()

        val ivGift = findViewById<SVGAImageView>(R.id.iv_gift)
        // An empty image_url keeps the previous image. A URL ending in .svga, in any letter case,
        // goes to applySource; any other URL goes to imageLoader.
        if (!TextUtils.isEmpty(airDrop.image_url)) {
            if (airDrop.image_url.lowercase().endsWith(".svga")) {
                ivGift.applySource(airDrop.image_url)
            } else {
                imageLoader.loadImageSimple(airDrop.image_url, ivGift)
            }
        }
        findViewById<TextView>(R.id.tv_title).text = airDrop.name
        val tvTip = findViewById<AnsenTextView>(R.id.tv_tip)
        // The tip is hidden only when colour and text are both empty. If there is text but no
        // colour, the tip keeps its existing background colour.
        if (airDrop.bgcolor.isNullOrEmpty() && airDrop.reward_text.isNullOrEmpty()) {
            tvTip.hide()
            return
        }
        tvTip.show()
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        if (!airDrop.bgcolor.isNullOrEmpty()) {
            tvTip.setSolidColor(Color.parseColor(airDrop.bgcolor))
        }
        tvTip.text = airDrop.reward_text
    }


}
