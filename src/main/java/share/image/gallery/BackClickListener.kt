/*
 * On click, calls the fragment's setResultAndFinish with -1; nothing else runs.
 */
package share.image.gallery

import android.view.View
import com.beltavia.share.image.ShareImagesFragment

@Suppress("UNUSED")
class BackClickListener(private val fragment: ShareImagesFragment) : View.OnClickListener {
  override fun onClick(v: View?) {
    fragment.setResultAndFinish(-1)
  }
}
