package org.jdatepicker;

/**
 * The main visible interface of this date picker. 
 */
public interface JDatePicker extends JDatePanel {

	/**
	 * If set to true, the date string can be edited by the user.
	 */
	public void setTextEditable(boolean textEditable);
	
	/**
	 * Returns true if the date string is editable.
	 */
	public boolean isTextEditable();
	
	
	/**
	 * Sets whether the button can receive focus.
	 */
	public void setButtonFocusable(boolean buttonFocusable); 
	
	/**
	 * Returns the value last set through setButtonFocusable.
	 */
	public boolean getButtonFocusable();
}
