/*
 * Handles the overview's close-all-windows request by sending an event to the launcher's drawer
 * overlay service, if one is connected. closeAllWindows gets the running launcher through
 * ContextComponent and returns when there is none. A started launcher without invisible flag 7
 * gets event 601; any other state gets event 0.
 */
package projekt.launcher;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Keep;

import com.android.launcher3.ContextComponent;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.OverlayClient;
import com.android.launcher3.IDrawerOverlayService;
import com.android.quickstep.OverviewCallbacks;

public class HyperionOverviewCallbacks extends OverviewCallbacks {
  @Keep
  public HyperionOverviewCallbacks(Context context) {
      
  }
  
  @Override
      public final void closeAllWindows() {
          // The cast requires the running launcher to be a ProjektLauncher.
          ProjektLauncher nexusLauncher = (ProjektLauncher)ContextComponent.getInstance().launcherAppState.getLauncher();
          if (nexusLauncher == null) {
              return;
          }
          OverlayClient client = nexusLauncher.launcherDelegate.client;
          Intrinsics.checkNotNullExpressionValue(client, "nexusLauncher.mClient");
          if (nexusLauncher.isStarted() && !nexusLauncher.hasSomeInvisibleFlag(7)) {
              IDrawerOverlayService m = client.overlayService;
              if (m != null) {
                  // A RemoteException from the overlay process is dropped, and closeAllWindows
                  // returns normally.
                  try {
                      m.onEvent(601);
                  } catch (RemoteException ignored) {}
              }
          } else {
              IDrawerOverlayService m = client.overlayService;
              if (m != null) {
                  try {
                      m.onEvent(0);
                  } catch (RemoteException ignored) {}
              }
          }
      }
}
