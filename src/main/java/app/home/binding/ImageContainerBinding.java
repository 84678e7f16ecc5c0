/*
 * Looks up the HD label and the image container inside a FrameLayout root and wraps all three.
 * bind either returns a binding whose views are all non-null or throws, so callers never see a
 * partial binding.
 */
package app.home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltavia.business.ui.IhtImageContainer;

import app.home.res.IdRes;

public final class ImageContainerBinding {
    public final TextView hdView;

    public final IhtImageContainer imageContainer;

    public final FrameLayout rootView;

    public ImageContainerBinding(FrameLayout frameLayout, TextView textView, IhtImageContainer ihtImageContainer) {
        this.rootView = frameLayout;
        this.hdView = textView;
        this.imageContainer = ihtImageContainer;
    }

    public static ImageContainerBinding bind(View view) {
        // id always holds the last id looked up, so the exception names the first view that was
        // missing. For example, if hdView is found but imageContainer is not, the message names
        // imageContainer.
        int id = IdRes.hdView;
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            id = IdRes.imageContainer;
            IhtImageContainer ihtImageContainer = (IhtImageContainer) view.findViewById(id);
            if (ihtImageContainer != null) {
                // The root cast throws ClassCastException when view is not a FrameLayout, even
                // after both children were found.
                return new ImageContainerBinding((FrameLayout) view, textView, ihtImageContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
