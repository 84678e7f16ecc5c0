/*
 * Gathers the wait-generate screen's view ids as public constants. Each constant equals the R.id
 * field of the same name, for code that looks these views up.
 */
package app.wait.generate;

public final class ViewIds {
    public static final int generateTextView = R.id.generateTextView;
    public static final int generateTipsView = R.id.generateTipsView;
    public static final int mainAnimView = R.id.mainAnimView;
    public static final int notifyBtn = R.id.notifyBtn;
    public static final int notifyOpenedContainer = R.id.notifyOpenedContainer;
    public static final int progressView = R.id.progressView;
    public static final int statusBarPaddingView = R.id.statusBarPaddingView;
    public static final int titleBar = R.id.titleBar;
}
