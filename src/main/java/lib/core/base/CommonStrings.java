package lib.core.base;

import com.beltavia.sixcolor.R;

/** Strings that screens of every area share. */
public final class CommonStrings {
    public static final int iht_default_failed_text = R.string.iht_default_failed_text;
    public static final int iht_retry_btn_text = R.string.iht_retry_btn_text;
}
