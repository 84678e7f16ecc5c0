/*
 * Holds one int constant that identifies a login dimension resource.
 */
package iht.login.ids;

public final class LoginDimens {
    public static final int iht_login_btn_radius = 0x7f07009b;
}
