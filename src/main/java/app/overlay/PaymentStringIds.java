/*
 * Holds string resource ids for the model payment, balance payment, add-coin and coin history
 * screens as compile-time int constants, which Java inlines into every class that reads them.
 */
package app.overlay;

public final class PaymentStringIds {
    public static final int iht_balance_payment_failed = 0x7f110045;
    public static final int iht_model_payment_continue = 0x7f110096;
    /**
     * The three description ids are separate constants with adjacent values; nothing here ties
     * them together, so each is read by its own name.
     */
    public static final int iht_model_payment_desc1 = 0x7f110097;
    public static final int iht_model_payment_desc2 = 0x7f110098;
    public static final int iht_model_payment_desc3 = 0x7f110099;
    public static final int iht_model_payment_failed = 0x7f11009a;
    public static final int iht_model_payment_paying = 0x7f11009b;
    public static final int iht_model_payment_tips = 0x7f11009c;
    public static final int iht_model_payment_title = 0x7f11009d;
    public static final int iht_payment_add_coin_btn = 0x7f1100b8;
    public static final int iht_payment_add_coin_title = 0x7f1100b9;
    public static final int iht_payment_coin_history_desc = 0x7f1100ba;
    public static final int iht_payment_coin_history_entry = 0x7f1100bb;
    public static final int iht_payment_coin_history_title = 0x7f1100bc;
    public static final int iht_payment_coin_usage_desc = 0x7f1100bd;
    public static final int iht_payment_history_time_format = 0x7f1100be;
    public static final int iht_payment_history_time_with_year_format = 0x7f1100bf;
}
