/*
 * Declares string resource ids for the home screens, task list items and the iht_need_reset_dialog
 * entries. Ids with a constant initializer are mixed with ids assigned in the static block. Both
 * read the same at run time, but only the former are compile-time constants; declaration order is
 * by name, and the values rise with it.
 */
package app.home.res;

public final class StringRes {
    public static final int iht_home_add_coin_desc;

    public static final int iht_home_add_coin_format;

    public static final int iht_home_avatars_title = 2131820636;

    public static final int iht_home_cannot_reset_model_tip;

    public static final int iht_home_common_failed;

    public static final int iht_home_confirm_reset_btn = 2131820639;

    public static final int iht_home_create_more = 2131820640;

    public static final int iht_home_day_limit_format;

    public static final int iht_home_image_hd = 2131820642;

    public static final int iht_home_no_nickname_text;

    public static final int iht_home_no_task_step1 = 2131820644;

    public static final int iht_home_no_task_step2 = 2131820645;

    public static final int iht_home_no_task_step3 = 2131820646;

    public static final int iht_home_no_task_title = 2131820647;

    public static final int iht_home_reset_btn = 2131820648;

    public static final int iht_home_reset_failed;

    public static final int iht_home_reset_tips = 2131820650;

    public static final int iht_home_tab_name = 2131820651;

    public static final int iht_home_task_title_format;

    public static final int iht_home_task_title_with_year_format;

    /**
     * iht_me_tab_name sits after a gap: the preceding iht_home strings end at 2131820653 and this
     * id is 2131820693, so it cannot be reached by an offset from iht_home_tab_name.
     */
    public static final int iht_me_tab_name = 2131820693;

    public static final int iht_need_reset_dialog_cancel;

    public static final int iht_need_reset_dialog_confirm;

    public static final int iht_need_reset_dialog_desc;

    public static final int iht_need_reset_dialog_title;

    public static final int iht_start_create_btn = 2131820794;

    public static final int iht_task_item_generating_desc = 2131820795;

    public static final int iht_task_item_model_creating_tip;

    public static final int iht_task_item_remaining_format;

    public static final int iht_task_item_title_format;

    public static final int iht_task_item_title_hours_format;

    public static final int iht_task_item_title_just_now;

    public static final int iht_task_item_title_minutes_format;

    public static final int iht_task_item_title_yesterday;

    static {
        // The iht_home values run in steps of one from iht_home_add_coin_desc at 2131820634 up to
        // iht_home_task_title_with_year_format at 2131820653. They interleave with the initialized
        // fields above; for instance, iht_home_reset_btn is 2131820648 and iht_home_reset_failed
        // is 2131820649.
        iht_home_add_coin_desc = 2131820634;
        iht_home_add_coin_format = 2131820635;
        iht_home_cannot_reset_model_tip = 2131820637;
        iht_home_common_failed = 2131820638;
        iht_home_day_limit_format = 2131820641;
        iht_home_no_nickname_text = 2131820643;
        iht_home_reset_failed = 2131820649;
        iht_home_task_title_format = 2131820652;
        iht_home_task_title_with_year_format = 2131820653;
        iht_need_reset_dialog_cancel = 2131820713;
        iht_need_reset_dialog_confirm = 2131820714;
        iht_need_reset_dialog_desc = 2131820715;
        iht_need_reset_dialog_title = 2131820716;
        // The iht_task_item entries likewise run in steps of one from 2131820795 to 2131820802,
        // ending with iht_task_item_title_yesterday.
        iht_task_item_model_creating_tip = 2131820796;
        iht_task_item_remaining_format = 2131820797;
        iht_task_item_title_format = 2131820798;
        iht_task_item_title_hours_format = 2131820799;
        iht_task_item_title_just_now = 2131820800;
        iht_task_item_title_minutes_format = 2131820801;
        iht_task_item_title_yesterday = 2131820802;
    }
}
