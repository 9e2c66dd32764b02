/*
 * Lists the SAN devices picked earlier in a table where each row's LUN is edited with a spinner,
 * then checks those LUNs and writes them back to the shared AssignISCSIResDataSource. The
 * constructor lays out the page and wires the LUN column to a spinner renderer and a
 * LunCellEditor. init takes the data source from the controller and fills in the legend text.
 * refreshData reloads rows, target name and start LUN only when the page is entered going forward.
 * goNext stops on the first row that hasInvalidLun rejects, otherwise storing every LUN.
 * DeviceNameCellRenderer reuses that same check to show a warning or normal icon beside each
 * device name.
 */
package com.rennonix.ipsan.console.wizard.iscsires;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/* This panel is used to assign LUNs to the selected SAN devices.
 *
 *   Can go: Back to : SelSANResPanel
 *           Next to : AssignISCSIResPanel
*/

public class AssignLunsPanel extends ActionPanel
{
/**
 * Pixel size of the square colour icons drawn in both legend labels and beside every device name.
 */
static final int ICON_WIDTH = 10;
static final int ICON_HEIGHT = 10;

/**
 * Highest LUN accepted. Both spinners are capped here, and hasInvalidLun rejects anything larger,
 * so valid LUNs run from m_startLun through 254.
 */
static final int MAX_LUN = 254;
	BevelBorder bevelBorderLowered			= new BevelBorder(BevelBorder.LOWERED);				// border style

	/**
	 * Font and colour applied to every spinner made by createFSJSpinner.
	 */
	Font m_font 							= ConsoleFontTable.Dialog_Plain_12;
	Color m_textColor						= ConsoleFontTable.getFontColor();


	JLabel				lblSubTitle		= new JLabel();

	JLabel				lblTargetNameTag	= new JLabel();
	JLabel				lblTargetName		= new JLabel();

	JLabel				lblClickNext	= new JLabel();

	DataTableColumns	columnsSANDev	= null;
	DataTable			tableSANDevices	= null;

	JLabel				lblStartLun		= new JLabel();


	AssignISCSIResDataSource	m_dataSource = null;

	/**
	 * Two separate spinners are kept: rspinnerLun is handed to the renderer that paints LUN cells,
	 * while espinnerLun belongs to cellEditorLun for the one cell being edited.
	 */
	FSJSpinner				rspinnerLun = null;									// CellRendererLun JSpinner
	FSJSpinner				espinnerLun = null;									// CellEditorLun JSpinner
	LunCellEditor			cellEditorLun = null;
	DataTable.FSJSpinnerCellRenderer		cellRendererLun = null;

	/**
	 * These hold the values returned when the table's selection background is set to the
	 * no-highlight colour, for the focused and unfocused cases.
	 */
	Color			selectionBk_hasFocus 	= null;
	Color			selectionBk_hasNoFocus 	= null;

	/**
	 * Lowest acceptable LUN. It starts at 0 and is replaced from the data source on each forward
	 * refresh. The spinner minimums are set from it in the constructor while it is still 0, so the
	 * later lower bound is enforced by hasInvalidLun.
	 */
	int m_startLun	= 0;
	/**
	 * When false, refreshData skips ActionPanel.refreshData and the click-next instruction is
	 * never added.
	 */
	boolean m_isWizard;
	JLabel					lblWarningLegend		= new JLabel();
	JLabel					lblNormalLegend		= new JLabel();
	boolean showSizeCol = true;

	/*
	 *  assign multiple luns
	 **/
	public AssignLunsPanel()
	{
		this(true,true);
	}
	public AssignLunsPanel(boolean showSizeCol)
	{
		this(true,showSizeCol);
	}

