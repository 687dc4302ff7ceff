/*
 * Mutable holder that pairs a Retrofit string callback with a page number, an id and a cached
 * response string. The constructor sets only the page, so the callback and response stay null and
 * the id stays 0 until their setters run.
 */
package com.privinor.staff.bean;

import retrofit2.Callback;

public class CacheHandler {
    private Callback<String> mHandler;
    private int page;
    private int id;
    private String cacheResponse;

    public CacheHandler(int page) {
        this.page = page;
    }

    public void setCacheResponse(String cacheResponse) {
        this.cacheResponse = cacheResponse;
    }

    public String getCacheResponse() {
        return cacheResponse;
    }

    public Callback<String> getHandler() {
        return mHandler;
    }

    public void setHandler(Callback<String> request) {
        this.mHandler = request;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
