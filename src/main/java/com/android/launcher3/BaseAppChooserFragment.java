/*
 * Base fragment for picking apps from a list of launcher activities. onCreateView inflates a
 * layout holding a progress bar and a RecyclerView, stores them in binding, and starts
 * LoadAppsCoroutine on a background dispatcher. That coroutine builds a label-sorted SelectionList
 * and reuses it through a ViewModel. It calls isSupportedType on entries that match the subclass's
 * allowed components or, when there are none, its allowed packages. It then launches
 * SetupAdapterLambda on the main dispatcher to fill the list and show the host's save button.
 * onDestroyView hides that button again, and ResultSender posts a chooser's result to the parent
 * fragment manager.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;

public abstract class BaseAppChooserFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onCreateView. Every reader throws UninitializedPropertyAccessException while it
     * is still null, so padding and adapter setup must run after inflation.
     */
    public ChooserBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 检查 NPE
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.common_recycler_view, container, false);
        // missingId always names the lookup that is pending. If loading is absent the error names
        // loading, and if only recycler_view is absent it names recycler_view.
        int missingId = R.id.loading;
        ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading);
        if (loading != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
            if (recyclerView != null) {
                binding = new ChooserBinding((RelativeLayout) view, loading, recyclerView);
                // binding is already set at this point, which applyContentPadding needs; the
                // starting padding comes from LauncherPreferenceFragment.zeroPadding.
                applyContentPadding(LauncherPreferenceFragment.zeroPadding);
                ChooserBinding chooserBinding = binding;
                if (chooserBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView list = (RecyclerView) chooserBinding.recyclerView;
                DispatchingListener listener = new DispatchingListener(9, this);
                ViewCompat.setOnApplyWindowInsetsListener(list, listener);
                // The loader runs on Dispatchers.Default inside the fragment's lifecycle scope,
                // which cancels it once that lifecycle is destroyed. The view is returned before
                // the apps are loaded.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(),
                        CoroutineStart.DEFAULT, new LoadAppsCoroutine(null));
                ChooserBinding rootBinding = binding;
                if (rootBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RelativeLayout root = (RelativeLayout) rootBinding.root;
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                return root;
            }
        }
        // Reached only when a required child view is missing; the message carries the full
        // resource name of the pending id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Reverses what SetupAdapterLambda did by hiding the save button and dropping its click
     * listener. requireActivity throws if the fragment is detached, and the cast requires a
     * SettingsActivity host.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        SettingsActivity settingsActivity = (SettingsActivity) requireActivity();
        settingsActivity.hideSaveButton();
        ((SettingsActivity) requireActivity()).setSaveClickListener(null);
    }

    /**
     * Copies the four inset edges onto the RecyclerView padding. For example, insets of left 0,
     * top 24, right 0 and bottom 48 give the same padding values. Throws if binding is not set
     * yet.
     */
    public final void applyContentPadding(Insets insets) {
        ChooserBinding chooserPayloadBinding = binding;
        if (chooserPayloadBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View recyclerView = (RecyclerView) chooserPayloadBinding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        int i = insets.left;
        int i2 = insets.top;
        int i3 = insets.right;
        int i4 = insets.bottom;
        recyclerView.setPadding(i, i2, i3, i4);
    }

    /**
     * Null means no package filter. This is only consulted when getAllowedComponents returns null;
     * when both return null, the list is built with no isSupportedType calls.
     */
    public List<String> getAllowedPackages() {
        return null;
    }

    /**
     * Null means no component filter. A non-null list takes precedence, and getAllowedPackages is
     * then never called.
     */
    public List<ComponentName> getAllowedComponents() {
        return null;
    }

    public abstract void onAppsLoaded(ArrayList apps);

    /** Sends this chooser's answer to the screen that opened it. */
    public final ResultSender getAsync() {
        return new ResultSender();
    }

    // Hands a result bundle to the parent fragment manager under the "selected_items" request key,
    // where the drawer tab and folder editors listen.
    public final class ResultSender {
        public void sendResult(Bundle result) {
            getParentFragmentManager().setFragmentResult(DrawerTabFragment.SELECTED_ITEMS_RESULT, result);
        }
    }

    /**
     * Hand-written coroutine body. invoke builds a fresh instance through create, which stores the
     * CoroutineScope in label, and then runs invokeSuspend once to completion.
     */
    private final class LoadAppsCoroutine implements Function2 {
        public Object label;

        public LoadAppsCoroutine(Continuation<? super LoadAppsCoroutine> completion) {
            // completion is unused: the block runs to its end in one call and never suspends.
        }

        public final LoadAppsCoroutine create(Object value, Continuation<?> completion) {
            LoadAppsCoroutine loadAppsCoroutine = new LoadAppsCoroutine((Continuation) completion);
            loadAppsCoroutine.label = value;
            return loadAppsCoroutine;
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((LoadAppsCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion))
                    .invokeSuspend(Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) this.label;
            int defaultIndex = BaseAppChooserFragment.DEFAULT_INDEX;
            BaseAppChooserFragment fragment = BaseAppChooserFragment.this;
            // The ViewModel is scoped to this fragment, so AppListState outlives configuration
            // changes. A run that finds items already set takes the else branch and reuses them.
            AppListState state = new ViewModelProvider(fragment).get(AppListState.class);
            SelectionList<Object> items;
            if (state.items == null) {
                ArrayList apps = LauncherUtilsKt.getLauncherActivitiesExcludingSelf(fragment.requireContext());
                // Sorting is skipped for empty or single-entry lists, where it could not change
                // the order.
                if (apps.size() > 1) {
                    CollectionsKt.sortWith(apps, new AppLabelComparator<>());
                }
                List<ComponentName> allowedComponents = fragment.getAllowedComponents();
                int i = 0;
                if (allowedComponents != null) {
                    // The SelectionList wraps a copy of the sorted list, so index i below refers
                    // to the same entry in both.
                    state.items = new SelectionList<>(new ArrayList<>(apps));
                    for (Object next : apps) {
                        int nextIndex = i + 1;
                        // i can only be negative after int overflow, which needs more than
                        // Integer.MAX_VALUE entries.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Example: sorted apps [Camera, Clock, Maps] with Maps's component in
                        // allowedComponents lead to isSupportedType(2).
                        if (allowedComponents.contains(((LauncherActivityInfo) next).getComponentName())) {
                            SelectionList<Object> current = state.items;
                            if (current != null) {
                                current.isSupportedType(i);
                            }
                        }
                        i = nextIndex;
                    }
                    items = state.items;
                    Intrinsics.checkNotNull(items);
                } else {
                    List<String> allowedPackages = fragment.getAllowedPackages();
                    if (allowedPackages == null) {
                        state.items = new SelectionList<>(new ArrayList<>(apps));
                        items = state.items;
                    } else {
                        // keep one entry per package
                        HashSet seen = new HashSet<>();
                        ArrayList arrayList = new ArrayList<>();
                        for (Object element : apps) {
                            // HashSet.add returns false for a repeated package, so the first
                            // activity in label order wins. Two activities of one package labelled
                            // Alpha and Beta keep only Alpha.
                            if (seen.add(((LauncherActivityInfo) element).getApplicationInfo().packageName)) {
                                arrayList.add(element);
                            }
                        }
                        state.items = new SelectionList<>(new ArrayList<>(arrayList));
                        // Indexes here count positions in the deduplicated list, not in apps,
                        // which matches the SelectionList just built from it.
                        for (Object next : arrayList) {
                            int nextIndex = i + 1;
                            if (i < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            if (allowedPackages.contains(((LauncherActivityInfo) next).getApplicationInfo().packageName)) {
                                SelectionList<Object> current = state.items;
                                if (current != null) {
                                    current.isSupportedType(i);
                                }
                            }
                            i = nextIndex;
                        }
                        items = state.items;
                        Intrinsics.checkNotNull(items);
                    }
                }
            } else {
                // Cached list from an earlier run; no reload or re-filtering happens.
                items = state.items;
                Intrinsics.checkNotNull(items);
            }
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // Adapter and view setup go to a second launch on the main dispatcher. It gets
            // the same items instance that the save listener will later read.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SetupAdapterLambda(fragment, items, null));
            return Unit.INSTANCE;
        }
    }

    /**
     * Looks up the label, icon and check views once per row. Each lookup fails fast with a null
     * check if the layout lacks that id.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView labelView;
        public final CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View viewById = itemView.findViewById(R.id.label);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.label)");
            labelView = (TextView) viewById;
            viewById = itemView.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.icon)");
            iconView = (ImageView) viewById;
            viewById = itemView.findViewById(R.id.check);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.check)");
            checkBox = (CheckBox) viewById;
        }
    }

    /**
     * Holds the chooser's SelectionList across configuration changes; it is null until the first
     * load fills it.
     */
    public static final class AppListState extends ViewModel {
        public SelectionList<Object> items;
    }
}
