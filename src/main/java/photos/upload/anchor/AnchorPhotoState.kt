/*
 * States of anchor-photo selection: initial, image chosen and under detection, detection passed,
 * detection failed.
 */
package photos.upload.anchor

sealed interface AnchorPhotoState {
    // 初始定稿
    object Initial: AnchorPhotoState
    // 选中锚点图照片后，开始鉴定
    class ImageSelected(val imagePath: String): AnchorPhotoState
    // 鉴定通过
    object DetectPassed: AnchorPhotoState
    // 鉴定结果，不通过
    object DetectFailed: AnchorPhotoState
}
