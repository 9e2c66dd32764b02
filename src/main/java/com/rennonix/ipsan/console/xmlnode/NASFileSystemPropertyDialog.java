/*
 * Modal dialog for editing the name/value commands of each supported NAS file system. It copies
 * every file system and its commands into m_clonedFileSystems and fills the combo box in the same
 * order, so a selected index addresses its copy. The embedded panel edits the selected copy. On OK
 * the panel is flushed, changeData copies any values that differ from the copies into the live
 * list, and the configuration is saved only if something changed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.NFileSystemCommands;
import com.rennonix.ipsan.xmlconfig.NInfoItem;
import com.rennonix.ipsan.xmlconfig.NSupportedFileSystem;
import com.rennonix.ipsan.xmlconfig.NSupportedFileSystemList;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class NASFileSystemPropertyDialog extends FSJDialog
{
	/**
	 * Real command name, shown in the table under the display name below; getExternalName and
	 * getInternalName translate between the two.
	 */
	private static String STR_INTERNAL_MOUNT = "mount";
	private static String STR_EXTERNAL_MOUNT = "mount options";	
	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	private GuiNode m_guinode = null;
	private NSupportedFileSystemList m_nsfsl = null;
	private Frame m_parent = null;
	private JComboBox m_cmbFileSystem = new JComboBox();
	private NASFileSystemPropertyPanel m_FileSystemPanel = null;
	/**
	 * One copy per supported file system, in enumeration order, so index i matches combo item i;
	 * edits land here, not in the live list.
	 */
	private NSupportedFileSystem [] m_clonedFileSystems = null;
	
	public NASFileSystemPropertyDialog(
		Frame parent, GuiNode guinode, NSupportedFileSystemList nsfsl)
	{
		super(parent, XmlNodeStr.NASFileSystemPropertyDialog_Title, true);
		m_parent = parent;
		m_guinode = guinode;
		m_nsfsl = nsfsl;

		// initUI must run first, because initData loads the panel that initUI creates.
		initUI();
		initData();
			
		getRootPane().setDefaultButton(btnOk);

		btnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Flush the visible table into the selected copy first; otherwise edits to the
				// currently shown file system would not be seen by changeData.
				m_FileSystemPanel.changeData();
				// The task processor gets this dialog and the method name changeData; the returned
				// error id is nonzero only on failure.
				int nIDS = GuiUtil.invokeDefaultTaskProcessor(NASFileSystemPropertyDialog.this, "changeData", null,
					XmlNodeStr.NASFileSystemPropertyDialog_Title, XmlNodeStr.NASFileSystemPropertyDialog_ChangeValue);
				if (nIDS != 0)
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.IPStorConsole_title, nIDS);
				dispose();
			}
		});

		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
	
		pack();		
		setResizable(false);

		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

	private void initUI()
	{
		GridBagLayout gridBag = new GridBagLayout();

		JPanel mainPanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(10, 5, 10, 5);
			}
		};
		mainPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		mainPanel.setLayout(gridBag);
		getContentPane().add(mainPanel, BorderLayout.CENTER);


		GBUtil.addControl(mainPanel, gridBag, new JLabel(XmlNodeStr.NASFileSystemPropertyDialog_FileSystem),
			0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(15, 10, 0, 20));
		
		GBUtil.addControl(mainPanel, gridBag, m_cmbFileSystem,
			1, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(15, 0, 0, 10));

		m_FileSystemPanel = new NASFileSystemPropertyPanel(this, m_guinode);
		GBUtil.addControl(mainPanel, gridBag, m_FileSystemPanel,
			0, 1, 0, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(20, 10, 0, 10));
		
		JPanel panelButtons = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(15, 0, 15, 0);
			}
		};
		panelButtons.setLayout(gridBag);

		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(panelButtons, gridBag, btnOk,
			0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0));

		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(panelButtons, gridBag, btnCancel,
			1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 20, 0, 20));

		getContentPane().add(panelButtons, BorderLayout.SOUTH);
		
		m_cmbFileSystem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Save the outgoing selection's edits into its copy before reloadData
					// retargets the panel at the newly selected copy; swapping the two calls would
					// write the old table into the new copy.
					m_FileSystemPanel.changeData();
					
					m_FileSystemPanel.reloadData(
						m_clonedFileSystems[m_cmbFileSystem.getSelectedIndex()].getFileSystemCommands());
				}
			});
	}
	
	// Works on copies of the file systems so edits only reach the config in changeData
	private void initData()
	{
		Enumeration e = null;

		int nIndex = 0;
		m_clonedFileSystems = new NSupportedFileSystem[m_nsfsl.getSupportedFileSystemCount()];
				
		for(e = m_nsfsl.enumSupportedFileSystem(); e.hasMoreElements(); )
		{
			NSupportedFileSystem nsfs = (NSupportedFileSystem)e.nextElement();

			m_clonedFileSystems[nIndex] = new NSupportedFileSystem();
			// Name kept unchanged because changeData pairs copies with live file systems by name.
			m_clonedFileSystems[nIndex].setName(new String(nsfs.getName()));
			m_cmbFileSystem.addItem(nsfs.getName());

			NFileSystemCommands nfsc = nsfs.getFileSystemCommands();
			NFileSystemCommands nfsc_tmp = new NFileSystemCommands();
			for(Enumeration _e = nfsc.enumCommands(); _e.hasMoreElements(); )
			{
				NInfoItem item = (NInfoItem)_e.nextElement();				
				NInfoItem item_tmp = new NInfoItem();
				// Only the name is translated, e.g. "mount" becomes "mount options"; changeData
				// maps it back before comparing.
				item_tmp.setName(getExternalName(new String(item.getName())));
				item_tmp.setValue(new String(item.getValue()));
				nfsc_tmp.addCommand(item_tmp);
			}
			m_clonedFileSystems[nIndex].setFileSystemCommands(nfsc_tmp);
			
			nIndex++;
		}

		// With no file systems the panel is never loaded, so its changeData returns at once.
		if (m_nsfsl.getSupportedFileSystemCount() > 0)
		{
			m_cmbFileSystem.setSelectedIndex(0);
			m_FileSystemPanel.reloadData(m_clonedFileSystems[0].getFileSystemCommands());
		}

	}

	/**
	 * For each live file system, finds the copy with an equal name, then for each live command
	 * finds the copy item whose internal name matches. A value is written only when it differs,
	 * which also marks the configuration for saving. Live commands with no matching item keep
	 * their value.
	 */
	public Integer changeData()
	{
		boolean ok2SaveConfig = false;
		
		for(Enumeration e = m_nsfsl.enumSupportedFileSystem(); e.hasMoreElements(); )
		{
			NSupportedFileSystem nsfs = (NSupportedFileSystem)e.nextElement();
			NFileSystemCommands nfsc = nsfs.getFileSystemCommands();
			NFileSystemCommands nfsc_tmp = null;			
			for(int i=0; i<m_clonedFileSystems.length; i++)
			{
				if (m_clonedFileSystems[i].getName().equals(nsfs.getName()))
				{
					nfsc_tmp = m_clonedFileSystems[i].getFileSystemCommands();
					break;
				}
			}
			// A live file system with no copy of the same name is left untouched.
			if (nfsc_tmp == null)
				continue;
			
			for(Enumeration _e = nfsc.enumCommands(); _e.hasMoreElements(); )
			{
				NInfoItem item = (NInfoItem)_e.nextElement();
				String strValue = null;
				for(Enumeration tmp_e = nfsc_tmp.enumCommands(); tmp_e.hasMoreElements(); )
				{
					NInfoItem item_tmp = (NInfoItem)tmp_e.nextElement();
					if (getInternalName(item_tmp.getName()).equals(item.getName()))
					{
						strValue = item_tmp.getValue();
						break;
					}
				}
				if (strValue != null)
				{
					if (!item.getValue().equals(strValue))
					{
						ok2SaveConfig = true;
						item.setValue(strValue);
					}
				}
			}
			
		}
		int nIDS = 0;
		
		// If every value already matched, nothing is saved and 0 is returned.
		if (ok2SaveConfig)
		{
			nIDS = NasGuiUtil.saveNASConfig(GuiUtil.getGuiSANBridge(m_guinode));
		}
		return new Integer(nIDS);
	}
	
	/**
	 * Maps "mount" to "mount options"; any other name is returned as is.
	 */
	private String getExternalName(String strInternalName)
	{
		if (strInternalName.equals(STR_INTERNAL_MOUNT))
			return STR_EXTERNAL_MOUNT;
		return strInternalName;
	}
	
	/**
	 * Reverse of getExternalName: "mount options" becomes "mount", anything else is unchanged.
	 */
	private String getInternalName(String strExternalMount)
	{
		if (strExternalMount.equals(STR_EXTERNAL_MOUNT))
			return STR_INTERNAL_MOUNT;
		return strExternalMount;
	}		

}
