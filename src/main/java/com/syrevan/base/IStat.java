/*
 * A stats role that records a named event with JSON data.
 */
package com.syrevan.base;

import org.json.JSONObject;

public interface IStat {
    void addStat(String event, JSONObject data);
}
