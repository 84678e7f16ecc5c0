/*
 * Public constants for the string ids of the go-to-settings dialog on the wait screen.
 */
package app.wait.generate;

public final class WaitStringIds {
    public static final int iht_waiting_goto_setting_title = R.string.iht_waiting_goto_setting_title;
    public static final int iht_waiting_goto_setting_ok = R.string.iht_waiting_goto_setting_ok;
    public static final int iht_waiting_goto_setting_cancel = R.string.iht_waiting_goto_setting_cancel;
}
