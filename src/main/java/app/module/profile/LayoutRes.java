/*
 * Holds three layout ids from the imported R.layout as int constants of the same names.
 */
package app.module.profile;

import com.beltavia.sixcolor.R;

public final class LayoutRes {
    public static final int iht_clip_avatar_fragment = R.layout.iht_clip_avatar_fragment;
    public static final int iht_delete_account_page = R.layout.iht_delete_account_page;
    public static final int iht_modify_avatar_fragment = R.layout.iht_modify_avatar_fragment;
}
