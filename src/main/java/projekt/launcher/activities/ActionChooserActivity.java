/*
 * Answers the create-shortcut request by listing the shortcut actions in a RecyclerView under a
 * custom toolbar; any other launch action finishes at once. Each list row uses the adapter, which
 * holds an ActionSelectionCallback bound to this activity as its onSelect function. That callback
 * either shows progressDialog and posts work to backgroundHandler, or calls returnShortcutResult,
 * which sets RESULT_OK with the shortcut extras and finishes. backgroundHandler runs on one
 * HandlerThread shared by every instance, and mainHandler runs on the main looper.
 */
package projekt.launcher.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.ActivityThemeController;
import com.android.launcher3.ClickActionListener;
import kotlin.jvm.functions.Function1;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.MainActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;

public final class ActionChooserActivity extends MainActivity {

  /**
   * Field initializers run at construction, so the first instance created starts the shared worker
   * thread.
   */
  public final Handler backgroundHandler = new Handler(backgroundLooper());
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Written by ActionSelectionCallback, which dismisses any previous dialog before storing a new
   * one.
   */
  public ProgressDialog progressDialog;

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // super.onCreate has already run, so a wrong action still passes through the base setup before
    // finishing with no content set.
    if (!Intrinsics.areEqual(getIntent().getAction(), "android.intent.action.CREATE_SHORTCUT")) {
      finish();
      return;
    }

    // Applied before any view below is created.
    new ActivityThemeController(this).applyActivityTheme();
    final RecyclerView recyclerView = new RecyclerView(this, null);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(new ActionListAdapter(this, new ActionSelectionCallback(this)));
    setContentView(recyclerView);

    // Null when the theme provides no action bar; the toolbar customisation is then skipped and
    // only the list is shown.
    final ActionBar toolbarController = getSupportActionBar();
    if (toolbarController != null) {
      // Show the home and up affordances; each call sets one display bit and keeps the others.
      toolbarController.setDisplayShowHomeEnabled(true);
      toolbarController.setDisplayHomeAsUpEnabled(true);
      LauncherUtilsKt.applyToolbarTheme(this, toolbarController);

      // Inflated without attaching. The findViewById calls below search the activity window, so
      // they must come after setCustomView.
      final View view = LayoutInflater.from(toolbarController.getThemedContext()).inflate(R.layout.settings_toolbar, findViewById(R.id.action_bar_container), false);

      toolbarController.setDisplayShowCustomEnabled(true);
      toolbarController.setCustomView(view);
      ((TextSwitcher) findViewById(R.id.title)).setText(getString(R.string.shortcut_gesture_action_select));
      findViewById(R.id.back).setOnClickListener(new ActionClickListener(1, ActionChooserActivity.this));
      findViewById(R.id.search).setVisibility(4);
    }
  }

  /**
   * Packs the legacy shortcut result (the intent to launch, its label and its icon resource) into
   * the returned intent; finish follows setResult, so each activity delivers one result.
   */
  public final void returnShortcutResult(final Intent launchIntent, final String label, final Intent.ShortcutIconResource iconResource) {
    final Intent intent = new Intent();
    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
    Unit result = Unit.INSTANCE;
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Item count and titles come only from entries; values is loaded from a second array resource
   * and is not read by the binding code here.
   */
  public static final class ActionListAdapter extends RecyclerView.Adapter {

    public final String[] values;
    public final String[] entries;
    public final Function1<String, Unit> onSelect;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026tion_item, parent, false)");
      return new ActionViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      ((ActionViewHolder) holder).titleView.setText(entries[position]);
    }

    @Override
    public final int getItemCount() {
      return entries.length;
    }

    /**
     * Both arrays are read once, at construction, from the context's resources.
     */
    public ActionListAdapter(final Context context, final ActionSelectionCallback onSelect) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.onSelect = onSelect;
      entries = context.getResources().getStringArray(R.array.shortcut_actions_entries);
      values = context.getResources().getStringArray(R.array.shortcut_actions_values);
    }

    public final class ActionViewHolder extends RecyclerView.ViewHolder {

      public final TextView titleView;

      public ActionViewHolder(final View itemView) {
        super(itemView);
        final View findViewById = itemView.findViewById(android.R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(android.R.id.title)");
        titleView = (TextView) findViewById;
        itemView.setOnClickListener(new ClickActionListener(ActionListAdapter.this, 2, this));
      }

      public static final int defaultPosition = 0;
    }
  }

  public static final int defaultValue = 0;

  private static HandlerThread backgroundThread;

  // The one worker thread behind every backgroundHandler, started on first use; it lives as long
  // as the process.
  private static synchronized Looper backgroundLooper() {
    // The method holds the class lock, so concurrent first calls still create and start a single
    // thread.
    if (backgroundThread == null) {
      backgroundThread = new HandlerThread("ActionChooser");
      backgroundThread.start();
    }
    // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
    // returned Looper is ready for a Handler.
    return backgroundThread.getLooper();
  }
}
