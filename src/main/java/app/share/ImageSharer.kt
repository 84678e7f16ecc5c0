/*
 * Saves a bitmap into the device's shared image collection and shares a bitmap through an
 * ACTION_SEND intent. saveImage builds MediaStore values and inserts a row. It then writes the
 * compressed bytes to the returned Uri and, before Android Q, broadcasts a media scan. shareImage
 * writes the bitmap to a cache file and turns it into a Uri. It then either targets one package or
 * wraps the intent in a chooser that reports the pick to ShareResultBroadcastReceiver. Save
 * failures surface as IOException, while share failures only show a toast.
 */
package app.share

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.transition.CanvasUtils
import app.io.StringResources
import app.ui.toast.ToastThrottle
import app.context.AppContext
import app.common.util.CacheDirProvider
import com.beltavia.image.MimeType
import com.beltavia.permission.PermissionHelper
import com.beltavia.share.ShareResultBroadcastReceiver
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageSharer {

    fun saveImage(
        context: Context,
        bitmap: Bitmap,
        mimeType: MimeType
    ) {
        // The name is the current time in milliseconds plus the type's suffix, e.g. time 123 with
        // suffix png gives "oda-share-image-123.png".
        val imageName = "oda-share-image-${System.currentTimeMillis()}.${mimeType.fileSuffix}"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType.desc)
        }
        var path: String? = null
        when {
            // From Q on, MediaStore places the file by RELATIVE_PATH under DCIM/IHT, so no file is
            // created here.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                values.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "${Environment.DIRECTORY_DCIM}/IHT"
                )
            }

            else -> {
                // Before Q the file is created directly on external storage, and its absolute path
                // goes into DATA.
                @Suppress("DEPRECATION")
                path = "${Environment.getExternalStorageDirectory().path}/IHT/$imageName"
                val file = File(path)
                val parent = file.parentFile
                if (parent != null) {
                    // A plain file standing where the folder should be is removed so the folder
                    // can be made; the mkdirs results are not checked.
                    if (!parent.isDirectory) {
                        if (!parent.exists()) {
                            parent.mkdirs()
                        } else if (parent.isFile) {
                            CacheDirProvider.delete(parent)
                            parent.mkdirs()
                        }
                    }
                }
                // createNewFile returns false when the file already exists, which the timestamped
                // name makes unlikely; that case is raised as an IOException.
                val notCreated = !file.createNewFile()
                if (notCreated) {
                    throw IOException("create image file failed.")
                }
                values.put(MediaStore.Images.Media.DATA, path)
            }
        }
        val resolver = context.contentResolver
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // IllegalArgumentException from insert is rethrown as IOException, so callers handle a
        // single exception type.
        val insertedUri: Uri? = try {
            resolver.insert(contentUri, values)
        } catch (e: IllegalArgumentException) {
            throw IOException("insert into content resolver", e)
        }
        // A null Uri means no row was inserted, and the method then returns without writing.
        if (insertedUri != null) {
            try {
                // Quality 90 is passed to compress; a null stream skips the block without error,
                // and SecurityException is rethrown as IOException.
                resolver.openOutputStream(insertedUri)?.use { stream ->
                    bitmap.compress(mimeType.compressFormat, 90, stream)
                    stream.flush()
                }
            } catch (e: SecurityException) {
                throw IOException("write image data", e)
            }
            // Only pre-Q files need the scan broadcast to become visible in the gallery.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val realPath =
                    "${Environment.getExternalStorageDirectory().path}/IHT/$imageName"
                val intent = (Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    .apply {
                        data = Uri.fromFile(File(realPath))
                    })
                AppContext.get().sendBroadcast(intent)
            }
        }
    }

    var sharedResult: Any? = null

    /**
     * 直接分享
     */
    suspend fun shareImage(context: Context, bitmap: Bitmap, type: MimeType, text: String?, packageName: String?) {
        //输出到本地
        val shareImagePath = File(CacheDirProvider.get(), "shareContent.${type.fileSuffix}").absolutePath
        // Compression runs on the IO dispatcher, and the fixed name means each share overwrites
        // the previous file with the same suffix.
        withContext(Dispatchers.IO) {
            CanvasUtils.saveBitmap(bitmap, shareImagePath, type, 90)
        }
        val imageFile = File(shareImagePath)
        val imageUri: Uri = PermissionHelper.instance.getUri(context, imageFile)

        var shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, imageUri)
            // Null or blank text adds no EXTRA_TEXT.
            text.takeIf { !it.isNullOrBlank() }?.let {
                putExtra(Intent.EXTRA_TEXT, it)
            }
            this.type = "image/*"
        }

        // With a package name the intent goes straight to that app and no result receiver is
        // involved.
        if (!packageName.isNullOrBlank()) {
            // 使用特定包名分享
            shareIntent.setPackage(packageName)
        } else {
            // 使用默认选择器
            val broadcast = Intent(context, ShareResultBroadcastReceiver::class.java)
            // The broadcast carries a copy of the share intent's extras (stream and text).
            broadcast.putExtras(shareIntent)
            // From Android S a PendingIntent must state its mutability, hence FLAG_IMMUTABLE
            // there.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated shares reuse one
            // PendingIntent, with its extras replaced.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, broadcast, flag)
            shareIntent = Intent.createChooser(
                shareIntent,
                StringResources.getString(R.string.tutor_share_to),
                pendingIntent.intentSender
            )
        }

        // Any exception from startActivity, such as no app able to handle the intent, becomes a
        // toast.
        try {
            context.startActivity(shareIntent)

        } catch (e: Exception) {
            ToastThrottle.showToast("Share failed.")
        }
    }

    @JvmStatic
    val instance: ImageSharer get() = this
}
