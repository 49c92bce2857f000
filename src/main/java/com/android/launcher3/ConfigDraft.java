/*
 * Plain mutable record of configuration fields that callers fill in; count starts at zero.
 */
package com.android.launcher3;

import java.util.ArrayList;

public final class ConfigDraft {
    public boolean enabled;
    public int count = 0;
    public String title;
    public String path;
    public ArrayList items;
    public String name;
    public boolean visible;
    public SourceInfo source;
}
