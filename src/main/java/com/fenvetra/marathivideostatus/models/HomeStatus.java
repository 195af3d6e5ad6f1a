/*
 * Bundles four lists from one response: allcat becomes the category list, allconfig becomes
 * AppConfig entries, and trendcatone and trendcattwo become two separate lists of StatusReadNew
 * items.
 */
package com.fenvetra.marathivideostatus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.fenvetra.marathivideostatus.pojo.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeStatus {

    /**
     * Each list starts empty, so a key absent from the JSON leaves an empty list instead of null.
     * The setters swap in the caller's list reference as is; they do not copy elements into the
     * existing list.
     */
    @Expose
    @SerializedName("allcat")
    public List<Category> category = new ArrayList<>();

    @Expose
    @SerializedName("allconfig")
    public List<AppConfig> allconfig = new ArrayList<>();

    @Expose
    @SerializedName("trendcatone")
    public List<StatusReadNew> trendcatone = new ArrayList<>();

    @Expose
    @SerializedName("trendcattwo")
    public List<StatusReadNew> trendcattwo = new ArrayList<>();

    public List<AppConfig> getAllconfig() {
        return this.allconfig;
    }

    public List<Category> getCategory() {
        return this.category;
    }

    public List<StatusReadNew> getTrendcatone() {
        return this.trendcatone;
    }

    public List<StatusReadNew> getTrendcattwo() {
        return this.trendcattwo;
    }

    public void setAllconfig(List<AppConfig> allconfig) {
        this.allconfig = allconfig;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setTrendcatone(List<StatusReadNew> trendcatone) {
        this.trendcatone = trendcatone;
    }

    public void setTrendcattwo(List<StatusReadNew> trendcattwo) {
        this.trendcattwo = trendcattwo;
    }
}
