/*
 * Comparator whose ordering is chosen by a mode fixed at construction. It orders drawer folders by
 * title, drawer folders by position with a title fallback, shortcuts by title, or icon pack
 * entries by label, and every text comparison ignores case. Both elements are cast to the type of
 * the chosen mode, so comparing items of another type throws ClassCastException.
 */
package com.android.launcher3;

import android.graphics.Rect;

import com.android.launcher3.allapps.PersonalWorkSlidingTabStrip;
import com.android.launcher3.folder.Folder;

import java.util.ArrayList;
import java.util.Comparator;

import projekt.launcher.providers.DrawerFolderInfo;

public final class ItemComparator implements Comparator {
   /**
    * 0 orders folders by title, 1 orders folders by position, 2 orders shortcuts by title, and any
    * other value orders IconPackManager.IconEntry labels.
    */
   public final int mode;

   public ItemComparator(int mode) {
      this.mode = mode;
   }

   @Override
   public final int compare(Object first, Object second) {
      int mode = this.mode;
      int none = 0;
      switch (mode) {
         case 0: {
            ItemInfo folder = (DrawerFolderInfo) first;
            ItemInfo otherFolder = (DrawerFolderInfo) second;
            CharSequence title = folder.title;
            CharSequence otherTitle = otherFolder.title;
            // Ignoring case means titles such as "Apps" and "apps" compare as 0, that is, as
            // equal.
            return title.toString().compareToIgnoreCase(otherTitle.toString());
         }
         case 1: {
            DrawerFolderInfo folder = (DrawerFolderInfo) first;
            DrawerFolderInfo otherFolder = (DrawerFolderInfo) second;
            ArrayList tabs = PersonalWorkSlidingTabStrip.sTabs;
            Integer position = folder.position;
            int otherPosition = otherFolder.position;
            int result;
            // Folders that both have no position are ordered by title
            if (position.intValue() == 0 && otherPosition == 0) {
               CharSequence title = folder.title;
               CharSequence otherTitle = otherFolder.title;
               result = title.toString().compareToIgnoreCase(otherTitle.toString());
            } else {
               // Integer.compareTo gives -1, 0 or 1; for example, positions 0 and 3 give -1, so a
               // folder without a position sorts before one at 3, and the title decides only when
               // both are 0.
               result = position.compareTo(Integer.valueOf(otherPosition));
            }
            return result;
         }
         case 2: {
            ItemInfo shortcut = (ShortcutInfo) first;
            ItemInfo otherShortcut = (ShortcutInfo) second;
            Rect tempRect = Folder.TEMP_RECT;
            // Returns 0 when either shortcut is null, so a null element compares equal to any
            // other element.
            return shortcut != null && otherShortcut != null
                  ? shortcut.title.toString().compareToIgnoreCase(otherShortcut.title.toString()) : none;
         }
         default: {
            IconPackManager.IconEntry entry = (IconPackManager.IconEntry) first;
            IconPackManager.IconEntry otherEntry = (IconPackManager.IconEntry) second;
            // Labels are compared through toString, ignoring case, like the titles in the other
            // modes.
            return entry.label.toString().compareToIgnoreCase(otherEntry.label.toString());
         }
      }
   }
}
