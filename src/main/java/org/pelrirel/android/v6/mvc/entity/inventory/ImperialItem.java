/*
 * Models an inventory item that can travel through a Parcel and be compared by item id alone.
 * Parceling goes through Java serialization: writeToParcel writes the whole object and the CREATOR
 * reads it back and casts it. setTimeLeft pairs the remaining seconds with an end time on the
 * monotonic clock.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.io.Serializable;

public class ImperialItem implements Parcelable, Serializable {

	private static final long serialVersionUID = 5774669241970533664L;

	public String name;
	public String description;
	public int type;
	public String group;
	public String image;
	/**
	 * Assigning this field directly leaves timerEndTime unchanged; only setTimeLeft updates both.
	 */
	public long timeLeft;
	public int itemId;
	public int itemCount;
	public int diamondsCost;
	public String quantityVisual;
	public boolean isExpirable;
	public boolean isMarketable;
	public int itemQuantity;
	public boolean alreadyEquipped;
	public boolean canUseFromInventory;
	public long timerEndTime;

	public final void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
		// Turns seconds into milliseconds on the elapsedRealtime clock, which sleep and wall-clock
		// changes do not shift. For timeLeft 90 at elapsedRealtime 5,000 the end time is 95,000.
		this.timerEndTime = SystemClock.elapsedRealtime() + (timeLeft * 1000);
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the whole object in serialized form, so fields added later need no parcel code
		// here.
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<ImperialItem> CREATOR = new Parcelable.Creator<ImperialItem>() {
		@Override
		public ImperialItem createFromParcel(Parcel source) {
			// Reverses writeToParcel by reading the serialized object back.
			return (ImperialItem) source.readSerializable();
		}

		@Override
		public ImperialItem[] newArray(int size) {
			return new ImperialItem[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		// Two items with the same itemId are equal even when their counts, names or timers differ.
		return o != null && o instanceof ImperialItem && this.itemId == ((ImperialItem) o).itemId;
	}
}
