/*
 * Base class whose default members are overridden by subclasses as needed; most defaults throw
 * UnsupportedOperationException. The three component-matching methods call one another in a ring,
 * and setTypeface forwards to applyTypeface, so a subclass supplies the behaviour by overriding
 * one link. collectMatching walks launcher items, including folder contents, and gathers the items
 * whose target component passes isMatch. entryFor wraps a keyed source together with its key.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class LauncherInterface {
   // The merged classes each override only the members they use; the others throw. isMatch,
   // matchesComponent and reviewComponent are one matcher test under three names: a matcher
   // overrides one of them and a call under any name reaches it.
   public boolean matchesComponent(ItemInfo item, ComponentName component) { return reviewComponent(item, component); }

   public boolean reviewComponent(ItemInfo item, ComponentName component) { return isMatch(item, component); }

   /**
    * Throws unless overridden, and setTypeface reaches this method as well.
    */
   public void applyTypeface(Typeface typeface, boolean animate) { throw new UnsupportedOperationException(); }

   /** Stand-ins for the merged-in firebase-components lookup (not served); nothing in the app calls it. */
   public static final class InstanceHolder {}

   public static final class FetchResult {}

   /**
    * A Source that can report a key, which entryFor reads.
    */
   public interface KeyedSource extends Source { Object getKey(); }

   public static final class SourceEntry {
      public final Source source;
      public final Object key;

      public SourceEntry(Source source, Object key) {
         this.source = source;
         this.key = key;
      }
   }

   public static InstanceHolder instance;

   /**
    * Pairs a source with its key; a source that is not a KeyedSource makes the cast throw
    * ClassCastException.
    */
   public static SourceEntry entryFor(Source source) {
      return new SourceEntry(source, ((KeyedSource) source).getKey());
   }

   public View getView(int id) { throw new UnsupportedOperationException(); }

   public List query(String name, List items) { throw new UnsupportedOperationException(); }

   public Object getValue() { throw new UnsupportedOperationException(); }

   public void setMode(int mode) { throw new UnsupportedOperationException(); }

   public boolean isEnabled() { throw new UnsupportedOperationException(); }

   public void setTypeface(Typeface typeface, boolean animate) { applyTypeface(typeface, animate); }

   public boolean accept(FetchResult result) { throw new UnsupportedOperationException(); }

   public boolean isMatch(ItemInfo item, ComponentName component) { return matchesComponent(item, component); }

   /**
    * Returns a new set on each call, and an empty iterable yields an empty set; because the result
    * is a HashSet, an item reached twice is kept once.
    */
   public HashSet collectMatching(Iterable items) {
      HashSet matches = new HashSet();
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         ItemInfo item = (ItemInfo)iterator.next();
         ItemInfo match;
         // Shortcuts and widgets without a component are skipped before isMatch is called, so a
         // matcher never receives a null component.
         if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo)item;
            ComponentName targetComponent = shortcut.getTargetComponent();
            if (targetComponent == null || !this.isMatch(shortcut, targetComponent)) {
               continue;
            }

            match = shortcut;
         } else if (item instanceof FolderInfo) {
            // Every folder child is cast to ShortcutInfo, so a folder holding another item type
            // throws; only matching children are added, never the folder itself.
            Iterator contents = ((FolderInfo)item).contents.iterator();

            while(contents.hasNext()) {
               ShortcutInfo child = (ShortcutInfo)contents.next();
               ComponentName childComponent = child.getTargetComponent();
               if (childComponent != null && this.isMatch(child, childComponent)) {
                  matches.add(child);
               }
            }
            // Skips the shared add below, because the folder's matches were already added one by
            // one.
            continue;
         } else {
            // Items that are neither shortcuts, folders nor widgets are ignored.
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

   public Path createPath(float left, float top, float right, float bottom) { throw new UnsupportedOperationException(); }

   public boolean hasContent() { throw new UnsupportedOperationException(); }
}
