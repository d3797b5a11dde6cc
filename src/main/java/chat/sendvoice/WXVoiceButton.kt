/*
 * Drives a voice-record overlay made of a tip label and an SVGA microphone animation, both
 * inflated from one layout. onChangeStatus plays the animation on START. For the two cancel states
 * it launches on an IO scope, and those suspend handlers switch to Main before touching views. The
 * shared preCancel flag makes postTipUpdate skip tips while the cancel hint shows. quit stops the
 * animation and cancels the job behind the scope.
 */
package chat.sendvoice

import com.galvaria.voice.R
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.braletia.shape.AnsenConstraintLayout
import com.app.svga.SVGAImageView
import com.app.util.MLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ViewUtils
import voicesend.VoiceSendController
import kotlin.math.max

class WXVoiceButton @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1, defStyleRes: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
  @Volatile
  private  var tvTip: TextView? =null

  @Volatile
  private var preCancel = false

  private val dimAlpha = 0.4f

  private var scope: CoroutineScope?=null
  private var job: Job?=null

  private lateinit var svgaView :SVGAImageView

  init {
    LayoutInflater.from(context)
        .inflate(R.layout.view_voice_record_z, this, true)
    tvTip=findViewById<TextView>(R.id.tv_bottom_tip)
    val aclContent: AnsenConstraintLayout = findViewById(R.id.acl_content)
    svgaView=findViewById(R.id.svga_voice_article)

    // The job owns every coroutine started from scope, so cancelling it in quit stops pending
    // status updates.
    job = Job()
    scope = CoroutineScope(Dispatchers.IO+ job!!)
  }

  private class CountdownTipRunnable(
    private val view: TextView, private val startMs: Long
  ) : Runnable {
    override fun run() {
      if (VoiceSendController.getInstance()
              .isNearLimit(startMs)
      ) {
        MLog.d("voicedev", "isCloseToMaxTime")
        // Integer division truncates to whole seconds: with maxDurationMs 60000 and startMs 55000
        // it shows 5, and a startMs past the limit clamps to 0.
        val remaining = max(
          VoiceSendController.getInstance().maxDurationMs - startMs, 0L
        ) / 1000
        view.text = "${remaining}秒后停止录音"
      } else {
        view.text = "手指上滑，取消发送"
      }
      view.setTextColor(Color.parseColor("#D6D6D6"))
    }
  }

  fun postTipUpdate(startTime: Long) {
    // Keeps a countdown tip from overwriting the cancel hint.
    if (preCancel) {
      return
    }
    // View.post runs the update on the UI thread.
    tvTip?.let { it.post(CountdownTipRunnable(it, startTime)) }
  }

  fun setAmplitude(value: Int) {
    // No-op.
  }

  suspend fun setPreCancel() {
     preCancel = true
    // Views change only on the main thread, even though the launch comes from the IO scope.
    withContext(Dispatchers.Main){
      tvTip?.text="松开手指，取消发送"
      tvTip?.setTextColor(Color.parseColor("#E95454"))
      svgaView?.stopAnimation()
      svgaView?.setBackgroundResource(R.mipmap.icon_voice_record_article_cancel_voice)
    }
  }

  suspend fun setUnPreCancel() {
    preCancel = false
    withContext(Dispatchers.Main){
      svgaView?.setBackground(null)
      svgaView?.resetAnimation()
    }
  }

  fun onChangeStatus(status: RecordStatus) {
    when (status) {
      RecordStatus.START -> {
        ViewUtils.show(svgaView)
        svgaView.playAsset("chat_audio_mic.svga")
      }
      RecordStatus.PRE_CANCEL -> scope?.launch { setPreCancel() }
      RecordStatus.UN_PRE_CANCEL -> scope?.launch  { setUnPreCancel() }
      else -> {}
    }
  }


  fun quit() {
    try {
      // ATOMIC start keeps the job.cancel() below from cancelling this cleanup before it begins
      // running.
      scope?.launch(Dispatchers.Main, start = CoroutineStart.ATOMIC) {
        svgaView.stopAnimation()
        svgaView.clear()
      }
      job?.cancel()
    } catch (e: Exception) {
      e.printStackTrace()

    }
  }


}
