/*
 * Holds the current OssPolicy, which stays null until something sets it.
 */
package framework.app.upload.oss

object OssHolder {
    var delegate: OssPolicy? = null
}
