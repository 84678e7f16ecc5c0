package app.splash

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import app.base.R
import app.base.context.AppContext
import app.data.store.preferences.PreferenceStore
import com.beltavia.splash.SplashActivity
import g.i.e.c.m_2

internal suspend fun onBoardingCoroutine(activity: SplashActivity) {
    // Every branch below depends on this: returning users go straight home, others see onboarding.
    val hasShown = SplashActivity.hasShownOnboarding()
    activity.binding.apply {
        onboardingView.isVisible = !hasShown
        startBtn.isVisible = !hasShown
        rootLayout.background = if (hasShown) {
            // No background is needed when onboarding is skipped.
            null
        } else {
            m_2.a.a(AppContext.application.resources, R.drawable.iht_app_background, null)
        }
        if (hasShown) {
            SplashActivity.navigateToHomepage(activity)
        } else {
            // Fades the splash view from opaque to transparent over 300 ms.
            ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener(SplashViewAlphaListener(splashView))
                duration = 300L
                start()
            }
            startBtn.setOnClickListener(
                SplashSkipClickListener(activity)
            )
            // Remember that the onboarding has been shown
            PreferenceStore.put(f.a.a.a.a.i("had_show_on_boarding"), true)
            // Skipped when no agreement provider has been set.
            AgreementProviderHolder.agreementProvider?.showAgreement(activity, agreementViewStub)
        }
    }
}
