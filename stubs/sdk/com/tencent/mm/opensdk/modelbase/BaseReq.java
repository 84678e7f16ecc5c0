// Stand-in of the WeChat OpenSDK's BaseReq (the SDK can't be had): the base of the requests sent through IWXAPI.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
