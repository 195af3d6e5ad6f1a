package com.fenvetra.marathivideostatus.models;

import c.g.d.a.a_2;
import c.g.d.a.c_2;

/**
 * There is no explicit constructor, so each total reads 0 and each string null until assigned. A
 * real total of 0 looks the same as one never set.
 */
public class UserDetail {

    @a_2
    @c_2("name")
    public String name;

    @a_2
    @c_2("image")
    public String image;

    @a_2
    @c_2("ustatus")
    public String ustatus;

    @a_2
    @c_2("total_posts")
    public int total_posts;

    @a_2
    @c_2("total_like")
    public int total_like;

    @a_2
    @c_2("total_share")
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
