/*
 * Hardcoded integer ids for two array resources, read as compile-time constants.
 */
package app.splash;

/**
 * 数组ID值常量
 */
public final class OnBoardingArrayIds {

    public static final int iht_on_boarding_dynamic = 2130903040;
    public static final int iht_on_boarding_nicknames = 2130903041;
}
