package com.android.launcher3;

import android.widget.CompoundButton;

/** "City of my choice" option of the weather location dialog: the city field can be edited only while it is checked. */
public final class ManualLocationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WeatherLocationDialogBinding binding;

    public ManualLocationCheckedListener(WeatherLocationDialogBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        binding.manualCityName.setEnabled(isChecked);
        if (isChecked) {
            binding.manualCityName.requestFocus();
        }
    }
}
