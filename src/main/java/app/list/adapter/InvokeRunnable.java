/*
 * Wraps a Kotlin Function0 as a Runnable: run calls invoke once, drops its return value, and does
 * nothing when the stored action is null.
 */
package app.list.adapter;

import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {
    public final Function0 action;

    public InvokeRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Function0 action = this.action;
        if (action != null) {
            action.invoke();
        }
    }
}
