/*
 * Holds six layout resource ids as compile-time int constants; Java inlines them into each class
 * that reads them, so a changed value reaches only recompiled code.
 */
package app.overlay;

public final class PaymentLayoutIds {
    public static final int iht_add_coin_content = 0x7f0c002e;
    public static final int iht_add_coin_sale_item = 0x7f0c002f;
    public static final int iht_coin_history_content = 0x7f0c0033;
    public static final int iht_coin_history_item = 0x7f0c0034;
    public static final int iht_coin_payment_fragment = 0x7f0c0035;
    public static final int iht_model_payment_content = 0x7f0c004f;
}
