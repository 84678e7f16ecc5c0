/*
 * A cancel click finishes the fragment's activity and performs no reset.
 */
package com.beltavia.home.model.reset

import android.view.View
import com.beltavia.home.model.ResetModelFragment

internal class ResetCancelClickListener(private val fragment: ResetModelFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.finishActivity()
    }
}
