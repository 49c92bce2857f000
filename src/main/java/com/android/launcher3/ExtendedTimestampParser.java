/*
 * Handles one zip extra field as a two-argument callback. Given the field's type id and data
 * length, it reads an extended timestamp from $reader and stores the modified, access and creation
 * times in the three shared Ref holders. Fields of any other type are left unread and yield Unit.
 * A holder keeps whatever it held before unless its flag bit is set.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import okio.BufferedSource;
import java.io.IOException;

public final class ExtendedTimestampParser extends Lambda implements Function2 {
    public final BufferedSource $reader;
    public final Ref.ObjectRef<Long> $modifiedTime;
    public final Ref.ObjectRef<Long> $accessTime;
    public final Ref.ObjectRef<Long> $createTime;

    public ExtendedTimestampParser(BufferedSource reader, Ref.ObjectRef modifiedTime, Ref.ObjectRef accessTime, Ref.ObjectRef createTime) {
        // Arity 2 matches the (type, length) pair that invoke receives.
        super(2);
        this.$reader = reader;
        this.$modifiedTime = modifiedTime;
        this.$accessTime = accessTime;
        this.$createTime = createTime;
    }

    @Override
    public final Object invoke(Object v1, Object v2) {
        try {
            boolean hasModified;
            boolean hasAccess;
            boolean hasCreate;
            int typ = ((Number) v1).intValue();
            long n = ((Number) v2).longValue();
            // 0x5455: extended timestamp extra field
            if (typ == 21589) {
                // The field must hold at least the flags byte; a zero length throws IOException.
                if (n >= 1) {
                    BufferedSource reader = this.$reader;
                    // The low three bits mark which timestamps follow, read in the order modified,
                    // access, create.
                    int flags = reader.readByte() & 0xff;
                    if ((flags & 1) == 1) {
                        hasModified = true;
                    } else {
                        hasModified = false;
                    }
                    if ((flags & 2) == 2) {
                        hasAccess = true;
                    } else {
                        hasAccess = false;
                    }
                    if ((flags & 4) == 4) {
                        hasCreate = true;
                    } else {
                        hasCreate = false;
                    }
                    // The needed length is one flags byte plus four bytes per flagged time; flags
                    // 5 (modified and create) need 1 + 4 + 4 = 9, so a length of 8 throws.
                    int requiredLen = 1;
                    if (hasModified) {
                        requiredLen = 1 + 4;
                    }
                    if (hasAccess) {
                        requiredLen += 4;
                    }
                    if (hasCreate) {
                        requiredLen += 4;
                    }
                    if (n >= requiredLen) {
                        if (hasModified) {
                            // Each time is a little-endian 32-bit count of seconds, turned into
                            // milliseconds in long arithmetic so it cannot overflow; bytes past
                            // the flagged times are not read here.
                            Long time = reader.readIntLe() * 1000L;
                            this.$modifiedTime.element = time;
                        }
                        if (hasAccess) {
                            Long time = reader.readIntLe() * 1000L;
                            this.$accessTime.element = time;
                        }
                        if (hasCreate) {
                            Long time = reader.readIntLe() * 1000L;
                            this.$createTime.element = time;
                        }
                    } else {
                        throw new IOException("bad zip: extended timestamp extra too short");
                    }
                } else {
                    throw new IOException("bad zip: extended timestamp extra too short");
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including the IOExceptions above and reader errors, leaves invoke
            // unchanged.
            throw rethrow$(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
