/*
 * Sizes and colors launcher icon views from the device profile, scaled by user preferences. The
 * preference set is chosen by where the item sits: inside a folder, in the container the code
 * treats as hotseat (-101), or on the desktop (-100). getIconTopMargin returns a scaled icon size
 * for a BubbleTextView or FolderIcon and, as a side effect, restyles it through applyIconStyle.
 * applyIconStyle sets icon size, text size, line count and text color per placement, then
 * re-applies the drawable and label visibility; folder icons are styled through their name label.
 * updateIconLines applies the general icon preferences and switches labels between one and two
 * lines, shifting a parent folder icon's top padding and keeping its original value in a view tag
 * so it can be restored. Preferences come from the prefs manager in App.ServiceLocatorKt, and
 * device metrics come from ContextComponent's LauncherAppState.
 */
package com.android.launcher3;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.folder.FolderIcon;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

public final class IconStyler {
    /**
     * Returns a scaled icon size, not a margin. Unsupported views get the default icon size;
     * otherwise the base size for the item's placement is multiplied by the matching scale
     * preference, and the view is restyled through applyIconStyle before returning.
     */
    public static int getIconTopMargin(View view) {
        final ContextComponent component = ContextComponent.getInstance();
        final DeviceProfile deviceProfile = component.launcherAppState.getDeviceProfile();
        final BubbleTextView icon;
        final FolderIcon folderIcon;
        int originalSize = deviceProfile.iconSize;

        // Only bubble text views and folder icons are styled here
        if (view instanceof BubbleTextView) {
            icon = (BubbleTextView) view;
            folderIcon = null;
        } else if (view instanceof FolderIcon) {
            icon = null;
            folderIcon = (FolderIcon) view;
        } else {
            // Any other view keeps the default icon size.
            return originalSize;
        }

        // Without item info there is nothing to size from, so keep the default size.
        if (icon != null && icon.getTag() == null) return originalSize;

        // Folder status comes from whether the item info is a DrawerFolderInfo, so a
        // BubbleTextView whose tag has that type counts as a folder too.
        final boolean isFolder = icon != null ?
                icon.getTag() instanceof DrawerFolderInfo :
                folderIcon.folderInfo instanceof DrawerFolderInfo;

        final ItemInfo info;
        if (icon != null) {
            // Any non-null tag is required to be an ItemInfo here; a tag of another type throws
            // ClassCastException.
            info = (ItemInfo) icon.getTag();
        } else {
            info = folderIcon.folderInfo;
        }

        // Drawer folders start from iconSize even in the hotseat; other hotseat items start from
        // dockIconSize and everything else keeps iconSize.
        if (isFolder) {
            originalSize = deviceProfile.iconSize;
        } else if (info.container == -101) {
            originalSize = deviceProfile.dockIconSize;
        }

        LauncherPrefs launcherPrefs = App.ServiceLocatorKt.getPrefsManager();
        // Placement is checked before folder status, so a drawer folder in the hotseat uses the
        // dock scale, and a non-folder item in any other container keeps the unscaled size.
        // Example: dockIconSize 56 with dock scale 1.2 gives (int) 67.2 = 67.
        final boolean isInHotseat = info.container == -101;
        final boolean isOnDesktop = info.container == -100;
        int adjustedSize = originalSize;
        if (isInHotseat) {
            adjustedSize = (int) (originalSize * launcherPrefs.getDockIconScale());
        } else if (isOnDesktop) {
            adjustedSize = (int) (originalSize * launcherPrefs.getWorkspaceIconScale());
        } else if (isFolder) {
            adjustedSize = (int) (originalSize * launcherPrefs.getIconScale());
        }

        // Styling runs with text color loading on whenever this method gets past its early
        // returns.
        applyIconStyle(icon == null ? folderIcon : icon, true);
        return adjustedSize;
    }

