/*
 * A share role, given the share data as JSON and a listener.
 */
package com.syrevan.base;

import org.json.JSONObject;

public interface IShare {
    void share(JSONObject data, IShareListener shareListener);
}
