package com.beltavia.share.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** An image loaded into its view: the url it came from, the view and the drawable that it shows. */
class RenderedImage(val url: String, val imageView: ImageView, val drawable: Drawable)
