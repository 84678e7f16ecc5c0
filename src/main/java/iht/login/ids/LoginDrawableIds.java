/*
 * Holds four int constants identifying drawable resources for the login screen.
 */
package iht.login.ids;

public final class LoginDrawableIds {
    public static final int iht_login_bg = 0x7f0800c4;
    public static final int iht_login_btn_bg = 0x7f0800c5;
    public static final int iht_login_logo_wechat = 0x7f0800c6;
    public static final int iht_login_top_bg = 0x7f0800c7;
}
