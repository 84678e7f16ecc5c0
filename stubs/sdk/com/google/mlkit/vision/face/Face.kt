// Stand-in for ML Kit's Face (com.google.mlkit:face-detection), which can't be had: a found face's box.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(val boundingBox: Rect)
