// Stand-in for the MiPush SDK class of the same name, which can't be had. registerPush registers at once: the
// app's PushMessageReceiver gets a successful register result whose argument is a registration id derived from
// the app id and the package.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

public abstract class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = UUID.nameUUIDFromBytes((appId + "/" + context.getPackageName()).getBytes(StandardCharsets.UTF_8)).toString();
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, 0L, Collections.singletonList(regId));
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
            .setPackage(context.getPackageName())
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, result));
    }
}
