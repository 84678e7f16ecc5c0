/*
 * An ImageView that stretches its content to fill its bounds, keeps the most recently supplied
 * bitmap, and places its scale pivot on an edge, corner or centre chosen by a PivotType. The pivot
 * is derived from the view's width and height, so it is set right away when layout is complete and
 * otherwise deferred to the next layout pass.
 */
package com.beltavia.home.fresh.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat

@SuppressLint("AppCompatCustomView")
class HomeUnitAnimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Latest bitmap passed to setNextBitmap; it is displayed only when the view had no drawable at
     * that moment, otherwise it is just stored here.
     */
    @JvmField
    var nextBitmap: Bitmap? = null

    init {
        scaleType = ScaleType.FIT_XY
    }

    fun setClipAnimParams(endScale: Float) {

    }

    fun setNextBitmap(bitmap: Bitmap) {
        nextBitmap = bitmap
        // Only the first bitmap is shown directly, so later calls change nextBitmap without
        // changing what is on screen.
        if (drawable == null) {
            setImageBitmap(nextBitmap)
        }
    }

    /**
     * Scale and alpha are reset to 1 synchronously, even when the pivot itself is still waiting
     * for layout.
     */
    fun setPivotType(type: PivotType) {
        // 需要等view布局好后设置pivotX，pivotY
        if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
            this.pivotX = this.pivotXFor(type)
            this.pivotY = this.pivotYFor(type)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself on its first call, so the pivot is computed
                    // once, from the size of that layout.
                    view.removeOnLayoutChangeListener(this)
                    this@HomeUnitAnimeView.pivotX = this@HomeUnitAnimeView.pivotXFor(type)
                    this@HomeUnitAnimeView.pivotY = this@HomeUnitAnimeView.pivotYFor(type)
                }

            })
        }

        this.scaleX = 1f

        this.scaleY = 1f

        this.alpha = 1f
    }

    // Pivot on the right edge for ordinals 2, 5 and 7, centered for 8, else on the left edge
    private fun pivotXFor(pivotType: PivotType): Float {
        // For a 200 by 100 view, ordinal 7 gives pivot (200, 100), the bottom-right corner, and
        // ordinal 8 gives (100, 50), the centre.
        return when (pivotType.ordinal) {
            2, 5, 7 -> this.width.toFloat()
            8 -> 0.5f * this.width
            else -> 0f
        }
    }

    // Pivot on the bottom edge for ordinals 3, 6 and 7, centered for 8, else on the top edge
    private fun pivotYFor(pivotType: PivotType): Float {
        return when (pivotType.ordinal) {
            3, 6, 7 -> this.height.toFloat()
            8 -> 0.5f * this.height
            else -> 0f
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
