/*
 * Holds six color resource ids copied from this package's R.color as static final ints; each
 * constant equals the R field of the same name.
 */
package app.dialog;

public final class ColorRes {
    public static final int tutor_color_std_C010 = R.color.tutor_color_std_C010;
    public static final int tutor_color_std_black = R.color.tutor_color_std_black;
    public static final int tutor_color_std_C013 = R.color.tutor_color_std_C013;
    public static final int tutor_color_std_white = R.color.tutor_color_std_white;
    public static final int tutor_color_std_C001 = R.color.tutor_color_std_C001;
    public static final int tutor_color_std_C002 = R.color.tutor_color_std_C002;
}
