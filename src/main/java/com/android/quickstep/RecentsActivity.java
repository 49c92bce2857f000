package com.android.quickstep;

import android.app.Activity;

/** Stand-in for the system's recents activity: this launcher is never the recents provider, so none is ever started. */
public class RecentsActivity extends Activity {
}
