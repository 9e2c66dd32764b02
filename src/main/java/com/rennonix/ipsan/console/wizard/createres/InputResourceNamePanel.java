/*
 * A wizard step collects the name for a new storage resource, or, when the resource type takes no
 * name, shows the available physical devices for the user to check. The constructor builds the
 * layout top to bottom by passing one grid row counter through the create* helpers. init() must
 * run before the other callbacks because it fetches the shared CreateResourceDataSource and builds
 * the device cell renderer, and both are used later. refreshData() fills the widgets only when the
 * user arrives going forward. goBack() and goNext() return panel names, and goNext() stores the
 * typed name in the data source.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InputResourceNamePanel extends ActionPanel
{

	/**
	 * Shows the resource description at the top; refreshData hides it when the description is
	 * blank.
	 */
	JTextArea txtAreaResourceInfo = new JTextArea();

	JLabel lblSubTitle = new JLabel();
	JLabel lblResourceNameTag = new JLabel();
	ResourceNameTextField txtFldResourceName = new ResourceNameTextField();
	JLabel lblNameFilters = new JLabel();

	/**
	 * These four are null until createPhysicalDeviceInfo runs from the constructor.
	 */
	PhysicalDeviceColumns columnsPhysicalDevices = null;
	DataTableInfo tableInfoPhysicalDevices = null;
	DataTable tablePhysicalDevices = null;
	JScrollPane spaneAvailPhysicalDevices = null;

	JLabel lblResourcePolicyTag = new JLabel();
	JLabel lblResourcePolicy = new JLabel();

	JTextArea txtAreaResourcePolicy = new JTextArea();
	JScrollPane spaneResourcePolicy = null;

	/**
	 * Created in createConfiguredResourceInfo and hidden again in init.
	 */
	ResourceInfoTree m_resourceInfoTree = null;

	JLabel lblClickNext = new JLabel();

	/**
	 * Assigned only in init, so getHeading, getSubHeading, refreshData, goBack and goNext all need
	 * init to have run first.
	 */
	CreateResourceDataSource m_dataSource = null;

	/**
	 * Built in initPhysicalDeviceInfo and reused by setPhysicalDeviceInfo on each forward visit.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;

	public InputResourceNamePanel()
	{
		setPanelDefault();
		// Adds that use row++ start a new grid row; an add that uses row unchanged leaves the next
		// component on the same row, which is how a tag label and its value share a line.
		int row = 0;

		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", this.getInfoFont(), this.getInfoColor());
		this
				.add(
						txtAreaResourceInfo,
						new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30),
								0, 0));

		lblSubTitle.setText(CreateResourceStr.lblSubTitleResourceName_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblResourceNameTag.setText(CreateResourceStr.lblResourceNameTag_text);
		this.add(lblResourceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 0));
		lblResourceNameTag.setForeground(getTagColor());
		lblResourceNameTag.setFont(getTagFont());

		txtFldResourceName.setText("");
		// A grid width of 0 (REMAINDER) makes the field take the rest of the tag's row, and ipadx
		// 200 widens it by 200 pixels beyond its preferred width.
		this.add(txtFldResourceName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 30), 200, 0));
		txtFldResourceName.setForeground(getDataEntryColor());
		txtFldResourceName.setFont(getDataEntryFont());
		txtFldResourceName.setBorder(bevelBorderLowered);

		lblNameFilters.setText("");
		lblNameFilters.setFont(getInstructionFont());
		lblNameFilters.setForeground(getInstructionColor());
		add(lblNameFilters, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 0));

		// Each helper takes the next free row and returns the row after its own components, so
		// this call order is also the vertical order on screen.
		row = createPhysicalDeviceInfo(row);
		row = createConfiguredResourceInfo(row);
		row = createResourcePolicyInfo(row);

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

		// Re-checks whether Next should be enabled when the text field fires its action.
		panelAction PanelAction = new panelAction();
		// Add Action Listeners
		txtFldResourceName.addActionListener(PanelAction);

		// Re-checks Next when focus leaves the name field.
		FocusHandler focusHdl = new FocusHandler();
		txtFldResourceName.addFocusListener(focusHdl);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		// Chooses the name-entry or verify-devices heading from name support, then fills in the
		// resource type text.
		String strHeading = m_dataSource.isResourceNameSupported() ? CreateResourceStr.lblHeadingResourceName_text
				: CreateResourceStr.lblHeadingVerifyPDs_text;
		return Util.formatMessage(strHeading, m_dataSource.getResourceTypeStr(), "\t");
	}

	public String getSubHeading()
	{
		String strSubHeading = m_dataSource.isResourceNameSupported() ? CreateResourceStr.lblSubHeadingResourceName_text
				: CreateResourceStr.lblSubHeadingVerifyPDs_text;
		return Util.formatMessage(strSubHeading, m_dataSource.getResourceTypeStr(), "\t");
	}

	public String getIconName()
	{
		return "InputSANDeviceName.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);

		// The cast requires the controller's data source to be a CreateResourceDataSource; any
		// other type throws ClassCastException.
		m_dataSource = (CreateResourceDataSource) m_controller.getDataSource();

		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
		// The length limit, input filters and filter hint are only set up for resource types that
		// take a name.
		setResourceNameInfoVisible(m_dataSource.isResourceNameSupported());
		if (m_dataSource.isResourceNameSupported())
		{
			lblResourceNameTag.setText(Util.formatMessage(CreateResourceStr.lblResourceNameTag_text, m_dataSource
					.getResourceTypeStr(), "\t"));
			txtFldResourceName.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()));
			txtFldResourceName.setFilters(SANResourceUtil.getResourceNameFilters(m_dataSource.getResourceType()));
			lblNameFilters.setText(SANResourceUtil.getResourceNameFilterDesc(m_dataSource.getResourceType()));
		}
		// The renderer has to exist before refreshData calls setPhysicalDeviceInfo.
		initPhysicalDeviceInfo();
		initConfiguredResourceInfo(m_resourceInfoTree);
	}

	public void refreshData(boolean isBackward)
	{
		super.refreshData(isBackward);
		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);

		setSubTitle(lblSubTitle);

		// On a return from a later panel the fields are left as they are, so the user's edits
		// survive.
		if (!isBackward)
		{
			if (m_dataSource.isResourceNameSupported())
			{
				String theReourcename = m_dataSource.getResourceName();
				// An over-long suggested name keeps its last maxLen characters; with a
				// 20-character name and a limit of 16, substring(4) keeps characters 4 to 19. A
				// null name is passed through unchanged.
				if (null != theReourcename
						&& theReourcename.length() > txtFldResourceName.getMaxLen())
					theReourcename = theReourcename.substring(theReourcename.length()
							- txtFldResourceName.getMaxLen());
				txtFldResourceName.setText(theReourcename);
				// Focusing the field and selecting all of it lets the first keystroke replace the
				// suggested name.
				txtFldResourceName.requestFocus();
				txtFldResourceName.setSelectionStart(0);
				txtFldResourceName.setSelectionEnd(txtFldResourceName.getText().length());
			}

			// The policy tag, label and text are shown only when a resource policy is being
			// applied.
			lblResourcePolicyTag.setVisible(m_dataSource.isApplyingResourcePolicy());
			lblResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());
			spaneResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());
			if (m_dataSource.isApplyingResourcePolicy())
			{
				lblResourcePolicy.setText(m_dataSource.getResourcePolicyDesc());
				txtAreaResourcePolicy.setText(m_dataSource.getResourcePolicyInfo());
				txtAreaResourcePolicy.select(0, 10);
			}

			// The device table and the policy text never show together: the table appears only
			// when no policy is applied.
			setPhysicalDeviceInfo(!m_dataSource.isApplyingResourcePolicy());

			setConfiguredResourceInfo(m_resourceInfoTree);
		}
	}

	public String getName()
	{
		return "InputResourceNamePanel";
	}

	public String goBack()
	{
		// The checks run in this order, so an applied policy wins over any device category, and
		// direct devices are tested before service-enabled ones.
		if (m_dataSource.isApplyingResourcePolicy())
		{
			return "SelResourcePolicyPanel";
		}
		else if (XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory()))
		{
			return "SelPhysicalSegmentPanel";
		}
		else if (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()))
		{
			if (m_dataSource.displaySEDUmap())
				return "SelUmapDeviceSegmentPanel";
			else
				return "SelPhysicalSegmentPanel";
		}
		else
		{
			if (m_dataSource.isExpressConfig())
			{
				// With more than one creation method the user goes back to the chooser; otherwise
				// the data source works out the target panel itself.
				if (m_dataSource.getTotalCreationMethods() > 1)
					return "SelCreateMethodPanel";
				else
					return m_dataSource.redirectPanelForCreateMethod(m_controller, true);
			}
			return "ConfigureDiskSegmentPanel";
		}
	}

	public String goNext()
	{
		if (m_dataSource.isResourceNameSupported())
		{
			String strResName = txtFldResourceName.getText().trim();
			// A false result puts focus back in the field and returns null instead of the next
			// panel name.
			if (!m_dataSource.setResourceName(m_controller.getWizardDialog(), strResName))
			{
				txtFldResourceName.requestFocus();
				return null;
			}
		}
		// Types that take no name go straight to the creation panel.
		return "CreateResourcePanel";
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

	class panelAction implements ActionListener
	{

		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == txtFldResourceName)
			{
				// Next is enabled only for a non-blank name, so a name of only spaces leaves it
				// disabled.
				m_controller.getWizardDialog().enableNext(txtFldResourceName.getText().trim().length() > 0);
			}
		}
	}

	class FocusHandler extends FocusAdapter
	{

		public void focusGained(FocusEvent event)
		{
			super.focusGained(event);
		}

		public void focusLost(FocusEvent event)
		{
			super.focusLost(event);
			Object object = event.getSource();
			// The controller check covers focus being lost before init has set m_controller.
			if (object == txtFldResourceName && m_controller != null)
			{
				m_controller.getWizardDialog().enableNext(txtFldResourceName.getText().trim().length() > 0);
			}
		}
	}

	public void setFocusToPrevComponent()
	{
		txtFldResourceName.requestFocus();
	}

	class ResourceNameTextField extends FSTextField
	{

		public ResourceNameTextField()
		{
			super();
		}

		public ResourceNameTextField(int maxlen)
		{
			super(maxlen);
		}

		public ResourceNameTextField(int maxlen, String strFilter)
		{
			super(maxlen, strFilter);
		}

		protected void processComponentKeyEvent(KeyEvent keyEvent)
		{
			// Key events from any other source are dropped without reaching the superclass.
			if (keyEvent.getSource() != this)
				return;

			// A plain Enter press (not Ctrl+Enter) in the focused field with non-blank text is
			// consumed and triggers Next, so the field never handles it. With blank text it falls
			// through to normal handling.
			if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER && !keyEvent.isControlDown()
					&& keyEvent.getID() == KeyEvent.KEY_PRESSED && hasFocus())
			{
				m_controller.getWizardDialog().enableNext(getText().trim().length() > 0);

				if (txtFldResourceName.getText().trim().length() > 0)
				{
					keyEvent.consume();
					m_controller.getWizardDialog().activateNext();
					return;
				}
			}

			super.processComponentKeyEvent(keyEvent);

			// Next is re-evaluated after the superclass has handled the key, so the button follows
			// the field's text as the user edits it.
			m_controller.getWizardDialog().enableNext(getText().trim().length() > 0);
		}// End of processComponentKeyEvent
	}

	public int createPhysicalDeviceInfo(int row)
	{
		columnsPhysicalDevices = new PhysicalDeviceColumns();
		tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118),
				4, 0, columnsPhysicalDevices, 0);
		tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
		tablePhysicalDevices.setBorder(bevelBorderLowered);
		spaneAvailPhysicalDevices = new JScrollPane(tablePhysicalDevices);
		add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		// The grid colour is set to the table background, so no grid lines show even where they
		// would be painted.
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());
		return row;
	}

	public void initPhysicalDeviceInfo()
	{
		if (tablePhysicalDevices != null)
		{
			// The storage pool column's visibility is set through the data source, with the flag
			// true when there are no storage pools.
			m_dataSource.setVisibleColumn(columnsPhysicalDevices, tablePhysicalDevices,
					tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool), m_dataSource
							.getStoragePoolCount() == 0);
		}
		// One renderer, given the device name and device ID column indexes and the SAN bridge, is
		// installed on every column.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices
				.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tablePhysicalDevices
				.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_dataSource.getSANBridge());
		for (int iIndex = 0; iIndex < tablePhysicalDevices.getColumnCount(); iIndex++)
			tablePhysicalDevices.setColumnRenderer(iIndex, m_PDDataCellRender);
	}

	public void setPhysicalDeviceInfo(boolean isVisible)
	{
		// The bridge is refreshed on each forward visit so the renderer uses the data source's
		// current one.
		m_PDDataCellRender.setSANBridge(m_dataSource.getSANBridge());
		spaneAvailPhysicalDevices.setVisible(isVisible);
		if (isVisible)
		{
			// Rows are loaded from the data source only when the table is visible.
			Vector tableRows = m_dataSource.getAvailPDs();
			tablePhysicalDevices.initDataTable(tableRows);
		}
	}

	void setResourceNameInfoVisible(boolean isVisible)
	{
		lblResourceNameTag.setVisible(isVisible);
		txtFldResourceName.setVisible(isVisible);
		lblNameFilters.setVisible(isVisible);
	}

	public int createConfiguredResourceInfo(int row)
	{
		m_resourceInfoTree = new ResourceInfoTree(this, false);
		// addResourceInfo places the tree from this row and returns the next free row.
		row = m_resourceInfoTree.addResourceInfo(row, getInstructionFont(), this.getInstructionColor(), m_accPkg
				.getInfoTreeBackgroundColor(), null, null, null, 0);
		return row;
	}

	public void initConfiguredResourceInfo(ResourceInfoTree resourceInfoTree)
	{
		// The tree is hidden at init, and setConfiguredResourceInfo leaves it unchanged.
		resourceInfoTree.setVisible(false);
	}

	public void setConfiguredResourceInfo(ResourceInfoTree resourceInfoTree)
	{

	}

	public int createResourcePolicyInfo(int row)
	{
		lblResourcePolicyTag.setText(CreateResourceStr.lblResourcePolicy_text);
		// The policy tag and description label share one row. The scrolling policy text on the
		// next row has both weights at 1.0, so it takes any extra space.
		add(lblResourcePolicyTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 0));
		lblResourcePolicyTag.setForeground(getTagColor());
		lblResourcePolicyTag.setFont(getTagFont());

		lblResourcePolicy.setText("");
		add(lblResourcePolicy, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 0), 0, 0));
		lblResourcePolicy.setForeground(getDataEntryColor());
		lblResourcePolicy.setFont(getDataEntryFont());

		WizardUtil.setTextAreaProperties(txtAreaResourcePolicy, "", getInstructionFont(), this.getInstructionColor());
		spaneResourcePolicy = new JScrollPane(txtAreaResourcePolicy);
		txtAreaResourcePolicy.setOpaque(true);
		add(spaneResourcePolicy, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 0, 0));

		return row;
	}

	public void setSubTitle(JLabel lblSubTitle)
	{
		// The 64K tape subtitle takes priority, then the name-entry one, and the verify-devices
		// subtitle is used only when neither applies.
		String strSubTitle = m_dataSource.is64KTapeSupport() ? CreateResourceStr.lblSubTitleResourceName_for64kreplication_text
						: m_dataSource.isResourceNameSupported() ? CreateResourceStr.lblSubTitleResourceName_text
								: CreateResourceStr.lblSubTitleVerifyPDs_text;
		lblSubTitle.setText(Util.formatMessage(strSubTitle, m_dataSource.getResourceTypeStr(), "\t"));
	}

}
