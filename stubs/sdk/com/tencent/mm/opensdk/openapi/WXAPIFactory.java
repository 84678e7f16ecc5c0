// Stand-in for the WeChat OpenSDK factory, which can't be had. Its API plays the WeChat app: a sign-in request
// is "authorized" at once, and the answer comes back as WeChat sends it, an intent to the app's
// <package>.wxapi.WXEntryActivity carrying an auth code that the backend stand-in accepts. The code is the same
// on every request, so signing in again gives the same account.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    /** The auth code the stand-in hands back. */
    public static final String AUTH_CODE = "wx-stand-in-user";

    private static final String KEY_COMMAND = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_CODE = "_wxapi_sendauth_resp_token";
    private static final String KEY_STATE = "_wxapi_sendauth_resp_state";

    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (context == null || !(req instanceof SendAuth.Req)) return false;
            String pkg = context.getPackageName();
            Intent answer = new Intent()
                    .setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(KEY_COMMAND, SendAuth.COMMAND_SENDAUTH)
                    .putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                    .putExtra(KEY_CODE, AUTH_CODE)
                    .putExtra(KEY_STATE, ((SendAuth.Req) req).state);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getIntExtra(KEY_COMMAND, 0) != SendAuth.COMMAND_SENDAUTH) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.code = intent.getStringExtra(KEY_CODE);
            resp.state = intent.getStringExtra(KEY_STATE);
            handler.onResp(resp);
            return true;
        }

        @Override
        public void detach() {
            context = null;
        }
    }
}
