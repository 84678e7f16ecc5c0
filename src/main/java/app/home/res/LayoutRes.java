/*
 * Declares the layout resource ids of the home module. All are assigned in the static block, so
 * none is a compile-time constant, and GeneratingTaskItemBinding and ImageTasksAvatarBinding each
 * inflate one of them.
 */
package app.home.res;

public final class LayoutRes {
    public static final int iht_finished_image_task_item;

    public static final int iht_fresh_user_fragment;

    public static final int iht_generating_image_task_item;

    public static final int iht_home_page;

    public static final int iht_image_tasks_avatar_item;

    public static final int iht_image_tasks_fragment;

    public static final int iht_reset_model_content;

    static {
        iht_finished_image_task_item = 2131492921;
        iht_fresh_user_fragment = 2131492922;
        iht_generating_image_task_item = 2131492926;
        iht_home_page = 2131492928;
        iht_image_tasks_avatar_item = 2131492932;
        iht_image_tasks_fragment = 2131492933;
        iht_reset_model_content = 2131492948;
    }
}
