/*
 * Builds a wizard step where the user picks a NAS file system plus format and mount option
 * strings, then passes them to the shared SANConfigDataSource. The constructor lays out a GridBag
 * form and wires the listeners. init(WizardController) must run before any listener fires, because
 * it fetches the NNASConfig that every listener queries for default options. It also fills the
 * file-system combo box and selects the configured default. Each "use default" checkbox locks its
 * text field and refills it with the default for the current file system. goNext enforces an Ext3
 * minimum size, stores the choice through setNASFileSystem and picks the next panel by batch mode.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SelNASFileSystemPanel extends ActionPanel
{
	/**
	 * Wizard-wide data source, assigned in init; goBack and goNext read it, so they depend on init
	 * having run.
	 */
	SANConfigDataSource m_SANDataSource = null;
	JComboBox m_fileSystemsCB = new JComboBox();
	JCheckBox m_chkUseDefaultFormat = 
		new JCheckBox(CommonWizardStr.UseDefault_Text);
	JCheckBox m_chkUseDefaultMount = 
		new JCheckBox(CommonWizardStr.UseDefault_Text);
	JTextField m_txtFormatOptions = new JTextField();
	JTextField m_txtMountOptions = new JTextField();
	
	/**
	 * NAS configuration obtained from the SAN bridge in init. All three listeners dereference it,
	 * so they need init to have assigned it first.
	 */
	NNASConfig m_nnc = null;

	public SelNASFileSystemPanel()
	{
		super();
		setPanelDefault();
		// Row counter that is post-incremented only on the last component of each row, so a label,
		// its field and its checkbox share one row. Rows come out as: title 0, file system 1,
		// format options 2, mount options 3, filler 4, instruction 5.
		int iGridY = 0;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the title spans the rest of its row
		// and ends it.
		add(new JLabel(CommonWizardStr.SelNASFS_title),
				new GridBagConstraints(0,
									   iGridY++,
									   0,
									   1,
									   1.0,
									   0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(8,
									   			  30,
									   			  0,
									   			  0),
									   0,
									   0));
		
		JLabel lblChooseFS = new JLabel(CommonWizardStr.FileSystem_Label);
		lblChooseFS.setForeground(getTagColor());
		lblChooseFS.setFont(getTagFont());
		add(lblChooseFS,
			new GridBagConstraints(0,
								   iGridY,
								   1,
								   1,
								   0.0,
								   0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.NONE,
								   new Insets(8,
								   			  30,
								   			  0,
								   			  5),
								   0,
			 					   0));
		add(m_fileSystemsCB,
			new GridBagConstraints(1,
								   iGridY++,
								   0,
								   1,
								   1.0,
								   0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.NONE,
								   new Insets(8,
								   			  0,
								   			  0,
								   			  50),
								   0,
			 					   0));
		
		// On every selection change, both option fields are overwritten with the defaults for the
		// newly chosen file system, whatever the checkbox states are, so user edits are replaced
		// when the file system changes.
		m_fileSystemsCB.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String selectedFS = (String) m_fileSystemsCB.getSelectedItem();
					
					int[] iBlkSizes = XmlUtil.getSupportedFSBlockSize(selectedFS);
					int DefaultBlockSizeIndex = 0;
					Integer[] iBlkSizesInt = new Integer[iBlkSizes.length];
					for (int i = 0; i < iBlkSizes.length; i++)
					{
						iBlkSizesInt[i] = new Integer(iBlkSizes[i]);
						if (iBlkSizes[i] == 4)
						{
							DefaultBlockSizeIndex = i;
						}
					}
					
					// Mount and format defaults are looked up by the combo's display string, so
					// that string must be the key the supported file-system list understands.
					m_txtMountOptions.setText(
						m_nnc.getSupportedFileSystemList().getDefaultMountOptions(selectedFS));
					m_txtFormatOptions.setText(
						m_nnc.getSupportedFileSystemList().getDefaultFormatOptions(selectedFS));
				}
			}
		);
		
		// The format field is editable only while its checkbox is cleared. Checking the box
		// reloads the default text. Clearing it keeps the current text as the starting point for
		// editing.
		m_chkUseDefaultFormat.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String sSelFS = (String) m_fileSystemsCB.getSelectedItem();
					
					m_txtFormatOptions.setEnabled(!m_chkUseDefaultFormat.isSelected());
					if (m_chkUseDefaultFormat.isSelected())
					{
						m_txtFormatOptions.setText(
							m_nnc.getSupportedFileSystemList().getDefaultFormatOptions(sSelFS));
					}
				}
			}
		);
		
		// Mirrors the format checkbox for the mount options field and its default.
		m_chkUseDefaultMount.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String sSelFS = (String) m_fileSystemsCB.getSelectedItem();
					
					m_txtMountOptions.setEnabled(!m_chkUseDefaultMount.isSelected());
					if (m_chkUseDefaultMount.isSelected())
					{
						m_txtMountOptions.setText(
							m_nnc.getSupportedFileSystemList().getDefaultMountOptions(sSelFS));
					}
				}
			}
		);
		
		JLabel lblFormatOption = new JLabel(CommonWizardStr.FormatOptions_Label);
		lblFormatOption.setForeground(getTagColor());
		lblFormatOption.setFont(getTagFont());
		add(lblFormatOption,
			new GridBagConstraints(0,
								   iGridY,
				 				   1,
				 				   1,
				 				   0.0,
				 				   0.0,
				 				   GridBagConstraints.NORTHWEST,
				 				   GridBagConstraints.NONE,
				 				   new Insets(8,
							   			      30,
							   			      0,				 				   
							   			      5),
							   	   0,
							   	   5));
		// weightx 1.0 with HORIZONTAL fill lets the text field take the spare width. The checkbox
		// in column 2 then closes the row with REMAINDER.
		add(m_txtFormatOptions,
			new GridBagConstraints(1,
								   iGridY,
								   1,
								   1,
								   1.0,
								   0.0,
								   GridBagConstraints.NORTHWEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(8,
			 					   			  0,
			 					   			  0,
			 					   			  20),
			 					   0,
			 					   0));
		add(m_chkUseDefaultFormat,
			new GridBagConstraints(2,
								   iGridY++,
								   0,
								   1,
								   0.0,
								   0.0,
								   GridBagConstraints.NORTHWEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(8,
			 					   			  0,
			 					   			  0,
			 					   			  20),
			 					   0,
			 					   0));
		
		JLabel lblMountOption = new JLabel(CommonWizardStr.MountOptions_Label);
		lblMountOption.setForeground(getTagColor());
		lblMountOption.setFont(getTagFont());
		add(lblMountOption,
			new GridBagConstraints(0,
								   iGridY,
				 				   1,
				 				   1,
				 				   0.0,
				 				   0.0,
				 				   GridBagConstraints.NORTHWEST,
				 				   GridBagConstraints.NONE,
				 				   new Insets(8,
							   			      30,
							   			      0,				 				   
							   			      5),
							   	   0,
							   	   5));
		add(m_txtMountOptions,
			new GridBagConstraints(1,
								   iGridY,
								   1,
								   1,
								   1.0,
								   0.0,
								   GridBagConstraints.NORTHWEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(8,
			 					   			  0,
			 					   			  0,
			 					   			  20),
			 					   0,
			 					   0));
		add(m_chkUseDefaultMount,
			new GridBagConstraints(2,
								   iGridY++,
								   0,
								   1,
								   0.0,
								   0.0,
								   GridBagConstraints.NORTHWEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(8,
			 					   			  0,
			 					   			  0,
			 					   			  20),
			 					   0,
			 					   0));
		
		// An empty, disabled, transparent text area with weighty 1.0 and BOTH fill soaks up the
		// leftover vertical space, which keeps the instruction label at the bottom of the panel.
		JTextArea tmp = new JTextArea();
		tmp.setForeground(Color.black);
		tmp.setEditable(false);
		tmp.setOpaque(false);
		tmp.setEnabled(false);
		add(tmp,
				new GridBagConstraints(0,
									   iGridY++,
									   0,
									   1,
									   1.0,
									   1.0,
				 					   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(8,
											  30,
											  3,
											  0),
									   0,
									   8 ));
		
		JLabel lblWizardInst = new JLabel(WizardBaseStr.lblClickNext_text);
		lblWizardInst.setForeground(getInstructionColor());
		lblWizardInst.setFont(getInstructionFont());
		add(lblWizardInst,
		    new GridBagConstraints(0,
								   iGridY++,
								   0,
								   1,
								   0.0,
								   0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(8,
											  30,
											  3,
											  0),
								   0,
								   8));		
	}
	
	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return CommonWizardStr.SelNASFS_heading;
	}
	
	public String getSubHeading()
	{
		return CommonWizardStr.SelNASFS_subHeading;
	}
	
	public String getIconName()
	{
		return "";
	}
	
	/**
	 * Prepares the panel for the current wizard run: resolves the NAS config, fills the combo box,
	 * selects the default file system and resets both option fields to their defaults.
	 */
	public void init(WizardController wc)
	{
		super.init(wc);
		
		// Assumes the controller's data source is a SANConfigDataSource and the SAN bridge's user
		// object is an ISANBridge; any other type throws ClassCastException.
		m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();
		ISANBridge ib = (ISANBridge) m_SANDataSource.getSANBridge().getUserObject();
		// m_nnc is assigned before the combo model and selection change below, so the combo
		// listener has it when those changes fire events.
		m_nnc = ib.getNNASConfig();
		
		// Get all supported file systems
		String defaultFS = "";
		NFileSystemList fsl = m_nnc.getFileSystemList();
		defaultFS = fsl.getDefaultFileSystem();
		String[] supportedFS = fsl.getSupportedFSTypeFullName();
		// An empty list falls back to a single "Ext2" entry, so the combo always has an item to
		// select and a name to look defaults up by.
		if (supportedFS.length <= 0)
		{
			supportedFS = new String[1];
			supportedFS[0] = new String("Ext2");
		}
		m_fileSystemsCB.setModel(new DefaultComboBoxModel(supportedFS));
		
		// The default is matched case-insensitively. If nothing matches, index 0 stays selected;
		// for example, default "ext3" against ["Ext2", "Ext3"] selects index 1.
		int defaultItem = 0;
		for (int i = 0; i < supportedFS.length; i++)
		{
			if (supportedFS[i].compareToIgnoreCase(defaultFS) == 0)
			{
				defaultItem = i;
				break;
			}
		}
		m_fileSystemsCB.setSelectedIndex(defaultItem);
		
		// Get all supported block sizes under the above default file system
		int[] iBlkSizes = XmlUtil.getSupportedFSBlockSize((String) 
			m_fileSystemsCB.getItemAt(defaultItem));
		int DefaultBlockSizeIndex = 0;
		Integer[] iBlkSizesInt = new Integer[iBlkSizes.length];
		for (int i = 0; i < iBlkSizes.length; i++)
		{
			iBlkSizesInt[i] = new Integer(iBlkSizes[i]);
			if (iBlkSizes[i] == 4)
			{
				DefaultBlockSizeIndex = i;
			}
		}
		
		String selectedFS = (String) m_fileSystemsCB.getSelectedItem();
		// setSelected on a JCheckBox does not fire an ActionEvent, so the checkbox listeners stay
		// silent. That is why the enabled state and default texts are applied explicitly on the
		// next lines.
		m_chkUseDefaultFormat.setSelected(true);
		m_chkUseDefaultMount.setSelected(true);
		m_txtFormatOptions.setEnabled(!m_chkUseDefaultFormat.isSelected());
		m_txtMountOptions.setEnabled(!m_chkUseDefaultMount.isSelected());
		m_txtMountOptions.setText(m_nnc.getSupportedFileSystemList().getDefaultMountOptions(selectedFS));
		m_txtFormatOptions.setText(m_nnc.getSupportedFileSystemList().getDefaultFormatOptions(selectedFS));
	}
	
	public void refreshData(boolean forward)
	{
		super.refreshData(forward);
	}
	
	public String getName()
	{
		return "SelNASFileSystemPanel";
	}
	
	/**
	 * Backward navigation returns the batch-mode info panel in batch mode and the device-name
	 * panel otherwise.
	 */
	public String goBack()
	{
		if (m_SANDataSource.isBatchMode())
		{
	        return "InputBatchModeInfoPanel";
		}
		else
		{
			return "InputSANDeviceNamePanel"; 
		}
	}
	
	/**
	 * Validates the choice, stores it in the data source and returns the name of the next panel.
	 * It returns null after an Ext3 size warning and an empty string when the data source rejects
	 * the file system.
	 */
	public String goNext()
	{
		String selFS = (String) m_fileSystemsCB.getSelectedItem();
		Integer curFsBlkSize = new Integer(4);
        StringBuffer msg = new StringBuffer("");
        
        // Only Ext3 has a size rule here; any other file system skips straight to
        // setNASFileSystem.
        if (XmlUtil.isExt3FS(selFS))
        {
	        if (!m_SANDataSource.isBatchMode())
	        {
	            // For NAS non-batch mode, make sure the total size is large enough for Ext3
	            long totalMB = 0;
	            // Sums element 4 of every configured device vector, each expected to be a Long in
	            // MB; any other type there throws ClassCastException. For example, devices of 3
	            // and 4 MB total 7, which is under 8 and triggers the warning.
	            Vector confPD = m_SANDataSource.getConfiguredSANDevice();
			    for (int i = 0; i < confPD.size(); i++)
			    {
			        Vector oneDev = (Vector) confPD.get(i);
			        totalMB += ((Long) oneDev.get(4)).longValue();   
			    }
			    
			    if (totalMB < 8)
			    {
			        JOptionPane.showMessageDialog(
						m_controller.getWizardDialog(),
						CommonWizardStr.Ext3Restriction,
						m_controller.getWizardDialog().getTitle(),
						JOptionPane.WARNING_MESSAGE);
			        return null;
			    }
	        }
	        else
	        {
	            // For NAS batch mode, make sure the requested size is large enough for Ext3
	            if (m_SANDataSource.getRequestedSizeMB() < 8)
	            {
			        // Batch mode has no configured device list here, so it checks the single
			        // requested size against the same 8 MB limit instead.
			        JOptionPane.showMessageDialog(
						m_controller.getWizardDialog(),
						CommonWizardStr.Ext3Restriction,
						m_controller.getWizardDialog().getTitle(),
						JOptionPane.WARNING_MESSAGE);
			        return null;
	            }
	        }
        }
        // Both option strings are trimmed before storing. A return code of -1 means the data
        // source did not accept the file system, which produces an error dialog with an empty
        // title.
        int rc = m_SANDataSource.setNASFileSystem(selFS,
        						m_txtFormatOptions.getText().trim(),
        						m_txtMountOptions.getText().trim());
        if (rc == -1)
        {
    		JOptionPane.showMessageDialog(
    				m_controller.getWizardDialog(),
    				CommonWizardStr.WarningNotSupportFS,
    				"",
    				JOptionPane.ERROR_MESSAGE);
    		return "";
        }
        
        // The next panel likewise depends on batch mode: batch runs go to resource creation and
        // interactive runs to SAN device creation.
        if (m_SANDataSource.isBatchMode())
        {
            return "CreateResourcesPanel";
        }
        else
        {
			return "CreateSANDevicePanel";
        }
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}
	
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}
