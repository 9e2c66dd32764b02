/*
 * Builds and runs a wizard page for a virtual tape drive's maximum capacity, its
 * capacity-on-demand flag with initial allocation and increment, and its media type. Each spinner
 * shows a value in whatever unit its unit label currently shows, GB or MB, while the data source,
 * the XML tape properties and the validation all work in MB. The page works in two modes chosen at
 * construction: as a wizard step that reads and writes a VirtualDriveDataSource, or as a
 * change-properties editor that reads an existing XVirtualDev. In wizard mode, init must run
 * before refreshData, validateDataSource or updateDataSource, since those need m_dataSource. Two
 * inner listeners keep the spinners consistent: one reacts to the on-demand checkbox, and one
 * reacts to spinner edits.
 */
package com.rennonix.ipsan.console.wizard.createdrive;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

public class InputTapePropertiesPanel extends ActionPanel
{
	private static final int TEXTFIELD_WIDTH = 15;
    JLabel lblSubTitle = new JLabel();
    JLabel lblMaxCapTape = new JLabel();
    JLabel lblIncrementSize = new JLabel();
    JLabel lblInitialAllocation = new JLabel();
    JLabel lblMediaType = new JLabel();
    JLabel lblMediaTypeString = new JLabel();
    JLabel lblClickNext = new JLabel();
    /**
     * Spinner holding the maximum capacity, in the unit shown by lblUnitMax; its model is set only
     * at the end of initPanel.
     */
    FSJSpinner txtMaxCapTape = new FSJSpinner();
    /**
     * Initial allocation spinner; it stays disabled until capacity-on-demand is selected.
     */
    FSJSpinner txtInitialAllocation = new FSJSpinner();
    FSJSpinner txtIncrementSize = new FSJSpinner();
    JPanel initPanel = new JPanel();
    JPanel incrementPanel = new JPanel();
    JPanel panelOptions = new JPanel();
    JCheckBox chkTapeOnDemand = new JCheckBox();
    FSCheckBoxPanel tapeOnDemandPanel = new FSCheckBoxPanel(chkTapeOnDemand);
    /**
     * Unit labels default to GB; init may switch them to MB, and every conversion in this class
     * compares the label's text with the GB string to decide whether to scale by 1024.
     */
    JLabel lblUnitMax = new JLabel(CommonWizardStr.lblGBUnit_text);
    JLabel lblUnitInit = new JLabel(CommonWizardStr.lblGBUnit_text);
    JLabel lblUnitIncre = new JLabel(CommonWizardStr.lblGBUnit_text);
    JCheckBox chkCompression = new JCheckBox(CommonWizardStr.lblEnableCompression);
    JCheckBox chkWriteProtected = new JCheckBox(CommonWizardStr.lblEnableWriteProtection);
    SpinnerNumberModel txtMaxCapTapeModel;
    SpinnerNumberModel txtInitialAllocationModel;
    SpinnerNumberModel txtIncrementSizeModel;
    /**
     * Assigned in init from the wizard controller; stays null in change-properties mode unless
     * init is also called.
     */
    VirtualDriveDataSource m_dataSource = null;
    
    /**
     * True when editing an existing drive's properties; it must be set before initPanel runs,
     * because initPanel omits the subtitle and the click-next hint in that mode.
     */
    boolean m_changeProperties = false;
    XVirtualDev m_xvl;
    
    /**
     * Wizard-mode constructor: m_changeProperties stays false, so the full layout including the
     * instructions is built.
     */
    public InputTapePropertiesPanel(){
    	super();
        setPanelDefault();
        initPanel();
    }
    
    /**
     * Change-properties constructor: it stores the mode and the device before laying out, then
     * fills the fields at once from xvl, because no wizard init will follow to do it.
     */
    public InputTapePropertiesPanel(boolean changeProperties, XVirtualDev xvl){
        super();
        setPanelDefault();
        m_changeProperties = changeProperties; 
        m_xvl = xvl;
        initPanel();
        if(m_changeProperties)
        	refreshData(false);
    } 
    
