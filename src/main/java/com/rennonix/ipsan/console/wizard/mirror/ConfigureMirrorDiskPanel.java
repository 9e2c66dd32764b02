/*
 * Wizard step that shows the physical devices picked so far for a SAN mirror and decides whether
 * the user must add more or may continue. The constructor lays out a five-row grid of labels, the
 * device table and a hidden description area. init then binds the panel to the controller's
 * SANMirrorDataSource, installs the cell renderer and loads the available devices. Each
 * refreshData call re-reads the data source to set the Add More and Next buttons and the
 * instruction text, while goNext, goBack and addMore return the names of the panels to show next.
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
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureMirrorDiskPanel extends ActionPanel
{
    /**
     * Grid row 0 holds the title, row 1 the source disk summary filled in by init, and row 4 the
     * instruction whose text refreshData switches.
     */
    JLabel lblSubTitle             = new JLabel();
    JLabel lblClickNext            = new JLabel();
    JLabel lblSourceDiskInfo       = new JLabel();

    PhysicalDeviceColumns  columnsPhysicalDevices = new PhysicalDeviceColumns();
    /**
     * Built in the constructor before the add calls that place the table, since those calls use
     * it.
     */
    DataTableInfo  tableInfoPhysicalDevices = null;
    DataTable tablePhysicalDevices = null;

    /**
     * Hidden by default; refreshData shows it, holding the limit message, only when the data
     * source reports the maximum number of device sections reached.
     */
    JTextArea               txtAreaDesc   = new JTextArea();


    /**
     * The associated data source for this panel
     */
   SANMirrorDataSource m_SANDataSource = null;
   /**
    * Created in init rather than the constructor because it needs the SAN bridge from the data
    * source; one instance is shared by every column.
    */
   PDTableCellRenderer m_PDDataCellRender = null;

    /**
     * Constructor for the panel.
     */

    public ConfigureMirrorDiskPanel()
    {
        super();


        // The table is built from the shared physical device column set, so init can look up
        // columns by the CommonWizardStr column names.
        tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118),
                   4, 0, columnsPhysicalDevices, 0);
        tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);


        // initialize the user interface
        setPanelDefault();

        lblSubTitle.setText(MirrorWizardStr.lblSubTitleCfgMirror_text);
        add(lblSubTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblSourceDiskInfo.setFont(getNoteFont());
        lblSourceDiskInfo.setForeground(getNoteColor());
        // Template text only; init replaces it with the formatted message plus the source disk
        // details.
        lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
        add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(6, 40, 0, 0), 0, 0));

        tablePhysicalDevices.setBorder( bevelBorderLowered );
       add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
       tablePhysicalDevices.setShowVerticalLines(false);
       tablePhysicalDevices.setShowHorizontalLines(false);
       // Hiding both line sets and painting the grid in the background colour removes visible cell
       // separators.
       tablePhysicalDevices.setGridColor( tablePhysicalDevices.getBackground() );

        WizardUtil.setTextAreaProperties( txtAreaDesc, "", getInstructionFont(), getInstructionColor() );
        add(txtAreaDesc, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));
        txtAreaDesc.setVisible(false);

        lblClickNext.setText(MirrorWizardStr.lblClickNextCfgMirror_text);
        add(lblClickNext, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 0));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());


    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return MirrorWizardStr.lblHeadingCfgMirror_text;
    }

   public String getSubHeading()
    {
        return MirrorWizardStr.lblSubHeadingCfgMirrorMore_text;
    }


    public String getIconName()
    {
        return "ConfigureMirrorDisk.gif";
    }


    public void init(WizardController controller)
    {
        super.init(controller);

        // Unchecked cast: the controller's data source must be a SANMirrorDataSource or this
        // throws ClassCastException; every later method reads this field, so init must run before
        // refreshData or the navigation calls.
        m_SANDataSource = (SANMirrorDataSource)m_controller.getDataSource();

        // The template gets the primary resource type string and a tab as its two arguments, and
        // the source disk description is appended after the formatted text.
        String sourceDiskText = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
        lblSourceDiskInfo.setText(sourceDiskText + m_SANDataSource.getSourceDiskInfo());

       // Display device name
       m_PDDataCellRender = new PDTableCellRenderer( tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                                                                                  tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
       																			   m_SANDataSource.getSANBridge());
       // Every column shares the renderer, which is given the device name and device ID column
       // indices and the SAN bridge.
       for( int ii=0; ii<tablePhysicalDevices.getColumnCount(); ii++ )
           tablePhysicalDevices.setColumnRenderer(ii,  m_PDDataCellRender );

       Vector availPDs = m_SANDataSource.getAvailPDs();
       // The first display lists the devices available for the mirror; later refreshData passes
       // replace these rows.
       tablePhysicalDevices.initDataTable(availPDs);
    }

    public void refreshData(boolean initial)
    {
        super.refreshData(initial);

        // On the initial pass the available-device rows loaded by init stay; on later passes the
        // table shows the mirror configured so far.
        if( !initial )
        {
           Vector configuredSANMirror = m_SANDataSource.getConfiguredSANMirror();
           tablePhysicalDevices.initDataTable(configuredSANMirror);
       }

          m_controller.getWizardDialog().showAddMore(true);

          // The buttons follow two flags. If the size matches, Next is enabled and Add More
          // disabled. If it does not, Next stays disabled and Add More is enabled unless the
          // section limit is reached, in which case both are disabled.
          boolean mirrorSizeMatched = m_SANDataSource.isMirrorSizeMatched();
          m_controller.getWizardDialog().enableAddMore(!mirrorSizeMatched && !m_SANDataSource.isMaxPdevSectionsReached());
          m_controller.getWizardDialog().enableNext(mirrorSizeMatched);

          // Reset first so that the limit message shows only in the branch below that fills it.
          txtAreaDesc.setVisible( false );

          // The instruction text has three cases, checked in order: size matched; section limit
          // reached, which also shows the limit message; otherwise the same default text set in
          // the constructor.
          if( mirrorSizeMatched )
              lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
          else if(  m_SANDataSource.isMaxPdevSectionsReached() )
          {
              txtAreaDesc.setVisible(true);
              txtAreaDesc.setText(m_SANDataSource.getMaxPdevSectionsReachedMessage());
              lblClickNext.setText(CommonWizardStr.PDevSectionsLimitInstructionForCustomMode_text);
          }
          else
              lblClickNext.setText(MirrorWizardStr.lblClickNextCfgMirror_text);
    }

    public String getName()
    {
      return "ConfigureMirrorDiskPanel";
    }


    public String goBack()
    {
        return "GetMirrorDiskSizePanel";
    }


   /**
    * Routes to SelSyncModePanel only when not expanding, the primary resource type is neither 3
    * nor 4, and the data source says a sync mode is needed; every other case goes to
    * CreateSANMirrorPanel.
    */
   public String goNext()
    {
         if(  !m_SANDataSource.isExpanding() && m_SANDataSource.getPrimaryResourceType() != 3 && m_SANDataSource.getPrimaryResourceType() != 4 &&
                m_SANDataSource.needSelectSyncMode() )
    	      return "SelSyncModePanel";
         else
            return "CreateSANMirrorPanel";
    }

    public String addMore()
    {
        return "SelMirrorDisksPanel";
    }

    public String getText4Back()
    {
        return MirrorWizardStr.btnBack_text;
    }

    public String getText4Next()
    {
        return MirrorWizardStr.btnNext_text;
    }

    public String getText4Final()
    {
        return MirrorWizardStr.btnCancel_text;
    }
}
