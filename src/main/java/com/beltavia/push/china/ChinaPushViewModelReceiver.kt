/*
 * Turns app-wide "login" and "user_info_updated_when_launch" broadcasts into coroutines on a
 * ChinaPushViewModel.
 */
package com.beltavia.push.china

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ChinaPushViewModelReceiver(private val viewModel: ChinaPushViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action does nothing; launched work uses viewModelScope, so it
        // is cancelled when the view model is cleared.
        when (intent?.action) {
            "login" -> {
                viewModel.viewModelScope.launch(block = LoginPushAction(viewModel, null))
            }
            "user_info_updated_when_launch" -> {
                viewModel.viewModelScope.launch(block = UserInfoPushAction(viewModel, null))
            }
        }
    }
}
