/*
 * Page showing a tape drive's name and taking a 12-character serial number, upper-cased as it is
 * typed. The no-argument constructor builds a wizard step that takes its VirtualDriveDataSource
 * from the controller on init and refresh. The (changeProperties, xvd) constructor with true
 * builds a properties view: it omits the Next hint and fills the name from the given XVirtualDev
 * at once. validateDataSource checks the serial length, and getSerialNum exposes the entered text.
 */
package com.rennonix.ipsan.console.wizard.createdrive;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.AlphaNumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class InputDrivePropertiesPanel extends ActionPanel
{

    JLabel lblSubTitle = new JLabel();
    
    JLabel lblSerialNum = new JLabel();
    JLabel lblName = new JLabel();
    JLabel lblNameTag = new JLabel(Gallery.getImageIcon("tree_virtual_tape_drive.gif"));
    AlphaNumericTextField serialNum = new AlphaNumericTextField();
    JLabel lblClickNext = new JLabel();

    VirtualDriveDataSource m_dataSource = null;
    
    /**
     * True selects the properties view. initPanel and refreshData both branch on it, so it has to
     * be set before initPanel runs, as the second constructor does.
     */
    boolean m_changeProperties = false;
    XVirtualDev m_xvd;

    //Constructors
    public InputDrivePropertiesPanel()
    {
        setPanelDefault();
        initPanel();
    }
    
    public InputDrivePropertiesPanel(boolean changeProperties, XVirtualDev xvd)
    {
        setPanelDefault();
        
        m_changeProperties = changeProperties;
        m_xvd = xvd;
        initPanel();
        
        // In this mode refreshData returns before touching m_controller, so it can safely run from
        // the constructor before any init.
        if( m_changeProperties )
        	refreshData(false);
    }
    
    public void initPanel()
    {
        // A tag uses row and its value uses row++, keeping each tag beside its value on one grid
        // line.
        int row = 0;

        lblSubTitle.setText(CommonWizardStr.subTitleInputDriveProperties_text);
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        
        add(lblSubTitle,
            new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(8, 30, 0, 0), 0, 0));

        lblNameTag.setText(CommonWizardStr.lblDriveName + ":");
        lblNameTag.setForeground(getTagColor());
        lblNameTag.setFont(getTagFont());
        
        add(lblNameTag,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 45, 0, 0), 0, 0));

        // The name stays blank unless refreshData in properties mode fills it from m_xvd.
        lblName.setText("");
        lblName.setForeground(getTagColor());
        lblName.setFont(getDataEntryFont());
        add(lblName,
            new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 6, 0, 0), 0, 0));

        lblSerialNum.setText(CommonWizardStr.lblSerialNumber);
        lblSerialNum.setForeground(getTagColor());
        lblSerialNum.setFont(getTagFont());
        
        add(lblSerialNum,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 45, 0, 0), 0, 0));

        serialNum.setText("");
        serialNum.setForeground(getTagColor());
        serialNum.setFont(getDataEntryFont());
        // This 12 matches the exact length that validateDataSource demands.
        serialNum.setMaxLen(12);
        // The listener holds this field so it can rewrite its text in upper case.
        serialNum.addKeyListener(new SerialNumListener(serialNum));
        serialNum.setPreferredSize(new Dimension(80,25));
        serialNum.setHorizontalAlignment(JTextField.LEFT);
        add(serialNum,
            new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 6, 0, 0), 20, 0));
        
        // The empty, non-opaque text area has weighty 1.0, so it takes up the spare vertical
        // space.
        JTextArea padding = new JTextArea();
        padding.setOpaque(false);
        add(padding,
            new GridBagConstraints(0, row++, 0, 1, 0.0, 1.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH,
                                   new Insets(10, 6, 0, 0), 20, 0));
        
        // The Next hint is added only in wizard mode.
        if( !m_changeProperties )
        {
	        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
	        lblClickNext.setForeground(getInfoColor());
	        lblClickNext.setFont(getInstructionFont());
	        add(lblClickNext,
	            new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0,
	                               GridBagConstraints.SOUTHWEST,
	                               GridBagConstraints.HORIZONTAL,
	                               new Insets(5, 30, 3, 0), 0, 8));
        }
    }
    
    public void refreshData(boolean bBackward)
    {
    	if( m_changeProperties )
    	{
    		// With no XVirtualDev, the name label stays blank.
    		if( m_xvd != null )
    		{
    			m_xvd.getTapeDriveProperties();
    			lblName.setText(m_xvd.getName());
    		}
    		
    		// Returning here skips super.refreshData and the data-source lookup below.
    		return;
    	}
    	
        super.refreshData(bBackward);
        // The data source is fetched again on each refresh in wizard mode.
        m_dataSource = (VirtualDriveDataSource) m_controller.getDataSource();
    }
    
    //Overriden
    public boolean hasHeader()
    {
        return true;
    }

    public String getName()
    {
        return "InputDrivePropertiesPanel";
    }

    public String goBack()
    {
        updateDataSource();
        
        return "";
    }

    /**
     * Returns null for an invalid serial. Otherwise it stores the entries and returns an empty
     * page name.
     */
    public String goNext()
    {
        if (validateDataSource())
        {
            updateDataSource();
            return "";
        }
        return null;
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    public String getIconName()
    {
        return "";
    }
    
    /**
     * Only the length is checked: exactly 12 characters, so an 11-character entry shows the error.
     * The dialog is parented to the top-most active window rather than the controller's dialog.
     */
    public boolean validateDataSource()
    {
    	boolean validate = true;
    	
    	if( serialNum.getText().length() != 12 )
    	{
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					CommonWizardStr.warningBarcodeRangeShrink,
                    CommonWizardStr.IPStorConsoleTitle,
                    JOptionPane.ERROR_MESSAGE);
    		
    		return false;
    	}

        return validate;
    }
    
    public void updateDataSource()
    {
    	
    }

    public String getHeading()
    {
        return CommonWizardStr.TapePropertyHeading;
    }

    public String getSubHeading()
    {
        return "";
    }

    public void init(WizardController wizardController)
    {
        super.init(wizardController);
        m_dataSource = (VirtualDriveDataSource) m_controller.getDataSource();
    }
    
    ///////////////////////////////Listener/////////////////////////////////
    public String getSerialNum()
    {
    	// Returns the current field text whether or not it has passed validation.
    	return serialNum.getText();
    }
    
    class SerialNumListener implements KeyListener
    {
    	AlphaNumericTextField txtField = null;
    	
    	SerialNumListener(AlphaNumericTextField field)
    	{
    		txtField = field;
    	}
    	
		public void keyTyped(KeyEvent e)
		{
		}

		public void keyPressed(KeyEvent e)
		{
		}

		public void keyReleased(KeyEvent e)
		{
			// Runs on key release, after the character is in the field. toUpperCase uses the
			// default locale, and setText rewrites the text only when it changes, keeping the
			// caret position.
			String text = txtField.getText();
			
			String upper = text.toUpperCase();
			
			if( !upper.equals(text) )
			{
				// The caret is read first because setText moves it.
				int caret = txtField.getCaretPosition();
				txtField.setText(upper);
				// Math.min keeps the position within the new text, since setCaretPosition throws
				// IllegalArgumentException past the end.
				txtField.setCaretPosition(Math.min(caret, upper.length()));
			}
		}
    }
}
