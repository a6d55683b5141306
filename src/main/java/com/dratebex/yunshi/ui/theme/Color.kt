/*
 * Shared Compose color constants for the app, each given as a 0xAARRGGBB literal whose top byte is
 * the alpha, so the 0xFF values are fully opaque.
 */
package com.dratebex.yunshi.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)
val Color_Main_Text = Color(0xFF333333)
val Color_Hint_Text = Color(0xFFC7D0DD)
val Color_Text_Field_Indicator = Color(0xFFEDEDED)
val Color_UnAble_BG = Color(0xFF1E6DFF)
val Color_UnAble_Text = Color(0xFFFFFFFF)
val Color_Main_Color = Color(0xFF1E6DFF)
val Color_Main_Unable_Color = Color(0xFF92B8FF)
val Color_Second_Color = Color(0xFF4586FF)
val Color_Second_Text_Color = Color(0xFF999999)
val Color_Content_BG = Color(0xFFF5F5F5)
val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

val Color_Bottom_Bar_Dark_Bg = Color(0xFF191919)
/**
 * The alpha byte 0x1A (26 of 255, about 10%) makes this grey a faint tint over whatever lies
 * beneath it.
 */
val Color_Card_BG = Color(0x1AAEAEAE)
