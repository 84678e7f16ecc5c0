/*
 * Declares a one-entry attribute array for ImageTasksAvatarContainer, plus the index, 0, of its
 * iht_horizontal_gap attribute within that array.
 */
package app.home.res;

public final class StyleableRes {
    public static final int[] ImageTasksAvatarContainer;

    public static final int ImageTasksAvatarContainer_iht_horizontal_gap;

    static {
        ImageTasksAvatarContainer_iht_horizontal_gap = 0;
        ImageTasksAvatarContainer = new int[]{2130969019};
    }
}
