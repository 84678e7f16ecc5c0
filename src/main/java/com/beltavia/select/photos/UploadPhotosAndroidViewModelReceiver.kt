/*
 * Reacts to app broadcasts for a PhotoUploadViewModel: refreshes user info on launch and drops a
 * stale detection result when a training task is created.
 */
package com.beltavia.select.photos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.velvorix.PhotoUploadViewModel
import app.velvorix.UserInfoUpdateCoroutine
import kotlinx.coroutines.launch

class UploadPhotosAndroidViewModelReceiver(private val viewModel: PhotoUploadViewModel) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "user_info_updated_when_launch" -> {
                viewModel.viewModelScope.launch { UserInfoUpdateCoroutine(viewModel).run() }
            }
            "new_train_task_created" -> {
                // Clearing the result makes the next check start fresh instead of reusing the old
                // detection.
                viewModel.detectResult = null
            }
        }
    }
}
