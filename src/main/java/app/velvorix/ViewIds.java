/*
 * Holds integer identifiers for views as public static final ints, one field per id, all assigned
 * in the static block rather than at declaration. Since none is a constant expression, callers
 * read the values at run time and cannot use them as switch case labels. Field names and values
 * ascend in the same order, so each value is distinct.
 */
package app.velvorix;

public final class ViewIds {
    /**
     * Blank final: the build fails unless the static block assigns it exactly once, and a field
     * added to this list needs its own assignment line below.
     */
    public static final int addView;
    public static final int alphaView;
    public static final int anchorPhotoView;
    public static final int anchorPhotoViews;
    public static final int autoDeleteDescView;
    public static final int backToAlbumsBtn;
    public static final int bgView;
    public static final int cancelBtn;
    public static final int continueBtn;
    public static final int demoDescView;
    public static final int demoItems;
    public static final int demoPhotoView1;
    public static final int demoPhotoView2;
    public static final int demoTipsView1;
    public static final int demoTipsView2;
    public static final int demoViews;
    public static final int descView;
    public static final int detailDescView;
    public static final int detectDescView;
    public static final int detectTipsView;
    public static final int detectingDescView;
    public static final int detectingView;
    public static final int detectingViews;
    public static final int emptyView;
    public static final int failedView;
    public static final int filterMsgView;
    public static final int foldContentContainer;
    public static final int folderEntryView;
    public static final int folderHeaderBgView;
    public static final int foldersListView;
    public static final int galleryBtn;
    public static final int goSettingView;
    public static final int guideView;
    /**
     * Names around here differ only by case and separators, such as image, image_view and
     * imagesListView; each has its own value, so picking the wrong one yields a different number
     * rather than a compile error.
     */
    public static final int image;
    public static final int imageContentContainer;
    public static final int imageHeaderBgView;
    /**
     * The list follows character-code order, where an underscore sorts after capital letters,
     * which is why image_view comes after imageHeaderBgView.
     */
    public static final int image_view;
    public static final int imagesListView;
    public static final int loadStateBgView;
    public static final int loadStateView;
    public static final int modifyAnchorBgView;
    public static final int modifyAnchorView;
    public static final int negativeContainer;
    public static final int negativeDescView1;
    public static final int negativeDescView2;
    public static final int negativeDescView3;
    public static final int negativeImageView;
    public static final int noPermissionView;
    public static final int photoView;
    public static final int positiveContainer;
    public static final int positiveDescView1;
    public static final int positiveDescView2;
    public static final int positiveDescView3;
    public static final int positiveImageView;
    public static final int progressBar;
    public static final int retryView;
    public static final int selectedIconView;
    public static final int standardDescView;
    public static final int statusBarPaddingView;
    public static final int takePictureBtn;
    public static final int titleBar;
    public static final int tv_name;
    public static final int tv_number;
    public static final int uploadBtn;
    public static final int uploadPhotosView;

    static {
        // Runs once when the class initializes; the assignments follow field order and their
        // values rise strictly from first to last, which makes a duplicate or misplaced number
        // easy to spot.
        addView = 2131296329;
        alphaView = 2131296337;
        // Values are not contiguous: alphaView is 2131296337 and this is 2131296339, skipping
        // 2131296338, so nothing in this class relies on consecutive numbers and an id cannot be
        // derived from a neighbour by adding one.
        anchorPhotoView = 2131296339;
        anchorPhotoViews = 2131296340;
        autoDeleteDescView = 2131296354;
        backToAlbumsBtn = 2131296362;
        bgView = 2131296368;
        cancelBtn = 2131296378;
        continueBtn = 2131296419;
        demoDescView = 2131296441;
        demoItems = 2131296442;
        demoPhotoView1 = 2131296443;
        demoPhotoView2 = 2131296444;
        demoTipsView1 = 2131296445;
        demoTipsView2 = 2131296446;
        demoViews = 2131296447;
        descView = 2131296455;
        detailDescView = 2131296461;
        detectDescView = 2131296462;
        detectTipsView = 2131296463;
        detectingDescView = 2131296464;
        detectingView = 2131296465;
        detectingViews = 2131296466;
        emptyView = 2131296491;
        failedView = 2131296499;
        filterMsgView = 2131296505;
        foldContentContainer = 2131296512;
        folderEntryView = 2131296513;
        folderHeaderBgView = 2131296514;
        foldersListView = 2131296515;
        galleryBtn = 2131296519;
        goSettingView = 2131296525;
        guideView = 2131296536;
        image = 2131296568;
        imageContentContainer = 2131296570;
        imageHeaderBgView = 2131296572;
        image_view = 2131296575;
        imagesListView = 2131296577;
        loadStateBgView = 2131296601;
        loadStateView = 2131296602;
        modifyAnchorBgView = 2131296621;
        modifyAnchorView = 2131296622;
        negativeContainer = 2131296655;
        negativeDescView1 = 2131296656;
        negativeDescView2 = 2131296657;
        negativeDescView3 = 2131296658;
        negativeImageView = 2131296659;
        noPermissionView = 2131296663;
        photoView = 2131296696;
        positiveContainer = 2131296701;
        positiveDescView1 = 2131296702;
        positiveDescView2 = 2131296703;
        positiveDescView3 = 2131296704;
        positiveImageView = 2131296705;
        progressBar = 2131296710;
        retryView = 2131296726;
        selectedIconView = 2131296768;
        standardDescView = 2131296806;
        statusBarPaddingView = 2131296813;
        takePictureBtn = 2131296839;
        titleBar = 2131296863;
        tv_name = 2131296883;
        tv_number = 2131296884;
        uploadBtn = 2131296889;
        // Last assignment and highest value in the class; after this block every field above holds
        // its number, and final fields permit no further assignment.
        uploadPhotosView = 2131296890;
    }
}
