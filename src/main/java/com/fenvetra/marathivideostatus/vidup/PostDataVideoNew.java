/*
 * Carries the post fields type, cat, option and username that NetworkCallNew turns into the JSON
 * part of the upload, with getters, setters and methods to write it to and rebuild it from a
 * Parcel.
 */
package com.fenvetra.marathivideostatus.vidup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostDataVideoNew {
    /**
     * Reads the four values in the same order writeToParcel writes them, so reordering either side
     * mixes up the fields; each int cast unboxes the Integer that writeValue stored.
     */
    public static final Parcelable.Creator<PostDataVideoNew> CREATOR = new Parcelable.Creator<PostDataVideoNew>() {
        public PostDataVideoNew createFromParcel(Parcel in) {
            PostDataVideoNew instance = new PostDataVideoNew();
            instance.type = ((int) in.readValue((int.class.getClassLoader())));
            instance.cat = ((int) in.readValue((int.class.getClassLoader())));
            instance.option = ((int) in.readValue((int.class.getClassLoader())));
            instance.username = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public PostDataVideoNew[] newArray(int size) {
            return (new PostDataVideoNew[size]);
        }

    };
    /**
     * The JSON keys come from these annotations, so renaming a field leaves the request body
     * unchanged.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("cat")
    public int cat;
    @SerializedName("option")
    public int option;
    @SerializedName("username")
    public String username;

    public PostDataVideoNew() {
    }

    public PostDataVideoNew(int type, int cat, int option, String username) {
        this.type = type;
        this.cat = cat;
        this.option = option;
        this.username = username;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * username may be null, which writeValue stores and readValue returns; the three ints are
     * boxed and never null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(cat);
        dest.writeValue(option);
        dest.writeValue(username);
    }
}
