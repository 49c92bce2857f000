/*
 * Gives its base an empty keyframe list, registers the callback and keeps one value. Every value
 * request, whatever keyframe or fraction it is given, passes that value as both endpoints, along
 * with the stored progress, to the base's RMrdetowljRvhTk object.
 */
package com.android.launcher3;

import java.util.Collections;

/** Keyframe animation without keyframes whose value is always computed from one fixed value. */
public final class StaticKeyframeAnimation<K, A> extends tT1gNt8OftSS<K, A> {

    public final A keyframeValue;

    public StaticKeyframeAnimation(OGEucHIlcXD4oCZP44YPdXBUUadM callback, A keyframeValue) {
        super(Collections.emptyList());
        W8jgyf9rIRXUv(callback);
        this.keyframeValue = keyframeValue;
    }

    @Override
    public final float HST5E3IJSo4LUTMir() {
        // Always returns 1.0, whatever progress has been stored.
        return 1.0f;
    }

    @Override
    public final void douMJ8C0mPJTN7(float f) {
        // Stores the progress and triggers nothing else.
        this.dFLTl06Itf9k = f;
    }

    @Override
    public final A pHCSGQt5WVjRW(AzL7S1HTkmpoPYXykdbpqJrJM<K> keyframe, float f) {
        return EJgpRJzQVJ6wnCsjWQuQHp();
    }

    @Override
    public final A EJgpRJzQVJ6wnCsjWQuQHp() {
        return (A) this.RMrdetowljRvhTk.HST5E3IJSo4LUTMir(0.0f, 0.0f, this.keyframeValue, this.keyframeValue, this.dFLTl06Itf9k, this.dFLTl06Itf9k, this.dFLTl06Itf9k);
    }

    @Override
    public final void xU4NcgvaFE() {
        // The base call is skipped while the field is null, because it is dereferenced when values
        // are computed.
        if (this.RMrdetowljRvhTk != null) {
            super.xU4NcgvaFE();
        }
    }
}
