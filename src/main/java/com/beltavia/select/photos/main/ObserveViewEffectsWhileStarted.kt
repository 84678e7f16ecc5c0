package com.beltavia.select.photos.main

import androidx.lifecycle.Lifecycle
import com.beltavia.common.lifecycle.runWhenStarted
import com.beltavia.fragment.BaseFragment
import com.beltavia.select.photos.event.ViewEffect
import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun UploadPhotosFragment.ObserveViewEffectsWhileStarted(
    fragment: BaseFragment,
    viewEffects: MutableSharedFlow<ViewEffect>
) {
    // HideLoading hides the loading indicator and ShowLoading shows it; any other effect is ignored
    // here.
    fragment.runWhenStarted(Lifecycle.State.STARTED) {
        viewEffects.collect {
            when (it) {
                ViewEffect.HideLoading -> dismissLoading()
                ViewEffect.ShowLoading -> showLoading()
                else -> {
                }
            }
        }
    }
}
