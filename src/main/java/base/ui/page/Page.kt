package base.ui.page

import android.content.BroadcastReceiver

/** What a page's host asks of it: its tag, back handling and the broadcasts it listens to. */
interface Page {
    fun getPageTag(): String

    fun onBackPressed(): Boolean

    fun getBroadcastMap(): Pair<BroadcastReceiver, Array<String>>?
}
