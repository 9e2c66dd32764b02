/*
 * Builds a wizard step that shows the resource or group being assigned, the SAN clients chosen for
 * it in a table, optional snapshot group member text and a colour legend, then commits the
 * assignment. The constructor lays out every widget once. init binds the panel to the controller's
 * SANClientDataSource and sets the texts and visibility that depend on the resource kind.
 * refreshData then fills the labels and table from that source each time the panel is shown. The
 * text methods, refreshData and goNext all read m_SANDataSource, so init must run before them;
 * goBack names the client selection step and goNext saves the client connection.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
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

public class AssignSANClientPanel extends ActionPanel implements SupportContextHelp {

/**
 * Size in pixels of the square colour swatches that refreshData draws for the warning and normal
 * legend labels.
 */
static final int ICON_WIDTH = 10;
static final int ICON_HEIGHT = 10;

	JLabel lblSubTitle = new JLabel();
	JLabel lblSANDeviceNameTag = new JLabel();
	JLabel lblSANDeviceName = new JLabel();
	JLabel lblClickNext = new JLabel();
	JScrollPane m_spaneGroupInfo =  new JScrollPane() ;
	JTextArea txtAreaGroupInfo = new JTextArea();
	JLabel lblWarningLegend = new JLabel() ;
	JLabel lblNormalLegend = new JLabel() ;

	/**
	 * Built in the constructor; refreshData reloads its rows from the data source's selected SAN
	 * clients.
	 */
	DataTable                tableClients      = null;

	/**
	 * Set only by init from the controller's data source; any method that reads it before init
	 * runs dereferences null.
	 */
	SANClientDataSource m_SANDataSource = null;
	/**
	 * Fetched from the data source on each refreshData; when it is null the device name label
	 * keeps its previous text.
	 */
	XVirtualDev m_XSANDevice = null;
	JLabel lblVLibInfo = new JLabel();
	
    public AssignSANClientPanel() {
        setPanelDefault();
		
		// Grid row counter: each add that ends a row uses i++, while the name tag uses i without
		// incrementing so the value label lands in column 1 of the same row. Example: the subtitle
		// takes row 0, the tag and name share row 1, and the library label goes to row 2.
		int	i = 0;
		
		lblSubTitle.setText(CommonWizardStr.lblSubTitleAssignClient_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans every remaining
		// column of its row.
		add(lblSubTitle, new GridBagConstraints(0, i++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(8, 30, 0, 0), 0, 0));        		
		lblSubTitle.setForeground(getInstructionColor());			
		lblSubTitle.setFont(getInstructionFont());		

		lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
		add(lblSANDeviceNameTag, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(6, 30, 0, 0), 0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());
					
		add(lblSANDeviceName, new GridBagConstraints(1, i++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(6, 5, 0, 0), 0, 0));
		lblSANDeviceName.setFont(getInfoFont());		
		lblSANDeviceName.setForeground(getInfoColor());			
		
		// Starts empty; init decides whether it is shown, and refreshData sets its text only while
		// it is visible.
		lblVLibInfo.setText("");
		add(lblVLibInfo, new GridBagConstraints(0, i++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(6, 30, 0, 0), 0, 0));
		lblVLibInfo.setForeground(getInfoColor());			
		lblVLibInfo.setFont(getInfoFont());		


        DataTableColumns columnsClient = new DataTableColumns();		
		

// Two string columns: client name with 205 and access with 150 passed as both trailing size
// arguments.
columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientName, 
      String.class, 0, 205, 205);

columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientAccess, 
      String.class, 0, 150, 150);
		 
