/*
 * Builds the image loader on the first activity creation and publishes it through ImageLoaders.
 * The callback unregisters itself before doing any work, so the setup runs at most once per
 * registration. Device memory is read, logged and used for one request default. Disk cache files
 * sit in an image_cache folder and are shared by the loader and an OkHttp client that routes
 * through a cache interceptor. The decoder is chosen by SDK level.
 */
package image.loader.core

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import androidx.transition.CanvasUtils
import image.infra.base.log.AppLogger
import image.infra.base.net.http.HttpClientFactory
import image.loader.common.app.ActivityCallbacksBase
import image.loader.common.app.CacheDirProvider
import image.loader.core.config.CacheLazyInitializer
import image.loader.core.config.ContextLazyInitializer
import image.loader.core.config.OkHttpCacheInterceptor
import image.loader.core.config.SingletonHolder
import imaging.ComponentRegistry
import imaging.ImageLoader
import imaging.ImageLoaders
import imaging.MemoryCache
import imaging.decode.BitmapFactoryDecoder
import imaging.decode.PlatformDecoder
import imaging.request.RequestDefaults
import java.io.File
import java.io.IOException
import okhttp3.Cache

class ImageLoaderInitializer(
  private val application: Application,
  private val context: Context
) : ActivityCallbacksBase() {

  override fun onActivityCreated(p0: Activity, savedInstanceState: Bundle?) {
    // Removed first, so activities created later do not rebuild the loader.
    application.unregisterActivityLifecycleCallbacks(this)

    // The delegate is read only where memoryCache is used, at the MemoryCache wrap near the end of
    // the builder block.
    val memoryCache by SingletonHolder.memoryCache

    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
    val memoryInfo = android.app.ActivityManager.MemoryInfo()

    am.getMemoryInfo(memoryInfo)
    AppLogger.tag("AcmeImageLoader")
    // Byte counts are shown in MB; 2147483648 available bytes logs a=2048.
    AppLogger.e("memory a=${memoryInfo.availMem / 1024 / 1024}, t=${memoryInfo.totalMem / 1024 / 1024}, th=${memoryInfo.threshold / 1024 / 1024}")

    AppLogger.tag("AcmeImageLoader")
    // Per-app heap limit in MB; 256 if it cannot be read
    var memoryClass = 256
    // Apps with the large heap flag get largeMemoryClass; any exception leaves 256. The value is
    // only logged.
    try {
      val activityManager: ActivityManager = context.getSystemService(ActivityManager::class.java)
      memoryClass = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
        activityManager.largeMemoryClass
      } else {
        activityManager.memoryClass
      }
    } catch (e: Exception) {
    }
    AppLogger.e("memory test=$memoryClass")

    // A CacheDirProvider that throws IOException or returns null falls back to the app's cache
    // directory.
    val cacheRootDir: File = (try {
      CacheDirProvider.get()
    } catch (e: IOException) {
      null
    }) ?: context.cacheDir
    val cacheDir = cacheRootDir.resolve("image_cache")

    // A size limit of 31457280 bytes, which is 30 × 1024 × 1024, or 30 MB.
    val diskCache = Cache(cacheDir, 31457280L)
    val okHttpClient = HttpClientFactory.get().newBuilder()
      .addInterceptor(OkHttpCacheInterceptor(diskCache))
      .build()
    val okHttpClientLazy = lazyOf(okHttpClient)
    val imageLoader = ImageLoader.Builder(context).apply {
      diskCacheLazy = lazy(CacheLazyInitializer(diskCache))
      contextLazy = lazy(ContextLazyInitializer(context))
      this.okHttpClientLazy = okHttpClientLazy

      val interceptors = ArrayList<Any>()
      val mappers = ArrayList<Any>()
      val keyers = ArrayList<Any>()
      val fetchers = ArrayList<Any>()
      val decoders = ArrayList<Any>()
      // API 28 and above use PlatformDecoder; older versions use BitmapFactoryDecoder. This is the
      // only component added; the other four lists stay empty.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        decoders.add(PlatformDecoder.Factory())
      } else {
        decoders.add(BitmapFactoryDecoder.Factory())
      }
      componentRegistry = ComponentRegistry(
        CanvasUtils.f2(interceptors),
        CanvasUtils.f2(mappers),
        CanvasUtils.f2(keyers),
        CanvasUtils.f2(fetchers),
        CanvasUtils.f2(decoders)
      )

      // Same defaults, except allowRgb565 is enabled when at most 1 GB is available
      val requestDefaults = defaults
      defaults = RequestDefaults(
        requestDefaults.interceptorDispatcher,
        requestDefaults.fetcherDispatcher,
        requestDefaults.decoderDispatcher,
        requestDefaults.transformationDispatcher,
        requestDefaults.transitionFactory,
        requestDefaults.precision,
        requestDefaults.bitmapConfig,
        requestDefaults.allowHardware,
        memoryInfo.availMem <= 1073741824L,
        requestDefaults.placeholder,
        requestDefaults.error,
        requestDefaults.fallback,
        requestDefaults.memoryCachePolicy,
        requestDefaults.diskCachePolicy,
        requestDefaults.networkCachePolicy
      )
      this.memoryCache = MemoryCache(memoryCache)
    }.build()

    // Assigned under the ImageLoaders class monitor, so readers that lock the same monitor see the
    // fully built loader.
    synchronized(ImageLoaders::class.java) {
      ImageLoaders.imageLoader = imageLoader
    }
  }
}
