package ir.valrivan.app.objects;

/**
 * Plain holder whose fields all stay null until they are assigned.
 */
public class ProfileInfo {
	public String name;
	public String phone;
	public String email;
	public String address;
	public String website;
}
