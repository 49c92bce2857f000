/*
 * Tells accessibility services that a view is labelled by the owner's EditText. The field is read
 * each time node info is built. The superclass fills in the defaults first.
 */
package com.android.launcher3;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabelAccessibilityDelegate extends View.AccessibilityDelegate {
    public final LabelHolder owner;

    public LabelAccessibilityDelegate(LabelHolder labelHolder) {
        this.owner = labelHolder;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        EditText editText = this.owner.state.editText;
        // Without an EditText the node keeps only what the superclass set.
        if (editText != null) {
            accessibilityNodeInfo.setLabeledBy(editText);
        }
    }
}
