/*
 * Declares a folder item list that exposes its items and reports which item flags and types it
 * supports or enables.
 */
package com.android.launcher3;

import java.util.ArrayList;

public interface ItemFilter<IT> extends FolderItemList<IT>
{
	ArrayList getItems();
	boolean isSupportedFlag(int itemFlag);
	boolean isEnabledFlag(int itemFlag);
	boolean isSupportedType(int itemType);
}
