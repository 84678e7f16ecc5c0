package web.bridge.bean

import web.bridge.base.BridgeBean

/**
 * toast api消息实例
 */
internal data class ToastBean(val message: String = "") : BridgeBean()
