package ir.valrivan.app.objects;

import java.util.ArrayList;

/**
 * Defaults to the ON_ONLY_ADAD status and an ad step of five; both lists start empty, not null.
 */
public class SearchSettings {
	public String currentImage;
	public String currentUrl;
	public String status = "ON_ONLY_ADAD";
	public int step = 5;
	public String topImage;
	public String topUrl;
	public ArrayList<String> imageList = new ArrayList<>();
	public ArrayList<String> urlList = new ArrayList<>();

}
