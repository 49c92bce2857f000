package com.android.launcher3;

import android.content.ComponentName;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class LauncherInterface {
   public static InstanceHolder instance;

   /**
    * The source must also be a KeyedSource; any other Source throws ClassCastException.
    */
   public static SourceEntry entryFor(Source source) {
      return new SourceEntry(source, ((KeyedSource) source).getKey());
   }

   public abstract View getView(int id);

   public abstract List query(String name, List items);

   public abstract Object getValue();

   public abstract void setMode(int mode);

   public abstract boolean isEnabled();

   public abstract void setTypeface(Typeface typeface, boolean animate);

   public abstract boolean accept(FetchResult result);

   public abstract boolean isMatch(ItemInfo item, ComponentName component);

   /**
    * Collects items whose target component passes isMatch. A folder is never added itself, only
    * its matching children. Items that are not shortcuts, folders or widgets are skipped, and the
    * set merges repeats.
    */
   public HashSet collectMatching(Iterable items) {
      HashSet matches = new HashSet();
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         ItemInfo item = (ItemInfo)iterator.next();
         ItemInfo match;
         if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo)item;
            ComponentName targetComponent = shortcut.getTargetComponent();
            // A null component skips the item without calling isMatch.
            if (targetComponent == null || !this.isMatch(shortcut, targetComponent)) {
               continue;
            }

            match = shortcut;
         } else if (item instanceof FolderInfo) {
            Iterator contents = ((FolderInfo)item).contents.iterator();

            while(contents.hasNext()) {
               // Every folder child is cast to ShortcutInfo; any other type throws.
               ShortcutInfo child = (ShortcutInfo)contents.next();
               ComponentName childComponent = child.getTargetComponent();
               if (childComponent != null && this.isMatch(child, childComponent)) {
                  matches.add(child);
               }
            }
            continue;
         } else {
            if (!(item instanceof WidgetHolder)) {
               continue;
            }

            WidgetHolder widget = (WidgetHolder)item;
            ComponentName component = widget.component;
            if (component == null || !this.isMatch(widget, component)) {
               continue;
            }

            match = widget;
         }

         matches.add(match);
      }

      return matches;
   }

   public abstract Path createPath(float left, float top, float right, float bottom);

   public abstract boolean hasContent();
}
