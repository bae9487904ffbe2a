/*
 * Deprecated holder that pairs a LibResponse result code with a typed payload; both fields are
 * public and can be reassigned after construction.
 */
package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.exception.LibResponse;

@Deprecated
public class ResponseData<T> {

    public LibResponse libResponse;
    public T data;

    public ResponseData(LibResponse libResponse, T data) {
        this.libResponse = libResponse;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public LibResponse getLibResponse() {
        return libResponse;
    }
}
