/*
 * Wraps a single document URI as a BackupDirectory and answers name, size and kind by querying the
 * document's columns through DocumentsUtils on every call. It stands for one document, not a
 * folder, so findFile and listFiles throw UnsupportedOperationException.
 */
package com.android.launcher3;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SafDocument extends BackupDirectory {

    public final Context context;
    public final Uri uri;

    public SafDocument(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    @Nullable
    public final BackupDirectory findFile(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isFile() {
        final var mimeType = DocumentsUtils.queryString(
                context, uri, Document.COLUMN_MIME_TYPE);

        // A null or empty MIME type counts as not a file, as does the directory type; a document
        // reporting text/plain counts as a file.
        return !Document.MIME_TYPE_DIR.equals(mimeType) && !TextUtils.isEmpty(mimeType);
    }

    @Override
    @Nullable
    public final String getName() {
        return DocumentsUtils.queryString(context, uri, Document.COLUMN_DISPLAY_NAME);
    }

    @Override
    @NonNull
    public final BackupDirectory[] listFiles() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long length() {
        return DocumentsUtils.querySize(context, uri);
    }

    @Override
    @NonNull
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final boolean delete() {
        try {
            // Any exception from the resolver call becomes false, so callers only ever see success
            // or failure.
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }
}
