package com.android.launcher3;

import android.content.Intent;

/**
 * A desktop or folder item that opens an intent, with the icon-pack icon it may carry. Stored in
 * the drawer folders and tabs as JSON, so componentName is the flattened name.
 */
public class ShortcutInfo extends ItemInfoWithIcon {
    public Intent intent;
    public String componentName;
    public String iconName;
    public String iconPackPackageName;
    public boolean showMaskIcon;

    @Override
    public Intent getIntent() {
        return intent;
    }
}
