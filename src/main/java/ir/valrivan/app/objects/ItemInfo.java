/*
 * A plain holder of one item's string fields; DetailBundle keeps one as category.
 */
package ir.valrivan.app.objects;

public class ItemInfo {
	public String categoryId;
	public String groupName;
	public String name;
	public String sortKey;
	public String imageUrl;
	public String favoritesCount;
		
}
