/*
 * Hardcoded integer view ids for the share screens. As compile-time constants, their values are
 * copied into every class that reads them.
 */
package app.share;

/**
 * 控件值常量
 */
public final class ShareViewIds {

    public static final int cancelBtn = 2131296378;
    public static final int contentContainer = 2131296415;
    public static final int contentViewGroup = 2131296417;
    public static final int descPrefixView = 2131296454;
    /**
     * descView and logoView here hold the same values as the fields of those names in
     * SplashViewIds.
     */
    public static final int descView = 2131296455;
    public static final int imagesContainer = 2131296576;
    public static final int loadingView = 2131296605;
    public static final int logoView = 2131296608;
    public static final int outerContainer = 2131296682;
    public static final int qrCodeView = 2131296714;
    public static final int rewardDescView = 2131296729;
    public static final int saveAlbumBtn = 2131296740;
    public static final int shareBottomBgView = 2131296773;
    public static final int shareBtn = 2131296774;
    public static final int statusBarPaddingView = 2131296813;
    /**
     * This entry is declared last, out of name order, although its value falls below
     * imagesContainer's.
     */
    public static final int imageView = 2131296574;
}
