/*
 * Genders offered by the selection popup, each with a lowercase name.
 */
package com.beltavia.select.styles.models

enum class Gender(val genderName: String) {
  MALE("male"),
  FEMALE("female"),
  OTHERS("others");

  companion object
}
