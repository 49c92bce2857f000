// Stand-in for me.msfjarvis.floatingactionbutton.FloatingActionsMenu (the FAB menu library is not served here).
package me.msfjarvis.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A vertical column of action buttons above a main button; tapping the main button expands or
 * collapses the column.
 */
public class FloatingActionsMenu extends LinearLayout {

    /** Told when the menu opens or closes. */
    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final FloatingActionButton mainButton;
    private boolean expanded;
    private OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mainButton = new FloatingActionButton(context);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(v -> toggle());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The main button goes below the inflated action buttons, which start hidden.
        addView(mainButton);
        applyExpanded();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        if (!expanded) {
            expanded = true;
            applyExpanded();
            if (listener != null) {
                listener.onMenuExpanded();
            }
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            applyExpanded();
            if (listener != null) {
                listener.onMenuCollapsed();
            }
        }
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    private void applyExpanded() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        mainButton.setRotation(expanded ? 45f : 0f);
    }
}
