package com.android.launcher3;

/** Ties registered entries to the object that registered them, so they can be found again by owner. */
public final class OwnershipTracker {

    private OwnershipTracker() {
    }

    /** An entry together with the reference to the object that registered it. */
    public static final class Owner {
        public final OwnerRef owner;

        public Owner(OwnerRef owner) {
            this.owner = owner;
        }
    }

    /** The identity of one registering object; entries are matched by this reference. */
    public static final class OwnerRef {
    }
}
