/*
 * Shows a read-only two-column name/value table for a hosted backup connection under a single
 * General tab. The tab's load casts the selected tree node into the outer guihbc field. The
 * model's reload then reads that node's virtual device and rebuilds four rows: allocation type,
 * SCSI address, access mode and virtual ID. Because reload dereferences guihbc, the tab's load
 * must run before any reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiHostedBackupConnection;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class HostedBackupConnectionPanel extends DataViewPanel {

	/**
	 * Shared by the outer panel and the inner tab, and null until the tab's load assigns it.
	 */
	GuiHostedBackupConnection guihbc = null;

	public HostedBackupConnectionPanel() {
		super();
	}

	public void create() {
		addTab( ViewStr.VirtualDevConn_Label_General, new GeneralInformationTabPanel() );
	}

	public void load( DefaultMutableTreeNode treeNode ) {
		super.load( treeNode );
	}

	public String getTitleString() {
		return "";
	}
	public String getBackgroundIconName() {return null;}
	class GeneralInformationTabPanel extends TabDataViewPanel {

		FSJTable m_giTable = null;
		GeneralInformationModel m_giModel = new GeneralInformationModel();

		GeneralInformationTabPanel() {
		}

		public void create() {
			this.setLayout( new BorderLayout() );

			m_giTable = new FSJTable();
			// A small preferred viewport of 100 by 40 pixels; the scroll pane handles anything
			// beyond it.
			m_giTable.setPreferredScrollableViewportSize( new Dimension( 100, 40 ) );
			this.add( new FSJScrollPane( m_giTable ), "Center" );

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			m_giTable.setModel( m_giModel );
			cellRenderer = new FSContentCellRenderer();
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_giTable.getColumnModel();
			// One renderer of each kind is shared by every column, and the loop covers the model's
			// two columns.
			for ( int i = 0; i < m_giModel.getColumnCount(); i++ ) {
				tcm.getColumn( i ).setCellRenderer( cellRenderer );
				tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
			}
		}

		public void load( DefaultMutableTreeNode treeNode ) {

			// Throws ClassCastException if the node is of another type.
			guihbc = (GuiHostedBackupConnection)treeNode;

			m_giModel.reload();
		}

		class GeneralInformationModel extends AbstractTableModel {
			String[] columnName = new String[] { ViewStr.VirtualDevConn_Column_Name,
					ViewStr.VirtualDevConn_Column_Value };

			Vector content = new Vector();

			String[] detail = null;

			public GeneralInformationModel() {
				super();
			}

			public void reload() {
				// Rows are rebuilt from scratch on each call, so repeated loads never accumulate
				// duplicate rows.
				content.removeAllElements();

				XVirtualDev xvd = (XVirtualDev)guihbc.getXNode();

				// A fresh array is made for every row because the Vector holds references; reusing
				// one array would make every row show the last values written.
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDevConn_Column_AllocationType;
				detail[1] = XmlUtil.getVirtualDevTypeStr( xvd );
				content.addElement( detail );

				XSANBridge xsb = xvd.getSANBridge();
				XPhysicalAdapter xpa = xsb.getVTLLocalSystemAdapter();

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalDev_Column_SCSIAddress;
				// Joins the adapter number, a fixed 0, the SCSI ID and the LUN with colons; for
				// adapter 2, SCSI ID 5 and LUN 0 the text is 2:0:5:0.
				detail[1] = "" + xpa.getNumber() + ":0:" +
				            xvd.getVTLLocalSystemSCSIID() + ":" + xvd.getVTLLocalSystemLUN();
				content.addElement( detail );

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDevConn_Column_Access;
				detail[1] = XmlConfigStr.Write_non_excl_access_text;
				content.addElement( detail );

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDevConn_Column_VirtualID;
				detail[1] = "" + xvd.getID();
				content.addElement( detail );

				// Tells the table that all rows changed, so it re-reads the row count and every
				// cell.
				fireTableDataChanged();
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#getColumnName(int)
			 */
			public String getColumnName( int col ) {
				return columnName[col];
			}

			public int getColumnCount() { return columnName.length; }

			public int getRowCount() { return (content==null) ? 0 : content.size(); }

			public Object getValueAt( int row, int col ) {
				// Each row is a two-element String array, so col must be 0 or 1.
				return ( (String[])content.elementAt( row ) )[col];
			}

			/* (non-Javadoc)
			 * @see javax.swing.table.TableModel#isCellEditable(int, int)
			 */
			public boolean isCellEditable( int row, int column ) {
				return false;
			}
		}
	}
}
