/*
 * Binds the AppFeatureConfig proto to a DataStore file named appFeatureConfig, so the shared base
 * repo stores and reads it under its own name.
 */
package app.featureconfig

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.core.datastore.BaseDataStoreRepo
import app.core.datastore.config.proto.AppFeatureConfig
import app.core.datastore.config.serializer.AppFeatureConfigSerializer

class AppFeatureConfigStoreRepo : BaseDataStoreRepo<AppFeatureConfig>() {
  override val repoName = "AppFeatureConfigRepo"

  override val Context.store: DataStore<AppFeatureConfig> by dataStore(
    fileName = "appFeatureConfig",
    serializer = AppFeatureConfigSerializer
  )
}
