/*
 * Shows license entries in a table with Add, Remove and OK buttons, plus a summary row that is
 * rebuilt after every change. jbInit lays out the panels, seeds the model with three fixed
 * entries, sets column widths, computes the summary and attaches a selection listener. The
 * selection listener keeps m_currentIndex, which Remove passes to the model. Add opens an
 * InputKeyDialog and reads its m_OK and m_keyCodeAll fields after it closes. OK and the window
 * close both end in cancel(), which disposes the dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.LicenseData;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class LicenseInfoDialog extends FSJDialog implements ActionListener
{
  private Frame m_parentFrame = null;
  /**
   * Index of the last selected row. It is -1 until the selection listener first fires, and Remove
   * passes it to removeLicense unchanged.
   */
  int m_currentIndex = -1;
  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JPanel insetsPanel2 = new JPanel();

  JButton button1 = new JButton();

  JLabel imageLabel = new JLabel();

  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  FlowLayout flowLayout1 = new FlowLayout();

  private boolean ALLOW_ROW_SELECTION = true;
  LicenseTableModel licenseTableModel = new LicenseTableModel();
  JPanel jPanel1 = new JPanel();
  JTable jTable = new JTable( licenseTableModel);
  JButton ButtonAdd = new JButton();
  JButton ButtonRemove = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();

  JLabel jLabelK = new JLabel();
  JLabel jLabelKeyCode = new JLabel();
  JLabel jLabelS = new JLabel();
  JLabel jLabelSerialNo = new JLabel();
  JLabel jLabelC = new JLabel();
  JLabel jLabelCPU = new JLabel();
  JLabel jLabel8 = new JLabel();
  TableColumn tableColumn = null;

  JLabel jLabelP = new JLabel();
  JLabel jLabelProduct = new JLabel();
  JLabel jLabelV = new JLabel();
  JLabel jLabelVersion = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea jTextAreaOptions = new JTextArea();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public LicenseInfoDialog(Frame parent)
  {
        super( parent);
        this.m_parentFrame = parent;
        // Enabling window events lets processWindowEvent below receive WINDOW_CLOSING even though
        // no WindowListener is registered.
        enableEvents( AWTEvent.WINDOW_EVENT_MASK);
        try
        {
          jbInit();
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
        pack();
        // jbInit sets resizable to false; this later call overrides it, so the dialog ends up
        // resizable.
        setResizable(true);
  }
  private void jbInit() throws Exception
  {
    setTitle(XmlNodeStr.LicenseInfoTitle_text);
    setResizable(false);
    jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    insetsPanel1.setLayout(flowLayout1);
    insetsPanel2.setLayout(flowLayout1);
    insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    button1.setText(XmlNodeStr.LicenseInfoOK_text);
    button1.addActionListener(this);
    getRootPane().setDefaultButton(button1); // for default button (Enter->Push)

    jPanel1.setLayout(gridBagLayout1);
    ButtonAdd.setText(XmlNodeStr.LicenseInfoAdd_text);
    ButtonAdd.addActionListener(new LicenseInfoDialog_ButtonAdd_actionAdapter(this));
    ButtonRemove.setText(XmlNodeStr.LicenseInfoRemove_text);
    ButtonRemove.addActionListener(new LicenseInfoDialog_ButtonRemove_actionAdapter(this));
    jScrollPane1.setBorder(null);
    jLabelK.setText("Key Code :");
    jLabelS.setText("Serial Nmber :");
    jLabelC.setText("CPU's :");
    jLabelCPU.setText("0");
    jLabel8.setText("Options :");
    jLabelP.setText("Product :");
    jLabelProduct.setText("0");
    jLabelV.setText("Version :");
    jLabelVersion.setText("0");
    jLabelKeyCode.setText("0");
    jLabelSerialNo.setText("0");
    getContentPane().add(panel1, BorderLayout.CENTER);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    insetsPanel1.add(ButtonAdd, null);
    insetsPanel1.add(ButtonRemove, null);
    insetsPanel1.add(button1, null);
    panel1.add(panel2, BorderLayout.NORTH);
    panel2.add(insetsPanel2, BorderLayout.WEST);
    insetsPanel2.add(imageLabel, null);


    panel1.add(jPanel1, BorderLayout.CENTER);
    // Places the table's scroll pane at grid column 1, row 7, spanning three columns. The -200
    // ipady takes 200 pixels off the height GridBagLayout reserves for it.
    jPanel1.add(jScrollPane1, new GridBagConstraints(1, 7, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 20, 0, 24), 0, -200));
    jScrollPane1.getViewport().add(jTable, null);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    // The table starts with three fixed entries. CalculateTotals needs at least one row, or it
    // returns without adding a summary.
    licenseTableModel.addLicense(new LicenseData("FRDEWSDFTYHJKLOIUYTRVBNJH", 786578, 0, 3, 3, 3, 3, 3), true);
    licenseTableModel.addLicense(new LicenseData("FRDEWSDFTYHJKLOIUYTRVBNJH", 786578, 0, 0, 2, 0, 0, 0), true);
    licenseTableModel.addLicense(new LicenseData("FRDEWSDFTYHJKLOIUYTRVBNJH", 786578, 0, 0, 3, 4, 0, 0), true);

    // Row 0 is selected before the selection listener is attached, so m_currentIndex stays -1
    // until the selection changes again.
    jTable.changeSelection(0, 0, false, false);
    jTable.setAutoResizeMode(jTable.AUTO_RESIZE_OFF);
    // Widths are set by column index, so the model must have at least five columns; getColumn
    // throws otherwise.
    tableColumn = jTable.getColumnModel().getColumn(0);
    tableColumn.setPreferredWidth(300);
    tableColumn = jTable.getColumnModel().getColumn(1);
    tableColumn.setPreferredWidth(100);
    tableColumn = jTable.getColumnModel().getColumn(2);
    tableColumn.setPreferredWidth(50);
    tableColumn = jTable.getColumnModel().getColumn(3);
    tableColumn.setPreferredWidth(50);
    tableColumn = jTable.getColumnModel().getColumn(4);
    tableColumn.setPreferredWidth(500);
    CalculateTotals();

    //Ask to be notified of selection changes.
    ListSelectionModel rowSM = jTable.getSelectionModel();
    rowSM.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;

            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            // Only a non-empty selection updates the index; clearing the selection leaves the
            // previous index in place.
            if (!lsm.isSelectionEmpty()) {
                int selected = lsm.getMinSelectionIndex();
                selectedRow(selected);
            }
        }
    });





  }

  //Centers the dialog over the parent frame before showing it
    public void show()
   {
        Util.centerWindow(m_parentFrame, this);
   	super.show();
	}
    void selectedRow(int index)
    {
      m_currentIndex = index;
    }
  protected void processWindowEvent(WindowEvent e)
  {
    // Closing the window disposes the dialog the same way OK does, before the default window
    // processing runs.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
        cancel();
    }
    super.processWindowEvent(e);
  }
  void cancel()
  {
    dispose();
  }
  public void actionPerformed(ActionEvent e)
  {
        // Only the OK button is routed here; Add and Remove reach the dialog through their adapter
        // classes.
        if (e.getSource() == button1)
            cancel();
  }

  void SetTableColumns()
  {
    jTable.setAutoResizeMode(jTable.AUTO_RESIZE_OFF);
    tableColumn = jTable.getColumnModel().getColumn(0);
    tableColumn.setPreferredWidth(300);
    tableColumn = jTable.getColumnModel().getColumn(1);
    tableColumn.setPreferredWidth(100);
    tableColumn = jTable.getColumnModel().getColumn(2);
    tableColumn.setPreferredWidth(50);
    tableColumn = jTable.getColumnModel().getColumn(3);
    tableColumn.setPreferredWidth(50);
    tableColumn = jTable.getColumnModel().getColumn(4);
    tableColumn.setPreferredWidth(500);
  }
  /**
   * Rebuilds the summary row. It removes any existing row labelled with the all-licenses text,
   * takes the serial number from row 0, asks the model for the CPU and option aggregates for that
   * serial, and appends a new summary row. With the seeded rows, all with serial 786578, both
   * aggregates are requested for 786578.
   */
  void CalculateTotals()
  {
    if (licenseTableModel.getRowCount() == 0)
      return;

    licenseTableModel.removeLicense(XmlNodeStr.LicenseInfoAllLicenses_text);

    // Column 1 must hold a Long, or this cast throws ClassCastException. After the old summary row
    // is removed, row 0 is a regular entry as long as one remains.
    Long sn = (Long)licenseTableModel.getValueAt(0, 1);

    int cpus = licenseTableModel.getAllCPUs(sn);

    long o = licenseTableModel.getAllOptions(sn);

    // The summary row is added with false as the second argument, while entries added elsewhere in
    // this dialog pass true.
    licenseTableModel.addLicense(new LicenseData(XmlNodeStr.LicenseInfoAllLicenses_text, sn, 0, 0, cpus, o, 0, 0), false);


    // Column widths are applied again after the rows change, using the same values as jbInit.
    SetTableColumns();

  }

  void ButtonAdd_actionPerformed(ActionEvent e)
  {
    InputKeyDialog dlg = new InputKeyDialog(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    // Centers the key dialog over this one. For example, a 600x400 dialog at (100,50) and a
    // 300x100 key dialog give x = (600-300)/2+100 = 250 and y = (400-100)/2+50 = 200.
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.show();

    if (dlg.m_OK)
    {
      // Keys of 10 characters or fewer are dropped without a message. Totals are recomputed only
      // when addLicense returns true.
      if (dlg.m_keyCodeAll.length() > 10)
      {
        if (licenseTableModel.addLicense(new LicenseData(dlg.m_keyCodeAll,786578,1,2,3,4,5,6), true))
        {
          CalculateTotals();
        }
      }
    }

  }

  void ButtonRemove_actionPerformed(ActionEvent e)
  {
    // Removes the row at m_currentIndex and then rebuilds the summary row from whatever rows
    // remain.
    licenseTableModel.removeLicense(m_currentIndex);
    CalculateTotals();
  }
}
