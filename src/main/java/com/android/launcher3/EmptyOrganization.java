/*
 * A settings item standing for an organization with no class id; its update hook does nothing and
 * its text form reports a null clsId.
 */
package com.android.launcher3;

import com.android.launcher3.Session;

public final class EmptyOrganization extends Session.SessionSettings.SessionSettingsItem {

   @Override
   public void onUpdate() {
   }

   @Override
   public String toString() {
      return "Organization{clsId=null}";
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof Session.SessionSettings.SessionSettingsItem) {
         ((Session.SessionSettings.SessionSettingsItem)other).onUpdate();
         // Another settings item is equal only when it is also an EmptyOrganization, and its
         // onUpdate runs before that check.
         return other instanceof EmptyOrganization;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      throw null;
   }
}
