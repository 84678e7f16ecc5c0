/*
 * Outcomes of loading the detection result, each carrying fragment arguments for its route; Failed
 * carries none.
 */
package app.velvorix

import android.os.Bundle

sealed class VelvoRixState(val args: Bundle?, val tag: String) {
    object Failed : VelvoRixState(null, "Failed")

    class NoAnchor(args: Bundle) : VelvoRixState(args, "NoAnchor")

    class AnchorValid(args: Bundle) : VelvoRixState(args, "AnchorValid")

    class AllPhotosValid(args: Bundle) : VelvoRixState(args, "AllPhotosValid")
}
