/*
 * Collects the name for the Snapcopy target disk and shows a table of configured target disks.
 * `init` binds the panel to the wizard's SnapcopyDataSource and sets the name length limit,
 * allowed characters and table renderer from the primary resource type. `refreshData` then fills
 * the field and table on a fresh entry. `goNext` rejects duplicate names before storing the
 * trimmed name, and `goBack` picks the previous panel from the data source's create method. The
 * Next button's enabled state is recomputed from the field's trimmed text on Enter, on focus loss
 * and after each key event.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;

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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * <code>InputTargetDiskNamePanel</code> is the class for the Target Disk Name panel in
 * the Snapcopy wizard.
 *
 */

public class InputTargetDiskNamePanel extends ActionPanel {

	JLabel
		lblSubTitle = new JLabel(),
		lblTargetDiskNameTag = new JLabel();
	/**
	 * The field holds a reference to this panel so its key handling can reach the panel's
	 * controller, which is only set once `init` has run.
	 */
	DeviceNameTextField
		txtFldTargetDiskName = new DeviceNameTextField( this );
	JLabel
		lblNameFilters = new JLabel(),
		lblClickNext = new JLabel();

	PhysicalDeviceColumns
		columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo
		tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
	DataTable
		tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

	/**
	 * Stays null until `init`. `getHeading`, `getSubHeading`, `refreshData`, `goBack` and `goNext`
	 * all dereference it, so `init` must be called before any of them.
	 */
	SnapcopyDataSource
		m_SANDataSource = null;
	/**
	 * Created in `init`; `refreshData` later gives it the data source's current SAN bridge.
	 */
	PDTableCellRenderer
		m_PDDataCellRender = null;

/**
 * Constructs a <code>InputTargetDiskNamePanel</code>
 */
	public InputTargetDiskNamePanel() {
		String
			tmpStr = "";

		setPanelDefault();

		// `row` is post-incremented only by the component that finishes a grid row. This gives
		// subtitle 0, tag and field 1, filter text 2, table 3, click-next 4, because the tag label
		// uses `row` without incrementing it.
		int
			row = 0;

		// subtitle
		lblSubTitle.setText(SnapcopyWizardStr.lblSubTitleTargetDiskName_text);
		add( lblSubTitle,
			new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0)
		);
		lblSubTitle.setForeground( getInstructionColor() );
		lblSubTitle.setFont( getInstructionFont() );

