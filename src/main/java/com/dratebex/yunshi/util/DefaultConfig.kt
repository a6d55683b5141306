/*
 * Default values and limits for height, target weight and birth year, plus integer codes for
 * gender.
 */
package com.dratebex.yunshi.util

const val defaultHeight = 170
const val minHeight = 50
const val maxHeight = 250

const val defaultTargetWeight = 70
const val minTargetWeight = 30
const val maxTargetWeight = 300

const val genderFemale = 1
const val genderMale = 0

const val minBirthYear = 1900
const val maxBirthYear = 2050
