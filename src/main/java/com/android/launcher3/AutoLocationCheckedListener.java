package com.android.launcher3;

import android.widget.CompoundButton;

import com.karumi.dexter.Dexter;

import projekt.launcher.fragments.layout.widgets.Smartspace;

/** "Current location" choice of the weather location dialog: checking it locks the city field and asks for the location permission, whose answer sets the choice. */
public final class AutoLocationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WeatherLocationDialogBinding binding;
    public final Smartspace smartspace;

    public AutoLocationCheckedListener(WeatherLocationDialogBinding binding, Smartspace smartspace) {
        this.binding = binding;
        this.smartspace = smartspace;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        binding.manualCityName.setEnabled(false);
        Dexter.withContext(smartspace.requireContext())
                .withPermission("android.permission.ACCESS_FINE_LOCATION")
                .withListener(new LocationPermissionListener(binding, smartspace))
                .check();
    }
}
