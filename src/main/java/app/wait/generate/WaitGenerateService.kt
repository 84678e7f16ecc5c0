/*
 * Creates an image generation task from bundle arguments and routes the fragment to the waiting
 * page once the server returns a task id. launchFlow first validates the task type, image ids,
 * style ids and gender, logging and returning on the first bad value. It then launches a coroutine
 * on the fragment's lifecycle scope. That coroutine shows loading, makes up to three creation
 * attempts and broadcasts the new id. It then either offers a retry dialog or opens the wait route
 * with the task id, remaining minutes and an origin tag. Both lazy fields defer their work until
 * the first creation attempt, then reuse the result.
 */
package app.wait.generate

import android.content.Intent
import android.os.Bundle
import androidx.transition.CanvasUtils
import app.broadcast.LocalBroadcaster
import app.host.ActivityLauncher
import app.host.AppFeatures
import app.host.ServiceLocator
import app.io.StringResources
import app.logging.debug.DebugLogger
import app.router.UrlRouter
import base.coroutine.CoroutineUtils
import app.logging.AppLogger
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.beltavia.business.common.model.ImageGenTaskType
import com.beltavia.fragment.BaseFragment
import com.beltavia.wait.models.CreateGenerateTaskParams
import com.beltavia.wait.repo.WaitGenerateRepo
import com.yyinedu.common.network.model.TutorApiException

class WaitGenerateService : ActivityLauncher {

    private val repo: Lazy<WaitGenerateRepo> = lazy {
        WaitGenerateRepo()
    }

    private val progressService: Lazy<AppFeatures> = lazy {
        ServiceLocator.resolve(AppFeatures::class.java)
    }

    override fun launchFlow(
        fragment: BaseFragment,

        arguments: Bundle?,
        launcher: ActivityResultLauncher<Intent>
    ) {
        val imageIds = arguments?.getStringArray("uploaded_image_ids")
        val styleIds = arguments?.getIntArray("selected_style_ids")
        val taskType = arguments?.getString("image_generate_task_type")
        val gender = arguments?.getString("selected_style_gender")
        // The when result is the list of source image ids sent to the server, and UNKNOWN ends the
        // flow after logging.
        val taskImageIds =  when (ImageGenTaskType.fromType(taskType)) {
            ImageGenTaskType.UNKNOWN -> {
                AppLogger.setTag("WaitGenerate_ServiceImp")
                AppLogger.logError(IllegalArgumentException("invalid task $imageIds $styleIds $taskType $gender"), "")
                return
            }
            // no images to be uploaded
            ImageGenTaskType.IMAGE_GEN -> {
                emptyList()
            }
            // the other task types need uploaded images
            else -> {
                val list = imageIds?.asList()
                if (list.isNullOrEmpty()) {
                    AppLogger.setTag("WaitGenerate_ServiceImp")
                    AppLogger.logError(
                        IllegalArgumentException("invalid imageIds $imageIds $styleIds $taskType $gender"), "")
                    return
                }
                list
            }
        }

        // A missing or empty style array aborts the flow before any request is made.
        if (styleIds == null || styleIds.isEmpty()){
            AppLogger.setTag("WaitGenerate_ServiceImp")
            AppLogger.logError(
                IllegalArgumentException("invalid styles $imageIds $styleIds $taskType $gender"), "")
            return;
        }

        if (gender == null) {
            AppLogger.setTag("WaitGenerate_ServiceImp")
            AppLogger.logError(
                IllegalArgumentException("invalid gender $imageIds $styleIds $taskType"), "")
            return
        }

        val createTaskParams = CreateGenerateTaskParams(
            taskType = taskType ?: "",
            sourceImgIds = taskImageIds,
            styleIds = styleIds.asList(),
            gender = gender
        )
        // If create task failed, allow to retry creation 3 times
        fragment.lifecycleScope.launch {
            // This summary of gender, type and the two list sizes becomes the prefix of the
            // failure and result log messages.
            val log = "${createTaskParams.gender} ${createTaskParams.taskType} ${createTaskParams.styleIds.size} ${createTaskParams.sourceImgIds.size}"
            val startEvent = DebugLogger(emptyMap())
            startEvent.addParam("message", log)
            startEvent.log("CreateTask/Start")

            // Zero means no task was created; both the attempt result and the later check treat
            // any id at or below zero as failure.
            var taskId = 0
            var remainMins = 0

            fragment.showLoading(
                loadingMessage = StringResources.get(StringIds.iht_waiting_creating_task)
            )
            CoroutineUtils.retry(3) {
                // Each attempt returns taskId > 0. A TutorApiException is only logged, and other
                // exception types are not caught here.
                try {
                    val createResponse = repo.value.createTask(createTaskParams)
                    CanvasUtils.refreshUserStatus(progressService.value)
                    val notice = Intent("new_train_task_created")
                    notice.putExtra("created_task_id", createResponse.id)
                    LocalBroadcaster.deliverIntent(notice)
                    // These are assigned after the refresh and broadcast, so a TutorApiException
                    // from any of the three calls above leaves taskId unchanged.
                    taskId = createResponse.id
                    remainMins = createResponse.remainMins
                } catch (e: TutorApiException) {
                    val failedEvent = DebugLogger(emptyMap())
                    failedEvent.addParam("message", "${log}, taskId=${taskId} message=${e.message}")
                    failedEvent.log("CreateTask/Failed")
                }
                taskId > 0
            }
            val resultEvent = DebugLogger(emptyMap())
            resultEvent.addParam("message", "${log}, taskId=${taskId}")
            resultEvent.log("CreateTask/Result")
            // When no attempt produced an id, the confirm action reruns the whole launchFlow with
            // the same arguments, so validation and the attempt loop start over.
            if (taskId <= 0) {
                fragment.dismissLoading()
                fragment.showDialog(
                    title = StringResources.get(StringIds.iht_generate_failed_title),
                    confirmText = StringResources.get(StringIds.iht_generate_retry_text),
                    confirmAction = {
                        DebugLogger(emptyMap()).log("CreateTask/Retry")
                        launchFlow(fragment, arguments, launcher)
                    }
                )
                return@launch
            }

            // User status is refreshed a second time here, after the attempt loop has produced a
            // valid id.
            CanvasUtils.refreshUserStatus(progressService.value)

            val routeParam = Bundle()
            routeParam.putInt("generated_images_task_id", taskId)
            routeParam.putInt("waiting_task_remain_minutes", remainMins)
            // The waiting page receives the task id, the remaining minutes from the create
            // response, and a flag requesting the times alert.
            routeParam.putBoolean("need_show_times_alert", true)

            // The origin tag is createModel for IMAGE_GEN_FOR_TRAINING, createMore for IMAGE_GEN,
            // and unknown for any other type.
            if (createTaskParams.taskType == ImageGenTaskType.IMAGE_GEN_FOR_TRAINING.type){
                routeParam.putString("keyfrom", "createModel")
            } else if (createTaskParams.taskType == ImageGenTaskType.IMAGE_GEN.type){
                routeParam.putString("keyfrom", "createMore")
            } else {
                routeParam.putString("keyfrom", "unknown")
            }

            UrlRouter.openUrlFromFragment(
                fragment = fragment,
                targetUrl = "iht://wait/generate",
                contract = launcher,
                bundle = routeParam
            )
        }
    }
}
