/*
 * Builds the final page of a batch resource-creation wizard: it shows a read-only summary of the
 * chosen name prefix, size, start number, count, selected devices or resource policy, and starts
 * the batch creation when the user finishes. The constructor lays out all components on a GridBag
 * grid with placeholder text. init binds the panel to the controller's data source and rewrites
 * the labels around the resource type. refreshData then fills values and shows or hides rows by
 * device category and by whether a resource policy is applied. init must run before refreshData,
 * getHeading or goNext, since each of them dereferences m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateResourcesPanel extends ActionPanel
{
	JLabel					lblSubTitle				= new JLabel();
	JLabel					lblResourceNameTag		= new JLabel();
	JLabel					lblResourceName			= new JLabel();
	JLabel					lblSizeTag				= new JLabel();
	JLabel					lblSize					= new JLabel();
	JLabel					lblStartNumberTag		= new JLabel();
	JLabel					lblStartNumber			= new JLabel();
	JLabel					lblCountTag				= new JLabel();
	JLabel					lblCount				= new JLabel();

	JLabel					lblTotalSelectedSizeTag	= new JLabel();
	JLabel					lblTotalSelectedSize	= new JLabel();
	/**
	 * One column set, built in createPhysicalDeviceInfo, is handed to both the available-device
	 * table and the umap table, so the two tables share their column definitions.
	 */
	DataTableColumns		columnsPhysicalDevices	= null;
	DataTableInfo			tableInfoPhysicalDevices= null;
	DataTable				tableAvailPhysicalDevices	= null;
	JScrollPane				spaneAvailPhysicalDevices	= null;
	JLabel					lblDevices				= new JLabel();
	JLabel					lblUmapDevices			= new JLabel();
	DataTableInfo			tableInfoUmapDevices	= null;
	DataTable				tableUmapDevices		= null;
	JScrollPane				spaneUmapDevices		= null;
	
	JLabel					lblResourcePolicyTag	= new JLabel();
	JLabel					lblResourcePolicy		= new JLabel();
	JTextArea				txtAreaResourcePolicy	= new JTextArea();
	JScrollPane				spaneResourcePolicy		= null;
	JLabel					lblClickNext			= new JLabel();
	
	/**
	 * Created lazily on the first refresh that shows the device section, then reused. They need
	 * the data source's SAN bridge, which is not available in the constructor.
	 */
	PDTableCellRenderer		pdCellRenderer			= null;
	PDTableCellRenderer		pdUmapCellRenderer		= null;
	
	/**
	 * Null until init casts the controller's data source into it. Every later call that reads the
	 * data source depends on that cast having succeeded.
	 */
	CreateResourceDataSource m_dataSource				= null;
	/**
	 * Locale-dependent number format used for size, count and start number. For example, 1500
	 * renders as "1,500" in a US locale.
	 */
	DecimalFormat  			 df						= (DecimalFormat) DecimalFormat.getInstance();
	
	public CreateResourcesPanel()
	{
		super();
		setPanelDefault();

		// Running grid row. Each add that uses row++ ends the line, and a gridwidth of 0
		// (GridBagConstraints.REMAINDER) makes that component span the rest of the row.
		int row = 0;

		// Placeholder only; init replaces it with text formatted around the resource type and also
		// sets the icon.
		lblSubTitle.setText(CreateResourceStr.lblSubTitleCreateResources_text);
		add(lblSubTitle,
			new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(8,
											  30,
											  0, 0),
								   0, 4));

		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblResourceNameTag.setText(CreateResourceStr.lblNamePrefix_text);
		add(lblResourceNameTag,
			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.NONE,
								   new Insets(2,
											  55,
											  0, 0),
								   0, 0));
		lblResourceNameTag.setForeground(getTagColor());
		lblResourceNameTag.setFont(getTagFont());

		// Empty value labels are filled in refreshData, after the data source is known.
		lblResourceName.setText("");
		add(lblResourceName,
			new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.NONE,
								   new Insets(2, 4, 0, 0), 200, 0));
		lblResourceName.setForeground(getDataEntryColor());
		lblResourceName.setFont(getDataEntryFont());
		
		lblSizeTag.setText(CreateResourceStr.lblSingleResSizeTag_text);
		add(lblSizeTag,
						new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
											   GridBagConstraints.WEST,
											   GridBagConstraints.NONE,
											   new Insets(2,
														  55,
														  0, 0),
														  0, 0));
		lblSizeTag.setForeground(getTagColor());
		lblSizeTag.setFont(getTagFont());
		
		lblSize.setText("");
		add(lblSize,
			new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(2, 4, 0, 0),
								   50, 0));
		
		lblStartNumberTag.setText(CreateResourceStr.lblStartNumberTag_text);
		add(lblStartNumberTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0,
												  55,
												  0, 0),
												  0, 0));
		lblStartNumberTag.setForeground(getTagColor());
		lblStartNumberTag.setFont(getTagFont());
		
		lblStartNumber.setText("");
		// Start number and count share one grid row. The start value sits at column 1 with width
		// 1, the count tag at column 2, and the count at column 3, which closes the row with
		// row++.
		add(lblStartNumber,
			new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(2, 4, 0, 0),
								   50, 0));
		
		lblCountTag.setText(CreateResourceStr.lblCountTag_text);
		add(lblCountTag,
			new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.NONE,
								   new Insets(2, 55,
											  0, 0),
								   0, 0));
		lblCountTag.setForeground(getTagColor());
		lblCountTag.setFont(getTagFont());
		
		lblCount.setText("");
		add(lblCount,
			new GridBagConstraints(3, row++, 0, 1, 1.0, 0.0,
					   GridBagConstraints.WEST,
					   GridBagConstraints.HORIZONTAL,
					   new Insets(2, 4, 0, 0),
					   50, 0));
		
		// Extension hook: the base version returns row unchanged. An override that adds rows must
		// return the next free row so the following components are not placed on top of its own.
		row = addCustomComponent(row);

		// Adds the total-size line, both device tables and their labels, and returns the row after
		// them.
		row = createPhysicalDeviceInfo(row);
		
		lblResourcePolicyTag.setText(CreateResourceStr.lblResourcePolicy_text);
		add(lblResourcePolicyTag,
					new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
										   GridBagConstraints.WEST,
										   GridBagConstraints.NONE,
										   new Insets(2,
													  55,
													  0, 0), 0, 0));
		lblResourcePolicyTag.setForeground(getTagColor());
		lblResourcePolicyTag.setFont(getTagFont());

		lblResourcePolicy.setText("");
		add(lblResourcePolicy,
						new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.HORIZONTAL,
									   new Insets(2,
												  4,
												  0, 0), 0, 0));
		lblResourcePolicy.setForeground(getDataEntryColor());
		lblResourcePolicy.setFont(getDataEntryFont());					

		WizardUtil.setTextAreaProperties(txtAreaResourcePolicy,
									"",
									getInstructionFont(),
									getInstructionColor());

		// The policy scroll pane has weighty 1.0, while the two device panes have 3.0 and 1.0.
		// Those three panes therefore divide any spare vertical space between them.
		spaneResourcePolicy = new JScrollPane(txtAreaResourcePolicy);
		txtAreaResourcePolicy.setOpaque(true);
		add(spaneResourcePolicy,
						new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
											   GridBagConstraints.WEST,
											   GridBagConstraints.BOTH,
											   new Insets(2,
														  30,
														  0, 30),
														  0, 0));
		
		// Second extension hook, placed just before the closing instruction line; same row-return
		// rule as addCustomComponent.
		row = addCustomSetupInfo(row);
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext,
				new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.HORIZONTAL,
									   new Insets(8,
												  30, 3,
												  0),
									   0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		
	}
	
	public boolean hasHeader()
	{
		return true;
	}
	
	/**
	 * Reads m_dataSource, so it throws a NullPointerException if asked before init.
	 */
	public String getHeading()
	{
		return Util.formatMessage(CreateResourceStr.lblHeadingCreateResources_text,
			  				  m_dataSource.getResourceTypeStr(),
							  "\t");
	}

	public String getSubHeading()
	{
		return CreateResourceStr.lblSubHeadingCreateResources_text;
	}
	
	public String getIconName()
	{
		return "InputSANDeviceName.gif";
	}

	/**
	 * Binds to the data source, then rewrites the sub-title, name, size, count and closing labels.
	 * Each one passes the resource type string and a tab to Util.formatMessage.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);
		
		m_dataSource = (CreateResourceDataSource)(m_controller.getDataSource());
		
		lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleCreateResources_text,
											    m_dataSource.getResourceTypeStr(), 
											    "\t"));
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
		lblResourceNameTag.setText(Util.formatMessage(CreateResourceStr.lblNamePrefix_text, 
		    	 							  m_dataSource.getResourceTypeStr(),
		    	 							  "\t"));
		
		lblSizeTag.setText(Util.formatMessage(CreateResourceStr.lblSingleResSizeTag1_text, 
    	 							  m_dataSource.getResourceTypeStr(),
    	 							  "\t"));

		lblCountTag.setText(Util.formatMessage(CreateResourceStr.lblCountTag1_text, 
    	 							  m_dataSource.getResourceTypeStr(),
    	 							  "\t"));
		
		lblClickNext.setText(Util.formatMessage(CreateResourceStr.lblClickNextCreateResources_text,
											    m_dataSource.getResourceTypeStr(), 
											    "\t"));
		
		// Passes whether the data source reports zero storage pools, so the storage-pool column of
		// each table follows that result. The same shared column set is given for both tables.
		if(tableAvailPhysicalDevices != null)
		m_dataSource.setVisibleColumn(columnsPhysicalDevices, tableAvailPhysicalDevices,
									  tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool),
									  m_dataSource.getStoragePoolCount() == 0);
		
		if(tableUmapDevices != null)
			m_dataSource.setVisibleColumn(columnsPhysicalDevices, tableUmapDevices,
										  tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool),
										  m_dataSource.getStoragePoolCount() == 0);
	}

	/**
	 * Visibility rules by category. The name prefix shows for virtual or service-enabled devices,
	 * the size only for virtual ones, and the count for virtual devices or when a policy is
	 * applied. For example, a service-enabled device with no policy shows the name but hides both
	 * size and count.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		
		lblResourceNameTag.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) ||
											   XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
		lblResourceName.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) ||
								   XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
		
		// The prefix is only read for categories where its label is visible; otherwise the label
		// keeps its previous text while hidden.
		if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) ||
				XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()))
			lblResourceName.setText(m_dataSource.getResourceNamePrefix());
		lblSizeTag.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
		lblSize.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
		
		lblCountTag.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) ||
				   m_dataSource.isApplyingResourcePolicy());
		
		lblCount.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) ||
				   m_dataSource.isApplyingResourcePolicy());
			
		if(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()))
			lblSize.setText(df.format(m_dataSource.getRequestedSizeMB()) + " " + CommonWizardStr.lblMB_text);
		
		if(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) ||
		   m_dataSource.isApplyingResourcePolicy())
			lblCount.setText(df.format(m_dataSource.getRequestedCount()));
		
		// Start number always shows: either the formatted value or the literal "N/A" when the data
		// source says no start number is used.
		if(m_dataSource.getUseStartNumber())
			lblStartNumber.setText(df.format(m_dataSource.getStartNumber()));
		else
			lblStartNumber.setText("N/A");
			
		
		// The policy rows and the physical-device section are mutually exclusive: the policy rows
		// show only when a policy is applied, and the next call shows the device section only when
		// it is not.
		lblResourcePolicyTag.setVisible(m_dataSource.isApplyingResourcePolicy());
		lblResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());
		spaneResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());
		
		setPhysicalDeviceInfo(!m_dataSource.isApplyingResourcePolicy());
		
		if(m_dataSource.isApplyingResourcePolicy())
		{
			lblResourcePolicy.setText(m_dataSource.getResourcePolicyDesc());

			txtAreaResourcePolicy.setText(m_dataSource.getResourcePolicyInfo());
			// Selects the first ten characters of the policy text. JTextComponent.select clamps
			// the range, so a shorter text is simply selected to its end.
			txtAreaResourcePolicy.select(0, 10);
		}
	}
	
	public String getName()
	{
		return "CreateResourcesPanel";
	}
	
	public String goBack()
	{
		return "InputBatchModeInfoPanel";
	}
	
	/**
	 * Creates the resources only when the data source reports that the server needs updating. The
	 * empty string is returned as the next panel name either way.
	 */
	public String goNext()
	{
		
		if(m_dataSource.needUpdateServer())
		{
			m_dataSource.createResourcesInBatch(m_controller.getWizardDialog());
		}
		
		return "";
	}
	
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next()
	{
		// The Next button is labelled Finish, so pressing it runs goNext and ends the wizard from
		// this page.
		return WizardBaseStr.btnFinish_text;
	}
	
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	/**
	 * Adds the total-size line, the device label, the available-device table and the umap table,
	 * each on its own row. Returns the first row below them.
	 */
	public int createPhysicalDeviceInfo(int row)
	{
		lblTotalSelectedSizeTag.setText(CreateResourceStr.lblTotalSelectedSize_text);
		add(lblTotalSelectedSizeTag,
			new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.NONE,
								   new Insets(2,
											  55,
											  0, 0), 0, 0));
		lblTotalSelectedSizeTag.setForeground(getTagColor());
		lblTotalSelectedSizeTag.setFont(getTagFont());

		lblTotalSelectedSize.setText("");
		add(lblTotalSelectedSize,
			new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(2,
											  4,
											  0, 0), 0, 0));
		lblTotalSelectedSize.setForeground(getDataEntryColor());
		lblTotalSelectedSize.setFont(getDataEntryFont());		
		
		lblDevices.setText(CreateResourceStr.lblDevices_text);
		add(lblDevices,
						new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
											   GridBagConstraints.WEST,
											   GridBagConstraints.NONE,
											   new Insets(2, 30, 0, 0), 0, 0));
		lblDevices.setFont(getInfoFont());

		columnsPhysicalDevices = new DataTableColumns();
		// Five columns are defined: device name, SCSI address, size (typed Long), storage pool and
		// device ID. Lookups elsewhere go by column name through getColumnIndex rather than by
		// position.
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName,
										 String.class, 0, 120, 120);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS,
										 String.class, 0, 60, 60);			
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size,
										 Long.class, 0, 70, 70);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool,
										 String.class, 0, 70, 70);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID,
										 String.class, 0, 90, 90);
		
		columnsPhysicalDevices.setVisibleColumns(4);
		tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
		tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);
		add(spaneAvailPhysicalDevices,
						new GridBagConstraints(0, row++, 0, 1, 1.0, 3.0,
											   GridBagConstraints.WEST,
											   GridBagConstraints.BOTH,
											   new Insets(4,
														  30,											    
														  0,											    
														  30),
														  0, 0));
		// Selection colors are set to the normal colors, so selected rows look unselected and the
		// table reads as a plain listing.
		tableAvailPhysicalDevices.setSelectionForeground(tableAvailPhysicalDevices.getForeground());
		tableAvailPhysicalDevices.setSelectionBackground(tableAvailPhysicalDevices.getBackground());
				
		
		lblUmapDevices.setText(CreateResourceStr.lblUmapDevices_text);
		add(lblUmapDevices,
							new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
												   GridBagConstraints.WEST,
												   GridBagConstraints.NONE,
												   new Insets(2, 30, 0, 0), 0, 0));
		lblUmapDevices.setFont(getInfoFont());

			// The umap table reuses the same columnsPhysicalDevices object instead of a copy, so a
			// change to the shared column set applies to both tables.
			tableInfoUmapDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
			tableUmapDevices = new DataTable(tableInfoUmapDevices);
			tableUmapDevices.setBorder(bevelBorderLowered);
			spaneUmapDevices = new JScrollPane(tableUmapDevices);
			add(spaneUmapDevices,
							new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
												   GridBagConstraints.WEST,
												   GridBagConstraints.BOTH,
												   new Insets(4,
															  30,											    
															  0,											    
															  30),
															  0, 0));
			tableUmapDevices.setSelectionForeground(tableUmapDevices.getForeground());
			tableUmapDevices.setSelectionBackground(tableUmapDevices.getBackground());			
		
		
		return row;
	}	
	
	/**
	 * Shows the device section when isVisible is true and fills it by category. Service-enabled
	 * devices fill the main table with the selected PDs and the umap table with the selected
	 * umaps. Direct devices fill only the main table. Any other category uses the selected
	 * physical devices plus the total-size text. When isVisible is false, only the visibility
	 * settings change.
	 */
	public void setPhysicalDeviceInfo(boolean isVisible)
	{
		// Total size shows only for virtual devices, even though the last branch below sets its
		// text for every category that is neither service-enabled nor direct.
		lblTotalSelectedSizeTag.setVisible(isVisible && XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
		lblTotalSelectedSize.setVisible(isVisible && XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
		spaneAvailPhysicalDevices.setVisible(isVisible);
		// The device label text is rebuilt on every call from the category display string, even
		// when the label stays hidden.
		lblDevices.setText(Util.formatMessage(CreateResourceStr.lblDevices_text, 
			 								  m_dataSource.getDeviceCategoryDisplayStr(), 
							  				  "\t"));
		// The device label and the umap pane follow different rules: the label shows for
		// service-enabled or direct devices, while the umap label and pane show only for
		// service-enabled ones.
		lblDevices.setVisible(isVisible && (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()) ||
												     XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory())));
		
		lblUmapDevices.setVisible(isVisible && XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
		spaneUmapDevices.setVisible(isVisible && XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
		
		if(isVisible)
		{	
			
			// Built once from the device-name and device-ID column indices and installed on the
			// name column. Later refreshes keep the first renderer and its SAN bridge.
			if(pdCellRenderer == null)
			{
				pdCellRenderer = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
														         tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
																 m_dataSource.getSANBridge());
				tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
																	pdCellRenderer);
			}
			if(XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()))
			{
				Vector tableRows = m_dataSource.getSelectedPDs();
				
				tableAvailPhysicalDevices.initDataTable(tableRows);
				
				// Umap devices
				if(pdUmapCellRenderer == null)
				{
					pdUmapCellRenderer = new PDTableCellRenderer(tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
															         tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
																	 m_dataSource.getSANBridge());
					tableUmapDevices.setColumnRenderer(tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
																		pdUmapCellRenderer);
				}
				Vector tableUmaps = m_dataSource.getSelectedSEDUmap();
				tableUmapDevices.initDataTable(tableUmaps);	
				
			}else if (XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory()))
			{
				Vector tableRows = m_dataSource.getSelectedPDs();
				tableAvailPhysicalDevices.initDataTable(tableRows);	
			}else
			{
				Vector tableRows = m_dataSource.getSelectedPhysicalDevices(); 
				tableAvailPhysicalDevices.initDataTable(tableRows);	
								
				lblTotalSelectedSize.setText(m_dataSource.getTotalSelectedSpaceStr());
			}
		}
	}	
	
	/**
	 * Returns row unchanged; see the hook note in the constructor.
	 */
	public int addCustomComponent(int row)
	{
		return row;
	}
	
	/**
	 * Returns row unchanged; an override adds rows below the policy text area.
	 */
	public int addCustomSetupInfo(int row)
	{
		return row;
	}
	
}
