/*
 * Shows a plain Toast immediately, with no throttling, through a static call usable from Java.
 */
package app.ui.toast;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
