/*
 * Event carrying a selected date as a long, set at construction and returned by getSelectedDate.
 */
package com.rennonix.ipsan.console.widget;

import java.util.EventObject;

public class CalendarActionEvent extends EventObject {
    
    long m_dateSelected = 0;
    
    public CalendarActionEvent(Object source, long date) {
        super(source);  
        m_dateSelected = date;
    }
    
    public long getSelectedDate() {
        return m_dateSelected;
    }
}
