/*
 * Shows a modal, read-only table of device pairs whose SCSI addresses differ between two failover
 * machines, with one row per Pair in the supplied vector. The inner PhysicalDevModel turns each
 * pair of XPhysicalDev objects into address strings for both machines plus the first device's size
 * in MB. It takes its headers from the outer columnName array. The rows are rebuilt on every
 * setVisible(true), which also sizes the table to between 5 and 10 rows. OK, Enter and the
 * window's close button all just hide the dialog, so it can be shown again.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Pair;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class MismatchDialog extends FSJDialog
{
	private FSJTable  m_table = null;

	private JLabel m_lblSourceVD = null;

	private FSJButton theOKButton = null;

	private Frame m_owner = null;
	private XSANBridge xsb = null;
	private GuiSANBridge m_guisb;
	private GuiSANBridge m_foguisb;
	private Vector m_vec;

	PhysicalDevModel m_vdModel = null;

	/**
	 * The first two headers are replaced in the constructor by the address label plus each
	 * bridge's name; the array's length fixes the model's column count at 3.
	 */
	String[] columnName = {"", "", XmlNodeStr.PickVirtualDevice_Column_SizeMB};

	public MismatchDialog(Frame owner, GuiSANBridge guisb, GuiSANBridge foguisb, Vector pdVec)
	{
	    super(owner, XmlNodeStr.MismatchDialog_title);
	    m_owner = owner;
	    m_guisb = guisb;
	    m_foguisb = foguisb;
	    m_vec = pdVec;

	    // Because the dialog is modal, setVisible(true) blocks the caller until OK or the close
	    // button hides the dialog.
	    setModal(true);
	    getContentPane().setLayout(new BorderLayout());

	    JPanel descPanel = new JPanel()
	    {
		    // override the getInsets() method to set the distance between
		    // label and dialog
		    public Insets getInsets()
		    {
			    return new Insets(5, 5, 5, 5);
		    }
	    };

	    columnName[0] = XmlNodeStr.MismatchDialog_Column_SCSIAddress + " [" + guisb.xsb.getName() + "]";
	    columnName[1] = XmlNodeStr.MismatchDialog_Column_SCSIAddress + " [" + foguisb.xsb.getName() + "]";

	    GridBagLayout gbldesc = new GridBagLayout();

	    m_lblSourceVD = new JLabel();
	    m_lblSourceVD.setHorizontalAlignment(JLabel.LEFT);
	    m_lblSourceVD.setText("The following devices on both failover machines will not be available due to different ACSL");

	    GBUtil.addControl(descPanel, gbldesc, m_lblSourceVD,
			          0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			          GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0));

	    getContentPane().add(descPanel, BorderLayout.NORTH);

	    JPanel tablePanel = new JPanel()
	    {
		    // override the getInsets() method to set the distance between
		    // scrollpane and frame
		    public Insets getInsets()
		    {
			    return new Insets(5, 5, 5, 5);
		    }
	    };

	    m_table = new FSJTable();
	    m_table.setRowSelectionAllowed(false);
	    m_table.setPreferredScrollableViewportSize(new Dimension(500, 200));

	    FSContentCellRenderer cellRenderer = null;
	    FSHeaderCellRenderer headerRenderer = null;
	    TableColumnModel tcm = null;

	    // The rows stay empty until reload runs in setVisible(true); the constructor only hands
	    // the vector to the model.
	    m_vdModel = new PhysicalDevModel(m_vec);
	    m_table.setModel(m_vdModel);
	    String iconName = (new GuiPhysicalDev()).getIconName();

	    cellRenderer = new FSContentCellRenderer(iconName, 3);
	    headerRenderer = new FSHeaderCellRenderer(3);

	    // right-align the size column
	    cellRenderer.setColumnAlignment("2", SwingConstants.RIGHT);
	    headerRenderer.setColumnAlignment("2", SwingConstants.RIGHT);

	    tcm = m_table.getColumnModel();
	    // One renderer instance serves every column; the size column gets right alignment through
	    // the column key set above.
	    for (int i = 0; i < m_vdModel.getColumnCount(); i++)
	    {
		tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		tcm.getColumn(i).setCellRenderer(cellRenderer);
	    }

	    tablePanel.setLayout(new BorderLayout());
	    tablePanel.add(new JScrollPane(m_table), BorderLayout.CENTER);


	    getContentPane().add(tablePanel, BorderLayout.CENTER);

	    /** ************ BUTTON AREA ***************** */
	    JPanel buttonPanel = new JPanel();
	    buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
	    GridBagLayout gbl = new GridBagLayout();
	    buttonPanel.setLayout(gbl);
	    buttonPanel.setOpaque(false);

	    theOKButton = new FSJButton(XmlNodeStr.PickVirtualDevice_btnOK);
	    theOKButton.setMnemonic(XmlNodeStr.MismatchDialog_Mnemonic_theOKButton
			    .charAt(0));
	    // The button only hides the dialog and reports no choice; the caller gets nothing back
	    // beyond the close.
	    theOKButton.addActionListener(new ActionListener()
	    {
		    public void actionPerformed(ActionEvent e)
		    {
			    setVisible(false);
		    }
	    });
	    GBUtil.addControl(buttonPanel, gbl, theOKButton,
		    0, 0, 1, 1, 0.0, 0.0,
		    GridBagConstraints.EAST,
		    GridBagConstraints.HORIZONTAL,
		    new Insets(5,5,5,15));

	    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

	    /** ************ END BUTTON AREA ***************** */

	    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	    // Together with the do-nothing close operation set just above, closing the window hides
	    // the dialog rather than disposing it, the same as the OK button does.
	    addWindowListener(new WindowAdapter()
	    {
		    public void windowClosing(WindowEvent e)
		    {
			    setVisible(false);
		    }
	    });

	    setResizable(true);
	    pack();
	    // Enter triggers OK because the root pane has this as its default button.
	    getRootPane().setDefaultButton(theOKButton);
	}

	/**
	 * Every show reloads the rows from the vector, so changes made to it after construction
	 * appear; hiding skips all of this and goes straight to the superclass.
	 */
	public void setVisible(boolean vis)
	{
		if(vis)
		{
			m_vdModel.reload();
			// Clamps the visible row count to 5..10: 3 devices give 5 rows of height, 7 give 7,
			// and 12 give 10 and scroll. The width of 600 replaces the 500 set in the constructor.
			int rowCount = Math.min(Math.max(m_vdModel.getRowCount(), 5), 10);
			m_table.setPreferredScrollableViewportSize(new Dimension(600, m_table.getRowHeight()*rowCount));

			Util.adjustColumnWidth(m_table, m_vdModel);
	        m_table.invalidate();
	        m_table.validate();
	        Util.centerWindow(m_owner, this);
		}

		super.setVisible(vis);
	}

	/**
	 * Each vector element must be a Pair whose first and second values are XPhysicalDev, or reload
	 * throws a ClassCastException; rows are held as String arrays in content.
	 */
	class PhysicalDevModel extends AbstractTableModel
	{
		Vector m_pdList;
	    Vector  content = new Vector();
	    DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

	    public PhysicalDevModel(Vector vec)
	    {
	      m_pdList = vec;
	    }

	    public void reload()
	    {
	      // Clearing first keeps repeated shows from duplicating rows.
	      content.removeAllElements();

	      for (int i = 0; i < m_pdList.size(); i++)
	      {
	        String[] detail = new String[getColumnCount()];
	        XSCSIAddress sa;
	        Pair pair = (Pair)m_pdList.elementAt(i);
	        XPhysicalDev xpd = (XPhysicalDev)pair.getFirst();
	        sa = xpd.getSCSIAddress();
	        // The address reads adapter:channel:id:lun, so adapter 1, channel 0, id 4, lun 2
	        // becomes "1:0:4:2".
	        detail[0] = "" + sa.getAdapter()+":"+sa.getChannel()+ ":" + sa.getID() + ":" + sa.getLUN();
	        XPhysicalDev foxpd = (XPhysicalDev)pair.getSecond();
	        sa = foxpd.getSCSIAddress();
	        detail[1] = "" + sa.getAdapter()+":"+sa.getChannel()+ ":" + sa.getID() + ":" + sa.getLUN();
	        XGeometry xgeo = xpd.getGeometry();
	        // The size comes only from the first machine's device, converted by Util.toMB and
	        // formatted with the default locale's grouping.
	        detail[2] = df.format(Util.toMB( xgeo.getSize()));
	        content.add(detail);
	      }

	      // An event built with only the source tells listeners that all row data may have
	      // changed, so the table requeries every row.
	      fireTableChanged(new TableModelEvent(this));
	    }

	    /**
	     * Reads the outer dialog's array, so the headers show the bridge names set in the
	     * constructor.
	     */
	    public String getColumnName(int col)
	    {
	      return columnName[col];
	    }
	    public int getColumnCount()
	    {
	      return columnName.length;
	    }
	    public int getRowCount()
	    {
	      return content == null ? 0 : content.size();
	    }
	    public Object getValueAt(int row, int col)
	    {
	      Object detail[] = (Object[])content.elementAt(row);
	      return detail[col];
	    }

	    public void setValueAt(Object value, int row, int col)
	    {
	      Object detail[] = (Object[])content.elementAt(row);
	      detail[col] = value;
	    }
	    public boolean isCellEditable(int row, int col)
	    {
	      return false;
	    }
	  }
}
