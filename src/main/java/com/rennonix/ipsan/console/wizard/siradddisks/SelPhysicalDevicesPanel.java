/*
 * Reusable panel showing a title, a checkbox table of physical devices and Select All / Deselect
 * All buttons. reload fills one row per device with an unchecked flag, name, SCSI address, size in
 * MB and the device object itself, in a hidden last column. getSelectedPhysicalDevs reads the
 * device object back from each checked row. The buttons and each finished checkbox edit call
 * enableButtons, so button state follows how many rows are checked.
 */
package com.rennonix.ipsan.console.wizard.siradddisks;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelPhysicalDevicesPanel extends JPanel
{

    static final Font m_Font =
        new Font( "Dialog", Font.PLAIN, 12 );
    static final Color m_Color = Color.black;

    /**
     * Name of the hidden column holding the XPhysicalDev; getSelectedPhysicalDevs looks it up by
     * this name.
     */
    private static String XPhysicalDevColumn = "XPhysicalDev";


    DataTable tblPhysicalDevs = null;
    JButton btnSelectAllDevices = new JButton();
    JButton btnDeSelectAllDevices = new JButton();

    public SelPhysicalDevicesPanel(String title)
    {
        GridBagLayout gbl = new GridBagLayout();
        this.setLayout( gbl );

        JTextArea txtTitle = new JTextArea();
        WizardUtil.setTextAreaProperties(txtTitle, title, m_Font, m_Color);
        GBUtil.addControl( this, gbl, txtTitle, 0, 0, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null );

        //Physical Devices Table
        DataTableColumns columnsPDevices = new DataTableColumns();
        // Column order must match the order values are added to each row vector in reload: flag,
        // name, address, size, device.
        columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_PDSelected, String.class, SwingConstants.LEFT, 18, 18 );
        columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, SwingConstants.CENTER, 120, 120);
        columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, SwingConstants.CENTER, 50, 50  );
        columnsPDevices.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, SwingConstants.CENTER, 40, 40);
        columnsPDevices.addColumn( XPhysicalDevColumn, XPhysicalDev.class, SwingConstants.CENTER, 0, 0);
        // Shows all but the last column, keeping the device object column off screen.
        columnsPDevices.setVisibleColumns( columnsPDevices.size() - 1 );
        DataTableInfo tableInfoPhysicalDevices = new DataTableInfo( new Dimension( 512, 118 ), 4, 1, columnsPDevices, 0 );
        tblPhysicalDevs = new DataTable( tableInfoPhysicalDevices );
        JScrollPane spaneAvailPhysicalDevices = new JScrollPane( tblPhysicalDevs );

        JCheckBox chkboxSelection = new JCheckBox();
        chkboxSelection.setBackground( Color.white );
        // The custom editor returns a Boolean and updates the buttons whenever an edit stops.
        DefaultCellEditor cellEditorSelection = new SelectionCellEditor( chkboxSelection );
	    tblPhysicalDevs.setColumnCellEditor( tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected), cellEditorSelection);
        // A single click toggles the checkbox instead of the default double click.
        cellEditorSelection.setClickCountToStart( 1 );

        DataTable.SelectionCellRenderer cellRendererSelection = tblPhysicalDevs.createSelectionCellRenderer( new JCheckBox() );
        tblPhysicalDevs.setColumnRenderer( tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected), cellRendererSelection );
        TableColumnModel tcm = tblPhysicalDevs.getColumnModel();
        // Equal minimum and maximum lock the checkbox column at 18 pixels.
        tcm.getColumn(tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected)).setMinWidth(18);
        tcm.getColumn(tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected)).setMaxWidth(18);

        // The colors returned for the focused and unfocused states are passed to the checkbox
        // renderer so checkbox cells use them when selected.
        Color selectionBk_hasFocus = tblPhysicalDevs.setSelectionBackground( Color.white, true );
        Color selectionBk_hasNoFocus = tblPhysicalDevs.setSelectionBackground( Color.white, false );
        cellRendererSelection.setSelectionBackgrounds( selectionBk_hasFocus, selectionBk_hasNoFocus );

        tblPhysicalDevs.setColumnRenderer( tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tblPhysicalDevs.getDefaultDataTableRenderer("tree_fibre_channel_disk.gif") );
        GBUtil.addControl( this, gbl, spaneAvailPhysicalDevices, 0, 1, 0, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 10, 0, 0, 0 ) );

        btnSelectAllDevices.setText( AddSIRDisksWizardStr.SelPhysicalDevicesPanel_SelectAll );
        btnDeSelectAllDevices.setText( AddSIRDisksWizardStr.SelPhysicalDevicesPanel_DeSelectAll );
        GBUtil.addControl( this, gbl, btnSelectAllDevices, 0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, null );
        GBUtil.addControl( this, gbl, btnDeSelectAllDevices, 1, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 0 ));


        OptAction lOptAction = new OptAction();
        btnSelectAllDevices.addActionListener(lOptAction);
        btnDeSelectAllDevices.addActionListener(lOptAction);
   } 

   public Insets getInsets()
   {
       // Fixed 10-pixel margin on every side.
       return new Insets( 10, 10, 10, 10 );
   }
    
    /**
     * A null exclusive list excludes nothing; contains relies on XPhysicalDev equality. Each call
     * rebuilds the table, so all rows start unchecked.
     */
    public void reload(List<XPhysicalDev> container, List<XPhysicalDev> exclusive){
        //put unassigned physical devices in the table
        Vector vctPDs = new Vector();
        for( XPhysicalDev x : container)   {
        	if(exclusive != null && exclusive.contains(x)) {
        		continue;
        	}
            Vector pdRow = new Vector();
            pdRow.add( Boolean.FALSE);
            pdRow.add( x.getName() );
            pdRow.add( getSCSIStr(x) );
            // The size goes through WizardUtil.toMB and is boxed as Long to match the column
            // class.
            pdRow.add( new Long(WizardUtil.toMB(x.getSize())) );
            pdRow.add( x );
            vctPDs.add( pdRow );
        }

        tblPhysicalDevs.initDataTable(vctPDs);
        // The first row is highlighted only when at least one row exists.
        if( vctPDs.size() > 0)
        {
            tblPhysicalDevs.setRowSelectionInterval( 0, 0 );
        }

        // Recomputed because the rebuilt table has no checked rows.
        enableButtons();
    }

    /**
     * Joins adapter, channel, SCSI ID and LUN with colons, e.g. adapter 1, channel 0, SCSI 2, LUN
     * 3 gives "1:0:2:3". The channel comes from the address object, the others from the device.
     */
    public static String getSCSIStr( XPhysicalDev xpd ) {
        XSCSIAddress xa = xpd.getSCSIAddress();
        return xpd.getAdapter() + ":" +
               xa.getChannel() + ":" +
               xpd.getSCSI() + ":" +
               xpd.getLUN();
    }

       public List<XPhysicalDev> getSelectedPhysicalDevs()
       {
               // Returns a new list in row order, empty when nothing is checked.
               List<XPhysicalDev> container = new Vector<XPhysicalDev>();
               for( int i = 0; i < tblPhysicalDevs.getRowCount(); i++ )
               {
                Boolean isSelected = (Boolean)tblPhysicalDevs.getValueExAt( i,
                   tblPhysicalDevs.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected) );
                // Unboxing needs a non-null flag; reload seeds Boolean.FALSE and the editor always
                // returns a Boolean.
                if (isSelected)
                {
                    container.add( (XPhysicalDev)tblPhysicalDevs.getValueExAt( i, tblPhysicalDevs.getColumnIndex(XPhysicalDevColumn) ) );
                   }
               }
               
               return container;
       }


    /**
     * One listener serves both buttons and dispatches on which button fired.
     */
    class OptAction implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         Object object = event.getSource();
          if (object == btnSelectAllDevices) {
              btnSelectAllDevices_actionPerformed(event);
           }
           else if (object == btnDeSelectAllDevices) {
              btnDeSelectAllDevices_actionPerformed(event);
           }
      }
   }

    void btnSelectAllDevices_actionPerformed(ActionEvent event) {
        WizardUtil.SelectAll( tblPhysicalDevs, true );
        enableButtons();
    }

    void btnDeSelectAllDevices_actionPerformed(ActionEvent event) {
        WizardUtil.SelectAll( tblPhysicalDevs, false );
        enableButtons();
    }

    /**
     * Example: 5 rows with 2 checked enables both buttons; all 5 checked disables Select All; none
     * checked disables Deselect All.
     */
    private void enableButtons() {
        int nCount = WizardUtil.getSelectedCount( tblPhysicalDevs );
        btnSelectAllDevices.setEnabled( nCount < tblPhysicalDevs.getRowCount() );
        btnDeSelectAllDevices.setEnabled( nCount > 0 );
    }

    class SelectionCellEditor extends DefaultCellEditor
    {
        JCheckBox m_chkbox = null;

        public SelectionCellEditor(JCheckBox chkbox)
        {
            super(chkbox);

            addCellEditorListener(new SelectionEditorListener());

            m_chkbox = chkbox;
            m_chkbox.setBackground( Color.white );
        }

        /**
         * Returns the checkbox state as the Boolean that getSelectedPhysicalDevs casts.
         */
        public Object getCellEditorValue()
        {
            return new Boolean(m_chkbox.isSelected());
        }

    }

    class SelectionEditorListener implements CellEditorListener
    {
        public void editingStopped(ChangeEvent e)
        {
            enableButtons();
        }

        /**
         * A canceled edit triggers no button update.
         */
        public void editingCanceled(ChangeEvent e)
        {

        }
    }

}
