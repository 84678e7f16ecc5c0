// Stand-in for the WeChat OpenSDK class of the same name, which can't be had: only the members the app uses.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
