// Stand-in for the MiPush SDK class of the same name, which can't be had. The push service's broadcasts (as the
// SDK's manifest entries name them) carry the message in EXTRA_MESSAGE; onReceive hands it to the callbacks:
// MESSAGE_ARRIVED -> onNotificationMessageArrived; RECEIVE_MESSAGE -> onNotificationMessageClicked for a
// notification, onReceivePassThroughMessage otherwise, and for a command result onReceiveRegisterResult (register)
// and onCommandResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String EXTRA_MESSAGE = "key_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) message;
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) onReceiveRegisterResult(context, command);
            onCommandResult(context, command);
        } else if (message instanceof MiPushMessage) {
            MiPushMessage push = (MiPushMessage) message;
            if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) onNotificationMessageArrived(context, push);
            else if (push.isNotified()) onNotificationMessageClicked(context, push);
            else onReceivePassThroughMessage(context, push);
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
