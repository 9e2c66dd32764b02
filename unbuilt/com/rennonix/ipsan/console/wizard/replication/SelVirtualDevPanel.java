/*
 * Wizard step that lists virtual devices from the replication data source in a table, lets the
 * user pick one and hands that choice back to the data source before moving on. The constructor
 * lays out the labels, table and checkbox, and init must run next because it captures the data
 * source that the heading methods, label text and device loading all read. refreshData fills the
 * table only when it is empty and bForward is false. The checkbox reloads the list through the
 * same helper. goNext reads the device ID from the selected row and stays on this panel when the
 * data source rejects it.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/*
 * A panel for NAS/SAN virtual dev selection under
 *  "Replication" wizards.
 */

public class SelVirtualDevPanel extends ActionPanel
{
  JLabel lblSubTitle = new JLabel();
  JLabel lblSourceDiskInfo = new JLabel();
  JLabel lblClickNext = new JLabel();

  /**
   * Holds one row per candidate device; the device ID sits in the fifth column, which goNext reads
   * by column name.
   */
  DataTable  tableSANDevices = null;
  JCheckBox chkboxListAllResources = new JCheckBox();

  XSANBridge m_SANBridge = null;

  /**
   * Assigned in init and null before it, so getHeading, getSubHeading, refreshData and the
   * checkbox handler depend on init having run.
   */
  ReplicationDataSource m_SANDataSource = null;