    /**
     * Restyles a BubbleTextView that carries ItemInfo, or a FolderIcon through its name label. Any
     * other view, or a missing app state or device profile, makes it return without changes;
     * loadTextColor decides whether text colors are reset from preferences.
     */
    public static void applyIconStyle(View view, boolean loadTextColor) {
        LauncherPrefs launcherPrefs = App.ServiceLocatorKt.getPrefsManager();
        LauncherAppState launcherAppState =
            ContextComponent.getInstance().launcherAppState;
        if (launcherAppState == null || launcherAppState.getDeviceProfile() == null) return;

        DeviceProfile deviceProfile = launcherAppState.getDeviceProfile();

        // Variables created as they are used more than once
        final BubbleTextView icon;
        final ItemInfo info;

        // Folder icons are styled through their label view and folder info
        if (view instanceof FolderIcon) {
            FolderIcon folderIcon = (FolderIcon) view;
            icon = folderIcon.mFolderName;
            FolderInfo folderInfo = folderIcon.folderInfo;
            info = folderInfo;
            // Keeps the folder's own label visibility in step with its name label before sizing.
            folderIcon.setLabelVisible(icon.isLabelVisible());

            // Masked folders get a masked label and a refreshed mask, and skip the margin
            // adjustment below.
            if (folderInfo.isMask) {
                icon.setMasked(true, true);
                folderIcon.refreshMask();
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
            if (!folderInfo.isMask) {
                float scale = 1f;
                // The dock scale affects the margin only when the custom dock option is on;
                // otherwise hotseat folders use 1. Example: workspaceIconSize 48, scale 1.25 and
                // iconTopOffset 8 give a top margin of 68.
                boolean inHotseat = info != null && info.container == -101;
                if (inHotseat) {
                    scale = launcherPrefs.shouldUseCustomDockIconTextColor()
                            ? launcherPrefs.getDockIconScale()
                            : 1.0f;
                } else if (launcherPrefs.shouldUseCustomWorkspaceIconTextColor()) {
                    scale = launcherPrefs.getWorkspaceIconScale();
                }

                // Drawer folders keep their top margin
                if (!(info instanceof DrawerFolderInfo)) {
                    params.topMargin = (int) (deviceProfile.workspaceIconSize * scale + deviceProfile.iconTopOffset);
                }
                // Layout params are reassigned even for drawer folders whose margin was left
                // unchanged.
                icon.setLayoutParams(params);
            }
        } else if (view instanceof BubbleTextView && view.getTag() instanceof ItemInfo) {
            icon = (BubbleTextView) view;
            info = (ItemInfo) icon.getTag();
        } else return;

        // For a folder icon these flags come from its name label and folder info, so the branches
        // below size the label.
        final boolean inFolder = icon.inFolder;
        final boolean isInHotseat = info != null && info.container == -101;
        final boolean isOnDesktop = info != null && info.container == -100;

        if (inFolder) {
            // Items inside a folder use the folder sizes; this branch is checked first, so the
            // container does not matter for them.
            final int iconSize = (int) (deviceProfile.folderIconSize * launcherPrefs.getFolderIconScale());

            final int textSize = (int) (deviceProfile.folderTextSize * launcherPrefs.getFolderIconTextScale());


            // Multiple lines need both the custom folder tweaks option and its own pref; either
            // one off gives a single line.
            final boolean multilineLabels = launcherPrefs.shouldUseCustomFolderTweaks()
                ? launcherPrefs.prefs.getBoolean("pref_enable_icon_multiple_lines_folder", false)
                : false;

            icon.setSingleLine(!multilineLabels);
            icon.setMaxLines(multilineLabels ? 2 : 1);
            icon.setIconSize(iconSize);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (loadTextColor) {

                boolean loadColor = launcherPrefs.shouldUseCustomFolderTweaks()
                    ? launcherPrefs.prefs.getBoolean("pref_custom_folder_icon_text_color_toggle", false)
                    : false;
                // -1 means no custom color, so the theme's primary text color is used when the
                // toggle is off or the stored value is -1.
                final int textColor = loadColor
                    ? launcherPrefs.prefs.getInt("pref_custom_folder_icon_text_color", -1)
                    : -1;

                icon.setTextColor(textColor != -1 ? textColor
                    : ThemeUtils.resolveAttrColor(android.R.attr.textColorPrimary, icon.getContext()));
            }
        } else if (isInHotseat) {
            // Example: dockIconSize 56 with dock scale 1.5 gives 84 px; every size here is
            // truncated toward zero by the int casts.
            final float scale = launcherPrefs.getDockIconScale();
            int originalIconSize = deviceProfile.dockIconSize;

            final int iconSize = (int) (originalIconSize * scale);

            final float textScale = launcherPrefs.getDockIconTextScale();
            final int textSize = (int) (deviceProfile.dockTextSize * textScale);

            // Apply the scaled icon and text size
            icon.setIconSize(iconSize);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (loadTextColor) {
                boolean loadColor = launcherPrefs.shouldUseCustomDockIconTextColor()
                    ? launcherPrefs.prefs.getBoolean("pref_custom_dock_icon_text_color_toggle", false)
                    : false;
                int textColor = loadColor
                    ? launcherPrefs.prefs.getInt("pref_custom_dock_icon_text_color", -1)
                    : -1;
                // Dock and desktop labels fall back to the theme's workspace text color rather
                // than the primary text color used in folders.
                icon.setTextColor(textColor != -1 ? textColor
                    : ThemeUtils.resolveAttrColor(R.attr.workspaceTextColor, icon.getContext()));
            }
        } else if (isOnDesktop) {
            float textScale = 1f;
            final float iconScale = launcherPrefs.getWorkspaceIconScale();
            final int iconSize = (int) (deviceProfile.workspaceIconSize * iconScale);
            if (launcherPrefs.shouldUseCustomWorkspaceIconTextColor()) {
                // The text scale pref is a percentage (default 100), clamped to the iconography
                // min and max, then divided by 100. Example: 130 within bounds gives 1.3, so an
                // icon.textScale of 40 yields 52 px.
                int unscaledTextScale = launcherPrefs.prefs.getInt("pref_custom_workspace_icon_text_scale", 100);
                textScale = LauncherUtilsKt.clampInt(unscaledTextScale, launcherPrefs.getIconographySizeMin(), launcherPrefs.getIconographySizeMax()) / 100f;
            }

            // Desktop text size is based on the view's own textScale field, not a device profile
            // text size; with the custom option off the factor stays 1.
            final int textSize = (int) (icon.textScale * textScale);

            icon.setIconSize(iconSize);

            final boolean multilineLabels = launcherPrefs.shouldUseCustomWorkspaceIconTextColor()
                ? launcherPrefs.prefs.getBoolean("pref_enable_icon_multiple_lines_workspace", false)
                : false;

            icon.setSingleLine(!multilineLabels);
            icon.setMaxLines(multilineLabels ? 2 : 1);

            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (loadTextColor) {
                boolean loadColor = launcherPrefs.shouldUseCustomWorkspaceIconTextColor()
                    ? launcherPrefs.prefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false)
                    : false;
                int textColor = loadColor
                    ? launcherPrefs.prefs.getInt("pref_custom_workspace_icon_text_color", -1)
                    : -1;
                icon.setTextColor(textColor != -1 ? textColor
                    : ThemeUtils.resolveAttrColor(R.attr.workspaceTextColor, icon.getContext()));
            }
        }

        // Reapply the current icon drawable
        if (icon.icon != null) {
            icon.applyIcon(icon.icon);
        }
        // Runs for every styled view, including items whose container matched none of the branches
        // above and so kept their sizes and colors.
        icon.setLabelVisible(icon.isLabelVisible(), true);
    }

