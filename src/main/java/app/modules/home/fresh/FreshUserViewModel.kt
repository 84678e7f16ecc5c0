package app.modules.home.fresh

import androidx.lifecycle.ViewModel
import app.host.AppFeatures
import app.host.ServiceLocator
import com.beltavia.home.model.ModelRepo
import com.beltavia.home.model.ModelStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The fresh-user page's state. Signed out, Start opens sign-in and the task starts once the page is
 * back in front; signed in, Start runs the task and the profile entry shows.
 */
class FreshUserViewModel : ViewModel() {
    private val features by lazy { ServiceLocator.resolve(AppFeatures::class.java) }

    /** Set while a sign-in waits for this page to resume before the task starts. */
    var resumePending = false

    val resumeSignal = MutableStateFlow(false)

    private val navigation = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)
    val navigationEvents: Flow<NavigationEvent> = navigation

    private val signedIn = MutableStateFlow(false)
    val profileVisible: Flow<Boolean> = signedIn

    private val startEnabled = MutableStateFlow(false)
    val startButtonEnabled: Flow<Boolean> = startEnabled

    private var startAfterLogin = false

    suspend fun loadTaskModelState() {
        signedIn.value = features.isEnabled()
        // A model still in training can't take another task.
        startEnabled.value = !signedIn.value ||
            runCatching { ModelRepo().fetchModelStatus() }.getOrNull() != ModelStatus.TRAINING
    }

    suspend fun start(startTask: suspend () -> Unit) {
        if (features.isEnabled()) {
            startTask()
        } else {
            startAfterLogin = true
            navigation.emit(NavigationEvent.Path("login/china"))
        }
    }

    fun openProfile() {
        navigation.tryEmit(NavigationEvent.Url("profile"))
    }

    suspend fun onLoginStateChanged(isFirstLogin: Boolean, startTask: suspend () -> Unit) {
        loadTaskModelState()
        if (!signedIn.value || !(isFirstLogin || startAfterLogin)) {
            return
        }
        startAfterLogin = false
        resumeSignal.value = false
        resumePending = true
        resumeSignal.first { it }
        startTask()
    }
}
