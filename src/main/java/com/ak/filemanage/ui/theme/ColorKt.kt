package com.ak.filemanage.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * iOS 系统颜色定义
 */

// iOS 系统主色调
val IOSBlue = Color(0xFF007AFF)        // iOS 系统蓝色（主色调）
/**
 * Color takes 0xAARRGGBB. The leading FF makes every color in this file fully opaque.
 */
val IOSRed = Color(0xFFFF3B30)         // iOS 系统红色
val IOSOrange = Color(0xFFFF9500)      // iOS 系统橙色
val IOSYellow = Color(0xFFFFCC00)      // iOS 系统黄色
val IOSGreen = Color(0xFF34C759)       // iOS 系统绿色
val IOSPurple = Color(0xFF5856D6)      // iOS 系统紫色
val IOSPink = Color(0xFFFF2D92)        // iOS 系统粉色
val IOSTeal = Color(0xFF5AC8FA)        // iOS 系统青色
val IOSIndigo = Color(0xFF5856D6)      // iOS 系统靛蓝色（复用紫色）

// iOS 灰色系统
val IOSGray = Color(0xFF8E8E93)        // iOS 系统灰色
val IOSGray2 = Color(0xFFAEAEB2)       // iOS 系统灰色 2
val IOSGray3 = Color(0xFFC7C7CC)       // iOS 系统灰色 3
val IOSGray4 = Color(0xFFD1D1D6)       // iOS 系统灰色 4
val IOSGray5 = Color(0xFFE5E5EA)       // iOS 系统灰色 5
val IOSGray6 = Color(0xFFF2F2F7)       // iOS 系统灰色 6

// iOS 背景色
val IOSSystemBackground = Color(0xFFFFFFFF)        // 系统背景
/**
 * The background levels alternate between white and F2F2F7, which is the same value as IOSGray6.
 */
val IOSSecondarySystemBackground = Color(0xFFF2F2F7) // 次要系统背景
val IOSTertiarySystemBackground = Color(0xFFFFFFFF)  // 第三系统背景
val IOSSystemGroupedBackground = Color(0xFFF2F2F7)  // 分组背景
val IOSSecondarySystemGroupedBackground = Color(0xFFFFFFFF) // 次要分组背景
val IOSTertiarySystemGroupedBackground = Color(0xFFF2F2F7) // 第三分组背景

// iOS 标签颜色
val IOSLabel = Color(0xFF1C1C1E)               // 主要标签
/**
 * The secondary and tertiary labels share one opaque value, so they render identically.
 */
val IOSSecondaryLabel = Color(0xFF3C3C43)      // 次要标签
val IOSTertiaryLabel = Color(0xFF3C3C43)       // 第三标签
val IOSQuaternaryLabel = Color(0xFF2C2C2E)     // 第四标签

// 保持原有命名但映射到 iOS 颜色
val Purple80 = IOSPurple
val PurpleGrey80 = IOSGray2
val Pink80 = IOSPink

/**
 * Purple40 aliases Purple80, so changing IOSPurple changes both.
 */
val Purple40 = Purple80
val PurpleGrey40 = IOSGray
val Pink40 = Pink80
