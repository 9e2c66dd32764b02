/*
 * Builds a modal dialog that asks whether to scan existing devices or to discover new ones over
 * ranges of adapter, SCSI ID and LUN. The constructor lays out the controls and wires the radio
 * buttons to enableDiscoveryPanel and enableLunRangePanel. It then shows the dialog, blocking
 * until the dialog is disposed, so callers read the results through the getters and isOKClicked
 * after construction returns. The OK handler parses and range-checks the fields, keeping the
 * dialog open with an error message on the first failure, and only then sets bOk. Adapter fields
 * exist only when requested, and getAdapter packs their range into one int.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSRadioPanel;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;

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
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

/**
 *
 * <p>Description: gets SCSI ID and LUN from the user </p>
 */
public class GetSCSIAndLunDialog extends FSJDialog
{
	/**
	 * Upper bounds applied twice: as the maximum of each NumericTextField and again in the OK
	 * handler's explicit range checks.
	 */
	public static final int MAX_ADAPTER  = 255;
	public static final int MAX_SCSIID = 254;
	public static final int MAX_LUN = 255;

	/**
	 * Both adapter fields stay null unless the constructor is asked to show adapter controls;
	 * every use of them checks for null first.
	 */
	private NumericTextField m_adapterFromNF = null;
	private NumericTextField m_adapterToNF = null;
	private NumericTextField m_scsiidFromNF = null; 	// starting SCSI ID
	private NumericTextField m_scsiidToNF = null;		    // ending SCSI ID
	private NumericTextField m_lunFromNF= null; 	    // starting LUN
	private NumericTextField m_lunToNF = null;		        // ending LUN
	private JCheckBox m_sequentialCB = null;		    // sequential LUN setting

	FSJButton theOKButton = null;		//OK button reference
	/**
	 * Set to true only by a fully validated OK, and to false by Cancel or a configuration change;
	 * closing the window leaves its value untouched.
	 */
	private boolean bOk = false;			// true if user hit ok for our dialog

	private Frame m_owner = null;
	private int m_scsiID = -1;	// the scsi ID
	private int m_lun = -1;			// the LUN

	private XVirtualAdapter xva = null;

	GridBagLayout gbl = null;
	GridBagLayout gbl_discover = null;
	FSRadioPanel discoverRadioPanel = null;
	ButtonGroup btnGroup = new ButtonGroup();
	private JRadioButton m_scanExistedDevicesRB = null;
	private JRadioButton m_discoverNewDevicesRB = null;
	FSRadioPanel m_lunRadioPanel = null;
	private JRadioButton m_reportLunRB = null;
	private JRadioButton m_lunRangeRB = null;
	ButtonGroup m_btnGroupLun = new ButtonGroup();
	JLabel m_adapterL = null;
	JLabel m_adapterToL = null;
	JLabel m_scsiidL = null;
	JLabel m_scsiidToL = null;
	JLabel m_lunToL = null;


