/*
 * Builds the last page of the SIR policy wizard, which holds a read-only text summary of the
 * choices stored in SIRPolicyDataSource and a table of the policy's tapes, and commits the policy
 * when Finish is pressed. The constructor only lays out the widgets. init must run next so that
 * m_DataSource is set, because refreshData fills the summary through getContent and fills the
 * table rows through buildTapeListRows from that data source. goNext checks every tape for a
 * barcode before it calls commitSIRPolicy, and goBack names the replication page as the previous
 * step.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Summary panel that shows the SIR policy selections to the user before
 * the policy is committed
 */
public class SIRPolicySummaryPanel extends ActionPanel
{
	// Data structure to access the source and target containers
	SIRPolicyDataSource m_DataSource = null;

	// Display variables
	JTextArea txtDetails = null;
	JLabel lblDetails = new JLabel();
	JLabel lblTapes = new JLabel();
	JLabel lblClickNext = new JLabel();
	/**
	 * Column titles also serve as lookup keys: init finds the name column and getSnasphotColor
	 * finds the ID column by passing these same strings to getColumnIndex.
	 */
	DataTableColumns columnsTapes = new DataTableColumns();
	DataTable tableTapes = null;

	JLabel lblBlank1 = new JLabel();
	JLabel lblBlank2 = new JLabel();
	JLabel lblBlank3 = new JLabel();

    JScrollPane m_spaneDetails = null;
    
