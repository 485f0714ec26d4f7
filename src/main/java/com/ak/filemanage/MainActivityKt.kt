/*
 * Builds the app's navigation graph, a NavHost that starts on the file manager screen. That screen
 * opens the network share screen, or one of three viewer screens by pushing a route that carries
 * the chosen file's path as a single encoded argument. Each viewer route reads the path back from
 * its back stack entry. Every screen apart from the start one gets an onBack that pops the back
 * stack. The @file:JvmName annotation gives these top-level functions the JVM class name
 * MainActivityKt instead of the default MainActivityKtKt derived from this file name.
 */
@file:JvmName("MainActivityKt")

package com.ak.filemanage

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ak.filemanage.ui.screen.DocumentViewerComposable
import com.ak.filemanage.ui.screen.FileManagerComposable
import com.ak.filemanage.ui.screen.ImageViewerComposable
import com.ak.filemanage.ui.screen.NetworkShareComposable
import com.ak.filemanage.ui.screen.TextEditorComposable
import com.ak.filemanage.ui.theme.FileManageTheme
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@Composable
fun FileManagerApp(modifier: Modifier = Modifier) {
    // rememberNavController keeps the same controller across recompositions, so the back stack
    // survives them, and all screens share this one instance.
    val navController = rememberNavController()
    
    // startDestination must equal one of the route strings declared below; here it is the route
    // without arguments.
    NavHost(
        navController = navController,
        startDestination = "file_manager",
        modifier = modifier
    ) {
        // The open callbacks URL-encode the path so its slashes stay inside one segment. URLEncoder
        // turns a space into "+", which the back stack entry would hand on as it is, so "+" is
        // written as "%20": "/sdcard/a b.txt" becomes "%2Fsdcard%2Fa%20b.txt".
        composable("file_manager") {
            // The three open callbacks differ only in the route prefix. Each prefix needs a
            // matching composable route with a {filePath} placeholder below, because navigate
            // throws for a route the graph does not contain.
            FileManagerComposable(
                navController = navController,
                onNavigateToNetworkShare = {
                    navController.navigate("network_share")
                },
                // 文件路径经 URL 编码后作为路由参数
                onOpenImage = { filePath: String ->
                    navController.navigate(
                        "image_viewer/" + URLEncoder.encode(filePath, StandardCharsets.UTF_8.toString()).replace("+", "%20")
                    )
                },
                onOpenTextFile = { filePath: String ->
                    navController.navigate(
                        "text_editor/" + URLEncoder.encode(filePath, StandardCharsets.UTF_8.toString()).replace("+", "%20")
                    )
                },
                onOpenDocument = { filePath: String ->
                    navController.navigate(
                        "document_viewer/" + URLEncoder.encode(filePath, StandardCharsets.UTF_8.toString()).replace("+", "%20")
                    )
                }
            )
        }

        // This route carries no argument and is reached only through onNavigateToNetworkShare.
        composable("network_share") {
            NetworkShareComposable(
                navController = navController,
                onBack = { navController.popBackStack() }
            )
        }

        // The bundle holds the path with its percent escapes undone, so "%2Fsdcard%2Fa%20b.txt"
        // comes back as "/sdcard/a b.txt". If the argument is missing, return@composable leaves
        // the destination with no content rather than throwing.
        composable("image_viewer/{filePath}") { backStackEntry ->
            val filePath = backStackEntry.arguments?.getString("filePath") ?: return@composable
            ImageViewerComposable(
                navController = navController,
                filePath = filePath,
                onBack = { navController.popBackStack() }
            )
        }

        // Reads the path the same way as the image viewer route and gives the decoded path to the
        // text editor.
        composable("text_editor/{filePath}") { backStackEntry ->
            val filePath = backStackEntry.arguments?.getString("filePath") ?: return@composable
            TextEditorComposable(
                navController = navController,
                filePath = filePath,
                onBack = { navController.popBackStack() }
            )
        }

        // Reads the path the same way as the image viewer route and gives the decoded path to the
        // document viewer.
        composable("document_viewer/{filePath}") { backStackEntry ->
            val filePath = backStackEntry.arguments?.getString("filePath") ?: return@composable
            DocumentViewerComposable(
                navController = navController,
                filePath = filePath,
                onBack = { navController.popBackStack() }
            )
        }
    }
}

/**
 * The preview builds a real NavHost, so it shows whatever FileManagerComposable renders on the
 * start route.
 */
@Preview(showBackground = true)
@Composable
fun FileManagerPreview() {
    FileManageTheme {
        FileManagerApp()
    }
}
