/*
 * Shows a modal dialog that lists the licence keycodes installed on one server host and lets a
 * root or service user add or remove keycodes. A Keycodes Detail tab shows one row per keycode,
 * and a Summary tab shows totals per product. Each view loads data in one of two ways, chosen by
 * xsb.supportGetLicenseKeycode3(). The older path uses LicenseKeycode records whose key_desc
 * indexes are turned into text through event-log messages. The newer path uses base and option
 * keycode lists plus a single pre-aggregated result. Add and remove run an RPC inside a server
 * transaction, then reload both tabs and restore a row selection, so m_table and m_sumTable must
 * exist before any listener or setButtonState runs.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.log.EventLogLoaderBase;
import com.rennonix.ipsan.console.log.EventLogMessages;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.AddLicenseKeyArgs;
import com.rennonix.ipsan.rpc.GetLicenseKeycode3Res;
import com.rennonix.ipsan.rpc.LicenseInfoBase3;
import com.rennonix.ipsan.rpc.LicenseInfoOptions3;
import com.rennonix.ipsan.rpc.LicenseKeycode;
import com.rennonix.ipsan.rpc.RemoveLicenseKeyArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class LicenseManagementDialog
	extends FSJDialog
	implements SupportContextHelp {
	
	/**
	 * Preferred size given to the DataTableInfo of both the detail table and the summary table.
	 */
	public static final int TABLEWIDTH = 550; 
	public static final int TABLEHEIGHT = 160; 

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	/**
	 * Built lazily on the first isOptionVisible call. Each key is a licence mask bit, and each
	 * value is the option id handed to m_guisb.isOptionVisible.
	 */
	Hashtable licToOptionMap = null;

	/**
	 * Both tab panels are created in the constructor, detail first. The summary panel's first
	 * reload reuses the keycodes that the detail panel has just fetched from the host.
	 */
	KeycodesDetailPanel m_keycodesDetailPanel = null;
	SummaryPanel m_summaryPanel = null;
	JTabbedPane licenseTabbedPane = null;	

	/**
	 * Read once at construction by casting Global.frame to ConsoleFrame; LicenseCellRenderer takes
	 * its background and selection colours from it.
	 */
	AccessibilityPackage m_accPkg =
			((ConsoleFrame) Global.frame).getAccessibilityPackage();

	/**
	 * m_table is assigned inside the KeycodesDetailPanel constructor and m_sumTable inside the
	 * SummaryPanel constructor, so both stay null until those panels exist.
	 */
	private DataTable m_table = null;
	private DataTable m_sumTable = null;
	/**
	 * Only the serial number pair is placed in the top panel; updateGeneralInfo fills the serial
	 * and vendor value labels on the older data path.
	 */
	private JLabel
		lblSerialNumber = new JLabel(XmlNodeStr.lblSerialNumber),
		lblVendor = new JLabel(XmlNodeStr.lblVendor),
		lblVersion = new JLabel(XmlNodeStr.lblVersion),
		lblSerialNumberValue = new JLabel(),
		lblVendorValue = new JLabel(),
		lblVersionValue = new JLabel();

	/**
	 * The tab change listener and setButtonState show, hide and enable these buttons. They exist
	 * before the first user tab switch because the listener is attached only after both tabs are
	 * added.
	 */
	private FSJButton theOKButton = null, theAddButton = null,
		theRemoveButton = null;
	/**
	 * Each text area sits under its table and shows the full description of the selected row.
	 * LicenseSelector rewrites it on every settled selection change.
	 */
	private JTextArea	m_txtAreaOptionsDesc = null;
	private JTextArea sum_txtAreaOptionsDesc = null;

	/**
	 * Column indexes into each detail row vector. In the older path the row has only four cells,
	 * so index 3 (STATUS_COLUMN) holds the description instead of a status.
	 */
	public static final int KEYCODE_COLUMN = 0;
	public static final int CPUS_COLUMN = 1;
	public static final int OPTION_COLUMN = 2;
	/**
	 * An index into a LicenseKeycode key_desc array, not a table column. It happens to equal
	 * CPUS_COLUMN.
	 */
	public static final int PRODUCT_DESC = 1;
	public static final int STATUS_COLUMN = 3;
	public static final int RESERVED = 0;

	/**
	 * Pixel size of the coloured status icon drawn by StatusCellRenderer.
	 */
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	
	/**
	 * The one nonzero license_error for which getLic3ProductStr still names the product, adding an
	 * expired note instead of reporting an invalid keycode.
	 */
	static final int EXPIRED_ERROR=0x12;
	
	// product code
	public static final int FSLIC3_PRODUCT_SERVER			= 0x40;
	/**
	 * Product codes matched by the switch in getLic3ProductStr; any other code is shown as
	 * unknown.
	 */
	public static final int FSLIC3_PRODUCT_SERVER_ADDATIVE	= 0x41;
	public static final int FSLIC3_PRODUCT_SERVER_OPTIONS	= 0x42;
	public static final int FSLIC3_PRODUCT_SERVER_VTL			= 0x53;
	public static final int FSLIC3_PRODUCT_SERVER_VTL_ADDATIVE	= 0x54;
	public static final int FSLIC3_PRODUCT_SERVER_VTL_OPTIONS	= 0x55;
    public static final int FSLIC3_PRODUCT_SNAPSHOT_AGENT	= 0x43;
    public static final int FSLIC3_PRODUCT_DYNAPATH			= 0x60;
    public static final int FSLIC3_PRODUCT_COD				= 0x80;
    public static final int FSLIC3_PRODUCT_SERVIVOR			= 0x81;
    public static final int FSLIC3_PRODUCT_EXCHANGE_RECOVERY= 0x82;
    public static final int FSLIC3_PRODUCT_SENTRY			= 0x91;
    public static final int FSLIC3_PRODUCT_EMAILOPT			= 0x92;
    public static final int FSLIC3_PRODUCT_FILESAFE			= 0x93;
    public static final int FSLIC3_PRODUCT_HYPERTRAC		= 0x94;
    public static final int FSLIC3_PRODUCT_DISKSAFE			= 0x95;
    public static final int FSLIC3_PRODUCT_SERVER_VTL_DX300 = 0xa0;
    public static final int FSLIC3_PRODUCT_SERVER_VTL_DX700 = 0xa6;
    public static final int FSLIC3_PRODUCT_SERVER_VTL_AX100W= 0xb2;
    public static final int FSLIC3_PRODUCT_SERVER_VTL_AX100D= 0xb8;
    public static final int FSLIC3_PRODUCT_SERVER_VTL_ENT	= 0xc4;
    public static final int FSLIC3_PRODUCT_SERVER_VTL_STD	= 0x4d;

	private boolean bOK = false;
	/**
	 * Used to centre the dialog in setVisible and passed to Util.createIcon for the status icons.
	 */
	private Frame m_owner = null;
	private XSANBridge xsb = null;
	private GuiSANBridge m_guisb = null;

	/**
	 * Sorted copy of the host's older-style keycodes, replaced on each reload by sortKeycodes. It
	 * is null when the host returns no list.
	 */
	Vector m_licenseInfoList = null;
	/**
	 * Sorted base and option keycode lists for the newer path, set by sortBaseKeycodes and
	 * sortOptionKeycodes. Each may be null independently.
	 */
	Vector m_baseKeycode3List = null;
	Vector m_optionKeycode3List = null;
	/**
	 * Vendor text taken from key_desc[0] of the first sorted keycode during a detail reload.
	 */
	String m_vender;
	/**
	 * Loaded on the first older-path reload and kept afterwards. getDescription, getProductStr and
	 * setVenderStr read from it, so they must run only after that load.
	 */
	private EventLogMessages m_eventLogMessages = null;

	/**
	 * Detail headings. The fifth entry is the column that holds the full description on the newer
	 * path, which LicenseSelector reads by index 4.
	 */
	String [] columnName = {XmlNodeStr.LicenseManagement_Column_Keycode, 
		   					XmlNodeStr.LicenseManagement_Column_Clients, 
		   					XmlNodeStr.LicenseManagement_Column_Product,
		   					XmlNodeStr.LicenseManagement_Column_ValidStatus,
		   					XmlNodeStr.LicenseManagement_Column_Description};
	
	/**
	 * Summary headings. Index 3 holds the full option descriptions shown in the summary text area.
	 */
	String [] columnSumName = {XmlNodeStr.LicenseManagement_Column_Product,
						   	   XmlNodeStr.LicenseManagement_Column_Clients, 
						   	   XmlNodeStr.LicenseManagement_Column_Options,
						   	   XmlNodeStr.LicenseManagement_Column_Description };
    
	Font instructionFont = ConsoleFontTable.Dialog_Bold_12;
    Color instructionColor = ConsoleFontTable.getFontColor();
	Font normalFont = ConsoleFontTable.Dialog_Plain_12;
	Font infoFont = ConsoleFontTable.Dialog_Bold_10;
	Color infoColor = ConsoleFontTable.getFontColor();
    /**
     * Assigned by both panel constructors; the summary panel's assignment is the last one and
     * replaces the detail panel's value.
     */
    String m_defaultOptionDesc = null;
	   
	/**
	 * Pairs one option mask bit with its long description and its short symbol, used when turning
	 * a mask into text.
	 */
	private class LicenseMix {
		public int code;
		public String desc;
		public String symbol;

		public LicenseMix(int code, String desc, String symbol) {
			this.code = code;
			this.desc = desc;
			this.symbol = symbol;
		}
	}

	/**
	 * Array order, not bit order, sets the order in which getOptionsStr and getDefaultOptionsDesc
	 * list options. For example, mask 0x41 yields the base product symbol followed by the
	 * mirroring symbol.
	 */
	private LicenseMix[] licenseMixture = {
		new LicenseMix(0x1,
					   XmlNodeStr.BaseProduct_License_Desc,
					   XmlNodeStr.BaseProduct_License_Symbol),
		new LicenseMix(0x2,
					   XmlNodeStr.Replication_License_Desc,
					   XmlNodeStr.Replication_License_Symbol),
		new LicenseMix(0x4,
					   XmlNodeStr.Timemark_License_Desc,
					   XmlNodeStr.Timemark_License_Symbol),
		new LicenseMix(0x8,
					   XmlNodeStr.VTL_IBM_3494_License_Desc,
					   XmlNodeStr.VTL_IBM_3494_License_Symbol),
		new LicenseMix(0x2000,
					   XmlNodeStr.VTL_ACSLS_License_Desc,
					   XmlNodeStr.VTL_ACSLS_License_Symbol),
		new LicenseMix(0x10,
					   XmlNodeStr.VTL_IBM_ISERIES_License_Desc,
					   XmlNodeStr.VTL_IBM_ISERIES_License_Symbol),
		new LicenseMix(0x20,
					   XmlNodeStr.VTL_HOSTED_BACKUP_License_Desc,
					   XmlNodeStr.VTL_HOSTED_BACKUP_License_Symbol),
		new LicenseMix(0x40,
					   XmlNodeStr.Mirroring_License_Desc,
					   XmlNodeStr.Mirroring_License_Symbol),
		new LicenseMix(0x80,
					   XmlNodeStr.VTL_NDMP_BACKUP_License_Desc,
					   XmlNodeStr.VTL_NDMP_BACKUP_License_Symbol),
		new LicenseMix(0x100,
					   XmlNodeStr.HighAvailability_License_Desc,
					   XmlNodeStr.HighAvailability_License_Symbol),
		new LicenseMix(0x200,
					   XmlNodeStr.SANIP_License_Desc,
					   XmlNodeStr.SANIP_License_Symbol),
		new LicenseMix(0x400,
					   XmlNodeStr.FC_License_Desc,
					   XmlNodeStr.FC_License_Symbol),
		new LicenseMix(0x800,
					   XmlNodeStr.ISCSI_License_Desc,
					   XmlNodeStr.ISCSI_License_Symbol),
		new LicenseMix(0x1000,
					   XmlNodeStr.SED_License_Desc,
					   XmlNodeStr.SED_License_Symbol),
		new LicenseMix(0x2000,
					   XmlNodeStr.IP_TRUNK_License_Desc,
					   XmlNodeStr.IP_TRUNK_License_Symbol),
		new LicenseMix(0x4000,
					   XmlNodeStr.ASYNCMIRRORING_License_Desc,
					   XmlNodeStr.ASYNCMIRRORING_License_Symbol),
		new LicenseMix(0x10000,
					   XmlNodeStr.TAPELIBRARY_License_Desc,
					   XmlNodeStr.TAPELIBRARY_License_Symbol),
		new LicenseMix(0x20000,
					   XmlNodeStr.HOTZONE_License_Desc,
					   XmlNodeStr.HOTZONE_License_Symbol),
		new LicenseMix(0x40000,
					   XmlNodeStr.IO_ACCELERATOR_License_Desc,
					   XmlNodeStr.IO_ACCELERATOR_License_Symbol),
		new LicenseMix(0x80000,
					   XmlNodeStr.SCSI_License_Desc,
					   XmlNodeStr.SCSI_License_Symbol),
		new LicenseMix(0x1000000,
					   XmlNodeStr.VIRTUAL_TAPE_LIB_License_Desc,
					   XmlNodeStr.VIRTUAL_TAPE_LIB_License_Symbol),
		new LicenseMix(0x2000000,
					   XmlNodeStr.BMR_License_Desc,
					   XmlNodeStr.BMR_License_Symbol),
		new LicenseMix(0x8000,
					   XmlNodeStr.WormTape_License_Desc,
					   XmlNodeStr.WormTape_License_Symbol),
		new LicenseMix(0x100000,
					   XmlNodeStr.TargetPort4_License_Desc,
					   XmlNodeStr.TargetPort4_License_Symbol),
		new LicenseMix(0x200000,
					   XmlNodeStr.TargetPort8_License_Desc,
					   XmlNodeStr.TargetPort8_License_Symbol),
		new LicenseMix(0x400000,
					   XmlNodeStr.WriteCoalescing_License_Desc,
					   XmlNodeStr.WriteCoalescing_License_Symbol),
		new LicenseMix(0x800000,
					   XmlNodeStr.VTLCache_License_Desc,
					   XmlNodeStr.VTLCache_License_Symbol)
	};

	/**
	 * Requires a non-null guisb whose getXNode() is an XSANBridge. Building the detail panel
	 * already fetches keycodes from the host, so constructing the dialog talks to the server.
	 */
	public LicenseManagementDialog(Frame owner, GuiSANBridge guisb) {
		super(owner, XmlNodeStr.LicenseManagementDialog_title);
		m_owner = owner;
		m_guisb = guisb;
		xsb = (XSANBridge) guisb.getXNode();

		// Being modal, a later setVisible(true) blocks the caller until the dialog is hidden.
		setModal(true);
		getContentPane().setLayout(new BorderLayout());

		//*** Serial number panel
		JPanel descPanel = new JPanel() {
			// Adds a fixed margin around the serial number row.
			public Insets getInsets() {
				return new Insets(5, 12, 5, 12);
			}
		};
		GridBagLayout gblDesc = new GridBagLayout();
		descPanel.setLayout(gblDesc);

		lblSerialNumber.setFont(instructionFont);
		lblSerialNumber.setHorizontalAlignment(SwingConstants.LEFT);
		GBUtil.addControl(descPanel, gblDesc, lblSerialNumber,
						  0, 0, 1, 1, 0.0D, 0.0D,
						  GridBagConstraints.WEST,
						  GridBagConstraints.HORIZONTAL,
						  new Insets(0, 0, 0, 5));

		lblSerialNumberValue.setFont(normalFont);
		lblSerialNumberValue.setHorizontalAlignment(SwingConstants.LEFT);
		GBUtil.addControl(descPanel, gblDesc, lblSerialNumberValue,
						  1, 0, 1, 1, 1.0D, 0.0D,
						  GridBagConstraints.WEST,
						  GridBagConstraints.HORIZONTAL,
						  new Insets(0, 0, 0, 0));

		lblVendor.setFont(instructionFont);
		lblVendor.setHorizontalAlignment(SwingConstants.LEFT);

		lblVendorValue.setFont(normalFont);
		lblVendorValue.setHorizontalAlignment(SwingConstants.LEFT);

		getContentPane().add(descPanel, BorderLayout.NORTH);

		//*** Tab  panel
		licenseTabbedPane = new JTabbedPane();
		// Order matters: the detail panel calls reload(true), which fetches from the host, and the
		// summary panel then calls reload(false) on that cached data.
		m_keycodesDetailPanel = new KeycodesDetailPanel();
		m_summaryPanel = new SummaryPanel();

		licenseTabbedPane.add(XmlNodeStr.KeycodesDetail_tab_text, m_keycodesDetailPanel);
		licenseTabbedPane.add(XmlNodeStr.Summary_tab_text, m_summaryPanel);

		getContentPane().add(licenseTabbedPane, BorderLayout.CENTER); 

		// On the Summary tab, add and remove are hidden because they act on the detail table. The
		// first summary row is selected so its description area is filled.
		licenseTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (licenseTabbedPane.getSelectedComponent() == m_summaryPanel) {
					theAddButton.setVisible(false);
					theRemoveButton.setVisible(false);
					if (m_sumTable.getRowCount() > 0) {
						m_sumTable.setRowSelectionInterval(0,0);
					}
				}
				else  {
					theAddButton.setVisible(true);
					theRemoveButton.setVisible(true);
				}	
				// With no bridge, there is no host to ask about user rights, so button enabling is
				// skipped.
				if (m_guisb == null) return;
				
				setButtonState();
			}
		});

		//*** Button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,3,5,3));

		GridBagLayout gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);
		theOKButton = new FSJButton(XmlNodeStr.LicenseManagement_btnOK);
		// Each mnemonic is the first character of its localised string, so that string must not be
		// empty.
		theOKButton.setMnemonic(XmlNodeStr.LicenseManagementDialog_Mnemonic_theOKButton.charAt(0));

		theAddButton = new FSJButton(XmlNodeStr.LicenseManagement_btnAdd);
		theAddButton.setMnemonic(XmlNodeStr.LicenseManagementDialog_Mnemonic_theAddButton.charAt(0));
		theRemoveButton = new FSJButton(XmlNodeStr.LicenseManagement_btnRemove);
		theRemoveButton.setMnemonic(XmlNodeStr.LicenseManagementDialog_Mnemonic_theRemoveButton.charAt(0));
		// If the configuration changed since the dialog was opened, the dialog only hides.
		// Otherwise it asks for a keycode, adds it, reloads both tabs and selects the new row.
		theAddButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if (Global.currentGuiSANBridge != null && 
						((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(LicenseManagementDialog.this)) {
					setVisible(false);
					return;
				}
				String strKeyCode = getNewKeyCode();
				if (strKeyCode != null) {
					int rc = 0;
					// A nonzero code from addNewLicenseInfo is passed straight to
					// ErrorMessageDialog, including the fixed code used when the transaction
					// cannot begin.
					if ((rc = addNewLicenseInfo(strKeyCode)) == 0)
					{
						// The detail tab re-fetches from the host so that the added key appears;
						// the summary tab then rebuilds from that same fetch.
						m_keycodesDetailPanel.reload(true);
						m_summaryPanel.reload(false);
					
						int row = -1;
						String str;
						for(int i=0; i<m_table.getRowCount(); i++)
						{
							// Column 0 holds the key_code text in both data paths, so an exact
							// string match with the typed keycode finds the new row. If no row
							// matches, the selection is left unchanged.
							str = (String)m_table.getValueAt(i, 0);
							if (str.equals(strKeyCode))
							{
								row = i;
								break;
							}
						}
						if (row >= 0) {
							m_table.setRowSelectionInterval(row, row);
						}
						setButtonState();
					}
					else {
						new ErrorMessageDialog(LicenseManagementDialog.this, getTitle(), rc);
					}				
				}
			}
		});

		// Removes the selected keycode after a yes/no confirmation, then reselects a row near the
		// old position.
		theRemoveButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// An empty table leaves nothing to remove, so no confirmation is shown.
				if (m_table.getRowCount() <= 0) return;
				if (Global.currentGuiSANBridge != null && 
						((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(LicenseManagementDialog.this)) {
					setVisible(false);
					return;
				}
				int reply =
					JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
												  XmlNodeStr.LicenseManagementDialog_RemoveLicense_Confirmation_text,
												  XmlNodeStr.LicenseManagementDialog_title,
												  JOptionPane.YES_NO_OPTION,
												  JOptionPane.QUESTION_MESSAGE);
				if (reply != JOptionPane.YES_OPTION) {
					return;
				}

				// The removed row's index is kept so a neighbouring row can be selected after the
				// reload.
				int row = m_table.getSelectedRow();
				String strKeyCode = (String) m_table.getValueAt(row, 0);
				if (removeLicenseInfo(strKeyCode))
				{
					m_keycodesDetailPanel.reload(true);
					m_summaryPanel.reload(false);
					
					// Example: removing index 1 of 3 rows leaves 2 rows, so index 1 is reselected
					// (the former third row). Removing index 2 of 3 leaves 2 rows, so index 1 is
					// selected instead.
					if (m_table.getRowCount() > row)
					{
						m_table.setRowSelectionInterval(row, row);
					} else if (m_table.getRowCount() > 0)
					{
						m_table.setRowSelectionInterval(row-1, row-1);
					} else if (m_table.getRowCount() == 0)
					{
						// With no rows left, no selection event will clear the description areas,
						// so they are cleared here.
						m_txtAreaOptionsDesc.setText("");
						sum_txtAreaOptionsDesc.setText("");
					}
					setButtonState();
				}
				else {
					JOptionPane.showMessageDialog(LicenseManagementDialog.this,
												  XmlNodeStr.LicenseManagementDialog_RemoveLicense_Error_text,
												  LicenseManagementDialog.this.getTitle(),
												  JOptionPane.WARNING_MESSAGE);

				}
			}
		});

		// OK only hides the dialog; closeDialog is the method that disposes it.
		theOKButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		// Default close is set to do nothing, so this listener is what makes the window's close
		// box hide the dialog.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
			}
        });
        
		GBUtil.addControl(buttonPanel, gbl, theAddButton,
						  0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST,
						  GridBagConstraints.HORIZONTAL, 
						  new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, theRemoveButton,
						  1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST,
						  GridBagConstraints.HORIZONTAL, 
						  new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, theOKButton,
						  2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
						  GridBagConstraints.HORIZONTAL, 
						  new Insets(5, 5, 5, 5)); 
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// On the newer path, the serial number is not shown.
		if (xsb.supportGetLicenseKeycode3()) {
			lblSerialNumberValue.setVisible(false);
			lblSerialNumber.setVisible(false);
		}
		
		setResizable(true);
		// pack runs once, after both tables are filled, so the initial size fits the loaded rows.
		pack();

		// Sets the first enabled state; both tables exist by now.
		setButtonState();
		// set OK button as default
		getRootPane().setDefaultButton(theOKButton);
	}

	/**
	 * Detail tab: a table with one row per keycode and a description area below it.
	 */
	class KeycodesDetailPanel extends JPanel {

		/**
		 * Row vectors for m_table. The same vector is cleared and refilled on every reload.
		 */
		public Vector content = new Vector();


		public Insets getInsets() {
			return new Insets(6, 6, 6, 6);
		}

		public KeycodesDetailPanel() {
			setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			DataTableColumns columnsKeyDetails = new DataTableColumns();
			// Fixed column widths in pixels; the later columns absorb resizing through
			// AUTO_RESIZE_SUBSEQUENT_COLUMNS.
			columnsKeyDetails.addColumn(columnName[KEYCODE_COLUMN],
									String.class, RESERVED, 350, 350);
			columnsKeyDetails.addColumn(columnName[1],
									Integer.class, RESERVED, 70, 70);
			columnsKeyDetails.addColumn(columnName[OPTION_COLUMN],
								    String.class, RESERVED, 230, 230); 
			columnsKeyDetails.addColumn(columnName[STATUS_COLUMN],
										Integer.class, RESERVED, 80, 80);			
			columnsKeyDetails.addColumn(columnName[4],
										String.class, RESERVED, 10, 10);

			columnsKeyDetails.setVisibleColumns(3);

			DataTableInfo tableInfo4KeyDetails =
				new DataTableInfo(new Dimension(TABLEWIDTH, TABLEHEIGHT), 2, 1, columnsKeyDetails, 0);

			m_table = new DataTable(tableInfo4KeyDetails);
			m_table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			m_table.setIsManagingFocus(false);
			m_table.setBorder(bevelBorderLowered);
			m_table.addListSelectionListener(new LicenseSelector(m_table));

			// Only the newer path stores an Integer status at STATUS_COLUMN, so the status icon
			// renderer is installed on the keycode column only then.
			if (xsb.supportGetLicenseKeycode3()) {
				TableColumnModel tcm = m_table.getColumnModel();
				StatusCellRenderer statusCellRenderer = new StatusCellRenderer();

				tcm.getColumn(m_table.getColumnIndex(XmlNodeStr.LicenseManagement_Column_Keycode))
					.setCellRenderer(statusCellRenderer);
			}

			setLayout(new BorderLayout(0, 5));

			add(new JScrollPane(m_table), BorderLayout.CENTER);
			m_txtAreaOptionsDesc = new JTextArea();
			// On the newer path this is an empty string, so the area starts blank.
			m_defaultOptionDesc = getDefaultOptionsDesc();
			WizardUtil.setTextAreaProperties(
				m_txtAreaOptionsDesc,
				m_defaultOptionDesc,
				infoFont,
				infoColor);  

			m_txtAreaOptionsDesc.setRows(4); 
			add(m_txtAreaOptionsDesc, BorderLayout.SOUTH);

			// true forces a fetch from the host before the rows are built.
			reload(true);

			if (content.size() > 0) {
				m_table.setRowSelectionInterval(0, 0);
			}
		}

		/**
		 * Rebuilds content from the host's keycodes. bReload true asks the host to load them
		 * first, and false reuses what it already holds. On the older path, the table is
		 * re-initialised only when a keycode list exists.
		 */
		public void reload(boolean bReload) {
			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

			content.removeAllElements();
			if (bReload)
			{
				m_guisb.getHost().loadLicenseKeycode();			
			}
			if (!m_guisb.xsb.supportGetLicenseKeycode3()) {
				sortKeycodes(m_guisb.getHost().getLicenseKeycode());
				
				if (m_licenseInfoList != null) {
					if (m_eventLogMessages == null)
						m_eventLogMessages = EventLogLoaderBase.loadEventMsg(m_guisb.getHost());

					for (int i = 0; i < m_licenseInfoList.size(); i++) {
						Vector detail = new Vector();
						LicenseKeycode licenseKeycode =
							(LicenseKeycode) m_licenseInfoList.elementAt(i);

						if (i == 0) {
							// Vendor text comes from the first keycode after sorting by key_code.
							setVenderStr(licenseKeycode.key_desc);    
						}           

						detail.add(new String(licenseKeycode.key_code));
						// Uses the default-locale number format, so 1200 shows as "1,200" in a US
						// locale.
						detail.add(df.format(licenseKeycode.number_of_cpu));
						detail.add(getProductStr(licenseKeycode.key_desc));
						
						//description                      
						detail.add(getDescription(licenseKeycode.key_desc));                            
            
						content.add(detail);
					}
					m_table.initDataTable(content);
				}
				// Refreshes the serial number and vendor labels from the list just loaded.
				updateGeneralInfo();
			}
			else {
				// Base keycodes are listed first and option keycodes after them, each group sorted
				// by key_code.
				sortBaseKeycodes(m_guisb.getHost().getBaseLicenseKeycodes());
				sortOptionKeycodes(m_guisb.getHost().getOptionLicenseKeycodes());
				if (m_baseKeycode3List != null || m_optionKeycode3List != null) {
					for (int i = 0; m_baseKeycode3List != null && i < m_baseKeycode3List.size(); i++) {
						Vector detail = new Vector();
						LicenseInfoBase3 licenseKeycode =
							(LicenseInfoBase3) m_baseKeycode3List.elementAt(i);
					
						detail.add(licenseKeycode.key_code);
						detail.add(df.format(licenseKeycode.clients));
						detail.add(licenseKeycode.product_desc);
						// The raw license_error goes to STATUS_COLUMN, where getStatusColor turns
						// 0 into green and anything else into red.
						detail.add(new Integer(licenseKeycode.license_error));

						detail.add(licenseKeycode.full_description);
						content.add(detail);
					}
					for (int i = 0; m_optionKeycode3List != null && i < m_optionKeycode3List.size(); i++) {
						Vector detail = new Vector();
						LicenseInfoOptions3 licenseKeycode =
							(LicenseInfoOptions3) m_optionKeycode3List.elementAt(i);
					
						detail.add(licenseKeycode.key_code);
						// Option keycodes carry no client count, so 0 is shown.
						detail.add(df.format(0));
						detail.add(licenseKeycode.product_desc);
						detail.add(new Integer(licenseKeycode.license_error));

						detail.add(licenseKeycode.full_description);
						content.add(detail);
					}
					m_table.initDataTable(content);
				}
			}
			
		}
	}

	/**
	 * Summary tab: per-product totals on the older path, or a single aggregated row on the newer
	 * path.
	 */
	class SummaryPanel extends JPanel{

		public Vector scontent = new Vector();

		public Insets getInsets() {
			return new Insets(6, 6, 6, 6);
		}

		public SummaryPanel() {
			setBorder(new EtchedBorder(EtchedBorder.LOWERED));

			DataTableColumns columnsKeySum = new DataTableColumns();
			columnsKeySum.addColumn(columnSumName[0],
									String.class, RESERVED, 194, 194);
			columnsKeySum.addColumn(columnSumName[1],
									Integer.class, RESERVED, 60, 60);
			columnsKeySum.addColumn(columnSumName[OPTION_COLUMN],
								    String.class, RESERVED, 296, 296);
			// Index 3 is the description column that LicenseSelector reads for the summary text
			// area.
			columnsKeySum.addColumn(columnSumName[4-1],
									String.class, RESERVED, 10, 10);
			
			columnsKeySum.setVisibleColumns(3);

			DataTableInfo tableInfo4KeySum =
				new DataTableInfo(new Dimension(TABLEWIDTH, TABLEHEIGHT), 4, 1, columnsKeySum, 0);

			m_sumTable = new DataTable(tableInfo4KeySum);
			// Automatic resizing is turned off so that adjustColWidth4SumTable can widen the
			// options column and the scroll pane scrolls horizontally.
			m_sumTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			m_sumTable.setIsManagingFocus(false);
			m_sumTable.setBorder(bevelBorderLowered);
			m_sumTable.addListSelectionListener(new LicenseSelector(m_sumTable));

			setLayout(new BorderLayout(0, 5));

			add(new JScrollPane(m_sumTable), BorderLayout.CENTER);
			sum_txtAreaOptionsDesc = new JTextArea();
			m_defaultOptionDesc = getDefaultOptionsDesc();
			WizardUtil.setTextAreaProperties(
				sum_txtAreaOptionsDesc,
				m_defaultOptionDesc,
				infoFont,
				infoColor);  

			add(sum_txtAreaOptionsDesc, BorderLayout.SOUTH);
			
			// false reuses the keycodes the detail panel has just loaded.
			reload(false);

			if (scontent.size() > 0) {
				m_sumTable.setRowSelectionInterval(0, 0);
			}
		}
		
		/**
		 * On the older path, bReload true makes the host load keycodes again before grouping.
		 */
		public void reload(boolean bReload){
		
			if (m_guisb.xsb.supportGetLicenseKeycode3()) {
				reloadLic3(bReload);
			}
			else
			{
				DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
				DecimalFormat dfKeyDesc = null;
				
				// Holds intermediate triples of [product message index, summed CPU count, OR of
				// option masks], one per distinct key_desc[1].
				Vector summaryContent = new Vector(); 
				Vector summaryItem = null;        
				Integer intKeyDesc = null;
				Integer intCPUcount = null;
				Integer intOption = null;

				boolean bAdd = false;

				int i;
				scontent.removeAllElements();
				if (bReload)
				{
					m_guisb.getHost().loadLicenseKeycode();			
				}
		
				sortKeycodes(m_guisb.getHost().getLicenseKeycode());
				if (m_licenseInfoList != null) {
					if (m_eventLogMessages == null)
						m_eventLogMessages = EventLogLoaderBase.loadEventMsg(m_guisb.getHost());
					for (i = 0; i < m_licenseInfoList.size(); i++) {
						LicenseKeycode licenseKeycode =
							(LicenseKeycode) m_licenseInfoList.elementAt(i);
						bAdd = true;

						// merge keycodes of the same product (key_desc[1])
						for (int j = 0; j < summaryContent.size(); j++) {
							summaryItem = (Vector) summaryContent.elementAt(j);                                                        
							if (summaryItem == null)
								return;                 

							intKeyDesc = (Integer) summaryItem.elementAt(0);
							if (intKeyDesc.intValue() == licenseKeycode.key_desc[PRODUCT_DESC] ) {
								intCPUcount = (Integer) summaryItem.elementAt(1);                                                                
								int nCpu = intCPUcount; 
								nCpu += licenseKeycode.number_of_cpu;
								summaryItem.setElementAt(new Integer(nCpu), 1);

								intOption = (Integer) summaryItem.elementAt(2);                                                              
								int nTmp = intOption; 

								// ignore 0 license option
								if (licenseKeycode.product_code == 0)
									licenseKeycode.option_mask = 0;
						
								nTmp |= licenseKeycode.option_mask;
								summaryItem.setElementAt(new Integer(nTmp), 2);

								bAdd = false;                                                              
								break;
							}
						}                                    

						if (bAdd) {
							Vector nuItem = new Vector();
							nuItem.add(new Integer(licenseKeycode.key_desc[PRODUCT_DESC]));                                                      
							nuItem.add(new Integer(licenseKeycode.number_of_cpu));

							// ignore 0 license option
							if (licenseKeycode.product_code == 0)
								licenseKeycode.option_mask = 0;

							nuItem.add(new Integer(licenseKeycode.option_mask));								
							summaryContent.add(nuItem);
						}
						
					}

					// The second pass turns each triple into a display row: product text,
					// formatted count, option symbols, and option descriptions for the description
					// column.
					for (i = 0; i < summaryContent.size(); i++) {
						Vector detail = new Vector();                                               
						summaryItem = (Vector) summaryContent.elementAt(i);
						if (summaryItem == null)
							return;                                                         
						intKeyDesc = (Integer) summaryItem.elementAt(0);                            
						detail.add(getProductStr(intKeyDesc.intValue()));
					
						intCPUcount = (Integer) summaryItem.elementAt(1);                        
						detail.add(df.format(intCPUcount.intValue()));
						
						intOption = (Integer) summaryItem.elementAt(2);
						String optionSymbols = getOptionsStr(intOption, false);
						// The column is widened before the row is added so that the longest symbol
						// list fits.
						adjustColWidth4SumTable(optionSymbols);
						detail.add(optionSymbols);
						detail.add(getOptionsStr(intOption.intValue(), true));
						
						scontent.add(detail);
					}
					m_sumTable.initDataTable(scontent);
				}
			}
		}

		/**
		 * Builds one summary row from the host's GetLicenseKeycode3Res. Its product, client, short
		 * description and full description fields are cleaned up in place on res and then shown.
		 */
		public void reloadLic3(boolean bReload) {
			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

			scontent.removeAllElements();
			if (bReload)
			{
				m_guisb.getHost().loadLicenseKeycode();			
			}
			GetLicenseKeycode3Res res = m_guisb.getHost().getLicenseKeycode3Result();
			
			// A missing result, a nonzero msgCode, or no keycodes of either kind leaves an empty
			// table and a blank description.
			if (res == null || res.msgCode != 0 || 
				(res.base_keycodes == null || res.base_keycodes.length <= 0) && 
				(res.option_keycodes == null || res.option_keycodes.length <= 0))
			{
				m_sumTable.initDataTable(scontent);
				sum_txtAreaOptionsDesc.setText("");
				return;
			}
			Vector detail = new Vector();

			// When the server reports product code 0 with the "No Valid Base Product" text, a name
			// is borrowed from the first error-free base keycode, or failing that from the first
			// error-free option keycode.
			if (res.product_code == 0 && res.product_desc.startsWith("No Valid Base Product") && 
					(res.base_keycodes != null || res.option_keycodes != null)) {
				// find real product
				boolean changed = false;
				if (res.base_keycodes != null) {
					for (int i = 0; i < res.base_keycodes.length; i++) {
						if (res.base_keycodes[i].license_error == 0) {
							// Keeps the text up to the character before "(", so "Server X (Base)"
							// becomes "Server X".
							res.product_desc = res.base_keycodes[i].product_desc.substring(0,
									res.base_keycodes[i].product_desc.indexOf('(') - 1);
							changed = true;
							break;
						}
					}
				}
				if (!changed && res.option_keycodes != null) {
					for (int i = 0; i < res.option_keycodes.length; i++) {
						if (res.option_keycodes[i].license_error == 0) {
							// replaceAll takes a regular expression, so the dot matches any single
							// character after "Option".
							res.product_desc = res.option_keycodes[i].product_desc.replaceAll("Option.", "");
							break;
						}
					}
				}
			}
			// The phrase is stripped here even if no keycode supplied a replacement name.
			res.product_desc = res.product_desc.replaceAll("No Valid Base Product", "");
			detail.add(res.product_desc);
			detail.add(df.format(res.max_clients));
			res.short_description = res.short_description.replaceAll("No Valid Base Product ", "");
			detail.add(res.short_description);
			res.full_description = res.full_description.replaceAll("No Valid Base Product ", "");
			detail.add(res.full_description);
			scontent.add(detail);
			m_sumTable.initDataTable(scontent);
		}

	}
	
	/**
	 * Widens the summary options column to fit the given text, measured in the table font plus 10
	 * pixels, and never narrows it. Example: text 320 pixels wide needs 330, which is more than
	 * the 296 preferred width, so both the preferred and the minimum width become 330.
	 */
	private void adjustColWidth4SumTable(String options) {
		TableColumn optCol = m_sumTable.getColumnModel().getColumn(2);
		if (optCol == null) return;

		FontMetrics fm = getToolkit().getFontMetrics(m_sumTable.getFont());
		int strLen = SwingUtilities.computeStringWidth(fm, options) + 10;
		if (optCol.getPreferredWidth() < strLen) {
			optCol.setPreferredWidth(strLen);
			optCol.setMinWidth(strLen);
			m_sumTable.doLayout();
		}
	}

	/**
	 * Unlike OK or the close box, which only hide the dialog, this releases its window resources.
	 */
	public void closeDialog() {
          // Close the dialog
	      this.dispose();
	}

	/**
	 * Every time the dialog is shown, it selects the first detail row and sizes the viewport to
	 * between 5 and 10 rows. For example, 3 rows give a height of 5 rows, 7 give 7, and 14 give
	 * 10, all 600 pixels wide.
	 */
	public void setVisible(boolean vis)
	{
		if (vis)
		{
			if (m_table.getRowCount() > 0)
			{
				m_table.setRowSelectionInterval(0, 0);
			}
			
			int rowCount = Math.min(Math.max(m_table.getRowCount(), 5), 10);
			m_table.setPreferredScrollableViewportSize(new Dimension(600, m_table.getRowHeight() * rowCount));
			m_table.invalidate();
			m_table.validate();
				
			Util.centerWindow(m_owner, this);
		}

		super.setVisible(vis);
	}

	/**
	 * Table cell renderer that keeps the superclass content but forces the console font and the
	 * accessibility colours on every cell.
	 */
	class LicenseCellRenderer extends FSContentCellRenderer {
		ImageIcon m_icon = null;


		int[] xPts = {4,10,4};
		int[] yPts = {0,5,9};
		Polygon pg = new Polygon( xPts, yPts, 3 );

		public LicenseCellRenderer(String iconName) {
			super(iconName);
		}

		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int col)
		{
			// Colours are read again on each call, so a change in the accessibility package shows
			// up the next time the table repaints.
			JLabel label = (JLabel) super.getTableCellRendererComponent(
				table,
				value,
				isSelected,
				hasFocus,
				row,
				col);

			// colours are taken from the accessibility package
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableBackgroundColor();
			Color m_selectionBackground = m_accPkg.getTableSelectionBackgroundColor();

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

	/**
	 * Add is enabled for root or service users. Remove additionally needs at least one detail row.
	 */
	private void setButtonState()
	{
		boolean userEnabled;
		if ((userEnabled = m_guisb.getHost().isRootUser()) == false) {
			userEnabled = m_guisb.getHost().isServiceUser();
		}

		theAddButton.setEnabled(userEnabled);
		theRemoveButton.setEnabled( (m_table.getRowCount() > 0) && userEnabled);
	}

	/**
	 * Appends symbol to optStr when the option bit is set in option_mask, with ", " between
	 * entries. Example: "A" plus a set bit with symbol "B" gives "A, B".
	 */
	private String appendOptionsStr(int option_mask, int option, String symbol,
									String optStr) {
		if ((option_mask & option) != 0) {
			if (optStr.length() > 0) {
				optStr += ", ";
			}
			optStr += symbol;
		}
		return optStr;
	}

	/**
	 * Walks licenseMixture in array order. getDetail chooses the long descriptions (for the
	 * description column) or the short symbols (for the visible options column).
	 */
	private String getOptionsStr(int option_mask, boolean getDetail) {
		String optionsStr = "";
		for (int i = 0; i < licenseMixture.length; i++) {
			if (getDetail)
				optionsStr =
					appendOptionsStr(option_mask, licenseMixture[i].code,
									 licenseMixture[i].desc, optionsStr);
			else
				optionsStr =
					appendOptionsStr(option_mask, licenseMixture[i].code,
									 licenseMixture[i].symbol, optionsStr);
		}
		return optionsStr;
	}

	// Currently not used.
	private String getAllOptionsStr(int option_mask) {
		// Same comma joining as getOptionsStr, but over a fixed set of nine low bits with their
		// _text strings.
		String optionsStr = "";
		optionsStr =
			appendOptionsStr(option_mask,
							 0x1,
							 XmlNodeStr.BaseProduct_License_text , optionsStr);
		optionsStr =
			appendOptionsStr(option_mask,
							 0x2,
							 XmlNodeStr.Replication_License_text , optionsStr);
		optionsStr =
			appendOptionsStr(option_mask,
							 0x4,
							 XmlNodeStr.Timemark_License_text , optionsStr);
		optionsStr =
			appendOptionsStr(option_mask,
							 0x8,
							 XmlNodeStr.SnapshotCopy_License_text , optionsStr);
		optionsStr =
			appendOptionsStr(option_mask,
							 0x10,
							 XmlNodeStr.ServerlessBackup_License_text , optionsStr);
		optionsStr =
			appendOptionsStr(option_mask,
							 0x20,
							 XmlNodeStr.ImageBackup_License_text , optionsStr);
		optionsStr =
			appendOptionsStr(option_mask,
							 0x40,
							 XmlNodeStr.Mirroring_License_text , optionsStr);
		optionsStr =
			appendOptionsStr(option_mask,
							 0x80, XmlNodeStr.NAS_License_text ,
							 optionsStr);
		optionsStr =
			appendOptionsStr(option_mask,
							 0x100,
							 XmlNodeStr.HighAvailability_License_text , optionsStr);
		return optionsStr;
	}

	
	/**
	 * Begins a server transaction, runs the add RPC through the task processor, and ends the
	 * transaction. Returns 0 on success, the RPC code on failure, -100 on an exception during the
	 * call, or a fixed code when the transaction cannot begin.
	 */
	private int  addNewLicenseInfo(String strKeyCode) 
	{
		int ret = 0;
		try{
			ret = RPC.call.TaskDlgBeginTransaction(m_guisb, 0,
					false,
					Global.findTopMostActiveWindow(),
					getTitle(),
					true);
		} catch ( Exception e) {
			Debug.out(2L, "LicenseManagementDialog", "add license exception when trying to begintransaction");		
			ret = -100;
		}
		
		// An exception while beginning sets -100, which is nonzero, so that case also returns the
		// fixed code.
		if (ret != 0)
		{			
			ret = -2144796160;
			return ret;
		}
		else
		{
			try {
				// getBytes uses the platform default charset to encode the typed keycode.
				AddLicenseKeyArgs arg = new AddLicenseKeyArgs(m_guisb.getHost().getHandle(), strKeyCode.getBytes());
				Object[] args = {arg};
				// The task processor is given the method name as a string, so renaming
				// addLicenseKeyRPC breaks the call without any compile error.
				ret = GuiUtil.invokeDefaultTaskProcessor(this, "addLicenseKeyRPC", args, getTitle(), XmlNodeStr.AddLicenseKey_Progress_text);
				
				if (ret != 0)
				{
					Debug.out(2L, "LicenseManagementDialog", "add license error, keycode=" + strKeyCode + " ret=" +ret);
				}

				// The transaction is ended on both the success path and the exception path, after
				// any begin that succeeded.
				m_guisb.endTransaction();
				return ret;

			} catch (Exception e) {
				Debug.out(2L, "LicenseManagementDialog", "add license exception, keycode=" + strKeyCode);		
				
				m_guisb.endTransaction();
				return -100;
			}
		}
	}
	/**
	 * Called by name through GuiUtil.invokeDefaultTaskProcessor, hence public with a boxed return.
	 * Any RPC exception is turned into an error code instead of being thrown.
	 */
	public Integer addLicenseKeyRPC(AddLicenseKeyArgs arg)
	{
		int nRet;
		try
		{
			nRet = m_guisb.getHost().getRPCServer().SANConsoleRPCAddLicenseKey_1(arg);
		} catch (Exception ex)
		{
			nRet = IPStorError.getErrorCode(ex);
		}
		return (new Integer(nRet));
	}
	
	/**
	 * Same contract as addLicenseKeyRPC, called by name for removal.
	 */
	public Integer removeLicenseKeyRPC(RemoveLicenseKeyArgs arg)
	{
		int nRet;
		try
		{
			nRet = m_guisb.getHost().getRPCServer().SANConsoleRPCRemoveLicenseKey_1(arg);
		} catch (Exception ex)
		{
			nRet = IPStorError.getErrorCode(ex);
		}
		return (new Integer(nRet));
	}

	/**
	 * Mirrors addNewLicenseInfo but returns true only for a zero RPC result. A failed begin shows
	 * a lock message itself and returns false, and exceptions from the begin call are not caught
	 * here.
	 */
	private boolean removeLicenseInfo(String strKeyCode) 
	{
		int ret = 0;
		ret = RPC.call.TaskDlgBeginTransaction(m_guisb, 0,
												false,
												Global.findTopMostActiveWindow(),
												getTitle(),
												true);
		if (ret != 0)
		{			
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK, getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else
		{
			try {
				RemoveLicenseKeyArgs arg = new RemoveLicenseKeyArgs(m_guisb.getHost().getHandle(), strKeyCode.getBytes());
				Object[] args = {arg};
				// The method name string must match removeLicenseKeyRPC exactly.
				ret = GuiUtil.invokeDefaultTaskProcessor(this, "removeLicenseKeyRPC", args, getTitle(), XmlNodeStr.RemoveLicenseKey_Progress_text);

				if (ret != 0)
				{
					Debug.out(2L, "LicenseManagementDialog", "remove license error, keycode=" + strKeyCode + " ret=" +ret);
				}
				
				m_guisb.endTransaction();
				return (ret == 0);

			} catch (Exception e) {
				Debug.out(2L, "LicenseManagementDialog", "remove license exception, keycode=" + strKeyCode);		
				m_guisb.endTransaction();
				return false;
			}
		}
	}

	/**
	 * Returns the keycode typed in AddLicenseKeyCodeDialog. The add handler treats null as
	 * "nothing to add".
	 */
	private String getNewKeyCode() {
		AddLicenseKeyCodeDialog dlg = new AddLicenseKeyCodeDialog(this);
		dlg.show();
		return dlg.getKeyCode();
	}

	/**
	 * The serial number always comes from the host. The vendor text is shown only when keycodes
	 * exist; otherwise it is set to a single space.
	 */
	private void updateGeneralInfo() {
		lblSerialNumberValue.setText(
			Integer.toString(m_guisb.getHost().getLicenseSerialNumber()));

		if ((m_licenseInfoList != null) && (m_licenseInfoList.size() > 0)) {
		    lblVendorValue.setText(m_vender);
		} else {
		    lblVendorValue.setText(" ");
		}
	}

	/**
	 * Returns the same text for every product code.
	 */
	private String toProductStr(int productCode) {
		return XmlNodeStr.IPStorProduct_text;
	}

	private String toProductVersionStr(int ver) {
		return String.valueOf(ver);
	}

	private String toOEMVersionStr(int ver) {
		return String.valueOf(ver);
	}

   /**
    * One listener per table. It compares t with the two tables to decide which description area to
    * update.
    */
   private class LicenseSelector implements ListSelectionListener {

       JTable t = null;
 
	  public LicenseSelector(JTable t) {
		 this.t = t;
	  }
 
	  public void valueChanged(ListSelectionEvent e) {
		  // Only the final event of a selection gesture updates the text, avoiding repeated
		  // updates while dragging.
		  if (!e.getValueIsAdjusting()) 
		  {
			  if (t == m_table)
			  {
				  int row = m_table.getSelectedRow();
				  // A negative row means the selection was cleared, so the current text is left as
				  // it is.
				  if (row < 0)
				  {
					  return;
				  }
				  String desc = null;
				  // The older path stores the description in cell 3, and the newer path stores it
				  // in cell 4 after the status.
				  if (!xsb.supportGetLicenseKeycode3()) {
					  desc = (String)m_table.getValueExAt(row, 3);
				  } else {
					  desc = (String)m_table.getValueExAt(row, 4);
				  }
				  
				  m_txtAreaOptionsDesc.setText(desc);
			  }
			  else if (t == m_sumTable)
			  {
				  int row = m_sumTable.getSelectedRow();
				  if (row < 0)
				  {
					  return;
				  }

				  String desc = (String)m_sumTable.getValueExAt(row, 3);
				  sum_txtAreaOptionsDesc.setText(desc);
			  }
		  }
	  }
   }
       
	/**
	 * Looks up every key_desc entry from index 2 on and joins the messages with ";  ", ending with
	 * a single space. Example: {v, p, a, b} gives "msgA;  msgB ". An array of 2 or fewer entries
	 * gives "".
	 */
	public String getDescription(int[] keyDescList)
	{
		String desc = "";
		String message;
		int descIndex;
		String delimiter = ";  ";
	    
		for (int i = 2 ; i < keyDescList.length ; i++)
		{
			descIndex = keyDescList[i];
			message = m_eventLogMessages.getMessage(descIndex);
			if ( i == keyDescList.length -1)
		    {
		    	delimiter = " ";
		    }
			desc += message + delimiter;
		    
		}
		return desc;
	}
	
	/**
	 * Index 1 (PRODUCT_DESC) of key_desc is the product's message index.
	 */
	public String getProductStr(int[] keyDescList) {
		int productIndex = keyDescList[PRODUCT_DESC];
		return m_eventLogMessages.getMessage(productIndex);
	}

	public String getProductStr(int productIndex) {
		return m_eventLogMessages.getMessage(productIndex);
	}

	/**
	 * Index 0 of key_desc is the vendor's message index; the result goes to m_vender.
	 */
	public void setVenderStr(int[] keyDescList) {		
		int venderIndex = keyDescList[0];		
		m_vender  =  m_eventLogMessages.getMessage(venderIndex);
		return ;
	}
	
	/**
	 * Turns the low 13 bits of a mask into fixed English names joined by ", ". Example: 0x5 gives
	 * "Server base license, Replication".
	 */
	public String getLicensedOptionsStr(int licensedOptions) {		
		StringBuffer strBuf = new StringBuffer();

		if ((licensedOptions & 0x1) == 0x1) {
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("Server base license");
		}
		if ((licensedOptions & 0x2) == 0x2) {
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("High Availability");
		}
		if ((licensedOptions & 0x4) == 0x4) {
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("Replication"); 
		}
		if ((licensedOptions & 0x8) == 0x8) {
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("TimeMark");
		}
		if ((licensedOptions & 0x10) == 0x10) {
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("Snapshot Copy");
		}
		if ((licensedOptions & 0x20) == 0x20) {
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("LAN-free Server-less Backup Enabler");
		}
		if ((licensedOptions & 0x40) == 0x40) {
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("Zero-Impact Image Backup Facilitator Enabler");
		}
		if ((licensedOptions & 0x80) == 0x80)
		{
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("Mirroring");
		}	
		
		if ((licensedOptions & 0x100) == 0x100)
		{
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("NAS");
		}
		
		if ((licensedOptions & 0x200) == 0x200)
		{
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("SAN/IP");
		}
		
		if ((licensedOptions & 0x400) == 0x400)
		{
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("FC");
		}
		
		if ((licensedOptions & 0x800) == 0x800)
		{
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("iSCSI");
		}
				
        
		if ((licensedOptions & 0x1000) == 0x1000)
		{
			if (strBuf.length() > 0)
				strBuf.append(", ");
			strBuf.append("Service Enable Disk");
		}
			
		return strBuf.toString();		
	}
	
	/**
	 * Sorting a subList view reorders the host's own vector in place; a new Vector of the sorted
	 * elements then becomes m_licenseInfoList. A null input clears the list.
	 */
	private void sortKeycodes(Vector licenseList)
	{
		if (licenseList == null) {
			m_licenseInfoList = null;
			return; 
		}
		
		List aList =  licenseList.subList(0, licenseList.size());
		Collections.sort(aList, new MyComparator());
		m_licenseInfoList = new Vector(aList);
	}
	
	class MyComparator implements Comparator{
		/**
		 * Orders keycodes by their key_code text, compared as Java strings character by character.
		 */
		public int compare(Object o1, Object o2){
		
			LicenseKeycode lic1 = (LicenseKeycode) o1;
			LicenseKeycode lic2 = (LicenseKeycode) o2;
			return (new String(lic1.key_code)).compareTo(new String(lic2.key_code)); 
		}

     	public boolean equals(Object obj){

			return false;
		}
 	}

	/**
	 * Masks found in the map ask the bridge about their option id. Of the masks not in the map,
	 * 0x8000 is visible only when the options for both 0x2 and 0x400 are visible, 0x200000 and
	 * 0x400000 are never visible, and every other mask is visible.
	 */
	private boolean isOptionVisible(int licMask) {
		if (licToOptionMap == null) {
			licToOptionMap = new Hashtable();
			licToOptionMap.put(new Integer(0x2),
								new Integer(13));
			licToOptionMap.put(new Integer(0x4),
								new Integer(15));
			licToOptionMap.put(new Integer(0x40),
								new Integer(12));
			licToOptionMap.put(new Integer(0x100),
								new Integer(7));
			licToOptionMap.put(new Integer(0x200),
								new Integer(3));
			licToOptionMap.put(new Integer(0x400),
								new Integer(2));
			licToOptionMap.put(new Integer(0x800),
								new Integer(4));
			licToOptionMap.put(new Integer(0x1000),
								new Integer(46));
			licToOptionMap.put(new Integer(0x2000),
								new Integer(49));
			licToOptionMap.put(new Integer(0x4000),
								new Integer(20));
			licToOptionMap.put(new Integer(0x10000),
								new Integer(50));
			licToOptionMap.put(new Integer(0x20000),
								new Integer(52));
			licToOptionMap.put(new Integer(0x40000),
								new Integer(51));
			licToOptionMap.put(new Integer(0x80000),
								new Integer(64));
			licToOptionMap.put(new Integer(0x1000000),
								new Integer(65));
			licToOptionMap.put(new Integer(0x2000000),
								new Integer(55));
		}
		
		Integer option = (Integer) licToOptionMap.get(new Integer(licMask));
		if (option == null) {
			if (licMask == 0x8000)
				return m_guisb.isOptionVisible((Integer)licToOptionMap.get(new Integer(0x2)))
					&& m_guisb.isOptionVisible((Integer)licToOptionMap.get(new Integer(0x400)));
			else if (licMask == 0x200000
					|| licMask == 0x400000)
				return false;
			else
				return true;
		}
		
		return m_guisb.isOptionVisible(option);
	}
	
	/**
	 * On the newer path, returns "". Otherwise it starts with the base product description and
	 * adds ", " and the description of each licenseMixture entry that isOptionVisible accepts, in
	 * array order.
	 */
	private String getDefaultOptionsDesc() {
		String optionsStr = "";

		if (m_guisb.xsb.supportGetLicenseKeycode3()) return optionsStr;

		optionsStr += XmlNodeStr.BaseProduct_License_Desc;
		for (int i = 0; i < licenseMixture.length; i++) {
			if (isOptionVisible(licenseMixture[i].code)) {
				optionsStr += ", " + licenseMixture[i].desc;
			}
		}
		return optionsStr;		
	}
	
	/**
	 * Any error other than 0 or EXPIRED_ERROR gives the invalid-keycode text. An expired keycode
	 * keeps its product name with the expired text added in parentheses, such as "name (expired
	 * text)".
	 */
	public String getLic3ProductStr(int productCode, int errorCode) {
		if (errorCode != 0 && errorCode != EXPIRED_ERROR) {
			return XmlNodeStr.Str_FSLIC3_InvalidKeycode;
		}
		String ret = null;

		switch(productCode) {
			case FSLIC3_PRODUCT_SERVER:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER;
				break;
			case FSLIC3_PRODUCT_SERVER_ADDATIVE:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_ADDATIVE;
				break;
			case FSLIC3_PRODUCT_SERVER_OPTIONS:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_OPTIONS;
				break;
			case FSLIC3_PRODUCT_SNAPSHOT_AGENT:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SNAPSHOT_AGENT;
				break;
			case FSLIC3_PRODUCT_SERVER_VTL_STD:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_VTL_STD;
				break;
			case FSLIC3_PRODUCT_SERVER_VTL:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_VTL;
				break;
			case FSLIC3_PRODUCT_SERVER_VTL_ADDATIVE:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_VTL_ADDATIVE;
				break;
			case FSLIC3_PRODUCT_SERVER_VTL_OPTIONS:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_VTL_OPTIONS;
				break;
			case FSLIC3_PRODUCT_DYNAPATH:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_DYNAPATH;
				break;
			case FSLIC3_PRODUCT_COD:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_COD;
				break;
			case FSLIC3_PRODUCT_SERVIVOR:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVIVOR;
				break;
			case FSLIC3_PRODUCT_EXCHANGE_RECOVERY:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_EXCHANGE_RECOVERY;
				break;
			case FSLIC3_PRODUCT_SENTRY:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SENTRY;
				break;
			case FSLIC3_PRODUCT_EMAILOPT:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_EMAILOPT;
				break;
			case FSLIC3_PRODUCT_FILESAFE:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_FILESAFE;
				break;
			case FSLIC3_PRODUCT_HYPERTRAC:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_HYPERTRAC;
				break;
			case FSLIC3_PRODUCT_DISKSAFE:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_DISKSAFE;
				break;
			case FSLIC3_PRODUCT_SERVER_VTL_DX300:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_VTL_DX300;
				break;
			case FSLIC3_PRODUCT_SERVER_VTL_DX700:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_VTL_DX700;
				break;
			case FSLIC3_PRODUCT_SERVER_VTL_AX100W:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_VTL_AX100W;
				break;
			case FSLIC3_PRODUCT_SERVER_VTL_AX100D:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_VTL_AX100D;
				break;
			case FSLIC3_PRODUCT_SERVER_VTL_ENT:
				ret = XmlNodeStr.Str_FSLIC3_PRODUCT_SERVER_VTL_ENT;
				break;
			default:
				ret = XmlNodeStr.Str_UnKnown;
		}

		if (errorCode == EXPIRED_ERROR) {
			ret += " (" + XmlNodeStr.Str_FSLIC3_ExpiredKeycode + ")";
		}

		return ret;
	}

	/**
	 * Same in-place subList sort and copy as sortKeycodes, using the base keycode comparator.
	 */
	private void sortBaseKeycodes(Vector licenseList)
	{
		if (licenseList == null) {
			m_baseKeycode3List = null;
			return; 
		}
		
		List aList =  licenseList.subList(0, licenseList.size());
		Collections.sort(aList, new BaseKeycodeComparator());
		m_baseKeycode3List = new Vector(aList);
	}

	class BaseKeycodeComparator implements Comparator{
		public int compare(Object o1, Object o2){
		
			LicenseInfoBase3 lic1 = (LicenseInfoBase3) o1;
			LicenseInfoBase3 lic2 = (LicenseInfoBase3) o2;
			// key_code is compared directly with String.compareTo.
			return lic1.key_code.compareTo(lic2.key_code); 
		}

     	public boolean equals(Object obj){

			return false;
		}
 	}

	/**
	 * Same in-place subList sort and copy as sortKeycodes, for option keycodes.
	 */
	private void sortOptionKeycodes(Vector licenseList)
	{
		if (licenseList == null) {
			m_optionKeycode3List = null;
			return; 
		}
		
		List aList =  licenseList.subList(0, licenseList.size());
		Collections.sort(aList, new OptionKeycodeComparator());
		m_optionKeycode3List = new Vector(aList);
	}

	class OptionKeycodeComparator implements Comparator{
		public int compare(Object o1, Object o2){
		
			LicenseInfoOptions3 lic1 = (LicenseInfoOptions3) o1;
			LicenseInfoOptions3 lic2 = (LicenseInfoOptions3) o2;
			return lic1.key_code.compareTo(lic2.key_code); 
		}

     	public boolean equals(Object obj){

			return false;
		}
 	}

	/**
	 * Draws a small icon in the keycode cell whose colour comes from the row's status, next to the
	 * default text rendering.
	 */
	class StatusCellRenderer extends DefaultTableCellRenderer {
		public StatusCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {
			JLabel label = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, col);

			// Adds a small left padding so the icon does not touch the cell edge.
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			Color iconColor = getStatusColor(row);
			// Passing the label's current background keeps the icon's surround in step with
			// selected and unselected rows.
			ImageIcon icon = Util.createIcon(m_owner, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT,
					iconColor, getBackground());
			label.setIcon(icon);
			return label;
		}
	}

	/**
	 * Reads the status stored at STATUS_COLUMN of the detail row. 0 gives green, and any other
	 * value, including EXPIRED_ERROR, gives red.
	 */
	Color getStatusColor(int row) {
		Integer status = (Integer) m_table.getValueExAt(row, STATUS_COLUMN);
		if (status.intValue() == 0) { // normal status
			return Color.GREEN;
		}
		else {
			return Color.RED;
		}
	}

	/**
	 * Builds the help path from the global help directory and help file, followed by a fixed
	 * anchor.
	 */
	public String contextHelpURL() {
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1288303";
	}
}