	/**
	 * This field initializer runs before the constructor body, so Global.frame must already be a
	 * ConsoleFrame when the dialog is created or the cast throws.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

	public GetSCSIAndLunDialog(Frame owner)
	{
		// Delegates with adapter controls hidden, so the adapter fields stay null and
		// getAdapterFrom and getAdapterTo return 0.
		this(owner, false, 0);
	}

	public GetSCSIAndLunDialog(Frame owner, boolean bShowAdapterControl, int toAdapter)
	{
		super(owner, XmlNodeStr.GetSCSIAndLunDialog_title);
		m_owner = owner;
		xva = xva;

		// Being modal, the setVisible(true) call at the end of the constructor does not return
		// until the dialog is disposed.
		setModal(true);

		// Create a base panel
		getContentPane().setLayout(new BorderLayout());
		JPanel titlePanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(5, 10, 5, 10);
			}
		};
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		JLabel title = new JLabel(XmlNodeStr.GetSCSIAndLun_lblSpecifyRanges);
		titlePanel.add(title, BorderLayout.CENTER);
		getContentPane().add(titlePanel, BorderLayout.NORTH);

		JPanel basePanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(5, 5, 5, 5);
			}
		};
		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		gbl = new GridBagLayout();

		m_scanExistedDevicesRB = new JRadioButton();
		m_scanExistedDevicesRB.setText(XmlNodeStr.GetSCSIAndLun_btnScanExisted_text);
		m_scanExistedDevicesRB.setActionCommand("existed");
		// Scanning existing devices is the default mode, which is why the discovery controls are
		// disabled after layout.
		m_scanExistedDevicesRB.setSelected(true);
		m_scanExistedDevicesRB.setEnabled(true);

		m_discoverNewDevicesRB = new JRadioButton();
		m_discoverNewDevicesRB.setText(XmlNodeStr.GetSCSIAndLun_lblDiscoverNewDevices);
		m_discoverNewDevicesRB.setActionCommand("discover");
		m_discoverNewDevicesRB.setSelected(false);
		m_discoverNewDevicesRB.setEnabled(true);
		discoverRadioPanel = new FSRadioPanel(m_discoverNewDevicesRB);

		// Adapter
		m_adapterL = new JLabel(XmlNodeStr.GetSCSIAndLun_lblAdapter);
		m_adapterToL = new JLabel(XmlNodeStr.GetSCSIAndLun_lblto);
		Util.setLabelFont(m_adapterL);
		Util.setLabelFont(m_adapterToL);
		// Without adapter controls the adapter labels are still created, because
		// enableDiscoveryPanel and the layout code call them without a null check.
		if(bShowAdapterControl)
		{
			m_adapterFromNF = new NumericTextField(0, 4);
	        m_adapterFromNF.setMinValue(new Integer(0));
	        m_adapterFromNF.setMaxValue(new Integer(MAX_ADAPTER));
	        m_adapterFromNF.setMaxLen(3);

	        // The "to" adapter starts at the caller's toAdapter value, while "from" starts at 0.
	        m_adapterToNF = new NumericTextField(toAdapter, 4);
	        m_adapterToNF.setMinValue(new Integer(0));
	        m_adapterToNF.setMaxValue(new Integer(MAX_ADAPTER));
	        m_adapterToNF.setMaxLen(3);
		}


		// SCSI ID
		m_scsiidL = new JLabel(XmlNodeStr.GetSCSIAndLun_lblSCSIID);
		Util.setLabelFont(m_scsiidL);
		m_scsiidFromNF = new NumericTextField(0, 4);
        m_scsiidFromNF.setMinValue(new Integer(0));
        m_scsiidFromNF.setMaxValue(new Integer(MAX_SCSIID));
        m_scsiidFromNF.setMaxLen(3);

		m_scsiidToL = new JLabel(XmlNodeStr.GetSCSIAndLun_lblto);
		Util.setLabelFont(m_scsiidToL);
        // The default SCSI ID range is 0 to 15, and the LUN range below defaults to 0 to 0.
        m_scsiidToNF = new NumericTextField(15, 4);
        m_scsiidToNF.setMinValue(new Integer(0));
        m_scsiidToNF.setMaxValue(new Integer(MAX_SCSIID));
        m_scsiidToNF.setMaxLen(3);

        // LUN
        //Lun Report LUN
        m_reportLunRB = new JRadioButton();
        m_reportLunRB.setText(XmlNodeStr.GetSCSIAndLun_lblUseReportLUN);
        m_reportLunRB.setActionCommand("lun_report");
        // Report LUN is preselected, so the LUN range fields start disabled once the discovery
        // panel is enabled.
        m_reportLunRB.setSelected(true);
        m_reportLunRB.setEnabled(true);

        //Lun Range
        m_lunRangeRB = new JRadioButton();
        m_lunRangeRB.setText(XmlNodeStr.GetSCSIAndLun_lblLUNRange);
        m_lunRangeRB.setActionCommand("lun_range");
        m_lunRangeRB.setSelected(false);
        m_lunRangeRB.setEnabled(true);

        m_lunRadioPanel = new FSRadioPanel(m_lunRangeRB, new Insets(0, 10, 10, 10));
        m_lunFromNF = new NumericTextField(0, 4);
        m_lunFromNF.setMinValue(new Integer(0));
        m_lunFromNF.setMaxValue(new Integer(MAX_LUN));
        m_lunFromNF.setMaxLen(3);

		m_lunToL = new JLabel(XmlNodeStr.GetSCSIAndLun_lblto);
		Util.setLabelFont(m_lunToL);
        m_lunToNF = new NumericTextField(0, 4);
        m_lunToNF.setMinValue(new Integer(0));
        m_lunToNF.setMaxValue(new Integer(MAX_LUN));
        m_lunToNF.setMaxLen(3);

        m_sequentialCB = new JCheckBox(XmlNodeStr.GetSCSIAndLun_lblSequential);
        Util.setLabelFont(m_sequentialCB);
        m_sequentialCB.setSelected(false);

        GridBagLayout gbl_lun = new GridBagLayout();
        // The LUN range fields live inside the content pane of the radio panel built around the
        // range radio button.
        JPanel lunPanel = m_lunRadioPanel.getContentPane();
        int row = 0;
        GBUtil.addControl(lunPanel, gbl_lun, m_lunFromNF, 0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0));
        GBUtil.addControl(lunPanel, gbl_lun, m_lunToL, 1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        // row is incremented only on the last control of each grid row, so the next addControl
        // call starts a new row.
        GBUtil.addControl(lunPanel, gbl_lun, m_lunToNF, 2, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        GBUtil.addControl(lunPanel, gbl_lun, m_sequentialCB, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
        lunPanel.setLayout(gbl_lun);

        // Discover Panel
        gbl_discover = new GridBagLayout();
        JPanel discoverPanel = discoverRadioPanel.getContentPane();
        row = 0;
        // When the adapter row is added it takes row 0 and pushes the SCSI ID row to row 1;
        // otherwise the SCSI ID row is row 0.
        if (bShowAdapterControl)
        {
	        GBUtil.addControl(discoverPanel, gbl_discover, m_adapterL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			                GridBagConstraints.NONE, null);
			GBUtil.addControl(discoverPanel, gbl_discover, m_adapterFromNF, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,  null);
			GBUtil.addControl(discoverPanel, gbl_discover, m_adapterToL, 2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, null);
			GBUtil.addControl(discoverPanel, gbl_discover, m_adapterToNF, 3, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10));
		}

		GBUtil.addControl(discoverPanel, gbl_discover, m_scsiidL, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		                GridBagConstraints.NONE, null);
		GBUtil.addControl(discoverPanel, gbl_discover, m_scsiidFromNF, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,  null);
		GBUtil.addControl(discoverPanel, gbl_discover, m_scsiidToL, 2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, null);
		GBUtil.addControl(discoverPanel, gbl_discover, m_scsiidToNF, 3, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10));
		GBUtil.addControl(discoverPanel, gbl_discover, m_reportLunRB, 0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 22, 0, 0));
		GBUtil.addControl(discoverPanel, gbl_discover, m_lunRadioPanel, 0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2));
		discoverPanel.setLayout(gbl_discover);

		GBUtil.addControl(basePanel, gbl, m_scanExistedDevicesRB, 0, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
		                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 22, 2, 10));
		GBUtil.addControl(basePanel, gbl, discoverRadioPanel, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.1, 0.1,
							GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
		basePanel.setLayout(gbl);

		// Each ButtonGroup makes its pair of radio buttons mutually exclusive, and one shared
		// listener dispatches on the action commands set above.
		btnGroup.add(m_scanExistedDevicesRB);
		btnGroup.add(m_discoverNewDevicesRB);
		m_btnGroupLun.add(m_reportLunRB);
		m_btnGroupLun.add(m_lunRangeRB);
		RadioListener scanTypeListener = new RadioListener();
		m_scanExistedDevicesRB.addActionListener(scanTypeListener);
		m_discoverNewDevicesRB.addActionListener(scanTypeListener);
		m_reportLunRB.addActionListener(scanTypeListener);
		m_lunRangeRB.addActionListener(scanTypeListener);


		getContentPane().add(basePanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        gbl = new GridBagLayout();
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);

		theOKButton = new FSJButton(XmlNodeStr.GetSCSIAndLun_btnOK);
		Util.setButtonFont(theOKButton);
		theOKButton.setMnemonic(XmlNodeStr.GetSCSIAndLunDialog_Mnemonic_theOKButton.charAt(0));
		theOKButton.setEnabled(false);
		// Enabled only if all four SCSI ID and LUN fields hold text; no other code here
		// re-evaluates this as the text changes.
		theOKButton.setEnabled((m_scsiidFromNF.getText().length() != 0)&&(m_scsiidToNF.getText().length() != 0)
							   && (m_lunFromNF.getText().length() != 0) && ( m_lunToNF.getText().length() != 0));
        FSJButton theCancelButton = new FSJButton(XmlNodeStr.GetSCSIAndLun_btnCancel);
        theCancelButton.setMnemonic(XmlNodeStr.GetSCSIAndLunDialog_Mnemonic_theCancelButton.charAt(0));
        Util.setButtonFont(theCancelButton);

        GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(5,5,5,5));
        GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5));

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        theOKButton.addActionListener(
        	new ActionListener()
        	{
	        	public void actionPerformed(ActionEvent ae)
   				{
   				    // If the bridge reports a configuration change for this dialog, OK closes it
   				    // as if cancelled and skips all validation.
   				    if(((Global.currentGuiSANBridge) != null) && ((GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(GetSCSIAndLunDialog.this))
   				    {
   				    	GetSCSIAndLunDialog.this.dispose();
	    				GetSCSIAndLunDialog.this.bOk = false;
   				    }
   				    else
   				    {
	   				    try
	   				    {
		   				    // getNumber is called here only to probe parsing; its result is
		   				    // discarded and a NumberFormatException marks the input invalid.
		   				    if(m_adapterFromNF != null)
		   				    	m_adapterFromNF.getNumber();
		   				    if(m_adapterToNF != null)
		   				    	m_adapterToNF.getNumber();
	   				    }
	   				    catch (NumberFormatException e)
	   				     {
	        				    javax.swing.JOptionPane.showMessageDialog(
										Global.findTopMostActiveWindow(),
										XmlNodeStr.GetSCSIAndLun_InvalidAdapter_text,
										XmlNodeStr.GetSCSIAndLunDialog_title,
										javax.swing.JOptionPane.ERROR_MESSAGE);
	    				    // The dialog stays open after a parse error: focus returns to the
	    				    // first field of the failing group and the handler returns before bOk
	    				    // is set.
	    				    m_adapterFromNF.requestFocus();
	        		    	return;
    	    			}
	    				try
	   				    {
	    				    m_scsiidFromNF.getNumber();
	        				m_scsiidToNF.getNumber();
	    				}
	    				catch (NumberFormatException e)
	    				 {
	        				    javax.swing.JOptionPane.showMessageDialog(
										Global.findTopMostActiveWindow(),
										XmlNodeStr.GetSCSIAndLun_InvalidSCSIID_text,
										XmlNodeStr.GetSCSIAndLunDialog_title,
										javax.swing.JOptionPane.ERROR_MESSAGE);
	    				    m_scsiidFromNF.requestFocus();
	        		    	return;
    	    		     }
	    				try
	   				    {
	    				    m_lunFromNF.getNumber();
	        				m_lunToNF.getNumber();
	    				}
	    				catch (NumberFormatException e)
	    				 {
	        				    javax.swing.JOptionPane.showMessageDialog(
										Global.findTopMostActiveWindow(),
										XmlNodeStr.GetSCSIAndLun_InvalidLUN_text,
										XmlNodeStr.GetSCSIAndLunDialog_title,
										javax.swing.JOptionPane.ERROR_MESSAGE);
	    				    m_lunFromNF.requestFocus();
	        		    	return;
    	    		     }

		    			// Without adapter controls both adapter values come back as 0, so the
		    			// adapter checks below always pass.
		    			int adapterFrom = getAdapterFrom();
		    			int idFrom = getSCSIIDFrom();
				    	int lunFrom = getLunFrom();
				    	int adapterTo = getAdapterTo();
				    	int idTo = getSCSIIDTo();
				    	int lunTo = getLunTo();

				    	// Bounds are checked for all three groups before ordering, so a range such
				    	// as SCSI ID 300 to 5 reports the bound error rather than the order error.
				    	if(adapterFrom < 0 || adapterFrom > MAX_ADAPTER || adapterTo < 0 || adapterTo > MAX_ADAPTER)
				    	{
							javax.swing.JOptionPane.showMessageDialog(
									GetSCSIAndLunDialog.this,
									XmlNodeStr.GetSCSIAndLun_InvalidAdapter_text,
									XmlNodeStr.GetSCSIAndLunDialog_title,
									javax.swing.JOptionPane.ERROR_MESSAGE);
				    		m_adapterFromNF.requestFocus();
				    		return;
				    	}

				    	if(idFrom < 0 || idFrom > MAX_SCSIID || idTo < 0 || idTo > MAX_SCSIID)
				    	{
							javax.swing.JOptionPane.showMessageDialog(
									GetSCSIAndLunDialog.this,
									XmlNodeStr.GetSCSIAndLun_InvalidSCSIID_text,
									XmlNodeStr.GetSCSIAndLunDialog_title,
									javax.swing.JOptionPane.ERROR_MESSAGE);
				    		m_scsiidFromNF.requestFocus();
				    		return;
				    	}

				    	if(lunFrom < 0 || lunFrom > MAX_LUN || lunTo < 0 || lunTo > MAX_LUN)
				    	{
							javax.swing.JOptionPane.showMessageDialog(
									GetSCSIAndLunDialog.this,
									XmlNodeStr.GetSCSIAndLun_Valid_LUN_Range_text,
									XmlNodeStr.GetSCSIAndLunDialog_title,
									javax.swing.JOptionPane.ERROR_MESSAGE);
				    		m_lunFromNF.requestFocus();
				    		return;
				    	}

						// An inverted range such as SCSI ID 20 to 15 fails here, and focus goes to
						// the "from" field of that group.
						if (adapterFrom > adapterTo)
				    	{
							javax.swing.JOptionPane.showMessageDialog(
									GetSCSIAndLunDialog.this,
									XmlNodeStr.GetSCSIAndLun_Invalid_Adapter_Range_Entered_text,
									XmlNodeStr.GetSCSIAndLunDialog_title,
									javax.swing.JOptionPane.ERROR_MESSAGE);
				    		m_adapterFromNF.requestFocus();
				    		return;
				    	}
				    	if (idFrom > idTo)
				    	{
							javax.swing.JOptionPane.showMessageDialog(
									GetSCSIAndLunDialog.this,
									XmlNodeStr.GetSCSIAndLun_Invalid_SCSI_Range_Entered_text,
									XmlNodeStr.GetSCSIAndLunDialog_title,
									javax.swing.JOptionPane.ERROR_MESSAGE);
				    		m_scsiidFromNF.requestFocus();
				    		return;
				    	}
				    	if (lunFrom > lunTo)
				    	{
							javax.swing.JOptionPane.showMessageDialog(
									GetSCSIAndLunDialog.this,
									XmlNodeStr.GetSCSIAndLun_Invalid_LUN_Range_Entered_text,
									XmlNodeStr.GetSCSIAndLunDialog_title,
									javax.swing.JOptionPane.ERROR_MESSAGE);
				    		m_lunFromNF.requestFocus();
				    		return;
				    	}

        				// Reached only after every check passes; bOk is set in the same handler,
        				// before the caller reads it through isOKClicked.
        				GetSCSIAndLunDialog.this.dispose();
        				GetSCSIAndLunDialog.this.bOk = true;
				    }
        		}
        	}
        );

        theCancelButton.addActionListener(
        	new ActionListener()
        	{
	        	public void actionPerformed(ActionEvent e)
   				{
        			GetSCSIAndLunDialog.this.dispose();
        			GetSCSIAndLunDialog.this.bOk = false;
        		}
        	}
        );



	  // Closing the window runs the listener below, which disposes the dialog without changing
	  // bOk, so a close counts as not confirmed.
	  setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(
        	new WindowAdapter()
        	{
	        	public void windowClosing(WindowEvent e)
   				{
        			GetSCSIAndLunDialog.this.dispose();
        		}
        	}
        );

        setResizable(true);
        pack();
		Util.centerWindow(m_owner, this);
        // Pressing Enter triggers the OK handler with its full validation.
        this.getRootPane().setDefaultButton(this.theOKButton);
		// Matches the default "existed" selection by disabling every discovery control.
		enableDiscoveryPanel(false);

		// The adapter controls are hidden first, and only a host with a build number above 712
		// makes them visible again and retitles the dialog.
		if (bShowAdapterControl)
		{
			// hide adapter controls unless the host build supports them
			m_adapterL.setVisible(false);
			m_adapterToL.setVisible(false);
			m_adapterFromNF.setVisible(false);
			m_adapterToNF.setVisible(false);

			// Requires Global.currentGuiSANBridge to be a non-null GuiSANBridge at this point,
			// unlike the OK handler, which checks it for null.
			SANHost host = ((GuiSANBridge) Global.currentGuiSANBridge).getHost();
			if (host != null  && host.getBuildNumber() > 712)
			{
				title.setText(XmlNodeStr.GetAdapterSCSIAndLun_lblSpecifyRanges);

				//build 713 or later
				m_adapterL.setVisible(true);
				m_adapterToL.setVisible(true);
				m_adapterFromNF.setVisible(true);
				m_adapterToNF.setVisible(true);
			}
		}
		setVisible(true);
    }
    
    public void setVisible(boolean vis){
    	super.setVisible(vis);
    }
    
    public final int getAdapterFrom()
    {
    	// Returns 0 when the adapter field was never created; getNumber may throw
    	// NumberFormatException on unparsable text.
    	return (m_adapterFromNF != null) ? m_adapterFromNF.getNumber() : 0;
    }
    
    public final int getAdapterTo()
    {
    	return (m_adapterToNF != null) ? m_adapterToNF.getNumber() : 0;
    }
    
    /*
     * Packs the adapter range into one value: (from + 1) in the upper 16 bits,
     * "to" in the lower 16 bits. Returns -1 if the adapter controls are not shown.
     */
    public final int getAdapter()
    {
    	// Hidden adapter fields also yield -1, so on an older host build the caller sees the same
    	// result as with no adapter controls at all. Example: from 2 and to 5 give (3 << 16) | 5 =
    	// 196613, and from 0 and to 0 give 65536.
    	if (m_adapterFromNF != null && m_adapterFromNF.isVisible() == true)
    	{
    		int fromAdapter = getAdapterFrom();
    		int toAdapter = getAdapterTo();
			fromAdapter ++;
			fromAdapter = fromAdapter << 16;
			// Masks "to" to 16 bits so it cannot overwrite the "from" bits held in the upper half.
			toAdapter &= 0xffff;
			return fromAdapter | toAdapter;
    	}
    	
    	return -1;
    }
    
