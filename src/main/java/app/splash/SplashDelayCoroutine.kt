/*
 * Waits one second, then starts the splash view animation with SplashFinishCallback passed in.
 */
package app.splash

import com.beltavia.splash.SplashActivity
import kotlinx.coroutines.delay

internal suspend fun splashDelayCoroutine(activity: SplashActivity) {
    delay(1000)
    activity.binding.splashView
        .startAnimation(
            SplashFinishCallback(activity)
        )
}
