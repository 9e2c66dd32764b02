/*
 * Provides a modal dialog that edits a SAN client's SCSI map, which is a list of initiator/target
 * WWPN pairs kept in the client's fibre channel properties. On construction it copies the stored
 * pairs into the working list m_scsiOptionsList. Add, Delete and the table model all work from
 * that list, and the table shows only the IDs that XmlUtil.getSCSIIDFromWWPN derives from each
 * WWPN. Add opens the nested GetSCSIMapDialog, which offers the bridge's target WWPNs and the
 * client ports fetched by loadClientWWPNList, leaving out any already assigned. OK compares the
 * working list with the stored one and writes it back only if they differ, inside a bridge
 * transaction that is committed on success and aborted otherwise.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.rpc.ClientWWPNPort;
import com.rennonix.ipsan.rpc.GetClientWWPNsRes;
import com.rennonix.ipsan.rpc.SetClientWWPNsArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Every edit goes to m_scsiOptionsList first, and the table model is then rebuilt from it, so
 * table rows and list elements always share the same index order.
 */
public class SCSIOptionsDialog extends FSJDialog
{

	BevelBorder	bevelBorderLowered		= new BevelBorder(BevelBorder.LOWERED);
	BevelBorder	bevelBorderRaised		= new BevelBorder(BevelBorder.RAISED);
	EtchedBorder	etchedBorderLowered	= new EtchedBorder(EtchedBorder.LOWERED);

	JPanel		panelActions		= new JPanel();
	JButton		btnOk				= new JButton();
	JButton		btnCancel			= new JButton();

	JPanel		scsiOptionsPanel	= new JPanel();
	JButton		btnAdd				= new JButton();
	JButton		btnDel				= new JButton();
	JButton		btnRescan			= new JButton();
	FSJTable		m_tableSCSI			= null;
	JPanel		m_scsiTablePanel	= null;

	private Frame	m_parentFrame		= null;
	GuiSANClient	m_guisc			= null;
	/**
	 * Client node taken from guisc; its SAN bridge and fibre channel properties are cached in the
	 * next two fields during construction.
	 */
	XSANClient	m_xsc				= null;
	XSANBridge	m_xsb				= null;
	/**
	 * Never null once the constructor has run, because the constructor creates and attaches an
	 * empty properties object when the client has none; later methods therefore call it without
	 * checks.
	 */
	XFibreChannelProperties	m_xfcp	= null;

	SCSIMapModel		m_scsiMapModel	= null;
	/**
	 * Working copy of the SCSI map. Each element is a two-element Vector of WWPN strings indexed
	 * by COL_INITIATOR_SCSI and COL_TARGET_SCSI. It is null until loadSCSIOptionsList runs.
	 */
	Vector				m_scsiOptionsList	= null;

	Font			m_font			= ConsoleFontTable.Dialog_Plain_12;
	Font			m_boldfont		= ConsoleFontTable.Dialog_Bold_12;
	Color			m_textColor		= ConsoleFontTable.getFontColor();
	String		m_strTitle			= XmlNodeStr.SCSIDeviceProperties_title;
	
	/**
	 * Client WWPN ports cached by loadClientWWPNList. Null means they are not loaded yet or the
	 * last load failed; in that case getAvailInitiatorSCSI returns an empty list.
	 */
	ClientWWPNPort[] m_clientWWPNPorts = null;	
	/**
	 * Every target WWPN of the bridge, built once by loadTargetSCSI. getAvailTargetSCSI reads it
	 * without a null check, so loadTargetSCSI must have run first, which the constructor ensures
	 * through loadSCSIOptionsList.
	 */
	Vector m_targetSCSIList = null;
	
	/**
	 * Evaluated at construction by casting Global.frame to ConsoleFrame; the table cell renderer
	 * takes its background colors from this package.
	 */
	AccessibilityPackage m_accPkg		= ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * Constructor of SCSI options dialog
	 * 
	 * @param parentFrame - Parent window of this dialog
	 * @param guisc - Client whose SCSI map is edited
	 */
	public SCSIOptionsDialog(Frame parentFrame, GuiSANClient guisc)
	{
		super(parentFrame);
		m_parentFrame	= parentFrame;
		m_guisc		= guisc;
		// The cast requires guisc to wrap an XSANClient; any other node type throws
		// ClassCastException here.
		m_xsc			= (XSANClient)guisc.getXNode();
		m_xsb			= m_xsc.getSANBridge();
		m_xfcp			= m_xsc.getFibreChannelProperties();
		// Attaching new properties here means a client with no fibre channel properties gains an
		// empty set on its node, even if the dialog is later cancelled.
		if (m_xfcp == null)
		{
			m_xfcp = new XFibreChannelProperties();
			m_xsc.setFibreChannelProperties(m_xfcp);
		}

		setModal(true);
		setResizable(true);
		setTitle(m_strTitle + "[ " + ((XSANClient)m_guisc.getXNode()).getName() + " ]");
		// The title bar close button does nothing by default; OptWindow catches windowClosing and
		// routes it to exitDialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setVisible(false);

		// Create SCSI options panel
		createSCSIOptionsPanel();

		// Add options panel to dialog
		getContentPane().add("Center", scsiOptionsPanel);

		// The action strip runs along the bottom of the content pane, below the SCSI map panel,
		// which fills the center.
		panelActions.setLayout(new java.awt.GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new java.awt.Insets(1, 4, 1, 4)));
		getContentPane().add("South", panelActions);

