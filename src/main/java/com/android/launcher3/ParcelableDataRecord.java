/*
 * Holds an immutable record of strings, times, flags, a priority, an optional Boolean and a tag
 * list, and writes it to an Android Parcel as id-tagged fields inside one object header.
 * ParcelableDataRecordCreator, published through CREATOR, decodes those ids and passes the values
 * to the second constructor, so each id written here must match the case that reads it there. The
 * first constructor builds records in code: it requires a key, turns an empty subtitle into null,
 * and fixes legacyTimestamp at 0 and extra at null.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableDataRecord extends ParcelableItemBase {
    /**
     * Written as field id 2; the first constructor passes it to AnalyticsUtil.requireNonNull
     * before storing it.
     */
    public final String recordKey;
    public final String subtitle;
    public final String iconUrl;
    public final long expiryTime;
    public final String label;
    public final long startTime;
    public final long endTime;
    public final String message;
    public final boolean enabled;
    public final boolean visible;
    public final String detail;
    /**
     * Still written as field 13 and restored by the creator, but records built with the first
     * constructor always hold 0 here.
     */
    @Deprecated
    public final long legacyTimestamp;
    public final long updatedTime;
    public final int priority;
    public final boolean pinned;
    public final boolean hidden;
    public final String description;
    /**
     * Boxed so a missing value can be held: writeToParcel leaves field 21 out when this is null,
     * and the creator turns an absent or zero-size field 21 into null.
     */
    public final Boolean nullableFlag;
    public final long sequence;
    /**
     * A raw List of strings, written with writeStringList in its own nested header as field 23 and
     * left out when null; the creator rebuilds it as an ArrayList.
     */
    public final List tags;
    public final String extra;
    public final String secondaryLabel;
    public final String tertiaryLabel;
    public final String metadata;

    public static final Parcelable.Creator<ParcelableDataRecord> CREATOR = new ParcelableDataRecordCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns a position that endObjectHeader takes at the end, so every
        // field must be written between these two calls.
        int position = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 2, recordKey);
        ParcelWriter.writeString(dest, 3, subtitle);
        ParcelWriter.writeString(dest, 4, iconUrl);
        ParcelWriter.writeString(dest, 5, label);
        ParcelWriter.writeLong(dest, 6, startTime);
        ParcelWriter.writeLong(dest, 7, endTime);
        ParcelWriter.writeString(dest, 8, message);
        ParcelWriter.writeBoolean(dest, 9, enabled);
        ParcelWriter.writeBoolean(dest, 10, visible);
        ParcelWriter.writeLong(dest, 11, expiryTime);
        ParcelWriter.writeString(dest, 12, detail);
        ParcelWriter.writeLong(dest, 13, legacyTimestamp);
        ParcelWriter.writeLong(dest, 14, updatedTime);
        ParcelWriter.writeInt(dest, 15, priority);
        ParcelWriter.writeBoolean(dest, 16, pinned);
        // Ids 17 and 20 are never written, and the creator's switch has no case for them, so both
        // sides must change together if ids are added or renumbered.
        ParcelWriter.writeBoolean(dest, 18, hidden);
        ParcelWriter.writeString(dest, 19, description);
        if (nullableFlag != null) {
            // header for field 21 with a 4-byte payload
            dest.writeInt(262165);
            // Encodes the Boolean as the int 1 or 0; the creator treats any non-zero int as true.
            dest.writeInt(nullableFlag.booleanValue() ? 1 : 0);
        }
        ParcelWriter.writeLong(dest, 22, sequence);
        if (tags != null) {
            int listPosition = ParcelWriter.beginObjectHeader(dest, 23);
            dest.writeStringList(tags);
            ParcelWriter.endObjectHeader(dest, listPosition);
        }
        ParcelWriter.writeString(dest, 24, extra);
        ParcelWriter.writeString(dest, 25, secondaryLabel);
        ParcelWriter.writeString(dest, 26, tertiaryLabel);
        ParcelWriter.writeString(dest, 27, metadata);
        ParcelWriter.endObjectHeader(dest, position);
    }

    public ParcelableDataRecord(String key, String subtitle, String iconUrl, long expiryTime, String label, long startTime, long endTime, String message, boolean enabled, boolean visible, String detail, long updatedTime, int priority, boolean pinned, boolean hidden, String description, Boolean nullableFlag, long sequence, List tags, String secondaryLabel, String tertiaryLabel, String metadata) {
        AnalyticsUtil.requireNonNull(key);
        this.recordKey = key;
        // A subtitle of "" is stored, and later written, exactly like null.
        this.subtitle = TextUtils.isEmpty(subtitle) ? null : subtitle;
        this.iconUrl = iconUrl;
        this.expiryTime = expiryTime;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
        this.message = message;
        this.enabled = enabled;
        this.visible = visible;
        this.detail = detail;
        // Records built here never carry a legacy timestamp or an extra; only the parcel
        // constructor can set those.
        this.legacyTimestamp = 0L;
        this.updatedTime = updatedTime;
        this.priority = priority;
        this.pinned = pinned;
        this.hidden = hidden;
        this.description = description;
        this.nullableFlag = nullableFlag;
        this.sequence = sequence;
        this.tags = tags;
        this.extra = null;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
        this.metadata = metadata;
    }

    /**
     * Called by ParcelableDataRecordCreator with the decoded values and assigns every argument
     * unchanged, legacyTimestamp and extra included. Its parameter order differs from the first
     * constructor: label follows iconUrl and expiryTime follows visible.
     */
    public ParcelableDataRecord(String key, String subtitle, String iconUrl, String label, long startTime, long endTime, String message, boolean enabled, boolean visible, long expiryTime, String detail, long legacyTimestamp, long updatedTime, int priority, boolean pinned, boolean hidden, String description, Boolean nullableFlag, long sequence, ArrayList tags, String extra, String secondaryLabel, String tertiaryLabel, String metadata) {
        this.recordKey = key;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
        this.message = message;
        this.enabled = enabled;
        this.visible = visible;
        this.expiryTime = expiryTime;
        this.detail = detail;
        this.legacyTimestamp = legacyTimestamp;
        this.updatedTime = updatedTime;
        this.priority = priority;
        this.pinned = pinned;
        this.hidden = hidden;
        this.description = description;
        this.nullableFlag = nullableFlag;
        this.sequence = sequence;
        this.tags = tags;
        this.extra = extra;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
        this.metadata = metadata;
    }
}
