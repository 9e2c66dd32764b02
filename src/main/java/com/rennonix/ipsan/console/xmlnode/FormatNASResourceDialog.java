/*
 * A modal Swing dialog that lets the user pick a file system type, block size and mount options
 * for a NAS virtual device, then writes a new file system object back onto that device. The
 * constructor builds the layout, preselects the device's current type, block size and mount flags,
 * and wires the combo, Format and Cancel listeners. The Format path asks for confirmation, builds
 * a new file system through getNewNASFileSystemType and joins default mount options with the
 * chosen ones. changeMountOptionPanel swaps the type-specific option panels that
 * createMountPanelForFSs builds, so those panels must exist before it runs. Callers read
 * isFormatCanceled after the dialog is hidden.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XEXT2FileSystem;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XJFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem;
import com.rennonix.ipsan.xmlconfig.XVXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class FormatNASResourceDialog extends FSJDialog {
	private int m_width = 340;
	private int m_height = 420;
	JButton theOKButton;
	private boolean m_isCanceled = true;
	private XVirtualDev m_xvd;
	/**
	 * The device's current file system at construction. It may be null, and then the dialog falls
	 * back to EXT2 defaults and leaves the option widgets at their initial state.
	 */
	private XFileSystem m_xfs;
	JComboBox m_blockSizeCB = new JComboBox();
	JComboBox m_fileSystemsCB;
	JCheckBox m_ioSyncCB;
	JPanel m_mountOptionPerFSP;
	JPanel m_ext3Panel;
	JPanel m_reiserfsPanel;
	JPanel m_ufsPanel;
	private JRadioButton journalRB, orderedRB, writebackRB;
	private JCheckBox m_noTailCB;
	private JCheckBox m_loggingCB;

	/**
	 * Names offered in the type combo. When the configuration reports no supported types, this
	 * becomes a single "EXT2" entry so the combo is never empty.
	 */
	String[] fileSystems = null;

	public FormatNASResourceDialog(XVirtualDev xvd, NNASConfig nnc) {
		super(Global.frame, XmlNodeStr.FormatNASDialog_title, true);
		m_xvd = xvd;
		m_xfs = xvd.getFileSystem();
		getContentPane().setLayout(new BorderLayout());
		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 20, 10, 20);
			}
		};
		getContentPane().add(basePanel, BorderLayout.CENTER);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		basePanel.setOpaque(false);
		GridBagLayout gbl = new GridBagLayout();
		basePanel.setLayout(gbl);
		int row = 0;

		JLabel labDeviceSize = new JLabel(XmlNodeStr.FormatNASDialog_deviceSize);
		GBUtil.addControl(basePanel, gbl, labDeviceSize, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0));
		XGeometry xgeo = m_xvd.getGeometry();
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		// The device size is converted to MB and formatted with the default locale's number
		// grouping before the unit text is appended.
		JLabel sizeValueL = new JLabel(df.format(Util.toMB(xgeo.getSize())) + XmlNodeStr.FormatNASDialog_deviceUnit);
		sizeValueL.setFont(ConsoleFontTable.Dialog_Bold_12);
		GBUtil.addControl(basePanel, gbl, sizeValueL, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

		JLabel fileSystemL = new JLabel(XmlNodeStr.FormatNASDialog_fileSystem);
		GBUtil.addControl(basePanel, gbl, fileSystemL, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0));
		m_fileSystemsCB = new JComboBox();
		NFileSystemList nfsl = nnc.getFileSystemList();
		fileSystems = nfsl.getSupportedFSTypeFullName();
		if (fileSystems.length <= 0) {
			fileSystems = new String[1];
			fileSystems[0] = new String("EXT2");
		}
		m_fileSystemsCB.setModel(new DefaultComboBoxModel(fileSystems));
		GBUtil.addControl(basePanel, gbl, m_fileSystemsCB, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 15, 0));

		// select filesystem
		String fsName = getOriginalFSName();
		// Case-insensitive match against the supported names. If the current type is not offered,
		// the combo keeps its first entry. The listener is only attached below, so this selection
		// does not fire it, and the block sizes are filled by hand after it.
		for (int i = 0; i < fileSystems.length; i++) {
			if (fsName.equalsIgnoreCase(fileSystems[i])) {
				m_fileSystemsCB.setSelectedIndex(i);
				break;
			}
		}
		
		// On each type change, the block size list is rebuilt for the new type and the matching
		// option panel is shown. Any earlier block size choice is lost.
		m_fileSystemsCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String selectedFS = (String) m_fileSystemsCB.getSelectedItem();
				getFSIndexByName(selectedFS);
				
				int[] blockSizes = XmlUtil.getSupportedFSBlockSize(selectedFS);
				Integer bsInt[] = null;
				int defaultSelectedIndex = 0;
				bsInt = new Integer[blockSizes.length];
				for (int i = 0; i < blockSizes.length; i++) {
					bsInt[i] = new Integer(blockSizes[i]);
					// Block sizes are in KB here. The last entry equal to 4 becomes the default,
					// or index 0 if there is none. For example, a list of 1, 2, 4 selects index 2.
					if (blockSizes[i] == 4) {
						defaultSelectedIndex = i;
					}
				}
				
				m_blockSizeCB.setModel(new DefaultComboBoxModel(bsInt));
				
				m_blockSizeCB.setSelectedIndex(defaultSelectedIndex);
				
				changeMountOptionPanel();
			}
		});
		
		JLabel blockSizeL = new JLabel(XmlNodeStr.FormatNASDialog_blockSize);
		GBUtil.addControl(basePanel, gbl, blockSizeL, 0, row++, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 3, 0));
		String firstFS = (String) m_fileSystemsCB.getSelectedItem();
		getFSIndexByName(firstFS);
		
		int[] blockSizes = XmlUtil.getSupportedFSBlockSize(firstFS);
		Integer bsInt[] = null;
		int defaultSelectedIndex = 0;
		bsInt = new Integer[blockSizes.length];
		for (int i = 0; i < blockSizes.length; i++) {
			bsInt[i] = new Integer(blockSizes[i]);
			// The stored block size is in bytes, so it is divided by 1024 to compare with the KB
			// list. For example, 4096 bytes gives 4, which selects the entry 4. With no current
			// file system or no match, index 0 stays selected.
			if( m_xfs!=null && blockSizes[i] == (m_xfs.getBlockSize()/1024) ) {
				defaultSelectedIndex = i;
			}
		}
		
		m_blockSizeCB.setModel(new DefaultComboBoxModel(bsInt));
		m_blockSizeCB.setSelectedIndex(defaultSelectedIndex);
		GBUtil.addControl(basePanel, gbl, m_blockSizeCB, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

		GridBagLayout gblP = new GridBagLayout();
		JPanel mountOptionP = new JPanel(gblP) {
			public Insets getInsets() {
				return new Insets(10, 10, 10, 10);
			}
		};
		mountOptionP.setBorder(BorderFactory.createTitledBorder(XmlNodeStr.FormatNASDialog_mountOption));
		GBUtil.addControl(basePanel, gbl, mountOptionP, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

		int rowP = 0;
		// default mountP
			m_ioSyncCB = new JCheckBox(XmlNodeStr.FormatNASDialog_moFileSync);
			m_ioSyncCB.setToolTipText(XmlNodeStr.FormatNASDialog_moFileSyncTip);
			GBUtil.addControl(mountOptionP, gblP, m_ioSyncCB, 0, rowP++, GridBagConstraints.REMAINDER, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(8, 10, 0, 0));
			

		// Holds at most one type-specific panel at a time. changeMountOptionPanel fills it; the
		// sync checkbox above is shared by every type.
		m_mountOptionPerFSP = new JPanel(new BorderLayout()) {
			public Insets getInsets() {
				return new Insets(0, 0, 0, 0);
			}
		};
		GBUtil.addControl(mountOptionP, gblP, m_mountOptionPerFSP, 0, rowP++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0));

		// file-system specific mount option panels
		createMountPanelForFSs();
		changeMountOptionPanel();

		// set xfs attributes
		if (m_xfs != null) {
			String mountOptions = m_xfs.getMountOptions();
			if( m_xfs instanceof XUFSSUNFileSystem ) {
				// "noforcedirectio" contains "forcedirectio", so both tests are needed.
				// "rw,forcedirectio" checks the box, while "rw,noforcedirectio" leaves it
				// unchecked.
				m_ioSyncCB.setSelected(mountOptions.indexOf("noforcedirectio")==-1 && mountOptions.indexOf("forcedirectio")!=-1);
			}
			else {
				// "async" contains "sync" in the same way. "rw,sync" checks the box and "rw,async"
				// does not.
				m_ioSyncCB.setSelected(mountOptions.indexOf("async")==-1 && mountOptions.indexOf("sync")!=-1);
			}
			
			// Substring tests, so "data=journal" selects journalRB. When none of the three words
			// appears, ordered keeps the default it was given at creation.
			journalRB.setSelected(mountOptions.indexOf( "journal" )>-1);
			orderedRB.setSelected(mountOptions.indexOf( "ordered" )>-1);
			writebackRB.setSelected(mountOptions.indexOf( "writeback" )>-1);
		}
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		theOKButton = new JButton(XmlNodeStr.FormatNASDialog_buttonFormat);
		theOKButton.setMnemonic(XmlNodeStr.FormatNASResourceDialog_Mnemonic_theOKButton.charAt(0));
		JButton theCancelButton = new JButton(XmlNodeStr.FormatNASDialog_buttonCancel);
		theCancelButton.setMnemonic(XmlNodeStr.FormatNASResourceDialog_Mnemonic_theCancelButton.charAt(0));

		// Pressing Enter triggers Format, which still passes through the confirmation dialog
		// first.
		getRootPane().setDefaultButton(theOKButton);

		buttonPanel.add(theOKButton);
		buttonPanel.add(theCancelButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		theOKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String msg = XmlNodeStr.FormatNASDialog_warningText;
				ConfirmDialog dialog = new ConfirmDialog(FormatNASResourceDialog.this, msg);
				dialog.show();
				// Declining the warning leaves the dialog open and the device unchanged.
				if (!dialog.isOKClicked()) {
					return;
				}

				XFileSystem newxfs = getNewNASFileSystemType((String) m_fileSystemsCB.getSelectedItem());
				Integer bsValueInt = (Integer)m_blockSizeCB.getSelectedItem();
				// The combo holds KB, and the file system stores bytes. Choosing 4 stores 4096.
				newxfs.setBlockSize( bsValueInt.intValue()*1024 );
				
				/*
				 * make mount options: defaults of the new file system plus the selected options
				 */
				String oldMount = newxfs.getMountOptions();
				// The new object's default mount options come first, and each chosen flag is
				// appended after a comma. With defaults "rw", an EXT3 type, sync unchecked and
				// ordered selected, the result is "rw,async,data=ordered".
				StringBuffer strbfr = new StringBuffer( oldMount );
				
				strbfr.append(',');
				if( m_ioSyncCB.isSelected() ) {
					if( newxfs instanceof XUFSSUNFileSystem ) {
						strbfr.append("forcedirectio");
					}
					else {
						strbfr.append("sync");
					}
				}
				else {
					if( newxfs instanceof XUFSSUNFileSystem ) {
						strbfr.append("noforcedirectio");
					}
					else {
						strbfr.append("async");
					}
				}
				
				// Only EXT3 gets a data= mode. If no radio button is selected, a trailing comma is
				// left with nothing after it.
				if( newxfs instanceof XEXT3FileSystem ) {
					strbfr.append(',');
					
					if( journalRB.isSelected() ) {
						strbfr.append("data=journal");
					}
					else if( orderedRB.isSelected() ) {
						strbfr.append("data=ordered");
					}
					else if( writebackRB.isSelected() ) {
						strbfr.append("data=writeback");
					}
				}
				else if( newxfs instanceof XReiserFileSystem ) {
					if( m_noTailCB.isSelected() ){
						strbfr.append(',');
						strbfr.append("notail");
					}
				}
				else if( newxfs instanceof XUFSSUNFileSystem ) {
					strbfr.append(',');
					if( m_loggingCB.isSelected() ) {
						strbfr.append("logging");
					}
					else {
						strbfr.append("nologging");
					}
				}
				newxfs.setMountOptions(strbfr.toString());
				
				// The device is only changed here. Cancel and closing the window both leave it
				// untouched.
				m_xvd.setFileSystem(newxfs);

				// The flag is cleared before the dialog is hidden, so the caller reads false after
				// a confirmed format.
				m_isCanceled = false;
				setVisible(false);
			}
		});

		theCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_isCanceled = true;
				setVisible(false);
			}
		});

		this.setResizable(true);
		// pack sizes the dialog from its contents, and only then can centerWindow place it against
		// the main frame.
		this.pack();
		Util.centerWindow(Global.frame, this);
		
	}
	
	/**
	 * Builds the ReiserFS, EXT3 and UFS panels once. They are kept in fields and swapped in and
	 * out rather than rebuilt. The three EXT3 radio buttons share one ButtonGroup, so at most one
	 * mode is selected.
	 */
	private void createMountPanelForFSs() {
		GridBagLayout gblOptReiserP = new GridBagLayout();
		m_reiserfsPanel = new JPanel( gblOptReiserP );
		m_noTailCB = new JCheckBox( XmlNodeStr.MountOption_reiser_Notail );
		int rowR = 0;
		GBUtil.addControl(m_reiserfsPanel, gblOptReiserP, m_noTailCB, 0, rowR++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 3, 0));
		
		GridBagLayout gblOptP = new GridBagLayout();
		m_ext3Panel = new JPanel( gblOptP );
		m_ext3Panel.setBorder( BorderFactory.createTitledBorder( XmlNodeStr.MountOption_ext3_JournalMode ) );
		ButtonGroup jModeBG = new ButtonGroup();
		journalRB = new JRadioButton( XmlNodeStr.MountOption_ext3_Journal );
		orderedRB = new JRadioButton( XmlNodeStr.MountOption_ext3_Ordered, true );
		writebackRB = new JRadioButton( XmlNodeStr.MountOption_ext3_Writeback );
		jModeBG.add( journalRB );jModeBG.add( orderedRB );jModeBG.add( writebackRB );
		int rowJ = 0;
		GBUtil.addControl(m_ext3Panel, gblOptP, journalRB, 0, rowJ , 1, 1, 0, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 3));
		GBUtil.addControl(m_ext3Panel, gblOptP, orderedRB, 1, rowJ , 1, 1, 0, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 3, 0, 3));
		// Only the last radio button gets horizontal weight, so the extra width collects to its
		// right and the buttons stay packed on the left.
		GBUtil.addControl(m_ext3Panel, gblOptP, writebackRB, 2, rowJ , 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 3, 0, 3));
		
		GridBagLayout gblOptUfsP = new GridBagLayout();
		m_ufsPanel = new JPanel( gblOptUfsP );
		m_loggingCB = new JCheckBox( XmlNodeStr.MountOption_ufs_Logging, false );
		int rowU = 0;
		GBUtil.addControl(m_ufsPanel, gblOptUfsP, m_loggingCB, 0, rowU++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 3, 0));
	}
	
	/**
	 * Picks the panel from the selected name through the XmlUtil type tests. Each branch removes
	 * everything before adding, so the holder never has more than one child. validate relays out
	 * the holder so the swap shows at once.
	 */
	private void changeMountOptionPanel() {
		// remove all components and add the specified panel
		String selectedFS = (String) m_fileSystemsCB.getSelectedItem();
		if( XmlUtil.isExt3FS(selectedFS) ) {
			m_mountOptionPerFSP.removeAll();
			m_mountOptionPerFSP.add( m_ext3Panel, BorderLayout.CENTER );
			m_mountOptionPerFSP.validate();
		}
		else if( XmlUtil.isReiserFS(selectedFS) ) {
			m_mountOptionPerFSP.removeAll();
			m_mountOptionPerFSP.add( m_reiserfsPanel, BorderLayout.CENTER );
			m_mountOptionPerFSP.validate();
		}
		else if( XmlUtil.isUFS(selectedFS) ) {
			m_mountOptionPerFSP.removeAll();
			m_mountOptionPerFSP.add( m_ufsPanel, BorderLayout.CENTER );
			m_mountOptionPerFSP.validate();
		}
		else {
			// other file systems
			int count = m_mountOptionPerFSP.getComponentCount();
			if (count!=0) {
				Component removedPanel = m_mountOptionPerFSP.getComponent(0);
				
				m_mountOptionPerFSP.remove( removedPanel );
				m_mountOptionPerFSP.validate();
			}
		}
	}
	
	/**
	 * Starts true, so closing the window counts as cancel; Cancel sets it true and Format false.
	 */
	public boolean isFormatCanceled() {
		return m_isCanceled;
	}
	
	/**
	 * Maps the current file system's class to a display name for preselecting the combo. A null or
	 * unrecognised file system gives "EXT2".
	 */
	private String getOriginalFSName() {
		if (m_xfs != null) {
			if (m_xfs instanceof XEXT2FileSystem)
				return "EXT2";
			else if (m_xfs instanceof XReiserFileSystem)
				return "ReiserFS";
			else if (m_xfs instanceof XJFSFileSystem)
				return "JFS";
			else if (m_xfs instanceof XXFSFileSystem)
				return "XFS";
			else if (m_xfs instanceof XEXT3FileSystem)
				return "EXT3";
			else if (m_xfs instanceof XUFSSUNFileSystem)
				return "UFS";
			else if (m_xfs instanceof XVXFSFileSystem)
				return "VXFS";
			else
				return "EXT2";
		} else
			return "EXT2";
	}

	/**
	 * Turns a type name into an offset by subtracting 100 from the constant that NFileSystemList
	 * returns for that name.
	 */
	private int getFSIndexByName(String fsName) {
		int fsType = NFileSystemList.getFSConstByFSName(fsName);
		return fsType - 100;
	}
	
	/**
	 * Creates a fresh object for the first XmlUtil type test the name passes, in the order EXT2,
	 * Reiser, JFS, XFS, EXT3, UFS, VXFS. It then seeds the object with that type's default mount
	 * options, which the Format listener extends.
	 */
	private XFileSystem getNewNASFileSystemType(String fsName) {
		XFileSystem xfs = null;
		if( XmlUtil.isExt2FS(fsName) ) {
			xfs = new XEXT2FileSystem();
		}
		else if( XmlUtil.isReiserFS(fsName) ) {
			xfs = new XReiserFileSystem();
		}
		else if( XmlUtil.isJFS(fsName) ) {
			xfs = new XJFSFileSystem();
		}
		else if( XmlUtil.isXFS(fsName) ) {
			xfs = new XXFSFileSystem();
		}
		else if( XmlUtil.isExt3FS(fsName) ) {
			xfs = new XEXT3FileSystem();
		}
		else if( XmlUtil.isUFS(fsName) ) {
			xfs = new XUFSSUNFileSystem();
		}
		else if( XmlUtil.isVXFS(fsName) ) {
			xfs = new XVXFSFileSystem();
		}
		// default mount options
		int fsType = NFileSystemList.getFSConstByFSName(fsName);
		xfs.setMountOptions(NFileSystemList.getDefaultMountOption(fsType));
		return xfs;
	}
}
