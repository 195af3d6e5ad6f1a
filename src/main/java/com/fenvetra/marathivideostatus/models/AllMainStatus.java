/*
 * Maps one page of a paged status listing: Gson fills the two counts from total_pages and
 * total_posts, and fills results from the allstatus array.
 */
package com.fenvetra.marathivideostatus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllMainStatus {

    @Expose
    @SerializedName("total_pages")
    public int total_pages;

    @Expose
    @SerializedName("total_posts")
    public int total_posts;

    /**
     * Starts as an empty list, so a response with no allstatus key leaves an empty list rather
     * than null. An explicit JSON null still sets the field to null.
     */
    @Expose
    @SerializedName("allstatus")
    public List<StatusReadNew> results = new ArrayList<>();

    public List<StatusReadNew> getResults() {
        return this.results;
    }

    public int getTotal_pages() {
        return this.total_pages;
    }

    public int getTotal_posts() {
        return this.total_posts;
    }

    public void setResults(List<StatusReadNew> results) {
        this.results = results;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public void setTotal_posts(int total_posts) {
        this.total_posts = total_posts;
    }
}
