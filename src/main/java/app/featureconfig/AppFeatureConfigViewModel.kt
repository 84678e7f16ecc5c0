/*
 * Keeps a stored feature config in step with the server and answers quota questions from it. On
 * creation it calls load on the store repo and registers for the "common_params_inited" local
 * broadcast; each broadcast starts a sync that fetches the version and image-limit settings. Each
 * fetch reads the stored config into a builder, sets one field and saves it, so the other field is
 * kept. Reads fall back to defaults when nothing is stored.
 */
package app.featureconfig

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.LocalBroadcaster
import app.core.datastore.config.proto.AppFeatureConfig
import app.host.QuotaProvider
import app.core.AppInfo
import com.beltavia.account.repo.AppFeatureConfigRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.launch

class AppFeatureConfigViewModel constructor(private val application: Application) :
  AndroidViewModel(application), QuotaProvider {

  companion object {
    @SuppressLint("StaticFieldLeak")
    lateinit var instance: AppFeatureConfigViewModel
  }

  private val repoLazy = lazy { AppFeatureConfigRepo() }
  private val localRepoLazy = lazy { AppFeatureConfigStoreRepo() }
  private val broadcaster = LocalBroadcaster(application)

  /**
   * Initializers run in textual order, so localRepoLazy must stay declared above this block.
   */
  init {
    viewModelScope.launch {
      localRepo.load(application)
    }
  }

  // Syncs the feature config once the common request params are ready
  private val receiver = lazy {
    object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        viewModelScope.launch {
          ConfigSyncCoroutine(this@AppFeatureConfigViewModel).sync()
        }
      }
    }
  }

  init {
    broadcaster.registerReceiver(receiver.value, arrayOf("common_params_inited"))
  }

  suspend fun checkLatestVersion(): Boolean {
    return try {
      val res = repoLazy.value.fetchAppVersionConfig()
      // With nothing stored, a fresh builder is used and the first save creates the config.
      val currentConfig = localRepo.read()?.toBuilder() ?: AppFeatureConfig.newBuilder()
      localRepo.save(
        currentConfig.apply {
          // A missing published version is replaced by the installed one, which makes
          // isLimitReached return false.
          latestPublishedVersion = res.latestPublishedVersion ?: AppInfo.getVersionName()
        }.build()
      )
      true
    } catch (e: TutorApiException) {
      false
    }
  }

  suspend fun updateImageSelectLimit(): Boolean {
    return try {
      val res = repoLazy.value.fetchChoseImageConfig()
      val currentConfig = localRepo.read()?.toBuilder() ?: AppFeatureConfig.newBuilder()
      localRepo.save(currentConfig.apply { imageSelectLimitCount = res.imageSelectLimitCount }.build())
      true
    } catch (e: TutorApiException) {
      false
    }
  }

  override suspend fun getRemainingCount(): Int {
    val config = localRepo.read()
    // A missing, zero or negative limit gives 9; a stored 5 gives 5.
    val limitCount = config?.imageSelectLimitCount ?: 9
    return if (limitCount > 0) limitCount else 9
  }

  // True when the installed version is newer than the published one
  override suspend fun isLimitReached(): Boolean {
    // Without a stored config the installed version is never treated as newer.
    val config = localRepo.read() ?: return false
    val publishedVer = config.latestPublishedVersion
    val currentVer = AppInfo.getVersionName()
    val currentVerSplit = currentVer.split(".")
    val publishedVerSplit = publishedVer.split(".")
    // Compares dot-separated segments up to the shorter length: "2.10.0" against "2.9.5" gives 10
    // > 9, so true; non-numeric segments such as "0a" and "0b" compare as strings.
    for (i in 0 until currentVerSplit.size.coerceAtMost(publishedVerSplit.size)) {
      if (publishedVerSplit[i] != currentVerSplit[i]) {
        val currentNum = currentVerSplit[i].toIntOrNull()
        val publishedNum = publishedVerSplit[i].toIntOrNull()
        if (currentNum != null && publishedNum != null) return currentNum > publishedNum
        return currentVerSplit[i].compareTo(publishedVerSplit[i]) > 0
      }
    }
    // All shared segments match, so the longer version wins: "1.2.1" against "1.2" is true, "1.2"
    // against "1.2" false.
    return currentVerSplit.size > publishedVerSplit.size
  }

  val localRepo: AppFeatureConfigStoreRepo get() = localRepoLazy.value
}
