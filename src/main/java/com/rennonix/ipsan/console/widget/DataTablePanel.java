package com.rennonix.ipsan.console.widget;

import javax.swing.JComponent;
import javax.swing.JPanel;

// Panel that moves focus to the given next or previous component.
public class DataTablePanel extends JPanel implements IActionPanel
{
    JComponent m_nextComp = null;
    JComponent m_prevComp = null;

    /**
     * Neither component is checked here. Each focus move calls requestFocus on its component
     * directly, so both must be non-null before tabbing.
     */
    public DataTablePanel(JComponent nextComp,
                          JComponent prevComp)
    {
        m_nextComp = nextComp;
        m_prevComp = prevComp;
    }
  
    // Tab to the next component.
    public void setFocusToNextComponent()
    {
        m_nextComp.requestFocus();
    }

    // Tab to the previous component.
    public void setFocusToPrevComponent()
    {
        m_prevComp.requestFocus();
    }
    
    // Does nothing.
    public void doNext()
    {
    }
}
