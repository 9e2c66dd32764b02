/*
 * Shows a wizard page where the user sets one size for every resource in a batch, either as a
 * percentage or in MB, above a table of the resources already selected. init binds the panel to
 * the wizard's BatchResDataSource and must run before refreshData, goNext or getHeading read it.
 * On a forward arrival, refreshData loads the stored size and unit, and adjustRequestedSize then
 * sets the field limits for that unit; the same method runs each time the unit combo changes.
 * goNext parses the field, hands the value to the data source and picks the next page by
 * sub-resource type.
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

public class InputBatchModeInfoPanel extends ActionPanel  {
    static final int MAX_COUNT = 9999;
    /**
     * Combo entries in index order: 0 is the percentage unit and 1 is the MB unit, the indexes
     * refreshData selects by.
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
     * Null until init casts the controller's data source into it; adjustRequestedSize is the only
     * method that checks it for null, so the others that read it need init to have run first.
     */
    BatchResDataSource m_dataSource = null;
    
    /** Construct panel
     * init controls
     */
    public InputBatchModeInfoPanel() {
    	super();
        setPanelDefault() ;
        int verticalIndex = 0;
        int leftIndent = 30;

        // Sub Title
        lblSubTitle.setText(BatchResStr.lblSubTitleInputBatchMode_text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label spans the rest of its
        // row; verticalIndex advances only when the last cell of a row is added.
        add(lblSubTitle, new GridBagConstraints(0, verticalIndex++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, leftIndent, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblTotalSelectedSizeTag.setText(BatchResStr.lblTotalSelectedSize_text);
        add(lblTotalSelectedSizeTag, new GridBagConstraints(0, verticalIndex, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, leftIndent + 25, 0, 0), 0, 0));
        lblTotalSelectedSizeTag.setForeground(getTagColor());
        lblTotalSelectedSizeTag.setFont(getTagFont());

        lblTotalSelectedSize.setText("");
        // Takes the remaining columns and all horizontal weight, which ends the total-size row.
        add(lblTotalSelectedSize, new GridBagConstraints(1, verticalIndex++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        lblTotalSelectedSize.setForeground(getDataEntryColor());
        lblTotalSelectedSize.setFont(getDataEntryFont());

        lblSizeTag.setText(BatchResStr.lblSingleResSizeTag_text);
        add(lblSizeTag, new GridBagConstraints(0, verticalIndex, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, leftIndent + 25, 0, 0), 0, 0));
        lblSizeTag.setForeground(getTagColor());
        lblSizeTag.setFont(getTagFont());

        // Size
        txtFldSize.setBorder(bevelBorderLowered);
        txtFldSize.setText("");
        // ipadx of 50 widens the field by 50 pixels past its preferred width.
        add(txtFldSize, new GridBagConstraints(1, verticalIndex, 1, 1, 0, 0, GridBagConstraints.WEST,   
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 50, 0));
        // Starting limits only, replaced by adjustRequestedSize once a unit is applied; setMaxLen
        // receives 7, the digit count of 2097152.
        txtFldSize.setMinValue(new Integer(1));
        txtFldSize.setMaxValue(new Integer(2097152));
        txtFldSize.setMaxLen(String.valueOf(2097152).length());

        // Unit
        for (int i = 0; i < SizeUnits.length; i++)
            comboSizeUnits.addItem(SizeUnits[i]);
        // The unit listener is registered only at the end of the constructor, so this initial
        // selection runs no adjustment.
        comboSizeUnits.setSelectedIndex(0);
        add(comboSizeUnits, new GridBagConstraints(2, verticalIndex, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // Size info
        lblSizeInfo.setText(BatchResStr.lblSizeInfo_text);
        // Column 3 with remainder width closes the size row, so only now does verticalIndex
        // advance past the tag, field and combo.
        add(lblSizeInfo, new GridBagConstraints(3, verticalIndex++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 30), 0, 0));

        // Description
        WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInfoFont(), getInfoColor());
        add(txtAreaDesc, new GridBagConstraints(0, verticalIndex++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, leftIndent + 25, 0, 10), 0, 0));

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
        // weighty 1 with fill BOTH gives the table all extra vertical space when the dialog grows.
        add(spaneSANDevs, new GridBagConstraints(0, verticalIndex++, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, leftIndent, 0, leftIndent), 0, 0));

        // Note
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, verticalIndex++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, leftIndent, 4, 0), 0, 0));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        
        // Registered last, after every control exists, because adjustRequestedSize touches the
        // field, the combo and the info label.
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
    	// Fills the resource type string into the heading template, so it needs init to have set
    	// m_dataSource.
    	String strTemp = Util.formatMessage(BatchResStr.lblHeadingInputBatchMode_text,
                m_dataSource.getResourceTypeStr(), "\t") ;
    	return strTemp ;
    }
    
    /** Override ActionPanel.getSubHeading()
     * 
     * @return Sub-heading string.
     */
    @Override
    public String getSubHeading() {
    	return BatchResStr.lblSubHeadingInputBatchMode_text ;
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
        // The cast expects the controller's data source to be a BatchResDataSource; any other type
        // throws ClassCastException here.
        m_dataSource = (BatchResDataSource)m_controller.getDataSource() ;
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
        // Only the name column gets a renderer carrying the small resource icon; the sectors and
        // size columns keep their defaults.
        tableSANDevices.setColumnRenderer(
                tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), 
                tableSANDevices.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon()));
        // Replaces the unformatted subtitle set in the constructor with one that carries the
        // sub-resource type string.
        lblSubTitle.setText(Util.formatMessage(BatchResStr.lblSubTitleInputBatchMode_text,
            m_dataSource.getSubResourceTypeStr(), "\t"));
        // The two type strings are joined with a tab, the same character passed as the separator,
        // so both fill the description template.
        txtAreaDesc.setText(Util.formatMessage(BatchResStr.BatchModeResourcesDesc_text,
            m_dataSource.getSubResourceTypeStr() + "\t"
            + m_dataSource.getResourceTypeStr(), "\t"));
    }
    
    /** Override ActionPanel.refreshData(boolean)
     * 
     * @param bBackward
     */
    @Override
    public void refreshData(boolean bBackward) {
    	super.refreshData(bBackward) ;
        // The data source is shared with the replica snapshot page, which sets this flag to true;
        // clearing it keeps this page on the non-replica values.
        m_dataSource.setIsForReplicaSnapshot(false);
        
        lblSizeTag.setText(Util.formatMessage(BatchResStr.lblSingleResSizeTag_text,
            m_dataSource.getSubResourceTypeStr(), "\t"));
        
        // Only a forward arrival reloads; returning from a later page keeps whatever the user left
        // in the field.
        if (bBackward == false) {
            long size = 0;
            // A positive MB value wins over the percentage: stored MB 0 and percentage 30 selects
            // index 0 and puts "30" in the field, while MB 512 selects index 1 and puts "512".
            if( m_dataSource.getBatchSizeMB() > 0){
                size=m_dataSource.getBatchSizeMB();
                comboSizeUnits.setSelectedIndex(1);
            }else{
                size=m_dataSource.getBatchPercentage();
                comboSizeUnits.setSelectedIndex(0);
            }
            txtFldSize.setText(String.valueOf(size));
            // The unit is selected before the text is set, so this call applies that unit's limits
            // to the loaded value.
            adjustRequestedSize() ;
            
            // The false argument is passed through unchanged to getSelectedResourceList; the
            // returned rows fill the table.
            Vector tableRows = m_dataSource.getSelectedResourceList(false);
            tableSANDevices.initDataTable(tableRows);
            lblTotalSelectedSize.setText(m_dataSource.getTotalSelectedSpaceStr());
        }
        // Next is enabled only for non-empty text; after a forward refresh adjustRequestedSize has
        // already turned an empty field into "1".
        boolean bEnabled = (txtFldSize.getText().length() > 0);
        m_controller.getWizardDialog().enableNext(bEnabled);
    }
    
    /** Override IWizardPanel.getName()
     * @return Name of this panel.
     */
    @Override
    public String getName() {
        return "InputBatchModeInfoPanel";
    }
    
    /** Override IWizardPanel.goBack()
     * @return Name of previous panel.
     */
    @Override
    public String goBack() {
        return "SelPhysicalResourcesPanel" ;
    }
    
    /** Override IWizardPanel.goNext()
     * Process current input and go to next panel.
     * @return Name of next panel.
     */
    @Override
    public String goNext() {
        int ret = 0;
        // Only the value for the selected unit is parsed and the other stays 0, so 25 percent
        // passes (25, 0) and 512 MB passes (0, 512).
        String unitStr = (String) comboSizeUnits.getSelectedItem() ;
        int percentage = 0;
        long sizeMB = 0;
    
        try {
            if (unitStr.equals(CommonStr.MB_text) == true) {
                sizeMB = Long.parseLong(txtFldSize.getText());
            }
            else {
                percentage =  Integer.parseInt(txtFldSize.getText());
            }
        }
        catch (NumberFormatException e) {
            // An empty or unreadable size keeps the user on this page.
            txtFldSize.requestFocus();
            return null;
        }
        // A non-zero result shows the data source's last error message under the wizard dialog's
        // title, puts focus back on the field and returns null.
        ret = m_dataSource.setBatchModeInfo( m_controller.getWizardDialog(), percentage, sizeMB);
        if (ret != 0) {
            JOptionPane.showMessageDialog(this,
                m_dataSource.getLastErrorMessage(), m_controller.getWizardDialog().getTitle(),
                JOptionPane.ERROR_MESSAGE); 
            txtFldSize.requestFocus();
            return null;
        }
        // Sub-resource type 9 leads to SetTimemarkStoragePolicyPanel, 20 to SetHotZonePolicyPanel,
        // and every other type to CreateResourcesPanel.
        if(m_dataSource.getSubResourceType() == 9){
            return "SetTimemarkStoragePolicyPanel" ;
        }else if (m_dataSource.getSubResourceType() == 20){
            return "SetHotZonePolicyPanel" ;
        }else{
            return "CreateResourcesPanel" ;
        }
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
		// The fifth button of this page is labelled with the Cancel text.
		return WizardBaseStr.btnCancel_text ;
	}
    
    /**
     * Applies the limits of the selected size unit to the size field
     * and clamps its current value into range.
     */
    private void adjustRequestedSize() {
        String strUnit = (String)comboSizeUnits.getSelectedItem() ;
        
        // An empty field becomes "1" first, so the parseInt calls below always have digits to
        // read.
        if (txtFldSize.getText().length() <= 0)
            txtFldSize.setText("1") ;
                
        // Percentage mode allows 1 to 100 with at most 3 characters. "150" is clamped to "100",
        // while "0" is replaced by "20"; the lower check runs on the already clamped text.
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
            // The MB maximum comes from getMAXMB_VDEV cast to int, or 2097152 before init has set
            // a data source.
            txtFldSize.setMaxValue(new Integer((int)((m_dataSource != null) ? m_dataSource
                .getMAXMB_VDEV() : 2097152)));
            txtFldSize.setMaxLen(String.valueOf(2097152).length());            
            // Only the lower bound is applied to the existing text in MB mode, so "0" becomes "1"
            // and a value above the maximum stays as it is.
            if (Integer.parseInt(txtFldSize.getText()) < 1) { 
                txtFldSize.setText("1");
            }
            // MB mode shows spaces in place of the percentage note.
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
         * JComboBox fires an ActionEvent when its selection is set; the source check ties this
         * listener to the unit combo alone.
         */
        public void actionPerformed(ActionEvent event ){
            final Object object=event.getSource();
            if ((object == comboSizeUnits)) {
                adjustRequestedSize();
            }
        }
    }
}
