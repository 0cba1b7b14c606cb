/*
 * Parcelable.Creator for Header. createFromParcel calls the Parcel constructor, and newArray
 * returns a Header array of the requested size with null slots.
 */
package ir.valrivan.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class HeaderCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createHeader(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newHeaderArray(size);
	}

	public Header createHeader(Parcel source){
		return new Header(source);
	}

	public Header[] newHeaderArray(int size) {
		return new Header[size];
	}
}
