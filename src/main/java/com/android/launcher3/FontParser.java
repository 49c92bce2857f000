/*
 * Reads the whole font into memory, finds the 'name' table through the table directory that
 * follows the 12-byte header, and takes the family name (name ID 1) from it. Every multi-byte read
 * goes through u16 or u32, which check the range first, so short or malformed data ends in
 * IOException rather than an index error.
 */
package com.android.launcher3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

// Reads the names stored in the 'name' table of a TrueType or OpenType font file.
public final class FontParser {
    private FontParser() {
    }

    /** The names one font file declares; a name the file lacks is null. */
    public static final class ParsedFont {
        private static final int NAME_ID_FAMILY = 1;

        public final String familyName;

        private ParsedFont(String familyName) {
            this.familyName = familyName;
        }

        /**
         * Reads the whole stream and closes it. Throws IOException when the data is not a font
         * with a 'name' table.
         */
        public static ParsedFont parse(InputStream inputStream) throws IOException {
            byte[] data;
            try (InputStream in = inputStream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                }
                data = out.toByteArray();
            }
            // numTables sits at byte 4; each 16-byte directory record starts at 12, with its tag
            // at +0 and its table offset at +8. For example, the third record (i = 2) starts at 12
            // + 32 = 44.
            int numTables = u16(data, 4);
            for (int i = 0; i < numTables; i++) {
                int record = 12 + i * 16;
                String tag = new String(data, checkRange(data, record, 4), 4, StandardCharsets.US_ASCII);
                if (tag.equals("name")) {
                    // A 'name' table with no family record still returns a ParsedFont, with
                    // familyName null.
                    return new ParsedFont(readName(data, (int) u32(data, record + 8), NAME_ID_FAMILY));
                }
            }
            throw new IOException("Font has no name table");
        }

        // Prefers the Windows (UTF-16BE) record and falls back to a Macintosh (Latin-1) one.
        private static String readName(byte[] data, int table, int nameId) throws IOException {
            // The name table holds its record count at +2 and the storage offset, counted from the
            // table's start, at +4; 12-byte records follow from +6 with platform at +0, name ID at
            // +6, length at +8 and string offset within storage at +10.
            int count = u16(data, table + 2);
            int storage = table + u16(data, table + 4);
            String macName = null;
            for (int i = 0; i < count; i++) {
                int record = table + 6 + i * 12;
                if (u16(data, record + 6) != nameId) {
                    continue;
                }
                int platform = u16(data, record);
                int length = u16(data, record + 8);
                int offset = checkRange(data, storage + u16(data, record + 10), length);
                // Platform 3 and 0 strings are UTF-16BE and the first one found is returned at
                // once; a platform 1 string is kept only as the fallback.
                if (platform == 3 || platform == 0) {
                    return new String(data, offset, length, StandardCharsets.UTF_16BE);
                }
                if (platform == 1 && macName == null) {
                    macName = new String(data, offset, length, StandardCharsets.ISO_8859_1);
                }
            }
            return macName;
        }

        private static int checkRange(byte[] data, int offset, int length) throws IOException {
            if (offset < 0 || length < 0 || offset + length > data.length) {
                throw new IOException("Truncated font data");
            }
            return offset;
        }

        private static int u16(byte[] data, int offset) throws IOException {
            checkRange(data, offset, 2);
            // Big-endian: the bytes 0x01 0x02 give 0x0102 = 258, and masking with 0xFF stops
            // negative Java bytes from sign-extending.
            return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
        }

        private static long u32(byte[] data, int offset) throws IOException {
            checkRange(data, offset, 4);
            return ((long) u16(data, offset) << 16) | u16(data, offset + 2);
        }
    }
}
