// Stand-in for com.valralio.ipc.common.ApiConfigData (the store's in-app-purchase client library),
// which the build cannot use. A parcelable that carries no fields here.
package com.valralio.ipc.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiConfigData implements Parcelable {

    public static final Parcelable.Creator<ApiConfigData> CREATOR = new Parcelable.Creator<ApiConfigData>() {
        @Override
        public ApiConfigData createFromParcel(Parcel in) {
            return new ApiConfigData();
        }

        @Override
        public ApiConfigData[] newArray(int size) {
            return new ApiConfigData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
