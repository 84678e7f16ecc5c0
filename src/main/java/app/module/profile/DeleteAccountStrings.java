/*
 * Holds three warning-description string ids from the imported R.string as int constants of the
 * same names.
 */
package app.module.profile;

import com.beltavia.sixcolor.R;

/** String ids of the delete-account page. */
public final class DeleteAccountStrings {
    public static final int iht_profile_delete_warning_desc1 = R.string.iht_profile_delete_warning_desc1;
    public static final int iht_profile_delete_warning_desc2 = R.string.iht_profile_delete_warning_desc2;
    public static final int iht_profile_delete_warning_desc3 = R.string.iht_profile_delete_warning_desc3;
}
