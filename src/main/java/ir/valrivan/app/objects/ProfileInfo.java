/*
 * A plain public-field holder of string data; DetailBundle keeps one as group.
 */
package ir.valrivan.app.objects;

public class ProfileInfo {
	public String id;
	public String sort;
	public String name;
	public String defaultTab;
	public String type;
}
