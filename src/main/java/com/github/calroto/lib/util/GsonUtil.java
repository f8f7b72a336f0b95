/*
 * Deserializes JSON with Gson, either as a plain list of one class or as a BaseResponse whose
 * payload is that class or a list of it. The generic cases work by building ParameterizedType
 * objects with type, because a Class alone carries no type arguments at runtime.
 */
package com.github.calroto.lib.util;

import com.github.calroto.lib.data.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json 处理相关.
 */
public class GsonUtil {

    public static <T> List<T> parseJsonToList(String jsonData, Class<T> clazz) {

        JsonParser parser = new JsonParser();
        // A top-level value that is not an array makes getAsJsonArray throw IllegalStateException.
        JsonArray jsonArray = parser.parse(jsonData).getAsJsonArray();

        Gson gson = new Gson();
        ArrayList<T> resultList = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            T t = gson.fromJson(jsonElement, clazz);
            resultList.add(t);
        }
        return resultList;
    }

    public static <T> BaseResponse<T> fromJsonObject(String jsonData, Class<T> clazz) {
        Gson gson = new Gson();
        Type type = type(BaseResponse.class, clazz);
        return gson.fromJson(jsonData, type);
    }

    public static <T> BaseResponse<List<T>> fromJsonArray(String jsonData, Class<T> clazz){
        Gson gson = new Gson();
        Type listType = type(List.class, clazz);
        // For Foo.class this nests to BaseResponse<List<Foo>>.
        Type type = type(BaseResponse.class, listType);
        return gson.fromJson(jsonData, type);
    }


    /**
     * A null owner marks a top-level type; the same args array is returned on every call to
     * getActualTypeArguments.
     */
    private static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

}
