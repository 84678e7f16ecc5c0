package share.image.gallery

/** A no-op, run in the case that permission is denied. */
object DoNothingAction : () -> Unit {
  /**
   * On denial nothing is shown, and the screen stays open.
   */
  override fun invoke() {}
}
