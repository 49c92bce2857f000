package projekt.launcher.fragments.behaviour;

import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class AnimationsFragment extends LauncherPreferenceFragment {

  public AnimationsFragment() {
    super(false, false, false, false, 15, null);
  }

  @Override
  public final void loadPreferences() {
    // All preferences come from the animations XML resource; nothing else is wired.
    addPreferencesFromResource(R.xml.animations_fragment);
  }
}