	/**
	 * Constructor which invokes super class then constructs panel controls
	 */
	public SIRPolicySummaryPanel()
	{
		super();
		setPanelDefault();

		// The row counter is incremented after each add, so every widget gets its own grid row in
		// the order it is added here.
		int row = 0;
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		// Top Margin
		lblBlank1.setText((" "));
		lblBlank1.setFont(new Font("Dialog", Font.PLAIN, 8));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each label ends its row. Zero
		// weights keep the spacer and heading rows at their preferred height.
		this.add(lblBlank1, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 0), 0, 0));

		// Policy details
		lblDetails.setText(SIRPolicyWizardStr.SIRPolicySummaryPanel_PolicyDetails);
		lblDetails.setFont(getInfoFont());
		this.add(lblDetails, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 0), 0, 0));

        txtDetails = new JTextArea();
        txtDetails.setMargin( new Insets( 4,4,-5,4 ) );
        WizardUtil.setTextAreaProperties( txtDetails, " ", getInstructionFont(), getInstructionColor() );
        m_spaneDetails = new JScrollPane( txtDetails );
        // Weights of 1.0 with BOTH fill are used here and on the tape table's scroll pane, so
        // those two areas share all extra space when the dialog grows.
        this.add( m_spaneDetails, new GridBagConstraints( 
        		0, row++, 1, 1, 1.0, 1.0,
        		GridBagConstraints.WEST, 
        		GridBagConstraints.BOTH,
                new Insets( 6, 30, 6, 30 ), 0, 0 ) );

		// Blank row
		lblBlank2.setText((" "));
		lblBlank2.setFont(new Font("Dialog", Font.PLAIN, 8));
		this.add(lblBlank2, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 0), 0, 0));

		// Policy tapes
		lblTapes.setText(SIRPolicyWizardStr.SIRPolicySummaryPanel_PolicyTapes);
		lblTapes.setFont(getInfoFont());
		this.add(lblTapes, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 0), 0, 0));

		columnsTapes.addColumn(
				SIRPolicyWizardStr.SIRPolicySummaryPanel_TapeName,
				String.class, 0, 140, 140);
		columnsTapes.addColumn(
				SIRPolicyWizardStr.SIRPolicySummaryPanel_TapeBarcode,
				String.class, 0, 75, 75);
		columnsTapes.addColumn(SIRPolicyWizardStr.SIRPolicySummaryPanel_TapeID,
				Integer.class, 0, 90, 90);
		// Name, barcode and ID are added in that order, and the visible count is 2. The ID sits
		// last so it is kept in the row data, where getSnasphotColor reads it through
		// getValueExAt.
		columnsTapes.setVisibleColumns(2);
		DataTableInfo tableInfo = new DataTableInfo(new Dimension(512, 118),
				4,
				1, columnsTapes,
				0);
		tableTapes = new DataTable(tableInfo);
		tableTapes.setBorder(bevelBorderLowered);
		JScrollPane spaneTapes = new JScrollPane(tableTapes);
		this.add(spaneTapes, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,
						30, 0, 30), 0, 0));

		// Blank row
		lblBlank3.setText((" "));
		lblBlank3.setFont(new Font("Dialog", Font.PLAIN, 8));
		this.add(lblBlank3, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 0), 0, 0));

		// Important content is the last row
		lblClickNext.setText(SIRPolicyWizardStr.SIRPolicySummaryPanel_ClickFinish);
		this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}


	/**
	 * Rebuilds the whole summary text on each call and replaces the text area's contents, so going
	 * back and forward never leaves stale lines. It needs m_DataSource and its selected cluster to
	 * be non-null, and the trigger type must be non-null because equals is called on it.
	 */
	private void getContent(JTextArea txtArea) {
		StringBuffer sb = new StringBuffer();
		sb.append(SIRPolicyWizardStr.SIRPolicyInfoPanel_PolicyName + 		"\t\t " + m_DataSource.getPolicyName()+"\n");
		sb.append(SIRPolicyWizardStr.SIRPolicySelectCluster_title + 	":\t " + m_DataSource.getSelectedCluster().getName() +"\n");
		
		sb.append( SIRPolicyWizardStr.SIRPolicySchedule_title + 		":\t " );
		String triggerType = m_DataSource.getTriggerType();
		int startTime = m_DataSource.getStartTime();
		int minimumData = m_DataSource.getMinimumData();

		// End-of-backup and no-schedule triggers finish their line here. Hourly, daily and the
		// weekday case leave a trailing " @ " that the time block below completes.
		if (triggerType.equals("end_of_backup")) {
			sb.append(SIRPolicyWizardStr.SIRPolicySchedule_EndOfBackup
					+ "\n"
					+ SIRPolicyWizardStr.SIRPolicySchedule_MinimumData
					+ ":\t "
					+ minimumData
					+ " "
					+ SIRPolicyWizardStr.SIRPolicySchedule_LabelMB);
			sb.append("\n");
		} else if (triggerType.equals("no_schedule")) {
			sb.append(SIRPolicyWizardStr.SIRPolicySchedule_None);
			sb.append("\n");
		} else if (triggerType.equals("hourly")) {
			sb.append(SIRPolicyWizardStr.SIRPolicySummaryPanel_EveryHour + " @ ");
		} else if (triggerType.equals("daily")) {
			sb.append(SIRPolicyWizardStr.SIRPolicySummaryPanel_EveryDay + " @ ");
		} else {
			// Any trigger string not matched above is treated as a weekday.
			// SIRPolicySchedule.getTriggerInt turns it into an index into the days array, giving a
			// line such as the every-weekday text followed by the day name and "@".
			sb.append(SIRPolicyWizardStr.SIRPolicySummaryPanel_EveryWeekday + " ");
			sb.append(SIRPolicySchedule.days[SIRPolicySchedule
					.getTriggerInt(triggerType)]);
			sb.append(" @ ");
		}

		// This condition must mirror the branches above: only the three timed cases printed " @ ",
		// so only they get a time and the closing newline.
		if (!triggerType.equals("no_schedule") && !triggerType.equals("end_of_backup")) {
			TimeTextField ttf = SIRPolicySchedule
					.getHHMMFromTimeInt(startTime);

			// HH
			String hour = Integer.toString(ttf.getHH());
			// Zero-pads to two digits by hand. For example, a start time that decodes to hour 7
			// and minute 5 prints as "07:05", while 14 and 30 print as "14:30".
			if (hour.length() == 1) {
				sb.append("0");
			}
			sb.append(hour);
			// MM
			sb.append(":");
			String min = Integer.toString(ttf.getMM());
			if (min.length() == 1) {
				sb.append("0");
			}
			sb.append(min);

			sb.append("\n");
		}
		
		// The four replication window fields are padded the same way, so a window from 9:0 to
		// 17:30 shows as "(from 09:00 to 17:30)". This last block adds no trailing newline.
		if( m_DataSource.isReplicationEnabled() )
		{
		  String sReplFromHH = String.valueOf( m_DataSource.getReplFromHH() );
		  String sReplFromMM = String.valueOf( m_DataSource.getReplFromMM() );
		  String sReplToHH = String.valueOf( m_DataSource.getReplToHH() );
		  String sReplToMM = String.valueOf( m_DataSource.getReplToMM() );

		  if( sReplFromHH.length() == 1 ) sReplFromHH = "0"+sReplFromHH;
		  if( sReplFromMM.length() == 1 ) sReplFromMM = "0"+sReplFromMM;
		  if( sReplToHH.length() == 1 ) sReplToHH = "0"+sReplToHH;
		  if( sReplToMM.length() == 1 ) sReplToMM = "0"+sReplToMM;
		  
		  sb.append(SIRPolicyWizardStr.SIRPolicySelectReplication_title + 	":\t\t "
		      + SIRPolicyWizardStr.SIRPolicyReplication_enabled + " ("
		      + SIRPolicyWizardStr.SIRPolicyReplication_ScheduleTextFrom + " "
		      + sReplFromHH + ":" + sReplFromMM + " "
		      + SIRPolicyWizardStr.SIRPolicyReplication_ScheduleTextTo + " "
		      + sReplToHH + ":" + sReplToMM
		      + ")" + "\n"
		      + SIRPolicyWizardStr.SIRPolicySummaryPanel_ReplicationTarget 		  + ":\t "
		      + m_DataSource.getSelectedTargetName());
		}
		else
		  
		{
		  sb.append(SIRPolicyWizardStr.SIRPolicySelectReplication_title + 	":\t\t "
		      + SIRPolicyWizardStr.SIRPolicyReplication_notenabled);
		}
		
		txtArea.setText(sb.toString());
	}

	@Override
	public boolean hasHeader()
	{
		return true;
	}

	/**
	 * Give the Heading Text to be displayed
	 */
	@Override
	public String getHeading()
	{
		return SIRPolicyWizardStr.SIRPolicySummaryPanel_ConfirmInput;
	}

	/**
	 * Get the icon to be displayed other the heading
	 */
	@Override
	public String getIconName()
	{
		return null;
	}

	@Override
	public void init(WizardController theController)
	{
		super.init(theController);

		// Need to initialize it in order to retrive data source
		m_DataSource = (SIRPolicyDataSource) m_controller.getDataSource();

		// Gives the tape-name column the table's default renderer with the small resource icon.
		// This runs in init rather than the constructor because getSmallResourceIcon comes after
		// the layout is built, and the table already exists from the constructor.
		tableTapes.setColumnRenderer(
						tableTapes.getColumnIndex(
								SIRPolicyWizardStr.SIRPolicySummaryPanel_TapeName),
								tableTapes.getDefaultDataTableRenderer(getSmallResourceIcon()));
	}
	//For Tape image
	int m_sourceResourceType = 24;
	
	/**
	 * The icon is looked up from m_sourceResourceType through SANResourceUtil each time this is
	 * called.
	 */
	public ImageIcon getSmallResourceIcon()
	{
		return SANResourceUtil.getSmallResourceIcon(m_sourceResourceType);
	}

	protected Color getSnapshotColor(int vid)
	{
		// Looks the ID up as a virtual device in the bridge's configuration. It returns the normal
		// colour when snapshots are enabled, the warning colour when they are not, and white when
		// no device has that ID.
		GuiSANBridge guisb = m_DataSource.getGuiSANBridge();
		XVirtualDev xvd = guisb.xsb.getVirtualDev(vid);
		if (xvd != null) {
			return xvd.isSnapshotEnabled() ? ColorTable.getNormalColor()
					: ColorTable.getWarningColor();
		}
		return Color.white;
	}

	Color getSnasphotColor(int row)
	{
		// Reads the hidden ID cell of the given row and unboxes it into getSnapshotColor. A row
		// whose ID cell is null would throw on unboxing.
		Integer SANDevID = (Integer) tableTapes.getValueExAt(row,
				tableTapes.getColumnIndex(
						SIRPolicyWizardStr.SIRPolicySummaryPanel_TapeID));
		return getSnapshotColor(SANDevID);
	}

	/**
	 * Each row is a Vector of name, barcode and Integer ID, matching the column order set up in
	 * the constructor. An empty tape list gives an empty table.
	 */
	private Vector buildTapeListRows()
	{
		Vector iList = new Vector();
		List<SIRPolicyTape> tapeList = m_DataSource.getTapeList();
		int size = tapeList.size();
		for (int i = 0; i < size; i++) {
			SIRPolicyTape tape = tapeList.get(i);
			Vector row = new Vector();
			row.add(tape.getName());
			row.add(tape.getBarcode());
			row.add(Integer.valueOf(tape.getId()));
			iList.add(row);
		}
		return iList;
	}

	@Override
	public void refreshData(boolean bBackward)
	{
		// The text is refreshed before the table, and both are rebuilt from the data source
		// whether the page was reached going forward or backward.
		getContent(txtDetails);
		Vector tableRows = null;
		tableRows = buildTapeListRows();
		tableTapes.initDataTable(tableRows);
	}

	@Override
	public String getName()
	{
		return "SIRPolicySummaryPanel";
	}

	@Override
	public String goBack()
	{
		return "SIRPolicySelectReplication";
	}


	//Check if tapes is valid or not
	private String isValidTapeBarcode() {
		// Returns a message naming the first tape whose barcode is null or only whitespace, and
		// stops scanning at that tape. It returns null when all tapes pass or the list is empty.
		String errMessage = null;
		List<SIRPolicyTape> tapeList = m_DataSource.getTapeList();
		int size = tapeList.size();
		for (int i = 0; i < size; i++) {
			SIRPolicyTape tape = tapeList.get(i);
			if( tape.getBarcode() == null  ||  tape.getBarcode().trim().length() <= 0){
				errMessage = "Tape " + tape.getName() + " is with invalid barcode ";
				return errMessage;
			}
		}
		return null;
	}
	
	@Override
	public String goNext()
	{
		// Validation runs before the commit, so a tape without a barcode blocks commitSIRPolicy
		// entirely. The user sees only the first offending tape.
		String errMessage = isValidTapeBarcode();
		if (errMessage != null) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					errMessage,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			// null is returned after the error dialog and "" after the commit; the controller
			// receives one or the other.
			return null;
		}
		
		// Commit the newly customized SIR Policy data
		m_DataSource.commitSIRPolicy();
		return "";
	}

	/**
	 * Display value by default is inherited from super class
	 */
	@Override
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Display of "Next" button changes to "Finish" on this View Used to
	 * indicate that once the "Finish" button is clicked the Wizard will exit
	 */
	@Override
	public String getText4Next()
	{
		
		return WizardBaseStr.btnFinish_text;
	}

	/**
	 * Display of "Final" button changes to "Cancel" on this View Once the
	 * "Cancel" button is clicked the Wizard will exit
	 */
	@Override
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Snapshot cell renderer
	 */
	class SnapshotCellRenderer extends DefaultTableCellRenderer
	{
		Font m_fontNormal = new Font("Dialog", Font.PLAIN, 12);

		Color m_foreground = Color.black;

		Color m_background = Color.white;

		/**
		 * Constructor
		 */
		public SnapshotCellRenderer()
		{
			super();
		}

		/**
		 * Generate the renderer for a cell in the table
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col)
		{
			// The superclass sets the text and selection state. The lines below then force fixed
			// colours and a fixed font, so the cell looks the same whether or not it is selected.
			JLabel label = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, col);

			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			label.setForeground(m_foreground);

			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);

			// A new 8 by 8 icon is made for every painted cell, filled with the row's snapshot
			// colour on the cell background, so it follows changes in the device's snapshot state.
			Color iconColor = getSnasphotColor(row);
			ImageIcon icon = Util.createIcon(SIRPolicySummaryPanel.this,
					SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, bkColor);
			label.setIcon(icon);

			// Right justify
			label.setHorizontalAlignment(SwingConstants.RIGHT);

			return label;
		}
	}

	/**
	 * Width and height of the coloured square that SnapshotCellRenderer draws beside the cell
	 * text.
	 */
	static final int SMALL_ICON_WIDTH = 8;

	static final int SMALL_ICON_HEIGHT = 8;
}
