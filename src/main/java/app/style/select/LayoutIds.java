/*
 * Holds six int layout ids; StyleListBinding, StyleSelectorBinding and StyleTypeBinding each
 * inflate one of them, reading it as an inlined compile-time constant.
 */
package app.style.select;

public final class LayoutIds {
    public static final int iht_gender_select_fragment = 2131492923;
    public static final int iht_select_style_recommend_group_item = 2131492950;
    public static final int iht_select_style_recommend_item = 2131492951;
    public static final int iht_select_style_typed_group_item = 2131492952;
    public static final int iht_select_style_typed_item = 2131492953;
    public static final int iht_select_styles_fragment = 2131492954;
}
