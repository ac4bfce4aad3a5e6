/*
 * Callback that receives a JSON response together with a success flag.
 */
package com.lorrolix.kartrace;

import org.json.JSONObject;

public interface ConnectionHandler {
    void onResponse(JSONObject response, boolean success);
}
