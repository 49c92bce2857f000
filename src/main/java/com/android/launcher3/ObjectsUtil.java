/*
 * Provides equality that tolerates null, plus a helper that renders an object as its simple class
 * name followed by braced name=value pairs.
 */
package com.android.launcher3;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;

/**
 * Additional helper methods for objects.
 */
public final class ObjectsUtil {
    /** Determine if references are equal. */
    public static boolean equal(Object value, Object otherValue) {
        // The same reference, including two nulls, is equal. Otherwise a null first value is
        // unequal, and a non-null one decides through its own equals.
        if (value != otherValue) {
            return value != null && value.equals(otherValue);
        } else {
            return true;
        }
    }

    public static final class ToStringHelper {

        public final Object instance;
        public final ArrayList values = new ArrayList();

        public ToStringHelper(Object obj) {
            // A null object is rejected here, so toString can always read its class.
            Preconditions.checkNotNull(obj);
            this.instance = obj;
        }

        public final void add(Object value, String name) {
            // Pairs are kept as preformatted strings in call order, and a repeated name is added
            // again rather than replaced. Note that the value comes before the name in the
            // arguments.
            this.values.add(name + "=" + value);
        }

        @Override
        public final String toString() {
            StringBuilder s = new StringBuilder(100);
            s.append(this.instance.getClass().getSimpleName())
                    .append('{');
            ArrayList v = this.values;
            int size = v.size();

            // Example: add(3, "x") and add(null, "y") on a Point give Point{x=3, y=null}.
            for(int i = 0; i < size; ++i) {
                s.append((String)v.get(i));
                // The separator goes only between entries, so with no entries the result is
                // Point{}.
                if (i < size - 1) {
                    s.append(", ");
                }
            }

            return s.append('}').toString();
        }
    }
}
