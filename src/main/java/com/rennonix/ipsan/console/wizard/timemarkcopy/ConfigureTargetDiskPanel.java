/*
 * Lets the user assemble a target disk out of physical devices until its size matches the source
 * disk, before moving on to naming it. init reads the data source, builds the renderer and fills
 * the table with the available devices. Each refreshData call rewrites the source-disk label and
 * the Add More and Next button states. It also sets either the remaining-size text or the
 * section-limit notice. Entering the page going forward also replaces the table rows with the
 * devices already chosen for the target. Add More leads to the physical disk selection page. Next,
 * enabled only once the sizes match, leads to the name input page.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureTargetDiskPanel extends ActionPanel  {
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblSourceDiskInfo = new JLabel();
	JLabel lblRemainingSize = new JLabel();

	PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
	/**
	 * Table layout from the shared physical-device columns at a preferred size of 512 by 118; the
	 * DataTable declared next depends on it.
	 */
	DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512,118), 
			4, 
			0, 
			columnsPhysicalDevices, 0);

	DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	TimeMarkCopyDataSource m_SANDataSource = null;
	PDTableCellRenderer m_PDDataCellRender = null;
	JTextArea txtAreaDesc = new JTextArea();

	public ConfigureTargetDiskPanel() {
		setPanelDefault();
		int iPos = 0;

		lblSubTitle.setText(TimeMarkCopyWizardStr.lblSubTitleCfgTarget_text);
		// Every component uses column 0 and its own row from iPos++: subtitle, source info, device
		// table, remaining size, notice, click-next hint.
		add(lblSubTitle, new GridBagConstraints(0, iPos++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 30, 0, 0), 0, 0));

		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(TimeMarkCopyWizardStr.lblSourceDiskInfo_text);
		add(lblSourceDiskInfo, new GridBagConstraints(0, iPos++, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(6, 40, 0, 0), 0, 0));

		tablePhysicalDevices.setBorder(bevelBorderLowered);
		add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0,
				iPos++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

		tablePhysicalDevices.setShowVerticalLines(false);		
		tablePhysicalDevices.setShowHorizontalLines(false);
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		lblRemainingSize.setText(TimeMarkCopyWizardStr.lblRemainingSize_text);
		add(lblRemainingSize, new GridBagConstraints(0, iPos++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						4, 30, 0, 0), 0, 0));
		lblRemainingSize.setForeground(getInfoColor());
		lblRemainingSize.setFont(getInfoFont());
		lblRemainingSize.setOpaque(false);
		
		// notice text area used when maximum supported pdev sections is reached
		WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInstructionFont(), getInstructionColor());
		// The notice is hidden here and made visible only by refreshData, when the size is still
		// short and the section limit has been reached.
		add(txtAreaDesc, new GridBagConstraints(0, iPos++, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 10), 0, 0));
		txtAreaDesc.setVisible(false);
		
		lblClickNext.setText(TimeMarkCopyWizardStr.lblClickNextCfgTarget_text);
		add(lblClickNext, new GridBagConstraints(0, iPos++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	/**
	 * @return whether the panel has header.
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * @return the heading for this panel.
	 */
	public String getHeading() {
		return TimeMarkCopyWizardStr.lblHeadingCfgTarget_text;
	}

	/**
	 * @return the sub-heading for this panel.
	 */
	public String getSubHeading() {
		return TimeMarkCopyWizardStr.lblSubHeadingCfgTargetMore_text;
	}

	/**
	 * @return the icon file name for this panel.
	 */
	public String getIconName() {
		return "ConfigureTargetDisk.gif";
	}

	public void init(WizardController controller) {
		super.init(controller);

		m_SANDataSource = (TimeMarkCopyDataSource) m_controller.getDataSource();
		// The label is the fixed prefix followed by the data source's source-disk description.
		// refreshData rebuilds it the same way on every visit.
		lblSourceDiskInfo.setText(new StringBuffer().append(TimeMarkCopyWizardStr.lblSourceDiskInfo_text).append(m_SANDataSource.getSourceDiskInfo()).toString());

		// Renderer keyed to the name and ID column indexes and the current SAN bridge, then shared
		// by every column in the loop below.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices
				.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
						m_SANDataSource.getSANBridge());		
		
		for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++) {
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}		
		
		// The table starts with the available devices. refreshData(false) replaces them with the
		// configured target devices.
		Vector vAvailPDs = m_SANDataSource.getAvailPDs();		
		tablePhysicalDevices.initDataTable(vAvailPDs);
	}

	/**
	 * refresh data
	 */
	public void refreshData(boolean isBack) {
		super.refreshData(isBack);
		
		lblSourceDiskInfo.setText(new StringBuffer().append(TimeMarkCopyWizardStr.lblSourceDiskInfo_text).append(m_SANDataSource.getSourceDiskInfo()).toString());
		
		if (!isBack) {
			m_PDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());
			Vector theConfiguredDevices = m_SANDataSource.getConfiguredTargetDisk();
			tablePhysicalDevices.initDataTable(theConfiguredDevices);
		}

		// The Add More button is shown on every refresh of this page.
		m_controller.getWizardDialog().showAddMore(true);
		boolean isTargetSizeMatched = m_SANDataSource.isTargetSizeMatched();		

		// Add More stays enabled only while the size is unmatched and the section limit is not
		// reached, and Next only once it matches. For example, unmatched with the limit reached
		// disables both buttons, while matched enables only Next.
		m_controller.getWizardDialog().enableAddMore( !isTargetSizeMatched && !m_SANDataSource.isMaxPdevSectionsReached());
		m_controller.getWizardDialog().enableNext( isTargetSizeMatched);		
		
		// The notice is hidden first so it is not left over from an earlier refresh; only the
		// limit branch below shows it again.
		txtAreaDesc.setVisible(false);
		if (isTargetSizeMatched) {
			lblClickNext.setText(TimeMarkCopyWizardStr.lblClickNext_text);
			lblRemainingSize.setText("");
		} else {
			// The remaining size is converted by WizardUtil.toMB and shown as prefix, number, a
			// space and the MB label text.
			long lMbSizeRemain = WizardUtil.toMB(m_SANDataSource.getRemainingSize());

			lblRemainingSize.setText(TimeMarkCopyWizardStr.lblRemainingSize_text
					+ lMbSizeRemain + " " + TimeMarkCopyWizardStr.lblMB_text);
			
			// When no more sections may be added, the notice explains the limit and the hint
			// switches to the limit instruction instead of asking for more devices.
			if(m_SANDataSource.isMaxPdevSectionsReached()){
				txtAreaDesc.setVisible(true);
				txtAreaDesc.setText(SANResourceUtil.getMAXPdevSectionReachedMessage(m_SANDataSource.getSANBridge()));
				lblClickNext.setText(CommonWizardStr.PDevSectionsLimitInstructionForCustomMode_text);							
			}else{
				lblClickNext.setText(TimeMarkCopyWizardStr.lblClickNextCfgTarget_text);				
			}			
		}		
	}

	/**
	 * @return panel name
	 */
	public String getName() {
		return "ConfigureTargetDiskPanel";
	}

	/**
	 * go back
	 */
	public String goBack() {
		return "GetTargetDiskSizePanel";
	}

	/**
	 * go next
	 */
	public String goNext() {
		return "InputTargetDiskNamePanel";
	}
	
	/**
	 * Add device
	 */
	public String addMore() {
		// Add More goes to the physical disk selection page, whose choices show up here as
		// configured target devices on the next forward refresh.
		return "SelPhysicalDiskPanel";
	}
	
	public String getText4Back() {
		return TimeMarkCopyWizardStr.btnBack_text;
	}

	public String getText4Next() {
		return TimeMarkCopyWizardStr.btnNext_text;
	}

	public String getText4Final() {
		return TimeMarkCopyWizardStr.btnCancel_text;
	}

}
