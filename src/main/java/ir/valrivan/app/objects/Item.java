/*
 * Holds one parsed item row and carries it between screens through a Parcel. All fields are
 * strings exactly as read from the XML, including favoritesCount and updateTime, and values always
 * holds six entries that start as null.
 */
package ir.valrivan.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a header's table. Parcelled as one string array of 12 entries, so the constructor and
 * writeToParcel must list the fields in the same order.
 */
public class Item implements Parcelable {
	public String id;
	public String headerId;
	/**
	 * Fixed at six: the Parcel constructor and writeToParcel address indexes 0 to 5 directly, so
	 * any other size breaks the round trip.
	 */
	public String[] values = new String[6];
	public String updateTime;
	public String imageUrl;
	public String favoritesCount;
	public String galleryImages;

	public Item(){

	}
	/**
	 * Indexes mirror writeToParcel: id, headerId, values[0..5] at 2 to 7, then the four other
	 * fields.
	 */
	public Item(Parcel in){
		// A field left null by the no-argument constructor is written as null and read back as
		// null.
		String data[] = in.createStringArray();
		this.id = data[0];
		this.headerId = data[1];
		this.values[0] = data[2];
		this.values[1] = data[3];
		this.values[2] = data[4];
		this.values[3] = data[5];
		this.values[4] = data[6];
		this.values[5] = data[7];
		this.updateTime = data[8];
		this.imageUrl = data[9];
		this.favoritesCount = data[10];
		this.galleryImages = data[11];
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(new String[]{
				this.id,
				this.headerId,
				this.values[0],
				this.values[1],
				this.values[2],
				this.values[3],
				this.values[4],
				this.values[5],
				this.updateTime,
				this.imageUrl,
				this.favoritesCount,
				this.galleryImages});

	}

	/**
	 * Parcelable needs this to rebuild instances; ItemCreator calls the Parcel constructor.
	 */
	public static final Creator CREATOR = new ItemCreator();
}
