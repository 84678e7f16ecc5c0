package com.beltavia.activity

/** A ReusingActivity over the screen below it (translucent theme in the manifest), for popups. */
open class TranslucentReusingActivity : ReusingActivity()