    /**
     * Applies the general icon preferences (size, text color, text size, label visibility) only
     * when the custom icon text option is on. It then sets one or two label lines, and with that
     * option off the multiline pref is not read, so labels are forced to one line.
     */
    public static void updateIconLines(BubbleTextView icon) {
        LauncherPrefs launcherPrefs = App.ServiceLocatorKt.getPrefsManager();
        if (launcherPrefs.shouldUseCustomIconTextColor()) {
            // The size is -1 when there is no LauncherAppState, and -1 means the icon size is left
            // alone.
            final int iconSize = (ContextComponent.getInstance().launcherAppState != null
                ? (int) (ContextComponent.getInstance().launcherAppState.getDeviceProfile().iconSize *
                App.ServiceLocatorKt.getPrefsManager().getIconScale())
                : -1);

            // Labels whose parent is a FolderIcon keep their icon size here.
            if (iconSize != -1 && !(icon.getParent() instanceof FolderIcon)) {
                icon.setIconSize(iconSize);
            }

            boolean loadColor = launcherPrefs.shouldUseCustomIconTextColor()
                ? launcherPrefs.prefs.getBoolean("pref_custom_icon_text_color_toggle", false)
                : false;
            final int textColor = loadColor
                ? launcherPrefs.prefs.getInt("pref_custom_icon_text_color", -1)
                : -1;

            icon.setTextColor(textColor != -1 ? textColor
                : ThemeUtils.resolveAttrColor(android.R.attr.textColorPrimary, icon.getContext()));

            // Text size is the view's textScale times the icon text scale pref, truncated to whole
            // pixels.
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (launcherPrefs.getIconTextScale() * icon.textScale));

            // Labels stay visible when the pref is absent.
            boolean loadVisible = launcherPrefs.shouldUseCustomIconTextColor()
                ? launcherPrefs.prefs.getBoolean("pref_enable_app_drawer_label_label", true)
                : true;

            icon.setLabelVisible(loadVisible,true);
        }

