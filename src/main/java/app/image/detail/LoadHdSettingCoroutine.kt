/*
 * Reads the stored flag for the HD confirm alert and shows it as the selection state of the
 * dialog's disable option. The toggle listener is attached only after that state is set.
 */
package app.image.detail

import androidx.datastore.preferences.core.booleanPreferencesKey
import com.beltavia.core.storage.kv.KvStore as PreferenceStore

class LoadHdSettingCoroutine(
    private val owner: CreateHdConfirmDialog
) {
    suspend fun load() {
        val disabled = PreferenceStore.read(booleanPreferencesKey("user_disabled_hd_confirm_alert"))
        // Selected unless the stored flag is explicitly false.
        owner.binding.disableConfirmView.isSelected = disabled != false
        owner.binding.disableConfirmView.setOnClickListener(ToggleClickListener(owner))
    }
}
