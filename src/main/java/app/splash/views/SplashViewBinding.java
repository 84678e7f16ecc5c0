package app.splash.views;

import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.splash.OnBoardingView;
import com.beltavia.splash.SplashView;

public final class SplashViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Once inflated, a ViewStub replaces itself in its parent, so this reference then points to a
     * stub that is no longer in the layout.
     */
    public final ViewStub agreementViewStub;
    public final OnBoardingView onboardingView;
    public final SplashView splashView;
    public final TextView agreementDescView;

    /**
     * Stores all five arguments as given.
     */
    public SplashViewBinding(
            ConstraintLayout rootLayout,
            ViewStub agreementViewStub,
            OnBoardingView onboardingView,
            SplashView splashView,
            TextView agreementDescView
    ) {
        this.rootLayout = rootLayout;
        this.agreementViewStub = agreementViewStub;
        this.onboardingView = onboardingView;
        this.splashView = splashView;
        this.agreementDescView = agreementDescView;
    }
}
