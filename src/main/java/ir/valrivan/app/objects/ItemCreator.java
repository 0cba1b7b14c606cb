/*
 * Parcelable.Creator for Item. createFromParcel builds an Item from the Parcel, and newArray
 * returns an Item array of the given size.
 */
package ir.valrivan.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}

	public Item createItem(Parcel source){
		return new Item(source);
	}

	public Item[] newItemArray(int size) {
		return new Item[size];
	}
}
