package com.android.launcher3;

import android.view.View;

public final class ViewWrapperMapper extends KPYURUCjYH implements FVK3654h9mo4c5PFlsZGPx3pzqm {

    /**
     * One shared instance, since the mapper holds no state.
     */
    public static final ViewWrapperMapper INSTANCE;

    static {
        INSTANCE = new ViewWrapperMapper();
    }

    public ViewWrapperMapper() {
        // Reference to the AppViewHolder(View) constructor.
        super(1, BaseAppChooserFragment.AppViewHolder.class, "<init>", "<init>(Landroid/view/View;)V");
    }

    /**
     * Each call wraps the view in a new AppViewHolder. A non-View argument throws
     * ClassCastException.
     */
    @Override
    public final Object RMrdetowljRvhTk(Object obj) {
        View view = (View) obj;
        vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(view, "p0");
        return new BaseAppChooserFragment.AppViewHolder(view);
    }
}
