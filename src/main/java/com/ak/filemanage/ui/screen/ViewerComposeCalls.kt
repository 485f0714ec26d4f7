/*
 * Kotlin functions that Java viewer code calls instead of the Compose ones. Each forwards its
 * arguments unchanged and in the same order, and the file-level name makes ViewerComposeCalls the
 * Java class that holds them as static methods.
 */
@file:JvmName("ViewerComposeCalls")

package com.ak.filemanage.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// The viewers' Java bodies call these in place of Compose's functions, whose compiled names hold a
// '-' that javac can't call (Dp.constructor-impl, size-3ABfNKs, ...). Each takes the same arguments
// and does the same call; @JvmName keeps the value-class mangling off the name.

@JvmName("viewerDp")
fun viewerDp(value: Float): Dp = Dp(value)

/**
 * As an extension, the receiver Modifier becomes the first parameter on the Java side, so Java
 * passes the modifier and then the Dp.
 */
@JvmName("viewerSize")
fun Modifier.viewerSize(size: Dp): Modifier = size(size)

/**
 * One Dp radius applies to all four corners.
 */
@JvmName("viewerRoundedCornerShape")
fun viewerRoundedCornerShape(size: Dp): RoundedCornerShape = RoundedCornerShape(size)

/**
 * Arguments go to TopAppBar by position, so this order must match its parameter order. title and
 * navigationIcon share a type, so swapping them would still compile and put the title in the icon
 * slot.
 */
@OptIn(ExperimentalMaterial3Api::class)
@JvmName("ViewerTopAppBar")
@Composable
fun ViewerTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    expandedHeight: Dp = TopAppBarDefaults.TopAppBarExpandedHeight,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null
) = TopAppBar(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, scrollBehavior)

/**
 * All five parameters are Color, so a reordering here or in the forwarded call compiles silently;
 * they are passed as topAppBarColors' first five arguments.
 */
@OptIn(ExperimentalMaterial3Api::class)
@JvmName("viewerTopAppBarColors")
@Composable
fun viewerTopAppBarColors(
    containerColor: Color = Color.Unspecified,
    scrolledContainerColor: Color = Color.Unspecified,
    navigationIconContentColor: Color = Color.Unspecified,
    titleContentColor: Color = Color.Unspecified,
    actionIconContentColor: Color = Color.Unspecified
): TopAppBarColors = TopAppBarDefaults.topAppBarColors(
    containerColor, scrolledContainerColor, navigationIconContentColor, titleContentColor, actionIconContentColor
)