    /**
     * Lays out two grids: the on-demand box (initial and increment rows, indexed by row2) and the
     * outer panel (indexed by row). The spinner models and listeners are attached last, so no
     * listener fires while the layout is being built.
     */
    public void initPanel(){
    	int row = 0;
    	int row2 = 0;
    	if(!m_changeProperties){
    	    lblSubTitle.setText(CommonWizardStr.lblInputTapeProperties_text);
            lblSubTitle.setForeground(getInstructionColor());
            lblSubTitle.setFont(getInstructionFont());
            add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0,0), 0, 0));
    	}
    	
        chkTapeOnDemand.setForeground(getTagColor());
        chkTapeOnDemand.setFont(getTagFont());
        chkTapeOnDemand.setText(CommonWizardStr.lblTapeOnDemand_text);
        chkTapeOnDemand.setEnabled(true);
        chkTapeOnDemand.addActionListener(new OnDemandActionListener());
        
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
        tapeOnDemandPanel.getContentPane().setLayout(new GridBagLayout());
        initPanel.setLayout(new GridBagLayout());
        lblInitialAllocation.setText(CommonWizardStr.lblTapeInitialAllocation_text);
        lblInitialAllocation.setForeground(getTagColor());
        lblInitialAllocation.setFont(getTagFont());
        lblInitialAllocation.setPreferredSize(new Dimension(140, 25)); 
       
        tapeOnDemandPanel.getContentPane().add(lblInitialAllocation, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
        txtInitialAllocation.setForeground(getDataEntryColor());
        txtInitialAllocation.setFont(getDataEntryFont());
        txtInitialAllocation.setEnabled(false);
        txtInitialAllocation.setPreferredSize(new Dimension(60, 25));
        tapeOnDemandPanel.getContentPane().add(txtInitialAllocation, new GridBagConstraints(1, row2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 15, 0));
        lblUnitInit.setForeground(getTagColor());
        lblUnitInit.setFont(getTagFont());
        lblUnitInit.setEnabled(false);
        tapeOnDemandPanel.getContentPane().add(lblUnitInit, new GridBagConstraints(2, row2++, 0, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 20), 0, 0));

        incrementPanel.setLayout(new GridBagLayout());
        lblIncrementSize.setText(CommonWizardStr.lblTapeIncrementSize_text);
        lblIncrementSize.setForeground(getTagColor());
        lblIncrementSize.setFont(getTagFont());
        lblIncrementSize.setPreferredSize(new Dimension(140, 25));
        tapeOnDemandPanel.getContentPane().add(lblIncrementSize, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 10, 0), 0, 0));
        txtIncrementSize.setForeground(getDataEntryColor());
        txtIncrementSize.setFont(getDataEntryFont());
        txtIncrementSize.setEnabled(false);
        txtIncrementSize.setPreferredSize(new Dimension(60, 25));
        tapeOnDemandPanel.getContentPane().add(txtIncrementSize, new GridBagConstraints(1, row2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 10, 0), 15, 0));
        lblUnitIncre.setForeground(getTagColor());
        lblUnitIncre.setFont(getTagFont());
        lblUnitIncre.setEnabled(false);
        tapeOnDemandPanel.getContentPane().add(lblUnitIncre, new GridBagConstraints(2, row2++, 0, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 10, 20), 0, 0));
        add(tapeOnDemandPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 20, 20, 20), 0, 0));
        
        lblMaxCapTape.setText(CommonWizardStr.lblMaxTapeCap_text);
        lblMaxCapTape.setForeground(getTagColor());
        lblMaxCapTape.setFont(getTagFont());
        add(lblMaxCapTape, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 45, 0, 0), 0, 0));
        txtMaxCapTape.setForeground(getDataEntryColor());
        txtMaxCapTape.setFont(getDataEntryFont());
        txtMaxCapTape.setEnabled(true);
        txtMaxCapTape.setPreferredSize(new Dimension(80, 25));
        add(txtMaxCapTape, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 15, 0));
        lblUnitMax.setForeground(getTagColor());
        lblUnitMax.setFont(getTagFont());
        add(lblUnitMax, new GridBagConstraints(2, row++, 0, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        
        lblMediaType.setText(CommonWizardStr.lblMediaType_text);
        lblMediaType.setForeground(getTagColor());
        lblMediaType.setFont(getTagFont());
        add(lblMediaType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 45, 0, 0), 0, 0));
        lblMediaTypeString.setText("");
        lblMediaTypeString.setForeground(getTagColor());
        lblMediaTypeString.setFont(getDataEntryFont());
        add(lblMediaTypeString, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 6, 0, 10), 0, 0));
        
        // An empty, non-editable text area with vertical weight 1.0 takes up the spare height,
        // keeping the rows above packed toward the top.
        JTextArea padding = new JTextArea();
        padding.setOpaque(false);
        padding.setEditable(false);
        add(padding, new GridBagConstraints(0, row++, 0, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(10, 6, 0, 0), 20, 0));
       
        if(!m_changeProperties) {
            lblClickNext.setText(WizardBaseStr.lblClickNext_text);
            lblClickNext.setForeground(getInfoColor());
            lblClickNext.setFont(getInstructionFont());
            add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0
                    ,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 3, 0), 0, 8));
        }
        
        // Each spinner gets a fresh SpinnerNumberModel, which starts at Integer 0 with no bounds;
        // minimums are set later in init once the unit is known.
        txtMaxCapTapeModel = new SpinnerNumberModel();
        txtMaxCapTape.setModel(txtMaxCapTapeModel);
        txtMaxCapTape.addChangeListener(new SpinerModelChangeListener(txtMaxCapTape));
        
        txtInitialAllocationModel = new SpinnerNumberModel();
        txtInitialAllocation.setModel(txtInitialAllocationModel);
        txtInitialAllocation.addChangeListener(new SpinerModelChangeListener(txtInitialAllocation));
        		
        txtIncrementSizeModel = new SpinnerNumberModel();
        txtIncrementSize.setModel(txtIncrementSizeModel);
        txtIncrementSize.addChangeListener(new SpinerModelChangeListener(txtIncrementSize));
    }
    
    public String getHeading(){
        return CommonWizardStr.SubTitleInputTapeProperties_text;
    }
    
    public String getSubHeading()
    {
    	return "";
    }
    
    /**
     * Chooses the unit and the spinner minimums. If the data source asks for MB, all three unit
     * labels switch together, so the three spinners always share one unit. Each minimum comes from
     * the data source in MB and is divided by 1024 when the label still shows GB; integer division
     * truncates, so 1536 MB gives a minimum of 1 GB.
     */
    public void init(WizardController wizardController){
        super.init(wizardController);
        m_dataSource = (VirtualDriveDataSource)m_controller.getDataSource();
       
        if(m_dataSource.isCreateTapeInMB()){
        	lblUnitInit.setText(CommonWizardStr.lblMBUnit_text);
            lblUnitIncre.setText(CommonWizardStr.lblMBUnit_text);
            lblUnitMax.setText(CommonWizardStr.lblMBUnit_text);
        }
        int val = m_dataSource.getDefaultMinIncrementSizeMB();
        if(lblUnitIncre.getText().equals(CommonWizardStr.lblGBUnit_text))
        	val = val/1024;
        txtIncrementSizeModel.setMinimum(new Integer(val));
        
        val = m_dataSource.getDefaultMinInitSizeMB();
        if(lblUnitInit.getText().equals(CommonWizardStr.lblGBUnit_text))
        	val = val/1024;
        txtInitialAllocationModel.setMinimum(new Integer(val));
        
        val = m_dataSource.getDefaultMinMaxCapSizeMB();
        if(lblUnitMax.getText().equals(CommonWizardStr.lblGBUnit_text))
        	val = val/1024;
        txtMaxCapTapeModel.setMinimum(new Integer(val));
    }
    
    /**
     * Loads the spinners and labels from the source that fits the mode. In change-properties mode
     * it reads xvl's tape properties and returns early, without touching the data source or the
     * enabled state of the fields. In wizard mode it reads the data source, converts MB to the
     * shown unit, and then enables the on-demand fields only if the checkbox is selected.
     */
    public void refreshData(boolean bBackward){
    	if(!m_changeProperties)
    		super.refreshData(bBackward);
    	
    	if(m_changeProperties){
    		if(m_xvl != null){
    			XTapeProperties xtp = m_xvl.getTapeProperties();
    			// A device with no tape properties leaves on-demand cleared and the spinners at
    			// their current values.
    			if(xtp != null){
    		     	lblMediaTypeString.setText(xtp.getMediaType());
    		     	chkTapeOnDemand.setSelected(xtp.getCapacityOnDemand());
    		        
    		     	int val =  xtp.getMaxTapeCapacityMB();
		            if(lblUnitMax.getText().equals(CommonWizardStr.lblGBUnit_text))
		            	val = val/1024;
		            txtMaxCapTape.setValue(new Integer(val));
		            
    		     	if(xtp.getCapacityOnDemand()) {
    		        	val = xtp.getInitialAllocationSizeMB();
    		            if(lblUnitInit.getText().equals(CommonWizardStr.lblGBUnit_text))
    		            	val = val/1024;
    		            txtInitialAllocation.setValue(new Integer(val));
    		                
    		            val = xtp.getIncrementMB();
    		            if(lblUnitIncre.getText().equals(CommonWizardStr.lblGBUnit_text))
    		            	val = val/1024;
    		            txtIncrementSize.setValue(new Integer(val));
    		        }
    		     	else{
    		            txtInitialAllocation.setValue(new Integer(0));
    		            txtIncrementSize.setValue(new Integer(0));
    		      	}
    		 	}
    			else
    				chkTapeOnDemand.setSelected(false);
    		}

    		return;
    	}
            
        // The data source is fetched again here, so this path does not depend on init having
        // stored it first.
        m_dataSource = (VirtualDriveDataSource)m_controller.getDataSource();
        String mediaType = m_dataSource.getTapeMediaType();
        lblMediaTypeString.setText(Util.getMediaTypeDisplayStr(mediaType));
        
        chkTapeOnDemand.setSelected(m_dataSource.getTapeCapOnDemand());

        // The data source stores sizes in MB. For example, 10240 MB shown in GB becomes 10.
        int size = m_dataSource.getTapeMaxCap();
        if(lblUnitMax.getText().equals(CommonWizardStr.lblGBUnit_text))
        	size = size/1024;
        txtMaxCapTape.setValue(new Integer(size));
        if(m_dataSource.getTapeCapOnDemand())
        {
        	size = m_dataSource.getTapeInitial();
        	if(lblUnitInit.getText().equals(CommonWizardStr.lblGBUnit_text))
        		size = size/1024;
            txtInitialAllocation.setValue(new Integer(size));
        	size = m_dataSource.getTapeIncrement();
        	if(lblUnitIncre.getText().equals(CommonWizardStr.lblGBUnit_text))
        		size = size/1024;
            txtIncrementSize.setValue(new Integer(size));
        }
        else
        {
            txtInitialAllocation.setValue(new Integer(0));
            txtIncrementSize.setValue(new Integer(0));
        }
        txtInitialAllocation.setEnabled(chkTapeOnDemand.isSelected());
        txtIncrementSize.setEnabled(chkTapeOnDemand.isSelected());
        lblUnitInit.setEnabled(chkTapeOnDemand.isSelected());
        lblUnitIncre.setEnabled(chkTapeOnDemand.isSelected());
    }
    
    public boolean hasHeader(){
        return true;
    }
    
    public String getName() {
        return "InputTapePropertiesPanel";
    }
    
    /**
     * Going back saves the current entries without validating them, so incomplete values are kept
     * for when the user returns.
     */
    public String goBack(){
        updateDataSource();
        return "InputDriveInfoPanel";
    }
    
    /**
     * Returns the next panel's name only after validation passes; null tells the controller to
     * stay on this page, and the validation has already shown the error.
     */
    public String goNext(){
    	if(validateDataSource())
        {
    		updateDataSource();
    		return "VerifyDriveInfoPanel";
        }
        else
    		return null;
    }
    
    public String getText4Back(){
        return WizardBaseStr.btnBack_text;
    }
    
    public String getText4Next(){
    	return WizardBaseStr.btnNext_text;
    }
    
    /**
     * The final button on this page is labelled Cancel.
     */
    public String getText4Final(){
    	return WizardBaseStr.btnCancel_text;
    }
    
    public String getIconName() {
        return "";
    }
    
    /**
     * Returns the unit text that decides whether the max-capacity spinner is read as GB or MB.
     */
    protected String getMaxCapTapeUnit(){
    	return lblUnitMax.getText();
    }
    
    protected String getInitialUnit() {
    	return lblUnitInit.getText();
    }
    
    protected String getIncrementUnit() {
    	return lblUnitIncre.getText();
    }
    
    /**
     * Checks the entries in MB, in a fixed order, and stops at the first failure with an error
     * dialog. The order is: max must be positive and no larger than the server's maximum tape
     * size; then, only when on-demand is on, initial and increment must be positive, initial must
     * not exceed max, and initial plus increment must not exceed max. The first four failures also
     * move focus to the offending spinner. Example: 10 GB entered is 10240 MB, and against a
     * server limit of 8 GB (8192 MB) it fails the upper-bound check.
     */
    public boolean validateDataSource()
    {
    	boolean validate = true;
    	boolean requestFocus = true;
    	long maxCap = getMaxTapeCapacityMB();
    	long initial = getInitialAllocationSizeMB();
    	long increment = getIncrementMB();
    	// The SAN bridge for the data source's node supplies the server-side maximum tape size in
    	// GB.
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_dataSource.getGuiNode());
    	if(maxCap<=0)
    	{
    		String warning = CommonWizardStr.warningMaxCapLowerBound;
    		 JOptionPane.showMessageDialog(
                 Global.findTopMostActiveWindow(), warning,
                 CommonWizardStr.tapePropertyErrorTitle,
                 JOptionPane.ERROR_MESSAGE);
    		 requestFocus = txtMaxCapTape.requestFocusInWindow();
    		 validate = false;
    		 return validate;
    	}else if(maxCap > (guisb.xsb.getMaxTapeSizeGB()*1024))
    	{
    		JOptionPane.showMessageDialog(
    				Global.findTopMostActiveWindow(), 
    				Util.formatMessage(CommonWizardStr.warningMaxCapExceedUpperBound, 
    						""+guisb.xsb.getMaxTapeSizeGB(), "\t"),
    				
    				CommonWizardStr.tapePropertyErrorTitle,
    				JOptionPane.ERROR_MESSAGE);
    		 requestFocus = txtMaxCapTape.requestFocusInWindow();	
    		return false;
    	}
    	// When on-demand is off, the initial and increment values are not checked at all;
    	// updateDataSource zeroes them.
    	if(chkTapeOnDemand.isSelected())
        {
    		if(initial <= 0)
        	{
    			String warning = CommonWizardStr.warningInitialLowerBound;
   		 		JOptionPane.showMessageDialog(
   		 				Global.findTopMostActiveWindow(), warning,
                 CommonWizardStr.tapePropertyErrorTitle,
                 JOptionPane.ERROR_MESSAGE);
   		 		requestFocus = txtInitialAllocation.requestFocusInWindow();
   		 		validate = false;
   		 		return validate;
        	}
    		else if(increment <= 0)
           	{
        		String warning = CommonWizardStr.warningIncrementLowerBound;
   		 		JOptionPane.showMessageDialog(
   		 				Global.findTopMostActiveWindow(), warning,
                 CommonWizardStr.tapePropertyErrorTitle,
                 JOptionPane.ERROR_MESSAGE);
   		 		requestFocus = txtIncrementSize.requestFocusInWindow();
   		 		validate = false;
   		 		return validate;
           	}
        
        	if(initial > maxCap)
        	{
        		String warning = CommonWizardStr.warningInitialGreaterThanMax;
   		 		JOptionPane.showMessageDialog(
   		 				Global.findTopMostActiveWindow(), warning,
                 CommonWizardStr.tapePropertyErrorTitle,
                 JOptionPane.ERROR_MESSAGE);
   			    validate = false;
   			    return validate;
        	}
        	if(initial+increment > maxCap)
        	{
        		String warning = CommonWizardStr.warningInitialAndIncrementGreaterThanMax;
   		 		JOptionPane.showMessageDialog(
   		 				Global.findTopMostActiveWindow(), warning,
                 CommonWizardStr.tapePropertyErrorTitle,
                 JOptionPane.ERROR_MESSAGE);
   			    validate = false;
   			    return validate;
        	}
        }
    	
    	return validate;
    }
    
    /**
     * Writes the page into the data source: the on-demand flag, the max in MB and its unit text,
     * and, when on-demand is on, the initial and increment in MB with their units. When on-demand
     * is off, the initial and increment are stored as 0 and their unit fields are left unchanged.
     */
    public void updateDataSource(){
                
    	m_dataSource.setTapeCapOnDemand(chkTapeOnDemand.isSelected());
    	int val = getMaxTapeCapacityMB();
         m_dataSource.setTapeMaxCap(val);
        // add unit to data source
        m_dataSource.setTapeMaxCapUnit(lblUnitMax.getText());
        if(chkTapeOnDemand.isSelected()) 
        {
            val = getInitialAllocationSizeMB();
            m_dataSource.setTapeInitial(val);
            m_dataSource.setTapeInitialUnit(lblUnitInit.getText());
            val = getIncrementMB();
            m_dataSource.setTapeIncrement(val);
            m_dataSource.setTapeIncrementUnit(lblUnitIncre.getText());
        }
        else
        {
        	m_dataSource.setTapeIncrement(0);
        	m_dataSource.setTapeInitial(0);
        }
        
    }

    /**
     * Reacts to the on-demand checkbox. It enables or disables the initial and increment fields
     * and their unit labels, and either fills them with sensible values or clears them.
     */
    class OnDemandActionListener implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
           if (e.getSource() == chkTapeOnDemand)
           {
        		txtIncrementSize.setEnabled(chkTapeOnDemand.isSelected());
           		txtInitialAllocation.setEnabled(chkTapeOnDemand.isSelected());
           		lblUnitInit.setEnabled(chkTapeOnDemand.isSelected());
           		lblUnitIncre.setEnabled(chkTapeOnDemand.isSelected());
           		
        	    // For each of initial and increment, the value comes from the spinner (in MB) if
        	    // it is nonzero, otherwise from the data source, otherwise from the data source's
        	    // default constant. If the current max is below initial plus increment, the max is
        	    // raised to that sum. Example with GB units: initial 2048 MB and increment 1024 MB
        	    // against a 2 GB (2048 MB) max give 3072 MB, so the max spinner is set to 3.
        	    if (chkTapeOnDemand.isSelected())
       		    {
        	    	int initVal = getInitialAllocationSizeMB();
        	    	if(initVal == 0)
        	    		initVal = m_dataSource.getTapeInitial();
        	    	initVal = (initVal == 0) ? m_dataSource.DEFAULT_TAPE_INIT_SIZE : initVal;
	        	    int incVal = getIncrementMB();
	        	    if(incVal == 0)
	        	    	incVal = m_dataSource.getTapeIncrement();
	        	    incVal = (incVal == 0) ? m_dataSource.DEFAULT_TAPE_INCR_SIZE : incVal;
	        	    int val = initVal + incVal;
		        	    
	        	    int maxCapVal = getMaxTapeCapacityMB();
	        	    // The comparison is done in MB; only the value written back is converted to
	        	    // the shown unit, truncated by integer division.
	        	    if(maxCapVal < val)
	        	    {
	        	    	if(lblUnitMax.getText().equals(CommonWizardStr.lblGBUnit_text))
	        	    		val=val/1024;
	        	    	txtMaxCapTape.setValue(new Integer(val));
	        	    }
	        	    if(lblUnitIncre.getText().equals(CommonWizardStr.lblGBUnit_text))
		        	    {
		        	    	incVal=incVal/1024;					        	    	
		        	    }
		        	    txtIncrementSize.setValue(new Integer(incVal));
		        	    
		        	    if(lblUnitInit.getText().equals(CommonWizardStr.lblGBUnit_text))
		        	    	{
		        	    		initVal=initVal/1024;
		        	    	}
		        	    txtInitialAllocation.setValue(new Integer(initVal));
	        	}
    	        else
    	        {
    	            txtIncrementSize.setValue(new Integer(0));
    	            txtInitialAllocation.setValue(new Integer(0));
    	            
    	            m_dataSource.setTapeIncrement(0);
    	            m_dataSource.setTapeInitial(0);
    	        }
           }
       }
    }
    
    /**
     * A number editor used here only as a change listener on each spinner; it is not installed as
     * the spinner's editor in this class. super.stateChanged keeps the editor's own handling.
     */
    class SpinerModelChangeListener extends JSpinner.NumberEditor{
    	
    	public SpinerModelChangeListener(JSpinner spinner){
    		super(spinner);
    	}
    	
    	
    	/**
    	 * Returns false when value alone, or value plus other, exceeds maxCapTape. Example: value
    	 * 5, other 2, max 6 gives 7 > 6, so it returns false.
    	 */
    	public boolean isValidValue(int value, int maxCapTape, int other){
    		if(value > maxCapTape)
    			return false;
    		if((value + (other)) > maxCapTape )
    			return false;
    		return true;
    	}
    	
    	/**
    	 * After any spinner change with on-demand on, it compares the three values in their shown
    	 * units, which are shared because init switches all labels together. If initial plus
    	 * increment exceeds the max, the max is raised to that sum. Setting the max fires this
    	 * listener again, but the values now fit, so the change does not repeat.
    	 */
    	public void stateChanged(ChangeEvent e){
    		super.stateChanged(e);
    		try{
    			int value = 0;
    			// The values are read from the models in the shown unit, not in MB, so no 1024
    			// scaling is applied in this check.
    			final int maxCapTape = ((Integer)txtMaxCapTapeModel.getValue()).intValue();
    			int initSize = ((Integer)txtInitialAllocationModel.getValue()).intValue();
    			int incrementSize = ((Integer)txtIncrementSizeModel.getValue()).intValue();
    			value = initSize;
    			if(chkTapeOnDemand.isSelected() && !isValidValue(value, maxCapTape, incrementSize)){
    				  
    				txtMaxCapTape.setValue(new Integer(value+incrementSize));

    				// The dialog appears only when the user edited the max itself. It is deferred
    				// with invokeLater so that it does not open in the middle of the spinner's
    				// change notification.
    				if(e.getSource() == txtMaxCapTape)
    				SwingUtilities.invokeLater(new Runnable(){
  					  public void run(){
  						JOptionPane.showMessageDialog(
  								Global.findTopMostActiveWindow(), 
  								CommonWizardStr.warningInitialAndIncrementGreaterThanMax,
  								CommonWizardStr.tapePropertyErrorTitle,
  				                 JOptionPane.ERROR_MESSAGE);
  					  }
  				});
    				}
    			}catch(Exception ex){}
    		}
    	
       }
    public boolean getCapacityOnDemand(){
    	return chkTapeOnDemand.isSelected();
    }
    
    /**
     * 
     * @return return value with MB unit
     */
    public int getTapeMaxCapMB(){
    	String unit = lblUnitMax.getText();
    	int val = ((Integer)txtMaxCapTape.getValue()).intValue();
    	if(unit.equals(CommonWizardStr.lblGBUnit_text) ) {
    		val = val*1024;
    	}
    	return val;
    }
    /**
     * Returns the increment in MB, scaled the same way by its own unit label.
     */
    public int getIncrementMB(){
    	String unit = lblUnitIncre.getText();
    	int val = ((Integer)txtIncrementSize.getValue()).intValue();
    	if(unit.equals(CommonWizardStr.lblGBUnit_text))
    		val = val*1024;
    	return val;
    }
    /**
     * Returns the initial allocation in MB, scaled by its own unit label.
     */
    public int getInitialAllocationSizeMB(){
    	String unit = lblUnitInit.getText();
    	int val = ((Integer)txtInitialAllocation.getValue()).intValue();
    	if(unit.equals(CommonWizardStr.lblGBUnit_text))
    		val = val*1024;
    	return val;
    }

    /**
     * return value with MB unit
     */
	public int getMaxTapeCapacityMB() {
		return getTapeMaxCapMB();
	}
}
