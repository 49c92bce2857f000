/*
 * Compares two icon pack entries through a two-argument function interface by casting each Object
 * argument, turning its label into a String and returning the case-insensitive comparison of the
 * two strings.
 */
package projekt.launcher.fragments.theming;

import com.android.launcher3.IconPackManager;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.TwoArgFunction;

// Orders icon pack entries by label, ignoring case.
public final class FontNameComparator extends Lambda implements TwoArgFunction {
    public static final FontNameComparator INSTANCE = new FontNameComparator();

    public FontNameComparator() {
        // The argument 2 is the arity passed to the Kotlin Lambda base class, matching the two
        // parameters of compute.
        super(2);
    }

    @Override
    public final Object compute(Object obj, Object obj2) {
        IconPackManager.IconEntry lhs = (IconPackManager.IconEntry) obj;
        IconPackManager.IconEntry rhs = (IconPackManager.IconEntry) obj2;
        Intrinsics.checkNotNullParameter(lhs, "lhs");
        Intrinsics.checkNotNullParameter(rhs, "rhs");
        String lhsName = lhs.label.toString();
        String rhsName = rhs.label.toString();
        Intrinsics.checkNotNullParameter(lhsName, "<this>");
        Intrinsics.checkNotNullParameter(rhsName, "other");
        // The result is a negative, zero or positive int boxed as an Object; for example, "apple"
        // against "Banana" gives a negative value because case is ignored.
        return lhsName.compareToIgnoreCase(rhsName);
    }
}
