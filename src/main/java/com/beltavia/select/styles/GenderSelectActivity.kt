/*
 * Declares an activity class that adds no members and inherits all its behavior from
 * TranslucentReusingActivity.
 */
package com.beltavia.select.styles

import com.beltavia.activity.TranslucentReusingActivity

class GenderSelectActivity : TranslucentReusingActivity()
