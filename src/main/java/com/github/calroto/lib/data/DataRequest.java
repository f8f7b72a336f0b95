/*
 * Runs one request: the URL scheme picks an HTTP or mock source, and that source hands raw bytes
 * or a string to an inner callback. The inner callback parses it into a BaseResponse and passes
 * the caller only the data on success, or an error code and message otherwise. Set headers, body
 * and timeouts before calling request.
 */
package com.github.calroto.lib.data;

import com.github.calroto.lib.data.factory.DataCallback;
import com.github.calroto.lib.data.factory.DataFactory;
import com.github.calroto.lib.data.factory.DataSource;
import com.github.calroto.lib.data.model.BaseResponse;
import com.github.calroto.lib.data.parser.BaseResponseDataParser;
import com.github.calroto.lib.util.VLog;

import java.util.Map;

public class DataRequest<T> {

    /**
     * Reported when the parser returns null for a response body.
     */
    public static final int ERROR_CODE_PARSE = -2;

    private String mUrl = "";

    /**
     * No setter changes this, so every HTTP request built here uses POST.
     */
    private String mMethod = "POST";

    private Map<String, String> mHeaders;

    private Map<String, String> mRequestBody;

    /**
     * Zero unless set, and passed unchanged to the HTTP source.
     */
    private int mConnectTimeout;

    private int mReadTimeout;

    private DataCallback<T> mFinalDataCallback;

    private BaseResponseDataParser<T> mDataParser;

    private DataSource mDataSource;

    /**
     * The URL's scheme picks HTTP or mock when request runs.
     */
    public DataRequest(String url, Class clazz) {
        mUrl = url;
        mDataParser = new BaseResponseDataParser<>(clazz);
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public void setRequestBody(Map<String, String> requestBody) {
        mRequestBody = requestBody;
    }

    /**
     * The callback is stored before execute because MockDataSource calls back synchronously inside
     * execute. The source is created here, so the headers, body and timeouts set before reach it.
     */
    public void request(DataCallback<T> dataCallback) {
        mFinalDataCallback = dataCallback;
        mDataSource = createDataSource(mUrl);
        mDataSource.execute();
    }

    /**
     * An http or https prefix gets a source carrying the stored method, headers, body and
     * timeouts, while mock gets only the URL and its callback.
     */
    private DataSource createDataSource(String url) {
        DataSource dataSource = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            dataSource = DataFactory.createHttpDataSource(url, mMethod, mHeaders, mRequestBody, mConnectTimeout, mReadTimeout, mHttpDataCallback);
        } else if (url.startsWith("mock://")) {
            dataSource = DataFactory.createMockDataSource(url, mMockDataCallback);
        }
        return dataSource;
    }

    /**
     * A body that does not parse, or a non-zero code, becomes onError, so the caller's onSuccess
     * gets only the data of a successful response.
     */
    private DataCallback<byte[]> mHttpDataCallback = new DataCallback<byte[]>() {
        @Override
        public void onSuccess(String uri, byte[] data) {
            // Parsing comes first, and a null result goes through this callback's own onError, so
            // it is logged and forwarded the same way as a transport failure.
            BaseResponse<T> response = mDataParser.parse(data);
            if (null == response) {
                onError(uri, ERROR_CODE_PARSE, "Response could not be parsed");
                return;
            }
            VLog.i("==》Http request success: %s", response.toJson());
            // Code 0 counts as success; any other code sends the server's code and msg to the
            // caller instead of data.
            if (response.isSuccess()) {
                // The caller's callback may be null, so each forward checks it.
                if (null != mFinalDataCallback) {
                    mFinalDataCallback.onSuccess(uri, response.getData());
                }
            } else {
                if (null != mFinalDataCallback) {
                    mFinalDataCallback.onError(uri, response.getCode(), response.getMsg());
                }
            }
        }

        @Override
        public void onError(String uri, int errorCode, String message) {
            VLog.i("==》Http request fail: errorCode=%d, message=%s", errorCode, message);
            if (null != mFinalDataCallback) {
                mFinalDataCallback.onError(uri, errorCode, message);
            }
        }
    };

    private DataCallback<String> mMockDataCallback = new DataCallback<String>() {
        @Override
        public void onSuccess(String uri, String data) {
            // The string becomes bytes so the HTTP parser handles it too; the checks run in a
            // different order but give the same three outcomes.
            BaseResponse<T> response = mDataParser.parse(data.getBytes());
            if (null != response && response.isSuccess()) {
                VLog.i("==》Mock request success: %s", response.toJson());
                if (null != mFinalDataCallback) {
                    mFinalDataCallback.onSuccess(uri, response.getData());
                }
            } else if (null == response) {
                onError(uri, ERROR_CODE_PARSE, "Response could not be parsed");
            } else {
                if (null != mFinalDataCallback) {
                    mFinalDataCallback.onError(uri, response.getCode(), response.getMsg());
                }
            }
        }

        @Override
        public void onError(String uri, int errorCode, String message) {
            // MockDataSource.execute only calls onSuccess, so this runs only for the parse failure
            // above.
            VLog.i("==》Mock request fail: errorCode=%d, message=%s", errorCode, message);
            if (null != mFinalDataCallback) {
                mFinalDataCallback.onError(uri, errorCode, message);
            }
        }
    };
}