    public final int getSCSIIDFrom()
    {
    	return m_scsiidFromNF.getNumber();
    }

    public final int getSCSIIDTo()
    {
    	return m_scsiidToNF.getNumber();
    }
    
    public final int getLunFrom()
    {
    	return m_lunFromNF.getNumber();
    }

    public final int getLunTo()
    {
    	return m_lunToNF.getNumber();
    }
    
    public final boolean discoverNewDevices()
    {
    	// True only when "discover" is chosen; the only other choice in the group is scanning
    	// existing devices.
    	return m_discoverNewDevicesRB.isSelected();
    }


    /**
     * This controls the checkbox which marks that the LUN entry should be
     * sequential
     */
    public final int isSequential()
    {
    	// Returns 1 or 0 as an int rather than a boolean; the result is read only through this
    	// getter.
    	return (m_sequentialCB.isSelected()) ? 1 : 0;
    }

    public final boolean isUseReportLunSelected()
    {
    	return m_reportLunRB.isSelected();
    }

    public boolean isOKClicked()
    {
    	return bOk;
    }

	public void enableDiscoveryPanel(boolean enable)
	{
    	// Only the adapter text fields can be null here; the labels always exist.
    	if (m_adapterFromNF != null)
    	m_adapterFromNF.setEnabled(enable);
    	if (m_adapterToNF != null)
    	m_adapterToNF.setEnabled(enable);
   		m_scsiidFromNF.setEnabled(enable);
		m_scsiidToNF.setEnabled(enable);
   		m_lunFromNF.setEnabled(enable);
   		m_lunToNF.setEnabled(enable);
		m_sequentialCB.setEnabled(enable);
		m_reportLunRB.setEnabled(enable);
		m_lunRangeRB.setEnabled(enable);
		m_adapterL.setEnabled(enable);
		m_adapterToL.setEnabled(enable);
		m_scsiidL.setEnabled(enable);
		m_scsiidToL.setEnabled(enable);
		m_lunToL.setEnabled(enable);
   		// When enabling, the LUN range fields follow the LUN radio choice, so with Report LUN
   		// selected they stay disabled even though the rest of the panel turns on.
   		if (enable == true)
   		{
   			enableLunRangePanel(!isUseReportLunSelected());
   		}
	}

	public void enableLunRangePanel(boolean enable)
	{
   		// Leaves m_reportLunRB and m_lunRangeRB untouched, so the user can still switch between
   		// LUN modes.
   		m_lunFromNF.setEnabled(enable);
   		m_lunToNF.setEnabled(enable);
		m_lunToL.setEnabled(enable);
		m_sequentialCB.setEnabled(enable);
	}



	/**
	 * Listen for our radio buttons being selected and update states.
	 */
	class RadioListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
	        // The strings must match the action commands given to the four radio buttons in the
	        // constructor; renaming one requires changing both places. "existed" disables the
	        // whole discovery panel, while "discover" re-enables it and restores the LUN range
	        // state.
	        if (e.getActionCommand().equals("existed"))
	        {
	            enableDiscoveryPanel(false);
	        }
	        else if (e.getActionCommand().equals("discover"))
	        {
				enableDiscoveryPanel(true);
	        }
	        else if (e.getActionCommand().equals("lun_report"))
	        {
	            enableLunRangePanel(false);
	        }
	        else if (e.getActionCommand().equals("lun_range"))
	        {
				enableLunRangePanel(true);
	        }
		}
	}    // listener class

}
