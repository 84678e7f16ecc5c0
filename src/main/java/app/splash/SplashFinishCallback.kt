/*
 * When invoked, asks the held activity to start its launch coroutine.
 */
package app.splash

import com.beltavia.splash.SplashActivity

internal class SplashFinishCallback(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        activity.startLaunchCoroutine()
    }
}
