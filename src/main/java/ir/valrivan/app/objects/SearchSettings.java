package ir.valrivan.app.objects;

import java.util.ArrayList;

/**
 * Defaults to the given sort mode and five per page; both lists start empty, not null.
 */
public class SearchSettings {
	public String title;
	public String subtitle;
	public String sortMode = "ON_ONLY_ADAD";
	public int pageSize = 5;
	public String filterKey;
	public String sortKey;
	public ArrayList selectedItems = new ArrayList<>();
	public ArrayList excludedItems = new ArrayList<>();

}
