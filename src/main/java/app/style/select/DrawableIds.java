/*
 * Holds thirteen int constants named for style-select backgrounds, icons and arrows. They are
 * compile-time constants, so each reading class keeps its own copy of the value and must be
 * recompiled to see an edit here.
 */
package app.style.select;

public final class DrawableIds {
    public static final int iht_recommend_style_add_bg = 2131230939;
    public static final int iht_recommend_style_remove_bg = 2131230940;
    public static final int iht_select_style_item_icon_select = 2131230944;
    public static final int iht_select_styles_btn_bg = 2131230945;
    public static final int iht_select_styles_gender_btn_bg = 2131230946;
    public static final int iht_select_styles_item_image_behind_bg = 2131230947;
    public static final int iht_select_styles_item_image_bg = 2131230948;
    public static final int iht_select_styles_sex_container_inner_bg = 2131230949;
    /**
     * Values jump between the previous constant and this one, so no id here can be reached by
     * adding a fixed offset to another.
     */
    public static final int iht_style_down_arrow = 2131230993;
    public static final int iht_style_selected_content_bg = 2131230994;
    public static final int iht_style_up_arrow = 2131230995;
    public static final int iht_typed_style_item_add = 2131230996;
    public static final int iht_typed_style_item_remove = 2131230997;
}
