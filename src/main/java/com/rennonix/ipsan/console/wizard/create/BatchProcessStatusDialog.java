/*
 * Shows a modal, resizable dialog with a status message and, when results are supplied, a
 * scrollable list of the virtual devices that were created. The constructor only builds the layout
 * and leaves the dialog hidden, so the caller must make it visible. Both the OK button and the
 * window's close box end up in btnClose_actionPerformed, which hides and disposes the dialog
 * through exitDialog and endDialog. The default close operation is disabled, so the window
 * listener is the only way a close-box click takes effect.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class BatchProcessStatusDialog extends FSJDialog
{
    public static final int DEFAULT_WIDTH = 440;
    public static final int DEFAULT_HEIGHT = 280;
    public static final int DEFAULT_MARGIN = 22;
    static final int VERTICAL_SPACE = 5;
    
    // border
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    // components
    JPanel panelContainer = new JPanel();
    JPanel panelActions = new JPanel();
    JButton btnClose = new JButton();
    JTextArea txtAreaStatus = new JTextArea();
    JTextArea txtAreaResults = new JTextArea();
    JScrollPane spaneResults = null;
    /**
     * Set only by the Dialog constructor; it stays null when the parent is a Frame.
     */
    private Dialog m_parentDlg = null;
    
    JPanel basePanel = new JPanel();
    
    //font
    Font fontText = new Font("Dialog", Font.PLAIN, 12);
    Color colorText = Color.black;
    
    public BatchProcessStatusDialog(Dialog parent, String title, Vector results, String status)
    {
        super(parent);
        m_parentDlg = parent;
        init(parent, title, results, status);
    }

    public BatchProcessStatusDialog(Frame parent, String title, Vector results, String status)
    {
        super(parent);
        init(parent, title, results, status);
    }

    /**
     * Shared by both constructors, and the parent argument is not read here. Call it once only:
     * each call registers another window listener and another action listener.
     */
    public void init(Window parent, String title, Vector results, String status)
    {
    	setModal(true);
    	setResizable(true);
        setTitle(title);
        // Close-box clicks are left to the statusWindow listener, which sends them down the same
        // path as the OK button.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        
        basePanel.setLayout(new BorderLayout());
        getContentPane().add(basePanel, null);
        setVisible(false);

        panelContainer.setLayout(new GridBagLayout());
        panelContainer.setBorder(bevelBorderRaised);
        basePanel.add("Center", panelContainer);
        
        WizardUtil.setTextAreaProperties(txtAreaStatus, status, fontText, colorText);
        panelContainer.add(txtAreaStatus,
        		new GridBagConstraints(0, 0, 1, 1, 0, 0, 
          				  GridBagConstraints.WEST,
          				  GridBagConstraints.HORIZONTAL,
					        new Insets(8, DEFAULT_MARGIN, 0, 10), 
					        0, 0));
        // With a null or empty vector no results pane is added, and the status area is given a
        // fixed 300 by 200 size instead.
        if(results!=null && results.size() > 0)
        {
	        WizardUtil.setTextAreaProperties(txtAreaResults, getResultStr(results), fontText, colorText);
	        spaneResults = new JScrollPane(txtAreaResults);
	        // Weights of 1 let the scroll pane take up the extra space when the dialog is resized,
	        // while the status area above keeps its preferred height.
	        panelContainer.add(spaneResults,
	        		new GridBagConstraints(0, 1, 1, 1, 1, 1, 
	        				  GridBagConstraints.WEST,
	        				  GridBagConstraints.BOTH,
						        new Insets(VERTICAL_SPACE - 1, DEFAULT_MARGIN, 2 * VERTICAL_SPACE, DEFAULT_MARGIN), 
						        0, 0));
	        // Highlights the start of the results text, up to its first ten characters.
	        txtAreaResults.select(0, 10);
	        
        }
        else
        	txtAreaStatus.setSize(new Dimension(300, 200));
        
        /*********************************************
           Action Panel
		***********************************************/
		panelActions.setLayout(new GridBagLayout());
		basePanel.add("South", panelActions);

		// Close 
		btnClose.setBorder(bevelBorderRaised);
		btnClose.setText(CommonStr.btnOk_text);
		// The mnemonic is the first character of the OK label, so that label must not be empty.
		btnClose.setMnemonic((int) CommonStr.btnOk_text.charAt(0));
		panelActions
				.add(btnClose, new GridBagConstraints(3, 0, 1, 1, 0, 0,
								GridBagConstraints.CENTER,
								GridBagConstraints.NONE, new Insets(
										VERTICAL_SPACE, 0, VERTICAL_SPACE, 0),
										20, 6));

		/*********************************************
		 WindowListener
		 ***********************************************/
		this.addWindowListener(new statusWindow(this));

		/*********************************************
		 ActionListener
		 ***********************************************/
		statusAction action = new statusAction();
		btnClose.addActionListener(action);
		
		this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

    }

	static class statusWindow extends WindowAdapter
	{
		private final BatchProcessStatusDialog dialog;
		
		statusWindow(BatchProcessStatusDialog adaptee)
		{
			dialog = adaptee;
		}

		public void windowClosing(WindowEvent e)
		{
			// Ignores closing events from any window other than the dialog this adapter was built
			// for.
			if (e.getSource() == dialog)
			{
				dialog.BatchProcessStatusDialog_windowClosing(e);
			}
		}
	}

	void BatchProcessStatusDialog_windowClosing(WindowEvent e)
	{
		try
		{
			// A null event is acceptable because btnClose_actionPerformed never reads it. Any
			// exception is discarded, so closing does not surface an error.
			btnClose_actionPerformed(null);
		} 
		catch (Exception ex)
		{
		}
	}
	void exitDialog()
	{
		try
		{
			endDialog();
		} 
		catch (Exception ex)
		{
		}
	}

	void endDialog()
	{
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * Listener for handling the button press events
	 */
	class statusAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == btnClose)
			{
				btnClose_actionPerformed(e);
			}
		}
	}

	/**
	 * The event is ignored, so the button and the close box behave the same way.
	 */
	void btnClose_actionPerformed(ActionEvent e)
	{
		exitDialog();
	}
	
	/**
	 * Builds one header line, naming the resource type of the first non-null element, followed by
	 * one "name<TAB>id" line per device. Every element is cast to XVirtualDev; null ones are skipped.
	 */
	String getResultStr(Vector results)
	{
		String rets = "";
		for(int i = 0; i < results.size(); i++)
		{
			XVirtualDev vdevice = (XVirtualDev) results.elementAt(i);
			
			// The header is written once, from the type of the first non-null device. For [null,
			// A, B], the header comes from A's type, then lines for A and B follow. If every
			// element is null, the result stays empty.
			if(rets.length() == 0 && vdevice != null)
			{
				 rets = "\n  " + 
				 Util.formatMessage(CommonWizardStr.BatchResourcesCreated_text, XmlUtil.getResourceTypeStr(vdevice.getType()), "\t");
			}
			
			if(vdevice != null)
			{
				// Name and ID are joined with a tab and passed as one argument to the info
				// message. An element that is not an XVirtualDev makes the cast above throw.
				rets += "      " + 
				        Util.formatMessage(CommonWizardStr.BatchResourceInfo_text, vdevice.getName() + "\t" + vdevice.getID(), "\t");
			}
		}
		
		return rets;
	}
}
