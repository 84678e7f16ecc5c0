/*
 * Runs the task-model reset for the fragment and finishes its activity from the callback passed to
 * resetTaskModel.
 */
package com.beltavia.home.model

import app.home.res.TaskHomeManager

class ResetModelFlow(private val fragment: ResetModelFragment) {

    suspend fun run() {
        TaskHomeManager.resetTaskModel(fragment) {
            fragment.finishActivity()
        }
    }

}
