/*
 * Fallback FragmentBridge in which binding reports no creation limit (null) and titles come back
 * as empty strings.
 */
package app.host

import com.beltavia.fragment.BaseFragment

class DefaultFragmentBridge : FragmentBridge {
    override suspend fun bindFragment(fragment: BaseFragment, isPreviewLoading: Boolean): CreationLimit? = null
    override fun formatTitle(id: Long, level: Int): String = ""
}
