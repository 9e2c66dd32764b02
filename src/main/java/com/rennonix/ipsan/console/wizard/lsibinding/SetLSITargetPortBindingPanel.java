/*
 * Builds and runs a wizard page that lists an initiator's FC target ports in a table and lets the
 * user set a target port ID for each row and toggle persistent binding. The constructor lays out
 * the labels, a bordered inner panel and the table, and wires the nested model, renderers and cell
 * editor to this panel's fields. init must run before refreshData: it caches the data source and
 * bounds both spinners. refreshData copies labels and rows in from the data source. goNext ends
 * any edit, checks for duplicate IDs when persistent binding is on, and writes one [port ID,
 * persistent flag] pair per row back to the data source.
 */
package com.rennonix.ipsan.console.wizard.lsibinding;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class SetLSITargetPortBindingPanel extends ActionPanel
{
	/**
	 * Left inset for top-level rows, and both side insets of the bordered inner panel.
	 */
	static final int				DEFAULT_MARGIN_	= 30;
	
	/**
	 * Icon size passed to Util.createIcon by TargetWWWPNCellRenderer.
	 */
	static final int				ICON_WIDTH		= 10;
	static final int				ICON_HEIGHT		= 10;

	JLabel							lblInitiatorInfo	= new JLabel();
	JLabel							lblModuleInfoTag 	= new JLabel();
	JLabel							lblModuleInfo		= new JLabel();
	JLabel							lblInitiatorTag		= new JLabel();
	JLabel							lblInitiator		= new JLabel();

	JLabel							lblTargetPorts	= new JLabel();
	JTextArea						txtAreaTargetPorts = new JTextArea();

	/**
	 * Created in the constructor; the nested model and renderers reach it through their panel
	 * reference.
	 */
	DataTable						tableTargetPorts		= null;
	FCTargetPortIDCellEditor		cellEditorTargetPortID		= null;
	DataTable.FSJSpinnerCellRenderer		cellRendererTargetPortID	= null;
	/**
	 * Two spinners: the first is the editor component whose text becomes the cell value, the
	 * second is handed to the port ID renderer. init gives both the same bounds.
	 */
	FSJSpinner						m_numFldTargetPortID	= new FSJSpinner();
	FSJSpinner						m_numFldTargetPortIDValue	= new FSJSpinner();

	JCheckBox						chkboxPersistentBinding	= new JCheckBox();

	/**
	 * Null until init, and refreshData and updateTargetPortInfo read it without a null check.
	 */
	LSITargetPortBindingDataSource	m_dataSource		= null;
	/**
	 * Set true only once the deferred first edit actually starts on a non-empty table, so later
	 * refreshes keep trying until rows exist.
	 */
	boolean 						bInit				= false;

	DataTableColumns 							columnsFCTargetPort	= null;
	FCTargetPortsDataTableModel					m_tableModel = null;
	
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return LSITargetPortBindingStr.lblHeadingBindFCTargetPort_text;
	}

	public String getSubHeading()
	{
		return LSITargetPortBindingStr.lblSubHeadingBindFCTargetPort_text;
	}

	public String getIconName()
	{
		return "";
	}

	public SetLSITargetPortBindingPanel()
	{
		// r counts layout rows in this panel; a label and its value share one row, so r++ sits
		// only on the second add of each pair.
		int r = 0;
		int xOffSetFromIcon = 0;
		
		setPanelDefault();
		
		lblInitiatorInfo.setText(LSITargetPortBindingStr.lblInitiatorInfo_text);
		this.add(	lblInitiatorInfo, 
					new GridBagConstraints(	0,
											r++,
											0,
											1,
											0.0,
											0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.NONE,
											new Insets(6, DEFAULT_MARGIN_, 0, 0),
											0,
											0));
		lblInitiatorInfo.setForeground(this.getInfoColor());
		lblInitiatorInfo.setFont(this.getInfoFont());
		ImageIcon	imgIcon = Gallery.getImageIcon("tree_physical_adapter.gif");
		lblInitiatorInfo.setIcon(imgIcon);
		// Without an icon the offset stays 0; otherwise, for a 16-pixel icon and a gap of 4, the
		// tag rows get a left inset of 30 + 20 = 50 so they line up with the label text rather
		// than its icon.
		if (imgIcon != null)
		{
			xOffSetFromIcon = imgIcon.getIconWidth() + lblInitiatorInfo.getIconTextGap(); 
		}

		lblInitiatorTag.setText(LSITargetPortBindingStr.lblInitiatorTag_text);
		// Gridwidth 1 keeps the tag in column 0, while the value label in column 1 uses gridwidth
		// 0 (REMAINDER) to span the rest of the row.
		this.add(	lblInitiatorTag, 
					new GridBagConstraints(	0,
											r,
											1,
											1,
											0.0,
											0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.NONE,
											new Insets(0, DEFAULT_MARGIN_ + xOffSetFromIcon, 0, 0),
											0,
											0));
		lblInitiatorTag.setForeground(this.getInstructionColor());
		lblInitiatorTag.setFont(this.getInstructionFont());
		lblInitiator.setForeground(this.getInstructionColor());
		lblInitiator.setFont(this.getInstructionFont());
		this.add(	lblInitiator,
					new GridBagConstraints(	1,
											r++,
											0,
											1,
											1.0,
											0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.HORIZONTAL,
											new Insets(0, 0, 0, 0),
											0,
											0));

		lblModuleInfoTag.setText(LSITargetPortBindingStr.lblModuleInfoTag_text);
		this.add(	lblModuleInfoTag, 
					new GridBagConstraints(	0,
											r,
											1,
											1,
											0.0,
											0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.NONE,
											new Insets(0, DEFAULT_MARGIN_ + xOffSetFromIcon, 0, 0),
											0,
											0));
		lblModuleInfoTag.setForeground(this.getInstructionColor());
		lblModuleInfoTag.setFont(this.getInstructionFont());
		lblModuleInfo.setForeground(this.getInstructionColor());
		lblModuleInfo.setFont(this.getInstructionFont());
		this.add(	lblModuleInfo,
					new GridBagConstraints(	1,
											r++,
											0,
											1,
											1.0,
											0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.HORIZONTAL,
											new Insets(0, 0, 0, 0),
											0,
											0));

		// Fixed insets replace whatever the etched border would report; the panel is the only
		// top-level component with weighty 1.0, so it takes any extra height.
		JPanel	panel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(4, 2, 2, 4);
			}
		};
		panel.setLayout(new GridBagLayout());
		panel.setBorder(etchedBorderLowered);
		panel.setOpaque(true);
		panel.setFont(this.getInfoFont());
		panel.setForeground(this.getInfoColor());
		this.add(	panel,
					new GridBagConstraints(	0,
											r++,
											0,
											1,
											1.0,
											1.0,
											GridBagConstraints.WEST,
											GridBagConstraints.BOTH,
											new Insets(8, DEFAULT_MARGIN_, 6, DEFAULT_MARGIN_),
											0,
											0));		

		int	r1 = 0;
		lblTargetPorts.setText(LSITargetPortBindingStr.lblTargetPorts_text);
		panel.add(	lblTargetPorts, 
					new GridBagConstraints(	0,
											r1++,
											0,
											1,
											1.0,
											0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.HORIZONTAL,
											new Insets(4, xOffSetFromIcon, 0, 0),
											0,
											0));
		lblTargetPorts.setForeground(this.getInfoColor());
		lblTargetPorts.setFont(this.getInfoFont());
		WizardUtil.setTextAreaProperties(txtAreaTargetPorts, LSITargetPortBindingStr.txtAreaTargetPorts_text, this.getNoteFont(), this.getNoteColor());
		panel.add(	txtAreaTargetPorts, 
					new GridBagConstraints(	0,
											r1++,
											0,
											1,
											1.0,
											0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.HORIZONTAL,
											new Insets(0, xOffSetFromIcon, 0, xOffSetFromIcon),
											0,
											0));
		chkboxPersistentBinding.setText(LSITargetPortBindingStr.chkboxPersistentBinding);
		chkboxPersistentBinding.setForeground(this.getInstructionColor());
		chkboxPersistentBinding.setFont(this.getInstructionFont());		
		panel.add(	chkboxPersistentBinding, 
					new GridBagConstraints(	0,
											r1++,
											0,
											1,
											1.0,
											0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.HORIZONTAL,
											new Insets(2, xOffSetFromIcon, 0, 0),
											0,
											0));
		
		// Four columns are defined, but the model later reports only three (see
		// setVisibleColumns), so the HasBinding column is not shown as a table column.
		columnsFCTargetPort = new DataTableColumns();		
		columnsFCTargetPort.addColumn(LSITargetPortBindingStr.FCTargetColumn_TargetWWPN, 
									String.class, 
									0, 
									240,
									240);
		columnsFCTargetPort.addColumn(LSITargetPortBindingStr.FCTargetColumn_TargetPortID, 
									Integer.class, 
									0, 
									40, 40);
		columnsFCTargetPort.addColumn(LSITargetPortBindingStr.FCTargetColumn_Status, 
									String.class, 
									0, 
									10, 10);
		columnsFCTargetPort.addColumn(LSITargetPortBindingStr.FCTargetColumn_HasBinding, 
									Boolean.class, 
									0, 
									10, 10);
		columnsFCTargetPort.setVisibleColumns(	3);
		final DataTableInfo dataTableInfo = new DataTableInfo(new Dimension(380, 100),
								4, 
								1, 
								columnsFCTargetPort,
								0);
		// The model keeps a reference to this panel so isCellEditable can read the checkbox and
		// the table.
		m_tableModel = new FCTargetPortsDataTableModel(this, columnsFCTargetPort);

		tableTargetPorts = new DataTable(dataTableInfo, m_tableModel);
		tableTargetPorts.setBorder(bevelBorderLowered);
		// Caps the model's getColumnCount at 3; without this it would fall back to the superclass
		// count.
		m_tableModel.setVisibleColumns(3);
		panel.add(	new JScrollPane(tableTargetPorts), 
					new GridBagConstraints(	0,
											r1++,
											0,
											1,
											1.0,
											1.0,
											GridBagConstraints.WEST,
											GridBagConstraints.BOTH,
											new Insets(2, xOffSetFromIcon, 8, xOffSetFromIcon),
											0,
											0));
		tableTargetPorts.setRowHeight(19);
		tableTargetPorts.setColumnRenderer(tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_Status), new TargetStatusCellRenderer(this));
		// Editing and painting the port ID column use separate spinners; the editor's spinner
		// holds the typed text that getCellEditorValue parses.
		cellEditorTargetPortID = new FCTargetPortIDCellEditor(this, m_numFldTargetPortID);
		tableTargetPorts.setColumnCellEditor(tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetPortID), cellEditorTargetPortID);
		cellRendererTargetPortID = tableTargetPorts.createFSJSpinnerCellRenderer(m_numFldTargetPortIDValue);
		tableTargetPorts.setColumnRenderer(tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetPortID), cellRendererTargetPortID);
		// Stores 1, the same value the editor's constructor already sets.
		cellEditorTargetPortID.setClickCountToStart(1);

		TableColumnModel columnModel = tableTargetPorts.getColumnModel();
		// Equal min and max widths pin the port ID column at 80 pixels.
		columnModel.getColumn(tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetPortID)).setMinWidth(80);
		columnModel.getColumn(tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetPortID)).setMaxWidth(80);

		// Selection colors match the normal colors, so the selected row looks like any other row.
		tableTargetPorts.setSelectionForeground(tableTargetPorts.getForeground());
		tableTargetPorts.setSelectionBackground(tableTargetPorts.getBackground());
		tableTargetPorts.setSelectionBackground(tableTargetPorts.getBackground(),true);
		tableTargetPorts.setSelectionBackground(tableTargetPorts.getBackground(),false);


		// Toggling the checkbox ends any open edit, because it also decides whether the port ID
		// column is editable.
		OptAction optAction = new OptAction();
		chkboxPersistentBinding.addActionListener(optAction);
	}

	/**
	 * Casts the controller's data source, so any other type raises ClassCastException here;
	 * spinner bounds come from the data source's min and max port ID.
	 */
	public void init(WizardController controller)
	{
		super.init(controller);
		m_dataSource = (LSITargetPortBindingDataSource)m_controller.getDataSource();
		m_numFldTargetPortID.setMinValue(new Integer(m_dataSource.getMinTargetPortID()));
		m_numFldTargetPortID.setMaxValue(new Integer(m_dataSource.getMaxTargetPortID()));
		m_numFldTargetPortIDValue.setMinValue(new Integer(m_dataSource.getMinTargetPortID()));
		m_numFldTargetPortIDValue.setMaxValue(new Integer(m_dataSource.getMaxTargetPortID()));
	}

	/**
	 * When bUselessDataOnly is true only the superclass refresh runs and every label and table row
	 * stays as it was.
	 */
	public void refreshData(boolean bUselessDataOnly)
	{
		super.refreshData(bUselessDataOnly);

		if (bUselessDataOnly)
		{
			return;
		}

		// Values for the message are packed into one tab-separated string, with "\t" passed as the
		// separator; adapter number 2 and info "X" become "2\tX".
		lblInitiatorInfo.setText(Util.formatMessage(LSITargetPortBindingStr.lblInitiatorInfo_text, m_dataSource.getAdapterNo() + "" + "\t"
								+ m_dataSource.getAdapterInfo(), "\t"));
		lblModuleInfo.setText(Util.formatMessage(LSITargetPortBindingStr.lblModuleInfo_text, m_dataSource.getModuleName(), "\t"));
		lblInitiator.setText(m_dataSource.getInitiatorWWPN());
		
		Vector targetPortBinding = m_dataSource.getTargetPortBinding();
		// Row 0 is selected only when there is data; a null vector also leaves the count argument
		// as an empty string.
		tableTargetPorts.initDataTable(targetPortBinding);
		if (targetPortBinding != null && targetPortBinding.size() > 0)
		{
			tableTargetPorts.setRowSelectionInterval(0, 0);
		}
		lblTargetPorts.setText(Util.formatMessage(LSITargetPortBindingStr.lblTargetPorts_text, 
						(targetPortBinding == null ? "" : String.valueOf(targetPortBinding.size())) + "",	"\t"));
		chkboxPersistentBinding.setSelected(m_dataSource.getPersistentBinding());
		
		// The edit is deferred to the event queue so it runs after the table has taken the new
		// rows; if the table is still empty, bInit stays false and the next refresh schedules it
		// again.
		if (bInit == false)
		{
			// Start editing the first port ID once the table has rows.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (tableTargetPorts.getRowCount() > 0)
					{
						tableTargetPorts.repaint();
						tableTargetPorts.editCellAt(0, tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetPortID));
						bInit = true;
					}
				}
			});
		}
	}
	
	public String getName()
	{
		return "SetLSITargetPortBindingPanel";
	}

	/**
	 * Stopping the edit makes JTable store the spinner's value in the model before the page
	 * changes.
	 */
	public String goBack()
	{
		cellEditorTargetPortID.stopCellEditing();
		return "LSITargetPortBindingWelcomePanel";
	}

	/**
	 * Returns null after a duplicate-ID dialog, otherwise the name of the next panel.
	 */
	public String goNext()
	{
		cellEditorTargetPortID.stopCellEditing();

		if (! this.updateTargetPortInfo())
		{
			return null;
		}
		return "CreateLSITargetPortBindingPanel";
	}

	public String getText4Back()
	{
		return BaseStr.getString("btnBack_text");
	}

	public String getText4Next()
	{
		return BaseStr.getString("btnNext_text");
	}

	public String getText4Final()
	{
		return BaseStr.getString("btnCancel_text");
	}
	/**
	 * Skipped entirely when persistent binding is off. Each row is compared against every other
	 * row, and the first clash is reported: if rows 0 and 2 both hold ID 5, r=0 finds row 2 and
	 * the dialog names both WWPNs and 5, then returns false.
	 */
	boolean	validateTargetPortIDs()
	{
		if(!chkboxPersistentBinding.isSelected()){
			return true;
		}
		int rowCount = tableTargetPorts.getRowCount();

		for (int r=0;r<rowCount;r++){
			Integer targetPortID = ((Integer) tableTargetPorts.getValueExAt(r,  tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetPortID)));
			
			int rDuplicateTo = this.indexOfDuplicateTargetPortID(targetPortID.intValue(), r);
			if (rDuplicateTo >= 0)
			{
				String wwnDuplicateTo = (String)tableTargetPorts.getValueExAt(rDuplicateTo, tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetWWPN));
				String wwn = (String)tableTargetPorts.getValueExAt(r, tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetWWPN));

				JOptionPane.showMessageDialog(	m_controller.getWizardDialog(), 
						Util.formatMessage(LSITargetPortBindingStr.DuplicateTargetPortID, 
										wwn + "\t" + 
										wwnDuplicateTo + "\t" + 
										targetPortID.intValue() + "\t", 
										"\t"),
						m_controller.getWizardDialog().getTitle(), 
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns false when there is no model, the row is past the end, the status column is missing,
	 * the cell is not a String, or an ArrayIndexOutOfBoundsException is caught (logged first).
	 * Otherwise it tests for an exact match with the offline text.
	 */
	boolean isTargetPortOffline(int r)
	{
		if (m_tableModel == null) return false;
		if (r >= m_tableModel.getRowCount()) return false;

		try
		{
			int colIndex = tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_Status);
			if (colIndex < 0)
			{
				return false;
			}
			Object o = m_tableModel.getValueAt(r, colIndex);
			if (! (o instanceof String))
			{
				return false;
			}
			return ((String)o).equals(LSITargetPortBindingStr.FCTargetPortStatus_offline_text);
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			Debug.out(0L, "SetLSITargetPortBindingPanel::isTargetPortOffine", "ArrayIndexOutOfBoundsException, r=" + r);
			return false;
		}
	}

	
	/**
	 * Linear scan that skips rExclude and returns the first other row with the same ID, or -1 when
	 * there is none.
	 */
	private int indexOfDuplicateTargetPortID(int targetPortId, int rExclude)
	{
		int rowCount = tableTargetPorts.getRowCount();
		
		for (int r=0;r<rowCount;r++)
		{
			if(r==rExclude){
				continue;
			}
			if ( ((Integer) tableTargetPorts.getValueExAt(r,  tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetPortID))).intValue()==targetPortId){
				return r;
			}
		}
		
		return -1;
	}

	private boolean updateTargetPortInfo()
	{
		// The flag is stored before validation, so a failed validation still updates the data
		// source's persistent setting.
		m_dataSource.setPersistentBinding(chkboxPersistentBinding.isSelected());
		
		Vector targetPortBinding = new Vector();

		if (! this.validateTargetPortIDs())
		{
			return false;
		}
		
		int rowCount = tableTargetPorts.getRowCount();

		for (int r=0;r<rowCount;r++)
		{
			// Each entry is a two-element vector in table row order: the row's Integer port ID,
			// then the same persistent flag for every row.
			Vector binding1 = new Vector();
			  
			binding1.add((Integer) tableTargetPorts.getValueExAt(r,  tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetPortID)));
			binding1.add(new Boolean(chkboxPersistentBinding.isSelected()));
			  
			targetPortBinding.add(binding1);
		}

		// Replaces the data source's binding list only after validation has passed.
		m_dataSource.setTargetPortBinding(targetPortBinding);
		
		return true;
	}

	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent ev)
		{
			if (ev.getSource() == chkboxPersistentBinding)
			{
				cellEditorTargetPortID.stopCellEditing();
			}
		}
	}
	
	/**
	 * Draws text black on white in plain 12-point Dialog whatever the selection state, with a
	 * small icon in the warning color for offline rows and the normal color otherwise.
	 */
	static class TargetWWWPNCellRenderer extends DefaultTableCellRenderer
	{		
		Font			m_fontNormal;
		Color			m_foreground;
		Color			m_background;

		private SetLSITargetPortBindingPanel panel;

		public TargetWWWPNCellRenderer(SetLSITargetPortBindingPanel panel)
		{
			this.panel = panel;
			m_fontNormal = new Font("Dialog", Font.PLAIN, 12);
			m_foreground = Color.black;
			m_background = Color.white;

		}

		public Component getTableCellRendererComponent(
				JTable jtable, 
				Object value, 
				boolean isSelected, 
				boolean hasFocus, 
				int row, 
				int column)
		{
			// Colors and font are set after the superclass call so they override its selection and
			// focus coloring.
			JLabel comp = (JLabel) super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
			comp.setForeground(m_foreground);
			comp.setBackground(m_background);
			comp.setFont(m_fontNormal);
			Color c = ColorTable.getNormalColor();
			if (panel.isTargetPortOffline(row))
			{
				c = ColorTable.getWarningColor();
			}
			comp.setIcon(Util.createIcon(panel, ICON_WIDTH, ICON_HEIGHT, c, m_background));
			return comp;
		}
	}

	/**
	 * Keeps a fixed white background and 12-point font, and shows the status text in the error
	 * color when the row's status equals the offline text.
	 */
	static class TargetStatusCellRenderer extends DefaultTableCellRenderer
	{		
		Font			m_fontNormal;
		Color			m_foreground;
		Color			m_background;

		private SetLSITargetPortBindingPanel panel;

		public TargetStatusCellRenderer(SetLSITargetPortBindingPanel panel)
		{
			this.panel = panel;
			m_fontNormal = new Font("Dialog", Font.PLAIN, 12);
			m_foreground = Color.black;
			m_background = Color.white;
		}

		public Component getTableCellRendererComponent(
				JTable jtable, 
				Object value, 
				boolean isSelected, 
				boolean hasFocus, 
				int row, 
				int column)
		{
			JLabel comp = (JLabel) super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
			comp.setBackground(m_background);
			comp.setFont(m_fontNormal);

			if (panel.isTargetPortOffline(row))
			{
				comp.setForeground(ColorTable.getErrorColor());
			}
			else
			{
				comp.setForeground(m_foreground);
			}

			return comp;
		}
	}

