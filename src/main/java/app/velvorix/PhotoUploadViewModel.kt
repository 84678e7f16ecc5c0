/*
 * Chooses where to send the user for an image-generation task from the latest photo detection
 * result and the remaining quota, then opens that route. startGeneration loads the state and
 * navigates at once, while navigateToPending replays a state assigned to the state field once
 * bindActivity has supplied an activity, then drops both references. detectResult keeps the last
 * successful repository result so a failed reload can reuse it. At construction the receiver is
 * registered for two broadcast actions.
 */
package app.velvorix

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import app.broadcast.LocalBroadcaster
import app.host.AppFeatures
import app.host.ImageGenHandler
import app.host.QuotaProvider
import app.host.ServiceLocator
import app.router.UrlRouter
import com.beltavia.business.common.model.ImageGenTaskType
import com.beltavia.select.photos.UploadPhotosAndroidViewModelReceiver
import com.beltavia.select.photos.main.model.VelvoRixResult
import com.beltavia.select.photos.main.model.VelvoRixStatus
import com.beltavia.select.photos.main.repo.UploadPhotoRepo
import com.yyinedu.common.network.model.TutorApiException
import java.io.Serializable

class PhotoUploadViewModel(application: Application) : AndroidViewModel(application), ImageGenHandler {
    private val eventBus: LocalBroadcaster = LocalBroadcaster(application)
    private val receiver by lazy { UploadPhotosAndroidViewModelReceiver(this) }

    /**
     * Held only from bindActivity until a pending navigation runs.
     */
    @SuppressLint("StaticFieldLeak")
    private var activity: FragmentActivity? = null

    internal var state: VelvoRixState? = null
    internal var detectResult: VelvoRixResult? = null

    companion object {
        var instance: PhotoUploadViewModel? = null
    }

    /**
     * IMAGE_GEN skips detection and opens the style selector directly. Other types go to the
     * selector only when all photos are valid, else to the upload page, which on Failed gets a
     * load-failure flag instead of detection arguments.
     */
    override suspend fun startGeneration(launcher: Fragment, type: ImageGenTaskType) {
        if (type == ImageGenTaskType.IMAGE_GEN) {
            val args = Bundle().also {
                it.putString("image_generate_task_type", ImageGenTaskType.IMAGE_GEN.type)
            }
            UrlRouter.openUrlFromFragment(launcher, "iht://selector/style", bundle = args)
            return
        }
        // This navigates at once, so the state is not kept for bindActivity to replay.
        val state = loadDetectResult()
        val targetUrl =
            if (state is VelvoRixState.AllPhotosValid) "iht://selector/style"
            else "iht://upload/photos"
        if (state == VelvoRixState.Failed) {
            val args = Bundle().also {
                it.putString("image_generate_task_type", ImageGenTaskType.IMAGE_GEN_FOR_TRAINING.type)
                it.putBoolean("detect_info_load_failed", true)
            }
            UrlRouter.openUrlFromFragment(launcher, targetUrl, bundle = args)
        } else {
            UrlRouter.openUrlFromFragment(launcher, targetUrl, bundle = state?.args)
        }
    }

    override fun bindActivity(activity: FragmentActivity) {
        this.activity = activity
        navigateToPending()
    }

    internal val features: Lazy<AppFeatures> = lazy { ServiceLocator.resolve(AppFeatures::class.java) }
    private val quotaProvider: QuotaProvider by lazy { ServiceLocator.resolve(QuotaProvider::class.java) }

    private val uploadRepo by lazy { UploadPhotoRepo() }

    /**
     * Quota is read before the request. Only TutorApiException is caught: the cached result is
     * reused, or Failed is returned if none was ever loaded; other exceptions reach the caller.
     */
    internal suspend fun loadDetectResult(): VelvoRixState {
        val quota = quotaProvider.getRemainingCount()
        try {
            detectResult = uploadRepo.getVelvoRixResult()
            return buildDetectState(detectResult!!, quota)
        } catch (e: TutorApiException) {
            // fall back to the last loaded result
            return if (detectResult != null) buildDetectState(detectResult!!, quota)
            else VelvoRixState.Failed
        }
    }

    /**
     * Example: four SUCCESS images, preTaskId 7 and quota 3 give 4 - 1 >= 3, so AllPhotosValid
     * with the four ids (a null id becomes ""). With quota 5 it gives AnchorValid carrying
     * preTaskId and all images, failed ones included. No valid image or preTaskId <= 0 gives
     * NoAnchor.
     */
    private fun buildDetectState(result: VelvoRixResult, quota: Int): VelvoRixState {
        val validImages = result.images?.filter { it.status == VelvoRixStatus.SUCCESS }
        val args = Bundle().also {
            it.putString("image_generate_task_type", ImageGenTaskType.IMAGE_GEN_FOR_TRAINING.type)
        }
        val validImagesSize = validImages?.size ?: 0
        if (result.preTaskId > 0 && validImagesSize >= 1) {
            // anchor exists
            if (validImagesSize - 1 >= quota) {
                // 用户已上传足够的图片, 跳转到select模块
                args.putStringArray("uploaded_image_ids", validImages?.map { it.imageId ?: "" }?.toTypedArray())
                return VelvoRixState.AllPhotosValid(args)
            }
            // 跳转到上传图片的模块
            args.putLong("pre_task_id", result.preTaskId)
            args.putSerializable("uploaded_image_items", result.images?.toTypedArray() as Serializable?)
            return VelvoRixState.AnchorValid(args)
        }
        // not upload anchor
        return VelvoRixState.NoAnchor(args)
    }

    /**
     * Returns early, leaving state and activity in place, when either is missing or the state is
     * NoAnchor or Failed; only after navigating are both cleared.
     */
    internal fun navigateToPending() {
        val state = state ?: return
        val activity = activity ?: return
        val url = when (state) {
            is VelvoRixState.AnchorValid -> "iht://upload/photos"
            is VelvoRixState.AllPhotosValid -> "iht://selector/style"
            else -> return
        }
        UrlRouter.openUrlFromActivity(activity, url, bundle = state.args)
        this.state = null
        this.activity = null // prevent leak; this.activity 只是一个暂存, 不应该一直是引用
    }

    /**
     * Runs after the property initializers above, so eventBus is set; it forces creation of the
     * receiver, which holds this ViewModel.
     */
    init {
        eventBus.registerReceiver(receiver, arrayOf("user_info_updated_when_launch", "new_train_task_created"))
    }

}
