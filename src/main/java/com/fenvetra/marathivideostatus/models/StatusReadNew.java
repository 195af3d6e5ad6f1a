/*
 * Represents one status post that Gson fills from JSON and Android carries between components as a
 * Parcelable. A Parcel holds no field names, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order with the same types, and CREATOR is how Android
 * rebuilds instances from it. The other constructors each set a different subset of fields and
 * leave the rest at their defaults. Gson also serializes instances, as the messaging service does
 * when it packs one into an intent extra.
 */
package com.fenvetra.marathivideostatus.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusReadNew implements Parcelable {

    /**
     * Android looks up this public static CREATOR field to rebuild objects: createFromParcel
     * delegates to the Parcel constructor, and newArray returns a null-filled array of the
     * requested size.
     */
    public static final Parcelable.Creator<StatusReadNew> CREATOR = new Parcelable.Creator<StatusReadNew>() {
        public StatusReadNew createFromParcel(Parcel parcel) {
            return new StatusReadNew(parcel);
        }

        public StatusReadNew[] newArray(int size) {
            return new StatusReadNew[size];
        }
    };

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("cat")
    public int cat;

    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("fav")
    public int fav;

    @Expose
    @SerializedName("report")
    public int report;

    @Expose
    @SerializedName("saved")
    public int saved;

    @Expose
    @SerializedName("sharecount")
    public int sharecount;

    @Expose
    @SerializedName("likecount")
    public int likecount;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("ustatus")
    public String ustatus;

    @Expose
    @SerializedName("uid")
    public String uid;

    /**
     * Starts at a fixed nonzero value rather than 0, so instances built without a time argument,
     * and JSON lacking a time key, keep that value.
     */
    @Expose
    @SerializedName("time")
    public long time = 1517037773000L;


    @Expose
    @SerializedName("vimage")
    public String vimage;

    @Expose
    @SerializedName("video")
    public String video;


    @Expose
    @SerializedName("image")
    public String image;


    /**
     * Reads in exactly the order writeToParcel writes: id, cat, type and fav; the strings status,
     * vimage and video; the ints sharecount, likecount, report and saved; time as a long; then the
     * strings uid, name, ustatus and image. Moving or adding a field on one side only shifts every
     * later read onto the wrong value.
     */
    public StatusReadNew(Parcel parcel) {
        this.id = parcel.readInt();
        this.cat = parcel.readInt();
        this.type = parcel.readInt();
        this.fav = parcel.readInt();
        this.status = parcel.readString();
        this.vimage = parcel.readString();
        this.video = parcel.readString();
        this.sharecount = parcel.readInt();
        this.likecount = parcel.readInt();
        this.report = parcel.readInt();
        this.saved = parcel.readInt();
        this.time = parcel.readLong();
        this.uid = parcel.readString();
        this.name = parcel.readString();
        this.ustatus = parcel.readString();
        this.image = parcel.readString();
    }

    /**
     * Gson instantiates through this constructor, which is why field initializers such as the
     * default time also apply to parsed objects.
     */
    public StatusReadNew() {
    }

    /**
     * Sets status, id, cat, type, fav, report, saved and time; sharecount, likecount and every
     * string other than status stay 0 or null.
     */
    public StatusReadNew(String status, int id, int cat, int type, int fav, int report, int saved, long time) {
        this.status = status;
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.fav = fav;
        this.report = report;
        this.saved = saved;
        this.time = time;
    }

    public StatusReadNew(String status, int cat, long time) {
        this.status = status;
        this.cat = cat;
        this.time = time;
    }

    public StatusReadNew(String status, int cat, int type, long time) {
        this.status = status;
        this.cat = cat;
        this.type = type;
        this.time = time;
    }

    public StatusReadNew(String status, int id, int cat, int type, long time) {
        this.status = status;
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.time = time;
    }

    /**
     * Fills the ids, the counters and the user strings, but not vimage, video, fav, report or
     * saved, which stay null or 0.
     */
    public StatusReadNew(int id, int cat, int type, String status, int sharecount, int likecount, long time, String uid, String name, String ustatus, String image) {
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.status = status;
        this.sharecount = sharecount;
        this.likecount = likecount;
        this.time = time;
        this.uid = uid;
        this.name = name;
        this.ustatus = ustatus;
        this.image = image;

    }

    /**
     * Matches the eleven-argument form and adds vimage and video. Note that image comes before
     * vimage and video in the parameter list.
     */
    public StatusReadNew(int id, int cat, int type, String status, int sharecount, int likecount, long time, String uid, String name, String ustatus, String image, String vimage, String video) {
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.status = status;
        this.sharecount = sharecount;
        this.likecount = likecount;
        this.time = time;
        this.uid = uid;
        this.name = name;
        this.ustatus = ustatus;
        this.image = image;
        this.video = video;
        this.vimage = vimage;

    }

    /**
     * Takes no status argument, so status stays null, and fav, report and saved stay 0. The tenth
     * to twelfth arguments land in image, vimage and video, in that order.
     */
    public StatusReadNew(int id, int cat, int type, int sharecount, int likecount, long time, String uid, String name, String ustatus, String image, String vimage, String video) {
        this.id = id;
        this.cat = cat;
        this.type = type;
        this.status = this.status;
        this.sharecount = sharecount;
        this.likecount = likecount;
        this.time = time;
        this.uid = uid;
        this.name = name;
        this.ustatus = ustatus;
        this.image = image;
        this.video = video;
        this.vimage = vimage;

    }


    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag Parcelable
     * defines.
     */
    public int describeContents() {
        return 0;
    }

    public int getCat() {
        return this.cat;
    }

    public int getFav() {
        return this.fav;
    }

    public int getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public int getLikecount() {
        return this.likecount;
    }

    public String getName() {
        return this.name;
    }

    public int getReport() {
        return this.report;
    }

    public int getSaved() {
        return this.saved;
    }

    public int getSharecount() {
        return this.sharecount;
    }

    public String getStatus() {
        return this.status;
    }

    public long getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUstatus() {
        return this.ustatus;
    }

    public String getVideo() {
        return this.video;
    }

    public String getVimage() {
        return this.vimage;
    }


    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUstatus(String ustatus) {
        this.ustatus = ustatus;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVimage(String vimage) {
        this.vimage = vimage;
    }


    /**
     * Writes sixteen values whose order and types must match the Parcel constructor read for read.
     * Null strings round-trip as null because Parcel's writeString and readString encode null. The
     * flags argument is not consulted.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.cat);
        parcel.writeInt(this.type);
        parcel.writeInt(this.fav);
        parcel.writeString(this.status);
        parcel.writeString(this.vimage);
        parcel.writeString(this.video);
        parcel.writeInt(this.sharecount);
        parcel.writeInt(this.likecount);
        parcel.writeInt(this.report);
        parcel.writeInt(this.saved);
        parcel.writeLong(this.time);
        parcel.writeString(this.uid);
        parcel.writeString(this.name);
        parcel.writeString(this.ustatus);
        parcel.writeString(this.image);
    }
}
