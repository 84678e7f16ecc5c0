/*
 * Holds three int constants identifying layout resources for the login screen.
 */
package iht.login.ids;

public final class LoginLayoutIds {
    public static final int iht_login_btn = 0x7f0c004c;
    public static final int iht_login_content = 0x7f0c004d;
    public static final int iht_login_content_container = 0x7f0c004e;
}
