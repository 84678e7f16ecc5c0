package web.bridge.bean

import web.bridge.base.BridgeBean

/**
 * 复制文字到剪切板
 */
internal data class CopyToClipboardBean(val text: String = "") : BridgeBean()
