/*
 * Holds two public int constants that identify dimension resources by id.
 */
package app.overlay;

public final class PaymentDimens {
    public static final int iht_payment_coin_dialog_height = 0x7f07009c;
    public static final int iht_payment_coin_sale_item_margin = 0x7f07009d;
}
