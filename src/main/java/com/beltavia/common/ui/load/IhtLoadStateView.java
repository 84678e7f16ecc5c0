/*
 * Builds a spinner and a message-plus-retry column centred in a frame and lets setState pick which
 * one shows. setState is the one place that maps a state to visibility for this view, its children
 * and the optional content view, so the constructor and setContentView both go through it. The
 * retry button runs whatever retryAction holds at click time.
 */
package com.beltavia.common.ui.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltavia.sixcolor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Covers a page's content while it loads (a spinner) or when it failed or came back empty (a message and a
 * retry button); gone while the content shows.
 */
public class IhtLoadStateView extends FrameLayout {
    public final ProgressBar loadingView;
    public final TextView messageView;
    public final TextView retryView;
    private final LinearLayout failedViews;
    /**
     * Read at click time, so a listener set after construction is still used; null makes retry do
     * nothing.
     */
    private Function0<Unit> retryAction;
    private IhtLoadState state = IhtLoadState.LOADING;
    private View contentView;

    public IhtLoadStateView(Context context) {
        this(context, null);
    }

    public IhtLoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setText(R.string.iht_default_failed_text);
        retryView = new TextView(context);
        retryView.setText(R.string.iht_retry_btn_text);
        // Padding is in pixels, not dp.
        retryView.setPadding(48, 24, 48, 24);
        retryView.setOnClickListener(v -> {
            if (retryAction != null) retryAction.invoke();
        });
        failedViews = new LinearLayout(context);
        failedViews.setOrientation(LinearLayout.VERTICAL);
        failedViews.setGravity(Gravity.CENTER_HORIZONTAL);
        failedViews.addView(messageView);
        failedViews.addView(retryView);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(failedViews, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Blocks touches to the content below while it covers it.
        setClickable(true);
        // Runs after every child exists, since setState touches them; a new view starts visible
        // with the spinner.
        setState(IhtLoadState.LOADING);
    }

    public IhtLoadState getState() {
        return state;
    }

    public void setState(IhtLoadState state) {
        this.state = state;
        setVisibility(state == IhtLoadState.SHOW_CONTENT ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(state == IhtLoadState.LOADING ? View.VISIBLE : View.GONE);
        // EMPTY and FAILED show the same views, so an empty page shows the default failed text
        // unless messageView is changed.
        failedViews.setVisibility(state == IhtLoadState.FAILED || state == IhtLoadState.EMPTY ? View.VISIBLE : View.GONE);
        if (contentView != null) contentView.setVisibility(state == IhtLoadState.SHOW_CONTENT ? View.VISIBLE : View.GONE);
    }

    /** The content this view stands in for: shown only with the content. */
    public void setContentView(View view) {
        contentView = view;
        // Reapplies the current state so the new content view's visibility matches it at once.
        setState(state);
    }

    public void updateState(IhtLoadState state) {
        setState(state);
    }

    public Function0<Unit> getRetryAction() {
        return retryAction;
    }

    public void setRetryListener(Function0<Unit> listener) {
        retryAction = listener;
    }
}
