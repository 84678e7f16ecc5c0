/*
 * Function object that calls startLaunchCoroutine on the held activity when invoked.
 */
package app.splash

import com.beltavia.splash.SplashActivity

internal class SplashFinishAction(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        activity.startLaunchCoroutine()
    }
}
