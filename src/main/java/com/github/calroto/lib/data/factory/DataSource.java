/*
 * Base for sources that load from a URI and report through a callback typed to their payload.
 */
package com.github.calroto.lib.data.factory;

public abstract class DataSource<T> {

    protected String mUri;

    protected DataCallback<T> mDataCallback;

    public DataSource(String uri, DataCallback<T> dataCallback) {
        mUri = uri;
        mDataCallback = dataCallback;
    }

    public abstract void execute();
}
