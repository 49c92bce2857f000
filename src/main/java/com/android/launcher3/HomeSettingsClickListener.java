/*
 * Preference click handler for the home settings screen whose action depends on the mode fixed at
 * construction. Mode 0 reads a string from the database-backed preferences and passes it to
 * vT7KtJefuhaquFBVlps6oJJfEnz.HST5E3IJSo4LUTMir. Modes 1 and 2 navigate from the fragment to the
 * debugging and grid screens, and any other mode navigates to the iconography screen. Each branch
 * first passes the fragment and the preference, labelled this$0 and it, to
 * vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp, then returns false, reporting the click as
 * not handled.
 */
package com.android.launcher3;

import androidx.preference.Preference;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.HomeFragment;

public final class HomeSettingsClickListener implements Preference.OnPreferenceClickListener {
   /**
    * Selects the branch in onPreferenceClick, and every value other than 0, 1 and 2 falls to the
    * iconography branch.
    */
   public final int mode;
   public final HomeFragment fragment;

   public HomeSettingsClickListener(HomeFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      int mode = this.mode;
      HomeFragment fragment = this.fragment;
      switch (mode) {
         case 0: {
            String[] tabKeys = HomeFragment.tabKeys;
            vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(fragment, "this$0");
            vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(preference, "it");
            HashSet listeners = App.connectListeners;
            // Both the key and the default come from Oa2DiVxlfLIYW3 applied to fixed numbers, and
            // the string getString returns is handed on unchanged.
            vT7KtJefuhaquFBVlps6oJJfEnz.HST5E3IJSo4LUTMir(App.ServiceLocatorKt.getDatabase()
                  .getPreferences()
                  .getString(aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(-7901246324697L),
                        aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(-7948490964953L)));
            return false;
         }
         case 1: {
            String[] tabKeys = HomeFragment.tabKeys;
            vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(fragment, "this$0");
            vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(preference, "it");
            // Navigates by action id with a null arguments bundle, so the destination gets no
            // arguments.
            ContextColorUtils.navigatorFor(fragment).navigate(R.id.action_homeFragment_to_debuggingFragment, null);
            return false;
         }
         case 2: {
            String[] tabKeys = HomeFragment.tabKeys;
            vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(fragment, "this$0");
            vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(preference, "it");
            ContextColorUtils.navigatorFor(fragment).navigate(R.id.action_homeFragment_to_gridFragment, null);
            return false;
         }
         // Reached for every mode except 0, 1 and 2, negatives included; for example, mode 5 or -1
         // opens the iconography screen.
         default: {
            String[] tabKeys = HomeFragment.tabKeys;
            vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(fragment, "this$0");
            vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(preference, "it");
            ContextColorUtils.navigatorFor(fragment).navigate(R.id.action_homeFragment_to_iconographyFragment, null);
            return false;
         }
      }
   }
}
