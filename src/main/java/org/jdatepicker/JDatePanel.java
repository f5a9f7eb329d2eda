package org.jdatepicker;

/**
 * Date component that adds double-click action and year-button settings to the model and listeners
 * from JDateComponent.
 */
public interface JDatePanel extends JDateComponent{
	
	/**
	 * Once set to true, active date cells will invoke action events upon double click.
	 */
	public void setDoubleClickAction(boolean doubleClickAction);

	
	/**
	 * Returns true if double click of date will invoke ActionEvents
	 */
	public boolean isDoubleClickAction();

    /**
     * Set to true if you want to see year increment/decrement buttons. False if 
     * you do not.
     */
    public void setShowYearButtons(boolean showYearButtons);
    
    /**
     * Returns true if year buttons are being shown.
     */
    public boolean isShowYearButtons();

    
}
