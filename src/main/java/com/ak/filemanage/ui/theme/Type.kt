/*
 * Defines the text styles that FileManageTheme passes to MaterialTheme. Every style set here uses
 * the system sans-serif family and steps down in size from 30.sp for displayLarge to 10.sp for
 * labelSmall. Each line height sits only 1 to 2 sp above its font size, for example 30.sp text on
 * a 32.sp line. Letter spacing is positive on display, headlineLarge and title styles, tightens to
 * -0.41.sp on headlineMedium and bodyLarge, then eases back to 0.sp and 0.07.sp on the smallest
 * labels. Several roles differ only in weight: headlineMedium and bodyLarge share 16.sp, 18.sp and
 * -0.41.sp.
 */
package com.ak.filemanage.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// iOS SF Pro 风格字体 - 使用系统无衬线字体
private val iOSFontFamily = FontFamily.SansSerif

/**
 * The value shares its name with the material3 Typography class whose constructor it calls.
 * headlineSmall is not passed, so that role keeps the library default style, without iOSFontFamily
 * or the tight line heights used elsewhere.
 */
val Typography = Typography(
    displayLarge = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 30.sp,
        lineHeight = 32.sp,
        letterSpacing = 0.37.sp
    ),
    displayMedium = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        lineHeight = 26.sp,
        letterSpacing = 0.36.sp
    ),
    displaySmall = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.35.sp
    ),
    headlineLarge = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.38.sp
    ),
    headlineMedium = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 18.sp,
        letterSpacing = (-0.41).sp
    ),
    titleLarge = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.35.sp
    ),
    titleMedium = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 15.sp,
        lineHeight = 17.sp,
        letterSpacing = 0.15.sp
    ),
    titleSmall = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 13.sp,
        lineHeight = 15.sp,
        letterSpacing = 0.1.sp
    ),
    bodyLarge = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 18.sp,
        letterSpacing = (-0.41).sp
    ),
    bodyMedium = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        lineHeight = 17.sp,
        letterSpacing = (-0.32).sp
    ),
    bodySmall = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 16.sp,
        letterSpacing = (-0.24).sp
    ),
    labelLarge = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 14.sp,
        letterSpacing = (-0.08).sp
    ),
    labelMedium = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 11.sp,
        lineHeight = 12.sp,
        letterSpacing = 0.sp
    ),
    labelSmall = TextStyle(
        fontFamily = iOSFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp,
        lineHeight = 11.sp,
        letterSpacing = 0.07.sp
    )
)
