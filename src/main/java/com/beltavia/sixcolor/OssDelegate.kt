/*
 * Enables the upload policy only when the domain manager reports a non-online environment.
 */
package com.beltavia.sixcolor

import app.environment.DomainManager as DomainHelper
import framework.app.upload.oss.OssPolicy

class OssDelegate : OssPolicy {
    override val isEnabled: Boolean
        get() {
            return !DomainHelper.isOnline()
        }
}
