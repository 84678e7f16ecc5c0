/*
 * Holds the state of a generate-task waiting screen in three StateFlows: a limit state, a
 * remaining-time tip and a rotating tip text. refreshTips and updateColorTips each loop on a
 * delay, pushing new values until status equals FINISHED, so setting status to FINISHED stops both
 * loops at their next pass. textIndex and colorIndex live on the view model, so a restarted color
 * updater continues where the last one stopped. Status polling and page-info collection are handed
 * to separate coroutine classes that receive this view model.
 */
package app.wait.generate

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContext
import app.environment.AppEnvironment
import com.beltavia.environment.Area
import app.waiting.state.LimitState
import app.waiting.state.RemainState
import app.waiting.state.TipTextState
import com.beltavia.wait.models.GenerateTaskDetails
import com.beltavia.wait.models.GenerateTaskStatus
import com.beltavia.wait.repo.WaitGenerateRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WaitViewModel(
    val taskId: Int,
    val remainMins: Int,
    val showTimesAlert: Boolean
) : ViewModel() {

    private val _limitState = MutableStateFlow<LimitState>(LimitState.Exhausted)
    val limitState: StateFlow<LimitState> = _limitState

    private val _tipState = MutableStateFlow<RemainState>(RemainState.Idle)
    val tipState: StateFlow<RemainState> = _tipState

    private val _tipTextState = MutableStateFlow<TipTextState>(TipTextState.EmptyText)
    val textState: StateFlow<TipTextState> = _tipTextState
    private var tipsJob: Job? = null

    val repo: WaitGenerateRepo = WaitGenerateRepo()
    private var textIndex: Int = 0
    private var colorIndex: Int = 0
    var status: GenerateTaskStatus = GenerateTaskStatus.UNKNOWN

    companion object {

        /**
         * Both arrays are loaded once, when the class is initialized, so AppContext.get() must
         * already return a context before WaitViewModel is first used.
         */
        private val tipTexts: Array<String> = AppContext.get().resources.getStringArray(R.array.iht_waiting_tips_dynamic_strings)
        private val tipColors: Array<String> = AppContext.get().resources.getStringArray(R.array.iht_waiting_tips_dynamic_colors)
    }

    inner class ColorTipUpdater {

        suspend fun run(){
            while (true) {
                if (status == GenerateTaskStatus.FINISHED) break
                // The index wraps before reading, so with 4 texts the order is 0,1,2,3,0,... and
                // an empty array yields a null text rather than an exception.
                if(textIndex >= tipTexts.size){
                    textIndex = 0
                }
                val text = tipTexts.getOrNull(textIndex++)
                _tipTextState.value = when(AppEnvironment.area){
                    Area.OVERSEA -> {
                        // Colors cycle independently of texts: with 4 texts and 2 colors, texts
                        // 0..3 pair with colors 0,1,0,1, and a missing color string falls back to
                        // #222222.
                        if(colorIndex >= tipColors.size){
                            colorIndex = 0
                        }
                        TipTextState.DynamicText(text, Color.parseColor(tipColors.getOrNull(colorIndex++) ?: "#222222"))
                    }
                    Area.CHINA -> {
                        TipTextState.PlainText(text)
                    }
                }
                // A new text is emitted every 200 ms.
                delay(200)
            }
        }
    }

    suspend fun refreshTips(taskDetails: GenerateTaskDetails){
        // Cancelling the previous rotation first keeps only one loop writing _tipState.
        tipsJob?.cancel()
        val tips = taskDetails.tips
        if(tips.isNullOrEmpty()){
            // With no tips, one value with an empty tip is set and no loop starts.
            _tipState.value = RemainState.RemainTip(taskDetails.remainMins, "")
        } else {
            tipsJob = viewModelScope.launch {
                var idx = 0
                while (true) {
                    if (status == GenerateTaskStatus.FINISHED) break
                    // getOrNull reads the tip at the current idx before also advances it, so with
                    // 3 tips the order shown is 0,1,2,0,...
                    _tipState.value = RemainState.RemainTip(taskDetails.remainMins, tips.getOrNull(idx).also {
                        idx = if(idx + 1 >= tips.size){
                            //从头再来
                            0
                        } else {
                            ++idx
                        }
                    })
                    // Each tip stays for 5 seconds.
                    delay(5000)
                }
            }
        }
    }

    /**
     * tipFlow and limitFlow return the same objects as tipState and limitState, but typed as
     * MutableStateFlow.
     */
    val tipFlow get() = _tipState
    val limitFlow get() = _limitState

    /**
     * Each of these suspends the caller until the delegated run() returns; the color updater
     * returns only once status is FINISHED or the caller is cancelled.
     */
    suspend fun pollStatus(taskId: Int) = StatusPollingCoroutine(this, taskId).run()

    suspend fun updateColorTips() = ColorTipUpdater().run()

    suspend fun collectWaitingPageInfo() = StatusCollectingCoroutine(this).run()
}
