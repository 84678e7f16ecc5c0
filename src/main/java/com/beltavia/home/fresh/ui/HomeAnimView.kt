/*
 * Shows an 8 by 8 grid of HomeUnitAnimeView children that together display one image. It cuts each
 * frame drawable into 64 tiles and hands every tile to its unit as the next bitmap. Once the grid
 * has a laid-out size, each unit gets a clip scale that leaves a gap between tiles, and the first
 * frame is loaded. startFrames launches a coroutine in the view tree's lifecycle scope that loads
 * a frame and plays an AnimatorSet of one ValueAnimator per unit, staggered by a random pivot
 * type. When the set ends, startFrames runs again, so the cycle steps through the frame list.
 */
package com.beltavia.home.fresh.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.util.DisplayUtils
import app.context.AppContext
import app.home.res.TaskFormatterHolder
import com.beltavia.home.fresh.anim.AlphaScaleUpdateListener
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeAnimView
    @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : ViewGroup(context, attrs, defStyleAttr) {

    // Units are indexed [row][col] and added as children row by row, so child index i maps to row
    // i / cols and column i % cols in onMeasure and onLayout.
    private val units = Array(rows) { Array(cols) { HomeUnitAnimeView(context) } }

    // Index into frameIds of the next frame to load; it wraps to 0 once it reaches the list size.
    private var frameIndex = 0

    // Coroutine started by startFrames; the else branch there cancels it and replaces it on each
    // call.
    var job: Job? = null

    // playAnimation strips this set's listeners before cancelling it, so cancelling the old set
    // does not fire its end listener and start a second cycle.
    var animatorSet: AnimatorSet? = null

    private var ready = false

    init {
        for (r in units) {
            for (v in r) {
                addView(v)
            }
        }
        // Child widths are only known after layout, so the clip params are computed now only if a
        // valid layout already exists; otherwise they wait for the first layout change.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            val unitWidth = getChildAt(0).width
            // Worked example at density 3: gap is 6 px, and for unitWidth 100 inner = 94 / 100 =
            // 0.94 and border = 97 / 100 = 0.97. Units on the grid's outer edge are therefore
            // clipped by half as much as interior units.
            val inner = (unitWidth - gap) / unitWidth.toFloat()
            val border = ((unitWidth - gap * 0.5f) / unitWidth.toFloat())
            // Every branch except else sets border, so each unit in the first or last row or
            // column gets border and only interior units get inner.
            for (r in 0 until rows) {
                for (c in 0 until cols) {
                    when {
                        r == 0 && c == 0 -> {
                            units[r][c].setClipAnimParams(border)
                        }

                        r == 0 && c == cols - 1 -> {
                            units[r][c].setClipAnimParams(border)
                        }

                        r == rows - 1 && c == 0 -> {
                            units[r][c].setClipAnimParams(border)
                        }

                        r == rows - 1 && c == cols - 1 -> {
                            units[r][c].setClipAnimParams(border)
                        }

                        r == 0 -> {
                            units[r][c].setClipAnimParams(border)
                        }

                        r == rows - 1 -> {
                            units[r][c].setClipAnimParams(border)
                        }

                        c == 0 -> {
                            units[r][c].setClipAnimParams(border)
                        }

                        c == cols - 1 -> {
                            units[r][c].setClipAnimParams(border)
                        }

                        else -> {
                            units[r][c].setClipAnimParams(inner)
                        }
                    }
                }
            }
            // The first frame is loaded only after every unit has its clip params.
            loadNextFrame()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // The listener removes itself on its first call, so the params are computed
                    // and a frame is loaded once, not on every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    val unitWidth = getChildAt(0).width
                    val inner = (unitWidth - gap) / unitWidth.toFloat()
                    val border = ((unitWidth - gap * 0.5f) / unitWidth.toFloat())
                    for (r in 0 until rows) {
                        for (c in 0 until cols) {
                            when {
                                r == 0 && c == 0 -> {
                                    units[r][c].setClipAnimParams(border)
                                }

                                r == 0 && c == cols - 1 -> {
                                    units[r][c].setClipAnimParams(border)
                                }

                                r == rows - 1 && c == 0 -> {
                                    units[r][c].setClipAnimParams(border)
                                }

                                r == rows - 1 && c == cols - 1 -> {
                                    units[r][c].setClipAnimParams(border)
                                }

                                r == 0 -> {
                                    units[r][c].setClipAnimParams(border)
                                }

                                r == rows - 1 -> {
                                    units[r][c].setClipAnimParams(border)
                                }

                                c == 0 -> {
                                    units[r][c].setClipAnimParams(border)
                                }

                                c == cols - 1 -> {
                                    units[r][c].setClipAnimParams(border)
                                }

                                else -> {
                                    units[r][c].setClipAnimParams(inner)
                                }
                            }
                        }
                    }
                    loadNextFrame()
                }
            })
        }
    }

    // frameIndex advances only when the drawable yields a bitmap, so a frame that fails to load is
    // requested again on the next call.
    private fun loadNextFrame() {
        if (frameIndex >= frameIds.value.size) {
            frameIndex = 0
        }
        val id = frameIds.value[frameIndex]

        val drawable = ResourcesCompat.getDrawable(AppContext.get().resources, id, null)
        val bm = drawable?.toBitmap()
        if (bm != null) {
            frameIndex++

            val singleWidth = bm.width / rows
            val singleHeight = bm.height / cols

            // 切分图片
            val bms = Array(rows) { arrayOfNulls<Bitmap>(cols) }
            for (r in 0 until rows) {
                for (c in 0 until cols) {
                    val height = if (r == rows - 1) {
                        bm.height - (singleHeight * r)
                    } else {
                        singleHeight
                    }
                    val width = if (c == cols - 1) {
                        bm.width - (singleWidth * c)
                    } else {
                        singleWidth
                    }
                    bms[r][c] = Bitmap.createBitmap(bm, singleWidth * c, singleHeight * r, width, height)
                }
            }

            // Slices are handed out only after all 64 have been cut, each unit receiving the tile
            // at its own row and column.
            for (r in 0 until rows) {
                for (c in 0 until cols) {
                    val b = bms[r][c]
                    if (b != null) {
                        units[r][c].setNextBitmap(b)
                    }
                }
            }
        }
    }

    // In the else branch any earlier job is cancelled before a new one is launched. If the view
    // has no lifecycle owner yet, job becomes null and no frame is loaded or played.
    fun startFrames() {
        if (ready) {
            ready = true
            loadNextFrame()
        } else {
            job?.cancel()
            // Runs on the main dispatcher of the owning lifecycle's scope
            job = findViewTreeLifecycleOwner()?.let { owner ->
                owner.lifecycleScope.launch(Dispatchers.Main) {
                    loadNextFrame()
                    playAnimation()
                }
            }
        }
    }

    // Picks a pivot type and applies it to every unit. It then builds one 0-to-2 ValueAnimator per
    // unit, whose updates AlphaScaleUpdateListener applies to that unit, and plays them all in one
    // set.
    fun playAnimation() {
        // This local gap is the stagger spread in milliseconds and shadows the pixel gap in the
        // companion object.
        val gap = 600L
        val frameDuration = 1000L
        val delay = 300L

        // The upper bound of Random.nextInt is exclusive, so the chosen ordinal runs from 0 to
        // CENTER's ordinal inclusive; the elvis fallback covers an index missing from values().
        val type = (PivotType.values().getOrNull(Random.nextInt(0, PivotType.CENTER.ordinal + 1))
            ?: PivotType.CENTER)
            .also {
                for (row in units) {
                    for (u in row) {
                        u.setPivotType(it)
                    }
                }
            }

        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        val animators = ArrayList<Animator>()
        for (r in 0 until rows) {
            for (c in 0 until cols) {
                val u = units[r][c]
                // Stagger the start of each unit according to the pivot direction
                val startDelay = when (type.ordinal) {
                    0 -> (cols - c) * gap / cols
                    1 -> (rows - r) * gap / rows
                    2 -> c * gap / cols
                    3 -> r * gap / rows
                    4 -> (14 - r - c) * gap / 14
                    5 -> (r - c + cols - 1) * gap / 14
                    6 -> (c - r + cols - 1) * gap / 14
                    7 -> (c + r) * gap / 14
                    8 -> Random.nextLong(0L, gap)
                    else -> throw NoWhenBranchMatchedException()
                }
                val animator = ValueAnimator.ofFloat(0f, 2f).apply {
                    val switched = Ref.BooleanRef()
                    // The unit's scale at the moment the animator is built is captured as the base
                    // passed to the listener.
                    val scaleX = u.scaleX
                    val scaleY = u.scaleY
                    addUpdateListener(AlphaScaleUpdateListener(u, scaleX, scaleY, switched))
                    interpolator = AccelerateDecelerateInterpolator()
                    // Subtracting the stagger makes every unit finish together. A unit with
                    // startDelay 600 waits 900 ms and runs 400 ms; one with 75 waits 375 ms and
                    // runs 925 ms, so both end 1300 ms into the set.
                    duration = frameDuration - startDelay
                    this.startDelay = startDelay + delay
                }
                animators.add(animator)
            }
        }

        animatorSet = AnimatorSet()
            .also {
                it.playTogether(animators)
                // This delay comes before any unit's own delay, so even the earliest unit starts
                // at least 2.2 s plus 300 ms after start().
                it.startDelay = 2_200L
                it.start()
                // The listener is added after start(). Its end callback calls startFrames, which
                // loads the next frame and plays again, so the cycle repeats until the set is
                // cancelled with its listeners removed.
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        startFrames()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
            }
    }

    // Each child's top-left corner comes from its cell index, using width / cols and height /
    // rows. Its size comes from the values measured in onMeasure, so the children in the last
    // column and last row cover the remainder pixels.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = width / cols
        val height = height / rows
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val top = (i / cols).let { row -> row * height }
            val left = (i % cols).let { col -> col * width }
            val right = left + child.measuredWidth
            val bottom = top + child.measuredHeight
            child.layout(left, top, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val allPaddingHorizontal = paddingStart + paddingEnd
        val allPaddingVertical = paddingTop + paddingBottom

        // resolveSize with a desired size of 0 returns the spec size only for an EXACTLY spec;
        // AT_MOST and UNSPECIFIED give 0, so children get real sizes only when the grid is given
        // exact dimensions.
        val availableWidth = resolveSize(0, widthMeasureSpec) - allPaddingHorizontal
        val singleWidth = availableWidth / cols

        val availableHeight = resolveSize(0, heightMeasureSpec) - allPaddingVertical
        val singleHeight = availableHeight / rows

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Example: an available width of 805 gives singleWidth 100. Columns 0 to 6 get 100 and
            // column 7 gets 805 - 700 = 105, so a row spans the full width.
            val width = (i % cols).let { col ->
                if (col == cols - 1) {
                    availableWidth - col * singleWidth
                } else {
                    singleWidth
                }
            }
            val height = (i / cols).let { row ->
                if (row == rows - 1) {
                    availableHeight - row * singleHeight
                } else {
                    singleHeight
                }
            }
            child.measure(
                makeMeasureSpec(width, EXACTLY),
                makeMeasureSpec(height, EXACTLY)
            )
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val rows = 8

        private const val cols = 8

        /**
         * Pixel gap between tiles: 2 dp truncated to Int, for example 6 px at density 3.
         */
        private val gap = (2 * DisplayUtils.displayMetrics().density).toInt()

        /**
         * Resolved on first access, so TaskFormatterHolder.provider must be set before the first
         * frame loads. Once resolved, the array is kept even if the provider changes later.
         */
        private val frameIds = lazy {
            TaskFormatterHolder.provider?.getFrameIds() ?: emptyArray()
        }
    }
}
