/*
 * Hardcoded integer ids for the onboarding and splash agreement texts, copied into callers as
 * compile-time constants.
 */
package app.splash;

/**
 * 文案值常量
 */
public final class SplashStringIds {

    public static final int iht_on_boarding_desc_format = 2131820722;
    public static final int iht_on_boarding_dynamic_desc_format = 2131820723;
    public static final int iht_on_boarding_dynamic_param = 2131820724;
    public static final int iht_on_boarding_imagination = 2131820725;
    public static final int iht_on_boarding_imagination_param = 2131820726;
    public static final int iht_on_boarding_start_btn = 2131820727;
    /**
     * The four agreement entries have consecutive values and match by name the dialog's title,
     * description and two buttons.
     */
    public static final int iht_splash_agreement_desc = 2131820790;
    public static final int iht_splash_agreement_negative_btn = 2131820791;
    public static final int iht_splash_agreement_positive_btn = 2131820792;
    public static final int iht_splash_agreement_title = 2131820793;
}
