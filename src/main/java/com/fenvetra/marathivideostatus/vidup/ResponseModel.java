/*
 * Holds the server's JSON reply to an upload, filled by Gson from the "message" and "success"
 * keys, and can be written to and rebuilt from a Parcel.
 */
package com.fenvetra.marathivideostatus.vidup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResponseModel implements Parcelable {
    /**
     * A key missing from the reply leaves message null and success false.
     */
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Reads success before message, the same order writeToParcel uses.
     */
    public static final Creator<ResponseModel> CREATOR = new Creator<ResponseModel>() {
        public ResponseModel createFromParcel(Parcel in) {
            ResponseModel instance = new ResponseModel();
            instance.success = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.message = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public ResponseModel[] newArray(int size) {
            return (new ResponseModel[size]);
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeValue(message);
    }
}
