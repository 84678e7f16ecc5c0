/*
 * Holds six named int constants, distinct and rising in declaration order. Because they are
 * compile-time constants, they are inlined into the classes that read them.
 */
package app.ui.generatedimages;

public final class LayoutIds {
  public static final int iht_create_hd_confirm_dialog = 2131492919;

  public static final int iht_generated_image_detail_fragment = 2131492924;

  public static final int iht_generated_list_fragment = 2131492925;

  public static final int iht_grid_image_item = 2131492927;

  public static final int iht_image_detail_item = 2131492929;

  public static final int iht_image_group_item = 2131492930;
}