        boolean multilineLabels = launcherPrefs.shouldUseCustomIconTextColor()
            ? launcherPrefs.prefs.getBoolean("pref_enable_icon_multiple_lines", false)
            : false;

        // Two lines are used unless the label is wider than the cell
        int shouldMeasure = 1;
        if (multilineLabels) {
            ContextComponent component = ContextComponent.getInstance();
            int desiredHeightPX;
            // Without app state the width check is skipped and desiredHeightPX is 0, so the label
            // goes to two lines without extra folder padding.
            if (component != null && component.launcherAppState != null) {
                DeviceProfile deviceProfile =
                    ContextComponent.getInstance().launcherAppState.getDeviceProfile();

                int cellWidth = deviceProfile.cellWidth;
                int paddingMetricWidth = LauncherUtilsKt.measureTextHeight(deviceProfile.iconPadding * 2.0f);
                int mockTextWidth = deviceProfile.sidePadding * 2;
                desiredHeightPX = LauncherUtilsKt.measureTextHeight(deviceProfile.iconPadding);

                // Example: textWidth 150 plus padding metric 10 plus side padding 16 gives 176.
                // That is over a cellWidth of 160, so no line or padding change is made and the
                // label keeps its current settings.
                int totalWidthNeeded = icon.textWidth + paddingMetricWidth + mockTextWidth;
                if (totalWidthNeeded > cellWidth) {
                    shouldMeasure = 0;
                }
            } else {
                desiredHeightPX = 0;
            }

            if (shouldMeasure != 0) {
                icon.setSingleLine(false);
                icon.setLines(2);

                // Adjust folder layout (if applicable)
                if (icon.getParent() instanceof FolderIcon) {
                    FolderIcon folderIcon = (FolderIcon) icon.getParent();

                    // Store original padding (only once)
                    if (folderIcon.getTag(R.id.folder_icon_name) == null) {
                        // Because the first padding is kept in the tag, repeated calls add
                        // desiredHeightPX to that value instead of stacking. Example: original 12
                        // and desiredHeightPX 20 give 32 on every call.
                        folderIcon.setTag(R.id.folder_icon_name, folderIcon.getPaddingTop());
                    }
                    int originalTop = (Integer) folderIcon.getTag(R.id.folder_icon_name);

                    // Only modify the top padding
                    int newTopPadding = originalTop + desiredHeightPX;
                    folderIcon.setPadding(
                        folderIcon.getPaddingLeft(),
                        newTopPadding,
                        folderIcon.getPaddingRight(),
                        folderIcon.getPaddingBottom()
                    );
                }
            }
        } else {
            // Turning multiline off forces one line and, for folder labels, restores the stored
            // top padding; the tag is kept, so a later multiline call still starts from the
            // original.
            icon.setSingleLine(true);
            icon.setLines(1);
            if (icon.getParent() instanceof FolderIcon) {
                FolderIcon folderIcon = (FolderIcon) icon.getParent();

                // Restore the stored top padding
                Object storedTag = folderIcon.getTag(R.id.folder_icon_name);
                if (storedTag != null) {
                    folderIcon.setPadding(
                        folderIcon.getPaddingLeft(),
                        (int) storedTag, // Restore only the top padding
                        folderIcon.getPaddingRight(),
                        folderIcon.getPaddingBottom()
                    );
                }
            }
        }

        if (icon.icon != null) {
            // Re-applies the current drawable after the size and line changes above.
            icon.applyIcon(icon.icon);
        }
    }
}
