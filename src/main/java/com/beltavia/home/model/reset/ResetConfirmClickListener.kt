/*
 * A confirm click logs its event, then runs ResetModelFlow in the fragment's lifecycle scope, so
 * the flow is cancelled if that lifecycle is destroyed.
 */
package com.beltavia.home.model.reset

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.beltavia.home.model.ResetModelFlow
import com.beltavia.home.model.ResetModelFragment
import kotlinx.coroutines.launch

internal class ResetConfirmClickListener(private val fragment: ResetModelFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.reportEvent("/click/ResetDialog/ConfirmBtn")
        fragment.lifecycleScope.launch { ResetModelFlow(fragment).run() }
    }
}
