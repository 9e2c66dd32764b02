/*
 * Export-tape wizard page that lists possible destinations, physical libraries or drives, in a
 * single-column table. init takes the destination list from the shared data source, and
 * refreshData fills the table and reselects the row remembered there, or shows an error when no
 * list exists. A selection listener keeps m_selectedRow current. goNext validates that row, writes
 * it back to the data source and moves to the export-mode page. Rows whose text starts with
 * "Drive: " count as drives and skip the physical-tape checks.
 */
package com.rennonix.ipsan.console.wizard.exporttape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.TLEPTape;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelExportPhyLibPanel extends ActionPanel implements SupportContextHelp
{

    JLabel     lblSubTitle           = new JLabel();
    JLabel     lblClickNext          = new JLabel();
    int 		m_destinationType 	 = 3;

    DataTableColumns dataTableColumns = null;
    DataTableInfo    dataTableInfo    = null;
    DataTable        dataTable        = null;
    JScrollPane      scrollPane       = null;

    Vector            diffVector           = null;
    Vector            slotVector       = null;
    Vector			  sameVector		   = null;

    Vector           m_destinationVector = null;

    /**
     * Is -1 while no row is picked; validateDataSource blocks Next while it is negative.
     */
    int                m_selectedRow = -1;
    boolean         m_noSelection = false;

    JTextArea         txtAreaResourceInfo     = new JTextArea();
    JRadioButton     rbtnSlot         = new JRadioButton();
    JTextArea         txtAreaSlot     = new JTextArea();
    JRadioButton     rbtnSameBarcode     = new JRadioButton();
    JTextArea         txtAreaSameBarcode         = new JTextArea();
    JRadioButton     rbtnDiffBarcode     = new JRadioButton();
    JTextArea         txtAreaDiffBarcode     = new JTextArea();
    ButtonGroup        grpType             = new ButtonGroup();
    ImageIcon       iconW             = WizardUtil.getWizardIcon("SelSANResMethod.gif");

    ExportTapeDataSource    m_dataSource       = null;

    /**
     * Constructor
     */
    public SelExportPhyLibPanel()
    {
        super();
        setPanelDefault();
        // Rows are counted in order, so the subtitle, table and instruction stack top to bottom in
        // GridBag rows 0, 1 and 2.
        int row = 0;

        // sub-Title
        lblSubTitle.setText(CommonWizardStr.lblExportTapeSubTitle_text);
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        // The subtitle spans 18 columns and fills horizontally, with no vertical weight.
        add(lblSubTitle, new GridBagConstraints(0, row++, 18, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));

        // add the table view
        // define the columns
        dataTableColumns = new DataTableColumns();
        dataTableColumns.addColumn(CommonWizardStr.PhysicalTapeLibColumn_PLib_Name, String.class, 0, 120, 120);

        dataTableInfo = new DataTableInfo(new Dimension(512, 118), 1, 1, dataTableColumns, 0);

        dataTable = new DataTable(dataTableInfo);

        // track the selected row
        ListSelectionModel selectionModel = dataTable.getSelectionModel();
        // Selection changes reach m_selectedRow through PhyLibSelectionListener;
        // validateDataSource and updateDataSource read that field.
        selectionModel.addListSelectionListener(new PhyLibSelectionListener());
        dataTable.setBorder(bevelBorderLowered);

        scrollPane = new JScrollPane(dataTable);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the table takes the rest of its
        // row, and weights of 1 and 1 let it absorb extra space both ways.
        add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 0, 30), 0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        // The extra internal padding of 8 makes the instruction label taller than its text.
        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 3, 0), 0, 8));
    }

    /**
     * Method: hasHeader
     * @return boolean
     */
    @Override
    public boolean hasHeader()
    {
        return true;
    }

    /**
     * Method: getHeading
     * @return String
     */
    @Override
    public String getHeading()
    {
        return CommonWizardStr.lblHeadingExportTape_text;
    }

    /**
     * Method: getSubHeading
     * @return String
     */
    @Override
    public String getSubHeading()
    {
        return "";
    }

    public String getIconName()
    {
        return "SelSANResMethod.gif";
    }

    @Override
    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource = (ExportTapeDataSource) m_controller.getDataSource();
        // The list reference is taken once here; refreshData later shows whatever this vector
        // holds at that time.
        m_destinationVector = m_dataSource.getDestinationVector();
    }

    @Override
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        if (m_destinationVector != null)
        {
			dataTable.initDataTable(m_destinationVector);
			int nRow = m_dataSource.getSelectedRow();
			// A negative or zero remembered row selects the first row, so -1 becomes 0 and 3 stays
			// 3.
			nRow = nRow > 0 ? nRow : 0;
			// Selecting rows in code also fires the selection listener, so m_selectedRow follows
			// this choice without a click.
			dataTable.setRowSelectionInterval(nRow, nRow);
		}
		else
		{
			// Without a destination list, the table is not filled and only an error dialog is
			// shown.
			JOptionPane.showMessageDialog(this, CommonWizardStr.warningExportTapeNoPhyLib_text, CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
		}
    }


    @Override
    public String getName()
    {
        return "SelExportPhyLibPanel";
    }

    @Override
    public String goBack()
    {
        // Matches the name ExportTapeWelcomePanel.getName reports.
        return "ExportTapeWelcomePanel";
    }

    @Override
    public String goNext()
    {
        // Validation already stores the row on the data source; updateDataSource then adds the
        // drive-specific settings.
        if (validateDataSource())
        {
            updateDataSource();
            return "SelExportTapeModePanel";
        }
        else
        {
            // Returned after validateDataSource has shown its error dialog.
            return null;
        }
    }

    /**
     * Method: getText4Back
     * @return String
     */
    @Override
    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    /**
     * Method: getText4Next
     * @return String
     */
    @Override
    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * Method: getText4Final
     * @return String
     */
    @Override
    public String getText4Final()
    {
        // On this page the third button is labelled Cancel.
        return WizardBaseStr.btnCancel_text;
    }

    public void updateDataSource()
    {
        // The row index is stored first. For drive rows the full cell text, prefix included, is
        // passed on as the drive name.
        m_dataSource.setDestinationDev(m_selectedRow);
        String destination = (String) dataTable.getValueAt(m_selectedRow, 0);
        if (destination.startsWith("Drive: "))
        {
            m_dataSource.setDestinationDrive(destination);
            m_dataSource.setToDrive(true);
        }
    }

    public boolean validateDataSource()
    {
        // m_selectedRow is negative before any row has been picked and after the selection is
        // cleared.
        if (m_selectedRow < 0)
        {
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.warningExportTapeNoPhyLibSel_text, CommonWizardStr.DialogTitleName, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Column 0 holds the destination name, and the "Drive: " prefix is what marks a drive.
        String destination = (String) dataTable.getValueAt(m_selectedRow, 0);
        // The destination is set on the data source before the tape lookups below, and it stays
        // set even when validation then fails.
        m_dataSource.setDestinationDev(m_selectedRow);
        if (!destination.startsWith("Drive: "))
        {
            TLEPTape[] pTapes = m_dataSource.getPhysicalTapes();

            // Two checks share one message: first that no physical tapes exist at all, then that
            // none exist for the selected destination.
            if (pTapes == null || pTapes.length == 0)
            {
                JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.warningExportTapeNoTape_text, CommonWizardStr.DialogTitleName, JOptionPane.ERROR_MESSAGE);
                return false;
            }
            if(!m_dataSource.hasAnyPhysicalTapes(m_selectedRow))
            {
                JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.warningExportTapeNoTape_text, CommonWizardStr.DialogTitleName, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;
    }

    // ----- handle selection events ----
    class PhyLibSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // Skips interim events while the selection is still changing, so only the settled
            // selection is recorded.
            if (e.getValueIsAdjusting()) return;
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();

            if (lsm.isSelectionEmpty())
            {
                // Clearing the selection resets the row to -1, which makes validateDataSource
                // refuse Next.
                m_noSelection = true;
                m_selectedRow = -1;
                return;
            }
            else
            {
                // Only the lowest selected index is kept.
                m_selectedRow = lsm.getMinSelectionIndex();
            }
        }
    }

    // ----- panel actions -----
    class panelAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            event.getSource();
        }
    }

    // ----- private functions -----

    private void setTextAreaProperties(JTextArea txtArea, String strText)
    {
        // Applies the text together with this panel's instruction font and colour.
        WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
    }

    /**
     * contextHelpURL
     * @return String
     */
    public String contextHelpURL()
    {
        // Builds the help link from the global help directory and the tape help file, followed by
        // a fixed anchor.
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+ "#1476934";
    }
}
