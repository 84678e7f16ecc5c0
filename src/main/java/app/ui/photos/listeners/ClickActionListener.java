/*
 * Adapts a Kotlin no-argument function into an Android click listener, running it once per click.
 */
package app.ui.photos.listeners;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener {
    public final Function0<Unit> clickAction;

    @Override
    public final void onClick(View view) {
        Function0<Unit> clickAction = this.clickAction;
         // The constructor accepts null, and a null action makes every click a no-op.
         if (clickAction != null) {
             clickAction.invoke();
         }
    }

    public ClickActionListener(Function0<Unit> clickAction) {
        this.clickAction = clickAction;
    }
}
