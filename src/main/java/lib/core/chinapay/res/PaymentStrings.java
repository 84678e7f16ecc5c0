/*
 * Maps the China payment's string ids to the model payment's strings, except desc2, which has its
 * own string.
 */
package lib.core.chinapay.res;

import com.beltavia.sixcolor.R;

/** The full-screen payment's strings: the model payment's, with its own style and coin lines. */
public final class PaymentStrings {
    public static final int iht_china_payment_title = R.string.iht_model_payment_title;
    public static final int iht_china_payment_tips = R.string.iht_model_payment_tips;
    public static final int iht_china_payment_desc1 = R.string.iht_model_payment_desc1;
    public static final int iht_china_payment_desc2 = R.string.iht_china_payment_desc2;
    /**
     * The numbering shifts by one from here: desc3 uses the model's desc2 and desc4 uses the
     * model's desc3.
     */
    public static final int iht_china_payment_desc3 = R.string.iht_model_payment_desc2;
    public static final int iht_china_payment_desc4 = R.string.iht_model_payment_desc3;
    public static final int iht_china_payment_continue = R.string.iht_model_payment_continue;
    public static final int iht_china_payment_paying = R.string.iht_model_payment_paying;
    public static final int iht_china_payment_failed = R.string.iht_model_payment_failed;
}