DataTableInfo tableInfoClients = new DataTableInfo( new Dimension(512, 118), 	
					    4,
					    0,
					    columnsClient, 0);

		tableClients = new DataTable( tableInfoClients );
	
		tableClients.setBorder(bevelBorderLowered);
		JScrollPane spaneClients = new JScrollPane(tableClients); 

		// Weighty 2.0 here against 1.0 for the group text below gives the client table two parts
		// of any extra vertical space for each part the group text gets; ipadx 350 widens the
		// table's minimum width.
		add(spaneClients, new GridBagConstraints(0, i++, 4, 1, 1.0, 2.0, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
			new Insets(4, 30, 0, 30), 350, 0));

		tableClients.setShowVerticalLines(false);
		tableClients.setShowHorizontalLines(false);
		// With both line sets off and the grid painted in the table's background colour, no cell
		// grid shows.
		tableClients.setGridColor(tableClients.getBackground());	
		
		WizardUtil.setTextAreaProperties(txtAreaGroupInfo, "", getInstructionFont(), getInstructionColor());
		// Replaces the empty scroll pane made at field declaration; this new pane is the one added
		// here and shown or hidden by init.
		m_spaneGroupInfo = new JScrollPane(txtAreaGroupInfo);
		add(m_spaneGroupInfo, new GridBagConstraints(0, i++, 4, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				   new Insets(2, 30, 0, 30), 350, 0));
				   		
		lblWarningLegend.setText(CommonWizardStr.lblWarningLegend_text);		
		add(lblWarningLegend, new GridBagConstraints(0, i++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			   new Insets(3, 30, 0, 0), 0, 0));	
		lblWarningLegend.setFont(getFootnoteFont());
		
		lblNormalLegend.setText(CommonWizardStr.lblNormalLegend_text);
		add(lblNormalLegend, new GridBagConstraints(0, i++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			   new Insets(3, 30, 0, 0), 0, 0));	
		lblNormalLegend.setFont(getFootnoteFont());

		lblClickNext.setText(CommonWizardStr.lblClickNextAssignClient_text);                
		add(lblClickNext, new GridBagConstraints(0, i, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			   new Insets(6, 30, 4, 0), 0, 0));       
		lblClickNext.setForeground(getInstructionColor());			
		lblClickNext.setFont(getInstructionFont());		

    }

    public boolean hasHeader(){ return true;}

    /**
     * Fills the heading template with the data source's resource string, so it needs init to have
     * set m_SANDataSource.
     */
    public String getHeading() { 
	    return Util.formatMessage(CommonWizardStr.lblHeadingAssignClient_text, 
		m_SANDataSource.getResourceString(), "\t");
    }

    public String getSubHeading() { 
	    return Util.formatMessage(CommonWizardStr.lblSubHeadingAssignClient_text, 
		m_SANDataSource.getResourceString(), "\t");
    }
    
    public String getIconName() { return "AssignSANClient.gif"; }
	    
	
    
     /**
      * Binds the panel to the controller's data source, which must be a SANClientDataSource or the
      * cast throws ClassCastException. The name tag reads as a group label for group assignments
      * and otherwise names the resource type. The legend texts embed the resource string, the
      * group text is shown only for a snapshot group member, and the library label is shown only
      * when isVLib is true.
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
			// Selects the first ten characters of the member text; JTextArea silently clamps the
			// range when the text is shorter.
			txtAreaGroupInfo.select(0, 10);
		}
		
		lblVLibInfo.setVisible(m_SANDataSource.isVLib());
     }

    
    /**
     * Called each time the panel is shown, with bBackward true on return from a later step. It
     * refreshes the subtitle, device label, client rows and library text. It builds the legend
     * swatches only on forward arrival, so a backward refresh leaves whatever icons the legend
     * labels already hold.
     */
    public void refreshData(boolean bBackward) {
    
	m_XSANDevice = m_SANDataSource.getXSANDevice();
		
	lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleAssignClient_text, 
	    m_SANDataSource.getResourceString(), "\t"));


	 if (m_XSANDevice != null) {
			
			// Library branch: with library support on and the device in a group, the label shows
			// the device name, then the group count between two text fragments. For example, a
			// count of 3 gives name + Library_Info_1_text + "3" + Library_Info_2_text, drawn in
			// the library colour.
			if (PhysicalDeviceList.m_bSupportLibrary &&
		   			SANDeviceList.isSANDeviceInGroup(m_XSANDevice)) {
				int nGroupCount = SANDeviceList.getSANDeviceGroupCount(m_XSANDevice);
				String strLibDesc = CommonWizardStr.Library_Info_1_text + new Integer(nGroupCount).toString() +
				CommonWizardStr.Library_Info_2_text;
				lblSANDeviceName.setText(m_XSANDevice.getName() + strLibDesc);						 
				lblSANDeviceName.setIcon(
	    			m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
				lblSANDeviceName.setForeground(getLibraryColor());			
			} else {
				// Any other device shows the source's resource info in the plain info colour.
				lblSANDeviceName.setText(m_SANDataSource.getResourceInfo());	
				lblSANDeviceName.setIcon(
					m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
					lblSANDeviceName.setForeground(getInfoColor());			
			}
	}

	Vector tableRows = m_SANDataSource.getSelectedSANClients();

	// A null row vector leaves the table holding its earlier rows.
	if (tableRows != null)
	    tableClients.initDataTable(tableRows);

		// init fixed this label's visibility; the text chooses between the with-drives and
		// library-only messages by getIncludeVDrives.
		if (lblVLibInfo.isVisible())
	    lblVLibInfo.setText(m_SANDataSource.getIncludeVDrives()?CommonWizardStr.AssignVLibAndDrives_text:CommonWizardStr.AssignVLibOnly_text);
		
    	if (!bBackward) {
	  // Each swatch is an ICON_WIDTH by ICON_HEIGHT icon in the ColorTable warning or normal
	  // colour, drawn against the panel background.
	  ImageIcon icon = Util.createIcon(this, 
		    ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(), getBackground());
	  lblWarningLegend.setIcon(icon);
		
	  icon = Util.createIcon(this, 
	  	    ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
	
		
	  lblNormalLegend.setIcon(icon);
       }
    }

    public String getName() { return "AssignSANClientPanel"; }
    /**
     * Back leads to the panel named SelSANClientPanel.
     */
    public String goBack()	{
	return "SelSANClientPanel";
    }

    /**
     * Saves the SAN client connection through the data source, passing the wizard dialog, and
     * returns an empty string rather than a panel name.
     */
    public String goNext()
    {

	m_SANDataSource.saveSANClientConnection(m_controller.getWizardDialog()); 
	return "";
    }
    public String getText4Back()  { return WizardBaseStr.btnBack_text; }
    /**
     * The Next button carries the Finish label because goNext commits the assignment; the final
     * button carries Cancel.
     */
    public String getText4Next() { return WizardBaseStr.btnFinish_text; }
    public String getText4Final() { return WizardBaseStr.btnCancel_text; }

	public String contextHelpURL()
	{ 
		// Joins the help directory and Global.vtlHelpFile with a slash and appends a fixed anchor.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#4086917";
	}

}
