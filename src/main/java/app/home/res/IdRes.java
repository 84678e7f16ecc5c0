/*
 * Declares the view ids that the binding classes pass to findViewById, one field per id name, in
 * alphabetical order. Every field except contentContainer is assigned in the static block, so only
 * contentContainer is a compile-time constant and the others cannot appear as switch case labels.
 * Values rise with declaration order, but the gaps between them are uneven, so no id can be
 * derived from a neighbour.
 */
package app.home.res;

public final class IdRes {
    public static final int addCoinBtn;

    public static final int appNameView;

    public static final int avatarContainer;

    public static final int avatarView;

    public static final int avatarsContainer;

    public static final int avatarsTitleView;

    public static final int backdoorView;

    public static final int bgView;

    public static final int bottomBgView;

    public static final int closeBtn;

    public static final int coinEntryContainer;

    public static final int coinEntryView;

    public static final int confirmBtn;

    /**
     * contentContainer is the only id here with a constant initializer.
     * ResetModelContentBinding.bind passes it as its fourth lookup.
     */
    public static final int contentContainer = 2131296415;

    public static final int divider1View;

    public static final int divider2View;

    public static final int dividerView;

    public static final int finishView;

    public static final int generatingBgView;

    public static final int guide1View;

    public static final int guide2View;

    public static final int guide3View;

    public static final int guideView;

    /**
     * hdView and imageContainer are the two ids that ImageContainerBinding.bind requires; if
     * either is missing, bind throws a NullPointerException whose message gives that id's resource
     * name.
     */
    public static final int hdView;

    public static final int homeTabContainer;

    public static final int homeTabIndicator;

    public static final int imageContainer;

    /**
     * itemTitleView and rightArrow are looked up by both GeneratingTaskItemBinding and
     * ImageTasksAvatarBinding, so changing either id affects both item bindings.
     */
    public static final int itemTitleView;

    public static final int loadStateView;

    public static final int logoIconView;

    public static final int mainAnimContainer;

    public static final int mainAnimView;

    public static final int meTabContainer;

    public static final int meTabIndicator;

    public static final int nicknameView;

    public static final int noTaskStep1View;

    public static final int noTaskStep2View;

    public static final int noTaskStep3View;

    public static final int noTaskTitleView;

    public static final int profileEntryView;

    public static final int remainMinutesView;

    public static final int resetBtn;

    public static final int resetTipsView;

    public static final int rightArrow;

    public static final int startBtn;

    public static final int statusBarPaddingView;

    public static final int tabBgView;

    public static final int tabViews;

    public static final int tasksContainer;

    /**
     * ResetModelContentBinding looks up titleView as its last lookup, and its constructor then
     * does not store it.
     */
    public static final int titleView;

    public static final int topBgView;

    public static final int topContainer;

    public static final int waveView1;

    public static final int waveView2;

    static {
        // An example of the uneven gaps: addCoinBtn is 2131296328 and the next id, appNameView, is
        // 2131296346, while avatarContainer through avatarsTitleView run in steps of one.
        addCoinBtn = 2131296328;
        appNameView = 2131296346;
        avatarContainer = 2131296356;
        avatarView = 2131296357;
        avatarsContainer = 2131296358;
        avatarsTitleView = 2131296359;
        backdoorView = 2131296363;
        bgView = 2131296368;
        bottomBgView = 2131296371;
        closeBtn = 2131296401;
        coinEntryContainer = 2131296406;
        coinEntryView = 2131296407;
        confirmBtn = 2131296410;
        divider1View = 2131296475;
        divider2View = 2131296476;
        dividerView = 2131296477;
        finishView = 2131296506;
        generatingBgView = 2131296522;
        guide1View = 2131296533;
        guide2View = 2131296534;
        guide3View = 2131296535;
        guideView = 2131296536;
        hdView = 2131296545;
        homeTabContainer = 2131296553;
        homeTabIndicator = 2131296554;
        imageContainer = 2131296569;
        itemTitleView = 2131296583;
        loadStateView = 2131296602;
        logoIconView = 2131296607;
        mainAnimContainer = 2131296610;
        mainAnimView = 2131296611;
        meTabContainer = 2131296615;
        meTabIndicator = 2131296616;
        nicknameView = 2131296662;
        noTaskStep1View = 2131296665;
        noTaskStep2View = 2131296666;
        noTaskStep3View = 2131296667;
        noTaskTitleView = 2131296668;
        profileEntryView = 2131296709;
        remainMinutesView = 2131296721;
        resetBtn = 2131296723;
        resetTipsView = 2131296724;
        rightArrow = 2131296731;
        startBtn = 2131296808;
        statusBarPaddingView = 2131296813;
        tabBgView = 2131296823;
        tabViews = 2131296825;
        tasksContainer = 2131296840;
        titleView = 2131296865;
        topBgView = 2131296870;
        topContainer = 2131296872;
        // waveView1 and waveView2 hold consecutive values and are passed, in that order, as the
        // last two GeneratingTaskItemBinding constructor arguments.
        waveView1 = 2131296904;
        waveView2 = 2131296905;
    }
}
