/*
 * Hardcoded integer ids for the splash and onboarding drawables: a few single images, then two
 * numbered series of fourteen avatars and fourteen images.
 */
package app.splash;

/**
 * 资源值常量
 */
public final class SplashDrawableIds {

    /**
     * The single drawables are listed apart from the two series, and their values are not
     * contiguous with each other.
     */
    public static final int iht_on_boarding_first_top_bg = 2131230927;
    public static final int iht_positive_confirm_btn_bg = 2131230935;
    public static final int iht_splash_bubble_bg = 2131230973;
    public static final int iht_splash_logo = 2131230988;
    public static final int iht_splash_logo_icon = 2131230989;
    public static final int iht_splash_onboarding_heart = 2131230990;
    public static final int iht_splash_onboarding_mark = 2131230991;
    public static final int iht_splash_onboarding_message = 2131230992;

    /**
     * Values rise by one in the string order of the names, not by the numeric suffix: avtar_1 is
     * 2131230959, avtar_10 is 2131230960 and avtar_2 is 2131230965. Adding an offset to avtar_1
     * therefore does not walk the avatars in numeric order.
     */
    public static final int iht_splash_avtar_1 = 2131230959;
    public static final int iht_splash_avtar_10 = 2131230960;
    public static final int iht_splash_avtar_11 = 2131230961;
    public static final int iht_splash_avtar_12 = 2131230962;
    public static final int iht_splash_avtar_13 = 2131230963;
    public static final int iht_splash_avtar_14 = 2131230964;
    public static final int iht_splash_avtar_2 = 2131230965;
    public static final int iht_splash_avtar_3 = 2131230966;
    public static final int iht_splash_avtar_4 = 2131230967;
    public static final int iht_splash_avtar_5 = 2131230968;
    public static final int iht_splash_avtar_6 = 2131230969;
    public static final int iht_splash_avtar_7 = 2131230970;
    public static final int iht_splash_avtar_8 = 2131230971;
    public static final int iht_splash_avtar_9 = 2131230972;

    /**
     * The image series follows the same string ordering, from image_1 at 2131230974 to image_9 at
     * 2131230987, and iht_splash_logo continues right after it at 2131230988.
     */
    public static final int iht_splash_image_1 = 2131230974;
    public static final int iht_splash_image_10 = 2131230975;
    public static final int iht_splash_image_11 = 2131230976;
    public static final int iht_splash_image_12 = 2131230977;
    public static final int iht_splash_image_13 = 2131230978;
    public static final int iht_splash_image_14 = 2131230979;
    public static final int iht_splash_image_2 = 2131230980;
    public static final int iht_splash_image_3 = 2131230981;
    public static final int iht_splash_image_4 = 2131230982;
    public static final int iht_splash_image_5 = 2131230983;
    public static final int iht_splash_image_6 = 2131230984;
    public static final int iht_splash_image_7 = 2131230985;
    public static final int iht_splash_image_8 = 2131230986;
    public static final int iht_splash_image_9 = 2131230987;
}
