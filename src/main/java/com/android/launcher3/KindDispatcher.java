/*
 * Bundles several small callbacks in one class, with the int kind set at construction choosing the
 * branch inside each interface method. readFrom parses JSON into crash report thread or build id
 * records, and onPreferenceChange either rejects a change or resets timers or cached typefaces.
 * apply reads one long from a cursor, onApplyWindowInsets pads a view by the system bars, and
 * create builds executor, installations or user-agent components from a container. extract,
 * createState and processRegistrar ignore kind, and each method picks its branch independently, so
 * a kind meaningful in one method falls to the default branch of the others.
 */
package com.android.launcher3;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.JsonReader;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.Preference;

import com.google.android.datatransport.Transformer;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.theming.TypographyFragment;

public final class KindDispatcher implements Transform, OnApplyWindowInsetsListener, Preference.OnPreferenceChangeListener, Transformer, LibraryVersionComponent.VersionExtractor<Context>, ActionListener.Callback, JsonCodecs.Callback, ComponentRegistrarProcessor {
    /**
     * Read by readFrom, onPreferenceChange, apply, onApplyWindowInsets and create, each treating
     * any value it does not list as its default case; e.g. kind 3 parses a build id entry in
     * readFrom and returns null on an empty cursor in apply.
     */
    public final int kind;

