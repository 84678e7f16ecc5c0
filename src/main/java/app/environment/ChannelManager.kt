/*
 * Holds the current app channel, chosen by matching type, with DEFAULT for unknown types.
 */
package app.environment

import com.beltavia.environment.AppChannel

object ChannelManager {
    var currentChannel = AppChannel.DEFAULT

    fun setChannelByType(type: String) {
        currentChannel = AppChannel.values().find { it.type == type } ?: AppChannel.DEFAULT
    }
}
