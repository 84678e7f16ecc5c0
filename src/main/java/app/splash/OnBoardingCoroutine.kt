/*
 * Chooses between going straight to the homepage and running the first-launch onboarding, based on
 * SplashActivity.hasShownOnboarding. On the onboarding path it shows the onboarding view, start
 * button and background, and fades the splash view out. It then wires the start button to skip
 * ahead, stores the shown flag and asks the agreement provider, if any, to inflate its agreement
 * into the stub.
 */
package app.splash

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import app.base.R
import app.context.AppContext
import androidx.core.content.res.ResourcesCompat
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.beltavia.core.storage.kv.KvStore
import com.beltavia.splash.SplashActivity

internal suspend fun onBoardingCoroutine(activity: SplashActivity) {
    val hasShown = SplashActivity.hasShownOnboarding()
    activity.binding.apply {
        onboardingView.isVisible = !hasShown
        startBtn.isVisible = !hasShown
        rootLayout.background = if (hasShown) {
            null
        } else {
            ResourcesCompat.getDrawable(AppContext.application.resources, R.drawable.iht_app_background, null)
        }
        if (hasShown) {
            activity.navigateToHomepage()
        } else {
            // Animates from 1 to 0 over 300 ms, so the splash root layout goes from opaque to
            // transparent.
            ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener(SplashViewAlphaListener(splashView))
                duration = 300L
                start()
            }
            startBtn.setOnClickListener(
                SplashSkipClickListener(activity)
            )
            // Remember that the onboarding has been shown
            KvStore.put(booleanPreferencesKey("had_show_on_boarding"), true)
            AgreementProviderHolder.agreementProvider?.showAgreement(activity, agreementViewStub)
        }
    }
}
