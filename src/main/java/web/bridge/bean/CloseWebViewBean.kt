package web.bridge.bean

import web.bridge.base.BridgeBean

/**
 * 关闭内置H5
 */
internal class CloseWebViewBean : BridgeBean()
