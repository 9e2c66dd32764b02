/*
 * Shows a modal warning with a message, a "don't inform me next time" check box and OK/Cancel
 * buttons, then reports the result to the caller through isOKClicked and showNextTime once the
 * blocking show returns. The constructor builds the whole window, so a caller only constructs it
 * and calls show. The check box is written to Global.props under the given property name by
 * updateProperty only when OK is accepted or the window is closed from its title bar; Cancel saves
 * nothing.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * 	A Warning Dialog with Ok / Cancel button and a CheckBox.
 * 	
 * 
 */
public class WarningDialog extends FSJDialog
{
    /**
     * Becomes true only when OK passes the config-changed check; Cancel, a rejected OK and a
     * title-bar close all leave it false.
     */
    private boolean bOK = false;

    private Frame m_owner = null;

    FSJButton theOKButton = null;

    FSJButton theCancelButton = null;

    JCheckBox chkboxNoInformNextTime = null;

    GridBagLayout gbl = null;
    
    /**
     * Starts true and changes only in updateProperty, so it stays true if the user cancels.
     */
    boolean m_bShowNextTime = true;
    
    /**
     * The constructor always replaces this default with its propertyName argument.
     */
    String m_propertyName = "Console.Expand.Warning";

    public WarningDialog(Frame owner, String strTitle, String message, String propertyName)
    {
        super(owner, strTitle);

        m_owner = owner;

        m_propertyName = propertyName;
        
        setModal(true);

        getContentPane().setLayout(new BorderLayout());
        
        JPanel warningPanel = new JPanel()
        {
            // Fixed padding of 5 pixels top and bottom and 10 left and right around the message
            // and check box.
            public Insets getInsets()
            {
                return new Insets(5, 10, 5, 10);
            }
        };

        gbl = new GridBagLayout();

        JLabel messageL = new JLabel(message);
        messageL.setForeground(ConsoleFontTable.getFontColor());
        messageL.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        chkboxNoInformNextTime = new JCheckBox();
        chkboxNoInformNextTime.setText(CommonStr.NoInformNextTime_text);

        GBUtil.addControl(warningPanel, gbl, messageL, 0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, null);

        GBUtil.addControl(warningPanel, gbl, chkboxNoInformNextTime, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, null);

        warningPanel.setLayout(gbl);

        getContentPane().add(warningPanel, BorderLayout.NORTH);


        // set up the OK and the Cancel button
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        // The same field is reused for the button panel's layout, so after construction gbl no
        // longer refers to the warning panel's layout.
        gbl = new GridBagLayout();
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);

        theOKButton = new FSJButton(CommonStr.btnOk_text);
        theOKButton.setMnemonic(WidgetStr.WarningDialog_Mnemonic_theOKButton.charAt(0));
        
        theCancelButton = new FSJButton(CommonStr.btnCancel_text);
        theCancelButton.setMnemonic(WidgetStr.WarningDialog_Mnemonic_theCancelButton.charAt(0));
        
        GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 5));

        GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 5));

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // set the listeners
        theOKButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	// If a GUI bridge exists and reports a configuration change for this dialog, the
            	// OK is treated as not accepted: bOK stays false and the check box is not saved.
            	if (Global.currentGuiSANBridge != null &&
                		((ISANBridge)Global.currentGuiSANBridge).isConfigChanged(WarningDialog.this))
            	{
            		bOK = false;
            		dispose();
            	}
            	else
            	{
            		bOK = true;
            		updateProperty();
            		dispose();
            	}
            }
        });

        theCancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                bOK = false;
                dispose();
            }
        });
        
        // The default close action is disabled so that the window listener below handles the
        // close, saving the check box before disposing.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Unlike Cancel, closing the window records the check box, yet bOK keeps its false
                // value.
                updateProperty();
            	dispose();
            }
        });

        pack();
        Util.centerWindow(m_owner, this);
        
        // Makes Enter press OK.
        getRootPane().setDefaultButton(theOKButton);
        theOKButton.requestFocus();
    }

    /**
     * Because the dialog is modal, this call blocks until one of the handlers calls dispose.
     */
    public final void show()
    {
        super.show();
    }

    final void updateProperty()
    {
    	// A ticked box means do not show again, so the stored flag is its negation and is written
    	// as the text "true" or "false".
    	m_bShowNextTime = !chkboxNoInformNextTime.isSelected();
        Global.props.setProperty(m_propertyName, "" + m_bShowNextTime);
    }
    
    public final boolean showNextTime()
    {
    	return m_bShowNextTime;
    }
    
    public final boolean isOKClicked()
    {
        return bOK;
    }
}
