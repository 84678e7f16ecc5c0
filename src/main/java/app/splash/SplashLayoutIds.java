/*
 * Hardcoded integer ids for the four splash, onboarding and agreement dialog layouts.
 */
package app.splash;

/**
 * 布局值常量
 */
public final class SplashLayoutIds {

    public static final int iht_on_boarding_view = 2131492946;
    public static final int iht_splash_activity = 2131492957;
    public static final int iht_splash_agreement_dialog = 2131492958;
    public static final int iht_splash_view = 2131492959;
}
