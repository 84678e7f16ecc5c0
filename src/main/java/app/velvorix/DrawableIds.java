/*
 * Holds integer identifiers for drawable resources as public static final ints. Sixteen get a
 * value at declaration and seven in the static block, and the two groups behave differently for
 * readers in other classes.
 */
package app.velvorix;

public final class DrawableIds {
    /**
     * Constant expression, so the compiler copies this number into each class that reads it; a
     * change here reaches those classes only when they are recompiled.
     */
    public static final int iht_album_left_arrow = 2131230856;
    /**
     * Blank final: the compiler insists that the static block assigns it exactly once.
     */
    public static final int iht_anchor_demo_image1;
    public static final int iht_anchor_demo_image2;
    public static final int iht_down_arrow = 2131230873;
    public static final int iht_gallery_image_selected_icon = 2131230874;
    public static final int iht_image_place_holder;
    public static final int iht_no_storage_permission = 2131230926;
    public static final int iht_page_top_bg = 2131230928;
    public static final int iht_photo_picker_hide_top_bg;
    public static final int iht_photo_picker_top_bg;
    public static final int iht_photo_picker_upload_btn_bg = 2131230934;
    public static final int iht_upload_anchor_photo_bg = 2131230998;
    public static final int iht_upload_anchor_photo_btn_bg = 2131230999;
    public static final int iht_upload_photos_add = 2131231000;
    public static final int iht_upload_photos_btn_bg = 2131231001;
    public static final int iht_upload_photos_detecting_bg = 2131231002;
    public static final int iht_upload_photos_item_bg = 2131231003;
    public static final int iht_upload_photos_modify_anchor = 2131231004;
    public static final int iht_upload_photos_modify_anchor_bg = 2131231005;
    public static final int iht_upload_photos_negative_image;
    public static final int iht_upload_photos_negative_prefix = 2131231007;
    public static final int iht_upload_photos_positive_image;
    public static final int iht_upload_photos_positive_prefix = 2131231009;

    static {
        // Set during class initialization, so these fields are not constant expressions: readers
        // fetch them at run time and cannot use them as switch case labels.
        iht_anchor_demo_image1 = 2131230857;
        iht_anchor_demo_image2 = 2131230858;
        iht_image_place_holder = 2131230910;
        iht_photo_picker_hide_top_bg = 2131230932;
        iht_photo_picker_top_bg = 2131230933;
        iht_upload_photos_negative_image = 2131231006;
        iht_upload_photos_positive_image = 2131231008;
    }
}
