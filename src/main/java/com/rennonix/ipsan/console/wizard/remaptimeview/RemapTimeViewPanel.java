/*
 * Confirms and performs a time view remap: two labels show the old and new time marks, a table
 * lists the affected devices, and a name field appears only when the remap is not for a group.
 * init must run before refreshData because it fetches the RemapTimeViewDataSource that every later
 * call reads. Each refreshData fills the labels, the table and the name field from that data
 * source. goNext checks the name, then passes it with the wizard dialog to remapTimeView; goBack
 * always returns to SelTimeMarkPanel.
 */
package com.rennonix.ipsan.console.wizard.remaptimeview;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Description: The panel lists the devices whose timeviews will be remapped and contains an
 * editable field to enter the timeview name the timeview will be remapped to.
 */
public class RemapTimeViewPanel extends ActionPanel {

	/**
	 * Stays null until init casts the controller's data source, so refreshData and goNext must not
	 * run before init.
	 */
	RemapTimeViewDataSource 	m_dataSource = null;

	JLabel lblOldTimeMark = new JLabel();
	JLabel lblNewTimeMark = new JLabel();
	DataTableColumns columnsVDevices = null;
	DataTableInfo tableInfoVDevices = null;
	DataTable tableAvailVDevices = null;
	JScrollPane spaneAvailVDevices = null;

	/**
	 * The same character string is added to the label in createTimeViewNamePanel, so a change here
	 * must be made there too, or the listed characters will not match the ones given to the field.
	 */
	JTextField txtFldTimeViewName = new FSTextField(32, "<>\"&$/\\'()%# :;|*?`");
	JPanel timeviewNamePanel = null;

