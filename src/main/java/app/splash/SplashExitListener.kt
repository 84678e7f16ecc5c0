package app.splash

import com.beltavia.splash.SplashActivity
import g.i.j.m_2
import g.i.j.n_2

internal class SplashExitListener(private val activity: SplashActivity) : m_2 {

    override fun a(splashScreenViewProvider: n_2) {
        // Cancel any splash job first so it stops before the finish animation starts.
        activity.splashJob?.cancel()
        splashScreenViewProvider.a.c()
        activity.binding.splashView
            .startAnimation(
                SplashFinishAction(activity)
            )
    }
}
