/*
 * Describes an event record as a tree of AutoValue value types: the top level holds key, label,
 * target, source, category, version, a Session and a SnapshotList of details. Session nests stats,
 * host info, settings, a tag and a list of SessionDetails, whose summary in turn holds a group
 * with a root node, entries, a Payload, stats and items. copyWith is the only concrete method: it
 * assumes this instance is an EventRecordImpl, starts a builder from it and, when a session
 * exists, rebuilds the session through its PayloadRef builder with a new timestamp, enabled flag
 * and optional label.
 */
package com.android.launcher3;

import com.google.auto.value.AutoValue;

import java.nio.charset.Charset;

@AutoValue
public abstract class EventRecord {

    /**
     * UTF-8 Charset looked up once at class load; Java platforms are required to support UTF-8, so
     * forName does not fail here.
     */
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public abstract String getKey();
    public abstract String getLabel();
    public abstract String getTarget();
    public abstract String getSource();
    public abstract String getCategory();
    /**
     * copyWith reads the session field directly and leaves it as is when it is null.
     */
    public abstract Session getSession();
    public abstract SnapshotList getDetails();
    public abstract int getVersion();

    @AutoValue
    public abstract static class SnapshotList {
        public abstract ImmutableList<SnapshotItem> getItems();
        public abstract String getName();

        @AutoValue
        public abstract static class SnapshotItem {
            public abstract String getLabel();
            public abstract byte[] getData();
        }
    }

    @AutoValue
    public abstract static class Snapshot {
        public abstract String getHost();

        public abstract String getTitle();
    }

    @AutoValue
    public abstract static class Payload {

        public abstract String getLabel();
        public abstract long getTimestamp();
        public abstract long getSize();
        public abstract int getCount();
        public abstract long getCreatedAt();
        public abstract String getName();
        public abstract int getKind();
        public abstract int getFlags();
        public abstract ImmutableList<PayloadMeta> getItems();

        @AutoValue.Builder
        public abstract static class PayloadBuilder {}

        @AutoValue
        public abstract static class PayloadMeta {
            public abstract String getType();
            public abstract String getId();

            public abstract String getHash();
        }
    }

    /**
     * Casts this to EventRecordImpl, so calling it on any other subclass throws
     * ClassCastException; the builder starts from this record and only its session is replaced.
     */
    public final EventRecordImpl copyWith(long timestamp, String time, boolean shouldRemove) {
        EventRecordImpl record = (EventRecordImpl) this;
        EventRecordImpl.EventRecordImplBuilder builder = new EventRecordImpl.EventRecordImplBuilder(record);
        Session session = record.session;
        if (session != null) {
            // shouldRemove is stored in enabled unchanged, so copyWith(5L, null, true) leaves the
            // payload builder with timestamp 5 and enabled true.
            PayloadRef.Builder sessionBuilder = session.getPayloadRef();
            sessionBuilder.timestamp = timestamp;
            sessionBuilder.enabled = shouldRemove;
            // A null time keeps whatever label the payload builder already held instead of
            // clearing it.
            if (time != null) {
                sessionBuilder.label = new StringWrapper(time);
            }
            // The built payload reference becomes the copy's session; with a null session the
            // timestamp, time and flag arguments have no effect.
            builder.session = sessionBuilder.build();
        }
        return builder.build();
    }

    @AutoValue
    public abstract static class Session {
        public abstract int getRevision();

        public abstract SessionStats getStats();

        /**
         * Boxed Long, unlike the primitive duration beside it.
         */
        public abstract Long getTimestamp();

        public abstract long getDuration();

        public abstract boolean isEnabled();

        /**
         * Returns a builder rather than a built value; copyWith depends on this to set fields and
         * rebuild the session's payload reference.
         */
        public abstract PayloadRef.Builder getPayloadRef();

        public abstract String getName();

        public abstract String getOwner();

        public abstract SessionInfo getInfo();

        public abstract SessionSettings getSettings();

        public abstract ImmutableList<SessionDetails> getDetails();

        public abstract SessionTag getTagHolder();

        @AutoValue.Builder
        public abstract static class SessionBuilder {}

        @AutoValue
        public abstract static class SessionTag {
            public abstract String getName();
        }

