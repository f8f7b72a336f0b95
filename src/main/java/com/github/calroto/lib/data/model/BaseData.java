/*
 * Gives model subclasses JSON conversion with Gson, creating a new Gson instance for each call.
 */
package com.github.calroto.lib.data.model;

import com.google.gson.Gson;

public abstract class BaseData {

    public static <T> T fromJson(String json, Class<T> model) {
        return new Gson().fromJson(json, model);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
