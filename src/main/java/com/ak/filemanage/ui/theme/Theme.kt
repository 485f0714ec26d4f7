/*
 * Chooses the Material 3 color scheme for the app and wraps composable content in MaterialTheme
 * with it and the shared text styles from Type.kt. The two fixed schemes are built once at file
 * level from the IOS color constants, and FileManageTheme picks one of them, or the device's
 * dynamic colors, each time it composes.
 */
package com.ak.filemanage.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Color roles not passed here keep the darkColorScheme defaults. Unlike the light scheme, this one
 * sets no outline or outlineVariant.
 */
private val IOSDarkColorScheme: ColorScheme = darkColorScheme(
    primary = IOSBlue,
    secondary = IOSGray2,
    tertiary = IOSPink,
    background = Color.Black,
    surface = Color(0xFF1C1C1E),
    surfaceVariant = Color(0xFF2C2C2E),
    onPrimary = Color.White,
    onSecondary = Color.White,
    onTertiary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White,
    primaryContainer = IOSBlue.copy(alpha = 0.2f),
    onPrimaryContainer = Color.White,
    onSurfaceVariant = IOSGray2
)

/**
 * primaryContainer is IOSBlue at 10% alpha here and 20% in the dark scheme. onPrimaryContainer is
 * IOSBlue itself here rather than white.
 */
private val IOSLightColorScheme: ColorScheme = lightColorScheme(
    primary = IOSBlue,
    secondary = IOSGray,
    tertiary = IOSPink,
    background = IOSSystemBackground,
    surface = IOSSystemBackground,
    surfaceVariant = IOSSecondarySystemBackground,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onTertiary = Color.White,
    onBackground = IOSLabel,
    onSurface = IOSLabel,
    primaryContainer = IOSBlue.copy(alpha = 0.1f),
    onPrimaryContainer = IOSBlue,
    onSurfaceVariant = IOSSecondaryLabel,
    outline = IOSGray5,
    outlineVariant = IOSGray6
)

@Composable
fun FileManageTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // Dynamic colors are used only when requested and the device runs API level S or higher.
    // Otherwise darkTheme alone decides: for example, dynamicColor true on an older device in dark
    // mode gives IOSDarkColorScheme.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // LocalContext is read only in this branch, because the dynamic scheme functions build
            // their colors from the Context.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> IOSDarkColorScheme
        else -> IOSLightColorScheme
    }

    // Typography here is the value from Type.kt, so every screen inside content gets those styles
    // unless it overrides them locally.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
