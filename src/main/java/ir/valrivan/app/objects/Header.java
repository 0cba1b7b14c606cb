package ir.valrivan.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelled as one string array of 21 entries, so the constructor and writeToParcel must list the
 * fields in the same order.
 */
public class Header implements Parcelable {
	public String id;
	public String title;
	public String subtitle;
	public String description;
	public String imageUrl;
	public String ticker;
	public String content;
	public String bigText;
	public String type;
	public String category;
	public String categoryId;
	public String createdTime;
	public String extraOne;
	public String extraTwo;
	public String extraThree;
	public String[] extraValues = new String[6];

	public Header(){

	}
	/**
	 * Indexes mirror writeToParcel: 12 named fields, extraValues[0..5] at 12 to 17, then the three
	 * extras. ticker and content come before imageUrl, unlike the declarations.
	 */
	public Header(Parcel in){
		String data[] = in.createStringArray();
		this.id = data[0];
		this.title = data[1];
		this.subtitle = data[2];
		this.description = data[3];
		this.ticker = data[4];
		this.content = data[5];
		this.imageUrl = data[6];
		this.bigText = data[7];
		this.type = data[8];
		this.category = data[9];
		this.categoryId = data[10];
		this.createdTime = data[11];
		this.extraValues[0] = data[12];
		this.extraValues[1] = data[13];
		this.extraValues[2] = data[14];
		this.extraValues[3] = data[15];
		this.extraValues[4] = data[16];
		this.extraValues[5] = data[17];
		this.extraOne = data[18];
		this.extraTwo = data[19];
		this.extraThree = data[20];
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(new String[]{
				this.id,
				this.title,
				this.subtitle,
				this.description,
				this.ticker,
				this.content,
				this.imageUrl,
				this.bigText,
				this.type,
				this.category,
				this.categoryId,
				this.createdTime,
				this.extraValues[0],
				this.extraValues[1],
				this.extraValues[2],
				this.extraValues[3],
				this.extraValues[4],
				this.extraValues[5],
				this.extraOne,
				this.extraTwo,
				this.extraThree});

	}

	/**
	 * Parcelable needs this to rebuild instances; HeaderCreator calls the Parcel constructor.
	 */
	public static final Creator CREATOR = new HeaderCreator();
}
