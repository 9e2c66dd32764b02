/*
 * Builds and runs one step of the resource-policy wizard, where the user ticks storage pools in a
 * table and, depending on the allocation type, sets a size percentage, write cache, reserve
 * inquiry or device-selection criteria. The constructor lays out every control once. Then
 * refreshData (driven by the wizard controller after init) or loadDefaultValues (given a data
 * source directly) reads the allocation type and the data source, decides which optional controls
 * to show, and fills the pool table. goNext pushes the choices back through updateAllocateInfo.
 * The need* flags carry the visibility decision from the refresh step to that write-back, so a
 * refresh must come before goNext.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SetAllocationPanel extends ActionPanel
{
    /**
     * Width and height passed to Util.createIcon in both refreshData and loadDefaultValues.
     */
    static final int SMALL_ICON_WIDTH = 8;
    static final int SMALL_ICON_HEIGHT = 8;

    // UI components
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();

    /**
     * Pool table with selection, name, total size, free size and ID columns; cells are looked up
     * by column name through getColumnIndex, and updateAllocateInfo reads the ID column back.
     */
    DataTable tableResources = null;
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;

    JLabel lblSizeTag = new JLabel();
    NumericTextField txtFldSize = new NumericTextField();
    JLabel lblSizeInfo = new JLabel();

    JTextArea txtAreaDesc = new JTextArea();

    // obtained from the controller
    CreateResourcePolicyDataSource m_dataSource = null;

    /**
     * Check box handed to the selection renderer for painting the first column; the editor uses
     * the separate m_chkboxSelection.
     */
    JCheckBox m_chkboxSelectionValue = new JCheckBox();
    MultiSelectionCheckBox m_chkboxSelection = null;

    /**
     * Colours returned by the two setSelectionBackground calls in the constructor, later given to
     * the selection renderer.
     */
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;

    JCheckBox chkboxUseAnyDevices = new JCheckBox();

    JButton btnCriteria = new JButton();

    JCheckBox chkboxReserveInquiry = new JCheckBox();
    JCheckBox chkboxWriteCache = new JCheckBox();
    
    /**
     * Owner for the criteria dialog when no controller is set, as with the two-argument
     * constructor outside the wizard.
     */
    JDialog m_parentDialog = null;

    boolean m_showSelection = false;

    // cellRenderers
    DataTable.ButtonCellRenderer detailCellRenderer = null;

    /**
     * One listener shared by the use-any-devices check box and the criteria button; it tells them
     * apart by event source.
     */
    OptAction lOptAction = null;
    
    /**
     * Allocation type code: 2, 4, 6, 8 and 9 take a size percentage, while 0 and 1 drive the
     * criteria, write cache and inquiry controls; refreshData replaces the constructor's value
     * with the data source's.
     */
    int m_allocateType ;
    /**
     * Shown as the initial text of the size field, replaced by the data source's percent on
     * refresh, and sent as 0 when no percentage applies.
     */
    int m_sizePercent = 20;
    
    /**
     * Set on each refresh; updateAllocateInfo checks them to decide which values to send to the
     * data source.
     */
    boolean needPercent = false;
    boolean needCriteria = false;
    boolean needInquiry = false;
    boolean needWriteCache = false;
    
    /**
     * Chains to the typed constructor with type 0 and, through it, no parent dialog.
     */
    public SetAllocationPanel()
    {
    	this(0);
    }

    public SetAllocationPanel(int type)
    {
    	this(null, type);
    }
    
    /**
     * Controls are added to the grid top to bottom in a fixed order; the optional ones are added
     * even when hidden, so showing one later needs no re-layout.
     */
    public SetAllocationPanel(JDialog parentDialog, int type)
    {
        setPanelDefault();
        m_parentDialog = parentDialog;
        
        m_allocateType = type;
        
        // GridBag row index, advanced after each control that ends a row.
        int row = 0; 
        
        // allocation types that take a size percentage
        if( m_allocateType == 2 ||
        	m_allocateType == 4 ||
        	m_allocateType == 6 ||
        	m_allocateType == 8 ||
        	m_allocateType == 9
          )
        	needPercent = true; 
        
        lblSizeTag.setText(ResourcePolicyStr.lblSingleResSizeTag_text);
        
        add(lblSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 30, 0, 0), 0, 0));
        lblSizeTag.setForeground(getTagColor());
        lblSizeTag.setFont(getTagFont());
        
        txtFldSize.setBorder(bevelBorderLowered);
        txtFldSize.setText(m_sizePercent + "");
        add(txtFldSize, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 50, 0));
        // The field accepts 1 to 100, and a maximum length of 3 lets "100" fit.
        txtFldSize.setMinValue(new Integer(1));
        txtFldSize.setMaxValue(new Integer(100));
        txtFldSize.setMaxLen(3);
        
        lblSizeInfo.setText(ResourcePolicyStr.lblSizeInfo_text);
        // Gridwidth 0 is GridBagConstraints.REMAINDER, so the label closes the size row and row
        // then moves on.
        add(lblSizeInfo, new GridBagConstraints(2, row ++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, 30), 0, 0));
        
        // Hidden unless the type passed in takes a percentage; refreshData and loadDefaultValues
        // repeat this once the real type is known.
        visibleSizeComponents(needPercent);

        lblSubTitle.setText(ResourcePolicyStr.lblSubTitleSelStoragePool_text);
        add(lblSubTitle, new GridBagConstraints(0, row ++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInfoFont());

        DataTableColumns columnsSPool = new DataTableColumns();

        // Column titles double as lookup keys, so the same ResourcePolicyStr constants must be
        // used wherever a column index is needed.
        columnsSPool.addColumn(ResourcePolicyStr.SPoolColumn_SPoolSelected, Boolean.class, 2, 18, 18);
        columnsSPool.addColumn(ResourcePolicyStr.SPoolColumn_SPoolName, String.class, 0, 200, 200);
        columnsSPool.addColumn(ResourcePolicyStr.SPoolColumn_SPoolTotalSize, Long.class, 0, 150, 150);
        columnsSPool.addColumn(ResourcePolicyStr.SPoolColumn_SPoolFreeSize, Long.class, 0, 150, 150);
        columnsSPool.addColumn(ResourcePolicyStr.SPoolColumn_SPoolID, Integer.class, 0, 18, 18);
        columnsSPool.setVisibleColumns(4);

        DataTableInfo tableInfoSPool = new DataTableInfo(new Dimension(500, 100), 4, 1, columnsSPool, 0);

        tableResources = new DataTable(tableInfoSPool);
        tableResources.setBorder(bevelBorderLowered);

        JScrollPane spaneSpools = new JScrollPane(tableResources);
        add(spaneSpools, new GridBagConstraints(0, row ++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 0, 0));

        // set the cell renderers
        tableResources.setColumnRenderer(tableResources.getColumnIndex(ResourcePolicyStr.SPoolColumn_SPoolName), tableResources.getDefaultDataTableRenderer("tree_san_resource_18.gif"));

        selectionBk_hasFocus = tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        selectionBk_hasNoFocus = tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

        // set the cell editor to enable the user to select multiple storage pools
        m_chkboxSelection = new MultiSelectionCheckBox(tableResources, tableResources.getColumnIndex("*")){
            public boolean isSelectable( int row )
            {
                return true;
            }
        } ;
        // The editor reports the check box state as its value and calls enableNext whenever an
        // edit stops.
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        m_chkboxSelection.addMultiSelectionListener() ;
        tableResources.setColumnCellEditor(tableResources.getColumnIndex(ResourcePolicyStr.SPoolColumn_SPoolSelected), cellEditorSelection);

        // set the selection cell renderer
        cellRendererSelection = tableResources.createSelectionCellRenderer(m_chkboxSelectionValue);
        tableResources.setColumnRenderer(tableResources.getColumnIndex(ResourcePolicyStr.SPoolColumn_SPoolSelected), cellRendererSelection);

        // One click toggles a pool's check box instead of the default double click.
        cellEditorSelection.setClickCountToStart(1);
        TableColumnModel tcm = tableResources.getColumnModel();
        tcm.getColumn(tableResources.getColumnIndex(ResourcePolicyStr.SPoolColumn_SPoolSelected)).setMinWidth(18);

        // set selection colors
        tableResources.setSelectionForeground(tableResources.getForeground());
        tableResources.setSelectionBackground(tableResources.getBackground());

        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

        chkboxUseAnyDevices.setText(ResourcePolicyStr.chkboxUseAnyDevices_text);
        add(chkboxUseAnyDevices, new GridBagConstraints(0, row ++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
        // Checked by default, which lets Next be enabled with no pool ticked.
        chkboxUseAnyDevices.setSelected(true);

        //Enable Write Cache
        chkboxWriteCache.setText(ResourcePolicyStr.EnableWriteCache_text);
        // Write cache and reserve inquiry stay hidden until a refresh decides they apply to the
        // allocation type.
        chkboxWriteCache.setSelected(false);
        chkboxWriteCache.setVisible(false);
        add(chkboxWriteCache, new GridBagConstraints(0, row ++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
        
        //Reserve Inquiry
        chkboxReserveInquiry.setText(ResourcePolicyStr.ReserveInquiryString_text);
        chkboxReserveInquiry.setSelected(true);
        chkboxReserveInquiry.setVisible(false);
        add(chkboxReserveInquiry, new GridBagConstraints(0, row ++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
        
        
        // Criteria of device selection
        btnCriteria.setText(ResourcePolicyStr.btnCriteria_text);
        add(btnCriteria, new GridBagConstraints(0, row ++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
        btnCriteria.setSelected(false);
        btnCriteria.setVisible(false);

        lOptAction = new OptAction();
        chkboxUseAnyDevices.addActionListener(lOptAction);
        
        // register button listeners
        btnCriteria.addActionListener(lOptAction);
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return ResourcePolicyStr.lblHeadingSelStoragePool_text;
    }

    public String getSubHeading()
    {
        return ResourcePolicyStr.lblSubHeadingSelStoragePool_text;
    }

    public String getIconName()
    {
        return "SelSANRes.gif";
    }

    /**
     * The controller's data source must be a CreateResourcePolicyDataSource, or the cast throws
     * ClassCastException.
     */
    public void init(WizardController theController)     
    {
        super.init(theController);

        m_dataSource  = (CreateResourcePolicyDataSource) m_controller.getDataSource();
    }

    /**
     * Order matters: the allocation type is read first because every visibility test and the pool
     * list depend on it, and enableNext runs last so it sees the filled table and the restored
     * check box.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);

        //  set the color of the icons
        Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
        
        String msg = ResourcePolicyStr.lblSubTitleSelStoragePool_text;
        // The subtitle uses the data source's current type string, called without an argument
        // here.
        lblSubTitle.setText(Util.formatMessage(msg, m_dataSource.getAllocateTypeStr(), "\t"));
       
        m_allocateType = m_dataSource.getAllocateType();
        
        // allocation types that take a size percentage
        if( m_allocateType == 2 ||
        	m_allocateType == 4 ||
        	m_allocateType == 6 ||
        	m_allocateType == 8 ||
        	m_allocateType == 9
          ) {
        	needPercent = true;
        	m_sizePercent = m_dataSource.getSizePercent(m_allocateType);
        	txtFldSize.setText(m_sizePercent + "");
        } else {
        	needPercent = false;
        }
        
        // Criteria apply to type 1 when both the device and mirror categories are service-enabled,
        // or to type 0 when the device category is service-enabled and the policy is a replica
        // one; for example, type 0 with a service-enabled device but no replica policy hides the
        // button.
        if( (m_allocateType == 1 && 
        	 XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()) && 
        	 XmlUtil.isServiceEnabledDevice(m_dataSource.getMirrorDeviceCategory())) || 
    	    (m_allocateType == 0 && 
    		 XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory())  &&
    		 m_dataSource.isReplicaPolicy()) )
        	needCriteria = true;
        else
        	needCriteria = false;
        
        if( m_allocateType == 0 )
        	needWriteCache = true;
        else
        	needWriteCache = false;
        
        // Unlike loadDefaultValues, this path does not restore the check box states of reserve
        // inquiry or write cache from the data source; they keep their current state.
        if( m_allocateType == 0 &&
        	XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()) ) {
        	needInquiry = true;
        }
        else
        	needInquiry = false;
        
        visibleSizeComponents(needPercent);
        visibleCriteriaComponents(needCriteria);
        visibleInquiryComponents(needInquiry);
        visibleWriteCacheComponents(needWriteCache);

        lblSizeTag.setText(Util.formatMessage(ResourcePolicyStr.lblSingleResSizeTag_text, m_dataSource.getAllocateTypeStr(m_allocateType), "\t"));
        
        updateSPoolList();

        // Restores the data source's use-any-devices choice for this type after the pool list is
        // loaded.
        chkboxUseAnyDevices.setSelected(m_dataSource.isUseAnyDevices(m_allocateType));

        enableNext();
    }

    public String getName()
    {
        return "SetAllocationPanel";
    }

    /**
     * A data source that implements IPanelDispatcher picks the previous panel itself, with
     * SetDefaultNamesPanel as the fallback name it is given.
     */
    public String goBack()
    {
        if (m_dataSource instanceof IPanelDispatcher)
        {
            return m_dataSource.getPrevPanel(getName(), "SetDefaultNamesPanel");
        }
        else
        {
            return "SetDefaultNamesPanel";
        }
    }

    public String goNext()
    {
        // Choices are stored before the next panel name is returned, so the following panel sees
        // them.
        updateAllocateInfo();

        if (m_dataSource instanceof IPanelDispatcher)
        {
            return m_dataSource.getNextPanel(getName(), "CreateResourcePolicyPanel");
        }
        else
        {
            return "CreateResourcePolicyPanel";
        }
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
     * A null list leaves the table as it was; otherwise the table is refilled and its first row
     * highlighted when there is at least one row.
     */
    private void updateSPoolList()
    {
        Vector tableRows = m_dataSource.getAvailSPools(m_allocateType);

        if (tableRows != null)
        {
            tableResources.initDataTable(tableRows);

            if (tableResources.getRowCount() > 0)
            {
                tableResources.setRowSelectionInterval(0, 0);
            }
        }
    }

    /**
     * Collects the IDs of ticked rows in table order; for three rows with IDs 5, 7 and 9 where the
     * first and third are ticked, the data source receives [5, 9].
     */
    protected void updateAllocateInfo()
    {
        Vector selectedPools = new Vector();
        
        int nRows = tableResources.getRowCount();

        for (int i = 0; i < nRows; i++)
        {
            Integer SPoolID = (Integer) tableResources.getValueExAt(i, tableResources.getColumnIndex(ResourcePolicyStr.SPoolColumn_SPoolID));
            Boolean bSelected = (Boolean) tableResources.getValueExAt(i, tableResources.getColumnIndex(ResourcePolicyStr.SPoolColumn_SPoolSelected));
            
            // The Boolean from the selection column is unboxed here.
            if (bSelected) {
            	selectedPools.add(SPoolID);
            }
        }

        // Integer.parseInt throws NumberFormatException if the field text is empty or not a
        // number.
        if( needPercent )
        	m_sizePercent = Integer.parseInt( txtFldSize.getText() );    
        else
        	m_sizePercent = 0;
        
        // Passes the pool IDs, the use-any-devices flag, the type and the percent (0 when the type
        // takes none) in one call.
        m_dataSource.setAllocationPolicy(selectedPools, chkboxUseAnyDevices.isSelected(), m_allocateType, m_sizePercent);
        
        // Reserve inquiry and write cache are written only when their controls apply to the type;
        // otherwise the data source keeps whatever it held.
        if( needInquiry )
        	m_dataSource.setReserveInquiry(chkboxReserveInquiry.isSelected());
        
        if(needWriteCache)
        	m_dataSource.setWriteCacheEnabled( chkboxWriteCache.isSelected() );
    }

    /**
     * Counts ticked rows; enableNext uses it to gate the Next button.
     */
    private int getSelectionCount()
    {
        int nCount = 0;

        int nRows = tableResources.getRowCount();

        for (int i = 0; i < nRows; i++)
        {
            Boolean bSelected = (Boolean) tableResources.getValueExAt(i, tableResources.getColumnIndex(ResourcePolicyStr.SPoolColumn_SPoolSelected));

            if (bSelected)
            {
                ++nCount;
            }
        }

        return nCount;
    }

    private int getSelectedSPoolID()
    {
        int row = tableResources.getEditingRow();

        if (row < 0)
        {
            tableResources.setRowSelectionInterval(0, 0);
        }

        Integer SPoolID = (Integer) tableResources.getValueExAt(row, tableResources.getColumnIndex(ResourcePolicyStr.SPoolColumn_SPoolID));

        return SPoolID;
    }

    /**
     * Editor for the selection column that reports the wrapped check box's state as a Boolean.
     */
    class SelectionCellEditor extends DefaultCellEditor
    {
    	JCheckBox m_chkbox = null ;
        public SelectionCellEditor(final JCheckBox chkbox)
        {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox ;
        }

        public Object getCellEditorValue()
        {
            return new Boolean(m_chkbox.isSelected());
        }
    }

    /**
     * A finished edit can change how many pools are ticked, so Next is re-evaluated; a cancelled
     * edit changes nothing, so nothing happens.
     */
    class SelectionEditorListener implements CellEditorListener
    {
        public SelectionEditorListener()
        {
        }

        public void editingStopped(ChangeEvent e)
        {
            enableNext();
        }

        public void editingCanceled(ChangeEvent e)
        {
        }
    }

    /**
     * Toggling use-any-devices re-evaluates Next; the criteria button opens the criteria dialog.
     */
    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();

            if( object == chkboxUseAnyDevices )
            	enableNext();
            else if (object == btnCriteria)
            {
            	setSEDCriteria();
            }
        }
    }

    /**
     * Does nothing before init sets a controller. Next is on whenever use-any-devices is checked;
     * otherwise at least one pool must be ticked, for example 0 ticked with the box cleared
     * disables it, and 1 ticked enables it.
     */
    void enableNext()
    {
        int nSelectedCount = 0;

        if (m_controller == null)
        {
            return;
        }

        nSelectedCount = getSelectionCount();

        if (chkboxUseAnyDevices.isSelected())
            m_controller.getWizardDialog().enableNext(true) ;
        else
            m_controller.getWizardDialog().enableNext(nSelectedCount > 0);
    }

    private void setSEDCriteria()
    {
        // Prefers the wizard dialog as owner and falls back to the parent dialog given to the
        // constructor.
        JDialog m_dialog = (m_controller != null)? m_controller.getWizardDialog() : m_parentDialog;
        
        // The dialog works on the same data source and allocation type as this panel.
        SEDCriteriaDialog dlg = new SEDCriteriaDialog(m_dialog, m_dataSource, m_allocateType); 
        
        dlg.show();
    }
    
    /**
     * The tag, the field and its hint are shown or hidden together.
     */
    private void visibleSizeComponents( boolean show)
    {
        lblSizeTag.setVisible(show);
        txtFldSize.setVisible(show);
        lblSizeInfo.setVisible(show);
    }
    
    private void visibleCriteriaComponents( boolean show)
    {
    	btnCriteria.setVisible(show);
    }
    
    private void visibleInquiryComponents( boolean show)
    {
    	// Reserve inquiry also requires the global Global.supportSEDInquiry switch, so show alone
    	// is not enough.
    	chkboxReserveInquiry.setVisible(Global.supportSEDInquiry && show);
    }
    
    private void visibleWriteCacheComponents( boolean show )
    {
    	chkboxWriteCache.setVisible(show);
    }
    
    /**
     * Fills the panel from a given data source without a controller. It keeps the allocation type
     * passed to the constructor instead of reading it, restores the write cache and reserve
     * inquiry check boxes from the data source, and does not call enableNext.
     */
    public void loadDefaultValues(CreateResourcePolicyDataSource dataSource)
    {
        m_dataSource  = dataSource;

        //  set the color of the icons
        Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
        
        String msg = ResourcePolicyStr.lblSubTitleSelStoragePool_text;
        // The type string is requested for the constructor's type, unlike refreshData, which asks
        // without an argument.
        lblSubTitle.setText(Util.formatMessage(msg, m_dataSource.getAllocateTypeStr(m_allocateType), "\t"));
       
       
        updateSPoolList();

        chkboxUseAnyDevices.setSelected(m_dataSource.isUseAnyDevices(m_allocateType));

        // needPercent here is still the constructor's value, set only for types 2, 4, 6, 8 and 9.
        if( needPercent ) {
            lblSizeTag.setText(Util.formatMessage(ResourcePolicyStr.lblSingleResSizeTag_text, m_dataSource.getAllocateTypeStr(m_allocateType), "\t"));
                    	
        	m_sizePercent = m_dataSource.getSizePercent(m_allocateType);
        	txtFldSize.setText(m_sizePercent + "");
        }
        
        // Same criteria test as in refreshData, applied to the constructor's type.
        if( (m_allocateType == 1 && 
           	 XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()) && 
           	 XmlUtil.isServiceEnabledDevice(m_dataSource.getMirrorDeviceCategory())) || 
       	    (m_allocateType == 0 && 
       		 XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()) &&
       		 m_dataSource.isReplicaPolicy()) )
           	needCriteria = true;
           else
           	needCriteria = false;
        
        if( m_allocateType == 0 ) {
        	needWriteCache = true;
        	chkboxWriteCache.setSelected( m_dataSource.isWriteCacheEnabled() );
        }
        else
        	needWriteCache = false;
        
        if( m_allocateType == 0 &&
        	XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()) ) {
        	needInquiry = true;
        	chkboxReserveInquiry.setSelected(m_dataSource.isReserveInquiry());
        }
        else
        	needInquiry = false;

        // Applies all four visibility decisions last, after the values they depend on are loaded.
        visibleSizeComponents(needPercent);
        visibleCriteriaComponents(needCriteria);
        visibleInquiryComponents(needInquiry);
        visibleWriteCacheComponents(needWriteCache);
    }
    
}