        @AutoValue
        public abstract static class SessionSettings {
            public abstract String getAccent();

            public abstract String getTheme();

            public abstract String getScheme();

            public abstract String getFont();

            public abstract String getLocale();

            public abstract String getMode();

            public abstract SessionSettingsItem getItem();

            @AutoValue
            public abstract static class SessionSettingsItem {
                public abstract void apply();
            }
        }

        @AutoValue
        public abstract static class SessionInfo {
            public abstract String getHost();

            public abstract String getPath();

            public abstract boolean isSecure();

            public abstract int getPort();

            @AutoValue.Builder
            public abstract static class SessionInfoBuilder {}
        }

        @AutoValue
        public abstract static class SessionStats {
            public abstract String getLabel();

            public abstract long getLimit();

            public abstract int getLevel();

            public abstract long getStart();

            public abstract int getScore();

            public abstract String getPath();

            public abstract int getWeight();

            public abstract String getNote();

            public abstract boolean isLocal();

            @AutoValue.Builder
            public abstract static class SessionStatsBuilder {}
        }

        @AutoValue
        public static abstract class SessionDetails {
            public abstract SessionDetailsSummary getSummary();

            public abstract String getNote();

            public abstract SessionDetailsItem getItem();

            public abstract SessionDetailsMetrics getMetrics();

            public abstract long getUpdatedAt();

            @AutoValue.Builder
            public abstract static class SessionDetailsBuilder {}


            @AutoValue
            public static abstract class SessionDetailsMetrics {
                public abstract boolean isActive();

                public abstract int getLevel();

                public abstract Double getScore();

                public abstract long getStart();

                public abstract long getEnd();

                public abstract int getRank();

                @AutoValue.Builder
                public abstract static class SessionDetailsMetricsBuilder {}
            }

            @AutoValue
            public abstract static class SessionDetailsItem {
                public abstract String getValue();
            }

            @AutoValue
            public abstract static class SessionDetailsSummary {
                public abstract Boolean isVisible();

                public abstract int getPriority();

                public abstract SummaryHost.Entry getHost();

                public abstract SessionDetailsGroup getGroup();

                public abstract ImmutableList<Snapshot> getSnapshots();

                public abstract ImmutableList<Snapshot> getRelated();

                @AutoValue.Builder
                public abstract static class SessionDetailsSummaryBuilder {}

                @AutoValue
                public abstract static class SessionDetailsGroup {
                    public abstract SessionDetailsGroupNode getRoot();

                    public abstract ImmutableList<SessionDetailsGroupEntry> getEntries();

                    public abstract Payload getPayload();

                    public abstract SessionDetailsGroupStats getStats();

                    public abstract ImmutableList<SessionDetailsGroupItem> getItems();

                    @AutoValue
                    public abstract static class SessionDetailsGroupItem {
                        public abstract String getLabel();

                        public abstract String getText();

                        public abstract long getFrom();

                        public abstract long getTo();

                        @AutoValue.Builder
                        public abstract static class SessionDetailsGroupItemBuilder {}
                    }

                    @AutoValue
                    public abstract static class SessionDetailsGroupStats {
                        public abstract long getCount();

                        public abstract String getCode();

                        public abstract String getUnit();
                    }

                    @AutoValue
                    public abstract static class SessionDetailsGroupEntry {
                        public abstract String getName();

                        public abstract int getIndex();

                        public abstract ImmutableList<SessionDetailsGroupEntryItem> getItems();

                        @AutoValue
                        public static abstract class SessionDetailsGroupEntryItem {
                            public abstract long getId();

                            public abstract String getValue();

                            public abstract String getUnit();

                            public abstract int getOrder();

                            public abstract long getWeight();

                            @AutoValue.Builder
                            public abstract static class SessionDetailsGroupEntryItemBuilder {}
                        }
                    }

                    @AutoValue
                    public abstract static class SessionDetailsGroupNode {
                        public abstract int getDepth();

                        public abstract String getAlias();

                        public abstract SessionDetailsGroupNode getParent();

                        public abstract String getPath();

                        public abstract ImmutableList<SessionDetailsGroupEntry.SessionDetailsGroupEntryItem> getChildren();
                    }
                }
            }
        }
    }

    @AutoValue.Builder
    public abstract static class Builder {}
}
