/*
 * Holds an attribute id array for UploadPhotosView plus the index of each entry: horizontal gap at
 * 0, vertical gap at 1.
 */
package app.velvorix;

public final class StyleableIds {
    public static final int[] UploadPhotosView;
    public static final int UploadPhotosView_iht_horizontal_gap;
    public static final int UploadPhotosView_iht_vertical_gap;

    static {
        UploadPhotosView_iht_horizontal_gap = 0;
        UploadPhotosView_iht_vertical_gap = 1;
        UploadPhotosView = new int[] {2130969019, 2130969023};
    }
}
