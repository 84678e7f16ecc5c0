/*
 * Draws an animated translucent white wave: the area above a chain of quadratic curves is filled
 * and clipped to a rounded rectangle. onLayout spreads the curve's anchor points evenly at
 * mid-height. Each onDraw builds the path from those points, fills it, shifts the points right and
 * schedules the next frame 10 ms later. A point that passes the right edge is rotated to the
 * front, so the wave scrolls endlessly.
 */
package com.beltavia.home.tasks.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import app.util.DisplayUtils

internal class GeneratingWaveView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val speed = 4f
    /**
     * Sign of the vertical offset of the curve control points; it is negated on every wrap.
     */
    private var direction = -1
    private val segmentCount = 3
    /**
     * Anchor points one third of the width apart, starting one segment left of the view so the
     * chain still covers the left edge as it slides right.
     */
    private val points = Array(segmentCount + 2) {
        PointF(0f, 0f)
    }

    private val circleClip by lazy {
        Path().apply {
            addRoundRect(
                0f, 0f, width.toFloat(), height.toFloat(),
                DisplayUtils.getDisplayMetrics().density * 8f,
                DisplayUtils.getDisplayMetrics().density * 8f,
                Path.Direction.CW
            )
        }
    }

    private val path by lazy { Path() }

    private fun getBezierPath(): Path {
        path.reset()
        path.moveTo(points[0].x, points[0].y)
        val height = height.toFloat()
        for (i in 1 until points.size) {
            // Odd and even segments bend in opposite directions, giving alternating crests and
            // troughs of height/8.
            if (i % 2 == 1) {
                path.quadTo(
                    (points[i].x + points[i - 1].x) / 2,
                    points[i].y + direction * height / 8,
                    points[i].x,
                    points[i].y
                )
            } else {
                path.quadTo(
                    (points[i].x + points[i - 1].x) / 2,
                    points[i].y - direction * height / 8,
                    points[i].x,
                    points[i].y
                )
            }
        }
        // Closing along the top edge makes the filled region the area above the wave.
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(0f, 0f)
        return path
    }

    private fun getCirclePath(): Path {
        return circleClip
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.clipPath(getBezierPath())
        // The rounded-rectangle path is built on first draw from the size at that moment, with an
        // 8 dp corner radius.
        canvas.clipPath(getCirclePath())
        canvas.drawColor(Color.parseColor("#80FFFFFF"))
        canvas.restore()
        val w = width.toFloat()
        for (p in points) {
            p.x += speed
        }
        // Once the last point leaves the right edge, wrap it to the left and flip the wave
        if (points[points.size - 1].x >= w + w / segmentCount) {
            // With width 300, anchors start at -100..300 and move 4 px a frame, so after 25 frames
            // the last one reaches 400 and jumps back to -100.
            points[points.size - 1].x = -w / segmentCount
            val pointF = points[points.size - 1]
            for (i in points.size - 2 downTo 0) {
                points[i + 1] = points[i]
            }
            points[0] = pointF
            // Rotating shifts every segment's index by one, swapping odd and even, so negating
            // direction keeps each existing bump bending the same way.
            direction = -direction
        }
        postInvalidateDelayed(10L)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()
        var x = 0f
        for (i in points.indices) {
            // For width 300 this gives x = -100, 0, 100, 200, 300.
            points[i].x = x + (i - 1) * w / segmentCount
            points[i].y = h / 2

        }
    }
}
