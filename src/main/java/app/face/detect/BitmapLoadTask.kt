/*
 * Turns an ImageItem into an ML Kit InputImage, with the file's orientation attached. On HarmonyOS
 * devices, unless ignoreCheckDevice is set, the bitmap comes from BitmapHelper with a size of
 * 1440; otherwise BitmapFactory decodes it with a computed sample size. Every decode problem is
 * logged and turned into null.
 */
package app.face.detect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.context.AppContext
import app.media.image.ImageItem
import com.beltavia.common.util.DeviceUtils
import app.logging.AppLogger
import com.google.mlkit.vision.common.InputImage
import image.loader.core.BitmapHelper
import java.io.IOException
import kotlin.math.floor
import kotlin.math.min

object BitmapLoadTask {
    suspend fun load(
        ignoreCheckDevice: Boolean,
        input: ImageItem
    ): InputImage? {
        var bitmap: Bitmap? = null
        return try {
            // The inner return null leaves load at once when BitmapHelper yields nothing, so no
            // InputImage is built.
            bitmap = if (DeviceUtils.isHarmonyOs() && !ignoreCheckDevice) {
                val requires = 1440
                BitmapHelper.loadBitmap(AppContext.get(), input.getUri().toString()) {
                    size(
                        requires
                    )
                }
                    ?: return null
            } else {
                // 按宽高中较小的一边相对 1440 的整数倍作为采样率
                val longVal = 1440
                val widthScale = input.width / longVal.toFloat()
                val heightScale = input.height / longVal.toFloat()
                // For example, 4000x3000 gives scales of 2.78 and 2.08, so the sample size is 2. A
                // side under 1440 gives 1, which decodes at full size.
                val value = if (widthScale < 1 || heightScale < 1) 1 else {
                    floor(min(widthScale, heightScale)).toInt()
                }
                BitmapFactory.decodeFile(input.filePath, BitmapFactory.Options().apply {
                    inJustDecodeBounds = false
                    inSampleSize = value
                })
            }

            // If decodeFile returned null, the !! throws, and the generic Exception branch logs it
            // and returns null.
            InputImage.fromBitmap(
                bitmap!!,
                BitmapHelper.readOrientation(input.filePath, input.getUri())
            )
        } catch (ignore: IOException) {
            AppLogger.error(ignore, "ImageHandler", "toInputWithScale ${input.displayName}")
            null
        } catch (ignore: IllegalArgumentException) {
            AppLogger.error(ignore, "ImageHandler", "toInputWithScale ${input.displayName}")
            null
        } catch (ignore: Exception) {
            AppLogger.error(ignore, "ImageHandler", "toInputWithScale ${input.displayName}")
            null
        }
    }
}
