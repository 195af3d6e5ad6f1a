package com.fenvetra.marathivideostatus.models;

import c.g.d.a.a_2;
import c.g.d.a.c_2;

/**
 * The no-argument constructor leaves id at 0 and every string null.
 */
public class Category {

    @a_2
    @c_2("id")
    public int id;

    @a_2
    @c_2("name")
    public String name;

    @a_2
    @c_2("image")
    public String image;

    @a_2
    @c_2("shareurl")
    public String shareurl;

    @a_2
    @c_2("sort")
    public String sort;

    public Category() {
    }

    /**
     * sort is not taken here, so it stays null until setSort is called.
     */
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
