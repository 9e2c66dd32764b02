/*
 * Shows a modal properties dialog for one physical storage device, built from the GuiPhysicalDev
 * passed in and the XPhysicalDev it holds. initDialog always adds a general tab. It adds a Fibre
 * Channel info tab and possibly an I/O path tab when the SAN bridge supports inquiry pages and the
 * device's connection type is "fc". It adds a component table when the type is "stripe". The only
 * edits are the device name and the I/O path tab, and OK applies them in that order before
 * disposing. Cancel and the window's close box dispose the dialog without applying anything. The
 * Fibre Channel tab fills the shared fields m_wwpn, m_port and m_switchPort by RPC lookups before
 * it lays out its rows.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.rpc.GetAllPortMappingsRes;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.GetSNSInfoRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PhysicalDevPropertiesDialog extends FSJDialog
{
	/**
	 * Initial window size in pixels; the pack calls at the end of initDialog resize the window to
	 * its contents' preferred size, so these values hold only until then.
	 */
	static final int DEFAULT_WIDTH = 440;
	static final	int	DEFAULT_HEIGHT = 480;
	static final	int	DEFAULT_BTN_PANEL_HEIGHT = 40;
	static final	int	PANEL_MARGIN = 10;
	static final	int	TEXTFIELD_WIDTH = 50;
	static final	int	NUMERICFIELD_WIDTH = 20;

	static final int DEFAULT_TAB_PANEL_WIDTH = 420;
	static final int DEFAULT_TAB_PANEL_HEIGHT = 390;
	static final int DEFAULT_MARGIN = 20;
	static final int DEFAULT_GAP = 6;


 	BevelBorder  bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
 	BevelBorder  bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder( EtchedBorder.LOWERED );

	JTabbedPane DevTabbedPane = new JTabbedPane();


	JPanel panelActions = new JPanel(  );
	JButton  btnOk = new JButton();
	JButton  btnCancel = new JButton();
	JButton  btnSCSIAlias = new JButton();


	/**
	 * Kept so show can centre the dialog over its owner.
	 */
	Frame m_owner = null;
	GuiPhysicalDev m_guipd = null;
	/**
	 * Taken from guipd.xpd in the constructor; every tab reads the device from here, and show
	 * refuses to display when it is null.
	 */
	XPhysicalDev m_xpd = null;

	Font m_infoFont = ConsoleFontTable.Dialog_Plain_12;
	Font m_tagFont = ConsoleFontTable.Dialog_Bold_11;

	/**
	 * Stays null unless initDialog adds the I/O path tab, so btnOk_actionPerformed checks it
	 * before asking for changes.
	 */
	DeviceIOPathPanel fcIOPathPanel = null;
	/**
	 * Shared between GeneralPanel, which fills it with the current name, and the OK path, which
	 * compares and saves its trimmed text.
	 */
	JTextField m_txtDevName = new JTextField();




	/**
	 * Stores the owner and device, then builds every tab at once; guipd must be non-null because
	 * its xpd is read directly.
	 */
	public  PhysicalDevPropertiesDialog(
      Frame owner,
      GuiPhysicalDev guipd)
  {
    super( owner, XmlNodeStr.PhysicalDevPropertiesDialog_title );

    m_owner = owner;
    m_guipd = guipd;
    m_xpd = guipd.xpd;

    initDialog();
  }


  void  initDialog()
  {
    setModal( true );
    setResizable( true );
    // The close box does nothing by itself; OptWindow catches windowClosing and routes it through
    // exitDialog, so closing behaves like Cancel.
    setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
    getContentPane().setLayout( new BorderLayout() );
    setSize( DEFAULT_WIDTH, DEFAULT_HEIGHT );
    setVisible( false );


	DevTabbedPane.setBorder(new EmptyBorder(
			new Insets(4,4,4,4)));
	getContentPane().add("Center",DevTabbedPane);


    panelActions.setLayout(new GridBagLayout() );
    panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
    panelActions.setBounds(PANEL_MARGIN, DevTabbedPane.getHeight() + PANEL_MARGIN,
		410,
		DEFAULT_BTN_PANEL_HEIGHT);

	getContentPane().add("South", panelActions);

	btnOk.setBorder(bevelBorderRaised);
    btnOk.setText( CommonStr.btnOk_text );
    // The mnemonic is the first character of the localized string, so that string must not be
    // empty or charAt throws.
    btnOk.setMnemonic( (int) XmlNodeStr.PhysicalDevPropertiesDialog_Mnemonic_btnOk.charAt( 0 ));
    // OK takes all the horizontal weight and anchors east, which pushes both buttons to the right
    // edge; Cancel, with no weight, follows it 9 pixels to the right. The ipadx values widen each
    // button past its text.
    panelActions.add(btnOk, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
		GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(4, 0, 4, 0), 54, 6));

	btnCancel.setBorder(bevelBorderRaised);
    btnCancel.setText( CommonStr.btnCancel_text );
    btnCancel.setMnemonic( (int) XmlNodeStr.PhysicalDevPropertiesDialog_Mnemonic_btnCancel.charAt( 0 ));
    panelActions.add(btnCancel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets( 4, 9, 4, 0), 44, 6));


	// general panels
	GeneralPanel generalPanel = new GeneralPanel();
	DevTabbedPane.add(XmlNodeStr.General_tab_text, generalPanel);

	// The device's bridge decides which extra tabs appear, through its inquiry-page support and
	// its failover state.
	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guipd);

	// Fibre Channel tabs appear only when the bridge supports inquiry pages and the connection
	// type is "fc".
	if (guisb.xsb.supportInquiryPage()) {
		if (m_xpd.getConnectionType() == "fc") {
			FibreChannelInfoPanel fcInfoPanel = new FibreChannelInfoPanel();
			DevTabbedPane.add(XmlNodeStr.FCInfo_tab_text, fcInfoPanel);

			// The I/O path tab also needs the device to have SCSI aliases, to be online and not to
			// be the system disk. The bridge must either have no failover setup or not be in the
			// taken-over state.
			if (guisb != null &&
					m_xpd.hasDeviceAlias() &&
					m_xpd.isOnline() &&
					((guisb.xsb.hasFailoverSetup() == false) || (guisb.xsb.isInTakenoverState() == false)) &&
					(m_xpd.isSystemDisk() == false)) {
				fcIOPathPanel = new DeviceIOPathPanel(this, m_guipd);
				DevTabbedPane.add(XmlNodeStr.FCIOPath_tab_text, fcIOPathPanel);
			}
		}
	}

	// A "stripe" device gets a tab that lists the devices it is made of.
	if (m_xpd.getConnectionType() == "stripe") {
		StripeDevicesPanel stripeDevPanel = new StripeDevicesPanel();
		DevTabbedPane.add(XmlNodeStr.Devices_tab_text, stripeDevPanel);
	}

	// setup listeners
	OptWindow aOptWindow = new OptWindow();
    this.addWindowListener(aOptWindow);
    OptAction  lOptAction = new OptAction();
    btnCancel.addActionListener( lOptAction );
    btnOk.addActionListener( lOptAction );

    this.getRootPane().setDefaultButton( btnOk);

    // Sets the shared result to canceled before the dialog is shown.
    Global.lastOperation = Global.OP_CANCELED;

    setResizable( true );
	// Sizes the window to the preferred size of the tabs and the button row, which replaces the
	// earlier setSize.
	pack();
	pack();
  }



  /**
   * Returns without showing anything when there is no device. Because the dialog is modal,
   * super.show blocks until endDialog hides it.
   */
  public void show()
  {
  	if (m_xpd == null)
  		return;

	Util.centerWindow(m_owner, this);
	super.show();
  }


  /**
   * Reacts only to close events whose source is this dialog.
   */
  class OptWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();

      if( object == PhysicalDevPropertiesDialog.this )
      {
          PhysicalDevProperties_windowClosing( event );
      }

    }
  }

  /**
   * Any exception raised while closing is swallowed, so closing the window never fails visibly.
   */
  void  PhysicalDevProperties_windowClosing( WindowEvent event )
  {
  	try
  	{
  		exitDialog();
 	}
    catch( Exception e )
    {
  	}
  }


  /**
   * One listener serves both buttons and dispatches by event source.
   */
  class OptAction
    implements ActionListener
  {
  	public void actionPerformed( ActionEvent event )
    {
      Object object = event.getSource();
      if( object == btnCancel )
      {
      	btnCancel_actionPerformed( event );
      }
      else if( object == btnOk )
      {
      	btnOk_actionPerformed( event );
      }
    }
  }

  void btnCancel_actionPerformed( ActionEvent event )
  {
    exitDialog();
  }

  /**
   * The rename runs first; if changePhysicalDevName returns false, the dialog stays open and
   * pending I/O path changes are not applied. The I/O path update runs only when the panel exists
   * and reports a change, and the dialog closes after both steps.
   */
  void btnOk_actionPerformed(ActionEvent event)
  {
  	if (deviceNameChanged()) {
  		if (GuiUtil.changePhysicalDevName(m_guipd, m_txtDevName.getText().trim()) == false)
  			return;
  	}

  	if (fcIOPathPanel != null) {
  		if (fcIOPathPanel.isAnyIOPathChanged()) {
  			fcIOPathPanel.updateDeviceIOPath(true, true);
  		}
  	}

    exitDialog();
  }

  /**
   * Wraps endDialog so an exception during hide or dispose does not reach the button or window
   * handler.
   */
  void exitDialog()
  {
  	try
    {
      endDialog();
    }
    catch( Exception e )
    {
    }
  }

  /**
   * Hides and then disposes the dialog, which ends the blocking modal show.
   */
  void  endDialog()
  {
    setVisible( false );
    dispose();
  }

  /**
   * Compares the trimmed field text with the stored name, so an edit that only adds spaces, such
   * as " disk1 " for "disk1", counts as unchanged and triggers no rename.
   */
  boolean deviceNameChanged()
  {
	return !m_xpd.getName().equals(m_txtDevName.getText().trim());
  }

  /**
   * Lays out a two-column grid with captions in column 0 and values in column 1. Each value uses
   * gridwidth 0 (REMAINDER) and advances row, so the next caption starts a new line. Captions
   * after the first are indented by iconw so they line up with the name text that follows the
   * icon.
   */
  class GeneralPanel extends JPanel
  {
	protected  GeneralPanel()
	{
		this.setLayout(new GridBagLayout());
		this.setBorder(etchedBorderLowered);

		int row = 0;
		ImageIcon icon = Gallery.getImageIcon("tree_harddisk.gif");
		JLabel lblName = new JLabel(XmlNodeStr.lblName_text);
		this.add(lblName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(15, 20, 0, 0), 0, 0));
		lblName.setForeground(ConsoleFontTable.getFontColor());
		lblName.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblName.setIcon(icon);
		// Indent that aligns later captions with the name caption's text. For example, a 16-pixel
		// icon with a 4-pixel gap gives 20, so later captions start at 40 instead of 20; with no
		// icon it is 0.
		int iconw = icon == null ? 0 : icon.getIconWidth() + lblName.getIconTextGap();

		// The only editable value on this tab; the OK button reads it back through
		// deviceNameChanged.
		m_txtDevName.setText(m_xpd.getName());
		this.add(m_txtDevName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(12, 6, 0, 20), 100, 0));

		JLabel lblType = new JLabel(XmlNodeStr.lblType_text);
		this.add(lblType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 20 + iconw, 0, 0), 0, 0));
		lblType.setForeground(ConsoleFontTable.getFontColor());
		lblType.setFont(m_infoFont);

		JLabel lblTypeInfo = new JLabel(getDeviceTypeString());
		this.add(lblTypeInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 20), 0, 0));
		lblTypeInfo.setForeground(ConsoleFontTable.getFontColor());
		lblTypeInfo.setFont(m_infoFont);

		JLabel lblCategory = new JLabel(XmlNodeStr.lblCategory_text);
		this.add(lblCategory, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 20 + iconw, 0, 0), 0, 0));
		lblCategory.setForeground(ConsoleFontTable.getFontColor());
		lblCategory.setFont(m_infoFont);

		JLabel lblCategoryInfo = new JLabel(m_xpd.getCategoryExternalStr());
		this.add(lblCategoryInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 20), 0, 0));
		lblCategoryInfo.setForeground(ConsoleFontTable.getFontColor());
		lblCategoryInfo.setFont(m_infoFont);

		JLabel lblSize = new JLabel(XmlNodeStr.lblSize_text);
		this.add(lblSize, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 20 + iconw, 0, 0), 0, 0));
		lblSize.setForeground(ConsoleFontTable.getFontColor());
		lblSize.setFont(m_infoFont);

		// Uses the default locale's number format, so the sector count is shown with that locale's
		// grouping.
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		JLabel lblSizeInfo = new JLabel();
		// The size in MB and the formatted sector count are joined with a tab into one argument
		// string, and the tab is passed as the separator for formatMessage to use against the size
		// template.
		lblSizeInfo.setText(Util.formatMessage(XmlNodeStr.lblSizeInfo_text,
			("" +
				Util.toMB(m_xpd.getSize()) +
				"\t" +
				df.format(m_xpd.getSectors())
			),
			"\t"));
		this.add(lblSizeInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 20), 0, 0));
		lblSizeInfo.setForeground(ConsoleFontTable.getFontColor());
		lblSizeInfo.setFont(m_infoFont);

		// The inquiry data supplies the standard, vendor, product and revision rows below, so the
		// device must have one.
		XInquiryString inq = m_xpd.getInquiryString();

		JLabel lblStandard = new JLabel(XmlNodeStr.lblStandard_text);
		this.add(lblStandard, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 20 + iconw, 0, 0), 0, 0));
		lblStandard.setForeground(ConsoleFontTable.getFontColor());
		lblStandard.setFont(m_infoFont);

		// Prefixes the ANSI version, so version 3 is shown as "SCSI-3".
		JLabel lblStandardInfo = new JLabel("SCSI-" + inq.getANSIVersion());
		this.add(lblStandardInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 20), 0, 0));
		lblStandardInfo.setForeground(ConsoleFontTable.getFontColor());
		lblStandardInfo.setFont(m_infoFont);

		JLabel lblVendor = new JLabel(XmlNodeStr.lblVendorID_text);
		this.add(lblVendor, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 20 + iconw, 0, 0), 0, 0));
		lblVendor.setForeground(ConsoleFontTable.getFontColor());
		lblVendor.setFont(m_infoFont);

		JLabel lblVendorInfo = new JLabel(inq.getVendorID());
		this.add(lblVendorInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 20), 0, 0));
		lblVendorInfo.setForeground(ConsoleFontTable.getFontColor());
		lblVendorInfo.setFont(m_infoFont);

		JLabel lblProductID = new JLabel(XmlNodeStr.lblProductID_text);
		this.add(lblProductID, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 20 + iconw, 0, 0), 0, 0));
		lblProductID.setForeground(ConsoleFontTable.getFontColor());
		lblProductID.setFont(m_infoFont);

		JLabel lblProductIDInfo = new JLabel(inq.getProductID());
		this.add(lblProductIDInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 20), 0, 0));
		lblProductIDInfo.setForeground(ConsoleFontTable.getFontColor());
		lblProductIDInfo.setFont(m_infoFont);

		// The protocol row exists only for "ipsan" and "iscsi" devices; row advances only inside
		// this block, so the rows below move up for other types.
		if ((m_xpd.getConnectionType() == "ipsan") || (m_xpd.getConnectionType() == "iscsi")) {
			JLabel lblProtocol = new JLabel(XmlNodeStr.lblProtocol_text);
			this.add(lblProtocol, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 20 + iconw, 0, 0), 0, 0));
			lblProtocol.setForeground(ConsoleFontTable.getFontColor());
			lblProtocol.setFont(m_infoFont);

			JLabel lblProtocolInfo = new JLabel(getDeviceProtocolString());
			this.add(lblProtocolInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 6, 0, 20), 0, 0));
			lblProtocolInfo.setForeground(ConsoleFontTable.getFontColor());
			lblProtocolInfo.setFont(m_infoFont);
		}

		JLabel lblFirmwareRevision = new JLabel(XmlNodeStr.lblFirmwareRevision_text);
		this.add(lblFirmwareRevision, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 20 + iconw, 0, 0), 0, 0));
		lblFirmwareRevision.setForeground(ConsoleFontTable.getFontColor());
		lblFirmwareRevision.setFont(m_infoFont);

		JLabel lblFirmwareRevisionInfo = new JLabel(inq.getProductRevisionLevel());
		this.add(lblFirmwareRevisionInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 20), 0, 0));
		lblFirmwareRevisionInfo.setForeground(ConsoleFontTable.getFontColor());
		lblFirmwareRevisionInfo.setFont(m_infoFont);

		JLabel lblFsid = new JLabel(XmlNodeStr.lblFSID_text);
		this.add(lblFsid, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 20 + iconw, 0, 0), 0, 0));
		lblFsid.setForeground(ConsoleFontTable.getFontColor());
		lblFsid.setFont(m_infoFont);

		JLabel lblFsidInfo = new JLabel(m_xpd.getFsid());
		this.add(lblFsidInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 20), 0, 0));
		lblFsidInfo.setForeground(ConsoleFontTable.getFontColor());
		lblFsidInfo.setFont(m_infoFont);

		// A device seen at more than one SCSI address: the order of its aliases is set in their
		// own dialog.
		if (m_xpd.hasDeviceAlias()) {
			JLabel lblSCSIAliases = new JLabel(XmlNodeStr.lblSCSIAliases_text);
			this.add(lblSCSIAliases, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 20 + iconw, 0, 0), 0, 0));
			lblSCSIAliases.setForeground(ConsoleFontTable.getFontColor());
			lblSCSIAliases.setFont(m_infoFont);

			// btnSCSIAlias is a dialog field, and GeneralPanel is built once per dialog, so it
			// gets exactly one listener; pressing it hands the work to the device wrapper's alias
			// update.
			btnSCSIAlias.setText(XmlNodeStr.UpdateSCSIAliasDialog_title);
			btnSCSIAlias.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					m_guipd.udpateSCSIAlias();
				}
			});
			this.add(btnSCSIAlias, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 6, 0, 20), 0, 0));
		}

		// An empty filler with weights of 1.0 absorbs the spare space, so the real rows stay
		// packed at the top left when the dialog grows.
		JLabel lblDummy = new JLabel(" ");
		this.add(lblDummy, new GridBagConstraints(1, row++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 6, 0, 20), 0, 0));
	}

	/**
	 * Gives a fixed name for the "block", "ram" and "stripe" connection types, for example
	 * "stripe" becomes "RAID 0". Every other type falls back to XmlUtil's display string for the
	 * device's SCSI device type.
	 */
	protected String getDeviceTypeString()
	{
		String type = m_xpd.getConnectionType();
		if (type == "block")
			return "Block Disk";
		else if (type == "ram")
			return "RAM Disk";
		else if (type == "stripe")
			return "RAID 0";
		else
			return XmlUtil.getDeviceTypeDisplayString(m_xpd.getDeviceType());
		}

	/**
	 * Called only from the row that is built for "ipsan" and "iscsi" devices; any other type
	 * yields an empty string.
	 */
	protected String getDeviceProtocolString()
	{
		String type = m_xpd.getConnectionType();

		if (type == "ipsan")
			return "SAN/IP";
		else if (type == "iscsi")
			return "iSCSI";

		return "";
	}
  }

  	/**
  	 * Filled by FibreChannelInfoPanel.getInfo. A null array or a switch port of -1 (anything not
  	 * above 0) means the lookup did not reach that step and is shown as "N/A".
  	 */
  	byte m_wwpn[] = null;
  	byte m_port[] = null;
  	int	 m_switchPort = -1;

	/**
	 * Same caption and value grid as the general tab, read-only. getInfo runs its RPCs during
	 * construction, before the WWPN, port and switch port rows read the shared fields.
	 */
	class FibreChannelInfoPanel extends JPanel
  	{
		protected  FibreChannelInfoPanel()
		{
			this.setLayout(new GridBagLayout());
			this.setBorder(etchedBorderLowered);

			int row = 0;
			ImageIcon icon = Gallery.getImageIcon("tree_harddisk.gif");
			JLabel lblName = new JLabel(XmlNodeStr.lblName_text);
			this.add(lblName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(15, 20, 0, 0), 0, 0));
			lblName.setForeground(ConsoleFontTable.getFontColor());
			lblName.setFont(ConsoleFontTable.Dialog_Bold_12);
			lblName.setIcon(icon);
			int iconw = icon == null ? 0 : icon.getIconWidth() + lblName.getIconTextGap();

			JLabel lblNameInfo = new JLabel(m_xpd.getName());
			this.add(lblNameInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 6, 0, 20), 100, 0));

			getInfo();

			JLabel lblWWPN = new JLabel(XmlNodeStr.lblWWPN_text);
			this.add(lblWWPN, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 20 + iconw, 0, 0), 0, 0));
			lblWWPN.setForeground(ConsoleFontTable.getFontColor());
			lblWWPN.setFont(m_infoFont);

			JLabel lblWWPNInfo = new JLabel("");
			if (m_wwpn != null) {
				lblWWPNInfo.setText(Util.toHexDisplayString(Util.toHexString(m_wwpn)));
			} else {
				lblWWPNInfo.setText("N/A");
			}
			this.add(lblWWPNInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 6, 0, 20), 0, 0));
			lblWWPNInfo.setForeground(ConsoleFontTable.getFontColor());
			lblWWPNInfo.setFont(m_infoFont);

			JLabel lblPortID = new JLabel(XmlNodeStr.lblPortID_text);
			this.add(lblPortID, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 20 + iconw, 0, 0), 0, 0));
			lblPortID.setForeground(ConsoleFontTable.getFontColor());
			lblPortID.setFont(m_infoFont);

			JLabel lblPortIDInfo = new JLabel("");
			if (m_port != null) {
				lblPortIDInfo.setText(Util.toHexDisplayString(Util.toHexString(m_port)));
			} else {
				lblPortIDInfo.setText("N/A");
			}
			this.add(lblPortIDInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 6, 0, 20), 0, 0));
			lblPortIDInfo.setForeground(ConsoleFontTable.getFontColor());
			lblPortIDInfo.setFont(m_infoFont);

			JLabel lblSwitchPortID = new JLabel(XmlNodeStr.lblSwitchPort_text);
			this.add(lblSwitchPortID, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 20 + iconw, 0, 0), 0, 0));
			lblSwitchPortID.setForeground(ConsoleFontTable.getFontColor());
			lblSwitchPortID.setFont(m_infoFont);

			JLabel lblSwitchPortIDInfo = new JLabel("");
			// Only a positive switch port is shown; the initial -1, or a derived 0, appears as
			// "N/A".
			if (m_switchPort > 0) {
				lblSwitchPortIDInfo.setText("" + m_switchPort);
			} else {
				lblSwitchPortIDInfo.setText("N/A");
			}
			this.add(lblSwitchPortIDInfo, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 6, 0, 20), 0, 0));
			lblSwitchPortIDInfo.setForeground(ConsoleFontTable.getFontColor());
			lblSwitchPortIDInfo.setFont(m_infoFont);

			// The inquiry page panel spans the full row inside a titled scroll pane, and its
			// weights of 1.0 let it take all remaining space in the tab.
			SCSIInquiryPagePanel pnlInquiryPage = new SCSIInquiryPagePanel(m_guipd);
			FSJScrollPane scrollPane = new FSJScrollPane(pnlInquiryPage);
			TitledBorder titleInquiryPage = new TitledBorder(etchedBorderLowered, XmlNodeStr.InquiryPage_text);
			titleInquiryPage.setTitleFont(m_tagFont);
			titleInquiryPage.setTitleColor(ConsoleFontTable.getFontColor());
			scrollPane.setBorder(titleInquiryPage);

			this.add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(8, 20, 15, 20), 0, 0));
		}

		/**
		 * Works in three chained steps, and each returns early on failure, leaving later fields at
		 * their defaults. First it finds the device's port WWPN in the bridge's port mappings by
		 * matching the SCSI target ID. Next it needs the device's adapter to have a WWPN. Last it
		 * queries SNS information through that adapter and picks the entry whose WWPN matches,
		 * which gives the port ID and, with switch-type data, the switch port.
		 */
		private void getInfo()
		{
			int targetID = m_xpd.getSCSI();

			GetAllPortMappingsRes mapRes = GuiUtil.getFCAllPortMappingRPC(m_guipd);
			// A null response or a non-zero msgCode is treated as failure, and all three values
			// stay "N/A".
			if ((mapRes == null) || (mapRes.msgCode != 0))
				return;

			for (int i = 0; i < mapRes.hba.length; ++i) {
				for (int j = 0; j < mapRes.hba[i].port.length; ++j) {
					// The loops do not stop at a match, so if several ports carry this target ID,
					// the last one found supplies the WWPN.
					if (mapRes.hba[i].port[j].targetID == targetID) {
						m_wwpn = mapRes.hba[i].port[j].WWPN;
					}
				}
			}

			if (m_wwpn == null)
				return;

			XSANBridge xsb = m_xpd.getSANBridge();
			XPhysicalAdapter xpa = xsb.getPhysicalAdapter(m_xpd.getAdapter());

			// The SNS query is addressed by the adapter's WWPN, so without a non-empty one the
			// port and switch port cannot be found.
			if ((xpa == null) || (xpa.getWWPN() == null) || (xpa.getWWPN().length() == 0))
				return;

			// Bridges that report a switch type answer with GetSNSInfo2, which also lets the
			// switch port be derived; others return only the port ID, and m_switchPort stays -1.
			if (xsb.hasSwitchTypeInSNSInfo()) {
				GetSNSInfo2Res snsRes = GuiUtil.getSNSInfo2RPC(m_guipd, xpa.getWWPN());
				if ((snsRes == null) || (snsRes.msgCode != 0))
					return;

				// WWPNs are compared as formatted hex strings, so two arrays with the same bytes
				// match even though they are different objects.
				String wwpnText = Util.toHexDisplayString(Util.toHexString(m_wwpn));
				for (int i = 0; i < snsRes.snsInfo.length; ++i) {
					String snsWwpnText = Util.toHexDisplayString(Util.toHexString(snsRes.snsInfo[i].wwpn));
					if (wwpnText.equals(snsWwpnText)) {
						m_port = snsRes.snsInfo[i].port;

						GuiPhysicalAdapter guipa = (GuiPhysicalAdapter) xpa.getUserObject();
						// The switch port number depends on both the reported switch type and the
						// matching SNS entry; as with the WWPN, a later match overwrites an
						// earlier one.
						m_switchPort = GuiPhysicalAdapter.getSwitchPortBySNSInfo(snsRes.switchType, snsRes.snsInfo[i]);
					}
				}
			} else {
				GetSNSInfoRes snsRes = GuiUtil.getSNSInfoRPC(m_guipd, xpa.getWWPN());
				if ((snsRes == null) || (snsRes.msgCode != 0))
					return;

				String wwpnText = Util.toHexDisplayString(Util.toHexString(m_wwpn));
				for (int i = 0; i < snsRes.snsInfo.length; ++i) {
					String snsWwpnText = Util.toHexDisplayString(Util.toHexString(snsRes.snsInfo[i].wwpn));
					if (wwpnText.equals(snsWwpnText)) {
						m_port = snsRes.snsInfo[i].port;
					}
				}
			}
		}

  	}

 	/**
 	 * Lists the devices that make up a striped device in a three-column table of name, SCSI
 	 * address and size in MB.
 	 */
 	class StripeDevicesPanel extends JPanel
  	{
		protected StripeDevicesPanel()
		{
			this.setLayout(new GridBagLayout());

			// component label
			JLabel lblSubTitle = new JLabel(XmlNodeStr.PhysicalDevPropertiesDialog_Components_text);
			this.add(lblSubTitle, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
            	GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            	new Insets(8, 20, 8, 0), 0, 0));

			// component table
			DataTableColumns columnsPDevices = new DataTableColumns();
			// The column classes must match the cell values that getPDComponents adds: String,
			// String and Long, in this order.
			columnsPDevices.addColumn(XmlNodeStr.PhysicalDevPropertiesDialog_Name_text, String.class, 0, 120, 120);
			columnsPDevices.addColumn(XmlNodeStr.PhysicalDevPropertiesDialog_SCSI_text, String.class, 0, 50, 50);
			columnsPDevices.addColumn(XmlNodeStr.PhysicalDevPropertiesDialog_Size_text, Long.class, 0, 40, 40);

			DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1,
            	columnsPDevices, 0);
			DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
			tablePhysicalDevices.setBorder(bevelBorderLowered);
        	JScrollPane spanePhysicalDevices = new JScrollPane(tablePhysicalDevices);
        	this.add(spanePhysicalDevices, new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0,
            	GridBagConstraints.WEST, GridBagConstraints.BOTH,
            	new Insets(4, 20, 8, 20), 0, 0));

			// setup column renderer
			tablePhysicalDevices.setColumnRenderer(
						tablePhysicalDevices.getColumnIndex(
							XmlNodeStr.PhysicalDevPropertiesDialog_Name_text),
							tablePhysicalDevices.getDefaultDataTableRenderer("tree_physical_device_18.gif"));

			// Rows are built completely before initDataTable; each row is a Vector in column
			// order.
			Vector tableRows = getPDComponents();
        	tablePhysicalDevices.initDataTable(tableRows);
		}

		/**
		 * Asks the bridge's physical resources for the stripe's components and makes one row per
		 * component, in the order returned; an empty list gives an empty table.
		 */
		protected Vector getPDComponents()
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guipd);
			XPhysicalResources xpr = guisb.xsb.getPhysicalResources();

			Vector pdList = xpr.getStripeDeviceComponents(m_guipd.xpd);
			Vector infoList = new Vector();
			for (int i = 0; i < pdList.size(); ++i) {
				XPhysicalDev xpd = (XPhysicalDev) pdList.elementAt(i);

				Vector pdRow = new Vector();
				pdRow.add(xpd.getName());
				pdRow.add(getSCSIStr(xpd));
				// The size is converted to MB and boxed as a Long to match the third column's
				// class.
				pdRow.add(new Long(Util.toMB(xpd.getSize())));

				infoList.add(pdRow);
			}

			return infoList;
		}

		/**
		 * Builds adapter:channel:target:LUN; for example, adapter 1, channel 0, target 5 and LUN 0
		 * give "1:0:5:0".
		 */
		String getSCSIStr(XPhysicalDev xpd)
		{
			XSCSIAddress xa = xpd.getSCSIAddress();
			return xpd.getAdapter() + ":" + xa.getChannel() + ":" + xpd.getSCSI() + ":" + xpd.getLUN();
		}
  	}
}
