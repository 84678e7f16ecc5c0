/*
 * Makes PhotosUploadViewModel another name for UploadPhotosViewModel, the same class.
 */
package app.photos.upload.ui

typealias PhotosUploadViewModel = UploadPhotosViewModel
