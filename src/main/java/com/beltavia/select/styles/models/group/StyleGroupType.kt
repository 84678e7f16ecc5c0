/*
 * Kinds of style group, each with a view type number and a fixed value. Display names come from
 * string resources.
 */
package com.beltavia.select.styles.models.group

import app.io.StringResources
import app.environment.ChannelManager
import app.style.select.StringIds
import com.beltavia.environment.AppChannel

enum class StyleGroupType(val viewType: Int, val frogValue: String) {
  RECOMMEND_GROUP(1,"recommend"),
  LATEST_GROUP(2,"latest"),
  TYPED_GROUP(3,"normal");
  companion object{

    /**
     * Matching uses the localized display name, not frogValue. Any name that is not found falls
     * back to TYPED_GROUP.
     */
    fun findByGroupName(groupName:String):StyleGroupType{
      return StyleGroupType.values().find { it.groupName == groupName }?:TYPED_GROUP
    }

  }
  /**
   * Resolved on every access, so the name follows the current channel and resources. The recommend
   * group uses its own string under the HUAWEI channel.
   */
  val groupName: String get() = when(this){
    RECOMMEND_GROUP -> {
      if (ChannelManager.currentChannel == AppChannel.HUAWEI) {
        StringResources.getStrings(StringIds.iht_select_style_group_recommend_huawei)
      } else {
        StringResources.getStrings(StringIds.iht_select_style_group_recommend)
      }
    }
    LATEST_GROUP -> StringResources.getStrings(StringIds.iht_select_style_group_latest)
    TYPED_GROUP -> StringResources.getStrings(StringIds.iht_select_style_group_all)
  }
}
