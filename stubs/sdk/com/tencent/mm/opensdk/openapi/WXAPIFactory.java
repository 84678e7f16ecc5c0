// Stand-in for the WeChat OpenSDK factory, which can't be had. Its API plays the WeChat app and answers the way
// WeChat does, with an intent back to the app that handleIntent turns into the response:
// - a sign-in request is "authorized" at once: the answer goes to the app's <package>.wxapi.WXEntryActivity with
//   an auth code that the backend stand-in accepts (the same code every time, so the same account);
// - a pay request is answered unpaid (ERR_COMM), by starting the calling activity again. No payment is ever made.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    /** The auth code the stand-in hands back. */
    public static final String AUTH_CODE = "wx-stand-in-user";

    private static final String KEY_COMMAND = "_wxapi_command_type";
    private static final int COMMAND_PAY_BY_WX = 5;
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String KEY_CODE = "_wxapi_sendauth_resp_token";
    private static final String KEY_STATE = "_wxapi_sendauth_resp_state";
    private static final String KEY_PREPAY_ID = "_wxapi_payresp_prepayid";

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
            if (context == null) return false;
            if (req instanceof SendAuth.Req) {
                String pkg = context.getPackageName();
                context.startActivity(new Intent()
                        .setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(KEY_COMMAND, SendAuth.COMMAND_SENDAUTH)
                        .putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(KEY_CODE, AUTH_CODE)
                        .putExtra(KEY_STATE, ((SendAuth.Req) req).state));
                return true;
            }
            if (req instanceof PayReq && context instanceof Activity) {
                context.startActivity(new Intent(context, context.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra(KEY_COMMAND, COMMAND_PAY_BY_WX)
                        .putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM)
                        .putExtra(KEY_ERR_STR, "unpaid")
                        .putExtra(KEY_PREPAY_ID, ((PayReq) req).prepayId));
                return true;
            }
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) return false;
            int command = intent.getIntExtra(KEY_COMMAND, 0);
            if (command == SendAuth.COMMAND_SENDAUTH) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.code = intent.getStringExtra(KEY_CODE);
                resp.state = intent.getStringExtra(KEY_STATE);
                handler.onResp(resp);
                return true;
            }
            if (command == COMMAND_PAY_BY_WX) {
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(KEY_ERR_STR);
                resp.prepayId = intent.getStringExtra(KEY_PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
            return false;
        }

        @Override
        public void detach() {
            context = null;
        }
    }
}
