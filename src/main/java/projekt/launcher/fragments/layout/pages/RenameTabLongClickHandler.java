/*
 * Opens a rename dialog for a drawer tab: compute takes the row's ItemHolder and position,
 * inflates the dialog layout, and passes the tab, binding, fragment and position to
 * RenameTabConfirmListener for the OK button. The field is prefilled with the current title, and
 * RenameTabTextWatcher then enables OK only while the text is non-empty.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.android.launcher3.DialogBinding;
import com.android.launcher3.ItemHolder;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.RenameTabConfirmListener;
import com.android.launcher3.TaskRunnable;
import com.android.launcher3.TwoArgFunction;
import kotlin.Unit;

import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

public final class RenameTabLongClickHandler extends Lambda implements TwoArgFunction {
    public final DrawerTabFragment fragment;

    public RenameTabLongClickHandler(DrawerTabFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object compute(Object receiver, Object positionValue) {
        final ItemHolder holder = (ItemHolder) receiver;
        // The position arrives boxed as any Number and is narrowed with intValue.
        final int position = ((Number) positionValue).intValue();

        final DrawerFolderInfo tab = (DrawerFolderInfo) holder.getItem();
        DrawerTabFragment outer = fragment;
        final DialogBinding binding = DialogBinding.inflate(
                outer.getLayoutInflater());
        final AlertDialog.Builder builder = new AlertDialog.Builder(outer.requireContext());
        ScrollView rootView = (ScrollView) binding.rootView;
        builder.setView(rootView);
        builder.setTitle(R.string.pages_drawer_tabs_rename);
        builder.setPositiveButton(android.R.string.ok, new RenameTabConfirmListener(tab, binding, outer, position));
        builder.setNegativeButton(android.R.string.cancel, null);

        // getButton returns the button only once the dialog has been created, so the button can be
        // disabled only after show.
        final AlertDialog dialog = builder.show();
        // Stays disabled until the name is edited
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        EditText editText = (EditText) binding.editText;
        editText.setText(tab.title);
        // The watcher is added after setText, so filling in the old title does not fire it and OK
        // stays disabled.
        editText.addTextChangedListener(new RenameTabTextWatcher(dialog));
        if (editText.requestFocus())
            editText.post(new TaskRunnable(18, editText));

        return Unit.INSTANCE;
    }
}
