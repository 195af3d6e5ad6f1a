/*
 * Describes one category as Gson reads it, keyed by each @SerializedName. The four-argument
 * constructor fills every field except sort, which only JSON or setSort supplies.
 */
package com.fenvetra.marathivideostatus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("shareurl")
    public String shareurl;

    /**
     * Declared as a String, so a JSON number under sort arrives as its text rather than as a
     * numeric value.
     */
    @Expose
    @SerializedName("sort")
    public String sort;

    /**
     * Gson builds a Category through this no-argument constructor, leaving id at 0 and the strings
     * null until their keys are read.
     */
    public Category() {
    }

    public Category(int id, String name, String image, String shareurl) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.shareurl = shareurl;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSort() {
        return sort;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
