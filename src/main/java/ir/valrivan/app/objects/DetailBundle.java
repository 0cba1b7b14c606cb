/*
 * Pairs a ProfileInfo with an ItemInfo, both created non-null.
 */
package ir.valrivan.app.objects;

public class DetailBundle {
	
	public ProfileInfo group = new ProfileInfo();
	public ItemInfo category = new ItemInfo();
}
