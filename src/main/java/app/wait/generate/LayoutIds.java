/*
 * Exposes the wait-generate screen's layout resource id as a public constant.
 */
package app.wait.generate;

public final class LayoutIds {
    public static final int iht_wait_generate_fragment = R.layout.iht_wait_generate_fragment;
}
