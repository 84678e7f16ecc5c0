/*
 * Holds sixteen view ids from the imported R.id as int constants in alphabetical order, each named
 * after its id.
 */
package app.module.profile;

import com.beltavia.sixcolor.R;

/** View ids of the profile pages. */
public final class ProfileViewIds {
    /**
     * The names match binding fields: cancelButton, contentBgView, descView, dividerView and
     * selectPhotos appear in ModifyAvatarBinding; cancelView, cropImageView, cropView and
     * progressBar in ClipAvatarBinding; the rest in DeleteAccountBinding.
     */
    public static final int backIconView = R.id.backIconView;
    public static final int cancelButton = R.id.cancelButton;
    public static final int cancelView = R.id.cancelView;
    public static final int contentBgView = R.id.contentBgView;
    public static final int cropImageView = R.id.cropImageView;
    public static final int cropView = R.id.cropView;
    public static final int deleteAccountBtn = R.id.deleteAccountBtn;
    public static final int descView = R.id.descView;
    public static final int dividerView = R.id.dividerView;
    public static final int progressBar = R.id.progressBar;
    public static final int selectPhotos = R.id.selectPhotos;
    public static final int statusBarPaddingView = R.id.statusBarPaddingView;
    public static final int titleView = R.id.titleView;
    public static final int warningDesc1View = R.id.warningDesc1View;
    public static final int warningDesc2View = R.id.warningDesc2View;
    public static final int warningTitleView = R.id.warningTitleView;
}
