/*
 * An IndexedHolder built from a spec and index that also keeps an owner reference.
 */
package com.android.launcher3;

public final class OwnedConstructorHolder extends IndexedHolder {
    public final OwnerRef owner;

    public OwnedConstructorHolder(OwnerRef ownerRef, HolderSpec spec, int i) {
        super(spec, i);
        this.owner = ownerRef;
    }
}