    @Override
    public Object readFrom(JsonReader reader) throws IOException {
        // Collects the names of absent required fields, each with a leading space, so it doubles
        // as the suffix of the error message.
        String missing = "";
        // Holds the thread name in kind 7 and the arch in the default branch; both branches test
        // it for null after the loop.
        String text = null;
        switch (this.kind) {
            case 6:
                // Kind 6 reads a single value through JsonCodecs, with no object framing handled
                // here.
                return JsonCodecs.readValue(reader);
            case 7:
                {
                    // Thread entry: name, importance and its list of frames.
                    reader.beginObject();
                    Integer importance = null;
                    List frames = null;
                    // Loops over every key of the object; if a key repeats, the later value
                    // overwrites the earlier one.
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "frames":
                                ArrayList list = new ArrayList<>();
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    list.add(JsonCodecs.readValue(reader));
                                }
                                reader.endArray();
                                // Callers of the resulting list cannot add or remove frames
                                // through it.
                                frames = Collections.unmodifiableList(list);
                                break;
                            case "name":
                                text = reader.nextString();
                                if (text == null) {
                                    throw new NullPointerException("Null name");
                                }
                                break;
                            case "importance":
                                importance = reader.nextInt();
                                break;
                            default:
                                // Unknown keys are skipped, so extra fields in the JSON do not
                                // stop parsing.
                                reader.skipValue();
                                break;
                        }
                    }
                    // Closes the object so the reader is left positioned after it for whoever
                    // reads next.
                    reader.endObject();
                    if (text == null) {
                        missing = " name";
                    }
                    if (importance == null) {
                        missing = missing.concat(" importance");
                    }
                    if (frames == null) {
                        missing = missing.concat(" frames");
                    }
                    // Example: an object holding only frames yields "Missing required properties:
                    // name importance".
                    if (!missing.isEmpty()) {
                        throw new IllegalStateException("Missing required properties:".concat(missing));
                    }
                    // importance cannot be null here, since any absent field already threw above.
                    return CrashlyticsReport.Session.Event.Application.Execution.Thread.builder().setName(text).setImportance(importance.intValue()).setFrames(frames).build();
                }
            default:
                {
                    // Build id entry: arch, library name and build id.
                    reader.beginObject();
                    String libraryName = null;
                    String buildId = null;
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "libraryName":
                                libraryName = reader.nextString();
                                if (libraryName == null) {
                                    throw new NullPointerException("Null libraryName");
                                }
                                break;
                            case "arch":
                                text = reader.nextString();
                                if (text == null) {
                                    throw new NullPointerException("Null arch");
                                }
                                break;
                            case "buildId":
                                buildId = reader.nextString();
                                if (buildId == null) {
                                    throw new NullPointerException("Null buildId");
                                }
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    // Same message build as for threads, with arch listed first: missing arch and
                    // buildId gives "Missing required properties: arch buildId".
                    if (text == null) {
                        missing = " arch";
                    }
                    if (libraryName == null) {
                        missing = missing.concat(" libraryName");
                    }
                    if (buildId == null) {
                        missing = missing.concat(" buildId");
                    }
                    if (!missing.isEmpty()) {
                        throw new IllegalStateException("Missing required properties:".concat(missing));
                    }
                    return CrashlyticsReport.ApplicationExitInfo.BuildIdMappingForArch.builder().setArch(text).setLibraryName(libraryName).setBuildId(buildId).build();
                }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object serializable) {
        switch (this.kind) {
            case 1:
                boolean atLeastApi33 = LauncherUtilsKt.isAtLeastApi33;
                // Returning false tells the preference framework to keep the old value, so kind 1
                // blocks every change.
                return false;
            case 12:
                String[] strArr = InterfaceFragment.fingerprintKeys;
                Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
                // Each timer is cancelled before the map is cleared, because dropping the map
                // entries alone would not stop a running CountDownTimer.
                Iterator it = PreferenceStore.timers.entrySet().iterator();
                while (it.hasNext()) {
                    ((CountDownTimer) ((Map.Entry) it.next()).getValue()).cancel();
                }
                PreferenceStore.timers.clear();
                // Returning true lets the preference store the new value.
                return true;
            default:
                int i = TypographyFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
                // Nulls every cached typeface field so none from before the change stays held.
                FontManager.primaryTypeface = null;
                FontManager.fallbackTypeface = null;
                FontManager.fontCache = null;
                FontManager.secondaryTypeface = null;
                FontManager.smartspaceTypeface = null;
                return true;
        }
    }

    public KindDispatcher(int i) {
        // No range check: any int is accepted, and unlisted values reach each method's default
        // branch.
        this.kind = i;
    }

    // Classifies the device form factor from its system features.
    @Override
    public String extract(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        // Checks run in a fixed order and the first match wins, so a device reporting both
        // television and watch features is labelled tv.
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        // Automotive is only queried from API 23 and embedded only from API 26; older devices skip
        // straight to the empty string.
        if (sdk >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        // An empty string means none of the four features matched, e.g. an ordinary phone.
        return "";
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Kind 2 gives 0L when there is no next row, so it cannot tell an empty cursor from a
            // stored 0; the default branch returns null instead.
            case 2:
                Cursor cursor2 = (Cursor) obj;
                if (!cursor2.moveToNext()) {
                    return 0L;
                }
                // Only the first column of the next row is read; any later rows are left unread.
                return Long.valueOf(cursor2.getLong(0));
            default:
                Cursor cursor = (Cursor) obj;
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            // Kind 10 pads all four sides by exactly the system bar insets.
            case 10:
                WeakReference<ItemInfo> weakReference = ChooseIconActivity.itemInfoRef;
                // 7 is the type mask of the system bars.
                Insets bars2 = windowInsetsCompat.getInsets(7);
                // setPadding replaces the view's current padding, so any padding from layout is
                // overwritten each time insets arrive.
                view.setPadding(bars2.left, bars2.top, bars2.right, bars2.bottom);
                // The insets are returned unchanged rather than consumed, so they pass on as
                // received.
                return windowInsetsCompat;
            default:
                Intrinsics.checkNotNullParameter(view, "v");
                Insets bars = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(bars, "wic.getInsets(WindowInse\u2026Compat.Type.systemBars())");
                // Adds 100 dp of extra bottom room on top of the bar inset; e.g. if dipToPxSystem
                // gives 200 px for 100 dp and the bottom bar is 48 px, the bottom padding is 248
                // px.
                view.setPadding(bars.left, bars.top, bars.right, MathKt.roundToInt(LauncherUtilsKt.dipToPxSystem(100.0f)) + bars.bottom);
                return windowInsetsCompat;
        }
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Kind 0 returns the shared scheduled executor, kind 1 delegates to the installations
        // registrar, and other kinds build a marker set.
        // Each goes through the served registrar's or component's own factory, as the executor
        // field, the registrar's factory and the publisher's constructor are not public.
        switch (this.kind) {
            case 0:
                // The registrar's first component is the background scheduled executor.
                return (ScheduledExecutorService) new ExecutorsRegistrar().getComponents().get(0).getFactory().create(componentContainer);
            case 1:
                // Kind 1 likewise runs the factory of the installations registrar's first
                // component against this container.
                return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(componentContainer);
            default:
                // The marker set is the user-agent publisher over the library versions. Its factory:
                // Lazily creates the shared registry instance.
                // Each call returns a new set over the current markers, but all sets share the
                // single registry.
                return DefaultUserAgentPublisher.component().getFactory().create(componentContainer);
        }
    }

    @Override
    public Object createState(Context context) {
        // Ignores kind; every instance answers with ContextComponent.getInstance for the given
        // context.
        return ContextComponent.getInstance(context);
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Passes the registrar's component list through unchanged, with no filtering or sorting.
        return componentRegistrar.getComponents();
    }
}
