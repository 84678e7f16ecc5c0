/*
 * Holds one resource id, iht_home_generaing_finish, which is assigned in the static block.
 */
package app.home.res;

public final class HomeResources {
    public static final int iht_home_generaing_finish;

    static {
        iht_home_generaing_finish = 2131755008;
    }
}
