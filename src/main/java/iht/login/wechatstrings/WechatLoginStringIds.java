/*
 * Repeats eight WeChat sign-in string ids from LoginStringIds in a package of its own; every value
 * equals its namesake there, so both copies must change together.
 */
package iht.login.wechatstrings;

public final class WechatLoginStringIds {
    public static final int iht_login_continue_with_wechat = 0x7f11008b;
    public static final int iht_login_in_progress = 0x7f11008c;
    public static final int iht_login_login_failed_toast = 0x7f11008d;
    public static final int iht_login_wechat_auth_denied = 0x7f110090;
    public static final int iht_login_wechat_auth_failed = 0x7f110091;
    public static final int iht_login_wechat_cancelled = 0x7f110092;
    public static final int iht_login_wechat_failed = 0x7f110093;
    public static final int iht_login_wechat_not_installed = 0x7f110094;
}
