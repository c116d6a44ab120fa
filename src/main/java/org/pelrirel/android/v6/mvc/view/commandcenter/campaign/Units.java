/*
 * Pairs a unit type with a count to send, and can be carried as a Parcelable or serialized.
 * writeToParcel and the private Parcel constructor use the same order, type then count, so a Units
 * rebuilt through CREATOR matches the one that was written.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Units implements Parcelable, Serializable {
	private static final long serialVersionUID = -688161904623069274L;
	
	private int count;
	public String type;

	/**
	 * Android uses this to rebuild Units instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<Units> CREATOR = new Parcelable.Creator<Units>() {

		@Override
		public final Units createFromParcel(Parcel in) {
			return new Units(in);
		}

		@Override
		public final Units[] newArray(int size) {
			return new Units[size];
		}
	};

	public Units() {
		super();
	}
	
	public Units(String type, int count) {
		this();
		this.type = type;
		this.count = count;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the reads in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int i) {
		out.writeString(type);
		out.writeInt(count);
	}

	/**
	 * Copies a Parcelable array into a Units array; System.arraycopy throws ArrayStoreException
	 * for any element that is not a Units.
	 */
	public static Units[] toUnitsArray(Parcelable[] array) {
		Units[] buildArray = new Units[array.length];
		System.arraycopy(array, 0, buildArray, 0, array.length);
		return buildArray;
	}

	private Units(Parcel in) {
		type = in.readString();
		count = in.readInt();
	}
}
