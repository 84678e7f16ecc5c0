/*
 * Holds sixteen int constants named for titles, button labels, gender choices and limit or
 * progress texts of style and gender selection. They are compile-time constants, so each reading
 * class keeps its own copy of the value.
 */
package app.style.select;

public final class StringIds {
    public static final int iht_recreate_select_styles_title = 2131820764;
    /**
     * This value is four above the one before it, so ids here can't be computed from a neighbour
     * by a fixed step.
     */
    public static final int iht_select_gender_title = 2131820768;
    public static final int iht_select_style_cannot_select_more = 2131820770;
    public static final int iht_select_style_group_all = 2131820771;
    public static final int iht_select_style_group_latest = 2131820772;
    public static final int iht_select_style_group_recommend = 2131820773;
    public static final int iht_select_style_group_recommend_huawei = 2131820774;
    public static final int iht_select_style_recommend_add = 2131820775;
    public static final int iht_select_style_recommend_remove = 2131820776;
    public static final int iht_select_styles_continue = 2131820777;
    public static final int iht_select_styles_day_limit_format = 2131820778;
    public static final int iht_select_styles_female = 2131820779;
    public static final int iht_select_styles_male = 2131820780;
    public static final int iht_select_styles_others = 2131820781;
    public static final int iht_select_styles_progress_format = 2131820782;
    public static final int iht_select_styles_title = 2131820783;
}
