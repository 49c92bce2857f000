/*
 * Runs on the main dispatcher after the app list is ready. It sets up the fragment's RecyclerView
 * through ContextColorUtils.setup with an AppItemSetupLambda over the loaded SelectionList, hides
 * the progress bar, shows the host's save button and installs a save click listener built from the
 * same list. fragment.binding must already be set, and the host activity must be a
 * SettingsActivity.
 */
package com.android.launcher3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineScope;

import projekt.launcher.activities.SettingsActivity;

public final class SetupAdapterLambda implements Function2 {

    public final BaseAppChooserFragment fragment;
    /**
     * This is the SelectionList loaded into AppListState; the same instance reaches both the row
     * setup and the save listener.
     */
    public final SelectionList<Object> itemFilter;

    public SetupAdapterLambda(BaseAppChooserFragment fragment, SelectionList<Object> itemFilter,
            Continuation<? super SetupAdapterLambda> completion) {
        // completion is unused: the block runs to its end in one call and never suspends.
        this.fragment = fragment;
        this.itemFilter = itemFilter;
    }

    /**
     * Copies both fields into a new instance; unlike LoadAppsCoroutine, the scope argument is not
     * kept.
     */
    public final SetupAdapterLambda create(Object value, Continuation<?> completion) {
        return new SetupAdapterLambda(fragment, itemFilter, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SetupAdapterLambda) (Object) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ChooserBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        SelectionList<Object> items = itemFilter;
        ContextColorUtils.setup(recyclerView, new AppItemSetupLambda(items));
        ChooserBinding loadingBinding = fragment.binding;
        if (loadingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View loading = (ProgressBar) loadingBinding.loading;
        Intrinsics.checkNotNullExpressionValue(loading, "binding.loading");
        // 8 is View.GONE, so the progress bar stops taking up space once the list is set up.
        loading.setVisibility(8);
        SettingsActivity settingsActivity = (SettingsActivity) fragment.requireActivity();
        settingsActivity.showSaveButton(true);
        ((SettingsActivity) fragment.requireActivity()).setSaveClickListener(new ClickDispatcher(fragment, 2, items));
        return Unit.INSTANCE;
    }
}
