/*
 * Hardcoded integer ids for the share screen's text resources. As compile-time constants, their
 * values are copied into any class that reads them, so changing one means recompiling its callers.
 */
package app.share;

/**
 * 文案值常量
 */
public final class ShareStringIds {

    /**
     * Values rise with the alphabetical order of the names but leave gaps between groups, so a new
     * entry's value cannot be worked out from its neighbours.
     */
    public static final int iht_need_storage_permission_cancel = 2131820717;
    public static final int iht_need_storage_permission_confirm = 2131820718;
    public static final int iht_need_storage_permission_title = 2131820719;
    public static final int iht_save_album_btn = 2131820766;
    public static final int iht_save_album_success = 2131820767;
    public static final int iht_share_btn = 2131820784;
    public static final int iht_share_cancel = 2131820785;
    public static final int iht_share_desc = 2131820786;
    public static final int iht_share_desc_prefix = 2131820787;
    public static final int iht_share_image_failed = 2131820788;
    public static final int iht_share_reward_desc = 2131820789;
    public static final int tutor_share_to = 2131820908;
}
