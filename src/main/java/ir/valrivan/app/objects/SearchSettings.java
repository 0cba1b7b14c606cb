package ir.valrivan.app.objects;

import java.util.ArrayList;

/**
 * Defaults to the ON_ONLY_ADAD status and an ad interval of five; both lists start empty, not null.
 */
public class SearchSettings {
	public String myAdImagesJson;
	public String myAdUrlsJson;
	public String status = "ON_ONLY_ADAD";
	public int adInterval = 5;
	public String topImage;
	public String topUrl;
	public ArrayList<String> imageList = new ArrayList<>();
	public ArrayList<String> urlList = new ArrayList<>();

}
