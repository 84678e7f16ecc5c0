/*
 * Contract for binding a fragment, which yields an optional creation limit, and for formatting
 * titles from an id and a level.
 */
package app.host

import com.beltavia.fragment.BaseFragment

interface FragmentBridge {
    suspend fun bindFragment(fragment: BaseFragment, isPreviewLoading: Boolean): CreationLimit?
    fun formatTitle(id: Long, level: Int): String
}
