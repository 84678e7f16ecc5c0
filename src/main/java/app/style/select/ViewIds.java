/*
 * Holds forty int view ids for the style-select screens. The binding classes in
 * app.ui.styles.views pass some of them to findViewById to fill their fields, and
 * StylesFragmentBinding's constructor parameters carry the same names. Because the constants are
 * inlined, a changed value reaches a binding only once that binding is recompiled.
 */
package app.style.select;

public final class ViewIds {
    public static final int addBtn = 2131296327;
    public static final int appNameView = 2131296346;
    public static final int arrowView = 2131296347;
    public static final int bottomBgView = 2131296371;
    /**
     * StyleSelectorBinding.inflate passes the view found under this id as its rootLayout argument,
     * which the constructor does not store.
     */
    public static final int contentContainer = 2131296415;
    public static final int continueBgView = 2131296418;
    public static final int continueBtn = 2131296419;
    public static final int continueViews = 2131296420;
    public static final int descView = 2131296455;
    public static final int femaleItemView = 2131296500;
    /**
     * StyleSelectorBinding.inflate looks up guide1View and guide2View as its topView and
     * bottomView arguments, and neither is kept in a field.
     */
    public static final int guide1View = 2131296533;
    public static final int guide2View = 2131296534;
    public static final int guideView = 2131296536;
    public static final int hackBgView = 2131296539;
    public static final int hackStyleGroupNameView = 2131296540;
    public static final int hackStyleTypeNameView = 2131296541;
    public static final int hackTitleViews = 2131296542;
    public static final int hackViewsBgContainer = 2131296543;
    public static final int hintView = 2131296548;
    public static final int imageContainer = 2131296569;
    public static final int imageContentView = 2131296571;
    public static final int loadStateView = 2131296602;
    public static final int maleItemView = 2131296612;
    /**
     * StyleSelectorBinding fills its iconImageView field from this id, so a rename on either side
     * must keep that link.
     */
    public static final int opView = 2131296680;
    public static final int othersItemView = 2131296681;
    public static final int removeBtn = 2131296722;
    public static final int selectStylesBgView = 2131296764;
    public static final int selectedStylesContainer = 2131296769;
    public static final int selectedStylesView = 2131296770;
    public static final int sexContainer = 2131296771;
    public static final int sexHeaderBgView = 2131296772;
    public static final int statusBarPaddingView = 2131296813;
    public static final int styleGroupNameView = 2131296816;
    public static final int styleListView = 2131296817;
    public static final int styleNameView = 2131296818;
    public static final int styleTypeListView = 2131296819;
    public static final int styleTypeNameView = 2131296820;
    public static final int titleBar = 2131296863;
    public static final int titleView = 2131296865;
    public static final int topBgView = 2131296870;
}
