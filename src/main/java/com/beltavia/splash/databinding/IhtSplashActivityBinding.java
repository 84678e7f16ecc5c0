/*
 * Binds the splash screen's views in iht_splash_activity. inflate builds the layout and looks up
 * the agreement stub, on-boarding view, splash animation, agreement text and start button by the
 * ids in SplashViewIds, then passes them to the constructor. getRoot returns the ConstraintLayout
 * kept as rootLayout.
 */
package com.beltavia.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.splash.OnBoardingView;
import com.beltavia.splash.SplashView;

import app.splash.SplashLayoutIds;
import app.splash.SplashViewIds;

public final class IhtSplashActivityBinding {
    public final ConstraintLayout rootLayout;
    public final ViewStub agreementViewStub;
    public final OnBoardingView onboardingView;
    public final SplashView splashView;
    public final TextView agreementDescView;
    public final TextView startBtn;

    /**
     * The constructor is public and takes the views in field order. It does no lookups of its own,
     * so a caller must pass views of one tree.
     */
    public IhtSplashActivityBinding(
            ConstraintLayout rootLayout,
            ViewStub agreementViewStub,
            OnBoardingView onboardingView,
            SplashView splashView,
            TextView agreementDescView,
            TextView startBtn
    ) {
        this.rootLayout = rootLayout;
        this.agreementViewStub = agreementViewStub;
        this.onboardingView = onboardingView;
        this.splashView = splashView;
        this.agreementDescView = agreementDescView;
        this.startBtn = startBtn;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** Inflates iht_splash_activity. */
    public static IhtSplashActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(SplashLayoutIds.iht_splash_activity, parent, attachToParent);
        // splashView is filled from the id splashAnimationView, the only field whose id differs
        // from its name. agreementViewStub stays a ViewStub until something inflates it.
        return new IhtSplashActivityBinding((ConstraintLayout) root, root.findViewById(SplashViewIds.agreementViewStub),
                root.findViewById(SplashViewIds.onboardingView), root.findViewById(SplashViewIds.splashAnimationView),
                root.findViewById(SplashViewIds.agreementDescView), root.findViewById(SplashViewIds.startBtn));
    }
}
