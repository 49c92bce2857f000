/*
 * Packs one of five deferred actions into a Runnable. The caseId picks the branch, and the three
 * Object slots are cast to whatever that branch needs. The branches do the following: remove
 * dropped items from storage and notify a listener; forward work to a holder's executor; select
 * the spinner row matching a folder's tab; remove a view and run a callback; or deliver a Retrofit
 * response. A wrong argument type fails with ClassCastException only when run() executes, not at
 * construction.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.IOException;
import java.util.Arrays;

import kotlin.jvm.functions.Function0;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.providers.DrawerFolderInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runnable whose action is chosen by {@code caseId}; the three arguments are read differently per case.
 */
public final class CaseRunnable implements Runnable {
    /**
     * Cases 0 to 3 have fixed meanings, and every other value, negative ones included, runs the
     * default Retrofit branch.
     */
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    public CaseRunnable(Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Only case 2 uses this, as the position scanned in the folder list.
        int index = 0;
        switch (caseId) {
            case 0:
                DropHandler dropHandler = (DropHandler) first;
                Iterable<ItemInfo> iterable = (Iterable) second;
                DropHandler.DropListener dropListener = (DropHandler.DropListener) third;
                // Dereferences the handler up front, so a null handler throws NullPointerException
                // before any item is deleted.
                dropHandler.getClass();
                for (ItemInfo itemInfo : iterable) {
                    // Each item is deleted through the content resolver first and then dropped
                    // from the in-memory store. The listener fires once per item, so an empty
                    // iterable deletes nothing and never calls onDrop.
                    dropHandler.context.getContentResolver().delete(Uris.forItem(itemInfo.id), null, null);
                    ItemInfo[] itemInfoArr = new ItemInfo[]{itemInfo};
                    ItemStore itemStore = dropHandler.itemStore;
                    Context context = dropHandler.context;
                    // Holds the store's monitor for the removal so it does not interleave with
                    // other code locking the same store.
                    synchronized (itemStore) {
                        itemStore.removeItems(context, Arrays.asList(itemInfoArr));
                    }
                    dropListener.onDrop();
                }
                return;
            case 1:
                TaskHolder taskHolder = (TaskHolder) first;
                Runnable runnable = (Runnable) second;
                CallbackHolder.ResultCallback resultCallback = (CallbackHolder.ResultCallback) third;
                taskHolder.getClass();
                taskHolder.executor.execute(new DeferredAction(runnable, 5, resultCallback));
                return;
            case 2:
                DrawerFolderFragment.FolderListAdapter folderListAdapter = (DrawerFolderFragment.FolderListAdapter) first;
                DrawerFolderInfo drawerFolderInfo = (DrawerFolderInfo) second;
                Spinner spinner = (Spinner) third;
                folderListAdapter.getClass();
                // A tab id below zero skips the search. For example, folders [tab 3, null, tab 7]
                // with tabIdForFolder 7 selects index 2, and with 5 nothing matches and row 0 is
                // chosen.
                if (drawerFolderInfo.tabIdForFolder > -1) {
                    while (index < folderListAdapter.fragment.folders.size()) {
                        DrawerFolderInfo drawerFolderInfo2 = (DrawerFolderInfo) folderListAdapter.fragment.folders.get(index);
                        if (drawerFolderInfo2 == null || drawerFolderInfo2.tabId != drawerFolderInfo.tabIdForFolder) {
                            index++;
                        } else {
                            spinner.setSelection(index);
                            return;
                        }
                    }
                }
                spinner.setSelection(0);
                return;
            case 3:
                ((LinearLayout) first).removeView((View) second);
                ((Function0) third).invoke();
                return;
            // A canceled call is reported to onFailure with an IOException instead of handing over
            // the response.
            default:
                Call callWrapperState = (Call) first;
                Callback responseHandler = (Callback) second;
                Response httpResponse = (Response) third;
                if (callWrapperState.isCanceled()) {
                    responseHandler.onFailure(callWrapperState, new IOException("Canceled"));
                    return;
                } else {
                    responseHandler.onResponse(callWrapperState, httpResponse);
                    return;
                }
        }
    }
}
