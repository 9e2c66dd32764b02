/*
 * Shows a modal dialog where the operator edits the adapter number, SCSI ID and LUN of one virtual
 * device connection, then checks and applies the new address. The constructor builds the panels
 * and wires the listeners. Its final setVisible(true) blocks until the dialog is disposed, so the
 * caller reads isOKClicked only after construction returns. The OK handler parses the three fields
 * and compares them with the starting values kept in m_adapter, m_scsiID and m_lun. It checks
 * ranges and duplicates, then sets the new ID and LUN on the connection. If the adapter number
 * changed, it first moves the connection to another adapter of the same client.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;

import java.awt.BorderLayout;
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

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class ChangeSCSIAddressDialog extends FSJDialog
{
	/**
	 * Editable fields for the address; each getNumber result feeds the OK handler's checks.
	 */
	private NumericTextField m_adapterNF = null;
	private JLabel m_channelNF = null;
	private NumericTextField m_scsiidNF = null;
	private NumericTextField m_lunNF = null;
	
	FSJButton theOKButton = null;
	/**
	 * Set true only just before or just after dispose on the OK paths; Cancel and the window close
	 * leave it false.
	 */
	private boolean bOk = false;
	
	private Frame m_owner = null;
	
	/**
	 * Starting adapter, SCSI ID and LUN, copied from the connection in the constructor. The OK
	 * handler compares them with the entered values to spot an unchanged address and to tell
	 * whether the connection moves to another adapter.
	 */
	private int m_adapter = -1;
	private int m_channel = 0;
	private int m_scsiID = -1;
	private int m_lun = -1;
	private XVirtualAdapter m_xva;
	private XVirtualDevConnection m_xvdc;
	
	GridBagLayout gbl = null;
	
	/**
	 * A field initializer, so it runs after the superclass constructor and before the constructor
	 * body that uses it for the title colour.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage(); 

	/**
	 * Constructor
	 */
	public ChangeSCSIAddressDialog( Frame owner, XVirtualDevConnection xvdc, XVirtualAdapter xva)
	{
		super(owner, XmlNodeStr.ChangeSCSIAddressDialog_title);
		m_owner = owner;
		m_adapter = xvdc.getAdapterNumber();
		m_scsiID = xvdc.getSCSIID();
		m_lun = xvdc.getLUN();
		m_xva = xva;
		m_xvdc = xvdc;
		
		// Because the dialog is modal, the setVisible(true) at the end of this constructor does
		// not return until the dialog is disposed.
		setModal(true); 

        this.getContentPane().setLayout(new BorderLayout());
        
        JPanel titlePanel = new JPanel( ) 
        {
            public Insets getInsets()
            { return new Insets(5,20,5,20); }
        };
        titlePanel.setLayout(new BorderLayout());
        titlePanel.setOpaque(true);
        titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        titlePanel.setBorder(BorderFactory.createEtchedBorder());
        JLabel title = new JLabel(XmlNodeStr.ChangeSCSIAddress_lblEnterSCSI);

        titlePanel.add(title,BorderLayout.CENTER);
        getContentPane().add(titlePanel,BorderLayout.NORTH);
        
        JPanel basePanel = new JPanel() 
        {
            public Insets getInsets()
            { return new Insets(15,15,15,15); }
        };
        basePanel.setOpaque(false);
        basePanel.setBorder(BorderFactory.createEtchedBorder());
        gbl = new GridBagLayout();
    	JLabel m_adapterL = new JLabel(XmlNodeStr.ChangeSCSIAddress_lblAdapter);
    	

		
    	// Starts with the connection's current adapter number, width 4 columns, minimum 0, at most
    	// 2 characters.
    	m_adapterNF = new NumericTextField(m_adapter, 4);
    	m_adapterNF.setMinValue(new Integer(0));
    	m_adapterNF.setMaxLen(2);
    	m_adapterNF.addFocusListener( new FocusAdapter()
    	{
    		public void focusGained(FocusEvent e)
    		{
    			m_adapterNF.requestFocus();
    			m_adapterNF.selectAll();
    		}
    	});
        // Drops the field's keymap binding for Enter; the root pane's default button, set at the
        // end of the constructor, is OK.
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        m_adapterNF.getKeymap().removeKeyStrokeBinding(enter);

    	JLabel m_channelL = new JLabel(XmlNodeStr.ChangeSCSIAddress_lblChannel);
    	// The channel is a fixed label showing 0 and cannot be edited.
    	m_channelNF = new JLabel("0", 4);

    	JLabel m_scsiidL = new JLabel(XmlNodeStr.ChangeSCSIAddress_lblSCSIID);
    	m_scsiidNF = new NumericTextField(m_scsiID, 4);
    	m_scsiidNF.setMinValue(new Integer(0));
    	m_scsiidNF.setMaxLen(2);
    	
    	m_scsiidNF.addFocusListener( new FocusAdapter()
    	{
    		public void focusGained(FocusEvent e)
    		{
    			m_scsiidNF.requestFocus();
    			m_scsiidNF.selectAll();
    		}
    	});
        // The same Enter keystroke is reused for the SCSI ID and LUN fields.
        enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        m_scsiidNF.getKeymap().removeKeyStrokeBinding(enter);

    	JLabel m_lunL = new JLabel(XmlNodeStr.ChangeSCSIAddress_lblLUN);
    	m_lunNF = new NumericTextField(m_lun, 4);
    	m_lunNF.setMinValue(new Integer(0));
    	// The LUN field allows 5 characters, but the OK handler rejects any LUN above 255.
    	m_lunNF.setMaxLen(5);
        m_lunNF.getKeymap().removeKeyStrokeBinding(enter);
        m_lunNF.addFocusListener( new FocusAdapter()
        	{
        		public void focusGained(FocusEvent e)
        		{
        			m_lunNF.selectAll();
        		}
        	});
        	
    	// Grid layout: row 0 holds adapter and channel, row 1 holds SCSI ID and LUN; only the
    	// value columns get horizontal weight.
    	GBUtil.addControl(basePanel, gbl, m_adapterL,       0, 0, 1, 1, 0,   0, GridBagConstraints.WEST,GridBagConstraints.NONE, null);
    	GBUtil.addControl(basePanel, gbl, m_adapterNF,      1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, null);
    	GBUtil.addControl(basePanel, gbl, m_channelL,       2, 0, 1, 1, 0,   0, GridBagConstraints.WEST,GridBagConstraints.NONE, null);
    	GBUtil.addControl(basePanel, gbl, m_channelNF,      3, 0, 0, 1, 1.0, 0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, null);

    	GBUtil.addControl(basePanel, gbl, m_scsiidL,        0, 1, 1, 1, 0,   0, GridBagConstraints.WEST,GridBagConstraints.NONE, null);
    	GBUtil.addControl(basePanel, gbl, m_scsiidNF, 		1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, null);
    	GBUtil.addControl(basePanel, gbl, m_lunL,   		2, 1, 1, 1, 0,   0, GridBagConstraints.WEST,GridBagConstraints.NONE, null);
    	GBUtil.addControl(basePanel, gbl, m_lunNF,	 		3, 1, 0, 1, 1.0, 0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, null);
        
    	basePanel.setLayout(gbl);
    	
        getContentPane().add(basePanel, java.awt.BorderLayout.CENTER); 

        
        // - Add control buttons to the bottom of the dialog window.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        // Replaces the gbl field with a fresh layout for the button row; the earlier layout stays
        // installed on basePanel.
        gbl = new GridBagLayout();

        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);
        
        theOKButton = new FSJButton(XmlNodeStr.ChangeSCSIAddress_btnOK);
        theOKButton.setMnemonic(XmlNodeStr.ChangeSCSIAddressDialog_Mnemonic_theOKButton.charAt(0));
        theOKButton.setEnabled(false);
        // Computed once at construction: OK starts enabled only if both the SCSI ID and LUN fields
        // have text.
        theOKButton.setEnabled(((m_scsiidNF.getText().length()==0)||(m_lunNF.getText().length()==0))?false:true);
        
        FSJButton theCancelButton = new FSJButton(XmlNodeStr.ChangeSCSIAddress_btnCancel);
        theCancelButton.setMnemonic(XmlNodeStr.ChangeSCSIAddressDialog_Mnemonic_theCancelButton.charAt(0));
       
        GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1.0, 0, GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(5,5,5,5));
        GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5)); 
        
        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
        
        theOKButton.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent ae)
            {
            	// If a current bridge exists and isConfigChanged returns true for this dialog, the
            	// dialog closes as accepted, skipping every check below and leaving the connection
            	// unchanged.
            	if(Global.currentGuiSANBridge != null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(ChangeSCSIAddressDialog.this))
            	{
            		bOk = true; 
            		dispose();
            		return;
            	}

        		try
        		{
        			// Called only to test parsing; the value is read again further down. A
        			// NumberFormatException shows an error, focuses the bad field and keeps the
        			// dialog open.
        			m_adapterNF.getNumber();
        		}
        		catch(NumberFormatException nfe)
        		{
		        	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
		        			XmlNodeStr.ChangeSCSIAddress_InvalidAdapter_text, 
		    				XmlNodeStr.ChangeSCSIAddressDialog_title,
							JOptionPane.ERROR_MESSAGE);
					m_adapterNF.requestFocus();
					return;
        		}
        		
        		try
        		{
        			m_scsiidNF.getNumber();
        		}
        		catch(NumberFormatException nfe)
        		{
		        	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
		        			XmlNodeStr.ChangeSCSIAddress_InvalidSCSIID_text, 
		    				XmlNodeStr.ChangeSCSIAddressDialog_title,
							JOptionPane.ERROR_MESSAGE);
					m_scsiidNF.requestFocus();
        			return;
        		}
    			
        		try
        		{
        			m_lunNF.getNumber();
        		}
        		catch(NumberFormatException nfe)
        		{
		        	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
		        			XmlNodeStr.ChangeSCSIAddress_InvalidLUN_text, 
		    				XmlNodeStr.ChangeSCSIAddressDialog_title,
							JOptionPane.ERROR_MESSAGE);
					m_lunNF.requestFocus();
        			return;
        		}        			
	            int adapter	= getAdapter();
	            int id = getSCSIID();
	            int lun = getLUN();
	            
	            // An unchanged address is accepted without the range checks, so a connection that
	            // already uses ID 7 can be confirmed as is.
	            if((m_adapter == adapter) && (m_scsiID == id) && (m_lun == lun)) 
	            {
	            	bOk = true; 
            		dispose();
            		return;
	            }
	            
            	// Tested before the range check so ID 7 gets its own reserved message, not the
            	// generic invalid one.
            	if(id == 7)
            	{
		        	JOptionPane.showMessageDialog(ChangeSCSIAddressDialog.this,
		        			XmlNodeStr.ChangeSCSIAddress_SCSIID_7_Reserved_text, 
		    				XmlNodeStr.ChangeSCSIAddressDialog_title,
							JOptionPane.ERROR_MESSAGE);
					m_scsiidNF.requestFocus();
					return;
            	}
	            // check for the SCSI ID
	            if((id < 0) || (id > 15)) 
	            {
		        	JOptionPane.showMessageDialog(ChangeSCSIAddressDialog.this,
		        			XmlNodeStr.ChangeSCSIAddress_InvalidSCSIID_text, 
		    				XmlNodeStr.ChangeSCSIAddressDialog_title,
							JOptionPane.ERROR_MESSAGE);
					m_scsiidNF.requestFocus();
					return;  
	            }
	
	            // check for the Adapter Number
	            if((adapter < 0) || (adapter > 7))
	            {
		        	JOptionPane.showMessageDialog(ChangeSCSIAddressDialog.this,
		        			XmlNodeStr.ChangeSCSIAddress_InvalidAdapter_text, 
		    				XmlNodeStr.ChangeSCSIAddressDialog_title,
							JOptionPane.ERROR_MESSAGE);
					m_adapterNF.requestFocus();
					return;  
	            }	            

	            // check for the LUN
	            if((lun < 0) || (lun > 255))
	            {
		        	JOptionPane.showMessageDialog(ChangeSCSIAddressDialog.this,
		        			XmlNodeStr.ChangeSCSIAddress_Valid_LUN_Range_text, 
		    				XmlNodeStr.ChangeSCSIAddressDialog_title,
							JOptionPane.ERROR_MESSAGE);
					m_lunNF.requestFocus();
					return;          	
	            }
	            
	            // check for duplicate SCSI ID/LUN
	            if(m_adapter == adapter)
	            {
	            	if(	m_xva.isScsiIDUsed(id, lun) )
            		{
		            	JOptionPane.showMessageDialog(ChangeSCSIAddressDialog.this,
		            			XmlNodeStr.ChangeSCSIAddress_Duplicate_SCSI_LUN_text, 
		        				XmlNodeStr.ChangeSCSIAddressDialog_title,
								JOptionPane.ERROR_MESSAGE);
		    			m_lunNF.requestFocus();
		    			return;          	
	            	}
	            }
	            
	            
	            if(m_adapter != adapter)
	            {
	            	// With a new adapter, the client (the current adapter's parent) is asked
	            	// whether the adapter, ID and LUN triple is used anywhere. If it is free, the
	            	// connection is removed from its old adapter and added to the target adapter,
	            	// which is created when the client has none with that number.
	            	XSANClient xsclnt = (XSANClient) m_xva.getParent();
	            	if(	xsclnt.isUsed(adapter,id,lun))
	            	{
		            	JOptionPane.showMessageDialog(ChangeSCSIAddressDialog.this,
		            			XmlNodeStr.ChangeSCSIAddress_Duplicate_SCSI_LUN_text, 
		        				XmlNodeStr.ChangeSCSIAddressDialog_title,
								JOptionPane.ERROR_MESSAGE);
		    			m_adapterNF.requestFocus();
		    			return;          	
	            	}
            		XVirtualAdapter xva1 = xsclnt.getAdapterByID(adapter);
            		m_xva.removeVirtualDevConnection(m_xvdc);
            		if(xva1 == null)
            		{
            			xva1 = xsclnt.createVirtualAdapter(adapter);
            		}
            		xva1.addVirtualDevConnection(m_xvdc);
	            }
	            
	            // The ID and LUN are written after any move, so the connection carries the new
	            // values on whichever adapter now holds it.
	            m_xvdc.setScsiID(id);
	            m_xvdc.setLun(lun);
	            dispose();
            	bOk = true;
            }
        });  
        
        theCancelButton.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent e)
        	{
        		// Cancel closes the dialog with bOk false, so the caller sees the edit as rejected
        		// and the connection is left as it was.
        		dispose();
        		bOk = false;
        	}
        });   
        
        // The close box is routed through this listener, which only disposes. bOk stays false, the
        // same result as Cancel.
        setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
        this.addWindowListener(new WindowAdapter() 
        {
    		public void windowClosing(WindowEvent e)
    		{
		  		dispose();
    		}
    	});
        setResizable(true);
        
        // Sized and centred on the owner before showing. OK becomes the default button, so Enter
        // in the fields presses it.
        pack();
        Util.centerWindow(m_owner, this);
        getRootPane().setDefaultButton(theOKButton);
        setVisible(true); 
	}	



	public void setVisible(boolean vis)
	{
		// Only delegates to the superclass; with the dialog modal, showing it blocks the caller
		// until dispose.
		super.setVisible(vis);
	}
	
	// - Get the adapter number entered by the operator.
	public final int getAdapter()
	{
		// Reads the parsed field value; as the OK handler's catches show, getNumber can throw
		// NumberFormatException on text that does not parse.
		return m_adapterNF.getNumber();
	}	
	
	public final int getSCSIID()
	{
		// Same parsing behaviour as getAdapter, for the SCSI ID field.
		return m_scsiidNF.getNumber();
	}	
	
	public final int getLUN()
	{
		// Same parsing behaviour as getAdapter, for the LUN field.
		return m_lunNF.getNumber();
	}

	// - Was the Ok button clicked?
	public boolean isOKClicked()
	{
		// True only when OK closed the dialog: after the bridge shortcut, an unchanged address, or
		// an applied change.
		return bOk;
	}

}
