/*
 * Task state returned by both repository calls, whose status string is mapped onto
 * GenerateTaskStatus.
 */
package com.beltavia.wait.models

import com.beltavia.common.model.IData

data class GenerateTaskDetails(
    val id : Int=0,
    val remainMins: Int=0,
    val status : String?="",
    val tips :List<String>?=null
): IData{
    /**
     * Linear scan; a status matching no entry yields UNKNOWN.
     */
    fun getTaskStatus() : GenerateTaskStatus{
        for (item in GenerateTaskStatus.values()){
            if (item.status==status){
                return item
            }
        }
        return GenerateTaskStatus.UNKNOWN
    }
}
