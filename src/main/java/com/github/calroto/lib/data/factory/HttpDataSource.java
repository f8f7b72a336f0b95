/*
 * Fetches a URI over HTTP and hands the raw response bytes to a DataCallback. Callers set the
 * method, timeouts, headers and an optional form body through the setters, then call execute,
 * which runs request on a new thread. request applies the settings, writes the form-encoded body
 * if there is one, and sends a 2xx response to onSuccess, any other status to onError with that
 * status, and an IOException to onError with ERROR_CODE_NETWORK. The setters only store values
 * that request reads on the other thread, so they belong before execute.
 */
package com.github.calroto.lib.data.factory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the request with HttpURLConnection on a thread of its own, and calls back from that
 * thread with the raw body of a 2xx response, or with the status or a failure.
 */
public class HttpDataSource extends DataSource<byte[]> {

    /**
     * The error code given when the request cannot be made at all.
     */
    public static final int ERROR_CODE_NETWORK = -1;

    /**
     * Passed unchanged to HttpURLConnection.setRequestMethod, so it has to be a method name that
     * call accepts, such as GET or POST.
     */
    private String mRequestMethod;

    /**
     * In milliseconds, like the read timeout below; HttpURLConnection treats 0, the value when the
     * setter is never called, as no timeout.
     */
    private int mConnectTimeout;

    private int mReadTimeout;

    /**
     * Each entry becomes a request property; null adds no headers.
     */
    private Map<String, String> mHeader;

    /**
     * Turned into a form-encoded body by formEncode; null or empty means no body is written.
     */
    private Map<String, String> mRequestBody;

    public HttpDataSource(String uri, DataCallback<byte[]> dataCallback) {
        super(uri, dataCallback);
    }

    public void setRequestMethod(String requestMethod) {
        mRequestMethod = requestMethod;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    public void setHeader(Map<String, String> header) {
        mHeader = header;
    }

    public void setRequestBody(Map<String, String> requestBody) {
        mRequestBody = requestBody;
    }

    /**
     * Returns at once; each call starts a fresh thread and a fresh request, and the callback then
     * runs on that thread, not on the caller's.
     */
    @Override
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                request();
            }
        }).start();
    }

    private void request() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUri).openConnection();
            connection.setRequestMethod(mRequestMethod);
            connection.setConnectTimeout(mConnectTimeout);
            connection.setReadTimeout(mReadTimeout);
            if (null != mHeader) {
                for (Map.Entry<String, String> entry : mHeader.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // setDoOutput has to come before getOutputStream, and the stream is closed before the
            // status is read so the whole body is sent first.
            if (null != mRequestBody && !mRequestBody.isEmpty()) {
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(formEncode(mRequestBody).getBytes("UTF-8"));
                outputStream.close();
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the hundreds digit, so 200 to 299 count as success; 204
            // gives 2, while 304 gives 3 and goes to onError.
            if (status / 100 == 2) {
                byte[] body = readAll(connection.getInputStream());
                if (null != mDataCallback) {
                    mDataCallback.onSuccess(mUri, body);
                }
            } else if (null != mDataCallback) {
                // Passes the HTTP status and its reason phrase, so a 500 reaches onError with code
                // 500.
                mDataCallback.onError(mUri, status, connection.getResponseMessage());
            }
        } catch (IOException e) {
            if (null != mDataCallback) {
                mDataCallback.onError(mUri, ERROR_CODE_NETWORK, e.getMessage());
            }
        } finally {
            // Runs on success and failure alike and releases the connection.
            if (null != connection) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins entries as key=value with '&' between them, URL-encoding both parts in UTF-8 in the
     * map's iteration order; page=1 then name=a b gives page=1&name=a+b.
     */
    private static String formEncode(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then closes the stream; an empty body
     * gives an empty array.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
        inputStream.close();
        return outputStream.toByteArray();
    }
}
