/*
 * Receives Xiaomi push SDK callbacks and forwards them to the shared ChinaPushViewModel: arrivals
 * and pass-through messages are reported as "/event/pushArrived" events, clicks start a
 * PushClickAction coroutine, and a successful registration stores the registration id. Every path
 * goes through ChinaPushViewModel.instance, so ChinaPushInitializer must have run first. The other
 * callbacks only log.
 */
package com.beltavia.push.china.mipush

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.util.DisplayUtils
import app.logging.AppLogger
import com.beltavia.push.china.ChinaPushViewModel
import com.beltavia.push.china.PushClickAction
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import kotlinx.coroutines.launch
import java.util.IllegalFormatException

class MiPushMessageReceiver : PushMessageReceiver() {
    companion object {
        private const val TAG = "MiPushMessageReceiver"
    }


    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        AppLogger.setTag(TAG)
        AppLogger.info("onReceivePassThroughMessage $message ${message.content}")
        // Notification arrivals and pass-through messages report the same event path with the
        // message id and content, so both count as arrivals.
        ChinaPushViewModel.instance.reportEvent("/event/pushArrived", message.messageId, message.content)
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        AppLogger.setTag(TAG)
        AppLogger.info("onNotificationMessageClicked $message ${message.content}")
        val viewModel = ChinaPushViewModel.instance
        // The click is handled asynchronously in the view model's scope; this callback returns
        // before the action finishes.
        viewModel.viewModelScope.launch(
            block = PushClickAction(viewModel, message.messageId, message.content, null)
        )
    }

    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        AppLogger.setTag(TAG)
        AppLogger.info("onReceivePassThroughMessage $message ${message.content}")
        ChinaPushViewModel.instance.reportEvent("/event/pushArrived", message.messageId, message.content)
    }

    /**
     * Register commands are routed to onReceiveRegisterResult so the registration id is stored;
     * every other command is only logged.
     */
    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        if (command == MiPushClient.COMMAND_REGISTER) {
            onReceiveRegisterResult(context, message)
        } else {
            // The SDK result code is converted to Int before logging; zero means success in the
            // register check below.
            val resultCode = message.resultCode.toInt()
            AppLogger.setTag(TAG)
            AppLogger.info("onCommandResult $command $resultCode ${message.commandArguments?.firstOrNull()}")
        }
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val resultCode = message.resultCode.toInt()
        // Only a register command with result code 0 stores an id; a failed registration, for
        // example code 70000001, just logs and keeps the previous registrationId.
        if (command == MiPushClient.COMMAND_REGISTER && resultCode == 0) {
            AppLogger.setTag(TAG)
            val msg = "onReceiveRegisterResult $command $message"
            // Format errors are only caught when the logger is configured to do so
            if (!AppLogger.catchFormatErrors) {
                AppLogger.info(msg)
            } else {
                try {
                    AppLogger.info(msg)
                } catch (e: IllegalFormatException) {
                    // A format error in the log line is logged instead of propagating, so the
                    // registration id below is still stored.
                    AppLogger.error(e, "")
                }
            }
            // The first command argument holds the id; with no arguments registrationId becomes
            // null.
            ChinaPushViewModel.instance.registrationId = message.commandArguments?.firstOrNull()
        } else {
            AppLogger.setTag(TAG)
            AppLogger.info("onReceiveRegisterResult $command $resultCode")
        }
    }

    override fun onRequirePermissions(context: Context?, permissions: Array<out String>?) {
        // The SDK's own handling runs first; the missing permissions are then only logged.
        super.onRequirePermissions(context, permissions)
        AppLogger.info(
            DisplayUtils.taggedBuilder(AppLogger, TAG, "onRequirePermissions ").append(permissions).toString()
        )
    }
}
