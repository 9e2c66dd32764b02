/*
 * Wizard page, also usable outside the wizard, where the user gives each selected SAN device a LUN
 * for an iSCSI target. On forward entry, refreshData loads the selected devices, target name and
 * start LUN from a CreateISCSITargetDataSource into a DataTable whose LUN column is drawn and
 * edited with spinners. Each repaint of the device-name column calls hasInvalidLun, so a row gets
 * a warning-colored icon when its LUN is below the start LUN, above MAX_LUN or shared with another
 * row. goNext stays put while any row is invalid; otherwise it writes each row's LUN back to the
 * data source and names the next panel.
 */
package com.rennonix.ipsan.console.wizard.createtarget;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * The m_isWizard flag decides whether the wizard-only parts are used: the base-class refresh, the
 * click-next hint and the wizard dialog title on errors.
 */
public class AssignLunsPanel extends ActionPanel {

    /**
     * Side in pixels of the square color icons drawn both in the legend labels and in the
     * device-name cells.
     */
    static final int ICON_WIDTH=10;
    static final int ICON_HEIGHT=10;
    /**
     * Highest LUN accepted; it bounds both spinners and the range check in hasInvalidLun.
     */
    static final int MAX_LUN = 254;

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    Font m_font = com.rennonix.ipsan.util.ConsoleFontTable.Dialog_Plain_12;
    Color m_textColor = com.rennonix.ipsan.util.ConsoleFontTable.getFontColor();


    JLabel lblSubTitle = new JLabel();

    JLabel lblTargetNameTag = new JLabel();
    JLabel lblTargetName = new JLabel();
    JLabel lblClickNext = new JLabel();

    DataTableColumns columnsSANDev = null;
    DataTable tableSANDevices = null;

	JLabel lblStartLun = new JLabel();
	FSJSpinner spinnerStartLun=null;
	JLabel lblStartLun_value = new JLabel();


	/**
	 * Supplies the selected devices, target name and start LUN, and receives the assigned LUNs; it
	 * must be set through init or setDataSource before refreshData or goNext runs.
	 */
	CreateISCSITargetDataSource m_dataSource = null;
    panelAction lpanelAction = null;

    /**
     * rspinnerLun is handed to the cell renderer and espinnerLun to the cell editor, so painting
     * other rows never touches the component being edited.
     */
    FSJSpinner rspinnerLun = null;
    FSJSpinner espinnerLun = null;
    LunCellEditor cellEditorLun=null;
    DataTable.FSJSpinnerCellRenderer cellRendererLun =null;


    Color selectionBk_hasFocus=null;
    Color selectionBk_hasNoFocus = null;

    /**
     * Lowest LUN counted as valid; it stays 0 until refreshData copies the data source's start LUN
     * in.
     */
    int m_startLun = 0;
    boolean m_isWizard;

    JLabel lblWarningLegend = new JLabel();
    JLabel lblNormalLegend = new JLabel();

    boolean showSizeCol = true;

    public AssignLunsPanel() {
        this(true, true);
    }

    public AssignLunsPanel(boolean showSizeCol) {
        this(true, showSizeCol);
    }

