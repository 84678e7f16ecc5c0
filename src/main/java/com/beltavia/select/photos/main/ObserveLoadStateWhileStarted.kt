/*
 * While the fragment is at least started, collects paging load states and sets the progress
 * indicator and the empty group from the append state, the refresh state and the adapter's item
 * count. Each case either shows the empty group with progress hidden, or hides the empty group and
 * sets the progress indicator. Empty is only ever shown when the adapter has no items.
 */
package com.beltavia.select.photos.main

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.beltavia.common.lifecycle.runWhenStarted
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun UploadPhotosFragment.ObserveLoadStateWhileStarted(
    fragment: BaseFragment,
    loadStates: MutableSharedFlow<CombinedLoadStates>
) = fragment.runWhenStarted(Lifecycle.State.STARTED) {
    loadStates.collect {
        // Cases key on the append state; the refresh state then refines each one.
        when (it.append) {
            is LoadState.Loading -> {
                if (it.refresh is LoadState.NotLoading) {
                    // Example: with 0 items and no cached view effect, empty shows; with 3 items,
                    // progress turns invisible but keeps its layout space.
                    when {
                        // ShowEmpty
                        uploadAdapter.itemCount == 0 && SelectPhotoLocalCache.viewEffect == null -> {
                            binding.progressCircular.isVisible = false
                            binding.emptyGroup.isVisible = true
                        }
                        else -> {
                            binding.emptyGroup.isVisible = false
                            // ShowLoading
                            binding.progressCircular.isInvisible = uploadAdapter.itemCount != 0
                        }
                    }
                } else {
                    // ShowLoading
                    binding.progressCircular.isInvisible = uploadAdapter.itemCount != 0
                    binding.emptyGroup.isVisible = false
                }
            }
            is LoadState.Error -> {
                // With items present, progress stays visible only while refresh is still loading.
                when {
                    // ShowEmpty
                    uploadAdapter.itemCount == 0 -> {
                        binding.progressCircular.isVisible = false
                        binding.emptyGroup.isVisible = true
                    }
                    else -> {
                        binding.emptyGroup.isVisible = false
                        // ShowLoading
                        binding.progressCircular.isVisible = (it.refresh is LoadState.Loading)
                    }

                }
            }
            else -> {
                // Example: refresh Loading with 0 items shows progress, not empty; once refresh is
                // NotLoading it flips to empty.
                when {
                    // ShowEmpty
                    uploadAdapter.itemCount == 0 && it.refresh is LoadState.NotLoading -> {
                        binding.progressCircular.isVisible = false
                        binding.emptyGroup.isVisible = true
                    }
                    else -> {
                        binding.emptyGroup.isVisible = false
                        // ShowLoading
                        binding.progressCircular.isVisible =
                            (it.refresh is LoadState.Loading && uploadAdapter.itemCount == 0)
                    }

                }

            }
        }
    }
}
