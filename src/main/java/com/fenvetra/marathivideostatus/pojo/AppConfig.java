/*
 * Holds the app settings parsed from the server's JSON. Gson matches each field to the key in its
 * SerializedName. Expose takes effect only with a Gson set to skip fields without it. Gson fills
 * the fields directly, not through the constructor, so a key missing from the JSON leaves its
 * field at 0 or null.
 */
package com.fenvetra.marathivideostatus.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app settings the server sends in "allconfig"; UserStatus keeps them in the "config"
 * preferences.
 */
public class AppConfig {

    /**
     * Parsed as an int, so a JSON value that is not a number fails the whole parse.
     */
    @Expose
    @SerializedName("update")
    public int update;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("poststring")
    public String poststring;

    @Expose
    @SerializedName("sharestring")
    public String sharestring;

    @Expose
    @SerializedName("updatestring")
    public String updatestring;

    @Expose
    @SerializedName("adimage")
    public String adimage;

    @Expose
    @SerializedName("adurl")
    public String adurl;

    /**
     * For building a config in code; each argument goes unchanged into the field of the same name.
     */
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
