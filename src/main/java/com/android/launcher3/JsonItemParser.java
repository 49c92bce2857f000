/*
 * Turns one JSON object into a parsed item, using the client.
 */
package com.android.launcher3;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonItemParser {
    ParsedItem parse(HttpUtils client, JSONObject item) throws JSONException;
}
