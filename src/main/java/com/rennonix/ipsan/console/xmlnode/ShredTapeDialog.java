/*
 * Shows a modal dialog that asks for confirmation before shredding one virtual tape and then sends
 * the shred request. The constructor first runs checkErrorConditions, which may query the server.
 * Each failed check shows an error box and sets m_errorOccured, which callers can read through
 * hasErrorOccured. The constructor then builds the info and button panels and leaves the dialog
 * hidden until show() is called. The OK button is enabled only while the confirmation field reads
 * YES. Pressing it hides the dialog, stores the delete-after choice on the XVirtualDev and calls
 * shredTape, which runs shredTapeRPC through the task processor.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.rpc.TLEShredVTapesArgs;
import com.rennonix.ipsan.rpc.TLEShredVTapesRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Popup Dialog for starting Shred Operation for single tape.
 */
public class ShredTapeDialog extends FSJDialog {
	public static final int DEFAULT_NORMAL_WIDTH = 440;
	public static final int DEFAULT_NORMAL_HEIGHT = 250;
	/**
	 * Left and right inset, in pixels, of every row in the info panel.
	 */
	public static final int DEFAULT_MARGIN = 25;

    BevelBorder m_bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder m_bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder m_etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    
    // Images
    // 
    ImageIcon m_icon = Gallery.getImageIcon("tree_servers.gif");
    
    // Labels
    //
    JLabel m_labelWarning = new JLabel();
    JLabel m_labelConfirm = new JLabel();
   
    JPanel m_panelInfo = new JPanel();
    JPanel m_panelActions = new JPanel();
    
    /**
     * Created inside createInfoPanel, so it stays null until that runs; the constructor attaches
     * its listeners only after that call.
     */
    JTextField m_confirmTF = null;
    JTextArea  m_txtAreaResourceInfo = new JTextArea();
    JTextArea  m_txtAreaRemoveWarning = new JTextArea();
    
    JCheckBox m_chkDeleteAfter = new JCheckBox("Delete After Shredding");
    // Buttons
    JButton m_btnOk = new JButton();
    JButton m_btnCancel = new JButton();

    
    // Colors
    //
    Color m_warningColor = ColorTable.getErrorColor();
    Color m_instructionColor = ConsoleFontTable.getFontColor();
    
    // Fonts
    //
    Font   m_font = ConsoleFontTable.Dialog_Bold_12;

