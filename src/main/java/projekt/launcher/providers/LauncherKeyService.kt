/*
 * Runs a short-lived service that binds to a separate key-provider service, reads a key string
 * from it, parses it into the stored version, then reloads the launcher and stops itself. On API
 * 26 and later, onCreate first creates a minimal-importance notification channel and enters the
 * foreground, then attempts the bind. The connection callback does the read, and the
 * connectionState field links onCreate to onDestroy so that unbindService runs only after a bind
 * that succeeded.
 */
package projekt.launcher.providers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.android.launcher3.ILauncherKeyInterface
import com.android.launcher3.KeyParser
import com.android.launcher3.MarketConstants
import androidx.core.app.NotificationCompat
import com.android.launcher3.LauncherUtilsKt
import projekt.launcher.App
import projekt.launcher.R

/**
 * Service that checks if the ProLauncher key is available from another application
 * then updates the version store accordingly via a binder service.
 */
class LauncherKeyService : Service(), ServiceConnection {

    /**
     * Holds one of the companion constants. It starts as NOT_CONNECTED so onCreate binds at most
     * once, and only CONNECTION_ESTABLISHED makes onDestroy unbind.
     */
    private var connectionState = NOT_CONNECTED

    override fun onCreate() {
        super.onCreate()

        if (LauncherUtilsKt.isAtLeastApi26) {
            val keyServiceChannel = NotificationChannel(LAUNCHER_KEY_SERVICE_CHANNEL,
                getString(R.string.pro_key_service),
                NotificationManager.IMPORTANCE_MIN)
            val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(keyServiceChannel)

            val keyServiceNotification = NotificationCompat.Builder(this, LAUNCHER_KEY_SERVICE_CHANNEL)
            keyServiceNotification.setContentTitle(getString(R.string.pro_key_service))
            keyServiceNotification.setContentText(getString(R.string.pro_key_service_text))
            // Notification id 1 uses the channel created just above, so the channel must be
            // registered before this call.
            startForeground(1, keyServiceNotification.build())
        }

        // Setting the package makes the intent explicit, because binding with an implicit service
        // intent throws on Android 5.0 and later.
        val serviceIntent = Intent(MarketConstants.ACTION).setPackage(MarketConstants.PACKAGE_NAME)
        try {
            if (connectionState == NOT_CONNECTED) {
                // When no matching service can be bound, bindService returns false, for example
                // when the provider app is absent. The service then stops without touching the
                // stored version.
                if (!bindService(serviceIntent, this, BIND_AUTO_CREATE)) {
                    connectionState = CONNECTION_FAILED
                    stopSelf()
                    stopForeground(true)
                } else {
                    connectionState = CONNECTION_ESTABLISHED
                }
            }
        } catch (ignored: Exception) {
            // A thrown exception, such as a SecurityException, also reloads the launcher, which
            // the false-return branch above does not do.
            stopSelf()
            stopForeground(true)
            App.ServiceLocatorKt.reloadLauncher()
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // Uses the local interface when the binder lives in this process and otherwise wraps it in
        // a proxy. A null binder yields null and skips the read.
        val serviceInterface = service?.let {
            (it.queryLocalInterface(
                "projekt.launcher.launcherkey.ILauncherKeyInterface") as? ILauncherKeyInterface)
                ?: ILauncherKeyInterface.Stub.Proxy(it)
        }

        serviceInterface?.let {
            try {
                // A RemoteException leaves storedVersion unchanged, and the launcher is still
                // reloaded below.
                App.ServiceLocatorKt.getInstance().storedVersion = KeyParser.parse(it.launcherKey)
            } catch (ignored: RemoteException) {
            }
        }

        App.ServiceLocatorKt.reloadLauncher()
        stopSelf()
        stopForeground(true)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        onDestroy()
    }

    override fun onBindingDied(name: ComponentName) {
        onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The state is reset before unbinding, so a repeated onDestroy from the disconnect
        // callbacks and the system does not unbind twice, which would throw
        // IllegalArgumentException.
        if (connectionState == CONNECTION_ESTABLISHED) {
            connectionState = NOT_CONNECTED
            unbindService(this)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        private const val LAUNCHER_KEY_SERVICE_CHANNEL = "LauncherKeyService"

        private const val NOT_CONNECTED = 3
        private const val CONNECTION_FAILED = 2
        private const val CONNECTION_ESTABLISHED = 1
    }
}
