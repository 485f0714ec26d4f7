/*
 * Bundles several screen callbacks into one Function0 class, where variant decides how the four
 * stored objects are cast and used. The first two constructors fix variant to 0 or 1, either to
 * open a file item with a context or to request storage permissions through a result launcher. The
 * third constructor takes variant explicitly and serves the create-file dialog: 2 confirms the
 * dialog and any other value applies a picked file type. Each branch casts the stored objects back
 * to the types its constructor stored, so pairing the third constructor with the wrong variant
 * throws ClassCastException at the first mismatched cast.
 */
package com.ak.filemanage.ui.screen;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.ak.filemanage.model.FileItem;
import com.google.accompanist.permissions.MultiplePermissionsState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * Zero-argument callbacks of the file manager screen and its create-file dialog.
 * The meaning of the stored values depends on {@code variant}.
 */
final class FileScreenAction implements Function0 {
    public final int variant;
    public final Object target;
    public final Object subject;
    public final MutableState state;
    public final Object extra;

    public FileScreenAction(Context context, FileItem item, MutableState state, MutableState otherState) {
        variant = 0;
        this.target = context;
        this.subject = item;
        this.state = state;
        extra = otherState;
    }

    public FileScreenAction(MultiplePermissionsState permissions, androidx.activity.result.ActivityResultLauncher resultLauncher, MutableState state, Context context) {
        variant = 1;
        this.subject = permissions;
        extra = resultLauncher;
        this.state = state;
        this.target = context;
    }

    /**
     * extraState goes into extra and subjectState into subject, and their roles shift by variant.
     * Variant 2 reads state as the name, extra as the folder flag and subject as the file type.
     * Variant 3 reads state as the file type, extra as the dropdown state and subject as the name.
     */
    public FileScreenAction(Object target, MutableState state, MutableState extraState, MutableState subjectState, int variant) {
        this.variant = variant;
        this.target = target;
        this.state = state;
        extra = extraState;
        subject = subjectState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    Context context = (Context) this.target;
                    FileItem item = (FileItem) this.subject;
                    MutableState otherState = (MutableState) extra;
                    return FileManagerScreenKt.openFileItem(context, item, this.state, otherState);
                }
            case 1:
                {
                    MultiplePermissionsState permissions = (MultiplePermissionsState) this.subject;
                    androidx.activity.result.ActivityResultLauncher resultLauncher = (androidx.activity.result.ActivityResultLauncher) extra;
                    Context context = (Context) this.target;
                    return FileManagerScreenKt.requestStoragePermissions(permissions, resultLauncher, this.state, context);
                }
            case 2:
                {
                    // Confirm in the create-file dialog: builds the final name and reports it
                    Function3 onCreate = (Function3) this.target;
                    MutableState isFolderState = (MutableState) extra;
                    MutableState fileTypeState = (MutableState) this.subject;
                    MutableState nameState = this.state;
                    // A blank name, such as "" or "   ", makes confirm do nothing, so onCreate is
                    // not called.
                    if (!StringsKt.isBlank(FileManagerScreenKt.createDialogFileName(nameState))) {
                        String name;
                        // Both branches trim first, so "  notes " becomes "notes" before the
                        // extension check.
                        if (FileManagerScreenKt.createDialogIsFolder(isFolderState)) {
                            name = StringsKt.trim(FileManagerScreenKt.createDialogFileName(nameState)).toString();
                        } else {
                            name = StringsKt.trim(FileManagerScreenKt.createDialogFileName(nameState)).toString();
                            // When the name holds no ".", the selected type's extension
                            // is appended. For example, "notes" with extension "txt" becomes
                            // "notes.txt". Folder names never get an extension.
                            if (!StringsKt.contains(name, ".", false)) {
                                name = name + "." + FileManagerScreenKt.createDialogFileType(fileTypeState).getExtension();
                            }
                        }
                        // Folders report an empty MIME type. Files report the selected type's MIME
                        // type, even when the typed name kept its own extension.
                        String mimeType = FileManagerScreenKt.createDialogIsFolder(isFolderState) ? ""
                                : FileManagerScreenKt.createDialogFileType(fileTypeState).getMimeType();
                        onCreate.invoke(name, FileManagerScreenKt.createDialogIsFolder(isFolderState), mimeType);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // A file type was picked from the dropdown
                    CreateFileType fileType = (CreateFileType) this.target;
                    MutableState dropdownState = (MutableState) extra;
                    MutableState nameState = (MutableState) this.subject;
                    // The new type is stored and the dropdown closed before the name check, so
                    // both happen even when the name is left unchanged.
                    FileManagerScreenKt.createDialogFileType(this.state, fileType);
                    FileManagerScreenKt.createDialogDropdown(dropdownState, false);
                    // For example, "notes" with a newly picked type whose extension is "md"
                    // becomes "notes.md". From then on the name contains a ".", so a later pick
                    // leaves it as it is.
                    if (!StringsKt.isBlank(FileManagerScreenKt.createDialogFileName(nameState))
                            && !StringsKt.contains(FileManagerScreenKt.createDialogFileName(nameState), ".", false)) {
                        // The name becomes the current name up to its last "." (all of it, as it
                        // has none), then ".", then the new extension. It is rewritten only when it
                        // is not blank and has no ".".
                        FileManagerScreenKt.createDialogFileName(nameState,
                                StringsKt.substringBeforeLast(FileManagerScreenKt.createDialogFileName(nameState), ".", FileManagerScreenKt.createDialogFileName(nameState)) + "." + fileType.getExtension());
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
