/*
 * Hardcoded integer view ids for the splash package's views, listed in name order with their
 * values rising alongside.
 */
package app.splash;

/**
 * 控件值常量
 */
public final class SplashViewIds {

    public static final int agreementDescView = 2131296332;
    public static final int agreementViewStub = 2131296333;
    public static final int appNameLeftIcon = 2131296344;
    public static final int appNameRightIcon = 2131296345;
    public static final int appNameView = 2131296346;
    public static final int avatarView = 2131296357;
    public static final int bgView = 2131296368;
    public static final int bottomContainer = 2131296372;
    public static final int bubbleView = 2131296375;
    /**
     * descView and logoView hold the same values as the fields of those names in ShareViewIds, so
     * a lookup with either constant gives the same result.
     */
    public static final int descView = 2131296455;
    public static final int dynamicDescView = 2131296486;
    public static final int heartView = 2131296546;
    public static final int imagesView = 2131296578;
    public static final int logoView = 2131296608;
    public static final int markView = 2131296613;
    public static final int messageView = 2131296618;
    public static final int negativeBtn = 2131296654;
    public static final int nickNameView = 2131296661;
    public static final int onboardingView = 2131296679;
    public static final int positiveBtn = 2131296700;
    /**
     * splashAnimationView and splashViews share a prefix and differ by only one in value, so take
     * care not to use one for the other.
     */
    public static final int splashAnimationView = 2131296794;
    public static final int splashViews = 2131296795;
    public static final int startBtn = 2131296808;
    /**
     * titleView is also a TextView field name in AgreementDialogBinding.
     */
    public static final int titleView = 2131296865;
    public static final int topContainer = 2131296872;
}
