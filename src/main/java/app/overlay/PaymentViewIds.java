/*
 * Holds the view ids that every binding class in iht.payment.views looks up under the inflated
 * root, through findViewById or ViewLookup.require. Each binding reads only the ids its layout
 * needs, so one id such as closeBtn, coinCountView or descView serves several bindings.
 */
package app.overlay;

public final class PaymentViewIds {
    public static final int addCoinBtn = 0x7f090048;
    public static final int closeBtn = 0x7f090091;
    public static final int coilIconView = 0x7f090092;
    public static final int coinCountView = 0x7f090094;
    public static final int coinDescView = 0x7f090095;
    public static final int contentContainer = 0x7f09009f;
    public static final int continueBtn = 0x7f0900a3;
    public static final int desc1View = 0x7f0900c1;
    public static final int desc2View = 0x7f0900c2;
    public static final int desc3View = 0x7f0900c3;
    public static final int descBgView = 0x7f0900c4;
    public static final int descContainer = 0x7f0900c5;
    /**
     * Equal to LoginViewIds.descView, so a view tagged with this id matches lookups made through
     * either class.
     */
    public static final int descView = 0x7f0900c7;
    public static final int guideView1 = 0x7f090119;
    public static final int guideView2 = 0x7f09011a;
    public static final int historiesContainer = 0x7f090125;
    public static final int historyEntryView = 0x7f090126;
    public static final int loadStateView = 0x7f09015a;
    public static final int loadingProgressBar = 0x7f09015c;
    public static final int priceView = 0x7f0901c4;
    /**
     * CoinItemBinding looks this up as a child and keeps it apart from the bound root view.
     */
    public static final int rootView = 0x7f0901e0;
    public static final int salesContainer = 0x7f0901e3;
    public static final int scrollContainer = 0x7f0901ec;
    public static final int selectedIconView = 0x7f090200;
    public static final int timeView = 0x7f09025c;
    public static final int tipsView = 0x7f09025d;
    public static final int titleView = 0x7f090261;
}
