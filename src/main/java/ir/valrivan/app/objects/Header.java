/*
 * A Parcelable holder of a header's display strings and six column labels. writeToParcel packs
 * everything into one 21-element string array, and the Parcel constructor unpacks it by position.
 * Both lists must therefore keep the same order and length. HeaderCreator, the CREATOR, calls that
 * constructor.
 */
package ir.valrivan.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Header implements Parcelable {
	public String categoryName;
	public String headerId;
	public String key;
	public String logoUrl;
	public String columnCount;
	public String name;
	public String favoritesCount;
	public String bigStyle;
	public String mirrored;
	public String updateTime;
	public String sourceName;
	public String sourceUrl;
	public String sourceId;
	public String sourceLogoUrl;
	public String categoryId;
	/**
	 * Starts with six null slots. writeToParcel reads indexes 0 to 5, so a shorter replacement
	 * array throws there.
	 */
	public String[] columnLabels = new String[6];

	public Header(){

	}
	/**
	 * Indexes mirror writeToParcel: 12 named fields, columnLabels[0..5] at 12 to 17, then sourceId,
	 * sourceLogoUrl and categoryId. name and favoritesCount come before columnCount, unlike the
	 * declarations.
	 */
	public Header(Parcel in){
		// An array with fewer than 21 entries makes the indexed reads below throw
		// ArrayIndexOutOfBoundsException.
		String data[] = in.createStringArray();
		this.categoryName = data[0];
		this.headerId = data[1];
		this.key = data[2];
		this.logoUrl = data[3];
		this.name = data[4];
		this.favoritesCount = data[5];
		this.columnCount = data[6];
		this.bigStyle = data[7];
		this.mirrored = data[8];
		this.updateTime = data[9];
		this.sourceName = data[10];
		this.sourceUrl = data[11];
		this.columnLabels[0] = data[12];
		this.columnLabels[1] = data[13];
		this.columnLabels[2] = data[14];
		this.columnLabels[3] = data[15];
		this.columnLabels[4] = data[16];
		this.columnLabels[5] = data[17];
		this.sourceId = data[18];
		this.sourceLogoUrl = data[19];
		this.categoryId = data[20];
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null entries are written as null, so unset fields come back as null.
		dest.writeStringArray(new String[]{
				this.categoryName,
				this.headerId,
				this.key,
				this.logoUrl,
				this.name,
				this.favoritesCount,
				this.columnCount,
				this.bigStyle,
				this.mirrored,
				this.updateTime,
				this.sourceName,
				this.sourceUrl,
				this.columnLabels[0],
				this.columnLabels[1],
				this.columnLabels[2],
				this.columnLabels[3],
				this.columnLabels[4],
				this.columnLabels[5],
				this.sourceId,
				this.sourceLogoUrl,
				this.categoryId});

	}

	public static final Creator CREATOR = new HeaderCreator();
}
