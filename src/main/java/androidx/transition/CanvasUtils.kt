package androidx.transition

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Outline
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import coil.load
import coil.request.ImageRequest
import com.beltavia.image.MimeType
import lib.network.client.HttpClientFactory
import java.io.File
import app.host.AppFeatures
import styles.select.model.items.StyleGroup
import styles.select.model.items.StyleItem

/** The app's small static helpers. */
object CanvasUtils {
    /** Clips the view to a rounded rectangle of the given corner radius in pixels. */
    @JvmStatic
    fun clipRoundRect(view: View, radius: Int) = clipRoundRect(view, radius.toFloat())

    /** Replaces each parameter of the format with its (styled) text. */
    @JvmStatic
    fun replaceParams(format: String, params: Map<String, CharSequence>): CharSequence {
        val builder = SpannableStringBuilder(format)
        params.forEach { (param, text) ->
            val start = builder.indexOf(param)
            if (start >= 0) builder.replace(start, start + param.length, text)
        }
        return builder
    }

    /** Replaces each parameter of the format with its text carrying the given span. */
    @JvmStatic
    fun replaceParamsWithSpans(format: String, params: Map<String, Pair<String, Any>>): CharSequence {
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

    /** The URL of a server image by its id (a URL is kept as it is). */
    @JvmStatic
    fun imageUrl(imageId: String?, width: Int = 0, height: Int = 0, mask: Int = 0): String {
        if (imageId.isNullOrBlank() || imageId.contains("://")) return imageId.orEmpty()
        val url = HttpClientFactory.retrofit.baseUrl().resolve("/iht-pix-biz/android/images/$imageId").toString()
        return if (width > 0 && height > 0) "$url?width=$width&height=$height" else url
    }

    /** Points the request at a server image, given by id or URL, at the given width. */
    @JvmStatic
    fun setImageData(builder: ImageRequest.Builder, data: String?, width: Int = 0, mask: Int = 0) {
        builder.data(imageUrl(data))
        if (width > 0) builder.size(width)
    }

    /** Loads a server image by its id into the view; [block] configures the request. */
    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        imageId: String?,
        width: Int = 0,
        isHd: Boolean = false,
        tag: Any? = null,
        block: (ImageRequest.Builder) -> Unit = {},
        mask: Int = 0
    ) {
        imageView.load(imageUrl(imageId)) {
            if (width > 0) size(width)
            block(this)
        }
    }

    /** Writes the bitmap to the file at [path] in the given format. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String, mimeType: MimeType, quality: Int) {
        File(path).apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(mimeType.compressFormat, quality, it) }
    }

    /** Whether the app holds the permission. */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** The device id sent to web pages (ANDROID_ID). */
    @JvmStatic
    fun deviceId(@Suppress("UNUSED_PARAMETER") cached: Boolean): String =
        android.provider.Settings.Secure.getString(
            app.context.AppContext.application.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        ).orEmpty()

    /** Clips the view to a rounded rectangle of the given corner radius in pixels. */
    @JvmStatic
    fun clipRoundRect(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /** Refreshes the user's status in the background. */
    @JvmStatic
    fun refreshUserStatus(features: AppFeatures) {
        features.runAction { features.refresh() }
    }

    /** The ids of the group's selected styles. */
    @JvmStatic
    fun <ST : StyleItem> selectedStyleIds(group: StyleGroup<ST>): List<Int> = group.styles.filter { it.selected }.map { it.id }

    /** Marks the group's style with this id selected or not, in place. */
    @JvmStatic
    fun <ST : StyleItem> setStyleSelected(group: StyleGroup<ST>, styleId: Int, selected: Boolean) {
        group.styles.filter { it.id == styleId }.forEach { it.selected = selected }
    }

    /** A copy of the group with the style of this id selected or not. */
    @JvmStatic
    fun <ST : StyleItem> withStyleSelected(group: StyleGroup<ST>, styleId: Int, selected: Boolean): StyleGroup<ST> =
        group.withStyles(group.styles.map { if (it.id == styleId) group.withItemSelected(it, selected) else it })

    /** A copy of the group with the styles of these ids no longer selected. */
    @JvmStatic
    fun <ST : StyleItem> withStylesUnselected(group: StyleGroup<ST>, styleIds: List<Int>): StyleGroup<ST> =
        group.withStyles(group.styles.map { if (it.id in styleIds) group.withItemSelected(it, false) else it })

    /** Puts text1 with span1 at the format's first {param} and text2 with span2 at its second. */
    @JvmStatic
    fun replaceBracedParams(format: String, text1: String, span1: Any, text2: String, span2: Any): CharSequence {
        val builder = SpannableStringBuilder(format)
        listOf(text1 to span1, text2 to span2).forEach { (text, span) ->
            val match = Regex("\\{[^}]*\\}").find(builder) ?: return@forEach
            builder.replace(match.range.first, match.range.last + 1, text)
            builder.setSpan(span, match.range.first, match.range.first + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /** Sends a task cell's event with the task's id and status. */
    @JvmStatic
    fun sendTaskCellEvent(event: String, item: i.f.h.q.model.ImageTaskItem) {
        app.logging.event.LogEvent(null).putExtra("taskId", item.id).putExtra("status", item.taskStatus.status).send(event)
    }

    /** Shows the drawable while the image loads and when it fails. */
    @JvmStatic
    fun setPlaceholder(builder: ImageRequest.Builder, drawableId: Int) {
        builder.placeholder(drawableId).error(drawableId)
    }
}
