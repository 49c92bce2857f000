/*
 * Shared-preference listener whose kind picks the reaction: kind 0 treats target as a
 * FontViewPreference, and any other kind treats it as a SmartspaceView. Font keys make the
 * preference re-register its listeners. For the smartspace view, the color keys repaint it and the
 * smartspace font key loads that font into its text views. Other keys are ignored, and so is a
 * null key in the smartspace case.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import projekt.launcher.preferences.FontViewPreference;
import projekt.launcher.views.smartspace.SmartspaceView;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Object target;

    public PrefChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        switch (this.kind) {
            case 0:
                FontViewPreference fontViewPreference = (FontViewPreference) this.target;
                Intrinsics.checkNotNullParameter(fontViewPreference, "this$0");
                // Only these five font and text-style keys matter; a null key matches none of
                // them, so the method just returns.
                if (Intrinsics.areEqual((Object) str, (Object) "primary_font_id") || Intrinsics.areEqual((Object) str, (Object) "secondary_font_id") || Intrinsics.areEqual((Object) str, (Object) "smartspace_font_id") || Intrinsics.areEqual((Object) str, (Object) "pref_text_style") || Intrinsics.areEqual((Object) str, (Object) "pref_use_condensed_text")) {
                    fontViewPreference.registerListeners();
                    return;
                }
                return;
            default:
                SmartspaceView smartspaceView = (SmartspaceView) this.target;
                int stateFlags = SmartspaceView.stateFlags;
                Intrinsics.checkNotNullParameter(smartspaceView, "this$0");
                // Guards the hashCode call below against a null key.
                if (str != null) {
                    // The hash switch narrows down the key, and equals then confirms it, because
                    // different strings can share a hash.
                    switch (str.hashCode()) {
                        case -2061362762:
                            if (str.equals("pref_smartspace_color_toggle")) {
                                // Break leaves the switch and reaches updateColors below; both
                                // color keys share this path.
                                break;
                            } else {
                                return;
                            }
                        case -1867762659:
                            if (str.equals("pref_smartspace_color")) {
                                break;
                            } else {
                                return;
                            }
                        case -1024337495:
                            if (str.equals("smartspace_font_id")) {
                                // All five text views get the loaded font, so any new smartspace
                                // text view has to be added to this array too.
                                TextView[] textViewArr = {smartspaceView.titleView, smartspaceView.subtitleView, smartspaceView.detailView, smartspaceView.dateView, smartspaceView.extraView};
                                Context context = smartspaceView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "context");
                                FontManager.loadSmartspaceFont(context, new DispatchingListener(22, textViewArr));
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                    smartspaceView.updateColors();
                    return;
                }
                return;
        }
    }
}
