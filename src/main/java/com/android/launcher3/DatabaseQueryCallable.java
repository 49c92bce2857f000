/*
 * Callable that runs a query with the given key, value and tag on the owner's database when
 * called, so the work can be handed to an executor and run later.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public final class DatabaseQueryCallable implements Callable {
    public final DatabaseHost owner;
    public final String key;
    public final String value;
    public final String tag;

    public DatabaseQueryCallable(DatabaseHost owner, String key, String value, String tag) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public final Object call() {
        DatabaseHost host = owner;
        // prepare() runs before the database field is read, so the read sees whatever prepare sets
        // up; checkNotNull then guards the result before the query.
        host.connection.prepare();
        SqlDatabase db = host.connection.database;
        ArgChecks.checkNotNull(db);
        return db.query(key, value, tag);
    }
}
