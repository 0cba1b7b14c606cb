package ir.valrivan.app.objects;

public class TitledValue {
	public String text = "";
	public boolean bigStyle = false;
	public String value = "";
	public boolean isHeader = true;
	
	/**
	 * Sets isHeader to false. The one-argument constructor keeps isHeader true, value empty and
	 * bigStyle false.
	 */
	public TitledValue(String newTitle, String newValue, boolean newBigStyle){
		this.isHeader = false;
		this.text = newTitle;
		this.value = newValue;
		this.bigStyle = newBigStyle;
	}
	
	public TitledValue(String newTitle){
		this.text = newTitle;
	}
}
