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

// The viewers' Java bodies call these Compose functions by their compiled names, which hold a '-'
// that javac can't call (Dp.constructor-impl, size-3ABfNKs, ...). Each name here is that compiled
// name with '_', taking the same arguments and doing the same call.

@JvmName("constructor_impl")
fun viewerDp(value: Float): Dp = Dp(value)

@JvmName("size_3ABfNKs")
fun Modifier.viewerSize(size: Dp): Modifier = size(size)

@JvmName("RoundedCornerShape_0680j_4")
fun viewerRoundedCornerShape(size: Dp): RoundedCornerShape = RoundedCornerShape(size)

@OptIn(ExperimentalMaterial3Api::class)
@JvmName("TopAppBar_GHTll3U")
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

@OptIn(ExperimentalMaterial3Api::class)
@JvmName("topAppBarColors_zjMxDiM")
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
