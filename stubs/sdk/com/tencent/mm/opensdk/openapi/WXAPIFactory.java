// Stand-in of the WeChat OpenSDK's WXAPIFactory (the SDK can't be had). Its IWXAPI plays WeChat's part: a pay
// request is answered unpaid (ERR_COMM) the way WeChat answers, by starting the calling activity again with the
// answer in the intent, which the activity hands to handleIntent. No payment is ever made here.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static final String COMMAND = "_wxapi_command_type";
    private static final int COMMAND_PAY_BY_WX = 5;
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String ERR_STR = "_wxapi_baseresp_errstr";
    private static final String PREPAY_ID = "_wxapi_payresp_prepayid";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandIn(context);
    }

    private static final class StandIn implements IWXAPI {
        private Context context;

        StandIn(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return context != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(context instanceof Activity) || !(req instanceof PayReq)) return false;
            Intent answer = new Intent(context, context.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(COMMAND, COMMAND_PAY_BY_WX)
                .putExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM)
                .putExtra(ERR_STR, "unpaid")
                .putExtra(PREPAY_ID, ((PayReq) req).prepayId);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getIntExtra(COMMAND, 0) != COMMAND_PAY_BY_WX) return false;
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(ERR_STR);
            resp.prepayId = intent.getStringExtra(PREPAY_ID);
            handler.onResp(resp);
            return true;
        }

        @Override
        public void detach() {
            context = null;
        }
    }
}
