/*
 * Declares integer drawable resource ids for the home module: icons, button backgrounds, tab icons
 * and fifteen numbered iht_home_main_anim entries. Some ids have constant initializers and the
 * rest are set in the static block. Both kinds read the same at run time, but only the initialized
 * ones are compile-time constants usable as switch case labels.
 */
package app.home.res;

public final class DrawableRes {
    public static final int iht_home_coin_icon = 2131230880;

    public static final int iht_home_continue_btn_bg = 2131230881;

    public static final int iht_home_create_more_btn_bg = 2131230882;

    public static final int iht_home_default_avatar;

    public static final int iht_home_generating_item_bg = 2131230884;

    public static final int iht_home_logo_icon = 2131230885;

    /**
     * The anim entries are declared in name order, so anim10 through anim15 sit between anim1 and
     * anim2, and their ids follow that same order.
     */
    public static final int iht_home_main_anim1;

    public static final int iht_home_main_anim10;

    public static final int iht_home_main_anim11;

    public static final int iht_home_main_anim12;

    public static final int iht_home_main_anim13;

    public static final int iht_home_main_anim14;

    public static final int iht_home_main_anim15;

    public static final int iht_home_main_anim2;

    public static final int iht_home_main_anim3;

    public static final int iht_home_main_anim4;

    public static final int iht_home_main_anim5;

    public static final int iht_home_main_anim6;

    public static final int iht_home_main_anim7;

    public static final int iht_home_main_anim8;

    public static final int iht_home_main_anim9;

    public static final int iht_home_no_task_step_1 = 2131230901;

    public static final int iht_home_no_task_step_2 = 2131230902;

    public static final int iht_home_no_task_step_3 = 2131230903;

    public static final int iht_home_no_task_step_divider = 2131230904;

    public static final int iht_home_profile_entry = 2131230905;

    public static final int iht_home_tab_icon = 2131230906;

    public static final int iht_home_tab_normal_icon = 2131230907;

    public static final int iht_home_tab_select_icon = 2131230908;

    public static final int iht_home_task_right_arrow = 2131230909;

    /**
     * The iht_me tab icons continue after a gap following iht_home_task_right_arrow, so the home
     * and me icon groups are not adjacent in value.
     */
    public static final int iht_me_tab_icon = 2131230921;

    public static final int iht_me_tab_normal_icon = 2131230922;

    public static final int iht_me_tab_select_icon = 2131230923;

    static {
        iht_home_default_avatar = 2131230883;
        // An anim id cannot be computed from the number in its name. anim1 is 2131230886 and anim2
        // is 2131230893, with anim10 to anim15 taking the six values between them, so code that
        // walks the frames has to list each field.
        iht_home_main_anim1 = 2131230886;
        iht_home_main_anim10 = 2131230887;
        iht_home_main_anim11 = 2131230888;
        iht_home_main_anim12 = 2131230889;
        iht_home_main_anim13 = 2131230890;
        iht_home_main_anim14 = 2131230891;
        iht_home_main_anim15 = 2131230892;
        iht_home_main_anim2 = 2131230893;
        iht_home_main_anim3 = 2131230894;
        iht_home_main_anim4 = 2131230895;
        iht_home_main_anim5 = 2131230896;
        iht_home_main_anim6 = 2131230897;
        iht_home_main_anim7 = 2131230898;
        iht_home_main_anim8 = 2131230899;
        iht_home_main_anim9 = 2131230900;
    }
}
