package com.rennonix.ipsan.console.widget;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.TabbedPaneUI;

/**
 * Tabbed pane that installs FSTabbedPaneUI, falling back to the
 * look and feel's UI if that fails.
 */
public class FSJTabbedPane extends JTabbedPane
{
    private static final String uiClassID = "FSTabbedPaneUI";
    private boolean haveRegistered;

    public FSJTabbedPane()
    {
        super(JTabbedPane.TOP);
    }
    
    public void updateUI()
    {
        // updateUI also runs during construction. If building FSTabbedPaneUI throws, the look and
        // feel's tab UI is used instead.
        try 
        {
            setUI(new FSTabbedPaneUI());
        } 
        catch (Exception e) 
        {
            setUI((TabbedPaneUI)UIManager.getUI(this));
        }
        invalidate();
    }
}
