/*
 * Holds a user's profile as Gson reads it: the name, image and ustatus strings, plus int totals
 * keyed total_posts, total_like and total_share.
 */
package com.fenvetra.marathivideostatus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetail {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("ustatus")
    public String ustatus;

    /**
     * The totals are primitive ints. A missing key or a JSON null leaves them at 0, and a number
     * beyond int range makes Gson throw JsonSyntaxException while parsing.
     */
    @Expose
    @SerializedName("total_posts")
    public int total_posts;

    @Expose
    @SerializedName("total_like")
    public int total_like;

    @Expose
    @SerializedName("total_share")
    public int total_share;

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public int getTotal_like() {
        return this.total_like;
    }

    public int getTotal_posts() {
        return this.total_posts;
    }

    public int getTotal_share() {
        return this.total_share;
    }

    public String getUstatus() {
        return this.ustatus;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal_like(int total_like) {
        this.total_like = total_like;
    }

    public void setTotal_posts(int total_posts) {
        this.total_posts = total_posts;
    }

    public void setTotal_share(int total_share) {
        this.total_share = total_share;
    }

    public void setUstatus(String ustatus) {
        this.ustatus = ustatus;
    }
}
