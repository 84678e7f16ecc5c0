/*
 * Holds string resource ids for WeChat payment states, from checking the profile and result
 * through cancellation, denial and failure, as compile-time int constants that Java inlines into
 * each class reading them.
 */
package i.f.k.coin;

public final class WechatPaymentStringIds {
    public static final int iht_wechat_payment_auth_denied = 0x7f110134;
    public static final int iht_wechat_payment_auth_failed = 0x7f110135;
    public static final int iht_wechat_payment_cancelled = 0x7f110136;
    public static final int iht_wechat_payment_checking_profile = 0x7f110137;
    public static final int iht_wechat_payment_checking_result = 0x7f110138;
    public static final int iht_wechat_payment_failed = 0x7f110139;
    public static final int iht_wechat_payment_in_progress = 0x7f11013a;
    public static final int iht_wechat_payment_not_installed = 0x7f11013b;
}
