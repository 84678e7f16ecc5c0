/*
 * Hardcoded integer ids for two layouts, read by other code as constants.
 */
package app.share;

/**
 * 布局值常量
 */
public final class ShareLayoutIds {

    public static final int iht_share_image_item = 2131492955;
    public static final int iht_share_images_fragment = 2131492956;
}
