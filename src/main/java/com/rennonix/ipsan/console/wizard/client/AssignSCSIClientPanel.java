/*
 * Builds the wizard step that confirms a SCSI device assignment: it shows the resource or group
 * name, the chosen SCSI client, the selected SCSI map with initiator and target columns, optional
 * snapshot group member text and a colour legend. The constructor creates the layout once. init
 * attaches the controller's SANClientDataSource and sets the texts and visibility that depend on
 * it. refreshData repopulates the labels and the map table from that source whenever the panel is
 * shown. The text methods, refreshData and goNext all read m_SANDataSource, so init must come
 * first; goBack leads to the SCSI map selection step and goNext saves the SCSI device assignment.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AssignSCSIClientPanel extends ActionPanel {

/**
 * Pixel size of the square legend swatches made in refreshData.
 */
static final int ICON_WIDTH = 10;
static final int ICON_HEIGHT = 10;

	JLabel lblSubTitle = new JLabel();
    JLabel lblSANDeviceNameTag = new JLabel();
    JLabel lblSANDeviceName = new JLabel();
    JLabel lblClickNext = new JLabel();
	/**
	 * Receives the selected SCSI map rows on every refreshData.
	 */
	DataTable                tableSCSIMap      = null;
	JLabel lblSCSIMapInfo = new JLabel();
	JScrollPane m_spaneGroupInfo =  new JScrollPane() ;
	JTextArea txtAreaGroupInfo = new JTextArea();
    JLabel lblSANClientNameTag = new JLabel();
    JLabel lblSANClientName = new JLabel();
	JLabel lblWarningLegend = new JLabel() ;
	JLabel lblNormalLegend = new JLabel() ;
	JLabel lblSelectedFCOptions = new JLabel() ;
	
	DataTable  tableFC  = null;
	
	/**
	 * Assigned in init by casting the controller's data source; null until then.
	 */
	SANClientDataSource m_SANDataSource = null;
	XVirtualDev m_XSANDevice = null;
	JLabel lblVLibInfo = new JLabel();
    public AssignSCSIClientPanel() {
	    setPanelDefault();

		// Row index for the grid: each tag is added with i and its value label with i++, so tag
		// and value share a row. For example, the device tag and name share row 1 and the client
		// tag and name share row 2.
		int	i = 0;
		
		lblSubTitle.setText(CommonWizardStr.lblSubTitleAssignSCSIClient_text);		
		add(lblSubTitle, new GridBagConstraints(0, i++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(6, 30, 0, 0), 0, 0));        		
		lblSubTitle.setForeground(getInstructionColor());			
		lblSubTitle.setFont(getInstructionFont());		

		
		lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
		add(lblSANDeviceNameTag, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(4, 30, 0, 0), 0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());
					
		add(lblSANDeviceName, new GridBagConstraints(1, i++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 5, 0, 0), 0, 0));
		lblSANDeviceName.setFont(getInfoFont());		
		lblSANDeviceName.setForeground(getInfoColor());			

		lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text);
		add(lblSANClientNameTag, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(2, 30, 0, 0), 0, 0));
		lblSANClientNameTag.setForeground(getTagColor());
		lblSANClientNameTag.setFont(getTagFont());
		
		lblSANClientName.setForeground(getInfoColor());
		lblSANClientName.setFont(getInfoFont());
		add(lblSANClientName, new GridBagConstraints(1, i++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 5, 0, 0), 0, 0));


		// Fixed caption above the SCSI map table; nothing in this class changes its text after
		// construction.
		lblSCSIMapInfo.setText(CommonWizardStr.lblSelectedSCSIMap_text); 
		lblSCSIMapInfo.setForeground(getInfoColor());
		lblSCSIMapInfo.setFont(getInfoFont());
		add(lblSCSIMapInfo, new GridBagConstraints(0, i++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 30, 0, 0), 0, 0));	
			
		lblVLibInfo.setText("");
		add(lblVLibInfo, new GridBagConstraints(0, i++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(6, 30, 0, 0), 0, 0));
		lblVLibInfo.setForeground(getInstructionColor());			
		lblVLibInfo.setFont(getInstructionFont());		
		
        DataTableColumns columnsSCSIMap = new DataTableColumns();
	    
		// Both columns hold Integer values, initiator and target, each with 184 passed as both
		// trailing size arguments.
		columnsSCSIMap.addColumn(CommonWizardStr.SCSIMapColumn_InitiatorSCSI, 
	    	Integer.class, 0, 184, 184);

		columnsSCSIMap.addColumn(CommonWizardStr.SCSIMapColumn_TargetSCSI, 
	    	Integer.class, 0, 184, 184);

		DataTableInfo tableInfoSCSIMap = new DataTableInfo( 
			new Dimension(512, 118), 
		    4,
		    0,
		    columnsSCSIMap, 
		    0);

		tableSCSIMap = new DataTable( tableInfoSCSIMap );
	
		tableSCSIMap.setBorder(bevelBorderLowered);
		JScrollPane spaneSCSI = new JScrollPane(tableSCSIMap); 

		// The map table and the group text below both use weighty 1.0, so they split extra
		// vertical space equally; gridwidth 0 (REMAINDER) makes each span the full row.
		add(spaneSCSI, new GridBagConstraints(0, i++, 0, 1, 1.0, 1.0, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
			new Insets(4, 30, 0, 30), 0, 0));
			
		WizardUtil.setTextAreaProperties(txtAreaGroupInfo, "", getInstructionFont(), getInstructionColor());
		// This pane replaces the one made at field declaration and is the one init shows or hides.
		m_spaneGroupInfo = new JScrollPane(txtAreaGroupInfo);
		add(m_spaneGroupInfo, new GridBagConstraints(0, i++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				   new Insets(2, 30, 0, 30), 0, 0));
				   		

		lblWarningLegend.setText(CommonWizardStr.lblWarningLegend_text);		
		add(lblWarningLegend, new GridBagConstraints(0, i++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			   new Insets(2, 30, 0, 0), 0, 0));	
		lblWarningLegend.setFont(getFootnoteFont());
		
		lblNormalLegend.setText(CommonWizardStr.lblNormalLegend_text);
		add(lblNormalLegend, new GridBagConstraints(0, i++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			   new Insets(2, 30, 0, 0), 0, 0));	
		lblNormalLegend.setFont(getFootnoteFont());
		
		
		lblClickNext.setText(CommonWizardStr.lblClickNextAssignSCSIClient_text);                
		add(lblClickNext, new GridBagConstraints(0, i++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			   new Insets(4, 30, 3, 0), 0, 0));       
		lblClickNext.setForeground(getInstructionColor());			
		lblClickNext.setFont(getInstructionFont());	

    }

    public boolean hasHeader(){ return true;}

    public String getHeading() { 
	    return Util.formatMessage(CommonWizardStr.lblHeadingAssignSCSIClient_text, 
		m_SANDataSource.getResourceString(), "\t");
    }

    public String getSubHeading() { 
	    return Util.formatMessage(CommonWizardStr.lblSubHeadingAssignSCSIClient_text, 
		m_SANDataSource.getResourceString(), "\t");
    }


	/**
	 * Returns null, so no icon file name is supplied for this step's header.
	 */
	public String getIconName() { return null; }
  
     /**
      * Casts the controller's data source to SANClientDataSource and sets what depends on it. The
      * name tag gets a group label or a resource-type label, and the legend texts contain the
      * resource string. The snapshot group text is shown only for a snapshot group member, and the
      * library label only when isVLib is true.
      */
     public void init(WizardController theController) {
          super.init(theController);
        m_SANDataSource =
          (SANClientDataSource) m_controller.getDataSource();
		  	if (m_SANDataSource.isGroupAssignment())
			lblSANDeviceNameTag.setText(CommonWizardStr.lblGroupName_text);
		else
		lblSANDeviceNameTag.setText(Util.formatMessage(CommonWizardStr.lblResourceName_text, 
			SANResourceUtil.getResourceTypeDisplayString(m_SANDataSource.getResourceType()), "\t"));
			
		lblWarningLegend.setText(
	    		Util.formatMessage(CommonWizardStr.lblWarningLegend_text, 
			m_SANDataSource.getResourceString(), "\t"));

		lblNormalLegend.setText(
		Util.formatMessage(CommonWizardStr.lblNormalLegend_text, 
	      	    m_SANDataSource.getResourceString(), "\t"));

		m_spaneGroupInfo.setVisible(m_SANDataSource.isInSnapshotGroup()) ;
		if (m_SANDataSource.isInSnapshotGroup())
		{
			txtAreaGroupInfo.setText(m_SANDataSource.getGroupMemberInfo()) ;
			// Selects characters 0 to 10 of the member text; JTextArea silently clamps an end
			// beyond the text length.
			txtAreaGroupInfo.select(0, 10);
		}
		lblVLibInfo.setVisible(m_SANDataSource.isVLib());
     }


    /**
     * Runs whenever the panel is shown, with bBackward true on return from a later step. The
     * device, client name, map rows and library text are reloaded each time, while the legend
     * swatches are built only when bBackward is false.
     */
    public void refreshData(boolean bBackward)
    {
		m_XSANDevice = m_SANDataSource.getXSANDevice();		
		lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleAssignSCSIClient_text, 
		m_SANDataSource.getResourceString(), "\t"));
		 // With no device the name label keeps its previous text; otherwise it shows the resource
		 // info and the icon the source picks for that label.
		 if (m_XSANDevice != null) {
			lblSANDeviceName.setText(m_SANDataSource.getResourceInfo());	
			lblSANDeviceName.setIcon(
				m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
		 		lblSANDeviceName.setForeground(getInfoColor());			 
			}
			
			// The chosen client name comes from the data source and is shown as is.
			String strClientName = m_SANDataSource.getSelectedSCSIClient();
			lblSANClientName.setText(strClientName);

		Vector tableRows = m_SANDataSource.getSelectedSCSIMap();
		// The map table's rows are replaced with the data source's selected SCSI map on every
		// call.
		tableSCSIMap.initDataTable(tableRows);
		
		// init fixed this label's visibility, so the text is set only when the label is shown,
		// picking the library-with-drives or library-only message by getIncludeVDrives.
		if (lblVLibInfo.isVisible())
	    	lblVLibInfo.setText(m_SANDataSource.getIncludeVDrives()?CommonWizardStr.AssignVLibAndDrives_text:CommonWizardStr.AssignVLibOnly_text);
			
    	if (!bBackward) {		  
			// The warning and normal swatches are drawn in ColorTable colours over the panel
			// background, ICON_WIDTH by ICON_HEIGHT pixels each.
			ImageIcon icon = Util.createIcon(this, 
		    ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(), getBackground());
	  		lblWarningLegend.setIcon(icon);
			
	 	 	icon = Util.createIcon(this, 
	  	    ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
			
	 	 	lblNormalLegend.setIcon(icon);
       }
	   
	}

	
    public String getName()
    {
		return "AssignSCSIClientPanel";
    }
    /**
     * Back leads to the panel named SelSCSIMapPanel.
     */
    public String goBack()
    {
		return "SelSCSIMapPanel";
    }

    /**
     * Commits the SCSI device assignment through the data source, handing it the wizard dialog,
     * and returns an empty string instead of a panel name.
     */
    public String goNext()
    {
		m_SANDataSource.saveSCSIDeviceAssignment( m_controller.getWizardDialog() );
	
		return "";
    }
    public String getText4Back()  { return WizardBaseStr.btnBack_text; }
    /**
     * Next is labelled Finish because goNext commits the assignment, and the final button is
     * labelled Cancel.
     */
    public String getText4Next() { return WizardBaseStr.btnFinish_text; }
    public String getText4Final() { return WizardBaseStr.btnCancel_text; }

}
