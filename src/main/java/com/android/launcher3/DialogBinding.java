package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;

import projekt.launcher.R;

// Views of a one-field name dialog: the field the name is typed into.
public final class DialogBinding {
    public View input;
    // The scrolling root of R.layout.rename_dialog and its text field (the same view as input).
    public View rootView;
    public View editText;

    public DialogBinding(View input) {
        this.input = input;
    }

    /** Inflates R.layout.rename_dialog: a ScrollView holding the EditText editText. */
    public static DialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.rename_dialog, null, false);
        View editText = root.findViewById(R.id.editText);
        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.editText));
        }
        DialogBinding binding = new DialogBinding(editText);
        binding.rootView = root;
        binding.editText = editText;
        return binding;
    }
}
