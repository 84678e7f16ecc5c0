/*
 * Inflates a task-list item that has a title and an avatar container, and keeps the root, the
 * container and the title as public final fields. The trailing ImageView argument is not stored,
 * so the rightArrow lookup has no field.
 */
package app.home.binding;

import app.home.res.LayoutRes;
import app.home.res.IdRes;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.home.tasks.adapter.ImageTasksAvatarContainer;

public final class ImageTasksAvatarBinding {
    public final ImageTasksAvatarContainer avatarsView;

    public final ConstraintLayout rootView;

    public final TextView titleView;

    public ImageTasksAvatarBinding(ConstraintLayout constraintLayout, ImageTasksAvatarContainer imageTasksAvatarContainer, TextView textView, ImageView imageView) {
        this.rootView = constraintLayout;
        this.avatarsView = imageTasksAvatarContainer;
        this.titleView = textView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTasksAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in GeneratingTaskItemBinding, with attachToParent true the returned view is the
        // parent, so the ConstraintLayout cast then depends on the parent's type.
        View v = inflater.inflate(LayoutRes.iht_finished_image_task_item, parent, attachToParent);
        // A missing id yields a null field here rather than an error, unlike
        // ImageContainerBinding.bind, which throws.
        return new ImageTasksAvatarBinding((ConstraintLayout) v, v.findViewById(IdRes.avatarContainer), v.findViewById(IdRes.itemTitleView),
                v.findViewById(IdRes.rightArrow));
    }
}
