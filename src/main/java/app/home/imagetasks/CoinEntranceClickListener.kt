/*
 * On click, reports the coin-entrance click path with the coin count of the profile captured at
 * construction, then sets a Loading event on the view model's list state.
 */
package app.home.imagetasks

import android.view.View
import i.f.h.q.model.TaskEvent
import i.f.h.q.model.UserProfile
import com.beltavia.home.tasks.ImageTasksFragment

class CoinEntranceClickListener(
    private val fragment: ImageTasksFragment,
    private val status: UserProfile
): View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            reportCoinCount("/click/Homepage/Profile/CoinEntrance", status.coinCount)
            viewModel.listState.value = TaskEvent.Loading()
        }
    }
}
