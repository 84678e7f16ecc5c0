package app.splash

import com.beltavia.splash.SplashActivity
import androidx.core.splashscreen.SplashScreen.OnExitAnimationListener as m_2
import androidx.core.splashscreen.SplashScreenViewProvider as n_2

internal class SplashExitListener(private val activity: SplashActivity) : m_2 {

    override fun onSplashScreenExit(splashScreenViewProvider: n_2) {
        // Cancel any splash job first so it stops before the finish animation starts.
        activity.splashJob?.cancel()
        splashScreenViewProvider.remove()
        activity.binding.splashView
            .startAnimation(
                SplashFinishAction(activity)
            )
    }
}
