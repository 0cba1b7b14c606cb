package ir.valrivan.app.objects;

/**
 * Plain holder whose fields all stay null until they are assigned.
 */
public class ItemInfo {
	public String title;
	public String subtitle;
	public String description;
	public String date;
	public String imageUrl;
	public String link;
		
}
