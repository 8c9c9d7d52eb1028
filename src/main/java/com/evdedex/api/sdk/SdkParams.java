/*
 * Carries a name and a response content type as a Parcelable; the name is written first and the
 * content type second as its enum ordinal, and the parcel constructor reads them back in that same
 * order.
 */
package com.evdedex.api.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdedex.api.response.types.ResponseContentType;

/**
 * The top level sdk configurations, which are sdk related
 *
 * {@link ResponseContentType}
 */
public class SdkParams implements Parcelable {

    public String name;

    public ResponseContentType contentType;

    /**
     * The name-only constructor leaves contentType null until setContentType is called.
     */
    public SdkParams(String name) {
        this.name = name;
    }

    public SdkParams(Parcel in) {
        name = in.readString();
        // Indexes values() with the written ordinal, so reordering the ResponseContentType
        // constants changes what a parcel decodes to.
        contentType = ResponseContentType.values()[in.readInt()];

    }

    public ResponseContentType getContentType() {
        return contentType;
    }

    public void setContentType(ResponseContentType contentType) {
        this.contentType = contentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(contentType.ordinal());
    }

    public static final Creator<SdkParams> CREATOR = new Creator<SdkParams>() {
        @Override
        public SdkParams createFromParcel(Parcel in) {
            return new SdkParams(in);
        }

        @Override
        public SdkParams[] newArray(int size) {
            return new SdkParams[size];
        }
    };

}
