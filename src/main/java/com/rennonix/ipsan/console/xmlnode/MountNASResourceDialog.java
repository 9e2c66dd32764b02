/*
 * Presents a modal dialog for editing the mount options of a virtual device's file system, and
 * writes the chosen options back when the user confirms. The constructor reads the current options
 * and pre-sets a sync checkbox. Through mountOptForFSLayout it also adds controls for the
 * particular file-system subclass, then wires the buttons. The OK handler rebuilds the option
 * string from a per-type default plus the controls; when that differs from the stored string, it
 * also pushes it to the replica's file system on a logged-in target server. Callers read the
 * outcome afterwards through isMountCanceled, isOptionChanged, isMountSet, getTargetBridge and
 * makeShareVisible.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.XEXT2FileSystem;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XJFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem;
import com.rennonix.ipsan.xmlconfig.XVXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XXFSFileSystem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MountNASResourceDialog extends FSJDialog {
	
	private int m_width = 280;
	private int m_height = 360;
	JButton					theOKButton;
	
	/**
	 * Starts true, so closing the window without pressing a button reads as a cancel; only the OK
	 * handler clears it.
	 */
	private boolean m_isCanceled = true;
	
	private XVirtualDev m_xvd;
	private XFileSystem m_xfs;
	private String m_originalOptions;
	private String m_newOptions;
	
	private XSANBridge m_targetBridge = null;
	/**
	 * Becomes false only when the device has a replica and no logged-in server for it is found;
	 * the source options are then left as they were.
	 */
	private boolean m_targetSuccess = true;;
	
	/**
	 * Set whenever the rebuilt string differs from the stored options, even when the update was
	 * skipped because the replica server was not found.
	 */
	private boolean m_isOptionChanged = false;
	
    private JRadioButton journalRB;
    private JRadioButton orderedRB;
    private JRadioButton writebackRB;
    
    JCheckBox m_noTailCB;
    
    JCheckBox m_loggingCB;
    
    JCheckBox m_ioSyncCB;
    
    JCheckBox m_shareVisibleCB;
    
    /**
     * Stays true when the share checkbox is not shown, so makeShareVisible then reports true.
     */
    private boolean m_makeCIFSVisible = true;
	
	public MountNASResourceDialog(XVirtualDev xvd, boolean withInvisibleShares) {
		super(Global.frame, XmlNodeStr.MountNASDialog_title, true);
		
		m_xvd =  xvd;
		
		m_xfs =  xvd.getFileSystem();
		if (m_xfs != null) {
			m_originalOptions = m_xfs.getMountOptions();
		} else {
			// An empty string keeps the indexOf checks below working when the device has no file
			// system, and they then all find nothing.
			m_originalOptions = ""; 
		}
		
		getContentPane().setLayout(new BorderLayout());
		
		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10,20,10,20);
			}
		};
		getContentPane().add(basePanel,BorderLayout.CENTER);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		basePanel.setOpaque(false);
        
		GridBagLayout gbl = new GridBagLayout();
        basePanel.setLayout(gbl);
        int row = 0;
        
        JLabel titleL = new JLabel(XmlNodeStr.FormatNASDialog_mountOption);
		GBUtil.addControl(basePanel, gbl, titleL, 0, row++, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST
				, GridBagConstraints.NONE, new Insets(0,0,0,0));

		if (withInvisibleShares) {
			m_shareVisibleCB = new JCheckBox(XmlNodeStr.FormatNASDialog_makeCifsShareVisible, true);
			GBUtil.addControl(basePanel, gbl, m_shareVisibleCB, 0, row++, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST
					, GridBagConstraints.NONE, new Insets(8,10,0,0));
			m_shareVisibleCB.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						m_makeCIFSVisible = m_shareVisibleCB.isSelected();
					}
			});
		}
        
		m_ioSyncCB = new JCheckBox(XmlNodeStr.FormatNASDialog_moFileSync);
		m_ioSyncCB.setToolTipText(XmlNodeStr.FormatNASDialog_moFileSyncTip);
		GBUtil.addControl(basePanel, gbl, m_ioSyncCB, 0, row++, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST
				, GridBagConstraints.NONE, new Insets(8,10,0,0));
		// Both words are tested because "noforcedirectio" contains "forcedirectio" and "async"
		// contains "sync", so a single search would tick the box for the negative option; e.g.
		// "rw,async" leaves it unchecked while "rw,sync" ticks it.
		if (m_xfs instanceof XUFSSUNFileSystem) {
			m_ioSyncCB.setSelected(m_originalOptions.indexOf("noforcedirectio") == -1 &&
							m_originalOptions.indexOf("forcedirectio")!=-1);
		} else {
			m_ioSyncCB.setSelected(m_originalOptions.indexOf("async") == -1 &&
							m_originalOptions.indexOf("sync")!=-1);
		}
		
        // The option panel takes the next grid row, and the radio buttons and checkboxes it
        // creates are the ones the OK handler reads later.
        mountOptForFSLayout(basePanel,gbl, row);
        
        
        //Action Button
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,10,5));
		theOKButton = new JButton(XmlNodeStr.MountNASDialog_buttonMount);
        theOKButton.setMnemonic(XmlNodeStr.MountNASResourceDialog_Mnemonic_theOKButton
                    	.charAt(0));
		JButton theCancelButton = new JButton(XmlNodeStr.FormatNASDialog_buttonCancel);
        theCancelButton
				.setMnemonic(XmlNodeStr.MountNASResourceDialog_Mnemonic_theCancelButton
									.charAt(0));
        
        buttonPanel.add(theOKButton);
		buttonPanel.add(theCancelButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,3,5,3));
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		
		theOKButton.addActionListener(
    		new ActionListener() {
    		public void actionPerformed(ActionEvent ae) {
    			// Mapping the concrete file-system class to a name yields the type constant whose
    			// default options start the string.
    			String fsName = getOriginalFSName();
    			int fsType = NFileSystemList.getFSConstByFSName(fsName);
    			
    			// Example: an ext3 device with sync ticked and ordered chosen gives
    			// "<default>,sync,data=ordered"; a device with no file system falls back to EXT2
    			// and gets only the sync or async word.
    			StringBuffer strbfr=new StringBuffer(NFileSystemList.getDefaultMountOption(fsType));
    			strbfr.append(',');
    			
    			
    			if (m_xfs instanceof XUFSSUNFileSystem) {
    				if (m_ioSyncCB.isSelected())
    					strbfr.append("forcedirectio");
    				else strbfr.append("noforcedirectio");
    			} else {
    				if (m_ioSyncCB.isSelected())
    					strbfr.append("sync");
    				else strbfr.append("async");
    			}
    			
    			if (m_xfs instanceof XEXT3FileSystem) {
    				strbfr.append(',');
    				
	    			if (journalRB.isSelected()) {
	    				strbfr.append("data=journal");
	    			} else if (orderedRB.isSelected()) {
	    				strbfr.append("data=ordered");
	    			} else if (writebackRB.isSelected()) {
	    				strbfr.append("data=writeback");
	    			}
    			} else if (m_xfs instanceof XReiserFileSystem) {
    				// notail is appended only when ticked; otherwise nothing follows the sync word
    				// for Reiser.
    				if (m_noTailCB != null && m_noTailCB.isSelected()) {
	    				strbfr.append(',');
	    				strbfr.append("notail");
    				}
    			} else if (m_xfs instanceof XUFSSUNFileSystem) {
        			strbfr.append(',');            			
        			
        			// logging is written when the box is ticked or absent, nologging only when it
        			// exists and is cleared.
        			if (m_loggingCB != null && !m_loggingCB.isSelected())
        				strbfr.append("nologging");
        			else strbfr.append("logging");
    			}
    			
    			m_newOptions = strbfr.toString();
    			// Nothing is written when the options are unchanged, so pressing OK without edits
    			// leaves m_isOptionChanged false.
    			if(m_xfs != null && !m_newOptions.equals(m_xfs.getMountOptions())) {
    				// only set for the data of a replica pair
    				if (m_xvd.hasReplica()) {
    					XRemoteDataSet xrds = m_xvd.getRemoteDataSet();
    					// The replica's server is looked up among the servers this console is
    					// logged into; a null result marks the target as failed instead of
    					// stopping the handler.
    					m_targetBridge = IPStorServerList.getLoggedInServer(
    							m_xvd.getSANBridge(), xrds.getServerName(), xrds.getServerAlias());
						if (m_targetBridge == null) {
							m_targetSuccess = false;
						} else {
							XVirtualDev targetVD = m_targetBridge.getVirtualDev(xrds.getVirtualDeviceID());
							XFileSystem targetFS = targetVD.getFileSystem();
							// When the replica has no file system yet, an ext3 or ext2 object is
							// made with the source's block size to carry the new options, and
							// attached to the replica.
							if (targetFS == null) {
								if (m_xfs instanceof XEXT3FileSystem) {
									targetFS = new XEXT3FileSystem();
								} else {
									targetFS = new XEXT2FileSystem();
								}
								targetFS.setBlockSize(m_xfs.getBlockSize());
								targetVD.setFileSystem(targetFS);
							}
							targetFS.setMountOptions(m_newOptions);
						}
    				}
					
    				// When the target server was missing, the source keeps its old options, so
    				// source and replica are not left with different settings.
    				if (m_targetSuccess) {
    					m_xfs.setMountOptions(m_newOptions);
     				}
					m_isOptionChanged = true;
    			}
    			// OK always clears the cancel flag, even when the options were unchanged or the
    			// replica update failed.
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
		getRootPane().setDefaultButton(theOKButton);
		setSize(m_width, m_height);
		Util.centerWindow(Global.frame, this);
	}
   
	/**
	 * Adds a sub-panel for type-specific options in the given row and fills it by file-system
	 * subclass. With no file system or an ext2 one the panel stays empty. The other branches
	 * create the fields the OK handler reads for Reiser, ext3 and UFS.
	 */
	private void mountOptForFSLayout(JPanel basePanel, GridBagLayout gbl, int row) {
		 GridBagLayout gblOptP = new GridBagLayout();
		 JPanel mountOptionsPanel = new JPanel(gblOptP);
		 GBUtil.addControl(basePanel, gbl, mountOptionsPanel, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST
					, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0));
		 
		 if (m_xfs == null) {
			 return;
		 }

		 if (m_xfs instanceof XEXT2FileSystem) {
		 } else if (m_xfs instanceof XReiserFileSystem){			     	
			m_noTailCB = new JCheckBox(XmlNodeStr.MountOption_reiser_Notail);
			int rowR = 0;
			GBUtil.addControl(mountOptionsPanel, gblOptP, m_noTailCB, 0, rowR++, 0,1, 1.0, 1.0, GridBagConstraints.NORTHWEST
					, GridBagConstraints.NONE, new Insets(2,10,3,0));
		 } else if (m_xfs instanceof XEXT3FileSystem) {
			    mountOptionsPanel.setBorder(BorderFactory
		                    .createTitledBorder(XmlNodeStr.MountOption_ext3_JournalMode));
			    ButtonGroup jModeBG = new ButtonGroup();
			    journalRB = new JRadioButton(XmlNodeStr.MountOption_ext3_Journal);
			    orderedRB = new JRadioButton(XmlNodeStr.MountOption_ext3_Ordered, true);
			    writebackRB = new JRadioButton(XmlNodeStr.MountOption_ext3_Writeback);
			    
			    jModeBG.add(journalRB);
			    jModeBG.add(orderedRB);
			    jModeBG.add(writebackRB);
			    
			    // Each button is set from whether its word appears in the old options.
			    // setSelected(false) does not clear a grouped selection, so ordered stays chosen
			    // when none of the words is found. If several words appear, the last matching
			    // button wins.
			    journalRB.setSelected(m_originalOptions.indexOf("journal")!=-1);
			    orderedRB.setSelected(m_originalOptions.indexOf("ordered")!=-1);
			    writebackRB.setSelected(m_originalOptions.indexOf("writeback")!=-1);
			    
				int rowJ = 0;
				GBUtil.addControl(mountOptionsPanel, gblOptP, journalRB, 0, rowJ++, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST
						, GridBagConstraints.NONE, new Insets(2,15,3,0));
				GBUtil.addControl(mountOptionsPanel, gblOptP, orderedRB, 0, rowJ++, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST
						, GridBagConstraints.NONE, new Insets(2,15,3,0));
				GBUtil.addControl(mountOptionsPanel, gblOptP, writebackRB, 0, rowJ++, 0,1, 1.0, 0.0, GridBagConstraints.NORTHWEST
						, GridBagConstraints.NONE, new Insets(2,15,3,0));
		 } else if (m_xfs instanceof XUFSSUNFileSystem) {			    
			m_loggingCB = new JCheckBox(XmlNodeStr.MountOption_ufs_Logging);
			int rowR = 0;
			GBUtil.addControl(mountOptionsPanel, gblOptP, m_loggingCB, 0, rowR++, 0,1, 1.0, 1.0, GridBagConstraints.NORTHWEST
					, GridBagConstraints.NONE, new Insets(2,10,3,0));
			// Logging is ticked unless the old options contain "nologging", so empty options show
			// it ticked.
			m_loggingCB.setSelected(m_originalOptions.indexOf("nologging")==-1);
		 } 
	}
	
	public boolean isMountCanceled() {
		return m_isCanceled;
	}
	
	public boolean makeShareVisible() {
		return m_makeCIFSVisible;
	}
	
	/**
	 * Unrecognised subclasses and a missing file system both fall back to "EXT2"; the order of the
	 * tests decides the name when a class passes more than one.
	 */
	private String getOriginalFSName() {
		if (m_xfs != null) {
			if (m_xfs instanceof XEXT2FileSystem) {
				return "EXT2";
			} else if (m_xfs instanceof XReiserFileSystem) {
				return "ReiserFS";
			} else if (m_xfs instanceof XJFSFileSystem) {
				return "JFS";
			} else if (m_xfs instanceof XXFSFileSystem) {
				return "XFS";
			} else if (m_xfs instanceof XEXT3FileSystem) {
				return "EXT3";
			} else if (m_xfs instanceof XUFSSUNFileSystem) {
				return "UFS";
			} else if (m_xfs instanceof XVXFSFileSystem) {
				return "VXFS";
			} else {
				return "EXT2";
			}
		} else {
			return "EXT2";
		}
	}

	/**
	 * Reports false only when a replica update was needed and its server was not logged in.
	 */
	public boolean isMountSet() {
		return m_targetSuccess;
	}
	
	/**
	 * Holds the replica server found by the OK handler; null when no lookup ran or none was found.
	 */
	public XSANBridge getTargetBridge() {
		return m_targetBridge;
	}
	
	public boolean isOptionChanged() {
		return m_isOptionChanged;
	}
}
