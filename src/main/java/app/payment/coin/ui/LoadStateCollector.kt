/*
 * Shows the current load state in an IhtLoadStateView while the fragment is started.
 */
package app.payment.coin.ui

import androidx.lifecycle.Lifecycle
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.common.ui.load.IhtLoadStateView
import com.beltavia.fragment.BaseFragment
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

internal class LoadStateCollector(
    private val fragment: BaseFragment,
    private val flow: StateFlow<IhtLoadState>,
    private val statusView: IhtLoadStateView
) {
  suspend fun collect() {
    // Each restart applies the StateFlow's current value again, so statusView catches up after the
    // fragment was stopped.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
      flow.collect { statusView.state = it }
    }
  }
}
