/*
 * Forwards the soft keyboard's Done action from a text field to
 * ModifyNicknameFragment.submitNickname, so pressing Done submits the nickname.
 */
package app.nickname.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.beltavia.profile.nickname.ModifyNicknameFragment;

public final class NicknameEditorActionListener implements TextView.OnEditorActionListener {
    public NicknameEditorActionListener(ModifyNicknameFragment fragment) {
        this.fragment = fragment;
    }

    public final ModifyNicknameFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitNickname();
        }
        // Returning false leaves the action unconsumed, so the TextView still runs its own default
        // handling for it.
        return false;
    }
}
