// Stand-in for me.msfjarvis.floatingactionbutton.LabeledFloatingActionButton (the FAB menu library is not served here).
package me.msfjarvis.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** An action button of a FloatingActionsMenu; its label is the content description. */
public class LabeledFloatingActionButton extends FloatingActionButton {
    public LabeledFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
