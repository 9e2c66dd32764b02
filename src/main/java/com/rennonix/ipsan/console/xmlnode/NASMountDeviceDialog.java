/*
 * A modal dialog edits the mount options of the virtual device held by a GuiNASDevice. It opens
 * with the device's current options and a use-default checkbox selected, which locks the text
 * field. When OK is pressed, changeXML compares the trimmed text with the stored options and, only
 * if they differ, changeMountOptions writes them into the device's file system and into its
 * dynamic disk segment. A device with a replica gets its remote copy updated first, and the local
 * update is skipped when the replica's server is not logged in. After the dialog closes, callers
 * read the outcome through isCanceled, isOptionChanged, isMountSet and getTargetBridge.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class NASMountDeviceDialog extends FSJDialog {

	private int width = 560;
	private int height = 180;

	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

    GuiNASDevice m_guind = null;

    JTextField m_txtMountOptions = null;
    JCheckBox m_chkUseDefault = null;

    /**
     * Starts true so that Cancel or closing the window reports a cancel; only the OK handler
     * clears it.
     */
    boolean m_isCanceled = true;

    XSANBridge m_targetBridge = null;
    /**
     * Stays true unless a replica exists and its server is not logged in, so it is also true when
     * nothing was changed.
     */
    boolean m_targetSuccess = true;

    boolean m_isOptionChanged = false;

    /**
     * Options read from the device while the UI is built; selecting the checkbox restores the text
     * field to this value.
     */
    String m_oldMountOptions = null;

	public NASMountDeviceDialog(Frame frame, GuiNASDevice guind) {
		super(frame, XmlNodeStr.NASMountDeviceDialog_DialogTitle, true);
		m_guind = guind;
		initUI();
		getRootPane().setDefaultButton(btnOk);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The model is updated before the cancel flag is cleared and before dispose, while
				// the text field still holds the entry.
				changeXML();
				m_isCanceled = false;
				dispose();
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

	    m_chkUseDefault.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent evt) {
	        	// Selecting the checkbox locks the field and puts back the original options,
	        	// discarding edits; clearing it only unlocks the field.
	        	m_txtMountOptions.setEnabled(!m_chkUseDefault.isSelected());
	        	if( m_chkUseDefault.isSelected() ){
		        	m_txtMountOptions.setText(m_oldMountOptions);
	        	}
	        }
	    });

	    // The dialog opens in default mode, so the user must clear the checkbox before typing.
	    m_chkUseDefault.setSelected(true);
	    m_txtMountOptions.setEnabled(false);

		pack();
		// Replaces the packed size with the fixed 560 by 180 from the fields.
		setSize(width, height);
		Util.centerWindow(frame, this);
		getRootPane().setDefaultButton(btnOk);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

	}

    private void initUI(){
        JPanel pnlDisplay = null;
        JPanel pnlButtons = null;

        GridBagLayout gbl = new GridBagLayout();
        pnlDisplay = new JPanel() {
            public Insets getInsets () {
                return new Insets(10, 5, 10, 5);
            }
        };
        pnlDisplay.setBorder(new BevelBorder(BevelBorder.RAISED));
        pnlDisplay.setLayout(gbl);
        getContentPane().add(pnlDisplay, BorderLayout.CENTER);

        //mount options label
        JLabel lbl = new JLabel(XmlNodeStr.NASMountDeviceDialog_MountOptions);
        GBUtil.addControl(pnlDisplay, gbl, lbl, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 20));

        //mount options text field
        m_txtMountOptions = new JTextField();
        // Needs m_guind, which is why the constructor assigns it before calling initUI.
        m_oldMountOptions = m_guind.xvd.getMountOptions();
        m_txtMountOptions.setText(m_oldMountOptions);
        GBUtil.addControl(pnlDisplay, gbl, m_txtMountOptions, 1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10));

        //use default checkbox
        m_chkUseDefault = new JCheckBox(XmlNodeStr.NASMountDeviceDialog_UseDefault);
        GBUtil.addControl(pnlDisplay, gbl, m_chkUseDefault, 2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 20));

        pnlButtons = new JPanel() {
            public Insets getInsets () {
                return new Insets(15, 0, 15, 0);
            }
        };
        pnlButtons.setLayout(gbl);
        //button
        btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
        btnOk.setMnemonic(XmlNodeStr.btnOk_text.charAt(0));
        GBUtil.addControl(pnlButtons, gbl, btnOk, 0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
        btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
        btnCancel.setMnemonic(XmlNodeStr.btnCancel_text.charAt(0));
        GBUtil.addControl(pnlButtons, gbl, btnCancel, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));

        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
    }

    private void changeXML(){
		String strSegment = m_txtMountOptions.getText().trim();

		// Trimming means whitespace alone is not a change: " rw " against stored "rw" returns here
		// and leaves every flag as it was.
		if( strSegment.equals(m_guind.xvd.getMountOptions()) ){
			//no change. just return
			return;
		}

		m_isOptionChanged = true;

	    // The replica's device is changed before the local one so that the local change can depend
	    // on the remote result.
	    if (m_guind.xvd.hasReplica()) {
	        XRemoteDataSet xrd = m_guind.xvd.getRemoteDataSet();

	        m_targetBridge = IPStorServerList.getLoggedInServer(
	        		m_guind.xvd.getSANBridge(),
	        		xrd.getServerName(),
	        		xrd.getServerAlias());
	        // With the remote server not logged in, m_targetSuccess becomes false, the local
	        // device is left unchanged and isMountSet reports false.
	        if(m_targetBridge == null) {
	        	m_targetSuccess = false;
				//remote is not logged in
	        } else {
	        	XVirtualDev xdev = m_targetBridge.getVirtualDev(xrd.getVirtualDeviceID());
	        	// If the remote bridge has no device with that ID, nothing is written remotely,
	        	// yet m_targetSuccess stays true and the local device is still updated.
	        	if(xdev != null){
	        		changeMountOptions(xdev, strSegment);
	        	}
	        }
	    }

	    if( m_targetSuccess ){
	    	changeMountOptions(m_guind.xvd, strSegment);
	    }
    }

    private void changeMountOptions(XVirtualDev xvd, String strMountOptions){
	    GuiUtil.getGuiSANBridge(m_guind);

        XFileSystem xfs = xvd.getFileSystem();
        if (xfs != null){
        	xfs.setMountOptions(strMountOptions);
        }

	    // The same options also go into the dynamic disk segment of the physical device behind the
	    // primary umap segment, found by that segment's GUID and its first and last sectors.
	    XUmapSegment xsg = xvd.getPrimaryUmapSegment();
	    XPhysicalDev pdev = xsg.getSANBridge().getPhysicalDevByGuid(xsg.getGuid());
	    if (pdev != null){
		    XDynamicDiskSegment ddkseg = pdev.getDynamicDiskSegment(
		    		xvd.getGuid(), xsg.getFirstSector(), xsg.getLastSector());
		    if( ddkseg != null ){
		    	ddkseg.setMountOptions(strMountOptions);
		    }
	    }
    }

	public boolean isCanceled() {
		return m_isCanceled;
	}

	/**
	 * False only when a replica's server was not logged in during OK.
	 */
	public boolean isMountSet() {
		return m_targetSuccess;
	}

	/**
	 * Null unless OK changed the options of a device with a replica and that server was found
	 * logged in.
	 */
	public XSANBridge getTargetBridge() {
		return m_targetBridge;
	}

	public boolean isOptionChanged() {
		return m_isOptionChanged;
	}
}
