/*
 * A non-persistent preference that reports whether notification dots are switched on and whether
 * the launcher's notification listener holds notification access. On attach, an observer of the
 * secure badging setting is registered. Its callback derives one of three states, redraws the
 * preference and updates its dependents. On detach, the observer is unregistered. Binding shows
 * the matching summary and a warning widget, and a click opens the system notification-listener
 * settings.
 */
package projekt.launcher.preferences

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.core.content.res.TypedArrayUtils
import com.android.launcher3.LauncherUtilsKt
import com.android.launcher3.SettingsObserver
import com.android.launcher3.notification.NotificationListener
import projekt.launcher.R

/** A Preference that verifies the notification listener state. */
class NotificationServicePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = TypedArrayUtils.getAttr(
        context, androidx.preference.R.attr.preferenceStyle, android.R.attr.preferenceStyle
    ),
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The flattened component name is used both to search the enabled-listeners setting and as the
     * extra sent to Settings.
     */
    private val listenerComponentNameString = ComponentName(
        context, NotificationListener::class.java
    ).flattenToString()

    private val observer = NotificationListenerObserver()
    /**
     * The state stays DISABLED until the observer's onSettingChanged first runs.
     */
    private var state = State.DISABLED

    init {
        widgetLayoutResource = R.layout.notification_pref_warning
        isPersistent = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val widgetFrame = holder.findViewById(android.R.id.widget_frame) as ViewGroup
        // The warning widget is shown only when dots are on but access is missing.
        widgetFrame.visibility = if (state == State.MISSING_ACCESS) View.VISIBLE else View.GONE

        val summaryView = holder.findViewById(android.R.id.summary) as TextView
        summaryView.visibility = View.VISIBLE
        summaryView.setText(
            when (state) {
                State.ENABLED -> R.string.icon_badging_desc_on
                State.DISABLED -> R.string.icon_badging_desc_off
                State.MISSING_ACCESS -> R.string.title_missing_notification_access
            }
        )

        onPreferenceClickListener = Preference.OnPreferenceClickListener {
            openNotificationSettings()
            true
        }
    }

    override fun onAttached() {
        super.onAttached()
        observer.register(BADGING_KEY)
    }

    override fun onDetached() {
        super.onDetached()
        observer.resolver.unregisterContentObserver(observer)
    }

    /**
     * Dependents are disabled in both the DISABLED and MISSING_ACCESS states.
     */
    override fun shouldDisableDependents() = state != State.ENABLED

    fun openNotificationSettings() {
        // Below this API level a click does nothing.
        if (LauncherUtilsKt.isAtLeastApi22) {
            val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_FRAGMENT_ARG_KEY, listenerComponentNameString)
            try {
                // If no activity handles the intent, the exception is swallowed and the click has
                // no effect.
                context.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
            }
        }
    }

    private inner class NotificationListenerObserver : SettingsObserver.Secure(context.contentResolver) {
        override fun onSettingChanged(keySettingEnabled: Boolean) {
            state = when {
                !keySettingEnabled -> State.DISABLED
                // This is a substring test on the colon-separated listener list. A null setting
                // yields false, so with dots on and the setting absent the state is
                // MISSING_ACCESS.
                Settings.Secure.getString(context.contentResolver, SETTING_KEY)
                    ?.contains(listenerComponentNameString) == true -> {
                    State.ENABLED
                }

                else -> {
                    State.MISSING_ACCESS
                }
            }
            // notifyChanged triggers a rebind so that the summary and widget reflect the new
            // state, and dependents are then enabled or disabled to match.
            notifyChanged()
            notifyDependencyChange(shouldDisableDependents())
        }
    }

    private enum class State {
        DISABLED,
        MISSING_ACCESS,
        ENABLED
    }

    companion object {
        /** The system's on/off switch for notification dots. */
        private const val BADGING_KEY = "notification_badging"
        /** The list of components that hold notification access. */
        private const val SETTING_KEY = "enabled_notification_listeners"
        /**
         * The extra key under which the listener's component name is passed to the Settings
         * activity.
         */
        private const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"
    }
}
