/*
 * Wizard step that lists the configured mirror devices, shows sync mode information where it
 * applies, and saves the configuration when its Next button, labelled Finish, is pressed. init
 * binds the panel to the controller's SANMirrorDataSource, formats the source disk label, installs
 * the shared cell renderer and picks expansion or normal wording. refreshData reloads the table on
 * each call. goBack retraces the route by re-checking the same data-source flags that
 * ConfigureMirrorDiskPanel.goNext uses, and goNext saves through the data source and reports a
 * failure code in an error dialog.
 */
package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateSANMirrorPanel extends ActionPanel
{
    JLabel lblSubTitle             = new JLabel();
    JLabel lblSourceDiskInfo       = new JLabel();
    JLabel lblClickNext            = new JLabel();

    PhysicalDeviceColumns  columnsPhysicalDevices = new PhysicalDeviceColumns();
    DataTableInfo  tableInfoPhysicalDevices = null;
    DataTable tablePhysicalDevices = null;

    /**
     * Filled by refreshData with the data source's sync mode description; hidden when expanding or
     * when the primary resource type is 3 or 4.
     */
    JTextArea               txtAreaSyncModeDesc   = new JTextArea();

    /**
     * The associated data source for this panel
     */
   SANMirrorDataSource m_SANDataSource = null;
   /**
    * Created in init because it needs the SAN bridge; one instance is shared by every column.
    */
   PDTableCellRenderer m_PDDataCellRender = null;

    /**
     * Constructor for the panel.
     */

    public CreateSANMirrorPanel()
    {
        super();

        tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118),
                   4, 0, columnsPhysicalDevices, 0);
        tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);


        // initialize the user interface
        setPanelDefault();

        lblSubTitle.setText(MirrorWizardStr.lblSubTitleCreateSANMirror_text);
        add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblSourceDiskInfo.setFont(getNoteFont());
        lblSourceDiskInfo.setForeground(getNoteColor());
        lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
        add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(6, 40, 0, 0), 0, 0));

        tablePhysicalDevices.setBorder( bevelBorderLowered );
       add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
                            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 0, 30), 0, 0));
       tablePhysicalDevices.setShowVerticalLines(false);
       tablePhysicalDevices.setShowHorizontalLines(false);
       tablePhysicalDevices.setGridColor( tablePhysicalDevices.getBackground() );

       WizardUtil.setTextAreaProperties( txtAreaSyncModeDesc, "", getInfoFont(), getInfoColor() );
  	   // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the text area spans to the end of
  	   // its row.
  	   add( txtAreaSyncModeDesc, new GridBagConstraints(0, 4, 0, 1, 0.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  new Insets(6, 40, 0, 30), 0, 0));

        lblClickNext.setText(MirrorWizardStr.lblClickNextCreateSANMirror_text);
        // The last argument is ipady, which adds internal vertical padding to the label.
        add(lblClickNext, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0,8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        // Relies on init having set m_SANDataSource; expansion mode selects the alternate heading.
        return  m_SANDataSource.isExpanding() ? MirrorWizardStr.lblHeadingCreateSANMirror4Exp_text : MirrorWizardStr.lblHeadingCreateSANMirror_text;
    }

   public String getSubHeading()
    {
        return  m_SANDataSource.isExpanding() ? MirrorWizardStr.lblSubHeadingCreateSANMirror4Exp_text : MirrorWizardStr.lblSubHeadingCreateSANMirror_text;
    }


    public String getIconName()
    {
        return "CreateSANMirror.gif";
    }


    public void init(WizardController controller)
    {
        super.init(controller);

        // Unchecked cast; the headings, refreshData and every navigation method read this field,
        // so init must run first.
        m_SANDataSource = (SANMirrorDataSource)m_controller.getDataSource();

        String sourceDiskText = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
        lblSourceDiskInfo.setText(sourceDiskText + m_SANDataSource.getSourceDiskInfo());

       // Display device name
       m_PDDataCellRender = new PDTableCellRenderer( tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                										  tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
														  m_SANDataSource.getSANBridge());
       // Every column shares the renderer, which is built from the device name and device ID
       // column indices and the SAN bridge.
       for( int ii=0; ii<tablePhysicalDevices.getColumnCount(); ii++ )
           tablePhysicalDevices.setColumnRenderer(ii,  m_PDDataCellRender );

       // Chosen once here; refreshData does not change this label.
       lblClickNext.setText(m_SANDataSource.isExpanding() ? MirrorWizardStr.lblClickNextCreateSANMirror4Exp_text : MirrorWizardStr.lblClickNextCreateSANMirror_text);
    }

    public void refreshData(boolean initial)
    {
        super.refreshData(initial);

        // Unlike ConfigureMirrorDiskPanel, the table is reloaded on every pass, including the
        // initial one, and always with the configured mirror rather than the available devices.
        Vector configuredSANMirror = m_SANDataSource.getConfiguredSANMirror();
        tablePhysicalDevices.initDataTable(configuredSANMirror);

        // Uses the same expanding and type 3 or 4 checks that ConfigureMirrorDiskPanel.goNext uses
        // to skip SelSyncModePanel.
        if( m_SANDataSource.isExpanding() || m_SANDataSource.getPrimaryResourceType() == 3 || m_SANDataSource.getPrimaryResourceType() == 4 )
    	   txtAreaSyncModeDesc.setVisible( false );
    	else
           txtAreaSyncModeDesc.setText(m_SANDataSource.getSyncModeInfo());

    }

    public String getName()
    {
      return "CreateSANMirrorPanel";
    }


    public String goBack()
    {
        // Returns to SelSyncModePanel under the same four conditions that make
        // ConfigureMirrorDiskPanel.goNext route to it.
        if( !m_SANDataSource.isExpanding() && m_SANDataSource.getPrimaryResourceType() != 3 && m_SANDataSource.getPrimaryResourceType() != 4 && m_SANDataSource.needSelectSyncMode() )
        	return "SelSyncModePanel";
        else
        {
          // Without express config, the back target depends on the device category:
          // ConfigureMirrorDiskPanel for virtual devices, otherwise the SED or plain disk
          // selection panel according to displaySEDUmap. With express config, it is
          // SelSANMirrorMethodPanel.
          if (!m_SANDataSource.isExpressConfig())
           {
             if( SANResourceUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()) )
    		    return "ConfigureMirrorDiskPanel"; 
    		 else if( m_SANDataSource.displaySEDUmap() )  //SED
    		    return "SelMirrorDisksPanelSED";
    		 else  
    		    return "SelMirrorDisksPanel";
           }

    	   return "SelSANMirrorMethodPanel";
        }
    }


   public String goNext()
    {
               // The wizard dialog is passed to the save call, and the integer result decides
               // between a silent return and an error dialog.
               int ret = m_SANDataSource.saveConfiguredSANMirror(m_controller.getWizardDialog());
               // Codes 0 and 1000 need no message. Any other code is turned into text by
               // getCreateErrorMessage and shown only if non-empty. Every path returns an empty
               // panel name; for example, a failing code with a null message returns "" without
               // any dialog.
               if( ret == 0 || ret == 1000 )
                   return "";
               else
               {
                 String errorMsg= m_SANDataSource.getCreateErrorMessage(ret);

                 if( errorMsg != null && errorMsg.length() > 0 )
                     JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errorMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE );

                 return "";
               }
    }

    public String getText4Back()
    {
        return MirrorWizardStr.btnBack_text;
    }

    public String getText4Next()
    {
        // The Next button is labelled Finish, and pressing it runs the save in goNext.
        return MirrorWizardStr.btnFinish_text;
    }

    public String getText4Final()
    {
        return MirrorWizardStr.btnCancel_text;
    }
}