		lblTargetDiskNameTag.setText( SnapcopyWizardStr.lblTargetDiskName_text );
		add( lblTargetDiskNameTag,
			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(8, 30, 0, 0), 0, 0)
		);
		lblTargetDiskNameTag.setForeground( getTagColor() );
		lblTargetDiskNameTag.setFont( getTagFont() );

		// Starts empty; `refreshData` loads the real name from the data source.
		txtFldTargetDiskName.setText(tmpStr);
		add( txtFldTargetDiskName,
			new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 200, 0)
		);
		txtFldTargetDiskName.setForeground( getDataEntryColor() );
		txtFldTargetDiskName.setFont( getDataEntryFont() );
		txtFldTargetDiskName.setBorder( bevelBorderLowered );

		// Left empty here because the filter description depends on the resource type, which is
		// only known in `init`.
		lblNameFilters.setText("");
        lblNameFilters.setFont( getInstructionFont() );
		lblNameFilters.setForeground( getInstructionColor() );
		add( lblNameFilters,
			new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0)
		);

		tablePhysicalDevices.setBorder( bevelBorderLowered );
		// Weight y 1.0 with BOTH fill lets the scrolled table take all spare vertical space, with
		// an internal horizontal padding of 480-40 = 440.
		add(new JScrollPane( tablePhysicalDevices ), 
			new GridBagConstraints(0, row++, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 480-40, 0)
		);
		tablePhysicalDevices.setShowVerticalLines(false);
		tablePhysicalDevices.setShowHorizontalLines(false);
		// Also painting the grid in the background colour hides any grid lines that are still
		// drawn.
		tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add( lblClickNext,
			new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8)
		);
		lblClickNext.setForeground( getInstructionColor() );
		lblClickNext.setFont( getInstructionFont() );

		// Pressing Enter raises an action event and leaving the field raises a focus event; both
		// recompute whether Next is enabled.
		panelAction
			action = new panelAction();
		txtFldTargetDiskName.addActionListener(action);
		FocusHandler
			handler = new FocusHandler(this);
		txtFldTargetDiskName.addFocusListener(handler);
	}

	public boolean hasHeader() { return( true ); }

	/**
	 * A primary resource type of 2 selects the 4NAS heading strings; any other value selects the
	 * default ones.
	 */
	public String getHeading() {
		return( (m_SANDataSource.getPrimaryResourceType() == 2)
				? SnapcopyWizardStr.lblHeadingTargetDiskName4NAS_text
				: SnapcopyWizardStr.lblHeadingTargetDiskName_text );
	}

	public String getSubHeading() {
		return( (m_SANDataSource.getPrimaryResourceType() == 2)
				? SnapcopyWizardStr.lblSubHeadingTargetDiskName4NAS_text
				: SnapcopyWizardStr.lblSubHeadingTargetDiskName_text );
	}
	public String getIconName() { return( "InputTargetDiskName.gif" ); }

	public void init(WizardController controller) {
		super.init(controller);
		// The controller's data source must be a SnapcopyDataSource, otherwise this cast throws
		// ClassCastException.
		m_SANDataSource = (SnapcopyDataSource) m_controller.getDataSource();
		lblTargetDiskNameTag.setText( (m_SANDataSource.getPrimaryResourceType() == 2)
				? SnapcopyWizardStr.lblTargetDiskName4NAS_text
				: SnapcopyWizardStr.lblTargetDiskName_text );
        // Max length, character filters and the description label all follow the primary resource
        // type, so they stay consistent with one another.
        txtFldTargetDiskName.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_SANDataSource.getPrimaryResourceType()));
        txtFldTargetDiskName.setFilters(SANResourceUtil.getResourceNameFilters(m_SANDataSource.getPrimaryResourceType()));
        lblNameFilters.setText(SANResourceUtil.getResourceNameFilterDesc(m_SANDataSource.getPrimaryResourceType()));
		// The renderer is told which column indexes hold the device name and the device ID, and
		// the same instance is installed on every column.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
				m_SANDataSource.getSANBridge());
		for(int i=0; i < tablePhysicalDevices.getColumnCount(); i++)
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
	}

	public void refreshData(boolean isResume) {
		super.refreshData(isResume);
		// On resume the user's edits and the table are left as they are; only a fresh entry
		// reloads them from the data source.
		if ( !isResume ) {
			final String tmpStr = "";
			lblSubTitle.setText( (m_SANDataSource.getPrimaryResourceType() == 2)
				? SnapcopyWizardStr.lblSubTitleTargetDiskName4NAS_text
				: SnapcopyWizardStr.lblSubTitleTargetDiskName_text );

			txtFldTargetDiskName.setText(m_SANDataSource.getResourceName());
			txtFldTargetDiskName.requestFocus();
			// Selecting the whole text lets the first keystroke replace the suggested name.
			txtFldTargetDiskName.setSelectionStart( 0 );
			txtFldTargetDiskName.setSelectionEnd( txtFldTargetDiskName.getText().length() );
			m_PDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());
			Vector
				configuredTargetDisks = m_SANDataSource.getConfiguredTargetDisk();
			// A null list leaves the table with its previous contents.
			if(configuredTargetDisks != null)
				tablePhysicalDevices.initDataTable(configuredTargetDisks);
		}
	}

    public String getName() {
        return "InputTargetDiskNamePanel";
    }

	/**
	 * Create method 1 returns to ConfigureTargetDiskPanel and 2 to SelCreateTargetMethodPanel. Any
	 * other value, including the 3 set by the Select choice, goes to SelTargetDiskPanel.
	 */
	public String goBack() {
		return (m_SANDataSource.getCreateMethod() == 1)
				? "ConfigureTargetDiskPanel"
				: (m_SANDataSource.getCreateMethod() == 2)
				? "SelCreateTargetMethodPanel" : "SelTargetDiskPanel";
	}

	public String goNext() {
		String
			tmpStr = txtFldTargetDiskName.getText().trim();
		// On a duplicate the name is not stored: an error dialog is shown, focus returns to the
		// field, and null is returned instead of a next panel name.
		if(m_SANDataSource.isDuplicateSANResourceName(tmpStr)) {
			JOptionPane.showMessageDialog(this,
			SnapcopyWizardStr.duplicate_ResourceName_text,
			m_controller.getWizardDialog().getTitle(),
			JOptionPane.ERROR_MESSAGE);
			txtFldTargetDiskName.requestFocus();
			return(null);
		}
		m_SANDataSource.setTargetDiskName(tmpStr);
		return( "CreateSnapcopySetupPanel" );
	}

	public String getText4Back() { return( WizardBaseStr.btnBack_text ); }
	public String getText4Next() { return( WizardBaseStr.btnNext_text ); }
	public String getText4Final() { return( WizardBaseStr.btnCancel_text ); }

	class panelAction implements ActionListener {
		/**
		 * Enables Next only when the trimmed text is non-empty, so a blank or all-space name
		 * disables it.
		 */
		public void actionPerformed(ActionEvent e) {
			if ( e.getSource() == txtFldTargetDiskName )
				m_controller.getWizardDialog().
					enableNext( txtFldTargetDiskName.getText().trim().length() > 0 );
		}
	}

	/**
	 * callback class for text field focus
	 */
	static class FocusHandler
		extends FocusAdapter {
		/**
		 * constructor
		 */
		FocusHandler(InputTargetDiskNamePanel panel) {
			this.panel = panel;
		}

		public void focusGained(FocusEvent e) {
			super.focusGained(e);
		}

		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			// The controller check covers focus being lost before `init` has set `m_controller`.
			if ( e.getSource() == panel.txtFldTargetDiskName &&
					panel.m_controller != null )
				panel.m_controller.getWizardDialog().
					enableNext( panel.txtFldTargetDiskName.getText().trim().length() > 0 );
		}

		private final InputTargetDiskNamePanel panel;
	}

	public void setFocusToPrevComponent() {
		txtFldTargetDiskName.requestFocus();
	}
	static class DeviceNameTextField extends FSTextField {
		public DeviceNameTextField( InputTargetDiskNamePanel panel ) {
			super();
			this.panel = panel;
		}

		public DeviceNameTextField( InputTargetDiskNamePanel panel, int columns) {
			super(columns);
			this.panel = panel;
		}

		public DeviceNameTextField(InputTargetDiskNamePanel panel, int columns, String str) {
			super(columns, str);
			this.panel = panel;
		}

		/**
		 * A plain Enter press (no Ctrl, KEY_PRESSED, field focused) first updates Next. If the
		 * name is non-blank, the event is consumed and Next is activated without default
		 * processing. Every other key event goes to the superclass, and Next is recomputed
		 * afterwards so it tracks the edited text.
		 */
		protected void processComponentKeyEvent( KeyEvent event ) {
			if ( event.getSource() != this ) return;
			if ( event.getKeyCode() == KeyEvent.VK_ENTER &&
					!event.isControlDown() &&
					event.getID() == KeyEvent.KEY_PRESSED &&
					hasFocus() ) {
				panel.m_controller.getWizardDialog().
						enableNext( getText().trim().length() > 0 );

				// `panel.txtFldTargetDiskName` is this same field, so this repeats the check on
				// its own trimmed text.
				if ( panel.txtFldTargetDiskName.getText().trim().length() > 0 ) {
					event.consume();
					panel.m_controller.getWizardDialog().activateNext();
					return;
				}
			}
			super.processComponentKeyEvent( event );
			panel.m_controller.getWizardDialog().
					enableNext( getText().trim().length() > 0 );
		}

		private final InputTargetDiskNamePanel panel;
	}
}
