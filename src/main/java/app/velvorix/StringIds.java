/*
 * Holds integer identifiers for string resources as public static final ints. The 23 fields given
 * a value at declaration are constant expressions that the compiler copies into reading classes.
 * The 25 blank finals are filled in by the static block when the class initializes, so readers
 * fetch those at run time. No two fields share a value.
 */
package app.velvorix;

public final class StringIds {
    /**
     * Blank final: the compiler rejects the class unless the static block assigns it exactly once,
     * so dropping its line below breaks the build instead of leaving it zero.
     */
    public static final int iht_all_folder_name;
    /**
     * A class that reads this constant embeds the number itself, so editing it here does not reach
     * that reader until the reader is recompiled.
     */
    public static final int iht_back_to_albums_btn = 2131820612;
    public static final int iht_content_desc_folder = 2131820619;
    public static final int iht_content_desc_image = 2131820620;
    public static final int iht_image_picker_cancel = 2131820671;
    public static final int iht_image_picker_continue_btn;
    public static final int iht_msg_empty_images = 2131820710;
    public static final int iht_msg_go_setting_btn = 2131820711;
    public static final int iht_msg_no_load_gallery_permission = 2131820712;
    /**
     * Because it is assigned in the static block, this field is not a constant expression and
     * cannot serve as a case label in a switch statement.
     */
    public static final int iht_select_progress_format;
    /**
     * From here to iht_upload_photos_too_many_face the values take each number from 2131820805 to
     * 2131820842 once, in the ASCII order of the field names, mixing constants and blank finals.
     */
    public static final int iht_upload_anchor_photo_demo = 2131820805;
    public static final int iht_upload_anchor_photo_demo_highlight;
    public static final int iht_upload_anchor_photo_demo_highlight_param;
    public static final int iht_upload_anchor_photo_demo_title;
    public static final int iht_upload_anchor_photo_detecting;
    public static final int iht_upload_anchor_photo_invalid;
    public static final int iht_upload_anchor_photo_select_photo = 2131820811;
    public static final int iht_upload_anchor_photo_take_picture = 2131820812;
    public static final int iht_upload_anchor_photo_title = 2131820813;
    public static final int iht_upload_anchor_photo_upload_failed;
    public static final int iht_upload_anchor_photo_upload_retry;
    public static final int iht_upload_anchor_photo_uploading;
    public static final int iht_upload_anchor_photo_valid;
    public static final int iht_upload_photos_all_valid;
    public static final int iht_upload_photos_auto_delete_desc = 2131820819;
    public static final int iht_upload_photos_btn = 2131820820;
    public static final int iht_upload_photos_desc;
    public static final int iht_upload_photos_detail_desc = 2131820822;
    public static final int iht_upload_photos_detect_result_format;
    public static final int iht_upload_photos_detecting = 2131820824;
    public static final int iht_upload_photos_face_too_small;
    public static final int iht_upload_photos_modify_anchor = 2131820826;
    public static final int iht_upload_photos_modify_anchor_confirm_cancel;
    public static final int iht_upload_photos_modify_anchor_confirm_ok;
    public static final int iht_upload_photos_modify_anchor_confirm_title;
    public static final int iht_upload_photos_modify_anchor_failed;
    public static final int iht_upload_photos_negative_desc1 = 2131820831;
    public static final int iht_upload_photos_negative_desc2 = 2131820832;
    public static final int iht_upload_photos_negative_desc3 = 2131820833;
    public static final int iht_upload_photos_no_face;
    public static final int iht_upload_photos_positive_desc1 = 2131820835;
    public static final int iht_upload_photos_positive_desc2 = 2131820836;
    public static final int iht_upload_photos_positive_desc3 = 2131820837;
    public static final int iht_upload_photos_selected_before;
    public static final int iht_upload_photos_size_too_small;
    public static final int iht_upload_photos_standard = 2131820840;
    public static final int iht_upload_photos_title;
    public static final int iht_upload_photos_too_many_face;

    static {
        // Runs once during class initialization; the assignments do not depend on one another, so
        // their order within the block does not matter.
        iht_all_folder_name = 2131820611;
        iht_image_picker_continue_btn = 2131820672;
        iht_select_progress_format = 2131820769;
        iht_upload_anchor_photo_demo_highlight = 2131820806;
        iht_upload_anchor_photo_demo_highlight_param = 2131820807;
        iht_upload_anchor_photo_demo_title = 2131820808;
        iht_upload_anchor_photo_detecting = 2131820809;
        iht_upload_anchor_photo_invalid = 2131820810;
        iht_upload_anchor_photo_upload_failed = 2131820814;
        iht_upload_anchor_photo_upload_retry = 2131820815;
        iht_upload_anchor_photo_uploading = 2131820816;
        iht_upload_anchor_photo_valid = 2131820817;
        iht_upload_photos_all_valid = 2131820818;
        iht_upload_photos_desc = 2131820821;
        iht_upload_photos_detect_result_format = 2131820823;
        iht_upload_photos_face_too_small = 2131820825;
        iht_upload_photos_modify_anchor_confirm_cancel = 2131820827;
        iht_upload_photos_modify_anchor_confirm_ok = 2131820828;
        iht_upload_photos_modify_anchor_confirm_title = 2131820829;
        iht_upload_photos_modify_anchor_failed = 2131820830;
        iht_upload_photos_no_face = 2131820834;
        iht_upload_photos_selected_before = 2131820838;
        iht_upload_photos_size_too_small = 2131820839;
        iht_upload_photos_title = 2131820841;
        // Last of 25 assignments, one for each field declared without a value above.
        iht_upload_photos_too_many_face = 2131820842;
    }
}
