/*
 * Draws text filled with a scrolling wave image over a stroked outline of the same text.
 * updateShader paints the wave drawable over the current text color into a bitmap and sets it as a
 * horizontally repeating BitmapShader on the paint. An endless animator moves offsetX and
 * invalidates, and onDraw turns that offset into the shader's translation. A TextView that is
 * never attached copies this view's text, text size, layout params, measure specs and bounds, and
 * is drawn first as the outline. The animator starts only after the first layout, is cancelled on
 * detach and restarted on attach.
 */
package com.beltavia.sixcolor.home.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import art.pixpi.caiyu.R
import com.beltavia.base.app.AppContext

@SuppressLint("AppCompatCustomView")
class WaveTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : TextView(context, attrs, defStyleAttr) {

  /**
   * Loaded once; when null, updateShader returns early and no wave shader is set.
   */
  private val waveBackground: Drawable? =
    ResourcesCompat.getDrawable(AppContext.context.resources, R.drawable.iht_home_wave_text_bg, null)
  /**
   * Horizontal shader translation in pixels, written only by the animator's update listener.
   */
  private var offsetX = 0f
  private val shaderMatrixHolder by lazy {
    Matrix()
  }
  /**
   * Stays null until updateShader has built a bitmap, and onDraw then skips the matrix update.
   */
  private var shader: BitmapShader? = null
  /**
   * Centers the bitmap vertically, e.g. view height 101 and drawable height 40 give (101 - 40) / 2
   * = 30 by integer division.
   */
  private var verticalOffset = 0f
  /**
   * Outline view, drawn by hand in onDraw; stroke width is 3 dp, e.g. 9 px at density 3.
   */
  private val borderView by lazy {
    TextView(context).apply {
      typeface = Typeface.defaultFromStyle(Typeface.BOLD)
      setTextColor(
        ResourcesCompat.getColor(
          AppContext.context.resources,
          R.color.tutor_color_std_black,
          null
        )
      )
      gravity = this@WaveTextView.gravity
      paint.apply {
        flags = flags or (Paint.ANTI_ALIAS_FLAG) or Paint.DITHER_FLAG
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeWidth = AppContext.context.resources.displayMetrics.density * 3f
      }
    }
  }
  private var halfHeight = 0f
  private var waveAnimator: ValueAnimator? = null

  init {
    // Width and height are 0 before layout, so start waits for the first layout change and removes
    // the listener so it runs only once.
    if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
      val lis = object : OnLayoutChangeListener {
        override fun onLayoutChange(
          v: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          v.removeOnLayoutChangeListener(this)
          waveAnimator = startWaveAnimation(this@WaveTextView)
          halfHeight = v.height * .5f
        }
      }
      addOnLayoutChangeListener(lis)
    } else {
      waveAnimator = startWaveAnimation(this)
      halfHeight = this.height * .5f
    }
  }

  fun updateShader() {
    val waveDrawable = waveBackground ?: return
    val width = waveDrawable.intrinsicWidth
    val height = waveDrawable.intrinsicHeight
    // The drawable needs a positive intrinsic size, because createBitmap rejects zero or negative
    // dimensions.
    val tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(tempBitmap).apply {
      // Filling with the text color first makes the drawable's transparent parts show the text
      // color.
      drawColor(currentTextColor)
      waveDrawable.setBounds(0, 0, width, height)
      waveDrawable.draw(this)
    }
    // REPEAT tiles the wave sideways while scrolling; CLAMP stretches the edge rows above and
    // below the bitmap.
    shader = BitmapShader(tempBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
    paint.shader = shader
    verticalOffset = ((this.height - height) / 2).toFloat()
  }

  override fun onDraw(canvas: Canvas) {
    // The outline goes down first so the filled text is painted on top of it.
    borderView.draw(canvas)
    super.onDraw(canvas)
    if (shader == null) {
      super.onDraw(canvas)
      return
    }
    shaderMatrixHolder.setTranslate(offsetX, halfHeight + verticalOffset)
    shader?.setLocalMatrix(shaderMatrixHolder)
    super.onDraw(canvas)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Gives the outline the same bounds so its glyphs line up with this view's.
    borderView.layout(left, top, right, bottom)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Copies text and pixel text size only when they differ or the outline text is blank, so a
    // steady layout pass does no extra work.
    if (borderView.text.isNullOrBlank() || borderView.text != text) {
      borderView.text = text
      borderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
      postInvalidate()
    }
    borderView.measure(widthMeasureSpec, heightMeasureSpec)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    updateShader()
  }

  /**
   * Passes the same params on so the outline measures like this view.
   */
  override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
    super.setLayoutParams(params)
    borderView.layoutParams = params
  }

  /**
   * A new text color needs a new bitmap, since the color is baked into it.
   */
  override fun setTextColor(color: Int) {
    super.setTextColor(color)
    updateShader()
  }

  override fun setTextColor(colors: ColorStateList) {
    super.setTextColor(colors)
    updateShader()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Starts again the wave that a detach cancelled.
    waveAnimator?.start()
  }

  override fun onDetachedFromWindow() {
    // The endless animator would otherwise keep this view and its screen alive.
    waveAnimator?.cancel()
    super.onDetachedFromWindow()
  }

  companion object {
    /**
     * Runs from 0 to 2 over 100000 ms with linear timing, so for a 300 px wide view offsetX moves
     * evenly from 0 to 600 px, about 6 px per second, then starts again.
     */
    fun startWaveAnimation(waveTextView: WaveTextView) = ValueAnimator.ofFloat(0f, 2f).apply {
      addUpdateListener {
        // scroll the wave horizontally with the animated fraction
        waveTextView.offsetX = (animatedValue as Float) * waveTextView.width
        waveTextView.invalidate()
      }
      repeatCount = ValueAnimator.INFINITE
      duration = 100000
      interpolator = LinearInterpolator()
      start()
    }
  }
}
