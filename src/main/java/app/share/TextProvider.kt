/*
 * Supplies share text, either for a given view or as a default.
 */
package app.share

import app.share.views.ShareViewBinding

interface TextProvider {
    suspend fun fetchText(view: ShareViewBinding): String?
    suspend fun fetchDefaultText(): String?
}
