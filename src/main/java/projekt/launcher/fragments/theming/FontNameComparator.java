package projekt.launcher.fragments.theming;

import com.android.launcher3.IconCache;
import com.android.launcher3.LambdaBase;
import com.android.launcher3.NullChecks;
import com.android.launcher3.TwoArgFunction;

// Orders font entries by name, ignoring case.
public final class FontNameComparator extends LambdaBase implements TwoArgFunction {
    /**
     * Holds no state, so one shared instance serves every sort.
     */
    public static final FontNameComparator INSTANCE = new FontNameComparator();

    public FontNameComparator() {
        super(2);
    }

    /**
     * Compares by name, ignoring case. "arial" sorts before "Roboto". "ABC" and "abc" return 0 and
     * tie.
     */
    @Override
    public final Object compute(Object obj, Object obj2) {
        IconCache.FontEntry lhs = (IconCache.FontEntry) obj;
        IconCache.FontEntry rhs = (IconCache.FontEntry) obj2;
        NullChecks.checkNotNullParameter(lhs, "lhs");
        NullChecks.checkNotNullParameter(rhs, "rhs");
        String lhsName = lhs.name.toString();
        String rhsName = rhs.name.toString();
        NullChecks.checkNotNullParameter(lhsName, "<this>");
        NullChecks.checkNotNullParameter(rhsName, "other");
        return lhsName.compareToIgnoreCase(rhsName);
    }
}
