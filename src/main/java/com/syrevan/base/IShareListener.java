/*
 * The single callback a share provider uses to hand back its JSON result.
 */
package com.syrevan.base;

import org.json.JSONObject;

public interface IShareListener {
    void onFinish(JSONObject data);
}
