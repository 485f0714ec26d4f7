/*
 * Lays out the text editor body from TextEditorUiState: a centred spinner while loading, otherwise
 * a full-size text field that feeds edits to the view model, plus snackbars for an error or a
 * successful save. Each branch reads uiState.value, so the screen recomposes on every new state.
 */
package com.ak.filemanage.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ak.filemanage.R
import com.ak.filemanage.viewmodel.TextEditorUiState
import com.ak.filemanage.viewmodel.TextEditorViewModel

@Composable
fun TextEditorScreenContent(
    viewModel: TextEditorViewModel,
    uiState: State<TextEditorUiState>,
    paddingValues: PaddingValues
) {
    // Scaffold padding is applied once here, so the spinner, the editor and both snackbars all sit
    // inside the insets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // While loading, the editor is not composed at all, so nothing can be typed until
        // isLoading turns false.
        if (uiState.value.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The field is driven by state: it shows the uiState content and passes each
                // change to updateContent, so typed text appears only after the view model updates
                // that content.
                TextField(
                    value = uiState.value.content,
                    onValueChange = viewModel::updateContent,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(6.dp)),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = Color(0xFF1C1C1E),
                        fontSize = 13.sp,
                        lineHeight = 18.sp
                    ),
                    placeholder = {
                        TextEditorPlaceholder()
                    },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color(0xFFF2F2F7),
                        unfocusedContainerColor = Color(0xFFF2F2F7),
                        disabledContainerColor = Color(0xFFF2F2F7),
                        errorContainerColor = Color(0xFFF2F2F7),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent
                    )
                )
            }
        }

        // A non-null errorMessage shows a snackbar, and its close button's handler is a
        // TextEditorAction built from the view model.
        uiState.value.errorMessage?.let { errorMessage ->
            Snackbar(
                modifier = Modifier.align(Alignment.BottomCenter),
                action = { TextButton(onClick = TextEditorAction(viewModel, 2) as () -> Unit) { Text("关闭") } },
                content = { Text(errorMessage) }
            )
        }

        if (uiState.value.saveSuccess) {
            // Keyed on Unit, the effect runs ClearSaveSuccessCoroutine once each time this branch
            // enters composition, not on every recomposition.
            LaunchedEffect(Unit) {
                ClearSaveSuccessCoroutine(viewModel)
            }
            // Both snackbars are aligned bottom centre in the same Box, so if both show, this one
            // is drawn over the error one.
            Snackbar(
                modifier = Modifier.align(Alignment.BottomCenter),
                content = {
                    Text(stringResource(R.string.file_saved_successfully))
                }
            )
        }
    }
}
