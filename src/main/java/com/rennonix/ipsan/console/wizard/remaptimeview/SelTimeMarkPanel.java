/*
 * One panel handles both time mark choices. replacedTM, read from the data source at each
 * refreshData, decides whether the table offers an old or a new time mark. goNext stores the
 * selected row's integer time stamp through setOldTimeMark or setNewTimeMark. For a group remap,
 * the old-mark step switches the data source to the new phase and returns this panel's own name,
 * so the panel is shown again for the second choice. Every other successful path leads to
 * RemapTimeViewPanel, and goBack undoes the group switch. init must run first because it supplies
 * the data source.
 */
package com.rennonix.ipsan.console.wizard.remaptimeview;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

/**
 * Description: Panel for selecting the old or the new timemark of the remap.
 */
public class SelTimeMarkPanel extends ActionPanel {

    /**
     * Left inset in pixels, used by every component this panel adds.
     */
    public static final int DEFAULT_MARGIN = 30;
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	DataTable table4Timemarks = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;

	JScrollPane spane4Timemarks = null;
	/**
	 * Starts hidden and unchecked; refreshData shows it only while the new time mark is being
	 * chosen.
	 */
	JCheckBox chkboxListAllTMs = new JCheckBox();
	JLabel lblSubTitle = null;
    /**
     * Copy of the data source's phase flag, taken at the start of refreshData; goNext, goBack and
     * the checkbox handler all read this copy, so a setReplacedTM call takes effect here only at
     * the next refresh.
     */
    boolean replacedTM = false;

    RemapTimeViewDataSource m_dataSource = null;


    public SelTimeMarkPanel() {
        setPanelDefault();

        initDialog();
    }

