/*
 * Sets the content MIME types an editor accepts on its EditorInfo.
 */
package com.android.launcher3;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoHelper {

    public static void setContentMimeTypes(EditorInfo editor, String[] value) {
        editor.contentMimeTypes = value;
    }

}
