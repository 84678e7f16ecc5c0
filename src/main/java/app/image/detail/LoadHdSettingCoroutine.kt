package app.image.detail

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.storage.PreferenceStore

/**
 * Restores the saved HD-alert choice into the dialog checkbox, then attaches the toggle handler.
 */
class LoadHdSettingCoroutine(
    private val owner: CreateHdConfirmDialog
) {
    suspend fun load() {
        val disabled = PreferenceStore.read(booleanPreferencesKey("user_disabled_hd_confirm_alert"))
        // Selected unless the stored flag is explicitly false.
        owner.binding.disableAlertCheck.isSelected = disabled != false
        owner.binding.disableAlertCheck.setOnClickListener(ToggleClickListener(owner))
    }
}