    /**
     * showSizeCol adds the device size column; isWizard false drops the click-next hint and the
     * base-class refresh, and switches the error dialog title to the properties dialog title.
     */
    public AssignLunsPanel(boolean isWizard, boolean showSizeCol) {
        m_isWizard = isWizard;
        setPanelDefault();
        this.showSizeCol = showSizeCol;

        int row = 0;
        lblTargetNameTag.setText(ISCSITargetStr.lblTargetNameTag_text);
        add(lblTargetNameTag,         new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 30, 0, 0), 0, 0));
        lblTargetNameTag.setForeground(getTagColor());
        lblTargetNameTag.setFont(getTagFont());

        lblTargetName.setForeground(getInfoColor());
        lblTargetName.setFont(getInfoFont());
        add(lblTargetName,          new GridBagConstraints(1, row++, 4, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0), 0, 0));

        lblStartLun.setText(ISCSITargetStr.lblStartLunTag_text);
        add(lblStartLun,               new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 30, 0, 0), 0, 0));

        lblStartLun_value.setText(m_startLun+"");
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the value label takes the rest of
        // its row.
        add(lblStartLun_value,          new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 0, 0, 0), 0, 0));


        columnsSANDev = new DataTableColumns();
        columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 135, 135);
        columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevAllocType, String.class, 0, 75, 75);
        // Because this column is optional, the columns after it shift position, which is why later
        // code looks up every column index by its title.
        if ( showSizeCol ) {
            columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 0, 135, 135);
        }
        columnsSANDev.addColumn(ISCSITargetStr.SANDevColumn_LUN, Integer.class, 1, 65, 65);
        // The ID column is added last, after the LUN column, and the count passed just below is
        // one less than the total column count.
        columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class, 0, 90, 90);
        // invisible columns
        columnsSANDev.setVisibleColumns(columnsSANDev.getColumnCount()-1);
        DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 100), 4, 1, columnsSANDev, 0);
        tableSANDevices = new DataTable(tableInfoClients, new DataTableModel(columnsSANDev));
        tableSANDevices.setBorder(bevelBorderLowered);
        JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
        add(spaneSANDevs,           new GridBagConstraints(0, row++, 3, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 4, 30, 0, 30), 0, 0));

        // Both the focused and unfocused selection backgrounds are set to the no-highlight color,
        // so selecting a row does not recolor it.
        selectionBk_hasFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(),true);
        selectionBk_hasNoFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

        // The minimum comes from m_startLun, which is still 0 at construction; the start LUN
        // loaded later is enforced by hasInvalidLun, not by these bounds.
        rspinnerLun = createFSJSpinner();
        rspinnerLun.setMinValue( new Integer(m_startLun));
        rspinnerLun.setMaxValue( new Integer(MAX_LUN));
        espinnerLun = createFSJSpinner();
        espinnerLun.setMinValue( new Integer(m_startLun));
        espinnerLun.setMaxValue( new Integer(MAX_LUN));

        cellEditorLun = new LunCellEditor(espinnerLun);
        // A single click on a LUN cell is meant to start editing.
        cellEditorLun.setClickCountToStart(1);
        tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(ISCSITargetStr.SANDevColumn_LUN),
                                    cellEditorLun);

        cellRendererLun = tableSANDevices.createFSJSpinnerCellRenderer(rspinnerLun);
        tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(ISCSITargetStr.SANDevColumn_LUN),
                                    cellRendererLun);

        // Draws the device name with a status icon, which is how invalid LUN rows are flagged.
        DeviceNameCellRenderer devNameCellRenderer = new DeviceNameCellRenderer();
        tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
                                        devNameCellRenderer);


        lblWarningLegend.setText(ISCSITargetStr.lblAssignWarningLegend_text);
        add(lblWarningLegend, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, 30, 0, 0), 0, 0) );
        lblWarningLegend.setFont( getFootnoteFont());

        lblNormalLegend.setText(ISCSITargetStr.lblAssignNormalLegend_text);
        add(lblNormalLegend, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, 30, 8, 0), 0, 0) );
        lblNormalLegend.setFont( getFootnoteFont());

        if ( m_isWizard ) {
            lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
            add(lblClickNext, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 6, 30, 0, 0), 0, 4) );
            lblClickNext.setForeground( getInstructionColor());
            lblClickNext.setFont( getInstructionFont());
        }

		lpanelAction= new panelAction();
    }

    private FSJSpinner createFSJSpinner()
    {
        FSJSpinner txtFldNum = new FSJSpinner();
        txtFldNum.setText("0");
        txtFldNum.setBorder(bevelBorderLowered);

        txtFldNum.setFont(m_font);
        txtFldNum.setForeground(m_textColor);
        txtFldNum.setOpaque(true);
        return txtFldNum;
    }


    public boolean hasHeader() {  return true;  }

    public String getHeading()
    {
         return ISCSITargetStr.lblHeadingAssignLuns_text;
    }
    public String getSubHeading()
    {
         return ISCSITargetStr.lblSubHeadingAssignLuns_text;
    }
    public String getIconName()
    {
         return "SelSANRes.gif";
    }

    /**
     * Casts the controller's data source, so this panel only works with a controller whose source
     * is a CreateISCSITargetDataSource.
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource = (CreateISCSITargetDataSource)m_controller.getDataSource();
   }


    /**
     * When bBackward is true the table, labels and icons are left as they are; otherwise all of
     * them are reloaded from the data source, replacing any LUNs entered earlier.
     */
    public void refreshData(boolean bBackward)
    {
		if ( m_isWizard )
	        super.refreshData(bBackward);

        if ( !bBackward )
		{

            loadSelectedSANDevs();
            if ( m_dataSource != null )
                lblTargetName.setText( m_dataSource.getTargetName());

            m_startLun = m_dataSource.getStartLun();
            lblStartLun_value.setText( m_startLun+"" );

            // The legend icons use the same normal and warning colors and size as the row icons,
            // so the legend matches the table markers.
            ImageIcon icon = Util.createIcon(this, AssignLunsPanel.ICON_WIDTH, AssignLunsPanel.ICON_HEIGHT, ColorTable.getWarningColor(), getBackground());
            lblWarningLegend.setIcon( icon);
            icon = Util.createIcon(this, AssignLunsPanel.ICON_WIDTH, AssignLunsPanel.ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
            lblNormalLegend.setIcon( icon );
        }
    }

    /**
     * A null device list leaves the table unchanged; a non-empty one is loaded and its first row
     * selected.
     */
    public void loadSelectedSANDevs()
    {
        Vector tableRows = m_dataSource.getSelectedSANDevs();
        if ( tableRows != null )
        {
            tableSANDevices.initDataTable( tableRows);
            if ( tableSANDevices.getRowCount() > 0 )
                tableSANDevices.setRowSelectionInterval(0, 0);
        }

    }

	public String getName()  { return "AssignLunsPanel"; }

    public String goBack()
    {
        return "SelSANResPanel";
   }

    public String goNext()
    {
        int nRows = tableSANDevices.getRowCount();
        for ( int i=0; i<nRows; ++i ) {
            // Any single bad row blocks the whole step; each hasInvalidLun call rescans every row,
            // so n rows cost about n squared comparisons.
            if ( hasInvalidLun(i) ) {
                // In wizard mode the error uses the wizard dialog's title, otherwise the
                // properties dialog title.
                String titleStr =m_isWizard?m_controller.getWizardDialog().getTitle():          
                	ISCSITargetStr.ISCSITargetPropertiesDialog_title; 
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), ISCSITargetStr.InvalidLunsAssignment_text, titleStr, JOptionPane.ERROR_MESSAGE);
                // Returns null instead of the next panel's name, and nothing is written back to
                // the data source.
                return null;
            }
        }

		// The write-back happens only after every row has passed the check, so the data source
		// never receives a partly invalid set.
		updateSANDevInfo();

        return "CreateISCSITargetPanel";
    }

	public String getText4Back() { return BaseStr.getString("btnBack_text");   }
	public String getText4Next() { return BaseStr.getString("btnNext_text");   }
	public String getText4Final() { return BaseStr.getString("btnCancel_text"); }

    /**
     * For each row, hands the data source the row index, the LUN column index and that row's LUN
     * value.
     */
    private void updateSANDevInfo()
    {
        int nRows = tableSANDevices.getRowCount();
        for ( int i=0; i<nRows; ++i ) {

            int col = tableSANDevices.getColumnIndex(ISCSITargetStr.SANDevColumn_LUN);
            Integer SANDevID = (Integer)tableSANDevices.getValueExAt( i,
                                tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID) );
            Integer lun = (Integer)tableSANDevices.getValueExAt( i,
                                tableSANDevices.getColumnIndex(ISCSITargetStr.SANDevColumn_LUN) );

			m_dataSource.setSANDeviceLun(i, col, lun);
        }
    }


    /**
     * Edits a LUN cell with a shared spinner and commits each spinner change at once, instead of
     * waiting for the user to leave the cell.
     */
    class LunCellEditor extends AbstractCellEditor implements TableCellEditor, ChangeListener
    {
        FSJSpinner spinnerLun = null;

        int m_clickCount = 1;

        public LunCellEditor(FSJSpinner spinner )
        {
            spinnerLun = spinner;
            spinnerLun.addChangeListener(this);

        }


        public Component getTableCellEditorComponent(
         JTable table,
         Object value,
         boolean isSelected,
         int row,
         int column)
        {
            // A value that is neither Integer nor String starts the spinner at 0; a String that is
            // not a number makes parseInt throw NumberFormatException.
            int iValue = 0;

            if ( value instanceof Integer ) {
                iValue = ((Integer)value).intValue();
            }
            else if ( value instanceof String ) {
                iValue = Integer.parseInt( (String)value);
            }
             spinnerLun.setText(String.valueOf(iValue));
            spinnerLun.repaint();

            return spinnerLun;
        }

        /**
         * Reads the spinner's trimmed text as the new cell value; non-numeric text throws
         * NumberFormatException here.
         */
        public Object getCellEditorValue()
        {
            Integer lun = new Integer( Integer.parseInt( spinnerLun.getText().trim()));
            return lun;
        }


        public Component getComponent()
        {
            return spinnerLun;
        }

        public int getClickCountToStart()
        {
            return m_clickCount;
        }

        public void setClickCountToStart( int clickCount)
        {
            m_clickCount = clickCount;
        }


        /**
         * Only events from this editor's own spinner are handled, since the listener is registered
         * on that spinner alone.
         */
        public void stateChanged(ChangeEvent event)
        {
            Object object = event.getSource();

            if ( object == spinnerLun) {
                // stopCellEditing notifies the table, which then fetches getCellEditorValue and
                // stores it in the model, so the new LUN is in the table before the repaint.
                stopCellEditing();

                // The whole table is repainted because one change can flip other rows too: giving
                // row 2 the LUN of row 0 turns both rows' icons to the warning color.
                tableSANDevices.revalidate();
                tableSANDevices.repaint();
           }
        }

    }


    class panelAction implements ChangeListener
    {
        public void stateChanged( ChangeEvent event)
        {
            Object object = event.getSource();
            if ( object == spinnerStartLun )
                spinnerStartLun_stateChanged();
        }
    }

    private void updateLuns( int offset)
    {
        int nRows = tableSANDevices.getRowCount();
        for ( int i=0; i<nRows; ++i ) {
            int lun = ((Integer)tableSANDevices.getValueExAt( i,
                				tableSANDevices.getColumnIndex(ISCSITargetStr.SANDevColumn_LUN))).intValue();
            tableSANDevices.setValueExAt(new Integer(lun+offset), i, tableSANDevices.getColumnIndex(ISCSITargetStr.SANDevColumn_LUN));
        }
    }



    /**
     * Example with start LUN 0 and LUNs 0, 3, 3, 255: row 0 is valid, rows 1 and 2 are invalid as
     * duplicates, and row 3 is invalid because 255 exceeds MAX_LUN 254. LUN values are assumed to
     * be stored as Integer.
     */
    private boolean hasInvalidLun( int row )
    {
        int lun = ((Integer)tableSANDevices.getValueExAt( row,
                                tableSANDevices.getColumnIndex(ISCSITargetStr.SANDevColumn_LUN) )).intValue();

        if ( lun < m_startLun || lun > MAX_LUN ) {
            return true;
        }

        int nRows = tableSANDevices.getRowCount();
        for ( int i=0; i<nRows; ++i ) {
            // The row is skipped when compared with itself, otherwise every LUN would match itself
            // and count as a duplicate.
            if ( row == i ) continue;

            int l = ((Integer)tableSANDevices.getValueExAt( i,
                            tableSANDevices.getColumnIndex(ISCSITargetStr.SANDevColumn_LUN))).intValue();
            if ( lun == l ) {
                return true;
            }
        }

        return false;

    }


   public void spinnerStartLun_stateChanged()
      {
          if ( spinnerStartLun == null )
              return;

        int lun = Integer.parseInt(spinnerStartLun.getText());
        if ( lun != m_startLun ) {
            int prevLun = m_startLun;
            m_startLun = lun;
            tableSANDevices.revalidate();
            tableSANDevices.repaint();
        }

    }


    /**
     * Colors every device-name cell with the standard font, text color and table background, then
     * adds a normal or warning icon from hasInvalidLun for that row.
     */
    class DeviceNameCellRenderer extends DefaultTableCellRenderer
    {
        public DeviceNameCellRenderer() {}

        public Component getTableCellRendererComponent( JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int col)
        {
            JLabel label = (JLabel)super.getTableCellRendererComponent(
                            table, value, isSelected, hasFocus, row, col);
            Font m_fontNormal = com.rennonix.ipsan.util.ConsoleFontTable.Dialog_Plain_12;
            Color m_foreground = com.rennonix.ipsan.util.ConsoleFontTable.getFontColor();
            // The background is always the table background, so selected rows are not highlighted
            // in this column.
            Color m_background = m_accPkg.getDataTableBackgroundColor();

            label.setForeground(m_foreground);
            Color bkColor = m_background;
            label.setBackground( bkColor);
            label.setFont(m_fontNormal);

            Color iconColor = ColorTable.getNormalColor();
            if ( hasInvalidLun( row) ) {
                iconColor = ColorTable.getWarningColor();
            }

            // A new icon is built on every cell paint, with the cell background passed as its
            // second color.
            ImageIcon icon = Util.createIcon(AssignLunsPanel.this, AssignLunsPanel.ICON_WIDTH, AssignLunsPanel.ICON_HEIGHT, iconColor, bkColor);
            label.setIcon(icon);

            return label;
        }
    }

    /**
     * Lets callers outside the wizard supply the data source directly instead of going through
     * init.
     */
    public void setDataSource( CreateISCSITargetDataSource dataSource)
    {
        m_dataSource = dataSource;
    }
}
