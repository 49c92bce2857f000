/*
 * Gson-mapped value holding one id read from the JSON field "id". Equality, hash code and toString
 * all depend only on that id, so two instances with the same id behave as the same key in hashed
 * collections.
 */
package com.android.launcher3;

import com.google.gson.annotations.SerializedName;

public final class Weather {
    @SerializedName("id")
    private int id;

    public final int getId() {
        return id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Weather)) return false;
        Weather weather = (Weather) o;
        return id == weather.id;
    }

    @Override
    public final int hashCode() {
        // The id itself serves as the hash, which stays consistent with equals comparing only the
        // id.
        return id;
    }

    @Override
    public final String toString() {
        return "Weather(id=" + id + ")";
    }
}
