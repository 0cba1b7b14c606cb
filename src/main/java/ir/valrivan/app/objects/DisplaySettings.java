package ir.valrivan.app.objects;

/**
 * Starts enabled and visible, not hidden, at offset zero; nothing links hidden to visible.
 */
public class DisplaySettings {
	public int offset = 0;
	public boolean enabled = true;
	public boolean hidden = false;
	public boolean visible = true;

}
