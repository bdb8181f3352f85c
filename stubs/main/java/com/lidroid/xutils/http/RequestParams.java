package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

/** Stand-in for xUtils' request parameters (not served): holds the body of a request. */
public class RequestParams {
    private HttpEntity bodyEntity;

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