    /*
    Description:
        Initialize the dialog.
    */
    public void initDialog() {

        int row = 0;

        // procedural info
        lblSubTitle = new JLabel();
        lblSubTitle.setIcon(Gallery.getImageIcon("tb_login_o.gif"));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);
        add(lblSubTitle,         new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                        new Insets(8, DEFAULT_MARGIN, 5, 0), 0, 0));

        create4TimemarksTable();
        add(spane4Timemarks,        new GridBagConstraints(0, row++, 0, 1, 1.0,
                                                           1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                           new Insets(2, DEFAULT_MARGIN, 0, 10),
                                                           0, 0));

        chkboxListAllTMs.setText(RemapTimeViewStr.chkboxListAllTMs_text);
        add(chkboxListAllTMs,    new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                        new Insets(2, DEFAULT_MARGIN, 0, 10), 0, 0));
        chkboxListAllTMs.setSelected(false);
        chkboxListAllTMs.setVisible(false);

        // instruction info
        JLabel lblClickNext = new JLabel();
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext,       new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                                                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                       new Insets(10, DEFAULT_MARGIN, 2, 10), 0, 0));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());

        OptAction lOptAction = new OptAction();
        chkboxListAllTMs.addActionListener(lOptAction);
    }

    public boolean hasHeader() {
				return true;
    }

    /**
     * get heading of this panel
     */
    public String getHeading() {
		return RemapTimeViewStr.SelectOneTimeStamp_txt;
    }

    /**
     * get sub heading of this panel
     */
    public String getSubHeading() {
        return "";
    }

    /**
     * get icon name of this panel
     */
    public String getIconName() {
        return null;
    }

    /**
     * initialize the panel.
     */
    public void init(WizardController theController) {
        super.init(theController);

        m_dataSource = (RemapTimeViewDataSource)m_controller.getDataSource();
    }

    public void refreshData(boolean bBackward) {
    	// Read first so the list request and the label text below both use the current phase.
    	replacedTM = m_dataSource.isReplacedTM();
        super.refreshData(bBackward);

        // The first argument is the list-all flag; each refresh asks with false, the value an
        // unchecked box gives, whatever state the checkbox is in.
        Vector<?> timeMarkInfo = m_dataSource.getTimeMarkList(false, replacedTM);
        // An empty list empties the table too, so no row of an earlier step stays; goNext's null
        // check covers the case where nothing is selected.
        table4Timemarks.initDataTable(timeMarkInfo);
        // Preselecting the first row lets the user press Next without clicking a row.
        if(timeMarkInfo.size() > 0){
        	table4Timemarks.setRowSelectionInterval(0, 0);
        }

        if (replacedTM) { // selected old timeview
        	// old timemark
        	chkboxListAllTMs.setVisible(false);
        	lblSubTitle.setText(RemapTimeViewStr.lblHeadingSelOldTimeView_text);
		}
        else { // selected new timemark
        	lblSubTitle.setText(RemapTimeViewStr.lblHeadingSelNewTimeView_text);
        	// allow listing all timemarks
        	chkboxListAllTMs.setVisible(true);
        	// new timemark of a group remap can step back to the old timemark selection
        	if(m_dataSource.isForGroup())
        		m_controller.getWizardDialog().enableBack(true);
        }
    }

    public String getName() {
        return "SelTimeMarkPanel";
    }

    /**
     * For a group remap in the new phase, this sets the data source back to the old phase and
     * returns this panel's own name; in every other case it returns the empty string.
     */
    public String goBack() {
		if(!replacedTM && m_dataSource.isForGroup()){
			m_dataSource.setReplacedTM(true);
			return "SelTimeMarkPanel";
		}
    	return "";
    }

    /**
     * Group example: the first pass, with replacedTM true, stores the old time stamp, sets the
     * phase to false and returns SelTimeMarkPanel; the second pass, now false, checks
     * availability, stores the new time stamp and returns RemapTimeViewPanel.
     */
    public String goNext() {

		// The time stamp is read from the integer column that setVisibleColumns(4) keeps off
		// screen, found by its header text.
		Integer nTimemarkstamp = (Integer) table4Timemarks.getValueExAt(
			table4Timemarks.getSelectedRow(), table4Timemarks.getColumnIndex(RemapTimeViewStr.TimeMarkInfo_TimestampInt));

		// With no usable value, an error dialog is shown and null is returned instead of a panel
		// name.
		if (nTimemarkstamp == null) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), RemapTimeViewStr.NoAnySelectedTimeMarkMsg,
					RemapTimeViewStr.RemapTimeViewWizard_title, JOptionPane.ERROR_MESSAGE);
			return null;
		}
        // Only the new time mark is checked for availability; an old time mark is stored as
        // selected.
        if (replacedTM) { // selected old timeview
			m_dataSource.setOldTimeMark(nTimemarkstamp);
	   	} else { 		// selected new timemark
	   		// availability status
	   		String availability = (String) table4Timemarks.getValueExAt(
	   			table4Timemarks.getSelectedRow(), table4Timemarks.getColumnIndex(RemapTimeViewStr.TimeMarkInfo_Availability));
	   		// Unavailable and partly unavailable rows are each refused with their own message; any
	   		// other availability text is accepted.
	   		if (availability.equals(RemapTimeViewStr.TimeMarkInfo_Unavailability_txt)) {
	   			// displays a message to indicate: the timemark is unavailable.
	   			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), RemapTimeViewStr.Err_TimeMark_Unavailability_txt,
						RemapTimeViewStr.RemapTimeViewWizard_title, JOptionPane.ERROR_MESSAGE);
				return null;
			} else if (availability.equals(RemapTimeViewStr.TimeMarkInfo_PartialUnavailability_txt)) {
				// displays a message to indicate: the timemark is partially-unavailable.
	   			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), RemapTimeViewStr.Err_TimeMark_PartialUnavailability_txt,
						RemapTimeViewStr.RemapTimeViewWizard_title, JOptionPane.ERROR_MESSAGE);
				return null;
			}
	   		m_dataSource.setNewTimeMark(nTimemarkstamp);
	   	}
        if(replacedTM && m_dataSource.isForGroup()){   // group remap continues with selecting the new timemark
        	m_dataSource.setReplacedTM(false);
        	return "SelTimeMarkPanel";
        }
		else
			return "RemapTimeViewPanel";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }


    /**
     * Column order matters: the integer time stamp is added last, so it is the one column outside
     * the four visible ones.
     */
    public void create4TimemarksTable() {
        DataTableColumns columnsTimeMark = new DataTableColumns();
        columnsTimeMark.addColumn(RemapTimeViewStr.TimeMarkInfo_TimestampStr , String.class,           0, 60, 60);
    	columnsTimeMark.addColumn(RemapTimeViewStr.TimeMarkInfo_UsedBlocks    , String.class,           0, 30, 30);
    	columnsTimeMark.addColumn(RemapTimeViewStr.TimeMarkInfo_Comment       , String.class,           0, 100, 100);
    	columnsTimeMark.addColumn(RemapTimeViewStr.TimeMarkInfo_Availability  , String.class,           0, 40, 40);
    	columnsTimeMark.addColumn(RemapTimeViewStr.TimeMarkInfo_TimestampInt  , Integer.class,          0, 80, 80);

        // only the first 4 columns are displayed
        columnsTimeMark.setVisibleColumns(4);

    	DataTableInfo tableInfo4Timemarks = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsTimeMark, 0);
    	table4Timemarks = new DataTable(tableInfo4Timemarks);
    	table4Timemarks.setIsManagingFocus(false);

      table4Timemarks.setBorder(bevelBorderLowered);

      spane4Timemarks = new JScrollPane(table4Timemarks);
		  table4Timemarks.setRowHeight(19);
    }

    /**
     * Rebuilds the table when the checkbox is toggled. Unlike refreshData, it does not preselect
     * the first row afterward.
     */
    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            // The number of TimeMarks to display
            if (object == chkboxListAllTMs) {

		    	// The current phase is passed as well, though the checkbox is only visible in the
		    	// new-timemark phase.
		    	Vector<?> tableList = m_dataSource.getTimeMarkList(chkboxListAllTMs.isSelected(), replacedTM);
		    	table4Timemarks.initDataTable(tableList);
            }
        }
    }
}
