/*
 * Exit handler for the system splash screen. It cancels the activity's splashJob if one exists,
 * removes the system splash view, and then starts the in-app splash animation with
 * SplashFinishAction passed in.
 */
package app.splash

import com.beltavia.splash.SplashActivity
import androidx.core.splashscreen.SplashScreen.OnExitAnimationListener
import androidx.core.splashscreen.SplashScreenViewProvider

internal class SplashExitListener(private val activity: SplashActivity) : OnExitAnimationListener {

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        activity.splashJob?.cancel()
        splashScreenViewProvider.remove()
        activity.binding.splashView
            .startAnimation(
                SplashFinishAction(activity)
            )
    }
}
