/*
 * Runs the start-button flow. It disables confirm, logs the click with the selected count, and
 * asks the module service to bind the fragment. It then turns the returned creation limit into one
 * navigation query on the view model.
 */
package app.style.select

import app.environment.ChannelManager
import app.host.CreationLimit
import com.beltavia.environment.AppChannel
import com.beltavia.fragment.BaseFragment
import styles.select.model.StyleQuery

internal class StyleSelectStartAction(private val viewModel: StyleSelectViewModel, private val fragment: BaseFragment) {
    suspend operator fun invoke() {
        // 确认按钮置为不可用
        viewModel._canConfirm.value = false
        viewModel.trackEvent("/click/StyleSelect/StartBtn", viewModel.selectedIds.size)
        when (viewModel.moduleService.bindFragment(fragment, viewModel.createMore)) {
            is CreationLimit.Exceeded -> viewModel._navigation.value = StyleQuery.ByGenderAndIds(viewModel.gender, viewModel.selectedIds.toIntArray(), viewModel.keyFrom)
            CreationLimit.Unlimited -> {
                val currentChannel = ChannelManager.currentChannel
                // A reached quota matters only for these four channels; it sends an unfiltered
                // query and returns before the selected ids are used.
                if (currentChannel === AppChannel.HUAWEI || currentChannel === AppChannel.XIAOMI || currentChannel === AppChannel.OPPO || currentChannel === AppChannel.TENCENT) {
                    if (viewModel.recommendService.isLimitReached()) {
                        viewModel._navigation.value = StyleQuery.NoFilter()
                        return
                    }
                }
                viewModel._navigation.value = StyleQuery.ByIds(viewModel.selectedIds.toIntArray())
            }
            else -> {
                // Any other limit result re-enables confirm, unlike the branches above, and falls
                // back to the all-styles query.
                viewModel._canConfirm.value = true
                viewModel._navigation.value = StyleQuery.AllStyles
            }
        }
    }
}
