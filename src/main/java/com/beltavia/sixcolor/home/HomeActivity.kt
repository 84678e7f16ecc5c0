/*
 * Declares an activity that adds nothing to ReusingActivity.
 */
package com.beltavia.sixcolor.home

import com.beltavia.activity.ReusingActivity

class HomeActivity : ReusingActivity()
