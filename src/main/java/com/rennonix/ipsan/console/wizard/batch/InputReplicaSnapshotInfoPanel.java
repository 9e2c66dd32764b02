/*
 * Shows the wizard page that sets the size for replica snapshot resources, as a percentage or in
 * MB, above a table of the selected resources. It shares the wizard's BatchResDataSource, which
 * init binds and which refreshData switches into replica mode with setIsForReplicaSnapshot(true);
 * goBack switches it back out before leaving. On a forward arrival, refreshData loads the stored
 * replica size and unit, and adjustRequestedSize sets the field limits for that unit, as it also
 * does whenever the unit combo changes. goNext checks and parses the field, passes the value to
 * setReplicaSnapshotResourceInfo and on success returns SetTimemarkStoragePolicyPanel.
 */
package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InputReplicaSnapshotInfoPanel extends ActionPanel  {
    static final int MAX_COUNT = 9999;
    /**
     * Combo entries in index order: 0 is the percentage unit and 1 is the MB unit, which
     * refreshData selects by index.
     */
    String[] SizeUnits = new String[] { CommonStr.Percentage_text, CommonStr.MB_text };
    JLabel lblSubTitle = new JLabel();
    JLabel lblTotalSelectedSizeTag = new JLabel();
    JLabel lblTotalSelectedSize = new JLabel();
    JLabel lblSizeTag = new JLabel();
    NumericTextField txtFldSize = new NumericTextField();
    JComboBox comboSizeUnits = new JComboBox();
    JLabel lblSizeInfo = new JLabel();
    JTextArea txtAreaDesc = new JTextArea();
    DataTable tableSANDevices = null;
    JLabel lblClickNext = new JLabel();
    int m_requestSize = 20 ;
    /**
     * Null until init casts the controller's data source into it; only adjustRequestedSize guards
     * against null.
     */
    BatchResDataSource m_dataSource = null;
    
    /** Construct panel
     * init controls
     */
    public InputReplicaSnapshotInfoPanel() {
    	super();
        setPanelDefault() ;
        int verticalIndex = 0;
        int leftIndent = 30;

        // Sub Title
        lblSubTitle.setText(BatchResStr.lblSubTitleInputReplicaSnapshot_text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle fills its row before
        // verticalIndex advances.
        add(lblSubTitle, new GridBagConstraints(0, verticalIndex++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, leftIndent, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());


        lblSizeTag.setText(BatchResStr.lblSingleResSizeTag_text);
        // The size row follows the subtitle directly, and its tag uses leftIndent alone as its
        // left inset.
        add(lblSizeTag, new GridBagConstraints(0, verticalIndex, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, leftIndent, 0, 0), 0, 0));
        lblSizeTag.setForeground(getTagColor());
        lblSizeTag.setFont(getTagFont());

        // Size
        txtFldSize.setBorder(bevelBorderLowered);
        txtFldSize.setText("");
        // ipadx of 50 widens the numeric field by 50 pixels beyond its preferred width.
        add(txtFldSize, new GridBagConstraints(1, verticalIndex, 1, 1, 0, 0, GridBagConstraints.WEST,   
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 50, 0));
        // These limits only last until adjustRequestedSize applies the selected unit; setMaxLen
        // receives 7, the digit count of 2097152.
        txtFldSize.setMinValue(new Integer(1));
        txtFldSize.setMaxValue(new Integer(2097152));
        txtFldSize.setMaxLen(String.valueOf(2097152).length());

        // Unit
        for (int i = 0; i < SizeUnits.length; i++)
            comboSizeUnits.addItem(SizeUnits[i]);
        // No listener is attached yet, so this initial selection runs no adjustment.
        comboSizeUnits.setSelectedIndex(0);
        add(comboSizeUnits, new GridBagConstraints(2, verticalIndex, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // Size info
        lblSizeInfo.setText(BatchResStr.lblSizeInfo_text);
        // Remainder width in column 3 ends the size row, and only here does verticalIndex advance.
        add(lblSizeInfo, new GridBagConstraints(3, verticalIndex++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 30), 0, 0));

        // Description
        WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInfoFont(), getInfoColor());
        add(txtAreaDesc, new GridBagConstraints(0, verticalIndex++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, leftIndent, 0, 10), 0, 0));

        DataTableColumns columnsVDev = new DataTableColumns();
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 190,
        190) ;
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSectors, Long.class, 0, 80,
        80);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 0, 80, 80);

        DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 118),
            4, 1, columnsVDev,
            0);

        tableSANDevices = new DataTable(tableInfoClients) ;
        tableSANDevices.setBorder(bevelBorderLowered);

        JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
        // weighty 1 and fill BOTH hand the table all spare vertical space.
        add(spaneSANDevs, new GridBagConstraints(0, verticalIndex++, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, leftIndent, 0, leftIndent), 0, 0));

        // Note
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, verticalIndex++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, leftIndent, 4, 0), 0, 0));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        
        // Added last so that adjustRequestedSize never runs before every control it touches
        // exists.
        panelAction lpanelAction = new panelAction() ;
        comboSizeUnits.addActionListener(lpanelAction) ;
    }
    
    /** Override ActionPanel.hasHeader()
     *  
     * @return Does this panel contain heading area?
     */
    @Override
    public boolean hasHeader() {
    	return true ;
    }
    
    
    /** Override ActionPanel.getHeading()
     * 
     * @return Heading string.
     */
    @Override
    public String getHeading() {
    	// Needs m_dataSource, so the heading can be built only after init.
    	String strTemp = Util.formatMessage(BatchResStr.lblHeadingInputReplicaSnapshot_text,
                m_dataSource.getResourceTypeStr(), "\t") ;
    	return strTemp ;
    }

    /** Override ActionPanel.getSubHeading()
     * 
     * @return Sub-heading string.
     */
    @Override
    public String getSubHeading() {
    	return BatchResStr.lblSubHeadingInputReplicaSnapshot_text ;
    }
    
    /** Override ActionPanel.getIconName()
     * 
     * @return Icon image file name.
     */
    @Override
    public String getIconName() {
    	return "InputSANDeviceName.gif" ;    	
    }
    
    /** Override WizardPanel.init(WizardController theController)
     * Initialize this paenl
     * Get data source and controller of the wizard.
     */
    @Override
    public void init(WizardController theController) {
        super.init(theController) ;
        // Throws ClassCastException unless the controller's data source is a BatchResDataSource.
        m_dataSource = (BatchResDataSource)m_controller.getDataSource() ;
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
        // Gives just the name column a renderer with the small resource icon.
        tableSANDevices.setColumnRenderer(
                tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), 
                tableSANDevices.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon()));
        lblSubTitle.setText(Util.formatMessage(BatchResStr.lblSubTitleInputReplicaSnapshot_text,
            m_dataSource.getSubResourceTypeStr(), "\t"));
        // The replica description takes only the resource type string, unlike the subtitle above,
        // which takes the sub-resource type string.
        txtAreaDesc.setText(Util.formatMessage(BatchResStr.BatchModeResourcesDescForReplica_text,
            m_dataSource.getResourceTypeStr(), "\t"));
    }
    
    /** Override ActionPanel.refreshData(boolean)
     * 
     * @param bBackward
     */
    @Override
    public void refreshData(boolean bBackward) {
    	super.refreshData(bBackward) ;
        // Puts the shared data source in replica mode for as long as this page is active; goBack
        // clears the flag again.
        m_dataSource.setIsForReplicaSnapshot(true);
        
        lblSizeTag.setText(Util.formatMessage(BatchResStr.lblSingleResSizeTag_text,
            m_dataSource.getSubResourceTypeStr(), "\t"));
        
        // Returning from a later page skips the reload and keeps the user's entry.
        if (bBackward == false) {
            long size = 0;
            // A positive replica MB value selects index 1 and fills the field with it; otherwise
            // the replica percentage is used with index 0, e.g. MB 0 and percentage 40 gives "40"
            // with the percentage unit.
            if( m_dataSource.getBatchSizeMBForReplica() > 0){
                size=m_dataSource.getBatchSizeMBForReplica();
                comboSizeUnits.setSelectedIndex(1);
            }else{
                size=m_dataSource.getBatchPercentageForReplica();
                comboSizeUnits.setSelectedIndex(0);
            }
            txtFldSize.setText(String.valueOf(size));
            // Runs after the text is set, so the loaded value is checked against the limits of the
            // chosen unit.
            adjustRequestedSize() ;
            
            Vector tableRows = m_dataSource.getSelectedResourceList(false);
            tableSANDevices.initDataTable(tableRows);
            lblTotalSelectedSize.setText(m_dataSource.getTotalSelectedSpaceStr());
        }
        // Next is enabled only when the field holds text, which a forward refresh guarantees
        // because adjustRequestedSize fills an empty field with "1".
        boolean bEnabled = (txtFldSize.getText().length() > 0);
        m_controller.getWizardDialog().enableNext(bEnabled);
    }
    
    /** Override IWizardPanel.getName()
     * @return Name of this panel.
     */
    @Override
    public String getName() {
        return "InputReplicaSnapshotInfoPanel";
    }
    
    /** Override IWizardPanel.goBack()
     * @return Name of previous panel.
     */
    @Override
    public String goBack() {
        // Clears replica mode before leaving, so earlier pages reading the shared data source see
        // the non-replica values.
        m_dataSource.setIsForReplicaSnapshot(false);
        // A data source that implements IPanelDispatcher chooses the previous page from this
        // page's name, with DataTransmissionOptionPanel as the fallback it is given.
        if (m_dataSource instanceof IPanelDispatcher) {
        	return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName(), "DataTransmissionOptionPanel") ;
        }
        return "DataTransmissionOptionPanel" ;
    }
    
    /** Override IWizardPanel.goNext()
     * Process current input and go to next panel.
     * @return Name of next panel.
     */
    @Override
    public String goNext() {
        int ret = 0;
        String unitStr = (String) comboSizeUnits.getSelectedItem() ;
        int percentage = 0;
        long sizeMB = 0;
    
        // An empty field keeps the user on this page with focus in the field.
        if (txtFldSize.getText().length() <= 0) {
            txtFldSize.requestFocus();
            return null;
        }
        // Only the value for the selected unit is parsed and the other stays 0: 30 percent sends
        // (30, 0) and 1024 MB sends (0, 1024).
        if (unitStr.equals(CommonStr.MB_text) == true) {
            sizeMB = Long.parseLong(txtFldSize.getText());
        }
        else {
            percentage =  Integer.parseInt(txtFldSize.getText());
        }
        ret = m_dataSource.setReplicaSnapshotResourceInfo( m_controller.getWizardDialog(), percentage, sizeMB);
        // A non-zero result shows the data source's last error message titled with the wizard
        // dialog's title, then returns null with focus back in the field.
        if (ret != 0) {
            JOptionPane.showMessageDialog(this,
                m_dataSource.getLastErrorMessage(), m_controller.getWizardDialog().getTitle(),
                JOptionPane.ERROR_MESSAGE); 
            txtFldSize.requestFocus();
            return null;
        }
        // Every successful entry goes to the same next page, whatever the sub-resource type.
        return "SetTimemarkStoragePolicyPanel" ;
    }

	/** Override ActionPanel.getText4Back()
	 * Get the title of "Back" button.
	 * @return Title of "Back" button.
	 */
	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text ;
	}
	
	/** Override ActionPanel.getText4Next()
	 * Get the title of "Next" button.
	 * @return Title of "Next" button.
	 */
	@Override
	public String getText4Next() {
		return WizardBaseStr.btnNext_text ;
	}
	
	/** Override ActionPanel.getText4Final()
	 * Get the title of fifth button.
	 * @return Title of fifth button.
	 */
	@Override
	public String getText4Final() {
		// The fifth button carries the Cancel text.
		return WizardBaseStr.btnCancel_text ;
	}
    
    /**
     * Applies the limits of the selected size unit to the size field
     * and clamps its current value into range.
     */
    private void adjustRequestedSize() {
        String strUnit = (String)comboSizeUnits.getSelectedItem() ;
        
        // Turns an empty field into "1" so the parseInt calls below have digits.
        if (txtFldSize.getText().length() <= 0)
            txtFldSize.setText("1") ;
                
        // Percentage mode limits the field to 1 through 100 and 3 characters: "250" is cut to
        // "100" and "0" is reset to "20".
        if ( strUnit.equals(CommonStr.Percentage_text)) {
            txtFldSize.setMinValue(new Integer(1));
            txtFldSize.setMaxValue(new Integer(100));
            txtFldSize.setMaxLen(3);
            if (Integer.parseInt(txtFldSize.getText()) > 100) {
                txtFldSize.setText("100");
            }
            if (Integer.parseInt(txtFldSize.getText()) < 1) {
                txtFldSize.setText("20");
            } 
            lblSizeInfo.setText(BatchResStr.lblSizeInfo_text);
        }
        else {
            txtFldSize.setMinValue(new Integer(1));
            // The MB maximum is getMAXMB_VDEV cast to int, or 2097152 when no data source has been
            // set yet.
            txtFldSize.setMaxValue(new Integer((int)((m_dataSource != null) ? m_dataSource
                .getMAXMB_VDEV() : 2097152)));
            txtFldSize.setMaxLen(String.valueOf(2097152).length());            
            // In MB mode only the lower bound is applied to the current text, turning "0" into
            // "1".
            if (Integer.parseInt(txtFldSize.getText()) < 1) { 
                txtFldSize.setText("1");
            }
            lblSizeInfo.setText("                       ");
        }
    }
    
    
    /** Inner Class panelAction
     * Handle special events of this panel.
     * Re-applies the size limits when the size unit changes.
     *    
     */
    class panelAction implements ActionListener {

        /**
         * Combo selection changes arrive as ActionEvents; comparing the source keeps the
         * adjustment tied to the unit combo.
         */
        public void actionPerformed(ActionEvent event ){
            final Object object=event.getSource();
            if ((object == comboSizeUnits)) {
                adjustRequestedSize();
            }
        }
    }
}
