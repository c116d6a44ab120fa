package org.pelrirel.android.v6.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a NumberPickerDialog: the label shown, its position in the picker and the value it
 * stands for. The picked row comes back as the Parcelable "result" of the dialog's extras.
 */
public class PickerDialogValue implements Parcelable {

	public final String label;
	public final int position;
	public final int value;

	/** A row whose value is its position. */
	public PickerDialogValue(String label, int position) {
		this(label, position, position);
	}

	public PickerDialogValue(String label, int position, int value) {
		this.label = label;
		this.position = position;
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(label);
		dest.writeInt(position);
		dest.writeInt(value);
	}

	public static final Parcelable.Creator<PickerDialogValue> CREATOR = new Parcelable.Creator<PickerDialogValue>() {
		@Override
		public PickerDialogValue createFromParcel(Parcel in) {
			return new PickerDialogValue(in.readString(), in.readInt(), in.readInt());
		}

		@Override
		public PickerDialogValue[] newArray(int size) {
			return new PickerDialogValue[size];
		}
	};
}
