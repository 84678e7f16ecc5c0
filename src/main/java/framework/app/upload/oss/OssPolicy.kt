/*
 * Reports through isEnabled whether this upload policy is switched on.
 */
package framework.app.upload.oss

interface OssPolicy {
    val isEnabled: Boolean
}
