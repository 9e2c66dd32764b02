/*
 * A step of the create-resource wizard that lists physical devices in a table with a checkbox
 * column and lets the user check some of them. init must run before refreshData, because init
 * caches the CreateResourceDataSource that every later method reads. refreshData builds the
 * device-name renderer once. It reloads rows only when moving forward into a new device category.
 * Checkbox edits and the Select All and Deselect All buttons all end in enableNext, which matches
 * the buttons and the dialog's Next button to the number of checked rows. goNext saves the checked
 * device IDs and picks the next panel from the device category.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelPhysicalDevicesPanel extends ActionPanel {

   JTextArea      txtAreaResourceInfo = new JTextArea();
   JLabel         lblSubTitle = new JLabel();
   // physical devices
   DataTableColumns  columnsPhysicalDevices = null;
   DataTableInfo     tableInfoPhysicalDevices = null;
   DataTable         tableAvailPhysicalDevices = null;
   /**
    * Editor for the checkbox column; when an edit stops, its listener calls enableNext.
    */
   SelectionCellEditor  cellEditorSelection  = null;
   DataTable.SelectionCellRenderer   cellRendererSelection = null;
   /**
    * The renderer paints with this checkbox, while the editor uses m_chkboxSelection, so renderer
    * and editor each have their own component.
    */
   JCheckBox            m_chkboxSelectionValue = new JCheckBox();
   JCheckBox            m_chkboxSelection = null;
   /**
    * These hold the colors returned by the two setSelectionBackground calls in the constructor,
    * and they are later passed to the checkbox renderer.
    */
   Color                selectionBk_hasFocus = null;
   Color                selectionBk_hasNoFocus = null;

   JButton        btnSelectAllDevices = new JButton();
   JButton        btnDeSelectAllDevices = new JButton();

   JLabel         lblClickNext = new JLabel();

   CreateResourceDataSource     m_dataSource = null;
   /**
    * Category of the rows now loaded; it starts at 0, so the first forward refresh loads rows
    * unless the data source's category is also 0.
    */
   int                          m_deviceCategory = 0;

   /**
    * Created lazily in refreshData because it needs the SAN bridge from m_dataSource, which is
    * still null while the constructor runs.
    */
   PDTableCellRenderer pdCellRenderer = null;
   ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

   public SelPhysicalDevicesPanel()
   {
      setPanelDefault();

      // Each add moves down a grid row with row++, except that Select All leaves row unchanged so
      // Deselect All shares its row.
      int row = 0;

      WizardUtil.setTextAreaProperties( txtAreaResourceInfo, "", getInfoFont(), getInfoColor() );
      add( txtAreaResourceInfo,
           new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
               ,new Insets(8, 30, 2, 30), 0, 0));


      lblSubTitle.setText(CreateResourceStr.lblSubTitleSelSEDs_text);
      add( lblSubTitle,
           new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
               ,new Insets(8, 30, 0, 0), 0, 4));
      lblSubTitle.setForeground( getInstructionColor() );
      lblSubTitle.setFont( getInstructionFont() );

      // physical devices
      columnsPhysicalDevices = new DataTableColumns();
      // The device ID column is read by getSelectedPDs and passed to the device-name renderer, so
      // it must stay in the column set.
      columnsPhysicalDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_PDSelected, String.class,     2,     18, 18 );
      columnsPhysicalDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class,     0,      120,120 );
      columnsPhysicalDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS,String.class,     0,       60, 60 );
      columnsPhysicalDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_Size,       Long.class,       0,       70, 70 );
      columnsPhysicalDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_Sectors,    Long.class,       0,       70, 70 );
      columnsPhysicalDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_SectorSize, Integer.class,    0,       40, 40 );
      columnsPhysicalDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_DeviceID,   String.class,     0,       90, 90 );
      columnsPhysicalDevices.setVisibleColumns( 6 );
      tableInfoPhysicalDevices = new DataTableInfo( new Dimension(512,118), 4, 1,  columnsPhysicalDevices, 0 );
      tableAvailPhysicalDevices = new DataTable( tableInfoPhysicalDevices );
      tableAvailPhysicalDevices.setBorder( bevelBorderLowered );
      JScrollPane  spaneAvailPhysicalDevices = new JScrollPane( tableAvailPhysicalDevices );

      add(spaneAvailPhysicalDevices,
            new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH
                ,new Insets(8, 30, 0, 30), 0, 0));

      // Both the focused and unfocused selection backgrounds are set to the no-highlight color,
      // and the returned values are kept for the checkbox renderer.
      selectionBk_hasFocus = tableAvailPhysicalDevices.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor(), true );
      selectionBk_hasNoFocus = tableAvailPhysicalDevices.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor(), false );

      // Column indexes are looked up by header string, so changing a header constant changes which
      // column is edited here.
      int nIndexSelection = tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected);
      m_chkboxSelection = new JCheckBox();
      cellEditorSelection = new SelectionCellEditor( m_chkboxSelection );
      tableAvailPhysicalDevices.setColumnCellEditor( nIndexSelection, cellEditorSelection );

      cellRendererSelection = tableAvailPhysicalDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
      tableAvailPhysicalDevices.setColumnRenderer( nIndexSelection, cellRendererSelection );

      // A single click starts editing, so one click toggles a checkbox.
      cellEditorSelection.setClickCountToStart(1);

      TableColumnModel tcm = tableAvailPhysicalDevices.getColumnModel();
      // The min and max width are both fixed at 18, the width given to the column in addColumn.
      tcm.getColumn(nIndexSelection).setMinWidth(18);
      tcm.getColumn(nIndexSelection).setMaxWidth(18);
      // Table-wide selection colors equal the normal colors, so a selected row looks like any
      // other row; the checkbox renderer gets its own selection colors just below.
      tableAvailPhysicalDevices.setSelectionForeground( tableAvailPhysicalDevices.getForeground() );
      tableAvailPhysicalDevices.setSelectionBackground( tableAvailPhysicalDevices.getBackground() );

      cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

      btnSelectAllDevices.setText(CommonWizardStr.Select_All_text);
      btnDeSelectAllDevices.setText(CommonWizardStr.Deselect_All_text);
      add(btnSelectAllDevices,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(2, 30, 4, 0), 0, 0));
      add(btnDeSelectAllDevices,
            new GridBagConstraints(1, row++,  1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(2, 0, 4, 30), 0, 0));

      lblClickNext.setText(WizardBaseStr.lblClickNext_text);
      add( lblClickNext,
           new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
               ,new Insets(8, 30, 3, 0), 0, 8));
      lblClickNext.setForeground( getInstructionColor() );
      lblClickNext.setFont( getInstructionFont() );

      OptAction lOptAction = new OptAction();
      btnSelectAllDevices.addActionListener(lOptAction);
      btnDeSelectAllDevices.addActionListener(lOptAction);

   }

   public boolean hasHeader()
   {
      return true;
   }

   public String getHeading()
   {
      return CreateResourceStr.lblHeadingSelSEDs_text;
   }

   public String getSubHeading()
   {
      return "";
   }

   public String getIconName()
   {
      return "PhysicalDevices.gif";
   }

   public void init( WizardController theController )
   {
      super.init(theController);
      // The cast requires the controller's data source to be a CreateResourceDataSource. The text
      // area is hidden when the description is empty or only whitespace.
      m_dataSource = (CreateResourceDataSource)m_controller.getDataSource();
      txtAreaResourceInfo.setText( m_dataSource.getResourceDesc() );
      txtAreaResourceInfo.setVisible( txtAreaResourceInfo.getText().trim().length() > 0 );
      lblSubTitle.setIcon(m_dataSource.getResourceIcon());
   }

   public void refreshData( boolean bBackward )
   {
      super.refreshData( bBackward );

      // Built only on the first refresh; later visits reuse the renderer already installed on the
      // device-name column.
      if( pdCellRenderer == null )
      {
         pdCellRenderer = new PDTableCellRenderer(  tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName)
                                                   ,tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID)
                                                   ,m_dataSource.getSANBridge());
         tableAvailPhysicalDevices.setColumnRenderer( tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName)
                                                     ,pdCellRenderer );
      }

      // The subtitle is recomputed from the data source's resource type on every visit.
      setSubTitle(lblSubTitle);

      // Going back leaves rows and checks untouched, and going forward with an unchanged category
      // keeps earlier checks. Going forward with a different category reloads the rows and selects
      // the first one.
      if( !bBackward && m_deviceCategory != m_dataSource.getDeviceCategory() )
      {
         Vector tableRows = m_dataSource.getAvailPDsByCategory();
         tableAvailPhysicalDevices.initDataTable(tableRows);
         if( tableAvailPhysicalDevices.getRowCount() > 0 )
         {
             tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
         }
         m_deviceCategory = m_dataSource.getDeviceCategory();

      }

      // Runs after any reload, so Next is enabled only if at least one row is checked.
      enableNext();

   }

   public String getName()
   {
      return "SelPhysicalDevicesPanel";
   }

   public String goBack()
   {
      return "SelCreateMethodPanel";
   }

   /**
    * Walks every row in table order and collects the device ID of each row whose checkbox value is
    * true.
    */
   private Vector getSelectedPDs()
   {
      Vector sedList = new Vector();
      for (int i = 0; i < tableAvailPhysicalDevices.getRowCount(); i++)
      {
         Boolean bSelected = (Boolean)tableAvailPhysicalDevices.getValueExAt(i, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));
         String strDevID = (String)tableAvailPhysicalDevices.getValueExAt(i, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
         if (bSelected)
         {
            sedList.add(strDevID);
         }
      }

      return sedList;
   }

   public String goNext()
   {

      // The selection is stored before routing, so it is saved even when no next panel is
      // returned.
      m_dataSource.updateSelectedPDs( getSelectedPDs() );

      // A service-enabled category goes to the segment panel when displaySEDUmap is true and to
      // batch-mode input otherwise. A direct category goes straight to batch-mode input, and any
      // other category returns null.
      if (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()))
      {
         if( m_dataSource.displaySEDUmap() )
         {
            return "SelUmapDeviceSegmentPanel";
         }
         return "InputBatchModeInfoPanel";
      }
      else if (XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory()))
      {
         return "InputBatchModeInfoPanel";
      }
      else
      {
         return null;
      }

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
      return WizardBaseStr.btnCancel_text;
   }

   /**
    * The parameter shadows the field of the same name. The message is formatted with the resource
    * type and a tab character as its arguments.
    */
   public void setSubTitle( JLabel lblSubTitle )
   {
       lblSubTitle.setText( Util.formatMessage(CreateResourceStr.lblSubTitleSelSEDs_text
                                               ,m_dataSource.getResourceTypeStr()
                                               ,"\t"));
   }

   /**
    * Checkbox editor whose value is a Boolean built from the checkbox state, which matches the
    * Boolean cast in getSelectedPDs.
    */
   class SelectionCellEditor extends DefaultCellEditor
   {
      JCheckBox m_chkbox = null;
      public SelectionCellEditor( JCheckBox chkbox )
      {
         super( chkbox );
         // The listener is attached in the constructor, so every editor of this class calls
         // enableNext when an edit ends.
         addCellEditorListener(new SelectionEditorListener());
         m_chkbox = chkbox;
      }
      public Object getCellEditorValue()
      {
         return new Boolean( m_chkbox.isSelected() );
      }
   }

   /**
    * Only a completed edit rechecks the buttons; a cancelled edit keeps the previous value, so
    * nothing needs recomputing.
    */
   class SelectionEditorListener implements CellEditorListener
   {
      public void editingStopped(ChangeEvent e)
      {
         enableNext();
      }
      public void editingCanceled(ChangeEvent e)
      {
      }
   }

   /**
    * One listener serves both buttons and picks the handler by comparing the event source with
    * each button.
    */
   class OptAction implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         Object object = event.getSource();
         if (object == btnSelectAllDevices)
            btnSelectAllDevices_actionPerformed(event);
         else if (object == btnDeSelectAllDevices)
            btnDeSelectAllDevices_actionPerformed(event);
      }
   }

   void btnSelectAllDevices_actionPerformed(ActionEvent event)
   {
      // Sets every checkbox, then updates the buttons, so Select All disables itself once all rows
      // are checked.
      WizardUtil.SelectAll( tableAvailPhysicalDevices, true );
      enableNext();
   }

   void btnDeSelectAllDevices_actionPerformed(ActionEvent event)
   {
      // Clears every checkbox, after which enableNext disables Deselect All and Next.
      WizardUtil.SelectAll( tableAvailPhysicalDevices, false );
      enableNext();

   }

   /**
    * Requires init to have set m_controller. For example, with 5 rows and 2 checked, both buttons
    * and Next are enabled. With 0 checked, Deselect All and Next are disabled. With 5 checked,
    * Select All is disabled. With an empty table, all three are disabled.
    */
   private void enableNext()
   {

      int nCount = WizardUtil.getSelectedCount(tableAvailPhysicalDevices );

      btnSelectAllDevices.setEnabled( nCount < tableAvailPhysicalDevices.getRowCount() );
      btnDeSelectAllDevices.setEnabled( nCount > 0 );

      m_controller.getWizardDialog().enableNext( nCount > 0);

   }

}
