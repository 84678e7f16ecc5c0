/*
 * Holds string resource ids for login: the agreement dialog with its terms and policy pieces, the
 * WeChat sign-in button, progress text, result toasts and WeChat failure messages.
 */
package iht.login.ids;

public final class LoginStringIds {
    public static final int iht_login_agreement_desc = 0x7f110082;
    public static final int iht_login_agreement_desc_format = 0x7f110083;
    public static final int iht_login_agreement_negative = 0x7f110084;
    public static final int iht_login_agreement_policy = 0x7f110085;
    public static final int iht_login_agreement_policy_param = 0x7f110086;
    public static final int iht_login_agreement_positive = 0x7f110087;
    public static final int iht_login_agreement_terms = 0x7f110088;
    public static final int iht_login_agreement_terms_param = 0x7f110089;
    public static final int iht_login_agreement_title = 0x7f11008a;
    /**
     * These three ids and the five WeChat ones below equal WechatLoginStringIds value for value;
     * changing one class without the other would make the two name different strings.
     */
    public static final int iht_login_continue_with_wechat = 0x7f11008b;
    public static final int iht_login_in_progress = 0x7f11008c;
    public static final int iht_login_login_failed_toast = 0x7f11008d;
    public static final int iht_login_login_success_toast = 0x7f11008e;
    public static final int iht_login_title = 0x7f11008f;
    public static final int iht_login_wechat_auth_denied = 0x7f110090;
    public static final int iht_login_wechat_auth_failed = 0x7f110091;
    public static final int iht_login_wechat_cancelled = 0x7f110092;
    public static final int iht_login_wechat_failed = 0x7f110093;
    public static final int iht_login_wechat_not_installed = 0x7f110094;
    /**
     * Named without the iht_login_ prefix but grouped here with the login strings.
     */
    public static final int iht_progress_login = 0x7f1100db;
}
