/*
 * Draws its bitmap only inside an 8x8 grid of rectangles, so the image can look as if it splits
 * into tiles and dissolves. expand() and shrink() each do one step and post the next runnable on
 * the main looper. expand first widens the gaps up to MAX_GAP, then hides random tiles every 20 ms
 * until 48 are hidden; shrink restores hidden tiles, then narrows the gaps. rebuildPath() turns
 * gap and skipStatusArray into the mask that onDraw uses. When a direction is done,
 * taskFinishListener gets true for expand and false for shrink.
 */
package com.beltavia.sixcolor.home.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import shared.base.utils.app.AppUtils
import shared.app.sixcolor.home.views.AddClipRectTask
import shared.app.sixcolor.home.views.RemoveClipRectTask
import kotlin.random.Random

@SuppressLint("AppCompatCustomView")
class AutoGridClipImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ImageView(context, attrs, defStyleAttr) {

    /**
     * One flag per tile in row-major order (row i, column j at i * 8 + j); true leaves the tile
     * out of the mask.
     */
    internal val skipStatusArray by lazy { BooleanArray(64) { false } }
    var gap: Int = 0
    var filledCount: Int = 0
    private val path by lazy { Path() }
    private val porterDuffXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }

    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val addClipRectRunnable by lazy { AddClipRectTask(this) }

    private val removeClipRectRunnable by lazy { RemoveClipRectTask(this) }

    internal var taskFinishListener: ((expand: Boolean) -> Unit)? = null


    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun expand() {
        if (filledCount >= 48) {
            taskFinishListener?.invoke(true)
            return
        }
        // Clears queued steps of both directions so only one chain stays pending.
        mHandler.removeCallbacks(addClipRectRunnable)
        mHandler.removeCallbacks(removeClipRectRunnable)
        if (gap < MAX_GAP) {
            mHandler.postDelayed(addClipRectRunnable, STEP_DELAY)
            gap++
            rebuildPath()
        } else {
            mHandler.postDelayed(addClipRectRunnable, 20)
            val max = 64 - filledCount
            val index = Random.nextInt(0, max)
            // Picks the index-th cell that is not skipped yet
            var count = 0
            // Only visible tiles are counted, and count is compared before it increments. With
            // flags T,F,F and index 1, tile 0 is passed uncounted, tile 1 raises count to 1, and
            // tile 2 matches.
            val findIndex = skipStatusArray.indexOfFirst {
                if (!it && count++ >= index) {
                    true
                } else {
                    false
                }
            }
            // If no tile matches, -1 falls back to index itself.
            val updateIndex = findIndex.takeIf { it >= 0 } ?: index
            skipStatusArray[updateIndex] = true
            rebuildPath()
            filledCount++
        }
    }

    fun shrink() {
        if (filledCount <= 0 && gap <= 0) {
            taskFinishListener?.invoke(false)
            return
        }
        mHandler.removeCallbacks(addClipRectRunnable)
        mHandler.removeCallbacks(removeClipRectRunnable)
        if (filledCount <= 0) {
            mHandler.postDelayed(removeClipRectRunnable, STEP_DELAY)
            gap--
            rebuildPath()
        } else {
            mHandler.postDelayed(removeClipRectRunnable, 20)
            val max = filledCount
            val index = Random.nextInt(0, max)
            // Picks the index-th cell that is currently skipped
            var count = 0
            val findIndex = skipStatusArray.indexOfFirst {
                if (it && count++ >= index) {
                    true
                } else {
                    false
                }
            }
            val updateIndex = findIndex.takeIf { it >= 0 } ?: index
            skipStatusArray[updateIndex] = false
            rebuildPath()
            if (filledCount > 0) {
                filledCount--
            }
        }
    }

    fun rebuildPath() {
        path.reset()
        // Each tile is an eighth of the current size, so before layout, when width and height are
        // 0, every rectangle is empty.
        val baseWidth = width / 8f
        val baseHeight = height / 8f
        for (i in 0..7) {
            for (j in 0..7) {
                if (skipStatusArray[i * 8 + j]) {
                    continue
                } else {
                    // Only inner edges are inset by gap, and outer edges stay flush. With width
                    // 800 and gap 4, column 0 spans 0 to 96 and column 1 spans 104 to 196.
                    val left = j * baseWidth + if (j == 0) 0 else gap
                    val top = i * baseHeight + if (i == 0) 0 else gap
                    val right = j * baseWidth + baseWidth - if (j == 7) 0 else gap
                    val bottom = i * baseHeight + baseHeight - if (i == 7) 0 else gap
                    path.addRect(
                        left,
                        top,
                        right,
                        bottom,
                        Path.Direction.CW,
                    )
                }
            }
        }
        postInvalidate()
    }

    fun cancelPendingTasks() {
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDraw(canvas: Canvas?) {
        // The drawable must be a BitmapDrawable, or the cast throws.
        val bitmapDrawable = drawable as BitmapDrawable
        val paint = bitmapDrawable.paint
        // The path is painted first with no blend mode; SRC_IN then keeps super.onDraw's bitmap
        // only where path pixels exist. The previous draw leaves the mode set, so it is cleared
        // here.
        paint.xfermode = null
        canvas?.drawPath(path, paint)
        paint.xfermode = porterDuffXfermode
        super.onDraw(canvas)
    }

    companion object {
        /**
         * 2 dp in pixels, truncated, and STEP_DELAY spreads the gap ramp over about 500 ms. For
         * example, density 3 gives MAX_GAP 6 and a step every 83 ms.
         */
        private val MAX_GAP = (2 * AppUtils.getDisplayMetrics().density).toInt()
        private val STEP_DELAY = 500L / MAX_GAP
    }
}
