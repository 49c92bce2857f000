package projekt.launcher.views.smartspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.ClickDispatcher;
import com.android.launcher3.DispatchingListener;
import com.android.launcher3.FontManager;
import com.android.launcher3.PrefChangeListener;

import java.util.Date;

import projekt.launcher.App;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

/** The "at a glance" widget above the workspace; it finds the device location to show the local weather. */
public class SmartspaceView extends FrameLayout {
    /** The card shown first: the date and weather. */
    public static final int DEFAULT_CARD = 0;
    public final FusedLocationProviderClient locationClient;
    // Looks up the weather for a location; null until the weather source is set up.
    public LocationHandler locationHandler;
    // Runs once the weather for a new location has been loaded.
    public Runnable locationCallback;
    // While set, taps on the widget do not open the calendar.
    public boolean ignoreClicks;
    // Flags of the shown cards, shared by every smartspace view.
    public static int stateFlags;
    // A settings preview shows the content whatever the desktop switch says.
    public boolean isPreview;
    public boolean animated;
    // The time line, the date line, then the weather, event and extra lines (gone while empty).
    public final TextView titleView;
    public final TextView dateView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView extraView;
    // The weather views that a loaded temperature fills: this widget lays out one line of weather
    // (the subtitle line, no icon or placeholder of its own), never the double-line set.
    public boolean isDoubleLine;
    public View doubleLinePlaceholder;
    public View doubleLineWeather;
    public TextView doubleLineTemperature;
    public ImageView doubleLineWeatherIcon;
    public View singleLinePlaceholder;
    public final View singleLineWeather;
    public final TextView singleLineTemperature;
    public ImageView singleLineWeatherIcon;
    // A tap on the weather does what a tap on the widget does.
    public final View.OnClickListener weatherClickListener;
    private final PrefChangeListener prefListener = new PrefChangeListener(1, this);

    public SmartspaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        titleView = addLine(lines, 28);
        dateView = addLine(lines, 16);
        subtitleView = addLine(lines, 14);
        detailView = addLine(lines, 14);
        extraView = addLine(lines, 14);
        addView(lines, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER_HORIZONTAL));
        singleLineWeather = subtitleView;
        singleLineTemperature = subtitleView;
        // A tap opens the calendar app chosen in the preferences.
        weatherClickListener = new ClickDispatcher(this, 4, context);
        setOnClickListener(weatherClickListener);
    }

    private static TextView addLine(LinearLayout lines, float sizeSp) {
        TextView line = new TextView(lines.getContext());
        line.setTextSize(sizeSp);
        line.setVisibility(GONE);
        lines.addView(line);
        return line;
    }

    /** Shows the time and the date as the smartspace preferences choose; on the desktop only while switched on. */
    public void reloadData() {
        SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
        if (!isPreview) {
            setVisibility(prefs.getBoolean("pref_smartspace", false) ? VISIBLE : GONE);
        }
        Date now = new Date();
        showLine(titleView, prefs.getBoolean("pref_smartspace_show_time", false),
                DateFormat.getTimeFormat(getContext()).format(now));
        showLine(dateView, prefs.getBoolean("pref_smartspace_show_date", true),
                DateFormat.format("EEEE, MMMM d", now));
        CharSequence event = prefs.getBoolean("pref_smartspace_show_events", false) ? nextEvent(now.getTime()) : null;
        showLine(detailView, event != null, event);
        updateColors();
    }

    /**
     * The title of the next event of the coming day in the calendars chosen for smartspace
     * (pref_calendar_events); null without the calendar permission, a chosen calendar or an event.
     */
    private CharSequence nextEvent(long now) {
        java.util.Set<?> calendars = (java.util.Set<?>) com.android.launcher3.CalendarEventsSupplier.instance.getValue();
        if (calendars.isEmpty() || androidx.core.content.ContextCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.READ_CALENDAR) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        android.net.Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        android.content.ContentUris.appendId(uri, now);
        android.content.ContentUris.appendId(uri, now + android.text.format.DateUtils.DAY_IN_MILLIS);
        StringBuilder selection = new StringBuilder(CalendarContract.Instances.CALENDAR_ID + " IN (");
        String[] args = new String[calendars.size()];
        int i = 0;
        for (Object id : calendars) {
            selection.append(i == 0 ? "?" : ", ?");
            args[i++] = String.valueOf(id);
        }
        selection.append(") AND " + CalendarContract.Instances.BEGIN + " >= ?");
        args = java.util.Arrays.copyOf(args, args.length + 1);
        args[args.length - 1] = String.valueOf(now);
        try (android.database.Cursor cursor = getContext().getContentResolver().query(uri.build(),
                new String[] {CalendarContract.Instances.TITLE}, selection.toString(), args,
                CalendarContract.Instances.BEGIN + " ASC")) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            // no calendar provider on the device
            return null;
        }
    }

    private static void showLine(TextView line, boolean shown, CharSequence text) {
        line.setText(shown ? text : null);
        line.setVisibility(shown ? VISIBLE : GONE);
    }

    /** Paints the text in the chosen smartspace colour while its switch is on, else white. */
    public void updateColors() {
        SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
        Object chosen = prefs.getAll().get("pref_smartspace_color");
        int color = prefs.getBoolean("pref_smartspace_color_toggle", false) && chosen instanceof Integer
                ? (Integer) chosen : Color.WHITE;
        for (TextView line : new TextView[]{titleView, dateView, subtitleView, detailView, extraView}) {
            line.setTextColor(color);
        }
    }

    /** Whether changes of the shown lines fade in. */
    public void setAnimated(boolean animated) {
        this.animated = animated;
        setLayoutTransition(animated ? new android.animation.LayoutTransition() : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        App.ServiceLocatorKt.getDefaultPrefs().registerOnSharedPreferenceChangeListener(prefListener);
        FontManager.loadSmartspaceFont(getContext(), new DispatchingListener(22,
                new TextView[]{titleView, subtitleView, detailView, dateView, extraView}));
        reloadData();
    }

    @Override
    protected void onDetachedFromWindow() {
        App.ServiceLocatorKt.getDefaultPrefs().unregisterOnSharedPreferenceChangeListener(prefListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Back on the desktop (after the settings, say): the time, date and switches are read again.
        if (visibility == View.VISIBLE && isAttachedToWindow()) {
            reloadData();
        }
    }

    /** Loads the weather for a location, then runs the given callback. */
    public interface LocationHandler {
        void onLocation(Coordinates coordinates, Runnable onLoaded);
    }
}
