/*
 * Syncs the feature config only when the shared checker allows, retrying the version check, then
 * the image-limit fetch.
 */
package app.featureconfig

import app.common.coroutine.retry

class ConfigSyncCoroutine(private val appFeatureConfigVm: AppFeatureConfigViewModel) {

  suspend fun sync() {
    if (!ConfigSyncChecker.instance.shouldSync()) return
    retry(3) {
      appFeatureConfigVm.checkLatestVersion()
    }
    retry(3) {
      appFeatureConfigVm.updateImageSelectLimit()
    }
  }
}
