/*
 * Re-exports one dimen resource id from another package's R under this package.
 */
package app.core.common.res;

public final class CommonDimens {
    public static final int iht_continue_btn_radius = com.beltavia.sixcolor.R.dimen.iht_continue_btn_radius;
}