		// Set properties of OK button and add it to the ActionPanel
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int)XmlNodeStr.SCSIOptionsDialog_Mnemonic_btnOk.charAt(0));
		// OK has weightx 1.0 and an EAST anchor, so it takes up the spare width and pushes itself
		// and Cancel to the right edge. Cancel's right inset of 20 keeps it off the border.
		panelActions.add(btnOk, new GridBagConstraints(	0,
		        	                                        0,
		                        	                        1,
		                                	                1,
		                                        	        1.0,
		                                                	0.0,
			                                                GridBagConstraints.EAST,
			                                                GridBagConstraints.NONE,
			                                                new Insets(6, 0, 6, 0),
			                                                54,
			                                                6));

		// Set properties of Cancel button and add it to the ActionPanel
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int)XmlNodeStr.SCSIOptionsDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(	1,
		                                                	0,
		                                                	1,
		                                                	1,
		                                                	0.0,
		                                                	0.0,
		                                                	GridBagConstraints.EAST,
		                                                	GridBagConstraints.NONE,
		                                                	new Insets(6, 9, 6, 20),
		                                                	44,
		                                                	6));


		// ///////////////////////////////////////////////////////
		// Create Event Handler for various events of the dialog
		// ///////////////////////////////////////////////////////
		OptWindow aOptWindow = new OptWindow();
		addWindowListener(aOptWindow);

		// ///////////////////////////////////////////////////////
		// Create Event Handler for Dialog Action events
		// ///////////////////////////////////////////////////////
		OptAction lOptAction = new OptAction();
		btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);

        // ///////////////////////////////////////////////////////
		// Create Event Handler for SCSI map button events
		// ///////////////////////////////////////////////////////
		FCOptAction fcOptAction = new FCOptAction();
		btnAdd.addActionListener(fcOptAction);
		btnDel.addActionListener(fcOptAction);
		btnRescan.addActionListener(fcOptAction);
		
		// Order matters here. The table and model from createSCSIOptionsPanel must exist before
		// loadSCSIOptionsList reloads them and selects a row. checkServerSCSIOptions runs after
		// loading, so its disabling holds when the bridge has fibre channel turned off.
		loadSCSIOptionsList();
		checkServerSCSIOptions();
		setResizable(true);
		pack();

	}

	public void show()
	{
		// Centers over the parent frame before the modal show, which blocks the caller until
		// endDialog hides the dialog.
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

	// ////////////////////////////////////////////////
	// Dialog Window Events Handling class
	// ////////////////////////////////////////////////
	class OptWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == SCSIOptionsDialog.this)
				SCSIOptionsDialog_windowClosing(event);
		}
	}

	/**
	 * Any exception from closing is caught and dropped, so a window close never surfaces an error.
	 */
	void SCSIOptionsDialog_windowClosing(WindowEvent event)
	{
		try
		{
			exitDialog();
		}
		catch (Exception e)
		{}
	}

	// ////////////////////////////////////////////////
	// Dialog Action Event Handling class
	// ////////////////////////////////////////////////
	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		}
	}

	/**
	 * Cancel discards the working list; the stored pair list in m_xfcp is left untouched.
	 */
	void btnCancel_actionPerformed(ActionEvent event)
	{
		exitDialog();

	}

	void btnOk_actionPerformed(ActionEvent event)
	{
		// When the current bridge reports, through isConfigChanged on this dialog, that its
		// configuration has changed, the dialog closes without validating or saving the edits.
		if (Global.currentGuiSANBridge != null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(this))
		{
			exitDialog();
			return;
		}

		if (!validateValues())
			return;

		// A false return keeps the dialog open with the working list intact, so the user can try
		// OK again or cancel.
		if (!saveFCOptions())
			return;
		// Closes only when the save succeeded.
		endDialog();
	}

	void exitDialog()
	{
		try
		{
			endDialog();
		}
		catch (Exception e)
		{}
	}

	/**
	 * Hiding and then disposing the dialog releases the modal show() in the caller.
	 */
	void endDialog()
	{
		setVisible(false);
		dispose();
	}


	/**
	 * Create the SCSI map table and its buttons
	 */

	void createSCSIOptionsPanel()
	{

		scsiOptionsPanel.setLayout(new GridBagLayout());
		scsiOptionsPanel.setBorder(etchedBorderLowered);

		// Only the relative order of gridy values matters in GridBagLayout; rows 4 and 5 place the
		// table above the button strip.
		int row = 0;
		////////////////////////////////////////////////////////////////////////////////
		// Create SCSI Options Table
		m_tableSCSI = new FSJTable();
		m_tableSCSI.setRowSelectionAllowed(true);
		m_tableSCSI.setPreferredScrollableViewportSize(new Dimension(500, 200));
		m_tableSCSI.getSelectionModel();

		FSHeaderCellRenderer headerRenderer = null; 
		TableColumnModel tcm = null;
		
		m_scsiMapModel = new SCSIMapModel();
		m_tableSCSI.setModel(m_scsiMapModel);
		
		// One renderer instance serves both columns. It is built with the column count so
		// alignment can be set per column, and the loop makes every column right-aligned.
		SCSIMapCellRenderer cellRenderer = new SCSIMapCellRenderer("", m_scsiMapModel.getColumnCount());
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_tableSCSI.getColumnModel();
		for (int i=0; i<m_scsiMapModel.getColumnCount(); ++i)
	    {
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			cellRenderer.setColumnAlignment(i, SwingConstants.RIGHT);
	    }			

	
		row = 4;

		m_scsiTablePanel = new JPanel();
		m_scsiTablePanel.setLayout(new GridBagLayout());
		m_scsiTablePanel.setBorder(bevelBorderLowered);
		// BOTH fill with weights of 1.0, both here and where the table panel is added, lets the
		// table grow when the dialog is resized.
		m_scsiTablePanel.add(new JScrollPane(m_tableSCSI), new GridBagConstraints(0,
		                                                                     0,
		                                                                     1,
		                                                                     1,
		                                                                     1.0,
		                                                                     1.0,
		                                                                     GridBagConstraints.WEST,
		                                                                     GridBagConstraints.BOTH,
		                                                                     new Insets(0, 0, 0, 0),
		                                                                     0,
		                                                                     0));
		scsiOptionsPanel.add(m_scsiTablePanel, new GridBagConstraints(	0,
		                                                          row++,
		                                                          1,
		                                                          1,
		                                                          1.0,
		                                                          1.0,
		                                                          GridBagConstraints.WEST,
		                                                          GridBagConstraints.BOTH,
		                                                          new Insets(4, 20, 2, 20),
		                                                          0,
		                                                          0));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		// The button strip has weighty 0.0, so it keeps its height while the table absorbs
		// vertical growth.
		scsiOptionsPanel.add(buttonPanel, new GridBagConstraints(	0,
		                                                     row++,
		                                                     1,
		                                                     1,
		                                                     1.0,
		                                                     0.0,
		                                                     GridBagConstraints.WEST,
		                                                     GridBagConstraints.HORIZONTAL,
		                                                     new Insets(2, 0, 2, 0),
		                                                     6,
		                                                     6));

		//add buttons
		btnAdd.setBorder(bevelBorderRaised);
		btnAdd.setText(XmlNodeStr.ServerOpt_btnAdd_text);
		btnAdd.setMnemonic((int)XmlNodeStr.SCSIOptionsDialog_Mnemonic_btnAdd.charAt(0));
		buttonPanel.add(btnAdd, new GridBagConstraints(   0,
		    										   0,
		    										   1,
		    										   1,
		    										   0.0,
		    										   0.0,
		                                                   GridBagConstraints.WEST,
	                                                       GridBagConstraints.NONE,
	                                                       new Insets(2, 20, 4, 0),
	                                                       6,
	                                                       6));
		
		btnDel.setBorder(bevelBorderRaised);
		btnDel.setText(XmlNodeStr.ServerOpt_btnDel_text);
		btnDel.setMnemonic((int)XmlNodeStr.SCSIOptionsDialog_Mnemonic_btnDel.charAt(0));
		buttonPanel.add(btnDel, new GridBagConstraints(   1,
		    										   0,
		    											1,
		    											1,
		    											0.0,
		    											0.0,
		                                                GridBagConstraints.WEST,
	                                                    GridBagConstraints.NONE,
	                                                    new Insets(2, 4, 4, 2),
	                                                    6,
	                                                    6));
		
		btnRescan.setBorder(bevelBorderRaised);
		btnRescan.setText(XmlNodeStr.FCOptions_btnRescan_text);
		btnRescan.setMnemonic((int)XmlNodeStr.SCSIOptionsDialog_Mnemonic_btnRescan.charAt(0));
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER. With weightx 1.0, Rescan absorbs
		// the spare width, which keeps Add, Delete and Rescan packed at the left.
		buttonPanel.add(btnRescan, new GridBagConstraints(   2,
			                                                0,
			                                                0,
			                                                1,
			                                                1.0,
			                                                0.0,
			                                                GridBagConstraints.WEST,
				                                            GridBagConstraints.NONE,
				                                            new Insets(2, 20, 4, 2),
				                                            6,
				                                            6));

	}
	
	private void addSpaces(JPanel parentPanel, int row, int width, int height)
	{
		JTextArea txtAreaDummy = new JTextArea();
		txtAreaDummy.setText(" ");
		txtAreaDummy.setBorder(null);
		txtAreaDummy.setOpaque(false);
		txtAreaDummy.setEditable(false);
		txtAreaDummy.setEnabled(false);
		parentPanel.add(txtAreaDummy, new GridBagConstraints(	0,
		                                                 row,
		                                                 width,
		                                                 height,
		                                                 1.0,
		                                                 1.0,
		                                                 GridBagConstraints.WEST,
		                                                 GridBagConstraints.BOTH,
		                                                 new Insets(0, 0, 0, 0),
		                                                 0,
		                                                 0));

	}

	private boolean validateValues()
	{
	   return true;
	}
		
	/**
	 * Returns true without contacting the server when the working list matches the stored pairs.
	 * Otherwise it wraps updateClientProperties in a bridge transaction.
	 */
	private boolean saveFCOptions()
	{
		// compare and save the change
		if(!isSCSIOptionsUpdated())
			return true;
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);
		// A nonzero result means the transaction did not start; the method returns false before
		// touching m_xfcp, and endTransaction is not called.
		int ret = guisb.beginTransaction(0,
		                            true,
		                            Global.findTopMostActiveWindow(),
		                            m_strTitle);

		if (ret != 0)
		{
			return false;
		}
		
		boolean bOk = updateClientProperties();

		// Runs whether updateClientProperties succeeded or not, closing the transaction opened
		// above; commit or abort has already happened inside updateClientProperties.
		guisb.endTransaction();

		return bOk;

	}
	

	/**
	 * Child dialog that collects a single new initiator/target pair. The user either types a new
	 * initiator ID or picks an available initiator, and picks an available target. On OK it maps
	 * the IDs back to WWPNs and stores them in m_wwpnEntry for the caller.
	 */
	class GetSCSIMapDialog extends FSJDialog
	{

		JLabel		lblInstruction			= new JLabel();

		ButtonGroup    grpAddMethods             = new ButtonGroup();
		JPanel     	 initiatorPanel             = new JPanel();
		JRadioButton   rbtnAddNew             = new JRadioButton();
		/**
		 * Holds the initiator ID typed in add-new mode; its text is parsed with Integer.parseInt
		 * on OK.
		 */
		FSJSpinner	   txtFldInitiatorSCSI       = new FSJSpinner();
		JRadioButton   rbtnSelect             = new JRadioButton();
		JComboBox 	    comboInitiatorSCSIs = new JComboBox();
		
		JLabel 		lblTargetSCSITag    = new JLabel();
		JComboBox	    comboTargetSCSIs = new JComboBox();
		
		/**
		 * Result of the dialog. It stays null unless OK passes every check, and the outer dialog
		 * treats null as "nothing added".
		 */
		Vector 		m_wwpnEntry			= null;

		JPanel		buttonPanel			= new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(5, 5, 5, 5);
			}
		};

		JButton		btnOk					= new JButton();
		JButton		btnCancel				= new JButton();
		
		/**
		 * The combos show only derived IDs, so these two lists keep the full WWPNs that
		 * getInitiatorWWPNByID and getTargetWWPNByID search.
		 */
		Vector       initiatorSCSIList   = null;
		Vector       targetSCSIList      = null;
		Dialog m_parentDlg = null;		

		public GetSCSIMapDialog(Dialog parentDlg)
		{
			super(parentDlg);
			
			m_parentDlg = parentDlg;
			int row = 0;
			setResizable(true);
			setModal(true);

			setTitle(XmlNodeStr.GetSCSIMapDialog_title);

			getContentPane().setLayout(new GridBagLayout());
			setVisible(false);
			
			initiatorPanel.setLayout(new GridBagLayout());
			// Shares the outer dialog's border instances instead of creating its own.
			initiatorPanel.setBorder(new TitledBorder(SCSIOptionsDialog.this.etchedBorderLowered, XmlNodeStr.InitiatorSCSI_text));
			getContentPane().add(
					initiatorPanel, 
		            new GridBagConstraints(	0,
		                                   row++,
		                                   0,
		                                   1,
		                                   1.0,
		                                   0.0,
		                                   GridBagConstraints.WEST,
		                                   GridBagConstraints.HORIZONTAL,
		                                   new Insets(6, 10, 0, 10),
		                                   0,
		                                   0));
			int row2 = 0;
			rbtnAddNew.setText(XmlNodeStr.FCOptions_AddNew_text);
			initiatorPanel.add(rbtnAddNew, new GridBagConstraints(0,
					      row2,
					      1,
					      1,
					      0.0,
					      0.0,
					      GridBagConstraints.WEST,
					      GridBagConstraints.NONE,
					      new Insets(5, 10, 0, 10),
					      0,
					      0));
			txtFldInitiatorSCSI.setBorder(SCSIOptionsDialog.this.bevelBorderLowered);
			txtFldInitiatorSCSI.setText("0");
			// A gridwidth of 0 (REMAINDER) ends the row, so the next component starts on a new
			// row.
			initiatorPanel.add(txtFldInitiatorSCSI, new GridBagConstraints(	1,
					                                        row2++,
					                                        0,
					                                        1,
					                                        1.0,
					                                        0.0,
					                                        GridBagConstraints.WEST,
					                                        GridBagConstraints.NONE,
					                                        new Insets(5, 0, 0, 10),
					                                        0,
					                                        0));
			
			rbtnSelect.setText(XmlNodeStr.FCOptions_Select_text);			
			initiatorPanel.add(rbtnSelect, new GridBagConstraints(	0,
					                                                     row2,
					                                                     1,
					                                                     1,
					                                                     0.0,
					                                                     0.0,
					                                                     GridBagConstraints.WEST,
					                                                     GridBagConstraints.NONE,
					                                                     new Insets(5, 10, 0, 10),
					                                                     0,
					                                                     0));
			
			// Initiators already used by another client check, or by the outer working list, are
			// left out; each remaining WWPN is shown in the combo by its derived ID.
			initiatorSCSIList = SCSIOptionsDialog.this.getAvailInitiatorSCSI();
			
			for(int i=0;  i<initiatorSCSIList.size(); ++i)
			{
				Integer initiatorSCSI = new Integer(XmlUtil.getSCSIIDFromWWPN((String)initiatorSCSIList.elementAt(i)));				
				comboInitiatorSCSIs.addItem(String.valueOf(initiatorSCSI.intValue()));
			}

			initiatorPanel.add(comboInitiatorSCSIs, new GridBagConstraints(	1,
					                                        row2++,
					                                        0,
					                                        1,
					                                        0.0,
					                                        0.0,
					                                        GridBagConstraints.WEST,
					                                        GridBagConstraints.NONE,
					                                        new Insets(0, 0, 10, 10),
					                                        10,
					                                        0));
			
			lblTargetSCSITag.setText(XmlNodeStr.FCOptions_Column_TargetWWPN);
			getContentPane().add(
					lblTargetSCSITag, new GridBagConstraints(  0,
		                                                     row,
		                                                     1,
		                                                     1,
		                                                     0.0,
		                                                     0.0,
		                                                     GridBagConstraints.WEST,
		                                                     GridBagConstraints.NONE,
		                                                     new Insets(4, 25, 0, 10),
		                                                     10,
		                                                     0));
				        	        
			lblTargetSCSITag.setForeground(ConsoleFontTable.getFontColor());			
			
			// Targets are filtered the same way through isTargetAssignedToClient; if none remain,
			// show() refuses to open the dialog.
			targetSCSIList = SCSIOptionsDialog.this.getAvailTargetSCSI();
			for(int i=0; i<targetSCSIList.size(); ++i)
			{
				Integer targetSCSI = new Integer(XmlUtil.getSCSIIDFromWWPN((String)targetSCSIList.elementAt(i)));
				comboTargetSCSIs.addItem(String.valueOf(targetSCSI.intValue()));
			}
			
			getContentPane().add(comboTargetSCSIs, new GridBagConstraints(	1,
                    row++,
                    0,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 10),
                    0,
                    0));

			getContentPane().add(
					buttonPanel, new GridBagConstraints( 0,
					                                     row++,
					                                     0,
					                                     1,
					                                     1.0,
					                                     0.0,
					                                     GridBagConstraints.WEST,
					                                     GridBagConstraints.HORIZONTAL,
					                                     new Insets(4, 0, 0, 0),
					                                     0,
					                                     0));

			buttonPanel.setLayout(new GridBagLayout());

			btnOk.setSelected(true);
			btnOk.setBorder(SCSIOptionsDialog.this.bevelBorderRaised);
			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic((int)XmlNodeStr.SCSIOptionsDialog_Mnemonic_btnOk.charAt(0));
			buttonPanel.add(btnOk, new GridBagConstraints(	0,
			                                              0,
			                                              1,
			                                              1,
			                                              0.0,
			                                              0.0,
			                                              GridBagConstraints.CENTER,
			                                              GridBagConstraints.NONE,
			                                              new Insets(5, 5, 5, 5),
			                                              20,
			                                              5));

			btnCancel.setBorder(SCSIOptionsDialog.this.bevelBorderRaised);
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic((int)XmlNodeStr.SCSIOptionsDialog_Mnemonic_btnCancel.charAt(0));
			buttonPanel.add(btnCancel, new GridBagConstraints(	1,
			                                                  0,
			                                                  1,
			                                                  1,
			                                                  0.0,
			                                                  1.0,
			                                                  GridBagConstraints.CENTER,
			                                                  GridBagConstraints.VERTICAL,
			                                                  new Insets(5, 5, 5, 5),
			                                                  20,
			                                                  5));

			//////////////////////////////////////////////////
			// Create a handler object for window close event
			//////////////////////////////////////////////////
			DlgWindow aDlgWindow = new DlgWindow();
			addWindowListener(aDlgWindow);

			//////////////////////////////////////////////////
			// Create a handler object for Action Event
			//////////////////////////////////////////////////
			DlgAction lDlgAction = new DlgAction();
			btnOk.addActionListener(lDlgAction);
			btnCancel.addActionListener(lDlgAction);
			rbtnAddNew.addActionListener(lDlgAction);
			rbtnSelect.addActionListener(lDlgAction);


			// Makes Enter trigger OK.
			getRootPane().setDefaultButton(btnOk);
			
			// The group keeps the two radio buttons exclusive; their action handlers switch which
			// input, spinner or combo, is enabled.
			grpAddMethods.add(rbtnAddNew);
			grpAddMethods.add(rbtnSelect);

			pack();

		}

		/**
		 * Centers over the parent only when showing. The constructor's setVisible(false) call
		 * therefore does no centering.
		 */
		public void setVisible(boolean b)
		{
			if (b == true)
				Util.centerWindow(getParent(), this);
			super.setVisible(b);
		}

		///////////////////////////////////////////////////////
		// This Class handles window events for this dialog
		///////////////////////////////////////////////////////
		class DlgWindow extends WindowAdapter
		{
			public void windowClosing(WindowEvent event)
			{
				Object object = event.getSource();
				if (object == GetSCSIMapDialog.this)
					endDialog();
			}
		}

		/**
		 * Hides and disposes this dialog, which releases the modal show() inside
		 * btnAdd_actionPerformed; exceptions are dropped.
		 */
		void endDialog()
		{
			try
			{
				setVisible(false);
				dispose();
				
			}
			catch (Exception e)
			{}
		}

		//////////////////////////////////////////////////
		// Dialog Action Event Handling class
		//////////////////////////////////////////////////
		class DlgAction implements ActionListener
		{
			public void actionPerformed(ActionEvent event)
			{
				Object object = event.getSource();
				
				// The config-changed check applies to every source except Cancel, including the
				// radio buttons, and closes the dialog with m_wwpnEntry still null.
				if(object != btnCancel && Global.currentGuiSANBridge != null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(GetSCSIMapDialog.this))
				{
					 endDialog();
					return;
				}
					
				if (object == btnCancel)
					btnCancel_actionPerformed(event);
				else if (object == btnOk)
					btnOk_actionPerformed(event);
				else if (object == rbtnAddNew)
					rbtnAddNew_actionPerformed(event);
				else if (object == rbtnSelect)
					rbtnSelect_actionPerformed(event);
			}
		}

		/**
		 * Enables the spinner and disables the combo when add-new is chosen;
		 * rbtnSelect_actionPerformed does the reverse.
		 */
		void rbtnAddNew_actionPerformed(ActionEvent event)
		{
			txtFldInitiatorSCSI.setEnabled(rbtnAddNew.isSelected());
			comboInitiatorSCSIs.setEnabled(!rbtnAddNew.isSelected());				
		}

		void rbtnSelect_actionPerformed(ActionEvent event)
		{
			txtFldInitiatorSCSI.setEnabled(!rbtnSelect.isSelected());
			comboInitiatorSCSIs.setEnabled(rbtnSelect.isSelected());				
		}

		void btnCancel_actionPerformed(ActionEvent event)
		{
			endDialog();
		}
		
		/**
		 * Linear search for the first target WWPN whose derived ID equals id. It returns null when
		 * the list is null or nothing matches; if two WWPNs share an ID, the earlier one wins.
		 */
		String getTargetWWPNByID(int id)
		{
			if(targetSCSIList == null)
				return null;
			
			for(int i=0; i<targetSCSIList.size(); ++i)
			{				
				if(XmlUtil.getSCSIIDFromWWPN((String)targetSCSIList.elementAt(i)) == id)
					return (String)targetSCSIList.elementAt(i);
			}
			
			return null;
		}
		
		/**
		 * Same lookup as getTargetWWPNByID, over the available initiator list.
		 */
		String getInitiatorWWPNByID(int id)
		{
			if(initiatorSCSIList == null)
				return null;
			
			for(int i=0; i<initiatorSCSIList.size(); ++i)
			{				
				if(XmlUtil.getSCSIIDFromWWPN((String)initiatorSCSIList.elementAt(i)) == id)
					return (String)initiatorSCSIList.elementAt(i);
			}
			
			return null;				
		}


		void btnOk_actionPerformed(ActionEvent event)
		{
			// The target combo holds the IDs as strings, so the selection is parsed back to an int
			// before the lookup.
			int targetSCSI = Integer.parseInt((String)comboTargetSCSIs.getSelectedItem());			
			String targetWWPN = getTargetWWPNByID(targetSCSI);
			
			String initiatorWWPN = null;
			int initiatorSCSI = -1;
			
			if(rbtnAddNew.isSelected())
			{
				initiatorSCSI = Integer.parseInt((txtFldInitiatorSCSI.getText()).trim());			
				// The new initiator WWPN is the target WWPN with its last character replaced by
				// the typed ID. For example, target "abcd" with ID 7 gives "abc7", while ID 12
				// gives "abc12", one character longer.
				initiatorWWPN = targetWWPN.substring(0, targetWWPN.length()-1) + String.valueOf(initiatorSCSI);
			}
			else
			{
				initiatorSCSI = Integer.parseInt((String)comboInitiatorSCSIs.getSelectedItem());			
				initiatorWWPN = getInitiatorWWPNByID(initiatorSCSI);				
			}
			
			if(initiatorWWPN == null)
			{
				JOptionPane.showMessageDialog(m_parentDlg, XmlNodeStr.Invalid_Initiator_SCSI_text, SCSIOptionsDialog.this.m_strTitle, JOptionPane.ERROR_MESSAGE);
				return;				
			}
			
			if(targetWWPN == null)
			{
				JOptionPane.showMessageDialog(m_parentDlg, XmlNodeStr.Invalid_Target_SCSI_text, SCSIOptionsDialog.this.m_strTitle, JOptionPane.ERROR_MESSAGE);
				return;							
			}
			
			// reject an initiator that is already assigned
			if(SCSIOptionsDialog.this.isInitiatorAssignedToClient(initiatorWWPN))
			{
				JOptionPane.showMessageDialog(m_parentDlg, XmlNodeStr.SCSIMap_Already_Assigned_Error_text, SCSIOptionsDialog.this.m_strTitle, JOptionPane.ERROR_MESSAGE);
				return;								
			}
			
			// Uses the same layout as rows of m_scsiOptionsList, initiator at index 0 and target
			// at index 1, so the outer dialog can append it as-is.
			m_wwpnEntry = new Vector();			
			m_wwpnEntry.add(initiatorWWPN);
			m_wwpnEntry.add(targetWWPN);
								
			endDialog();							
		}
		
		public Vector getWWPNEntry()
		{
			return m_wwpnEntry;	
		}

		/**
		 * When no target is available, an error is shown and super.show is never reached; the
		 * dialog stays hidden and getWWPNEntry returns null. With no available initiators, only
		 * add-new mode is offered.
		 */
		public void show()
		{
			if(comboTargetSCSIs.getItemCount() == 0)
			{
				JOptionPane.showMessageDialog(m_parentDlg, XmlNodeStr.TargetSCSI_Not_Avail_Error_text, SCSIOptionsDialog.this.m_strTitle, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			if(comboInitiatorSCSIs.getItemCount() == 0)			
			{
				rbtnSelect.setEnabled(false);
				comboInitiatorSCSIs.setEnabled(false);
				rbtnAddNew.setSelected(true);
			}
			else
			{
				rbtnSelect.setSelected(true);
				comboInitiatorSCSIs.setSelectedIndex(0);
			}
			
			// Defaults to the first target. pack runs again so the layout fits the loaded combo
			// contents before centering.
			comboTargetSCSIs.setSelectedIndex(0);
			pack();
			Util.centerWindow(m_parentDlg, this);			
			super.show();
		}


	} // end GetSCSIMapDialog

   /**
    * Returns true when exactly one of the stored and working lists is null, or when their sizes
    * differ. Otherwise it looks up each working pair in the stored list. For example, stored {A-X,
    * B-Y} against working {A-X, B-Z} has equal sizes, but B-Z is not found, so the result is true.
    */
   private boolean isSCSIOptionsUpdated()
   {   	    
    	XWWPNPairList wwpnPairList = m_xfcp.getWWPNPairList();
    	
    	if((wwpnPairList == null && m_scsiOptionsList != null) || (wwpnPairList != null && m_scsiOptionsList == null))
    		return true;
    	else if(wwpnPairList == null && m_scsiOptionsList == null)
    		return false; //both are null, no change
    	
    	//start to compare, pair by pair
    	if(m_scsiOptionsList.size() != wwpnPairList.getWWPNPairCount())
    		return true;
    	
		for(int i=0; i<m_scsiOptionsList.size(); ++i)
		{			
			Vector entry = (Vector)m_scsiOptionsList.elementAt(i);
			if(wwpnPairList.getWWPNPair((String)entry.elementAt(COL_INITIATOR_SCSI), (String)entry.elementAt(COL_TARGET_SCSI)) == null)
				return true;
		}
		
		return false;
    }	
	
	/**
	 * Shared indexes: into each WWPN entry Vector of m_scsiOptionsList, and into each String[2]
	 * row of the table model.
	 */
	static int COL_INITIATOR_SCSI = 0;
	static int COL_TARGET_SCSI = 1;
		
	/////////////////////////////////////////////////
	// Table Model for the SCSI map
	/////////////////////////////////////////////////	
	class SCSIMapModel extends AbstractTableModel
	{
		/**
		 * Display rows, each a String[2] holding the derived initiator and target IDs rather than
		 * the WWPNs.
		 */
		Vector	content	= new Vector();

		String[]	m_columnNames	= {XmlNodeStr.SCSIMapColumn_InitiatorSCSI, 
									XmlNodeStr.SCSIMapColumn_TargetSCSI};

		public SCSIMapModel()
		{
		}
		
		/**
		 * Clears the rows and rebuilds them from a list shaped like m_scsiOptionsList. On null or
		 * empty input it returns right after clearing.
		 */
		public void reload(Vector wwpnList)
		{
			content.removeAllElements();		
			if(wwpnList == null || wwpnList.size() == 0)
			{
				return;				
			}
	
			for(int i=0; i<wwpnList.size(); ++i)
			{
				Vector row = (Vector)wwpnList.elementAt(i);
				String iWWPN = (String)row.elementAt(SCSIOptionsDialog.COL_INITIATOR_SCSI);
				String tWWPN = (String)row.elementAt(SCSIOptionsDialog.COL_TARGET_SCSI);
				// The array's runtime type is String[], so setValueAt throws ArrayStoreException
				// for a value that is not a String.
				Object[] detail = new String[2];
				detail[SCSIOptionsDialog.COL_INITIATOR_SCSI] = String.valueOf(XmlUtil.getSCSIIDFromWWPN(iWWPN));
				detail[SCSIOptionsDialog.COL_TARGET_SCSI] = String.valueOf(XmlUtil.getSCSIIDFromWWPN(tWWPN));
				content.add(detail);				
			}
						
			fireTableChanged(new TableModelEvent(this));	
		}

		public String getColumnName(int col)
		{
			return m_columnNames[col];
		}

		public int getColumnCount()
		{
			return m_columnNames.length;
		}

		public int getRowCount()
		{
			return content == null ? 0 : content.size();
		}

		/**
		 * Row and col index straight into content; an index out of range throws.
		 */
		public Object getValueAt(int row, int col)
		{
			Object[] detail = (Object[])content.elementAt(row);
			return detail[col];
		}

		/**
		 * Changes only the displayed array, never m_scsiOptionsList; since isCellEditable returns
		 * false, the table itself never calls it.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			Object[] detail = (Object[])content.elementAt(row);
			detail[col] = value;
		}
		

		public boolean isCellEditable(int row, int col)
		{		    
			return false;
		}
	}

	/**
	 * Loads the client ports first, then, only on the first call while the working list is still
	 * null, copies the stored pairs into it. It then refreshes the table and selects the first row
	 * if there is one.
	 */
	private void loadSCSIOptionsList()
	{		
		loadClientWWPNList(false, true);
		if(m_scsiOptionsList == null)
		{
			m_scsiOptionsList = new Vector();
			
			XWWPNPairList wwpnPairList = m_xfcp.getWWPNPairList();
	        if(wwpnPairList != null)
	        {
	        	// Null pairs in the enumeration are skipped, so the working list can be shorter
	        	// than the stored count, which isSCSIOptionsUpdated then reports as a change.
	        	for(Enumeration enumwwpns = wwpnPairList.enumWWPNPairs(); enumwwpns.hasMoreElements(); )
	    		{
	        		XWWPNPair wwpnPair = (XWWPNPair)enumwwpns.nextElement();
	        		if(wwpnPair != null)
	        		{                        			
	        			Vector entry = new Vector();
	        			entry.add(wwpnPair.getInitiatorWWPN());
	        			entry.add(wwpnPair.getTargetWWPN());	        			
	        			m_scsiOptionsList.add(entry);
	        		}	        		
	            } 
	        }
	        
	        m_scsiMapModel.reload(m_scsiOptionsList);			                                         
			Util.adjustColumnWidth(m_tableSCSI, m_scsiMapModel);
			if(m_tableSCSI.getRowCount() > 0)
			{				
				m_tableSCSI.setRowSelectionInterval(0, 0);
			}			
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// This Class handles events for button Actions for the SCSI map buttons
	///////////////////////////////////////////////////////////////////////////////
	class FCOptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnAdd)
				btnAdd_actionPerformed(event);
			else if (object == btnDel)
				btnDel_actionPerformed(event);
			else if (object == btnRescan)
				btnRescan_actionPerformed(event);
		}
	}
	
	/**
	 * Forces a fresh port fetch and shows a success or error message. The SCSI map itself is not
	 * changed.
	 */
	void btnRescan_actionPerformed(ActionEvent event)
	{
		loadClientWWPNList(true, true);
	}	
	
	/**
	 * Opens the child dialog modally; dlg.show() returns only after it closes. A non-empty entry
	 * is appended to the working list, the table is rebuilt and the new last row is selected.
	 */
	void btnAdd_actionPerformed(ActionEvent event)
	{
		GetSCSIMapDialog dlg = new GetSCSIMapDialog(this);
		dlg.show();
		Vector entry = dlg.getWWPNEntry();
		if(entry != null && entry.size() > 0)
		{
			m_scsiOptionsList.add(entry);
			m_scsiMapModel.reload(m_scsiOptionsList);			                                         
			Util.adjustColumnWidth(m_tableSCSI, m_scsiMapModel);
			if(m_scsiMapModel.getRowCount() > 0)
			{
				btnDel.setEnabled(true);
				m_tableSCSI.setRowSelectionInterval(m_tableSCSI.getRowCount()-1, m_tableSCSI.getRowCount()-1);				
			}			
		}		
	}

	void btnDel_actionPerformed(ActionEvent event)
	{
		// The selected table row indexes m_scsiOptionsList directly, which works only because
		// reload keeps both in the same order.
		int delRow = m_tableSCSI.getSelectedRow();
		if(delRow < 0)
			return;
		Vector row = (Vector)m_scsiOptionsList.elementAt(delRow);
		String iWWPN = (String)row.elementAt(COL_INITIATOR_SCSI);
		// check if this scsi map is assigned to a device of the current client
		if(isSCSIMapAssignedToDevice(iWWPN))
		{
			return;
		}
				
		m_scsiOptionsList.removeElementAt(delRow);
		m_scsiMapModel.reload(m_scsiOptionsList);
		m_tableSCSI.repaint();
		// Delete stays enabled only while rows remain; btnAdd_actionPerformed re-enables it.
		btnDel.setEnabled(m_scsiMapModel.getRowCount() > 0);
	}
	
	
	public void loadClientWWPNList()
	{
		loadClientWWPNList(false, true);
	}
	
	/**
	 * Always builds the target list first, even when there is no bridge. With no bridge it stops
	 * there. Cached ports are reused unless bReload is true. bDispErr controls only the failure
	 * message.
	 */
	public void loadClientWWPNList(boolean bReload, boolean bDispErr)
	{	
		loadTargetSCSI();
		if(m_xsb == null)
			return;
		if(m_clientWWPNPorts != null && !bReload)
			return;
		
		//reset
		m_clientWWPNPorts = null;
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);
		SANHost    sanHost       = guisb.getHost();
        GetClientWWPNsRes res = null;
        
		String clientName = null;
		String actualClientName = null;
		// When the configuration is not remote XML, no server call is made; five ports are built
		// locally and the method returns.
		if (!Global.isRemoteXML)
		{
			m_clientWWPNPorts = new ClientWWPNPort[5];
			clientName = "testclient";
			actualClientName = "testclient";
			ClientWWPNPort wwpnPort = new ClientWWPNPort(Util.HexStrToBytes("1a0134253f6e8b56"), 
					Util.HexStrToBytes("ea0134253f6e8b5f"), clientName.getBytes(), actualClientName.getBytes(), 1, 2, 0, 0, 0, 0, 0);
			m_clientWWPNPorts[0] = wwpnPort;
			
			ClientWWPNPort wwpnPort2 = new ClientWWPNPort(Util.HexStrToBytes("0134253f6e8b561a"), 
					Util.HexStrToBytes("ea0134253f6e8b5f"), clientName.getBytes(), actualClientName.getBytes(), 1, 0, 0, 0, 0, 0, 0);
			m_clientWWPNPorts[1] = wwpnPort2;
			clientName = "testclient";
			actualClientName = "testclient2";		
			
			ClientWWPNPort wwpnPort3 = new ClientWWPNPort(Util.HexStrToBytes("aced1a0134253f6e"), 
					Util.HexStrToBytes("ea0134253f6e8b5f"), clientName.getBytes(), actualClientName.getBytes(), 1, 2, 0, 0, 0, 0, 0);
			m_clientWWPNPorts[2] = wwpnPort3;
			
			ClientWWPNPort wwpnPort4 = new ClientWWPNPort(Util.HexStrToBytes("013de53f6e8b56ff"), 
					Util.HexStrToBytes("ea0134253f6e8b5f"), clientName.getBytes(), actualClientName.getBytes(), 1, 0, 0, 0, 0, 0, 0);
			m_clientWWPNPorts[3] = wwpnPort4;	
			
			ClientWWPNPort wwpnPort5 = new ClientWWPNPort(Util.HexStrToBytes("013de53f6e8b56f7"), 
					Util.HexStrToBytes("ea0134253f6e8b5e"), clientName.getBytes(), actualClientName.getBytes(), 1, 0, 0, 0, 0, 0, 0);
			m_clientWWPNPorts[4] = wwpnPort5;
			
			if(bReload)
				JOptionPane.showMessageDialog(this, XmlNodeStr.RescanClientWWPNs_Successful_text, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
			
			return;
		}
		else
		{
		    try
		    {
		         // A reply counts as success only when it is non-null and msgCode is 0; the ports
		         // array from the reply is then cached as-is.
		         res = sanHost.getRPCServer().SANConsoleRPCGetClientWWPNs_1(sanHost.getHandle());
		         if(res != null && res.msgCode == 0) //OK
		         {
		        	 m_clientWWPNPorts = res.ports;	
		        	 System.out.println("m_clientWWPNPorts=" + m_clientWWPNPorts.length);
		        	 if(bReload)			        	 
		        	 	JOptionPane.showMessageDialog(this, XmlNodeStr.RescanClientWWPNs_Successful_text, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
		        	 return;
		         }		        
		     }
		     catch (Exception ex)
		     {		    	
		     } 
		     
		     // Reached on a null reply, a nonzero msgCode, or any exception from the call.
		     if(bDispErr)
		    	 JOptionPane.showMessageDialog(this, XmlNodeStr.LoadClientWWPNs_Error_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
		 }
		
	}
	
	boolean isSCSIMapAssignedToClient(String initiatorWWPN, String targetWWPN)
	{
		return isWWPNAssignedToClient(initiatorWWPN, targetWWPN);
	}
	
	boolean isInitiatorAssignedToClient(String initiatorWWPN)
	{
		return isWWPNAssignedToClient(initiatorWWPN, null);
	}
	
	
	boolean isTargetAssignedToClient(String targetWWPN)
	{
		return isWWPNAssignedToClient(null, targetWWPN);
	}
		
	/**
	 * The non-null arguments choose the check: the full pair, the initiator only, or otherwise the
	 * target. The client list is checked first, given this client's name. The working list is
	 * searched afterwards, case-insensitively, and only when the client list exists.
	 */
	boolean isWWPNAssignedToClient(String initiatorWWPN, String targetWWPN)
	{
		XSANBridge xsb = m_xsc.getSANBridge();	
		XSANClientList xsclist = xsb.getSANClientList();
		if(xsclist != null)
		{
			if(initiatorWWPN != null && targetWWPN != null)
			{
				XWWPNPair wwpnPair = new XWWPNPair();
				wwpnPair.setInitiatorWWPN(initiatorWWPN);
				wwpnPair.setTargetWWPN(targetWWPN);
				if(xsclist.isWWPNAssigned(wwpnPair, m_xsc.getName()))
					return true;
			}
			else if(initiatorWWPN != null)
			{
				if(xsclist.isInitiatorWWPNAssigned(initiatorWWPN, m_xsc.getName()))
					return true;
			}
			else
			{
				if(xsclist.isTargetWWPNAssigned(targetWWPN, m_xsc.getName()))
					return true;				
			}
				
			// Also counts pairs added in this dialog but not yet saved, so the same initiator or
			// target cannot be picked twice before OK.
			for(int i=0; i<m_scsiOptionsList.size(); ++i)
			{
				Vector entry = (Vector)m_scsiOptionsList.elementAt(i);
				String iWWPN = (String)entry.elementAt(COL_INITIATOR_SCSI);
				String tWWPN = (String)entry.elementAt(COL_TARGET_SCSI);

				if(initiatorWWPN != null && targetWWPN != null)
				{
					if(iWWPN.equalsIgnoreCase(initiatorWWPN) && tWWPN.equalsIgnoreCase(targetWWPN))
						return true;						
				}
				else if(initiatorWWPN != null)
				{
					if(iWWPN.equalsIgnoreCase(initiatorWWPN))
						return true;												
				}
				else
				{
					if(tWWPN.equalsIgnoreCase(targetWWPN))
						return true;	
				}
				
			}
		}				
		
		return false;	
	}
	
	/**
	 * Builds a new pair list from the working list and puts it into m_xfcp. It then saves, locally
	 * through GuiUtil or remotely by RPC, and commits the bridge on a zero result or shows the
	 * error and aborts otherwise.
	 */
	private boolean updateClientProperties()
	{		
		XWWPNPairList newWWPNPairList = new XWWPNPairList();
		for(int i=0; i<m_scsiOptionsList.size(); ++i)
		{
			Vector entry = (Vector)m_scsiOptionsList.elementAt(i);
			XWWPNPair wwpnPair = new XWWPNPair();		
			wwpnPair.setInitiatorWWPN((String)entry.elementAt(COL_INITIATOR_SCSI));
			wwpnPair.setTargetWWPN((String)entry.elementAt(COL_TARGET_SCSI));
			newWWPNPairList.addWWPNPair(wwpnPair);
		}
		
		// m_xfcp is updated before saving, so the whole XML that the remote call sends from the
		// bridge can carry the new pairs.
		m_xfcp.setWWPNPairList(newWWPNPairList);

		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guisc);
		
		if (!Global.isRemoteXML)
		{
			ret = GuiUtil.saveServerConfiguration(m_guisc);
		}
		else
		{
			SANHost sanHost = guisb.getHost();
			try
			{
				String xml = guisb.getEntireXML();
				// A null XML throws into the catch below, so the error code comes from
				// IPStorError.getErrorCode rather than staying -1.
				if (xml == null)
					throw new Exception();
				// Besides the XML, the request carries the client ID and the current heartbeat,
				// handshake, SCSI timeout and grace-period values from m_xfcp.
				SetClientWWPNsArgs args = new SetClientWWPNsArgs(sanHost.getHandle(), m_xsc.getID(), m_xfcp.getHeartbeatInterval(), m_xfcp.getHeartbeatTimeout(), m_xfcp.getHandshakeTimeout(), m_xfcp.getScsiTimeout(), m_xfcp.getAuthenticationGracePeriod(), xml.getBytes());
                ret = sanHost.getRPCServer().SANConsoleRPCSetClientWWPNs_1(args);
			}
			catch (Exception ex)
            {
                ret = IPStorError.getErrorCode(ex);
            }

		}

		// A zero result from either path commits. Any other value shows an ErrorMessageDialog for
		// that code and aborts the bridge changes.
		if (ret == 0)
		{
			guisb.commit();	
		}
		else 
		{			
			new ErrorMessageDialog(this, m_strTitle, ret);
			guisb.abort();
		}
		
		return (ret == 0);	
	}


	/**
	 * Scans this client's fibre channel devices for one whose initiator WWPN equals wwpnStr,
	 * ignoring case; no device list means false.
	 */
	boolean isSCSIMapAssignedToDevice(String wwpnStr)
	{
		Enumeration enumFCs = m_xsc.enumFCDevices();
		if(enumFCs == null)
			return false;
		
		while(enumFCs.hasMoreElements())  
		{
		    XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFCs.nextElement();
		    if(xfcd != null && xfcd.getInitiatorWWPN().equalsIgnoreCase(wwpnStr))
		    {
		    	return true;		    			    								
		    }		    
		}
		
		return false;
	}

	/**
	 * Without a bridge, or when the bridge has fibre channel disabled, the table, Add, Delete,
	 * Rescan and OK are disabled, leaving only Cancel active.
	 */
	private void checkServerSCSIOptions()
	{
		boolean bEnable = false;
        if (m_xsb != null)
        {
            bEnable = m_xsb.isFibreChannelEnabled();
        }
        
        if(!bEnable)
        {
	        m_tableSCSI.setEnabled(false);
	        btnDel.setEnabled(false);
	        btnAdd.setEnabled(false);
	        btnOk.setEnabled(false);
	        btnRescan.setEnabled(false);
        }
	}

	/**
	 * Runs once: a non-null list returns at once. Without a bridge the list stays empty but
	 * non-null, so it is not rebuilt later.
	 */
	private void loadTargetSCSI()
	{ 
		if(m_targetSCSIList != null)
			return;
		
		m_targetSCSIList = new Vector();
		if(m_xsb == null)
			return;
		Enumeration enumTargets = m_xsb.enumTargetWWPNs();	
		
		while(enumTargets.hasMoreElements())  
		{
		    String wwpn = (String)enumTargets.nextElement();
		    
		    m_targetSCSIList.add(wwpn);
		}

	}
	
	/**
	 * Returns, in bridge order, every target WWPN that isTargetAssignedToClient reports as unused.
	 */
	Vector getAvailTargetSCSI()
	{	
		XSANBridge xsb = m_xsc.getSANBridge();	
		xsb.getSANClientList();
		Vector aList = new Vector();
		for(int i=0; i<m_targetSCSIList.size(); ++i)
		{	
			if(!isTargetAssignedToClient((String)m_targetSCSIList.elementAt(i)))
				aList.add(m_targetSCSIList.elementAt(i));
		}
	
		return aList;
	}
	
	/**
	 * Converts each port's initiator bytes to a hex string and drops duplicates and assigned
	 * WWPNs; for example, two ports with the same initiator but different targets yield a single
	 * entry.
	 */
	Vector getAvailInitiatorSCSI()
	{	
		Vector iList = new Vector();		
		for(int i=0; m_clientWWPNPorts != null && i<m_clientWWPNPorts.length; ++i)
		{
			String iWWPN = Util.toHexString(m_clientWWPNPorts[i].initiatorWWPN);
			if(!iList.contains(iWWPN) && !isInitiatorAssignedToClient(iWWPN))
				iList.add(iWWPN);
		}
		
		return iList;
	}

	/**
	 * Renders SCSI map cells with the console font and color and the accessibility package's table
	 * backgrounds.
	 */
	class SCSIMapCellRenderer extends FSContentCellRenderer
	{
	
		ImageIcon	m_icon		= null;

		int[]		xPts			= {4, 10, 4};
		int[]		yPts			= {0, 5, 9};
		Polygon pg = new Polygon(xPts, yPts, 3);
		
		public SCSIMapCellRenderer(String iconName, int columns)
	    {
			super(iconName, columns);
	    }
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			// The base renderer builds the label first; the fields set below override its
			// foreground, background and font on every call.
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
	
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = SCSIOptionsDialog.this.m_accPkg.getDataTableBackgroundColor();
			Color m_selectionBackground   = SCSIOptionsDialog.this.m_accPkg.getTableSelectionBackgroundColor();
	
			label.setForeground(m_foreground);
	
			if (isSelected)
			{
				label.setBackground(m_selectionBackground);
			}
			else
			{
				label.setBackground(m_background);
			}
	
	
			label.setFont(m_fontNormal);
	
			return label;
		}
	}

} // end SCSIOptionsDialog class
