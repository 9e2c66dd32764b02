/*
 * The last wizard step, which shows the chosen devices and hot zone settings and commits them when
 * the user presses Finish. init binds the panel to the controller's EnableHotZoneDataSource and
 * installs the device renderer. refreshData picks subtitle and hint texts for the expand,
 * create-with-prefetch or plain create case, reloads the device table and fills the configuration
 * text only when creating. With prefetch enabled the resource info and device table are hidden.
 * goNext locks the dialog's buttons, saves through the data source, shows an error dialog on
 * failure and always returns an empty panel name.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EnableHotZoneResourcePanel extends ActionPanel {

	JLabel				lblSubTitle			= new JLabel();
	JTextArea			txtAreaResourceInfo	= new JTextArea();
	JLabel				lblClickNext		= new JLabel();

	/**
	 * Kept as a field so refreshData can hide the whole scroll pane, not only the table inside it.
	 */
	JScrollPane			spaneAvailPhysicalDevices                 = null;
	PhysicalDeviceColumns		columnsPhysicalDevices		= new PhysicalDeviceColumns();
	DataTableInfo		tableInfoPhysicalDevices	= new DataTableInfo(new Dimension(512, 118), 4,
																	0, columnsPhysicalDevices, 0);
	DataTable 			tablePhysicalDevices		= new DataTable(tableInfoPhysicalDevices);
	
	EnableHotZoneDataSource	m_dataSource				= null;
	boolean				m_bExpanding				= false;

	PDTableCellRenderer			m_PDDataCellRender			= null;
	
	JTextArea				txtAreaConfigInfo			= new JTextArea();
	/**
	 * Scroll pane for the configuration text; unlike the device table it stays visible in the
	 * prefetch case.
	 */
	JScrollPane				m_spaneConfigInfo			= null;
	
	public EnableHotZoneResourcePanel(){
		setPanelDefault();

		int row = 0;
		// Left empty here because refreshData sets the subtitle on every visit from the expand and
		// prefetch state.
		lblSubTitle.setText("");
		add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0 ,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++,   1, 1, 1.0, 0.0 , 
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));

		tablePhysicalDevices.setBorder(bevelBorderLowered);
		spaneAvailPhysicalDevices = new JScrollPane(tablePhysicalDevices);
		add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++,   2, 1, 1.0, 1.0 ,
				GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		WizardUtil.setTextAreaProperties(txtAreaConfigInfo, "", getInstructionFont(), getInstructionColor());
		m_spaneConfigInfo = new JScrollPane(txtAreaConfigInfo);
		// Both the device table pane and this pane have weighty 1.0, so extra height is shared
		// between them.
		add(m_spaneConfigInfo, new GridBagConstraints(0, row++,   1, 1, 1.0, 1.0 ,
														GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(2, 30,  4, 30), 0, 0));

		// Placeholder hint; refreshData replaces it with a version formatted with the resource
		// type.
		lblClickNext.setText(HotZoneStr.lblClickNextCreateHotZoneResource_text);
		add(lblClickNext, new GridBagConstraints(0, row++,   2, 1, 0.0, 0.0 ,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(8, 30,  3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		if (m_bExpanding)
			return Util.formatMessage(HotZoneStr.lblHeadingExpandHotZoneResource_text, m_dataSource.getResourceTypeStr(), "\t");
		else
			return Util.formatMessage(HotZoneStr.lblHeadingCreateHotZoneResource_text, m_dataSource.getResourceTypeStr(), "\t");
	}
	
	public String getSubHeading() {
		if (m_bExpanding)
			return Util.formatMessage(HotZoneStr.lblSubHeadingExpandHotZoneResource_text, m_dataSource.getResourceTypeStr(), "\t");	
		else
			return Util.formatMessage(HotZoneStr.lblSubHeadingCreateHotZoneResource_text, m_dataSource.getResourceTypeStr(), "\t");
	}
	
	public String getIconName() {
		return "CreateSANDevice.gif";
	}
	
	public void	init(WizardController controller) {
		super.init(controller);
		
		//must be done after super.init(controller), so that m_controller is set
		m_dataSource	= (EnableHotZoneDataSource)m_controller.getDataSource();
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
		
		m_bExpanding	= m_dataSource.isExpanding();
		// Unlike the configure panel, init does not load the table here; refreshData loads it on
		// every visit, including the first.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_dataSource.getSANBridge());

		//cells must be set before initDataTable
		for (int i=0;i<tablePhysicalDevices.getColumnCount(); i++)
			 tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
	}
	
	public void refreshData(boolean initial){
		super.refreshData(initial);
		
		String subtitle = "";
		// Read once so the subtitle choice and the hiding of components at the end agree.
		boolean prefetchEnabled = m_dataSource.isPrefetchEnabled();
		
		// Three subtitle cases: expanding, creating with prefetch, and creating without prefetch;
		// both create cases share one hint text.
		if (m_bExpanding) {
			lblSubTitle.setText(Util.formatMessage(HotZoneStr.lblSubTitleExpandHotZoneResource_text, m_dataSource.getResourceTypeStr(), "\t"));
			lblClickNext.setText(Util.formatMessage(HotZoneStr.lblClickNextExpandHotZoneResource_text, m_dataSource.getResourceTypeStr(), "\t"));
		}
		else  {
			if (prefetchEnabled)
				lblSubTitle.setText(Util.formatMessage(HotZoneStr.lblSubTitleCreatePrefetch_text, m_dataSource.getResourceTypeStr(), "\t"));
			else
				lblSubTitle.setText(Util.formatMessage(HotZoneStr.lblSubTitleCreateHotZoneResource_text, m_dataSource.getResourceTypeStr(), "\t"));
			lblClickNext.setText(Util.formatMessage(HotZoneStr.lblClickNextCreateHotZoneResource_text, m_dataSource.getResourceTypeStr(), "\t"));
		}
		
		// Hands the renderer the data source's current SAN bridge, so it does not rely only on the
		// one passed in init.
		m_PDDataCellRender.setSANBridge(this.m_dataSource.getSANBridge());
		Vector configuredSANDevice = m_dataSource.getConfiguredSANDevice();
		tablePhysicalDevices.initDataTable(configuredSANDevice);

		// When expanding, the configuration text is not set here and keeps whatever text it
		// already had.
		if (!m_dataSource.isExpanding()) {
			txtAreaConfigInfo.setText(m_dataSource.getHotZoneConfigInfo());
			// Selects the first ten characters of the configuration text; JTextComponent clamps
			// the range if the text is shorter.
			txtAreaConfigInfo.select(0, 10);
		}

		// With prefetch, the resource info and device table are hidden, leaving the subtitle,
		// configuration text and hint.
		txtAreaResourceInfo.setVisible(!prefetchEnabled);
		spaneAvailPhysicalDevices.setVisible(!prefetchEnabled);
	}
	
	public String getName() {
		return "EnableHotZoneResourcePanel";
	}

	public String goBack()
	{
		// Returns to the step this path came through, the prefetch property panel or the access
		// policy panel.
		if (m_dataSource.isPrefetchEnabled())
			return "SetPrefetchPropertyPanel";
		else
			return "SetHotZoneAccessPolicyPanel";
	}

	public String goNext() {
		// Next, Back and Cancel are disabled and the dialog repainted before the save starts, and
		// nothing in this method enables them again, even after an error.
		m_controller.getWizardDialog().enableNext(false);
		m_controller.getWizardDialog().enableBack(false);
		m_controller.getWizardDialog().enableCancel(false);
		m_controller.getWizardDialog().repaint();
		
		//should be no way to hit back button after below call
		int error = m_dataSource.saveConfiguredSANDevice(m_controller.getWizardDialog(), m_controller.getWizardDialog().getTitle());

		// A nonzero result from the save counts as failure.
		if (error!=0) {
			String msg = "";
			
			String lastErrorMsg = m_dataSource.getLastErrorMessage();
			// With no message from the data source, null or empty, a generic error naming the
			// resource type is shown instead.
			if (lastErrorMsg==null || lastErrorMsg.length()==0)
				lastErrorMsg = Util.formatMessage(HotZoneStr.EnableHotZoneResource_Error_text, m_dataSource.getResourceTypeStr(), "\t");
			
			msg += lastErrorMsg;
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				msg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		
		return "";	//never go to next
	}
	
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next() {
		// Next is labelled Finish because goNext commits the configuration.
		return WizardBaseStr.btnFinish_text;
	}
	
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}
