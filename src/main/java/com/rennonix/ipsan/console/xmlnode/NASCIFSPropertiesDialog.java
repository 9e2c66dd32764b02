/*
 * Tabbed modal dialog for the Windows sharing properties of the node's SAN bridge. initUI always
 * builds the General, UID and Samba tabs. It adds GID and Homes only outside Windows share mode,
 * and Homes also requires SMB homes support. UID and GID ranges load the first time their tab is
 * shown. OK runs doOk, which first copies newly added ID ranges to a logged-in failover partner,
 * then has each present panel apply its changes, saves the configuration, and offers to end active
 * share connections when something changed. A non-zero result keeps the dialog open with an error.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NASCIFSPropertiesDialog extends FSJDialog 
							implements ActionListener
{
	private int wid = 480;
	private int hgt = 360;
    
	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

    JTabbedPane tabPane = new JTabbedPane();
	NASCIFSGeneralPanel	paneGeneral = null;
	NASCIFSUIDPanel	paneUID = null;
	NASCIFSGIDPanel	paneGID = null;
	NASCIFSHomesPanel	paneHomes = null;
	NASCIFSSambaPanel paneSamba = null;

	GuiNode m_guinode = null;
	
	/**
	 * Tab positions used by the change listener. m_gidIndex is -1 when there is no GID tab,
	 * because indexOfTab returns -1 for a missing title, so GID loading is then never triggered.
	 */
	private int m_uidIndex;
	private int m_gidIndex;
	
	/**
	 * Each flag is set once its panel has loaded its ranges, so returning to the tab does not
	 * reload them.
	 */
	private boolean uid_initialized = false;
	private boolean gid_initialized = false;
	
	public NASCIFSPropertiesDialog(Frame parent, GuiNode guinode)
	{
		super(parent, XmlNodeStr.NASCIFS_WindowsProperties_title, true);

		m_guinode = guinode;

		initUI();
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);

		pack();
        setSize(wid, hgt);
		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}
	
	//********************************************************************************************
	// ActionListener interface
	//********************************************************************************************
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == btnOk) 
		{
			// doOk is referred to here only by the string "doOk", and any non-zero ret is treated
			// as a failure.
			int ret = GuiUtil.invokeDefaultTaskProcessor(this, "doOk",
											null, XmlNodeStr.NASCIFS_WindowsProperties_title,
											XmlNodeStr.NASCIFS_WindowsProperties_SetProperty);
			if(ret!=0)
			{
				JOptionPane.showMessageDialog(this,
					XmlNodeStr.NASCIFS_FailToChangeWindowsProperties_text,
					XmlNodeStr.NASCIFS_WindowsProperties_title,
					JOptionPane.ERROR_MESSAGE);
				// The dialog stays open after a failure, so the user can adjust values or cancel.
				return;
			}

			this.setVisible(false); 
			this.dispose();
		} 
		else if (source == btnCancel) 
		{
			this.setVisible(false); 
			this.dispose();
		}		
	}

	private void initUI()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
		NNASConfig nnc = guisb.getNASConfig();

		this.getContentPane().add(tabPane, BorderLayout.CENTER);

		GridBagLayout   gbl = new GridBagLayout();
		/* General Tab */
		paneGeneral = new NASCIFSGeneralPanel(m_guinode);
		tabPane.addTab(XmlNodeStr.NMP_General, paneGeneral);
		
		/* UID tab */
		paneUID = new NASCIFSUIDPanel(this, nnc.getNASProperties().getUIDRangeList(), m_guinode);
		tabPane.addTab(XmlNodeStr.NMP_UIDTabName, paneUID);
		

		/* in share mode, GID, Homes panel is hidden */
		if(!nnc.isWindowsShareMode())
		{
			/* GID tab */
			paneGID = new NASCIFSGIDPanel(this, nnc.getNASProperties().getGIDRangeList(), m_guinode);
			tabPane.addTab(XmlNodeStr.NMP_GIDTabName, paneGID);
			
			/* Homes Panel */
			if(guisb.xsb.supportSMBHomes())
			{
				paneHomes = new NASCIFSHomesPanel(this, m_guinode);
				tabPane.addTab(XmlNodeStr.NASCIFS_Homes_text, paneHomes);
			}
		}
			
		/* Samba Tab */
		paneSamba = new NASCIFSSambaPanel(this, m_guinode, nnc.getWindowsProperties().getInfoItemVector());
		tabPane.addTab(XmlNodeStr.NASCIFS_Samba_text, paneSamba);
		
		/* Buttons */
		JPanel buttonPanel = new JPanel()
			{
				public Insets getInsets()
				{
					return new Insets(15, 0, 15, 0);
				}
			};

		buttonPanel.setLayout(gbl);



		m_uidIndex = tabPane.indexOfTab(XmlNodeStr.NMP_UIDTabName);
		m_gidIndex = tabPane.indexOfTab(XmlNodeStr.NMP_GIDTabName);
		
		/* UID/GID ranges are loaded the first time their tab is selected */
		tabPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int index = tabPane.getSelectedIndex();
				if (index == m_uidIndex) {
					if(uid_initialized == false) {
						paneUID.initUIDRange();
						uid_initialized = true;
					}
				} else if (index == m_gidIndex) {
					if(gid_initialized == false)
					{
						paneGID.initGIDRange();
						gid_initialized = true;
					}
				}
			}
		});
		/* Buttons */
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASCIFSPropertiesDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0, 
		                  GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASCIFSPropertiesDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0, 0, 
		                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));

		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	public Integer doOk()
	{
		// The failover partner is updated before anything local is applied. If its save fails,
		// doOk returns -1 and no panel's changeData runs.
		if(!updateFailoverConfig())
			return new Integer(-1);
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
		NNASConfig nnc = guisb.getNASConfig();

		boolean changed = false;
        
		changed = paneGeneral.changeData();
		// changeData sits before the ||, so every panel applies its changes even after an earlier
		// one reported a change; with the operands swapped, later panels would be skipped.
		changed = paneUID.changeData() || changed;
		
		/* in share mode, GID and Homes panel is hidden */
		if(!nnc.isWindowsShareMode())
		{
			changed = paneGID.changeData() || changed;
			// paneHomes exists only when SMB homes are supported, hence the null test that
			// short-circuits before the call.
			changed = (paneHomes!=null && paneHomes.changeData()) || changed;
		}
		
		changed = paneSamba.changeData() || changed;

		int ret = 0;
		// Changes the Homes panel makes on the SAN side are saved through the server configuration
		// before the NAS configuration is saved.
		if(paneHomes!=null && paneHomes.isSANChanged())
			ret = GuiUtil.saveServerConfiguration(guisb, true, true, null, null);
		
		// The NAS configuration is saved only if some panel reported a change and any server save
		// returned 0.
		if(ret==0 && changed)
		{
			ret = NasGuiUtil.saveNASConfig(m_guinode);
		}
		
		// Connections are offered for killing only after a successful save of real changes. When
		// nothing changed, doOk returns 0 without saving.
		if(ret!=0)		/* save configuration failed */
			return new Integer(ret);
		else if(changed)
		{
			killActiveConnections();
		}

		return new Integer(0);
	}
	
	private void killActiveConnections()
	{
		LinkedList activeList = NasGuiUtil.getActiveShares(m_guinode);
		if(activeList.size()>0)
		{
			String warning = XmlNodeStr.NASCIFS_KillActiveConnection_text;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode); 
			KillConnectionDialog warnDialog = new KillConnectionDialog(
											this, activeList.toArray(), warning,
											guisb.getNASConfig(), guisb.getNWindowsClientList());
			// The answer is read right after the warning dialog is constructed. On cancel, the
			// saved changes stay, but no connection is ended.
			if(warnDialog.isCancelPushed())
				return;
			
			int[] pid = new int[activeList.size()];
			for(int i=0;i<activeList.size();i++)
			{
				ActiveSmbShare activeItem = (ActiveSmbShare)activeList.get(i);
				// Each share's process ID is stored as a string and parsed to the int the kill
				// call takes.
				pid[i] = Integer.parseInt(activeItem.getProcessID());
			}
			GuiUtil.killNASConnection(m_guinode, pid);
		}
	}
	
	/**
	 * Adds the newly added UID/GID ranges to the NAS configuration of the logged-in
	 * failover partner and saves it there.
	 */
	private boolean updateFailoverConfig()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
		// Returns true, so doOk carries on, when there is no NAS failover, no logged-in partner,
		// or no newly added range.
		if(!guisb.hasNASFO())
			return true;
		
		XSANBridge fo_xsb = guisb.getLoggedInFailoverPartner();
		if(fo_xsb==null)
			return true;
		
		LinkedList newUID = paneUID.getNewAddedUIDRange();
		LinkedList newGID = new LinkedList();
		// paneGID is null in share mode, so newGID then stays an empty list.
		if(paneGID!=null)
			newGID = paneGID.getNewAddedGIDRange();
		if(newUID.size()==0 && newGID.size()==0)		/* no range newly added, just return true */
			return true;
		
		GuiSANBridge fo_guisb = (GuiSANBridge)fo_xsb.getUserObject();
		NNASConfig fo_nnc = fo_guisb.getNNASConfig();
		NNASProperties fo_nnp = fo_nnc.getNASProperties();
		
		// New ranges are appended to the partner's own UID and GID lists rather than replacing
		// them.
		if(newUID.size()>0)
		{
			NUIDRangeList nUIDRangeList = fo_nnp.getUIDRangeList();
			for(int i=0;i<newUID.size();i++)
				nUIDRangeList.addUIDRange((NUIDRange)newUID.get(i));
		}
		
		if(newGID.size()>0)
		{
			NGIDRangeList nGIDRangeList = fo_nnp.getGIDRangeList();
			for(int i=0;i<newGID.size();i++)
				nGIDRangeList.addGIDRange((NGIDRange)newGID.get(i));
		}
		
		// Saves the partner's whole NAS configuration; only a return of 0 lets doOk go on.
		int ret = NasGuiUtil.saveNASConfig(fo_guisb);
		return ret==0;
	}
	
	/**
	 * Delegates to the General panel and reports whether its sync interval was changed.
	 */
	public boolean needToResync()
	{
		return paneGeneral.isSyncIntervalChanged();
	}
}
