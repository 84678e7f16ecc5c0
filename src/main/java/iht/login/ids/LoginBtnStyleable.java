/*
 * Holds a two-entry attribute id array and the index of each entry.
 */
package iht.login.ids;

public final class LoginBtnStyleable {
    public static final int[] LoginBtn = { 0x7f0401bc, 0x7f0401bd };
    public static final int LoginBtn_iht_loginIcon = 0;
    public static final int LoginBtn_iht_loginText = 1;
}
