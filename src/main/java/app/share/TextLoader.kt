/*
 * Returns share text from the set provider, or an empty string.
 */
package app.share

import app.share.views.ShareViewBinding

object TextLoader {
    var provider: TextProvider? = null

    /**
     * 获取分享文字
     */
    suspend fun loadText(view: ShareViewBinding): String {
        return provider?.fetchText(view) ?: ""
    }
}
