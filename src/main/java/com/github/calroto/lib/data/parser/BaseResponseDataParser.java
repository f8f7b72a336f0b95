/*
 * Turns raw response bytes into a BaseResponse whose payload type is the class passed to the
 * constructor, via BaseResponse.fromJson.
 */
package com.github.calroto.lib.data.parser;

import com.github.calroto.lib.data.model.BaseResponse;

public class BaseResponseDataParser<T> extends DataParser<BaseResponse<T>> {

    private Class<T> mDataClass;

    public BaseResponseDataParser(Class<T> dataClass) {
        mDataClass = dataClass;
    }

    public Class<T> getDataClass() {
        return mDataClass;
    }

    @Override
    public BaseResponse<T> parse(byte[] dataBytes) {
        // Bytes are decoded with the platform default charset.
        String jsonString = new String(dataBytes);
        return BaseResponse.fromJson(jsonString, mDataClass);
    }
}
