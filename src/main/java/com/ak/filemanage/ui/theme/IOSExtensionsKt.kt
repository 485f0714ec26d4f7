/*
 * Shared spring specs, color aliases over the theme palette, and Modifier extensions for rounded,
 * filled, shadowed or ripple-free clickable styling. Each styling chain clips before it draws the
 * background, so the fill follows the rounded corners. Only iosClickable is composable, because it
 * remembers its interaction source.
 */
package com.ak.filemanage.ui.theme

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * iOS 风格的动画配置
 */
val IOSSpringSpec: SpringSpec<Float> = spring(
    dampingRatio = Spring.DampingRatioMediumBouncy,
    stiffness = Spring.StiffnessLow
)

/**
 * Stiffer and less bouncy than IOSSpringSpec, so animations settle sooner.
 */
val IOSFastSpringSpec: SpringSpec<Float> = spring(
    dampingRatio = Spring.DampingRatioLowBouncy,
    stiffness = Spring.StiffnessMedium
)

/**
 * No bounce, so the value reaches its target without overshooting.
 */
val IOSSmoothSpringSpec: SpringSpec<Float> = spring(
    dampingRatio = Spring.DampingRatioNoBouncy,
    stiffness = Spring.StiffnessMediumLow
)

/**
 * iOS 风格的组件颜色
 */
// 分割线颜色
val IOSSeparatorColor = IOSGray5

// 分组背景色
val IOSGroupedBackgroundColor = IOSSystemGroupedBackground

// 系统背景色
val IOSSystemBackgroundColor = IOSSystemBackground

// 次要系统背景色
val IOSSecondarySystemBackgroundColor = IOSSecondarySystemBackground

/**
 * iOS 风格的 Modifier 扩展
 */
fun Modifier.iosCard(): Modifier = this
    .shadow(
        elevation = 1.dp,
        shape = RoundedCornerShape(16.dp),
        clip = false
    )
    .clip(RoundedCornerShape(16.dp))
    .background(
        color = IOSSystemBackground
    )

/**
 * Like iosCard, but with 12 dp corners and no shadow.
 */
fun Modifier.iosListItem(): Modifier = this
    .clip(RoundedCornerShape(12.dp))
    .background(
        color = IOSSystemBackground
    )

/**
 * cornerRadius is taken in whole dp, so the default 12 becomes 12.dp, and the default fill is
 * IOSBlue.
 */
fun Modifier.iosButton(
    backgroundColor: Color = IOSBlue,
    cornerRadius: Int = 12
): Modifier = this
    .clip(RoundedCornerShape(cornerRadius.dp))
    .background(
        color = backgroundColor
    )

@Composable
fun Modifier.iosClickable(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier {
    // remember keeps one interaction source across recompositions of the caller.
    val interactionSource = remember { MutableInteractionSource() }
    // indication = null removes the press ripple, so a tap shows no visual feedback.
    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}
