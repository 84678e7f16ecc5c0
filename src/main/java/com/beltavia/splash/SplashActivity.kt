/*
 * Entry screen shown under the system splash screen. onCreate logs a launch event, holds the
 * system splash while SplashCheckGate asks, and then checks a stored flag: if onboarding was
 * already shown it routes to the homepage, otherwise it starts splashDelayCoroutine.
 * navigateToHomepage and onStop work as a pair so the activity finishes once the homepage covers
 * it.
 */
package com.beltavia.splash

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.lifecycleScope
import androidx.transition.CanvasUtils
import com.beltavia.activity.BaseActivity
import app.logging.event.LogEvent
import com.beltavia.core.storage.kv.KvStore
import app.splash.SplashCheckGate
import app.splash.SplashExitListener
import com.beltavia.router.TransitionAnimStyle
import app.router.UrlRouter
import app.splash.onBoardingCoroutine
import app.splash.splashDelayCoroutine
import com.beltavia.splash.databinding.IhtSplashActivityBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
open class SplashActivity : BaseActivity() {
    lateinit var binding: IhtSplashActivityBinding

    private var launchJob: Job? = null
    var splashJob: Job? = null
    private var navigated = false

    companion object {
        suspend fun hasShownOnboarding(): Boolean {
            // A key that was never written reads as null, which counts as not shown.
            return KvStore.read(booleanPreferencesKey("had_show_on_boarding")) == true
        }
    }

    fun navigateToHomepage() {
        UrlRouter.openUrlFromActivity(
            this,
            "iht://homepage",
            animStyle = TransitionAnimStyle.ALPHA.styleValue
        )
        // Marks the navigation so onStop can finish this activity once the homepage hides it.
        navigated = true
    }

    fun startLaunchCoroutine(): Job {
        // The launch is tied to lifecycleScope, so the onboarding coroutine is cancelled when the
        // activity is destroyed.
        return lifecycleScope.launch { onBoardingCoroutine(this@SplashActivity) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEvent().send("/event/launch")
        val splashScreen = installSplashScreen()
        binding = IhtSplashActivityBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)
        // The radius is 35 dp in pixels; at density 3.0 this is 105 px.
        CanvasUtils.clipRoundRect(binding.startBtn, (35 * Resources.getSystem().displayMetrics.density).toInt())
        // The system splash stays visible for as long as the gate's condition returns true.
        splashScreen.setKeepOnScreenCondition(SplashCheckGate.INSTANCE)
        try {
            // Any exception from registering the exit listener is ignored. The splash then exits
            // without the custom listener, and startup continues.
            splashScreen.setOnExitAnimationListener(SplashExitListener(this))
        } catch (ignore: Exception) {
        }
        launchJob = lifecycleScope.launch {
            if (hasShownOnboarding()) {
                navigateToHomepage()
            } else {
                // The splash animation plays first; its end starts the onboarding and agreement.
                splashJob = lifecycleScope.launch { splashDelayCoroutine(this@SplashActivity) }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The flag is cleared before finishing, so a later stop cannot finish the activity twice.
        if (navigated) {
            navigated = false
            finish()
        }
    }
}
