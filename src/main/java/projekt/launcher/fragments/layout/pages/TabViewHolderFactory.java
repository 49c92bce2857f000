/*
 * Shared function reference that builds a DrawerTabFragment.TabViewHolder from a row View.
 */
package projekt.launcher.fragments.layout.pages;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Create a [TabViewHolder] for this tab list
 */
public final class TabViewHolderFactory extends FunctionReferenceImpl implements Function1 {
    public static final TabViewHolderFactory INSTANCE = new TabViewHolderFactory();

    public TabViewHolderFactory() {
        // Arity 1, together with the name and JVM signature, identifies the holder's View
        // constructor, and invoke casts its argument to View.
        super(1, DrawerTabFragment.TabViewHolder.class, "<init>", "<init>(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object arg) {
        View view = (View) arg;
        return new DrawerTabFragment.TabViewHolder(view);
    }
}
