/*
 * Shows the nickname editor, pre-fills it from AppFeatures when the view is created, and sends the
 * trimmed text in submitNickname. A successful change refreshes AppFeatures and finishes with
 * RESULT_OK; a failed one keeps the page open with a toast.
 */
package com.beltavia.profile.nickname

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.host.AppFeatures
import app.host.ServiceLocator
import app.io.StringResources
import app.nickname.listener.NicknameEditorActionListener
import app.ui.toast.ToastThrottle
import com.beltavia.common.ui.title.TitleBar
import com.beltavia.fragment.BaseFragment
import com.beltavia.profile.repo.UserProfileRepo
import com.beltavia.sixcolor.R
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.launch

/** Edits the user's nickname; the keyboard's Done submits it to the server. */
class ModifyNicknameFragment : BaseFragment() {

    private val repo by lazy { UserProfileRepo() }

    private lateinit var nicknameEditView: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.iht_modify_nickname_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(StringResources.getString(R.string.iht_modify_nickname_title))
            setLeftClickListener { finishActivity() }
        }
        nicknameEditView = view.findViewById(R.id.nicknameEditView)
        nicknameEditView.setOnEditorActionListener(NicknameEditorActionListener(this))
        val features = ServiceLocator.resolve(AppFeatures::class.java)
        // Tied to the view's scope, so the fill is dropped if the view is destroyed first; a null
        // value leaves the field as inflated.
        viewLifecycleOwner.lifecycleScope.launch {
            features.getToken()?.let { nicknameEditView.setText(it) }
        }
    }

    fun submitNickname() {
        // The text is trimmed but not checked, so a blank nickname is sent as an empty string.
        val nickname = nicknameEditView.text.toString().trim()
        showLoading()
        // Launched in the fragment's scope, not the view's, so it survives a view rebuild until
        // the fragment is destroyed.
        lifecycleScope.launch {
            try {
                repo.modifyNickname(nickname)
                ServiceLocator.resolve(AppFeatures::class.java).refresh()
                dismissLoading()
                setResultAndFinish(Activity.RESULT_OK)
            } catch (e: TutorApiException) {
                dismissLoading()
                ToastThrottle.showToast(StringResources.getString(R.string.iht_modify_nickname_failed))
            }
        }
    }
}
