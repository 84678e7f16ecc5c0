/*
 * Waits for the common_params_inited broadcast and then starts a feature-config sync coroutine.
 */
package com.beltavia.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.featureconfig.AppFeatureConfigViewModel
import app.featureconfig.ConfigSyncCoroutine
import kotlinx.coroutines.launch

class AppFeatureConfigReceiver(val viewModel: AppFeatureConfigViewModel) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            "common_params_inited" -> {
                // The sync runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch { ConfigSyncCoroutine(viewModel).sync() }
            }
        }
    }
}
