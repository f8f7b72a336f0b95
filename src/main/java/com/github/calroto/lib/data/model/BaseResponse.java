/*
 * Wraps a response as a numeric code, where 0 means success, a message and a typed payload,
 * converted to and from JSON with Gson.
 */
package com.github.calroto.lib.data.model;

import com.github.calroto.lib.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseResponse<T> {

    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * Incoming JSON may use either a code or a status key, while output always writes code.
     */
    @SerializedName(value = "code", alternate = {"status"})
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Checks the data field first to choose array or object parsing, so one model class serves
     * both list and single-item responses.
     */
    public static BaseResponse fromJson(String json, Class clazz) {
        boolean dataIsArray = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("data")) {
                // getString gives the field's JSON text, which JSONTokener reads again to tell
                // whether it is an array.
                Object dataObj = new JSONTokener(jsonObject.getString("data")).nextValue();
                if (dataObj instanceof JSONArray) {
                    dataIsArray = true;
                }
            }
        } catch (Exception e) {
            // Any failure here only leaves dataIsArray false, so object parsing is tried next.
            e.printStackTrace();
        }

        BaseResponse response = null;
        try {
            if (dataIsArray) {
                response = GsonUtil.fromJsonArray(json, clazz);
            } else {
                response = GsonUtil.fromJsonObject(json, clazz);
            }
        } catch (Exception e) {
            // A failure is printed and null is returned rather than thrown.
            e.printStackTrace();
        }
        return response;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this, BaseResponse.class);
    }

    public boolean isSuccess() {
        return code == RESULT_CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "{" +
                " code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                " }";
    }
}
