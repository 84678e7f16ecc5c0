/*
 * Holds the login screen's view ids; descView carries the same value as PaymentViewIds.descView.
 */
package iht.login.ids;

public final class LoginViewIds {
    public static final int agreementDescView = 0x7f09004c;
    public static final int bottomContainer = 0x7f090074;
    public static final int descView = 0x7f0900c7;
    public static final int iconView = 0x7f090132;
    public static final int topBtn = 0x7f090267;
    public static final int wechatSignInBtn = 0x7f09028a;
}
