package ir.valrivan.app.objects;

public class TitledValue {
	public String text = "";
	public boolean checked = false;
	public String tag = "";
	public boolean simple = true;
	
	/**
	 * Sets simple to false. The one-argument constructor keeps simple true, tag empty and checked
	 * false.
	 */
	public TitledValue(String newTitle, String newTag, boolean newChecked){
		this.simple = false;
		this.text = newTitle;
		this.tag = newTag;
		this.checked = newChecked;
	}
	
	public TitledValue(String newTitle){
		this.text = newTitle;
	}
}
