/*
 * An immutable value type with twelve properties describing a search provider entry: its package,
 * action, label, priority, key, URI, category, class, texts and icon URL. AutoValue generates its
 * implementation, including equals, hashCode and toString.
 */
package com.android.launcher3;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SearchConfig {

    public abstract String getPackageName();

    public abstract String getAction();

    public abstract String getLabel();

    public abstract Integer getPriority();

    public abstract String getKey();

    public abstract String getUri();

    public abstract String getCategory();

    public abstract String getClassName();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getSummary();

    public abstract String getIconUrl();

}
