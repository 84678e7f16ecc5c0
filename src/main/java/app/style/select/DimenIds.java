/*
 * Holds five int constants named for style-select margins and a button height; as static final
 * ints their values are copied into any code that reads them.
 */
package app.style.select;

public final class DimenIds {
    public static final int iht_style_select_continue_btn_height = 2131165342;
    public static final int iht_style_select_continue_btn_margin = 2131165343;
    public static final int iht_style_select_group_type_margin = 2131165344;
    public static final int iht_style_select_recommend_group_bottom_margin = 2131165345;
    public static final int iht_style_select_recommend_top_margin = 2131165346;
}
