package app.featureconfig

/** Decides whether the feature config is fetched again; every launch syncs it. */
class ConfigSyncChecker {
    fun shouldSync(): Boolean = true

    companion object {
        val instance: ConfigSyncChecker by lazy { ConfigSyncChecker() }
    }
}