	public RemapTimeViewPanel() {
		setPanelDefault();

		// Running row index: each add uses the current value and then advances it, so components
		// stack top to bottom in the order they are added.
		int row = 0;
		add( lblOldTimeMark, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
																																	new Insets(8, 30, 0, 0), 0, 8));
		add( lblNewTimeMark, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
																																	new Insets(4, 30, 3, 0), 0, 8));

        //table to display remap information, the default is to display the virtual devices
		columnsVDevices = new DataTableColumns();
		columnsVDevices.addColumn(RemapTimeViewStr.SANDevColumn_SANDevName , String.class,                0, 135, 135);
		columnsVDevices.addColumn(  CommonWizardStr.SANDevColumn_SANDevID,   Integer.class, 							0,  90,  90);

        // Two columns are added, so this passes 1; like setVisibleColumns(4) in SelTimeMarkPanel,
        // it keeps only the name column on screen and leaves the integer ID column hidden.
        columnsVDevices.setVisibleColumns(columnsVDevices.getColumnCount()-1);

		tableInfoVDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsVDevices, 0);
		tableAvailVDevices = new DataTable(tableInfoVDevices);
		tableAvailVDevices.setRowHeight(21);
		// Selected rows are painted in the ordinary colors, so a click leaves no highlight and the
		// table reads as a plain device list.
		tableAvailVDevices.setSelectionForeground(tableAvailVDevices.getForeground());
		tableAvailVDevices.setSelectionBackground(tableAvailVDevices.getBackground());
		tableAvailVDevices.setBorder(bevelBorderLowered);
		spaneAvailVDevices = new JScrollPane(tableAvailVDevices);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the scroll pane spans to the end of
		// its row.
		add( spaneAvailVDevices, new GridBagConstraints(0, row++, 0,         1,             1.0,           3.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
																																new Insets(4, 30, 0, 30), 0, 0));

        //initialize timeview name text field
        timeviewNamePanel = createTimeViewNamePanel();
        add(timeviewNamePanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 3.0,
                                                      GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                      new Insets(4, 30, 0, 30), 0, 0));

		JLabel lblClickNext = new JLabel(RemapTimeViewStr.lblClickFinish_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				 													new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	/**
	 * Puts the name label and field on the first row and the filter description on a second row;
	 * the field's internal pad of 208 pixels makes it start wide before any text is typed.
	 */
	private JPanel createTimeViewNamePanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		JLabel lbTimeViewName = new JLabel(RemapTimeViewStr.lblTimeViewNameTag_text);
		panel.add(lbTimeViewName,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
															GridBagConstraints.WEST, GridBagConstraints.NONE,
															new Insets(20,0,0,0),0, 0));
        lbTimeViewName.setFont(new Font("Dialog", Font.BOLD, 12));
        lbTimeViewName.setForeground(Color.black);
        txtFldTimeViewName.setBorder(bevelBorderLowered);
        panel.add(txtFldTimeViewName,      new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(18,0,0,30), 208, 0));

		JLabel lblNameFilters = new JLabel(RemapTimeViewStr.NameFilterDesc + "<>\"&$/\\'()%# :;|*?`");
		lblNameFilters.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblNameFilters.setForeground(Color.black);
		panel.add(lblNameFilters,          new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0,
															GridBagConstraints.WEST, GridBagConstraints.NONE,
															new Insets(10, 0, 0, 30), 0, 0));
		return panel;
	}


	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return RemapTimeViewStr.lblHeadingRemapConfirm_txt;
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
		super.refreshData(bBackward);

		// Both labels are rewritten on every visit, whatever bBackward says, so they always show
		// the data source's current time marks.
		lblOldTimeMark.setText(Util.formatMessage(RemapTimeViewStr.lblOldTimeMark_txt, m_dataSource.getOldTimeMarkStr(), "\t"));
		lblNewTimeMark.setText(Util.formatMessage(RemapTimeViewStr.lblNewTimeMark_txt, m_dataSource.getNewTimeMarkStr(), "\t"));

        // The virtual device table data need to be updated
        getVDeviceInfo();

        //group remap does not show the timeview name panel
        if(m_dataSource.isForGroup()){
            timeviewNamePanel.setVisible(false);
        }
        else{
            timeviewNamePanel.setVisible(true);
            // The field is reset to the default name on each refresh, so a name typed earlier is
            // lost if the user steps back and then forward again.
            txtFldTimeViewName.setText(m_dataSource.getDefaultTimeViewName());
        }
	}

	public String getName() {
		return "RemapTimeViewPanel";
	}

	public String goBack() {
		return "SelTimeMarkPanel";
	}

	/**
	 * Returns null after an error dialog, and the empty string once remapTimeView has been called;
	 * for a group remap no name is read and remapTimeView receives the empty string.
	 */
	public String goNext() {

        //get the timeview name and validate it
        String m_strTimeViewName = "";
        if(!m_dataSource.isForGroup()){
    		m_strTimeViewName = txtFldTimeViewName.getText();
    		// The empty check comes first, so isDuplicate is never asked about an empty name.
    		if (m_strTimeViewName.length() <= 0) {
    			JOptionPane.showMessageDialog(this, RemapTimeViewStr.EmptyTimeViewName_text,
    					  RemapTimeViewStr.RemapTimeViewWizard_title, JOptionPane.ERROR_MESSAGE);
    			txtFldTimeViewName.requestFocus();
    			return null;
    		}

    		if (m_dataSource.isDuplicate(m_strTimeViewName)) {
    			JOptionPane.showMessageDialog(null, RemapTimeViewStr.TimeViewExist_text,
    					RemapTimeViewStr.RemapTimeViewWizard_title, JOptionPane.ERROR_MESSAGE);
    			txtFldTimeViewName.requestFocus();
    			return null;
    		}
		}
		m_dataSource.remapTimeView(m_controller.getWizardDialog(), m_strTimeViewName);
		return "";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * The next button reads Finish because goNext carries out the remap rather than naming another
	 * panel.
	 */
	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * When the data source returns null, the table keeps whatever rows it already had.
	 */
	public void getVDeviceInfo() {
        Vector<?> tableRows = m_dataSource.getRemapTimeViewDevs();
		if(tableRows != null){
			tableAvailVDevices.initDataTable(tableRows);
		}
	}
}