/**
 * m_visibleCols of -1 means all columns are reported; any other value is returned as the column
 * count as is.
 */
static class FCTargetPortsDataTableModel extends DataTableModel
	{
		int						m_visibleCols;
		DataTableColumns		m_dataTableColumns;		
		private SetLSITargetPortBindingPanel panel;

		public FCTargetPortsDataTableModel(SetLSITargetPortBindingPanel panel, DataTableColumns dataTableColumns)
		{
			super(dataTableColumns);
			this.panel = panel;
			m_visibleCols = -1;
			// Columns go to the superclass; m_dataTableColumns stays null until
			// setDataTableColumnModel is called.
			m_dataTableColumns = null;
		}
		public boolean isCellEditable(int r, int c)
		{
			// Only the port ID column depends on the checkbox; other cells keep the superclass
			// rule.
			if (c == panel.tableTargetPorts.getColumnIndex(LSITargetPortBindingStr.FCTargetColumn_TargetPortID))
			{
				return panel.chkboxPersistentBinding.isSelected() == true;
			}
			return super.isCellEditable(r, c);
		}
		public void setVisibleColumns(int n)
		{
			m_visibleCols = n;
		}
		public int getColumnCount()
		{
			if (m_visibleCols == -1)
				return super.getColumnCount();
			return m_visibleCols;
		}

		public void setDataTableColumnModel(DataTableColumns dataTableColumns)
		{
			m_dataTableColumns = dataTableColumns;
		}
	}
	/**
	 * Wraps one shared spinner: opening an edit loads the cell value into its text, and the edit
	 * result is parsed back from that text.
	 */
	static class FCTargetPortIDCellEditor extends AbstractCellEditor implements TableCellEditor
	{

		private SetLSITargetPortBindingPanel panel;
				FSJSpinner			m_numFld;
		int						m_clickCount;

		public FCTargetPortIDCellEditor(SetLSITargetPortBindingPanel panel,FSJSpinner numFld)
		{
			this.panel = panel;
			m_numFld = null;
			m_clickCount = 1;
			m_numFld = numFld;
		}

		public Object getCellEditorValue()
		{
			// The trimmed text must be a decimal integer; otherwise parseInt throws
			// NumberFormatException.
			int textInt = Integer.parseInt(m_numFld.getText().trim());
			Integer val = new Integer(textInt);
			return val;
		}

		public Component getTableCellEditorComponent(JTable table, Object val, 
			boolean isSelected, 
			int r, 
			int c)
		{
			// Moving the selection to the edited row keeps the selection in step with the cell
			// being edited.
			table.setRowSelectionInterval(r, r);

			// An Integer is used as is and a numeric String is parsed ("12" gives 12); null or any
			// other type shows 0.
			int v = 0;
			if (val instanceof Integer)
			{
				v = ((Integer)val).intValue();
			}
			else if (val instanceof String)
			{
				v = Integer.parseInt((String)val);
			}

			m_numFld.setText(String.valueOf(v));
			
			m_numFld.repaint();
			return m_numFld;
		}
		public Component getComponent()
		{
			return m_numFld;
		}

		public int getClickCountToStart()
		{
			return m_clickCount;
		}

		public void setClickCountToStart(int clickCount)
		{
			m_clickCount = clickCount;
		}
	}

}