	/**
	 * Rows are placed top to bottom with the row counter. Each add that ends a line uses row++, so
	 * the target-name label shares row 0 with its tag.
	 */
	public AssignLunsPanel(boolean isWizard,boolean showSizeCol)
	{
		m_isWizard = isWizard;
		setPanelDefault();
		this.showSizeCol = showSizeCol;
		int		row	= 0;


		// lblTargetNameTag
		lblTargetNameTag.setText(ISCSIResStr.lblTargetNameTag_text);
		add(lblTargetNameTag,
			new GridBagConstraints(
				0, row,	1, 1,						// gridx, gridy, gridwidth, gridheight,
				0.0D, 0.0D,							// weightx, weighty,
				GridBagConstraints.WEST,			// anchor
				GridBagConstraints.NONE,			// fill
				new Insets(0, 30, 0, 0),			// insets
				// top, left, bottom, right
				0, 0));								// ipadx, ipady

		lblTargetNameTag.setForeground(getTagColor());
		lblTargetNameTag.setFont(getTagFont());

		// lblTargetName
		lblTargetName.setForeground(getInfoColor());
		lblTargetName.setFont(getInfoFont());

		add(lblTargetName,
			new GridBagConstraints(
				1, row++, 4, 1,					// gridx, gridy, gridwidth, gridheight,
				0.0D, 0.0D,							// weightx, weighty,
				GridBagConstraints.WEST,			// anchor
				GridBagConstraints.NONE,			// fill
				new Insets(0, 5, 0, 0),				// insets
				// top, left, bottom, right
				0, 0));								// ipadx, ipady


		lblStartLun.setText(ISCSIResStr.lblStartLunTag_text);
		add(lblStartLun,
			new GridBagConstraints(
				0, row++, 1, 1,					// gridx, gridy, gridwidth, gridheight,
				0.0D, 0.0D,							// weightx, weighty,
				GridBagConstraints.WEST,			// anchor
				GridBagConstraints.NONE,			// fill
				new Insets(8, 30, 0, 0),			// insets
				// top, left, bottom, right
				0, 0));								// ipadx, ipady


//------------------------------------------------------------
		// SANDevice List :
		//------------------------------------------------------------

		columnsSANDev = new DataTableColumns();

		// Columns are, in order: name, allocation type, optional size, LUN, and SANDevID last.
		// Later code finds the LUN and ID columns by name through getColumnIndex, so leaving out
		// the size column does not break those lookups.
		columnsSANDev.addColumn(
			CommonWizardStr.SANDevColumn_SANDevName,	// columnName
			String.class,				// columnClass
			0,							// columnStyle
			135,						// width
			135);						// maxWidth

		// add the SANDevAllocType column
		columnsSANDev.addColumn(
			CommonWizardStr.SANDevColumn_SANDevAllocType,	// columnName
			String.class,				// columnClass
			0,							// columnStyle
			75,							// width
			75);						// maxWidth
			if(showSizeCol)
			{
				// add the size column
				columnsSANDev.addColumn(
					CommonWizardStr.SANDevColumn_SANDevSize,	// columnName
					Long.class,					// columnClass
					0,							// columnStyle
					135,						// width
					135);						// maxWidth
			}
		// add the LUN column
		columnsSANDev.addColumn(
			ISCSIResStr.SANDevColumn_LUN,		// columnName
			Integer.class,						// columnClass
			1,									// columnStyle
			65,									// width
			65);								// maxWidth

		// add the SANDevID column
		columnsSANDev.addColumn(
			CommonWizardStr.SANDevColumn_SANDevID,		// columnName
			Integer.class,						// columnClass
			0,									// columnStyle
			90,									// width
			90);								// maxWidth

		// The count passed is one fewer than the columns added, and SANDevID was added last.
		// updateSANDevInfo still reads SANDevID by column name.
		columnsSANDev.setVisibleColumns(columnsSANDev.getColumnCount() - 1);

//------------------------------------------------------------
		DataTableInfo tableInfoClients = new DataTableInfo(
			new Dimension(512, 100),	// visibleSize
			4,
			1,
			columnsSANDev,
			0);

		// The table gets its own DataTableModel built from the same column set, so model and
		// header agree on column order.
		tableSANDevices = new DataTable(tableInfoClients, new DataTableModel(columnsSANDev));

		tableSANDevices.setBorder(bevelBorderLowered);
		JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
		add(spaneSANDevs,
			new GridBagConstraints(
				0, row++, 3, 1,						// gridx, gridy, width, height,
				1.0D, 1.0D,							// weightx, weighty,
				GridBagConstraints.WEST,			// anchor
				GridBagConstraints.BOTH,				// fill
				new Insets(4, 30, 0, 30),			// insets
				0, 0));								// ipadx, ipady

		selectionBk_hasFocus 	= tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus 	= tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		// The render spinner is limited to 0..254 here, because m_startLun has not yet been
		// loaded.
		rspinnerLun = createFSJSpinner();
		rspinnerLun.setMinValue(new Integer(m_startLun));
		rspinnerLun.setMaxValue(new Integer(MAX_LUN));

		espinnerLun = createFSJSpinner();
		espinnerLun.setMinValue(new Integer(m_startLun));
		espinnerLun.setMaxValue(new Integer(MAX_LUN));
		// Editing starts on a single click, and the editor is registered on the LUN column found
		// by name.
		cellEditorLun = new LunCellEditor(espinnerLun);
		cellEditorLun.setClickCountToStart(1);
		tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(ISCSIResStr.SANDevColumn_LUN), cellEditorLun);
		cellRendererLun = tableSANDevices.createFSJSpinnerCellRenderer(rspinnerLun);
		tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(ISCSIResStr.SANDevColumn_LUN), cellRendererLun);

		// Replaces the name column's renderer so each name carries a validity icon.
		DeviceNameCellRenderer devNameCellRenderer=new DeviceNameCellRenderer();
		tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), devNameCellRenderer);

		lblWarningLegend.setText(ISCSIResStr.lblAssignWarningLegend_text);
		add(lblWarningLegend,
			new GridBagConstraints(
			0, row++, 4, 1,					// gridx, gridy, gridwidth, gridheight,
			0.0D, 0.0D,							// weightx, weighty,
			GridBagConstraints.WEST,		// anchor
			GridBagConstraints.HORIZONTAL,			// fill
			new Insets(4, 30, 0, 0),		// insets
		 // top, left, bottom, right
			0, 0));		// ipadx, ipady

		lblWarningLegend.setFont(getFootnoteFont());

		lblNormalLegend.setText(ISCSIResStr.lblAssignNormalLegend_text);
		add(lblNormalLegend,
			new GridBagConstraints(
			0, row++, 4, 1,					// gridx, gridy, gridwidth, gridheight,
			0.0D, 0.0D,							// weightx, weighty,
			GridBagConstraints.WEST,		// anchor
			GridBagConstraints.HORIZONTAL,			// fill
			new Insets(4, 30, 8, 0),		// insets
		 // top, left, bottom, right
			0, 0));		// ipadx, ipady

		lblNormalLegend.setFont(getFootnoteFont());

		// The instruction to click Next is added only in wizard mode.
		if(m_isWizard)
		{
	// lblClickNext
			lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
			add(lblClickNext,
			new GridBagConstraints(
			0, row++, 4, 1,					// gridx, gridy, gridwidth, gridheight,
			0.0D, 0.0D,							// weightx, weighty,
			GridBagConstraints.WEST,		// anchor
			GridBagConstraints.HORIZONTAL,			// fill
			new Insets(6, 30, 0, 0),		// insets
		 // top, left, bottom, right
			0, 4));		// ipadx, ipady


			lblClickNext.setForeground(getInstructionColor());
			lblClickNext.setFont(getInstructionFont());
		}

	}

	/**
	 * Each call returns a fresh spinner showing "0", styled with the panel font, text colour and
	 * lowered bevel border.
	 */
	private FSJSpinner createFSJSpinner()
	{
		FSJSpinner txtFldNum = new FSJSpinner();
		txtFldNum.setText("0");
		txtFldNum.setBorder(bevelBorderLowered);
		txtFldNum.setFont(m_font);
		txtFldNum.setForeground(m_textColor);
		txtFldNum.setOpaque(true);

		return txtFldNum;
	}

	public boolean hasHeader()
	{
		return true;
	}
	public String getHeading()
	{
		return ISCSIResStr.lblHeadingAssignLuns_text;
	}
	public String getSubHeading()
	{
		return ISCSIResStr.lblSubHeadingAssignLuns_text;
	}
	public String getIconName()
	{
		return "SelSANRes.gif";
	}
	/**
	 * Must run before refreshData or goNext, since both dereference m_dataSource. setDataSource is
	 * the other way to provide it.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (AssignISCSIResDataSource)m_controller.getDataSource();

		// Substitutes the data source's resource string into the warning and normal legend
		// templates set in the constructor.
		lblWarningLegend.setText(
			Util.formatMessage(
				ISCSIResStr.lblAssignWarningLegend_text,
				m_dataSource.getResourceString(),
				"\t"));

		lblNormalLegend.setText(
			Util.formatMessage(
				ISCSIResStr.lblAssignNormalLegend_text,
				m_dataSource.getResourceString(),
				"\t"));
	}
	public void refreshData(boolean bBackward)
	{
		if(m_isWizard)
		{
			super.refreshData(bBackward);
		}

		// Only forward entry reloads the table. Coming back from AssignISCSIResPanel leaves the
		// rows untouched, so LUNs edited earlier stay as they were.
		if(!bBackward)
		{
			loadSelectedSANDevs();

			lblTargetName.setText(m_dataSource.getTargetName());
			m_startLun = m_dataSource.getStartLun();
			// The start-LUN label shows the lower bound that hasInvalidLun now applies.
			lblStartLun.setText(Util.formatMessage(ISCSIResStr.lblStartLunTag_text, "" + m_startLun, "\t"));

			// Legend icons are rebuilt against the panel's current background, matching the
			// colours DeviceNameCellRenderer uses for valid and invalid rows.
			ImageIcon icon = Util.createIcon(
									this,
									ICON_WIDTH,
									ICON_HEIGHT,
									ColorTable.getWarningColor(),
									getBackground());

			lblWarningLegend.setIcon(icon);

			icon = Util.createIcon(
									this,
									ICON_WIDTH,
									ICON_HEIGHT,
									ColorTable.getNormalColor(),
									getBackground());

			lblNormalLegend.setIcon(icon);

		}
	}


	/**
	 * A null vector from the data source leaves the table as it was. A non-empty result gets its
	 * first row selected.
	 */
	public void loadSelectedSANDevs()
	{
		Vector tableRows = m_dataSource.getSelectedSANDevs();

		if(tableRows != null)
		{
			tableSANDevices.initDataTable(tableRows);

			// select the first row as the default
			if(tableSANDevices.getRowCount() > 0)
			{
				tableSANDevices.setRowSelectionInterval(0, 0);
			}
		}

	}



	//-----------------------------
	// goBack, goNext
	//-----------------------------
	public String getName()
	{
		return "AssignLunsPanel";
	}
	public String goBack()
	{
		return "SelSANResPanel";
	}
	/**
	 * Every row is checked in order. The first invalid LUN shows an error dialog and returns null
	 * instead of a page name, and nothing is written back. Otherwise each row's LUN is stored
	 * before moving to AssignISCSIResPanel.
	 */
	public String goNext()
	{
		int nRows = tableSANDevices.getRowCount();
		for(int i = 0; i < nRows; i++)
		{
			if(hasInvalidLun(i))
			{
				 JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					 ISCSIResStr.InvalidLunsAssignment_text,
					 m_controller.getWizardDialog().getTitle(),
					 JOptionPane.ERROR_MESSAGE);
				 return null;
			}
		}

		updateSANDevInfo();
		return "AssignISCSIResPanel";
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

	//-----------


	private void updateSANDevInfo()
	{
		// loop through all the rows and get the LUN values
		int nRows = tableSANDevices.getRowCount();

		// Each row's LUN is written back using the table's row order as index i.
		for(int i = 0; i < nRows; i++)
		{
			int col = tableSANDevices.getColumnIndex(ISCSIResStr.SANDevColumn_LUN);

			// get the SANDevID and LUN and store the values
			// using the data source
			Integer SANDevID = (Integer)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			Integer lun = (Integer)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(ISCSIResStr.SANDevColumn_LUN));

			// Stores the LUN through the data source, passing the row index and the LUN column
			// index along with the value.
			m_dataSource.setSANDeviceLun(i, col, lun);
		}
	}


	/**
	 * Edits a single LUN cell with a spinner. Any spinner change is committed at once through
	 * stateChanged, so no separate confirm step is needed.
	 */
	class LunCellEditor extends AbstractCellEditor implements TableCellEditor, ChangeListener
	{
		FSJSpinner spinnerLun				= null;
		/**
		 * Stores the value given to setClickCountToStart. The panel sets it to 1.
		 */
		int	m_clickCount = 1;

		public LunCellEditor(FSJSpinner spinner)
		{
			spinnerLun = spinner;
			spinnerLun.addChangeListener(this);
		}
		// implement the getTableCellEditorComponent() method
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column)
		{
			// An Integer or numeric String is shown as is. Any other value, including null, shows
			// 0. A non-numeric String throws NumberFormatException.
			int iValue = 0;

			if(value instanceof Integer)
			{
				iValue = ((Integer)value).intValue();
			}
			else if(value instanceof String)
			{
				iValue = Integer.parseInt((String)value);
			}
			spinnerLun.setText(String.valueOf(iValue));
			spinnerLun.repaint();

			return spinnerLun;
		}

		public Object getCellEditorValue()
		{
			// The spinner text is trimmed and parsed. Non-numeric text throws
			// NumberFormatException when the edit is committed.
			Integer lun = new Integer(Integer.parseInt(spinnerLun.getText().trim()));

			return lun;
		}
		public Component getComponent()
		{
			return spinnerLun;
		}
		public int getClickCountToStart()
		{
			return m_clickCount;
		}
		public void setClickCountToStart(int clickCount)
		{
			m_clickCount = clickCount;
		}
		/**
		 * Reacts only to this editor's own spinner. stopCellEditing pushes getCellEditorValue into
		 * the table, and the repaint re-runs DeviceNameCellRenderer so the icons follow the new
		 * LUN.
		 */
		public void stateChanged(ChangeEvent event)
		{
			Object object = event.getSource();
			if(object == spinnerLun)
			{
				// commit the new value and redraw the table
				stopCellEditing();

				tableSANDevices.revalidate();
				tableSANDevices.repaint();
			}
		}
	}

	/**
	 * Shifts the LUN of every row by the given offset
	 * @param offset
	 */
	private void updateLuns(int offset)
	{
		int lun = 0;

		int nRows = tableSANDevices.getRowCount();

		for(int i = 0; i < nRows; i++)
		{
			// get the value
			lun = ((Integer)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(ISCSIResStr.SANDevColumn_LUN))).intValue();
			// Adds the offset with no range check. For example, offset 2 turns LUNs 0, 1 and 5
			// into 2, 3 and 7. Results above MAX_LUN are flagged later by hasInvalidLun.
			tableSANDevices.setValueExAt(new Integer(lun + offset), i, tableSANDevices.getColumnIndex(ISCSIResStr.SANDevColumn_LUN));
		}
	}

	/**
	 * Three tests run in order: range [m_startLun, MAX_LUN], already in use according to the data
	 * source, then a match in any other row. For example, with start LUN 3 and rows holding 3, 4,
	 * 4, row 0 passes if 3 is unused, while rows 1 and 2 both fail because each matches the other.
	 */
	private boolean hasInvalidLun(int row)
	{
		int lun = ((Integer)tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(ISCSIResStr.SANDevColumn_LUN))).intValue();

		if(lun < m_startLun || lun > MAX_LUN)
		{
			return true;
		}
		// check to be sure the lun is NOT already used
		if(m_dataSource.isLunUsed(lun))
		{
			return true;
		}
		// check to be sure the other luns have not already been used
		int nRows = tableSANDevices.getRowCount();

		// Compares against every other row, so a full check of n rows costs about n squared
		// lookups. The renderer repeats this on each paint.
		for(int i = 0; i < nRows; i++)
		{
			if(row == i)
			{
				continue;
			}
			// get the value
			int l = ((Integer)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(ISCSIResStr.SANDevColumn_LUN))).intValue();

			if(lun == l)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Starts from the default rendering, then forces the normal font, foreground and table
	 * background whether or not the row is selected. It adds a warning-coloured icon when the
	 * row's LUN fails hasInvalidLun, and a normal one otherwise.
	 */
	class DeviceNameCellRenderer extends DefaultTableCellRenderer
	{
		public		DeviceNameCellRenderer()
		{
		}

		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int col)
		{
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			Font m_fontNormal 		= ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground		= ConsoleFontTable.getFontColor();
			Color m_background		= m_accPkg.getDataTableBackgroundColor();

			label.setForeground(m_foreground);
			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);


			Color iconColor = ColorTable.getNormalColor();
			if(hasInvalidLun(row))
			{
				iconColor = ColorTable.getWarningColor();
			}
			// A new icon is built every time a name cell is painted, using the same background as
			// the label.
			ImageIcon icon = Util.createIcon(
									AssignLunsPanel.this,
									ICON_WIDTH,
									ICON_HEIGHT,
									iconColor,
									bkColor);
				label.setIcon(icon);
			return label;
		}
	}

	/**
	 * Lets a caller supply the data source directly. A later init call replaces it with the
	 * controller's data source.
	 */
	public void setDataSource(AssignISCSIResDataSource dataSource)
	{
		m_dataSource = dataSource;
	}
}