  public SelVirtualDevPanel()
  {
    super();
    setPanelDefault();

    // Incremented after each add so components stack in a single column: subtitle at row 0, disk
    // info 1, table 2, checkbox 3, click-next label 4.
    int row = 0;

    lblSubTitle.setText(ReplicationWizardStr.lblSubTitleSelVDev_text);
    add(lblSubTitle,
        new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
                               ,GridBagConstraints.WEST
                               ,GridBagConstraints.HORIZONTAL,
                               new Insets(8, 30, 0, 0), 0, 8));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());

    lblSourceDiskInfo.setFont(getNoteFont());
    lblSourceDiskInfo.setForeground(getNoteColor());
    lblSourceDiskInfo.setText(ReplicationWizardStr.lblSourceDiskInfo_text);
    add(lblSourceDiskInfo,
        new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.WEST
                               ,GridBagConstraints.NONE,
                               new Insets(6, 40, 0, 0), 0, 0));

    //DEVICES
    DataTableColumns devTblCols= new DataTableColumns();
    devTblCols.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class,
    0, 190, 190);
    devTblCols.addColumn(CommonWizardStr.SANDevColumn_SANDevSectors, Long.class,
    0, 80, 80);
    devTblCols.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class,
    0, 80, 80);
    devTblCols.addColumn(CommonWizardStr.SANDevColumn_Availability, String.class,
    0, 190, 190);

    // The ID column is the fifth column added while four columns are set visible; goNext still
    // reaches it through getValueExAt.
    devTblCols.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class,
    0, 90, 90);

    //4 visible columns
    devTblCols.setVisibleColumns(4);

    DataTableInfo devTblInfo = new DataTableInfo(new Dimension(512, 118),
				      4,
				      1,
				      devTblCols,
				      0);


    tableSANDevices = new DataTable(devTblInfo);

    tableSANDevices.setBorder(bevelBorderLowered);

    JScrollPane scrollTable  = new JScrollPane(tableSANDevices);
    // Only the table row gets a vertical weight of 1.0, so it takes any extra height when the
    // dialog grows.
    add(scrollTable,
          new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
                                 ,GridBagConstraints.WEST
                                 ,GridBagConstraints.BOTH,
                                 new Insets(4, 30, 0, 30),
                                 0, 0));
    tableSANDevices.setRowHeight(19);

    chkboxListAllResources.setText(ReplicationWizardStr.
                                   chkboxListAllResources_text);
    add(chkboxListAllResources,
        new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.WEST
                               ,GridBagConstraints.NONE,
                               new Insets(4, 30, 0,
                                          30), 0, 0));
    // Starts unchecked, so the first load asks getAvailVirtualDevices with true.
    chkboxListAllResources.setSelected(false);

    lblClickNext.setText(WizardBaseStr.lblClickNext_text);
    add(lblClickNext,
        new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.WEST
                               ,GridBagConstraints.HORIZONTAL,
                               new Insets(8, 30, 0, 0), 0, 4));
    lblClickNext.setForeground(getInstructionColor());
    lblClickNext.setFont(getInstructionFont());

    //@@actions
    OptAction optAction = new OptAction();
    chkboxListAllResources. addActionListener(optAction);
  }

  public boolean hasHeader()
  {
      return true;
  }

  public String getHeading()
  {
      return Util.formatMessage(ReplicationWizardStr.lblHeadingSelVDev_text, XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t");
  }

  public String getSubHeading()
  {
    return Util.formatMessage(ReplicationWizardStr.lblSubHeadingSelVDev_text, XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t");
  }

  public String getIconName()
  {
    return "SelVirtualDev.gif";
  }

  public String getName()
  {
    return "SelVirtualDevPanel";
  }

  public void init(WizardController controller)
  {
    super.init(controller);

    // The cast requires the controller's data source to be a ReplicationDataSource; any other type
    // throws ClassCastException here.
    m_SANDataSource = (ReplicationDataSource) m_controller.getDataSource();

    chkboxListAllResources.setText(Util.formatMessage(ReplicationWizardStr.chkboxListAllResources_text, XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t"));
    lblSubTitle.setText(Util.formatMessage(ReplicationWizardStr.lblSubTitleSelVDev_text, XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t"));

    // resource type 1 is SAN, otherwise NAS
    String tempInfo = m_SANDataSource.getPrimaryResourceType() == 1 ? ReplicationWizardStr.lblSourceDiskInfo_text : ReplicationWizardStr.lblSourceDiskInfo4NAS_text;
    // The source disk description is appended directly after the chosen prefix text.
    lblSourceDiskInfo.setText(tempInfo + m_SANDataSource.getSourceDiskInfo());
  }

public void refreshData(boolean bForward)
  {
    super.refreshData(bForward);

    // With bForward false and rows already present, nothing reloads, so the earlier list and
    // selection are kept; later list changes come only from the checkbox.
    if(!bForward &&
       tableSANDevices.getRowCount() == 0) //first time
    {
        updateDevicesList();
    }
  }

  public String goBack()
  {
    return "SelCreateMethodPanel";
  }

  public String goNext()
  {

    // Default next panel; it is replaced with null when the data source rejects the selection.
    String sResult = "ScanDiskOptionPanel";
    String sErr = null;

    //set selected san device to datasource
    Integer iVDevID = (Integer) tableSANDevices.getValueExAt(tableSANDevices.getSelectedRow(),
      tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));


    // The data source decides whether the ID is acceptable; on false its own error text is shown
    // in a modal error dialog titled with the wizard's title.
    if(! m_SANDataSource.setSelectedVirtualDevice(iVDevID))
    {
        sErr = m_SANDataSource.getDeviceSelectionErrorString();
        JOptionPane.showMessageDialog(m_controller.getWizardDialog()
                                     , sErr
                                     , m_controller.getWizardDialog().getTitle()
                                     , JOptionPane.ERROR_MESSAGE);
        sResult = null;
    }

    return sResult;
  }

  public String getText4Back()
  {
      return WizardBaseStr.btnBack_text;
  }

  public String getText4Next()
  {
  	  return WizardBaseStr.btnNext_text;
  }

  public String getText4Final()
  {
  	  // The final button of this step is labelled as Cancel.
  	  return WizardBaseStr.btnCancel_text;
  }

  private void updateDevicesList()
  {
    // The argument is the inverse of the checkbox: unchecked passes true, checked passes false.
    Vector vd = m_SANDataSource.getAvailVirtualDevices(
        !chkboxListAllResources.isSelected());

    // A null result leaves the previous table contents in place, yet Next is still re-evaluated
    // from the current row count.
    if(vd != null)
    {
        tableSANDevices.initDataTable((Vector) vd);
        // Preselecting the first row gives goNext a valid selection without any click.
        if(vd.size() > 0)
            tableSANDevices.setRowSelectionInterval(0, 0);
    }
    // Next is enabled only when the table has at least one row; an empty vector leaves it
    // disabled.
    m_controller.getWizardDialog().enableNext(tableSANDevices.getRowCount() > 0);
  }

  class OptAction implements ActionListener
  {
    public  void actionPerformed(ActionEvent e)
    {
      // Only events from the checkbox trigger a reload, even though the listener could be attached
      // elsewhere.
      if(e.getSource()  == chkboxListAllResources)
      {
        updateDevicesList();
      }
    }
  }
}