    Frame         m_parentFrame; 
    XVirtualDev   m_xvd;
    XSANBridge    m_xsb;
    GuiSANBridge  m_guisb;
	/**
	 * Set by checkErrorConditions and getJobInfo; shredTape also reads it to decide whether to
	 * show the success message.
	 */
	boolean m_errorOccured = false;

	
/**
 * Constructor
 * @param a_parentFrame - Parent frame of this invoked dialog
 * @param a_title - Title for this dialog.
 * @param a_xvd - XML object that retains resource information.
 */
	public ShredTapeDialog(Frame a_parentFrame, String a_title, XVirtualDev a_xvd) {
		super(a_parentFrame);

		m_parentFrame = a_parentFrame;
		m_xvd = a_xvd;
		if (m_xvd != null) {
		    m_xsb = m_xvd.getSANBridge();
		    // The GUI bridge is the user object of the XML bridge; if m_xvd is null it stays null,
		    // and shredTape then returns without sending anything.
		    m_guisb = (GuiSANBridge)m_xsb.getUserObject();
		}
		
		// Runs before any UI exists, so its error boxes appear before this dialog is ever shown.
		checkErrorConditions();
		
		//
		// Add the rest of the UI.
		//
        getContentPane().setLayout(new BorderLayout());

        // Panels
        createInfoPanel();
        getContentPane().add("South", m_panelActions);                
        getContentPane().add("Center", m_panelInfo);
        
        createActionsPanel();
        
        // Selecting all text on focus lets a new entry replace whatever was typed before.
        m_confirmTF.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
			    m_confirmTF.selectAll();
			}
		});
        
        Document confirmDoc = m_confirmTF.getDocument();
        confirmDoc.addDocumentListener(new DocumentListener() {
            public void checkIfYES(DocumentEvent e) {
                // Runs on every insert, remove or change, so OK follows the text live: "yes" or
                // "Yes" enables it, while "YES " with a trailing space or "YE" leaves it disabled.
                m_btnOk.setEnabled(m_confirmTF.getText().equalsIgnoreCase("YES"));
            }
            
            public void changedUpdate(DocumentEvent e) {
                checkIfYES(e);
            }
            
            public void removeUpdate(DocumentEvent e) {
                checkIfYES(e);
            }
            
            public void insertUpdate(DocumentEvent e) {
                checkIfYES(e);
            }
        });

        m_btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog is hidden first, and the flag is stored as 1 or 0 on m_xvd; shredTape
                // reads it back through getDeleteAfterShred.
                endDialog();
                if (m_chkDeleteAfter.isSelected()) {
                	m_xvd.setDeleteAfterShred(1);
                }
                else {
                	m_xvd.setDeleteAfterShred(0);
                }
                shredTape();
            }
        });
        
        m_btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                endDialog();
            }
        });
        
        // Closing from the title bar goes through the adapter to endDialog, and DISPOSE_ON_CLOSE
        // then disposes the window.
        addWindowListener(new ShredTapeAdapter());
		setModal(true);
		setResizable(true);
		setTitle(a_title);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        pack();
        // Because the dialog is modal, the caller's show() blocks until endDialog hides it.
        setVisible(false); // Make visible after caller shows the dialog.
	}
	
	/**
	 * GridBagLayout
	 */
	public void createInfoPanel() {
	    //==================================================================
	    // Display warning, and info
	    //------------------------------------------------------------------
	    int row = 0;
	    m_panelInfo.setBorder(m_etchedBorderLowered);
	    m_panelInfo.setLayout(new GridBagLayout());
	    // The resource type string and name are joined with a tab and inserted into the
	    // resource-name message.
	    WizardUtil.setTextAreaProperties(m_txtAreaResourceInfo, 
	    		Util.formatMessage(XmlNodeStr.ShredTapeResourceName_text, 
	    				SANResourceUtil.getResourceTypeString(m_xvd.getType()) + "\t" + m_xvd.getName(), "\t"), 
	            m_font, m_instructionColor);
		
        // A gridwidth of 0 (GridBagConstraints.REMAINDER) makes each of these rows span the full
        // width; row advances once per row.
        m_panelInfo.add(m_txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0));
        m_labelWarning.setText(XmlNodeStr.Warning_text);
        m_labelWarning.setFont(m_font);
        m_labelWarning.setForeground(m_warningColor);
        m_panelInfo.add(m_labelWarning, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
        WizardUtil.setTextAreaProperties(m_txtAreaRemoveWarning, XmlNodeStr.ShredTapeDeleteInfo_text, m_font, m_instructionColor);
        m_panelInfo.add(m_txtAreaRemoveWarning,
        		new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
        				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0));
        
        m_panelInfo.add(m_chkDeleteAfter,
        		new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
        				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0));
        
        
        // Prevent accidental shredding
        m_labelConfirm.setText(XmlNodeStr.ConfirmDialog_Confirmation_text);
        m_labelConfirm.setFont(m_font);
        // The label sits in column 0 and the field in column 1 of the same row, so row is
        // incremented only when the field is added.
        m_panelInfo.add(m_labelConfirm, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 25, 10, 0), 0, 0));
        
        // The field is three columns wide, and an ipadx of 24 adds extra width when it is laid
        // out.
        m_confirmTF = new JTextField(3);
        m_confirmTF.setFont(ConsoleFontTable.Dialog_Plain_12);
        // Need to do this because JTextField consumes "ENTER" key
        m_confirmTF.getKeymap().removeKeyStrokeBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        m_panelInfo.add(m_confirmTF, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 10, 10), 24, 0));
	}
	
	/**
	 * GridBagLayout
	 */
	public void createActionsPanel() {
	    m_panelActions.setLayout(new GridBagLayout());
		// OK starts disabled and is enabled only by the document listener once YES is typed.
		m_btnOk.setEnabled(false);
		m_btnOk.setBorder(m_bevelBorderRaised);
		m_btnOk.setText(CommonStr.btnOk_text);
		// The mnemonic is the first character of the button text, for example the first letter of
		// OK.
		m_btnOk.setMnemonic((int) CommonStr.btnOk_text.charAt(0));
		m_panelActions.add(m_btnOk, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 20, 4));
		
		m_btnCancel.setBorder(m_bevelBorderRaised);
		m_btnCancel.setText(CommonStr.btnCancel_text);	
		m_btnCancel.setMnemonic((int) CommonStr.btnCancel_text.charAt(0));
		m_panelActions.add(m_btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 10), 20, 4));
	}

    //-------------------------------------------------------------------------
	/**
	 * Centers the dialog on the parent frame before showing it.
	 */
	public void show() {
		// Centering has to happen before super.show, because the modal show blocks until the
		// dialog closes.
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

	public void endDialog() {
		setVisible(false);
	}
	
	/**
	 * Initiates RPC call for Shred Tape for single tape through the task processor.
	 */
	public void shredTape() {
		if (m_guisb == null) {
			return;
		}
		
		SANHost sanHost = m_guisb.getHost();
		
        // These are one-element parallel arrays: deleteAfter[0] applies to the tape in vids[0].
        int[] vids = {m_xvd.getID()};
        int[] deleteAfter = { m_xvd.getDeleteAfterShred() };
        
        // Setup args
        //
        TLEShredVTapesArgs args = new TLEShredVTapesArgs(sanHost.getHandle(), vids, deleteAfter);
        
        // Run the RPC through the task processor.
        //
        Object[] object = new Object[1]; 
        object[0] = args;

        // The RPC method is named as a string, so renaming shredTapeRPC means changing this
        // argument too. A non-zero result is passed to ErrorMessageDialog as a message code.
        int ret = GuiUtil.invokeDefaultTaskProcessor(this, "shredTapeRPC", object,  
                XmlNodeStr.ShredTapeDialog_title, XmlNodeStr.ShredStartingShredSingleTapeOp_text);

        if (ret != 0) {
            new ErrorMessageDialog(XmlNodeStr.ShredTapeDialog_title, ret);
        }
        else if (!m_errorOccured) {
            // Shred request was accepted by the server.
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                    XmlNodeStr.ShredTapeStatusDialog_Successful, XmlNodeStr.IPStorConsole_title, JOptionPane.INFORMATION_MESSAGE);
        }
	}
	
	/**
	 * 
	 * @param a_args
	 * @return Message Code returned from server.
	 */
	 public int shredTapeRPC(TLEShredVTapesArgs a_args) {
	        // Returns the server's msgCode, or -1 if the call throws; -1 is then reported by
	        // shredTape as an error code.
	        SANHost sanHost = m_guisb.getHost();
	        TLEShredVTapesRes res = null;

	        try {
	            res = sanHost.getRPCServer().SANConsoleRPCTLEShredVTapes_1(a_args);
	        } catch (Exception e) {
	            e.printStackTrace();
	            return -1;
	        }

	        return res.msgCode;
	    }
	
	public void checkErrorConditions() {
        // The checks run in a fixed order, and the first one that fails shows one error box and
        // stops the rest.
        if (m_xvd.isIncomplete() || m_xvd.isOffline()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            		XmlNodeStr.ShredTapeDialogError_IncompleteOffline, XmlNodeStr.ShredTapeDialogError_title, JOptionPane.ERROR_MESSAGE);
        	m_errorOccured = true;
        	return;
        }
        
        if (m_xvd.getTapeProperties().getWriteProtected()) {
        	// Don't allow shred of write protected tape.
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            		XmlNodeStr.ShredTapeDialogError_WriteProtected, XmlNodeStr.ShredTapeDialogError_title, JOptionPane.ERROR_MESSAGE);
        	m_errorOccured = true;
        	return;
        }
        
		// A failed lookup also returns null, so the flag must be tested before null is taken to
		// mean that the tape is in no job.
		TLEJobInfo jobInfo = getJobInfo();
		if (m_errorOccured) {
			return;
		}
		if (jobInfo != null) {
            // Cannot shred tape when it is part of an import export job
            //
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            		XmlNodeStr.ShredTapeDialogError_ImportExport, XmlNodeStr.ShredTapeDialogError_title, JOptionPane.ERROR_MESSAGE);
            m_errorOccured = true;
            return;
		}
		
		// The shredding status is refreshed from the server here, so the comparison below uses
		// current data rather than cached data.
		GuiUtil.getVTapeInfo(m_xvd); // Loads shredding status.
		
		if (m_xvd.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING) {
            // Cannot shred tape that is already being shredded
            //
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            		XmlNodeStr.ShredTapeDialogError_AlreadyShredding, XmlNodeStr.ShredTapeDialogError_title, JOptionPane.ERROR_MESSAGE);
            m_errorOccured = true;
            return;
		}
		
	}

	class ShredTapeAdapter extends WindowAdapter {
		public ShredTapeAdapter() {
		}

		/**
		 * Catches title-bar closes and routes them through endDialog, the same path the Cancel
		 * button uses.
		 */
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Only events whose source is this dialog are acted on.
			if (object == ShredTapeDialog.this) {
				endDialog();
			}
		}
	}
	
	/**
	 * @return TLEJobInfo - if part of an Import Export job returns job otherwise null
	 */
    public TLEJobInfo getJobInfo() {
        // Returns null with no RPC and no error flag when no GUI bridge is found for the tape's
        // user object.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiVirtualDev)m_xvd.getUserObject());
        if (guisb == null) {
            return null;
        }

        SANHost sanHost = guisb.getHost();

        TLEGetJobInfoRes res = null;
        try {
            res = sanHost.getRPCServer().SANConsoleRPCTLEGetJobInfo_1(sanHost.getHandle());
            // A non-zero code or an exception shows an error, sets m_errorOccured and returns null.
            if (res.msgCode != 0) {
                // The code is logged to the console and also shown to the user through
                // ErrorMessageDialog.
                System.out.println("SANConsoleRPCTLEGetJobInfo_1( ) returns " + res.msgCode);
                new ErrorMessageDialog(XmlNodeStr.ShredTapeDialogError_title, res.msgCode);
                m_errorOccured = true;
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            new ErrorMessageDialog(XmlNodeStr.ShredTapeDialogError_title, ex);
            m_errorOccured = true;
            return null;
        }

        // Scans the server's job list in order and returns the first job whose tapeID matches this
        // tape's ID. For example, tape 12 matches a job with tapeID 12, and no match returns null.
        for (int i = 0; i < res.job.length; i++) {
            if (m_xvd.getID() == res.job[i].tapeID) {
                return res.job[i];
            }
        }

        return null;
    }
    
    /**
     * Lets the caller tell whether a pre-check or the job lookup failed during construction.
     */
    public boolean hasErrorOccured() {
    	return m_errorOccured;
    }
}


//===========================
// ShredTapeDialog.java - EOF
//===========================
