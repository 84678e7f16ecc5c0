/*
 * Holds integer identifiers for layout resources; only iht_upload_photos_demo is a compile-time
 * constant, and the six others receive their values in the static block during class
 * initialization.
 */
package app.velvorix;

public final class LayoutIds {
    public static final int iht_imagepicker_item_folder;
    public static final int iht_imagepicker_item_image;
    public static final int iht_image_picker_fragment;
    public static final int iht_upload_anchor_photo_content;
    public static final int iht_upload_photos_demo = 2131492962;
    public static final int iht_upload_photos_fragment;
    public static final int iht_upload_photos_item;

    static {
        // Each field is set once, independently, so line order here is free.
        iht_image_picker_fragment = 2131492931;
        iht_imagepicker_item_folder = 2131492935;
        iht_imagepicker_item_image = 2131492936;
        iht_upload_anchor_photo_content = 2131492961;
        iht_upload_photos_fragment = 2131492963;
        iht_upload_photos_item = 2131492964;
    }
}
