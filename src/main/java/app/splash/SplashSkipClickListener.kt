/*
 * Start button handler that navigates to the homepage, then stops the onboarding view from
 * switching.
 */
package app.splash

import android.view.View
import com.beltavia.splash.SplashActivity

internal class SplashSkipClickListener(private val activity: SplashActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.navigateToHomepage()
        activity.binding.onboardingView.stopSwitching()
    }
}
