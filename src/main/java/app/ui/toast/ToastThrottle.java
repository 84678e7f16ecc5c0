/*
 * Passes a message to Toaster.show unless the same text was passed less than three seconds ago,
 * keeping the show times in a static map keyed by text.
 */
package app.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;

public class ToastThrottle {
    public static Map<String, Long> recentToasts = new HashMap<>();

    public static void showThrottled(Context context, String str) {
        if (!TextUtils.isEmpty(str) && context != null) {
            // Iterates over a copy of the keys, because removing entries while walking the keySet
            // itself would throw ConcurrentModificationException.
            for (String key : new ArrayList<>(recentToasts.keySet())) {
                // For example, text shown at 0 ms is suppressed at 2000 ms and shown again at 3500
                // ms.
                if (System.currentTimeMillis() - recentToasts.get(key).longValue() > 3000) {
                    recentToasts.remove(key);
                }
            }
            if (!recentToasts.containsKey(str)) {
                try {
                    Toaster.show(context, str, Toast.LENGTH_SHORT);
                    // The time is stored only after show returns, so a show that throws leaves no
                    // entry and the next call tries again.
                    recentToasts.put(str, System.currentTimeMillis());
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void showToast(String str) {
        showThrottled(AppContext.getContext(), str);
    }

    public static void show(String str) {
        showToast(str);
    }
}
