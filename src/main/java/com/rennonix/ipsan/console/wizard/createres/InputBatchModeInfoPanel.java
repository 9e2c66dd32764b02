/*
 * Swing wizard page that collects batch-creation settings (a name prefix, per-device size, start
 * number and count) and hands them to the shared CreateResourceDataSource. The constructor lays
 * out the widgets once, init binds the data source and adapts labels and limits to the resource
 * type, and refreshData shows, hides and fills widgets for the current device category each time
 * the page appears. goNext validates the entries, passes them to setBatchModeInfo and names the
 * next page only when that call returns 0. The inner focus handler pushes a changed size to the
 * data source so the maximum-count label stays current. m_dataSource is null until init runs, so
 * the methods that read it must not be called before then.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.Resources;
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
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InputBatchModeInfoPanel extends ActionPanel {
	/**
	 * Upper bound for the count field; its five digits match the setMaxLen(5) call on txtFldCount.
	 */
	static final int MAX_COUNT = 99999; 
	
    JLabel lblSubTitle = new JLabel ();
    
    JLabel lblResourceNamePrefixTag = new JLabel ();
    protected FSTextField txtFldResourceNamePrefix = new FSTextField (); //prefix of the batch virtual devices to be created.
    JLabel lblNameFilters = new JLabel ();
    
    JLabel lblSizeTag = new JLabel ();
    NumericTextField txtFldSize = new NumericTextField ();  //size input for each disk in the batch mode.
    JLabel lblMB = new JLabel (); //MB unit for the size.
    JLabel lblStartNumberTag = new JLabel ();
    NumericTextField txtFldStartNumber = new NumericTextField (); //starting number for virtual device names in the batch mode.
    JLabel lblCountTag = new JLabel (); 

    NumericTextField txtFldCount = new NumericTextField (); //disk count for the batch mode.
    JLabel lblMaxCount = new JLabel (); //maximum disk count can be supported.

    JLabel lblTotalSelectedSizeTag = new JLabel ();
    JLabel lblTotalSelectedSize = new JLabel ();    
    
    /**
     * One column model shared by both device tables; init passes this same object when hiding the
     * storage pool column in either table.
     */
    DataTableColumns columnsPhysicalDevices = null; //columns for physical devices list table.
    DataTableInfo   tableInfoPhysicalDevices = null; 
    DataTable tableAvailPhysicalDevices = null; //table for physical devices.
    JScrollPane spaneAvailPhysicalDevices = null;
    JLabel lblDevices = new JLabel ();
    
    JLabel lblUmapDevices = new JLabel ();
    DataTableInfo   tableInfoUmapDevices = null; 
    DataTable tableUmapDevices = null; //table for umap devices.
    JScrollPane spaneUmapDevices = null;

    JLabel lblResourcePolicyTag = new JLabel (); 
    JLabel lblResourcePolicy = new JLabel();
    JTextArea txtAreaResourcePolicy = new JTextArea(); //text area for resource policy detailed info.
    JScrollPane spaneResourcePolicy = null;
    JCheckBox chkboxUseDefaultID = new JCheckBox (); // whether to use default numbering for virtual devices.
    JLabel lblClickNext = new JLabel();
    
    PDTableCellRenderer pdCellRenderer = null; //render to set specific color font for physical devices in the table.
    PDTableCellRenderer pdUmapCellRenderer = null; //render to set specific color font for umap devices in the table.
    
    /**
     * Set in init from the controller; null before then.
     */
    CreateResourceDataSource m_dataSource = null; //data source for the wizard.
    
    /**
     * Held in the unit shown next to the size field, not always in MB: when the data source's size
     * unit is 1 this is a GB count and is multiplied by 1024 only when sent back to the data
     * source.
     */
    long m_size = 0; //the disk size set by user.
    
    /**
     * constructor
     */
    public InputBatchModeInfoPanel(){
        setPanelDefault();

        // Running GridBag row index; each add that ends a visual row post-increments it, and
        // createPhysicalDeviceInfo takes and returns it.
        int row = 0;
        
        // Placeholder text; init replaces it with a version that has the resource type
        // substituted.
        lblSubTitle.setText(CreateResourceStr.lblSubTitleInputBatchMode_text);
        add (
            lblSubTitle,             
            new GridBagConstraints (
                    0, 
                    row ++, 
                    GridBagConstraints.REMAINDER, 
                    1, 
                    1.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.HORIZONTAL,
                    new Insets(8, 30, 0, 0), 
                    0, 
                    4) 
            );
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        
        // prefix of the virtual device name
        lblResourceNamePrefixTag.setText(CreateResourceStr.lblNamePrefix_text);
        add (
            lblResourceNamePrefixTag, 
            new GridBagConstraints (
                    0, 
                    row, 
                    1, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(2, 55, 0, 0), 
                    0, 
                    0) 
            );
        lblResourceNamePrefixTag.setForeground(getTagColor());
        lblResourceNamePrefixTag.setFont(getTagFont());  
        // Starts empty; refreshData fills it with the data source's prefix on every forward visit.
        txtFldResourceNamePrefix.setText("");
        add (
            txtFldResourceNamePrefix, 
            new GridBagConstraints (
                    1, 
                    row ++, 
                    GridBagConstraints.REMAINDER, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(2, 5, 0, 30), 
                    200, 
                    0) 
            );
        txtFldResourceNamePrefix.setForeground(getDataEntryColor());
        txtFldResourceNamePrefix.setFont(getDataEntryFont());
        txtFldResourceNamePrefix.setBorder(bevelBorderLowered );
        
        // Left empty here; init sets it to the filter description for the resource type.
        lblNameFilters.setText("");
        lblNameFilters.setFont(getInstructionFont());
        lblNameFilters.setForeground(getInstructionColor());
        add (
            lblNameFilters, 
            new GridBagConstraints (
                    0, 
                    row ++, 
                    GridBagConstraints.REMAINDER, 
                    1, 
                    1.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(0, 55, 0, 0), 
                    0, 
                    0) 
            );
        
        lblSizeTag.setText(CreateResourceStr.lblSingleResSizeTag_text);
        add (
            lblSizeTag, 
            new GridBagConstraints (
                    0, 
                    row, 
                    1, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(0, 55, 0, 0), 
                    0, 
                    0) 
            );
        lblSizeTag.setForeground(getTagColor());
        lblSizeTag.setFont(getTagFont()); 
        txtFldSize.setBorder(bevelBorderLowered );        
        txtFldSize.setText("");
        add (
            txtFldSize, 
            new GridBagConstraints (
                    1, 
                    row, 
                    1, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 
                    50, 
                    0) 
            );
        // In MB mode the size field accepts 1 to 2097152, and its maximum length is the seven
        // digits of that limit; init lowers both in GB mode.
        txtFldSize.setMinValue(new Integer(1));
        txtFldSize.setMaxValue(new Integer (2097152));
        txtFldSize.setMaxLen(String.valueOf (2097152).length());
        lblMB.setText(CommonWizardStr.lblMB_text);
        add (
            lblMB, 
            new GridBagConstraints (
                    2, 
                    row ++, 
                    GridBagConstraints.REMAINDER, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 
                    0, 
                    0) 
            );

        lblMB.setForeground(getInstructionColor());
        lblMB.setFont(getInstructionFont());
        lblMB.setOpaque(false);
        
        lblStartNumberTag.setText(CreateResourceStr.lblStartNumberTag_text);
        add (
            lblStartNumberTag, 
            new GridBagConstraints (
                    0, 
                    row, 
                    1, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(0, 55, 0, 0), 
                    0, 
                    0) 
            );
        lblStartNumberTag.setForeground(getTagColor()); 
        lblStartNumberTag.setFont(getTagFont()); 
        txtFldStartNumber.setBorder(bevelBorderLowered); 
        txtFldStartNumber.setText("");
        add (
            txtFldStartNumber, 
            new GridBagConstraints (
                    1, 
                    row, 
                    1, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 
                    50, 
                    0) 
            );
        
        // Start number accepts 1 to 10000, so the field allows up to five characters.
        txtFldStartNumber.setMinValue(new Integer (1));
        txtFldStartNumber.setMaxValue(new Integer (10000));
        txtFldStartNumber.setMaxLen(String.valueOf (10000).length());
        
        lblCountTag.setText(CreateResourceStr.lblCountTag_text);
        add (
            lblCountTag, 
            new GridBagConstraints (
                    2, 
                    row, 
                    1, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 
                    0, 
                    0) 
            );
        lblCountTag.setForeground(getTagColor()); 
        lblCountTag.setFont(getTagFont()); 
        txtFldCount.setBorder(bevelBorderLowered); 
        txtFldCount.setText("");
        add (
            txtFldCount, 
            new GridBagConstraints (
                    3, 
                    row, 
                    1, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(0, 2, 0, 0), 
                    50, 
                    0) 
            );
        
        txtFldCount.setMinValue(new Integer (1));
        txtFldCount.setMaxValue(new Integer (MAX_COUNT));
        // Five characters match the five digits of MAX_COUNT.
        txtFldCount.setMaxLen(5);
        
        // Placeholder until refreshData formats it with the allowed maximum from the data source.
        lblMaxCount.setText(CreateResourceStr.lblMaxCount_text);
        add (
            lblMaxCount, 
            new GridBagConstraints (
                    4, 
                    row ++, 
                    GridBagConstraints.REMAINDER, 
                    1, 
                    0.0, 
                    0.0,
                    GridBagConstraints.WEST, 
                    GridBagConstraints.NONE,
                    new Insets(0, 2, 0, 10), 
                    0, 
                    0)         
            );
        lblMaxCount.setForeground(getTagColor()); 
        lblMaxCount.setFont(getTagFont());
        
        // Adds the total-size line and both device tables, and continues below them at the row
        // number it returns.
        row = createPhysicalDeviceInfo(row);
        
        lblResourcePolicyTag.setText(CreateResourceStr.lblResourcePolicy_text);
        add (
                lblResourcePolicyTag, 
                new GridBagConstraints (
                        0, 
                        row, 
                        1, 
                        1, 
                        0.0, 
                        0.0,
                        GridBagConstraints.WEST, 
                        GridBagConstraints.NONE,
                        new Insets(2, 55, 0, 0), 
                        0, 
                        0) 
        );
        lblResourcePolicyTag.setForeground(getTagColor()); 
        lblResourcePolicyTag.setFont(getTagFont());
        lblResourcePolicy.setText("");
        add (
                lblResourcePolicy, 
                new GridBagConstraints (
                        1, 
                        row ++, 
                        GridBagConstraints.REMAINDER, 
                        1, 
                        0.0, 
                        0.0,
                        GridBagConstraints.WEST, 
                        GridBagConstraints.HORIZONTAL,
                        new Insets(2, 4, 0, 0), 
                        0, 
                        0) 
        );         
        lblResourcePolicy.setForeground(getDataEntryColor()); 
        lblResourcePolicy.setFont(getDataEntryFont());        
        
        WizardUtil.setTextAreaProperties (
                txtAreaResourcePolicy, 
                "", 
                getInstructionFont(), 
                getInstructionColor());
        spaneResourcePolicy = new JScrollPane (txtAreaResourcePolicy);
        txtAreaResourcePolicy.setOpaque(true);
        // Weighty 1.0 lets this pane share spare vertical space with the device tables, whose rows
        // carry weights of 3 and 1.
        add (
                spaneResourcePolicy,
                        new GridBagConstraints (
                                0, 
                                row ++, 
                                GridBagConstraints.REMAINDER, 
                                1, 
                                1.0, 
                                1.0,
                                GridBagConstraints.WEST, 
                                GridBagConstraints.BOTH,
                                new Insets(2, 30, 0, 30), 
                                0, 
                                0) 
        );

        chkboxUseDefaultID.setText(CreateResourceStr.UseDefaultID_text);
        add(chkboxUseDefaultID,
                new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
        // Default numbering is on at first, so the start-number field starts disabled to match.
        chkboxUseDefaultID.setSelected(true);
        
        txtFldStartNumber.setEnabled(!chkboxUseDefaultID.isSelected());

        //add some handlers.
        panelAction lpanelAction = new panelAction ();
        // The prefix field is registered too, but panelAction reacts only to the check box, so
        // Enter in the prefix field has no effect here.
        txtFldResourceNamePrefix.addActionListener(lpanelAction);
        chkboxUseDefaultID.addActionListener(lpanelAction);
        
        FocusHandler lfocusHandler = new FocusHandler ();
        // Attached to the prefix field as well, though focusLost does size-specific work only when
        // the size field loses focus.
        txtFldResourceNamePrefix.addFocusListener(lfocusHandler);
        txtFldSize.addFocusListener(lfocusHandler);
    }    

    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public boolean hasHeader() {
        return true;
    }
    
    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public String getHeading() {        
        // Needs init to have run, since it reads the resource type text from m_dataSource.
        return Util.formatMessage (
                CreateResourceStr.lblHeadingInputBatchMode_text, 
                m_dataSource.getResourceTypeStr(), "\t");
    }
    
    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public String getSubHeading() {
        return CreateResourceStr.lblSubHeadingInputBatchMode_text;
    }

    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public String getIconName() {
        return "InputSANDeviceName.gif";
    }
   
    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public void init (WizardController theController) {
        super.init(theController);
        // Every later call on m_dataSource depends on this cast; the controller's data source must
        // be a CreateResourceDataSource.
        m_dataSource = (CreateResourceDataSource) m_controller.getDataSource();
        // Asks the server for the tape count each time the page is initialised.
        m_dataSource.getTapeCountFromServer();
        lblSubTitle.setText(Util.formatMessage (
                CreateResourceStr.lblSubTitleInputBatchMode_text,
                m_dataSource.getResourceTypeStr(),"\t"));
        
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());     

        lblResourceNamePrefixTag.setText(Util.formatMessage (
        		CreateResourceStr.lblNamePrefix_text,
                m_dataSource.getResourceTypeStr(),"\t"));
        lblSizeTag.setText( Util.formatMessage (
                CreateResourceStr.lblSingleResSizeTag1_text,
                m_dataSource.getResourceTypeStr(),"\t"));
        // Reserves five characters of the type's name limit; for example, a limit of 32 leaves 27
        // characters for the prefix.
        txtFldResourceNamePrefix.setMaxLen(
                SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()) - 5);// +5(.nnnn)
        txtFldResourceNamePrefix.setFilters(
                SANResourceUtil.getResourceNameFilters(m_dataSource.getResourceType()));
        lblNameFilters.setText(
                SANResourceUtil.getResourceNameFilterDesc(m_dataSource.getResourceType()));
        
        // hide the storage pool column if there is no storage pool.
        if (tableAvailPhysicalDevices != null) {
            // The last argument is true when no storage pool exists, and it is passed with the
            // storage pool column's index, so that column is toggled by pool count.
            m_dataSource.setVisibleColumn(
                    columnsPhysicalDevices, 
                    tableAvailPhysicalDevices, 
                    tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool),
                    m_dataSource.getStoragePoolCount() == 0);
        }
        
        if (tableUmapDevices != null) {
            m_dataSource.setVisibleColumn(
                    columnsPhysicalDevices, 
                    tableUmapDevices, 
                    tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool),
                    m_dataSource.getStoragePoolCount() == 0);
        }        
                
        lblCountTag.setText(Util.formatMessage (
                CreateResourceStr.lblCountTag1_text,
                m_dataSource.getResourceTypeStr(),"\t"));
        
        // size unit 1 means GB
        if (m_dataSource.getSizeUnit() == 1) {
        	lblMB.setText(CommonWizardStr.lblGBUnit_text);
        	txtFldSize.setMaxValue(new Integer (2048));
        	txtFldSize.setMaxLen(String.valueOf (2048).length());
        }
    }
    
    /**
     * inherited method from ActionPanel, check the javadoc there.
     * @param bBackward if we are back to this panel.
     */
    public void refreshData (boolean bBackward){
        super.refreshData(bBackward);

        // The policy label, its description and the detail pane are shown together only while a
        // resource policy is being applied.
        lblResourcePolicyTag.setVisible(m_dataSource.isApplyingResourcePolicy());
        lblResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());
        spaneResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());
        
        // Field values are reset only on a forward visit; coming back with bBackward true keeps
        // what the user typed.
        if (bBackward == false) {
            // The prefix widgets show for virtual and service-enabled categories only.
            lblResourceNamePrefixTag.setVisible(
                    XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || 
                    XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
            txtFldResourceNamePrefix.setVisible(
                    XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || 
                    XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
            lblNameFilters.setVisible(
                    XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || 
                    XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
            
            txtFldResourceNamePrefix.setText(m_dataSource.getResourceNamePrefix());
            // Selecting the whole prefix lets typing replace it in one step.
            txtFldResourceNamePrefix.setSelectionStart(0);
            txtFldResourceNamePrefix.setSelectionEnd(txtFldResourceNamePrefix.getText().length());
        
            lblSizeTag.setVisible(XmlUtil.isVirtualDevice(
                    m_dataSource.getDeviceCategory()));
            txtFldSize.setVisible(XmlUtil.isVirtualDevice(
                    m_dataSource.getDeviceCategory()));
            lblMB.setVisible(XmlUtil.isVirtualDevice(
                    m_dataSource.getDeviceCategory()));
        
            // Size is editable only when its field is visible, the data source does not fix the
            // size, and it allows size changes.
            txtFldSize.setEnabled(
                    txtFldSize.isVisible() &&
                    !m_dataSource.isFixedSize() && 
                    m_dataSource.canModifySize());
            
            // A negative allowed maximum hides the label; zero or more shows it for virtual
            // devices.
            lblMaxCount.setVisible(
                    XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) && 
                    m_dataSource.getAllowedMaxCount() >= 0);
            if (lblMaxCount.isVisible() ){
                lblMaxCount.setText(Util.formatMessage (
                        CreateResourceStr.lblMaxCount_text,
                        "" + m_dataSource.getAllowedMaxCount(),"\t"));
            }
            
            lblCountTag.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || 
                    m_dataSource.isApplyingResourcePolicy());
            txtFldCount.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || 
                    m_dataSource.isApplyingResourcePolicy());
            
            // In GB mode the MB value is divided with integer division, so 3000 MB shows as 2 and
            // 2048 MB as 2.
            if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())){
    			if (m_dataSource.getSizeUnit() == 1){
    				m_size = m_dataSource.getRequestedSizeMB()/1024;
    			}else{
    				m_size = m_dataSource.getRequestedSizeMB();
    			}
            	
                txtFldSize.setText(String.valueOf(m_size));
                // Set the focus on the Count field for VTape creation if advanced tape option is selected.
                boolean isTapeCreation = Resources.isVTapeResource(m_dataSource.getResourceType());
                // Advanced tape creation puts the cursor in Count; any other virtual device puts
                // it in Size.
                if ( isTapeCreation && m_dataSource.isAdvancedTapeCreation()) {
                    txtFldCount.requestFocusInWindow();
                } else {
                    txtFldSize.requestFocusInWindow();
                }
            }
            if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || 
                    m_dataSource.isApplyingResourcePolicy()) {
                // Count is shown and filled for virtual devices or when a policy applies, the same
                // condition used for its visibility above.
                txtFldCount.setText(String.valueOf(m_dataSource.getRequestedCount()));
            }
            
            // Get & set the starting number.
            if(txtFldStartNumber.getText() == null ||
            		txtFldStartNumber.getText().length() == 0 ||
            			Integer.parseInt(txtFldStartNumber.getText())<=0){
            	setStartingNumber();
            }else{
            	txtFldStartNumber.setText(String.valueOf(
            			m_dataSource.getStartNumber()));
            }
            
            
            // Count stays disabled when the data source forbids changing it, and only a visible
            // field is updated.
            if (txtFldCount.isVisible()) {
                txtFldCount.setEnabled(
                        m_dataSource.canModifyCount());
            }
        }
        
        // Device tables are shown only when no policy is applied; a policy takes their place.
        setPhysicalDeviceInfo(!m_dataSource.isApplyingResourcePolicy());
        
        if (m_dataSource.isApplyingResourcePolicy()){
            lblResourcePolicy.setText(m_dataSource.getResourcePolicyDesc());            
            txtAreaResourcePolicy.setText(
                    m_dataSource.getResourcePolicyInfo());
            // Selects the first ten characters of the policy text, or all of it if shorter.
            txtAreaResourcePolicy.select(0, 10);      
        }
        
        // For virtual devices Next starts enabled only when both size and count have text; other
        // categories always get an enabled Next here.
        boolean bEnabled = true;
        if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())){
            bEnabled = bEnabled && 
                       txtFldSize.getText().length() > 0 &&
                       txtFldCount.getText().length() > 0;
        }
        m_controller.getWizardDialog().enableNext(bEnabled);
    }
    
    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public String getName() {
        return "InputBatchModeInfoPanel";
    }
    
    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public String goBack() {
        // A policy takes precedence over device category; a service-enabled device goes back to
        // the umap segment page only when the data source wants that page shown. Every other case
        // goes back to physical resource selection.
        if (m_dataSource.isApplyingResourcePolicy()){
            return "SelResourcePolicyPanel";
        } else if (XmlUtil.isServiceEnabledDevice(
                m_dataSource.getDeviceCategory()) ){
            if (m_dataSource.displaySEDUmap()){
                return "SelUmapDeviceSegmentPanel";
            }
            return "SelPhysicalResourcesPanel";
        } else if (XmlUtil.isDirectDevice(
                m_dataSource.getDeviceCategory()) ) {
            return "SelPhysicalResourcesPanel";
        }
        
        return  "SelPhysicalResourcesPanel";
    }
    
    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public String goNext() {
        // Trimmed, so a prefix of only spaces counts as empty.
        String strVDevName = 
            txtFldResourceNamePrefix.getText().trim();
        //check if the prefix name is empty.
        if( 0 == strVDevName.length() ) {
            JOptionPane.showMessageDialog(
                    this, Util.formatMessage (
                    		CreateResourceStr.emptyNamePrefix_text,
                            m_dataSource.getResourceTypeStr(),"\t"),
                    m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
            txtFldResourceNamePrefix.requestFocusInWindow();
            return null;
        }
        // Defaults used when the category skips a field: size 0 MB and count 1.
        long sizeMB = 0;
        int count = 1;
        if(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())){
        	String strSize = txtFldSize.getText().trim();
        	// An empty size keeps the wizard on this page with a message.
        	if (strSize.length() == 0) {
        		JOptionPane.showMessageDialog(this, CreateResourceStr.invalidSize_text,
        				m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
        		txtFldSize.requestFocusInWindow();
        		return null;
        	}
        	sizeMB = Long.parseLong(strSize);
        	//convert gb size to mb size, because internally we use MB
        	if (m_dataSource.getSizeUnit() == 1){
        		// Converts GB entry to MB, for example 5 becomes 5120.
        		sizeMB = sizeMB * 1024;
        	}    
        }
        if( XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) ||
                m_dataSource.isApplyingResourcePolicy()) {
            String strCount = txtFldCount.getText().trim();
            if (strCount.length() == 0) {
                JOptionPane.showMessageDialog(this, CreateResourceStr.BatchModeInfoValidationMessage,
                        m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                txtFldCount.requestFocusInWindow();
                return null;
            }
            // The field's limits keep count within 1 to MAX_COUNT when typed through it; the data
            // source still checks it in setBatchModeInfo.
            count = Integer.parseInt(strCount);
        }
        // With default numbering the data source supplies the next ID and the start field is
        // ignored; otherwise the typed number is used and the data source is told to honour it.
        int startNumber = 0;
        if (chkboxUseDefaultID.isSelected() == true) { // using default numbering.
            startNumber = m_dataSource.getNextVDevID();
        } else {
            if (txtFldStartNumber.getText().trim().length() == 0) {
                JOptionPane.showMessageDialog(this, CreateResourceStr.BatchModeInfoValidationMessage,
                        m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                txtFldStartNumber.requestFocusInWindow();
                return null;
            }
            startNumber = Integer.parseInt(
                    txtFldStartNumber.getText());
            m_dataSource.setUseStartNumber(true);
        }
        
        // The data source validates the whole batch; 0 means accepted, any other value stays on
        // this page after showing its error message.
        int ret = m_dataSource.setBatchModeInfo(
                m_controller.getWizardDialog(),
                strVDevName, startNumber, sizeMB, count);
        if (ret != 0) {
            JOptionPane.showMessageDialog(
                    this, 
                    m_dataSource.getErrorMessage(),
                    m_controller.getWizardDialog().getTitle(), 
                    JOptionPane.ERROR_MESSAGE);
            // Only these two codes move focus to a field; other error codes just show the message.
            if (ret == 10000) { // invalid virtual device size.
                txtFldSize.requestFocusInWindow();
            } else if (ret == 10001) { //invalid virtual device count
                txtFldCount.requestFocusInWindow();
            }
            return null;
        }

        // Only reached after every check passed and the data source accepted the batch.
        return "CreateResourcesPanel";
    }
    
    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }    
    
    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }
            
    /**
     * inherited method from ActionPanel, check the javadoc there.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }
    /**
     * action handler for all the panel action event
     *  
     */
    class panelAction implements ActionListener {
        /**
         * handler for all the panel action event
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == chkboxUseDefaultID) { //if user did something on the check box for numbering.
                
                setStartingNumber();
                txtFldStartNumber.setEnabled(!chkboxUseDefaultID.isSelected());
            }
        }
    }
    
    /**
     * Always writes "1"; it does not consult the data source.
     */
    void setStartingNumber() {
    	txtFldStartNumber.setText("1");
    }
    
    /**
     * focus handler
     * 
     */
    class FocusHandler extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            super.focusGained(e);
        }
        
        /**
         * Runs for every field using this handler, restoring focusability of the size field
         * whenever it is enabled but not focusable.
         */
        public void focusLost(FocusEvent e) {
            super.focusLost(e);
            if (txtFldSize.isEnabled() && !txtFldSize.isFocusable()) {
                txtFldSize.setFocusable(true);
            }
            Object object = e.getSource();
            if (object == txtFldSize) { //if focus left the device size text field.
                long newSize = 0;

                String strSize = txtFldSize.getText().trim();
                // An empty field falls back to the last known size, so clearing the field triggers
                // no update.
                newSize = strSize.length() > 0 ? Long.parseLong(strSize) : m_size;
                // Only a real change with a controller present updates the data source, avoiding a
                // recalculation on every focus move.
                if ( m_controller != null && newSize != m_size) {
                    m_size = newSize;
                    updateMaximumDiskNum();
                }
            }
        }
    }
    /**
     * when go back, need to set focus to the previous component.
     */
    public void setFocusToPrevComponent(){
        txtFldResourceNamePrefix.requestFocusInWindow();        
    }
    
    /**
     * Builds the total-size line, the physical device table and the umap table, starting at the
     * given row, and returns the first free row after them. Both tables share
     * columnsPhysicalDevices, so column changes affect both.
     */
    public int createPhysicalDeviceInfo(int row) {
    	lblTotalSelectedSizeTag.setText(CreateResourceStr.lblTotalSelectedSize_text);
        add (lblTotalSelectedSizeTag, new GridBagConstraints (0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 0));
        lblTotalSelectedSizeTag.setForeground(getTagColor());
        lblTotalSelectedSizeTag.setFont(getTagFont());
        lblTotalSelectedSize.setText("");    	
        add (lblTotalSelectedSize, new GridBagConstraints (1, row ++, 
                GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        lblTotalSelectedSize.setForeground(getDataEntryColor());
        lblTotalSelectedSize.setFont(getDataEntryFont());
        
    	// physical device label
    	lblDevices.setText(CreateResourceStr.lblDevices_text);
       	add (lblDevices, new GridBagConstraints (0, row ++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
       	
       	lblDevices.setFont(getInfoFont());
        // Five columns are defined, in this order: name, SCSI address, size, storage pool, device
        // ID.
        columnsPhysicalDevices = new DataTableColumns();
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 120, 120);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 60, 60);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 0, 70, 70);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool, String.class, 0, 70, 70);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, 0, 90, 90);
        columnsPhysicalDevices.setVisibleColumns(4);
        tableInfoPhysicalDevices = new DataTableInfo(
        		new Dimension(520, 118), 4, 0, columnsPhysicalDevices,
                 0);
        tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
        tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
        spaneAvailPhysicalDevices = new JScrollPane (tableAvailPhysicalDevices);
        // Weighty 3 gives this table three times the spare height of the umap table when both are
        // shown.
        add (spaneAvailPhysicalDevices, new GridBagConstraints (0, row++, GridBagConstraints.REMAINDER, 1, 
                1.0, 3, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));

        // Selection colours match the normal colours, so selected rows do not stand out.
        tableAvailPhysicalDevices.setSelectionForeground(tableAvailPhysicalDevices.getForeground()); //do not change foreground color.
        tableAvailPhysicalDevices.setSelectionBackground(tableAvailPhysicalDevices.getBackground()); //do not change background color.
    	
        // umap device label
    	lblUmapDevices.setText(CreateResourceStr.lblUmapDevices_text);
       	add (lblUmapDevices, new GridBagConstraints (0, row ++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
       	lblUmapDevices.setFont(getInfoFont());
       	
        tableInfoUmapDevices = new DataTableInfo(
        		new Dimension(512, 118), 4, 0, columnsPhysicalDevices,
                 0);
        tableUmapDevices = new DataTable(tableInfoUmapDevices);
        tableUmapDevices.setBorder(bevelBorderLowered);
        spaneUmapDevices = new JScrollPane (tableUmapDevices);
        add (spaneUmapDevices, new GridBagConstraints (0, row++, GridBagConstraints.REMAINDER, 1, 
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));

        tableUmapDevices.setSelectionForeground(tableUmapDevices.getForeground()); //do not change foreground color.
        tableUmapDevices.setSelectionBackground(tableUmapDevices.getBackground()); //do not change background color.
        
        return row;
    }
    
    /**
     * Shows the widgets that fit the device category and fills the tables from the data source.
     * isVisible false hides all of them, and when it is true each category picks its own rows.
     * Cell renderers are built once, on the first visible call, and reused afterwards.
     */
    public void setPhysicalDeviceInfo(boolean isVisible) {
    	// The total-size line applies only to virtual devices.
    	lblTotalSelectedSizeTag.setVisible(isVisible && XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
    	lblTotalSelectedSize.setVisible(isVisible && XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
    	
    	spaneAvailPhysicalDevices.setVisible(isVisible);
    	lblDevices.setText(Util.formatMessage(
                CreateResourceStr.lblDevices_text, 
                m_dataSource.getDeviceCategoryDisplayStr(), "\t"));
    	// The device label shows for service-enabled and direct devices; the table itself shows
    	// for any category when isVisible is true.
    	lblDevices.setVisible(isVisible && (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory())||
    			XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory())));
    	lblUmapDevices.setVisible(isVisible && XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
    	spaneUmapDevices.setVisible(isVisible && XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
        if (isVisible){
            if (pdCellRenderer == null) {
            	pdCellRenderer = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
            			tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_dataSource.getSANBridge());
                tableAvailPhysicalDevices.setColumnRenderer(
                		tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), pdCellRenderer);
            }        	
        	// Service-enabled devices fill both tables, with selected PDs on top and the selected
        	// umap below.
        	if (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory())) {
                Vector tableRows = 
                    m_dataSource.getSelectedPDs();
                tableAvailPhysicalDevices.initDataTable(tableRows);
                if (pdUmapCellRenderer == null) {
                	pdUmapCellRenderer = new PDTableCellRenderer(tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                			tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_dataSource.getSANBridge());
                    tableUmapDevices.setColumnRenderer(
                            tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), pdUmapCellRenderer);
                }        	
                Vector tableUmaps = 
                    m_dataSource.getSelectedSEDUmap();
                tableUmapDevices.initDataTable(tableUmaps);
        	} else if (XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory())) {
                Vector tableRows = 
                    m_dataSource.getSelectedPDs();
                tableAvailPhysicalDevices.initDataTable(tableRows);
        	} else {
		        // The remaining categories, virtual devices among them, list the selected physical
		        // devices and show their total selected space.
		        Vector tableRows = 
		            m_dataSource.getSelectedPhysicalDevices();
		        tableAvailPhysicalDevices.initDataTable(tableRows);
		        
		        lblTotalSelectedSize.setText(
		                m_dataSource.getTotalSelectedSpaceStr());
        	}
        }
    }    
    
    /**
     * Converts m_size to MB when needed (2 GB becomes 2048 MB), stores it as the requested size,
     * then rereads the allowed maximum count into the label; non-virtual categories are left
     * untouched.
     */
    private void updateMaximumDiskNum() {
        if ( m_dataSource != null && XmlUtil.isVirtualDevice(
                m_dataSource.getDeviceCategory())) {
			long sizeMB = m_size;
			if (m_dataSource.getSizeUnit() == 1){
				sizeMB = sizeMB * 1024;
			}
            m_dataSource.setRequestedSizeMB(sizeMB);
            lblMaxCount.setText(Util.formatMessage (
                    CreateResourceStr.lblMaxCount_text,
                    "" + m_dataSource.getAllowedMaxCount(),"\t"));
        }
    }
}
