/*
 * Builds an onboarding page whose photo wall is a sequence of randomly sized, randomly colored
 * rounded image tiles that is shifted left through translationX. The init block fills the wall
 * once the view width is known, calling addPhotoRow until the summed row widths reach that width.
 * Each scrollPhotoWall call posts translateRunnable on the main-looper handler 20 ms later, moves
 * the wall one dp left, drops the first row once it has moved far enough off screen, and appends a
 * row when the right edge nears. onAttachedToWindow makes the first scrollPhotoWall call, and
 * detaching clears the handler queue.
 */
package com.beltavia.sixcolor.splash.onboarding

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import c.a.a.a.a

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel

import d.i.l.a0

import art.pixpi.caiyu.R
import app.common.util.screen.AppUtils
import app.feature.splash.databinding.IhtOnBoardingSencondPageBinding
import app.feature.splash.onboarding.photowall.PhotoWallTranslateRunnable

import kotlin.math.abs
import kotlin.random.Random

internal class OnBoardingSecondPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Converted from dp to pixels once, when the companion is initialized; for example, at
         * density 2 this is 16 px.
         */
        private val cornerRadius: Float = 8 * AppUtils.displayMetrics().density
        /**
         * One dp in pixels, subtracted from the wall's translationX on every scrollPhotoWall call.
         */
        private val translateStep: Float = AppUtils.displayMetrics().density

        /**
         * A 30 dp margin used both for dropping a row that has scrolled off and for appending one
         * before the content runs out; at density 2 it is 60 px.
         */
        private val maxShiftDistance: Float = 30 * AppUtils.displayMetrics().density

        /**
         * Each image tile gets one of these colors as its background, picked uniformly at random.
         */
        @JvmStatic
        private val palette: Array<Int> = arrayOf(
            Color.parseColor("#332140"),
            Color.parseColor("#33FF40"),
            Color.parseColor("#3321FF"),
            Color.parseColor("#FF2233"),
            Color.parseColor("#FFFF33"),
            Color.parseColor("#FF33FF"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#0021FF"),
            Color.parseColor("#00FF40"),
            Color.parseColor("#80FF40")
        )

        /**
         * Each entry describes one row and holds the pixel size of each square tile in it, so a
         * row has one or two tiles; for example, at density 2 the entry for 180 dp and 105 dp
         * becomes 360 px and 210 px.
         */
        private val rowSizes: Array<Array<Int>> = arrayOf(
            arrayOf((260f * AppUtils.displayMetrics().density).toInt()),
            arrayOf((230f * AppUtils.displayMetrics().density).toInt()),
            arrayOf((205f * AppUtils.displayMetrics().density).toInt()),
            arrayOf((180f * AppUtils.displayMetrics().density).toInt()),
            arrayOf((180f * AppUtils.displayMetrics().density).toInt(), (105f * AppUtils.displayMetrics().density).toInt()),
            arrayOf((160f * AppUtils.displayMetrics().density).toInt(), (110f * AppUtils.displayMetrics().density).toInt()),
            arrayOf((130f * AppUtils.displayMetrics().density).toInt(), (80f * AppUtils.displayMetrics().density).toInt()),
            arrayOf((110f * AppUtils.displayMetrics().density).toInt(), (170f * AppUtils.displayMetrics().density).toInt()),
            arrayOf((95f * AppUtils.displayMetrics().density).toInt(), (160f * AppUtils.displayMetrics().density).toInt()),
            arrayOf((75f * AppUtils.displayMetrics().density).toInt(), (135f * AppUtils.displayMetrics().density).toInt())
        )
    }

    /**
     * Inflates the page layout directly into this view, then looks up the three required children
     * and throws NullPointerException with the resource name if any is missing.
     */
    val binding: IhtOnBoardingSencondPageBinding = run {
        LayoutInflater.from(context).inflate(R.layout.iht_on_boarding_sencond_page, this)

        val id__desc = R.id.descView
        val view__desc = findViewById<TextView>(id__desc) ?: throw NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(id__desc)))

        val id__hightlight_desc = R.id.dynamicTextView
        val view__highlight_desc = findViewById<TextView>(id__hightlight_desc) ?: throw NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(id__hightlight_desc)))

        val id__photo_wall = R.id.photoWallContainer
        val view__photo_wall = findViewById<LinearLayout>(id__photo_wall) ?: throw NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(id__photo_wall)))

        IhtOnBoardingSencondPageBinding(this, view__desc, view__highlight_desc, view__photo_wall)
    }

    /**
     * Created lazily and kept as one instance, so the same object that is posted is the one the
     * handler queue holds.
     */
    private val translateRunnable: Runnable by lazy {
        PhotoWallTranslateRunnable(this)
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }


    init {
        clipChildren = false
        orientation = VERTICAL
        // -1 is MATCH_PARENT, so the page fills its parent in both directions.
        layoutParams = ViewGroup.LayoutParams(-1, -1)

        // Fill the photo wall with rows as soon as the view width is known.
        if (!a0.g_2.c(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removes itself first so the wall is built only on the first layout change,
                    // not rebuilt on every later layout.
                    v.removeOnLayoutChangeListener(this)
                    val binding = binding

                    // Clears any rows before filling. The loop stops after the first row that
                    // makes the sum reach the width, so with a 1080 px width and rows of 360, 420
                    // and 400 px, three rows are added.
                    binding.photoWallContainer.removeAllViews()
                    var draw = 0
                    while (draw < v.width) {
                        draw += addPhotoRow(binding.photoWallContainer)
                    }
                }
            })
        } else {
            binding.photoWallContainer.removeAllViews()
            var draw = 0
            // With a zero width the loop adds no rows at all.
            while (draw < width) {
                draw += addPhotoRow(binding.photoWallContainer)
            }
        }
    }

    fun addPhotoRow(layout: LinearLayout): Int {
        // Picks a row template uniformly from rowSizes.
        val size = rowSizes[Random.nextInt(0, rowSizes.size)]

        val view = LayoutInflater.from(layout.context).inflate(R.layout.iht_on_boarding_sencond_page_multi_item, layout, false) as LinearLayout
        view.clipChildren = false
        // Zero-length spacers with weight 1 go before the first tile and after every tile, sharing
        // the row's spare space evenly around the tiles.
        view.addView(View(layout.context), LinearLayout.LayoutParams(1, 0).apply {
            weight = 1.0f
        })
        for (i in size) {
            val item = LayoutInflater.from(view.context).inflate(R.layout.iht_on_boarding_sencond_page_image_item, view, false) as ShapeableImageView
            val params = item.layoutParams
            // Tiles are square, so the same size is used for both width and height.
            params.width = i
            params.height = i
            item.layoutParams = params
            item.setShapeAppearanceModel(ShapeAppearanceModel.Builder(item.getShapeAppearanceModel()).apply { c(cornerRadius) }.build())
            item.setBackgroundColor(palette[Random.nextInt(0, palette.size)])
            view.addView(item)
            view.addView(View(layout.context), LinearLayout.LayoutParams(1, 0).apply {
                weight = 1.0f
            })
        }
        layout.addView(view)

        // Only the largest tile size counts toward the row width, plus the row's horizontal
        // padding; for example, [360, 210] with 20 px padding on each side gives 400.
        val totalWidth = size.max() + view.paddingStart + view.paddingEnd
        view.layoutParams = view.layoutParams.apply {
            width = totalWidth
        }
        // The returned width lets the init loop track how much of the wall is already filled.
        return totalWidth
    }

    fun scrollPhotoWall(layout: LinearLayout) {
        // The repost is queued before the guard, so it is scheduled even when the method returns
        // early.
        mainHandler.postDelayed(translateRunnable, 20)
        if (!a0.g_2.c(layout)) {
            return
        }

        layout.translationX -= translateStep

        // Drop the leading row once it has scrolled out and shift back by its width.
        val firstWidth = layout.getChildAt(0).measuredWidth.toFloat()
        // For example, at density 2 with a 360 px first row, the row is removed once translationX
        // passes -420 px. Adding 360 back, for instance from -422 to -62, keeps the remaining rows
        // where they were on screen.
        if (abs(layout.translationX) - firstWidth > maxShiftDistance) {
            layout.removeViewAt(0)
            layout.translationX += firstWidth
        }

        // Sums the measured widths of the views this call yields, giving the current content
        // width.
        val totalWidth = a.P(layout).sumOf {
            it.measuredWidth
        }

        // Append a new row before the visible area runs out of content.
        if (layout.translationX + totalWidth - width < maxShiftDistance) {
            addPhotoRow(layout)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the scrolling once the page is attached.
        scrollPhotoWall(binding.photoWallContainer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null token removes every pending callback and message, including the queued
        // translateRunnable.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
