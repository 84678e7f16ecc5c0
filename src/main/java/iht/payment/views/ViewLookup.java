package iht.payment.views;

import android.view.View;

/** The lookup the bindings here share: a required view of the layout, by id. */
final class ViewLookup {
    private ViewLookup() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
