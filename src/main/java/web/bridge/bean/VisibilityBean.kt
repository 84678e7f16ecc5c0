package web.bridge.bean

import web.bridge.base.BridgeBean

/**
 * 观察页面可见性变化
 */
class VisibilityBean : BridgeBean()
