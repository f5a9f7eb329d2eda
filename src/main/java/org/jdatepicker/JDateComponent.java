package org.jdatepicker;

import java.awt.event.ActionListener;

/**
 * Interface to specify a generic date component (a JDatePicker or
 * JDatePanel). All date components should have an associated DateModel
 * containing the current state.
 */
public interface JDateComponent {

    /**
     * Model holding the component's current date state.
     */
    public DateModel<?> getModel();
    
    /**
     * Notification every time the date changes.
     * @param listener The action listener
     */
    public void addActionListener(ActionListener listener);

    /**
     * Removes the listener so that it will no longer get updates when the
     * date changes.
     * @param listener The action listener
     */
    public void removeActionListener(ActionListener listener);
    
}
