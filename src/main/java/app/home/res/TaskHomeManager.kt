/*
 * Runs the home screen's task flow as a FragmentBridge singleton: it builds relative task titles
 * from timestamps and decides whether image generation may start, based on model status and the
 * creation limit. bindFragment checks the model through ModelRepo, sends the ERROR case to a reset
 * dialog and returns the current CreationLimit. resetTaskModel and runTrainingTask re-check status
 * and the limit before handing off to ImageGenHandler.startGeneration. Services come from
 * ServiceLocator lazily, on first use, and every call shares them.
 */
package app.home.res

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import app.context.AppContext
import app.environment.AppEnvironment
import app.host.AppFeatures
import app.host.CreationLimit
import app.host.FragmentBridge
import app.host.ImageGenHandler
import app.host.ServiceLocator
import app.io.DateUtils
import app.io.StringResources
import app.measure.Interval
import app.ui.toast.ToastThrottle
import com.beltavia.business.common.model.ImageGenTaskType
import com.beltavia.environment.LanguageType
import com.beltavia.fragment.BaseFragment
import com.beltavia.home.model.ModelRepo
import com.beltavia.home.model.ModelStatus
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

object TaskHomeManager : FragmentBridge {

    /**
     * Each dependency is created or resolved once, on first access, not when the object is first
     * loaded.
     */
    private val modelRepoLazy by lazy { ModelRepo() }
    private val modelServiceLazy by lazy { ServiceLocator.resolve(AppFeatures::class.java) }
    private val statusServiceLazy by lazy { ServiceLocator.resolve(ImageGenHandler::class.java) }

    private val modelRepo get() = modelRepoLazy
    private val modelService get() = modelServiceLazy

    @SuppressLint("SimpleDateFormat")
    override fun formatTitle(time: Long, style: Int): String {
        val languageDesc = AppEnvironment.language2
        // Falls back to ENGLISH when no LanguageType desc matches the environment's language
        // value.
        val currentLanguage = LanguageType.values().find { it.desc == languageDesc } ?: LanguageType.ENGLISH
        val nowTime = DateUtils.now()
        val todayTimeStart = DateUtils.startOfDay(time)
        // The 86400000L step is added to a day start to get the next day start, so each window is
        // half-open, from start up to but not including the next start.
        val todayTimeEnd = todayTimeStart + 86400000L
        // This tests whether now falls in the calendar day of time, that is, whether time is
        // today; for example, time at 09:00 today with now at 15:00 takes the duration branch.
        val timeDesc = if (nowTime in todayTimeStart until todayTimeEnd) {
            val createdTimeDesc = Interval(time, DateUtils.now())
            // The provider renders the span from time to now; without a provider the text is
            // empty.
            TaskFormatterHolder.provider?.formatDuration(createdTimeDesc, currentLanguage) ?: ""
        } else {
            // The yesterday window is measured back from today's start, not from time.
            val yesterdayTimeStart = DateUtils.startOfDay(DateUtils.now()) - 86400000L
            val yesterdayTimeEnd = yesterdayTimeStart + 86400000L
            if (time in yesterdayTimeStart until yesterdayTimeEnd) {
                StringResources.get(StringRes.iht_task_item_title_yesterday)
            } else if (DateUtils.isThisYear(time)) {
                val showPattern = StringResources.get(StringRes.iht_home_task_title_format)
                val dateFormat = SimpleDateFormat(showPattern)
                dateFormat.format(time)
            } else {
                val showPattern = StringResources.get(StringRes.iht_home_task_title_with_year_format)
                val dateFormat = SimpleDateFormat(showPattern)
                dateFormat.format(time)
            }
        }
        // While no provider is set, the whole title is an empty string, even though timeDesc was
        // computed.
        return TaskFormatterHolder.provider?.formatText(timeDesc, style, currentLanguage) ?: ""
    }

    override suspend fun bindFragment(fragment: BaseFragment, refresh: Boolean): CreationLimit? {
        // Runs on every call, before the refresh check, so it happens even when null is returned.
        modelService.updateStatus(0, false)
        // Without refresh the model status check is skipped and only the creation limit decides
        // the result.
        if (refresh) {
            // Only READY falls through to the limit check; every other status shows feedback and
            // returns null, so null here means no limit was fetched.
            when (modelRepo.fetchModelStatus()) {
                ModelStatus.READY -> Unit
                ModelStatus.TRAINING -> {
                    ToastThrottle.showToast(StringResources.get(StringRes.iht_task_item_model_creating_tip))
                    return null
                }

                ModelStatus.ERROR -> {
                    // Offer to reset the broken model, then restart training.
                    fragment.showDialog(
                        title = StringResources.get(StringRes.iht_need_reset_dialog_title),
                        desc = StringResources.get(StringRes.iht_need_reset_dialog_desc),
                        confirmText = StringResources.get(StringRes.iht_need_reset_dialog_confirm),
                        confirmAction = {
                            fragment.lifecycleScope.launch {
                                // Passes no callback and runs in the fragment's lifecycle scope,
                                // so the reset is cancelled along with that scope.
                                resetTaskModel(fragment, null)
                            }
                        },
                        cancelText = StringResources.get(StringRes.iht_need_reset_dialog_cancel),
                    )
                    return null
                }

                else -> {
                    ToastThrottle.showToast(StringResources.get(StringRes.iht_home_common_failed))
                    return null
                }
            }
        }

        val creationLimit = modelService.getCreationLimit()
        // A Limited result is still returned after the toast, so the caller receives the limit
        // itself.
        if (creationLimit is CreationLimit.Limited) {
            ToastThrottle.showToast(
                AppContext.get().getString(
                    StringRes.iht_home_day_limit_format,
                    creationLimit.limitCount
                )
            )
        }
        return creationLimit
    }

    /**
     * A model that does not exist needs no reset and goes straight to training; otherwise the
     * reset counts as successful only if the status reads NOT_EXIST afterwards.
     */
    suspend fun resetTaskModel(fragment: BaseFragment, onReset: (() -> Unit)?) {
        val status = modelRepo.fetchModelStatus()
        if (status == ModelStatus.NOT_EXIST) {
            onReset?.invoke()
            runTrainingTask(fragment, ImageGenTaskType.IMAGE_GEN_FOR_TRAINING)
            return
        }
        // The daily count from AppFeatures is passed as the argument to the reset.
        val defaultDailyLimit = modelService.getDailyCount()
        modelRepo.resetModel2(defaultDailyLimit)
        val newStatus = modelRepo.fetchModelStatus()
        if (newStatus == ModelStatus.NOT_EXIST) {
            // onReset fires before runTrainingTask checks the creation limit, so it can run even
            // when training is then blocked.
            onReset?.invoke()
            runTrainingTask(fragment, ImageGenTaskType.IMAGE_GEN_FOR_TRAINING)
        } else {
            ToastThrottle.showToast(StringResources.get(StringRes.iht_home_reset_failed))
        }
    }

    /**
     * Starts generation of type only when the creation limit is not Limited; a Limited result
     * shows the day-limit toast instead and starts nothing.
     */
    suspend fun runTrainingTask(fragment: BaseFragment, type: ImageGenTaskType) {
        val creationLimit = modelService.getCreationLimit()
        if (creationLimit is CreationLimit.Limited) {
            ToastThrottle.showToast(
                AppContext.get().getString(
                    StringRes.iht_home_day_limit_format,
                    creationLimit.limitCount
                )
            )
            return
        }
        statusServiceLazy.startGeneration(fragment, type)
    }
}
