package com.android.launcher3;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import projekt.launcher.R;

/** Navigation to the integrations screen when another app asks for its configuration; arguments carry "first_run". */
public final class ConfigIntegrationDirections implements NavDirections {
    private final Bundle arguments = new Bundle();

    @Override
    public int getActionId() {
        return R.id.action_global_integrationsFragment;
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }
}
