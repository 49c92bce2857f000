package com.android.launcher3;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/** The views of the weather location dialog (layout weather_location_dialog): city name field and the auto/manual choice. */
public final class WeatherLocationDialogBinding {
    public final LinearLayout rootView;
    public final EditText manualCityName;
    public final RadioButton radioAuto;
    public final RadioButton radioManual;

    public WeatherLocationDialogBinding(LinearLayout rootView, EditText manualCityName,
                                        RadioButton radioAuto, RadioButton radioManual) {
        this.rootView = rootView;
        this.manualCityName = manualCityName;
        this.radioAuto = radioAuto;
        this.radioManual = radioManual;
    }
}
