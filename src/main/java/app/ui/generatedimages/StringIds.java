/*
 * Holds named int constants, distinct and rising in declaration order. Because they are
 * compile-time constants, they are inlined into the classes that read them, so changing a value
 * means recompiling those classes. The names fall under two prefixes, iht_generated_image_ first
 * and then iht_image_detail_.
 */
package app.ui.generatedimages;

public final class StringIds {
  public static final int iht_generated_image_indicator = 2131820627;

  public static final int iht_generated_image_share_btn = 2131820628;

  public static final int iht_generated_image_share_cancel = 2131820629;

  public static final int iht_generated_image_share_reward_desc = 2131820630;

  public static final int iht_generated_image_share_selected = 2131820631;

  public static final int iht_generated_image_to_max_toast = 2131820632;

  public static final int iht_generated_image_to_min_toast = 2131820633;

  /**
   * These three constants, cancel_btn, confirm_btn and title, share the coin_not_enough part of
   * their names.
   */
  public static final int iht_image_detail_coin_not_enough_cancel_btn = 2131820654;

  public static final int iht_image_detail_coin_not_enough_confirm_btn = 2131820655;

  public static final int iht_image_detail_coin_not_enough_title = 2131820656;

  /**
   * Five constants share create_hd_confirm, with the suffixes cancel, desc, disable, ok and title.
   */
  public static final int iht_image_detail_create_hd_confirm_cancel = 2131820657;

  public static final int iht_image_detail_create_hd_confirm_desc = 2131820658;

  public static final int iht_image_detail_create_hd_confirm_disable = 2131820659;

  public static final int iht_image_detail_create_hd_confirm_ok = 2131820660;

  public static final int iht_image_detail_create_hd_confirm_title = 2131820661;

  public static final int iht_image_detail_create_hd_download_failed = 2131820662;

  public static final int iht_image_detail_create_hd_downloaded = 2131820663;

  /**
   * The delete names form their own cancel_btn, confirm_btn and confirm_title trio, followed by
   * delete_failed and deleted.
   */
  public static final int iht_image_detail_delete_cancel_btn = 2131820664;

  public static final int iht_image_detail_delete_confirm_btn = 2131820665;

  public static final int iht_image_detail_delete_confirm_title = 2131820666;

  public static final int iht_image_detail_delete_failed = 2131820667;

  public static final int iht_image_detail_deleted = 2131820668;

  public static final int iht_image_detail_hd = 2131820669;

  public static final int iht_image_detail_hd_download = 2131820670;
}
