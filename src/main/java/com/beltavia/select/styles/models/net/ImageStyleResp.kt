/*
 * Network response that lists style types per gender, with minimum and maximum choice counts. It
 * converts these into TypedStyleItem groups, either merged across genders or kept per gender.
 */
package com.beltavia.select.styles.models.net

import styles.select.model.items.TypedStyleGroupItem
import styles.select.model.items.TypedStyleItem
import com.beltavia.common.model.IData
import androidx.collection.ArrayMap

data class ImageStyleResp(
        val currentGender: String? = null,
        val minChooseCount: Int = 0, val maxChooseCount: Int = 0,
        /**
         * key is gender, value is ImageStyleTypeItem list
         */
        val genderStyles: Map<String, List<ImageStyleTypeItem>?>? = null
) : IData {

  /**
   * A missing style gives id 0 and an empty name, and a missing image id gives an empty string.
   * The second argument is always false.
   */
  private fun toTypeStyleItem(imageStyleItem: ImageStyleItem): TypedStyleItem {
    return TypedStyleItem(
        imageStyleItem.style?.styleId ?: 0,
        false,
        name = imageStyleItem.style?.styleName ?: "",
        showImgId = imageStyleItem.showImgId ?: ""
    )
  }

  /**
   * Merges the typed groups of all genders by type name, keeping the order in which the names first appear.
   */
  fun allTypedGroupItems(): List<TypedStyleGroupItem> {
    if (genderStyles == null) return emptyList()
    val typedGroupsMap = ArrayMap<String, MutableList<TypedStyleItem>>()
    //keep order
    val groupNames = mutableListOf<String>()
    genderStyles.forEach {
      it.value?.forEach { typeItem ->
        val groupName = typeItem.typeName
        val styleItems = typeItem.styles

        if (groupName
                .isNullOrBlank() || styleItems.isNullOrEmpty()
        ) {
          // This returns from the inner lambda only, skipping just this type item. Types with a
          // blank name or no styles are dropped.
          return@forEach
        }

        if (!groupNames.contains(groupName)) {
          groupNames.add(groupName)
        }


        // Gets the list for this name, or creates and registers it. For example, female
        // "Anime"[a,b] followed by male "Anime"[c] and "Oil"[d] gives Anime[a,b,c] and Oil[d]. The
        // order follows how genderStyles iterates.
        val oldList = typedGroupsMap[groupName] ?: mutableListOf<TypedStyleItem>().apply {
          typedGroupsMap[groupName] = this
        }
        oldList.addAll(styleItems.map {
          toTypeStyleItem(it)

        })
      }

    }
    return groupNames.map {
      TypedStyleGroupItem(it, typedGroupsMap[it] ?: mutableListOf())
    }

  }

  /**
   * Clears the caller's map and then refills it. A gender with a null list is left out, and types
   * with null styles are dropped. A null type name becomes "". Unlike allTypedGroupItems, this
   * keeps blank names and empty style lists.
   */
  fun updateGender2TypedGroupItemsMap(
      genderToGroups: ArrayMap<String, List<TypedStyleGroupItem>>
  ) {
    genderToGroups.clear()
    genderStyles?.forEach { (genderName, groupNames) ->
      genderToGroups[genderName] = groupNames?.mapNotNull {
        val typedStyleItems =
          it.styles?.map { imageStyle -> toTypeStyleItem(imageStyle) } ?: return@mapNotNull null
        TypedStyleGroupItem(it.typeName ?: "", typedStyleItems)
      } ?: return@forEach
    }
  }

}
