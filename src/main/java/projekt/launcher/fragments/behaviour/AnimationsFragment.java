package projekt.launcher.fragments.behaviour;

import android.os.Bundle;

import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class AnimationsFragment extends LauncherPreferenceFragment {

  public AnimationsFragment() {
    // All four padding flags at their default: padding on every side.
    super(true, true, true, true);
  }

  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // All preferences come from the animations XML resource; nothing else is wired.
    addPreferencesFromResource(R.xml.animations_fragment);
  }
}
