/*
 * On the common_params_inited broadcast, launches UserInfoSyncCoroutine in the user-info view
 * model's scope.
 */
package com.beltavia.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UserInfoReceiver(val viewModel: UserInfoViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Null intents and any other action are ignored.
        if (intent == null) return
        when (intent.action) {
            "common_params_inited" -> {
                viewModel.viewModelScope.launch(block = UserInfoSyncCoroutine(viewModel, null))
            }
        }
    }
}
