/*
 * Holds named int view ids, distinct and rising with the alphabetical order of their names.
 * GridBinding.bind passes fifteen of them to findViewById, which matches on the number alone. A
 * value absent from the layout makes that lookup return null, and two names sharing a value would
 * make their lookups return the same view.
 */
package app.ui.generatedimages;

public final class ViewIds {
  public static final int cancelShareBtn = 2131296380;

  public static final int coinDescView = 2131296405;

  public static final int coinIconView = 2131296408;

  public static final int createdDescView = 2131296423;

  public static final int deleteBtn = 2131296439;

  public static final int descView = 2131296455;

  public static final int dialogContainer = 2131296467;

  public static final int disableConfirmView = 2131296471;

  public static final int dividerView = 2131296477;

  public static final int downloadBtn = 2131296478;

  public static final int fragment_container = 2131296517;

  public static final int groupsContainer = 2131296532;

  public static final int guideView = 2131296536;

  public static final int guideView1 = 2131296537;

  public static final int hdView = 2131296545;

  public static final int imageContainer = 2131296569;

  public static final int imageListView = 2131296573;

  public static final int imagesContainer = 2131296576;

  public static final int indicatorView = 2131296579;

  public static final int loadStateView = 2131296602;

  public static final int navGuideView = 2131296652;

  /**
   * negativeBtn and positiveBtn share their names with the ConfirmDialogBinding parameters that it
   * stores as cancelView and confirmView.
   */
  public static final int negativeBtn = 2131296654;

  public static final int positiveBtn = 2131296700;

  /**
   * rootView shares its name with constructor parameters in several bindings; only
   * ShareListBinding stores that argument, and it stores it as styleNameView.
   */
  public static final int rootView = 2131296736;

  public static final int selectedDescView = 2131296767;

  public static final int shareBtn = 2131296774;

  public static final int shareBtnContainer = 2131296775;

  public static final int shareContainer = 2131296776;

  public static final int sharePrefixView = 2131296777;

  public static final int shareSelectTagView = 2131296778;

  public static final int statusBarPaddingView = 2131296813;

  public static final int styleNameView = 2131296818;

  public static final int titleBar = 2131296863;

  public static final int titleView = 2131296865;

  public static final int verticalDividerView = 2131296893;
}
