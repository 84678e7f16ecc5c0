package androidx.transition

import android.graphics.Outline
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewOutlineProvider
import app.host.AppFeatures
import lib.network.client.HttpClientFactory
import styles.select.model.items.StyleGroup
import styles.select.model.items.StyleItem

/** The app's small static helpers. */
object CanvasUtils {
    /** Clips the view to a rounded rectangle of the given corner radius in pixels. */
    @JvmStatic
    fun W1(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }

    /** Replaces each parameter of the format with its (styled) text. */
    @JvmStatic
    fun c2(format: String, params: Map<String, CharSequence>): CharSequence {
        val builder = SpannableStringBuilder(format)
        params.forEach { (param, text) ->
            val start = builder.indexOf(param)
            if (start >= 0) builder.replace(start, start + param.length, text)
        }
        return builder
    }

    /** Replaces each parameter of the format with its text carrying the given span. */
    @JvmStatic
    fun d2(format: String, params: Map<String, Pair<String, Any>>): CharSequence {
        val builder = SpannableStringBuilder(format)
        params.forEach { (param, link) ->
            val start = builder.indexOf(param)
            if (start >= 0) {
                builder.replace(start, start + param.length, link.first)
                builder.setSpan(link.second, start, start + link.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    /** Clips the view to a rounded rectangle of the given corner radius in pixels. */
    @JvmStatic
    fun Z1(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /** The address of a server image by its id (width and height 0: the original size). */
    @JvmStatic
    fun g1(imageId: String?, width: Int, height: Int, @Suppress("UNUSED_PARAMETER") mask: Int): String {
        val url = "${HttpClientFactory.retrofit.baseUrl()}iht-pix-biz/android/images/$imageId"
        return if (width > 0 || height > 0) "$url?width=$width&height=$height" else url
    }

    /** Refreshes the user's status in the background. */
    @JvmStatic
    fun O1(features: AppFeatures) {
        features.runAction { features.refresh() }
    }

    /** The ids of the group's selected styles. */
    @JvmStatic
    fun <ST : StyleItem> Z0(group: StyleGroup<ST>): List<Int> = group.styles.filter { it.selected }.map { it.id }

    /** Marks the group's style with this id selected or not, in place. */
    @JvmStatic
    fun <ST : StyleItem> a2(group: StyleGroup<ST>, styleId: Int, selected: Boolean) {
        group.styles.filter { it.id == styleId }.forEach { it.selected = selected }
    }

    /** A copy of the group with the style of this id selected or not. */
    @JvmStatic
    fun <ST : StyleItem> Y0(group: StyleGroup<ST>, styleId: Int, selected: Boolean): StyleGroup<ST> =
        group.withStyles(group.styles.map { if (it.id == styleId) group.withItemSelected(it, selected) else it })

    /** A copy of the group with the styles of these ids no longer selected. */
    @JvmStatic
    fun <ST : StyleItem> d0(group: StyleGroup<ST>, styleIds: List<Int>): StyleGroup<ST> =
        group.withStyles(group.styles.map { if (it.id in styleIds) group.withItemSelected(it, false) else it })
}
