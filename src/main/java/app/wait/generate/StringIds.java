/*
 * Gathers the wait-generate screen's string resource ids as public constants. Each constant equals
 * the R.string field of the same name.
 */
package app.wait.generate;

public final class StringIds {
    public static final int iht_waiting_remain_format = R.string.iht_waiting_remain_format;
    public static final int iht_waiting_text_format = R.string.iht_waiting_text_format;
    public static final int iht_waiting_text_dynamic_param = R.string.iht_waiting_text_dynamic_param;
    public static final int iht_times_warning_title = R.string.iht_times_warning_title;
    public static final int iht_times_warning_confirm_btn = R.string.iht_times_warning_confirm_btn;
    public static final int iht_waiting_creating_task = R.string.iht_waiting_creating_task;
    public static final int iht_generate_failed_title = R.string.iht_generate_failed_title;
    public static final int iht_generate_retry_text = R.string.iht_generate_retry_text;
}
