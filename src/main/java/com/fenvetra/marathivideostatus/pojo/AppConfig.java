package com.fenvetra.marathivideostatus.pojo;

import c.g.d.a.a_2;
import c.g.d.a.c_2;

/**
 * The app settings the server sends in "allconfig"; UserStatus keeps them in the "config"
 * preferences.
 */
public class AppConfig {

    @a_2
    @c_2("update")
    public int update;

    @a_2
    @c_2("image")
    public String image;

    @a_2
    @c_2("poststring")
    public String poststring;

    @a_2
    @c_2("sharestring")
    public String sharestring;

    @a_2
    @c_2("updatestring")
    public String updatestring;

    @a_2
    @c_2("adimage")
    public String adimage;

    @a_2
    @c_2("adurl")
    public String adurl;

    public AppConfig(int update, String image, String poststring, String sharestring, String updatestring, String adimage, String adurl) {
        this.update = update;
        this.image = image;
        this.poststring = poststring;
        this.sharestring = sharestring;
        this.updatestring = updatestring;
        this.adimage = adimage;
        this.adurl = adurl;
    }

    public int getUpdate() {
        return update;
    }

    public String getImage() {
        return image;
    }

    public String getPoststring() {
        return poststring;
    }

    public String getSharestring() {
        return sharestring;
    }

    public String getUpdatestring() {
        return updatestring;
    }

    public String getAdimage() {
        return adimage;
    }

    public String getAdurl() {
        return adurl;
    }
}
