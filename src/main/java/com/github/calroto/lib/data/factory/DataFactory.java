/*
 * Builds both data sources; the HTTP one gets its method, timeouts, headers and body through
 * setters before it is returned, while the mock one needs only a URI and callback.
 */
package com.github.calroto.lib.data.factory;

import java.util.Map;

public class DataFactory {

    public static HttpDataSource createHttpDataSource(String uri, String method,
                                               Map<String, String> headers,
                                               Map<String, String> requestBody,
                                               int connectTimeout,
                                               int readTimeout,
                                               DataCallback<byte[]> dataCallback) {
        // Nothing runs here; the caller starts the returned source with execute.
        HttpDataSource httpDataSource = new HttpDataSource(uri, dataCallback);
        httpDataSource.setRequestMethod(method);
        httpDataSource.setConnectTimeout(connectTimeout);
        httpDataSource.setReadTimeout(readTimeout);
        httpDataSource.setHeader(headers);
        httpDataSource.setRequestBody(requestBody);
        return httpDataSource;
    }

    public static MockDataSource createMockDataSource(String uri, DataCallback<String> dataCallback) {
        return new MockDataSource(uri, dataCallback);
    }
}
