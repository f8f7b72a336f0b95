/*
 * Base type for turning a raw byte array into a typed value; subclasses supply parse.
 */
package com.github.calroto.lib.data.parser;

public abstract class DataParser<T> {
    abstract public T parse(byte[] dataBytes);
}
