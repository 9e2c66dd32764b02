/*
 * Shows a read-only, four-column table of throughput figures for a physical disk device. create
 * builds the table, gives every column a shared cell and header renderer, and binds it to the
 * inner ThroughputModel. load accepts only a GuiPhysicalDev tree node, stores its XPhysicalDev in
 * xnode and hands the table and model to loadAndAdjustRowCount. The model reads xnode when it
 * reloads and builds five fixed rows: sequential and random byte reads, sequential and random IO
 * reads, and sequential response time. Each row has a label plus Begin, Middle and End values
 * formatted from hundredths.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ThroughputTabPanel extends TabDataViewPanel {

	GridBagLayout gbl = null;
	
	FSJTable m_tpTable = null;	
	
	/**
	 * Header labels. Their count of four also sets getColumnCount and so the length of every row
	 * array that reload fills.
	 */
	String[] columnName = {ViewStr.DiskThroughput_Column_Type, 
						   ViewStr.DiskThroughput_Column_Begin,
						   ViewStr.DiskThroughput_Column_Middle,
						   ViewStr.DiskThroughput_Column_End};
	/**
	 * Created with the panel, so the model already exists when create binds it to the table. A
	 * reload only replaces its content.
	 */
	ThroughputModel m_tpModel = new ThroughputModel();
	
	String iconName = null;
	
	XNode xnode = null;
	GuiNode guinode = null;
	
	/*
	 * This panel is for Physical Disk Device only
	 * @see com.rennonix.ipsan.console.view.TabDataViewPanel#create()
	 */
	public void create() {
		
		this.setLayout(new BorderLayout());
		
		m_tpTable = new FSJTable();
		m_tpTable.setBorder(null);
		
		this.add(new FSJScrollPane(m_tpTable), BorderLayout.CENTER);	

		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
			
		// Setting the model first gives the table its four columns, which the loop below then
		// reads back through getColumnModel.
		m_tpTable.setModel(m_tpModel);
		cellRenderer = new FSContentCellRenderer(true , true, m_tpModel.getColumnCount());
		
		// 4 columns
		cellRenderer.setColumnAlignment("123", SwingConstants.RIGHT);
		headerRenderer = new FSHeaderCellRenderer(m_tpModel.getColumnCount());
		// Headers get the same alignment spec as the cells, so each label lines up with its
		// column's values.
		headerRenderer.setColumnAlignment("123", SwingConstants.RIGHT);
		tcm = m_tpTable.getColumnModel();
		// One renderer instance of each kind is shared by all columns.
		for ( int i=0 ; i<m_tpModel.getColumnCount() ; i++ ) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
	}

	
	/**
	 * Helper method against Physical Disk Device only
	 * @see com.rennonix.ipsan.console.view.TabDataViewPanel#load(javax.swing.tree.DefaultMutableTreeNode)
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		// GuiNode is to wrap the JTree node
		this.guinode = (GuiNode) treeNode;
		
		// For any other node type, xnode is left unchanged and no load happens, so the table keeps
		// whatever it showed last.
		if (treeNode instanceof GuiPhysicalDev) {
			
			// XNode is to wrap the info needed to show lists on the screen
			this.xnode = ((GuiPhysicalDev) treeNode).xpd;
			
			/** load data **/
			loadAndAdjustRowCount(m_tpTable, m_tpModel);
			
		} else {
			// If not right for this panel, return without doing anything
			return;
		}
	}

	public String getBackgroundIconName() {
		return null;
	}
	
	public String getTitleString() {
		return "";
	}	
	
	/**
	 * Table Model Class
	 * Retrieve data from the object
	 */
	class ThroughputModel extends FSAbstractTableModel {

		Vector content = new Vector();
		
		public ThroughputModel() {
			super();
		}
		
		/**
		 * Rebuilds content from scratch. Each row is a String[] of width getColumnCount, with the
		 * label in column 0 and the Begin, Middle and End info items in columns 1 to 3. A missing
		 * item shows ViewStr.Value_NA instead of a number.
		 */
		public void reload() {
			content = new Vector();

			String[] detail = null;
			
			xnode.getSANBridge();
		
			// load only ever assigns xnode from GuiPhysicalDev.xpd, so this cast matches what load
			// accepted.
			XPhysicalDev xpd = (XPhysicalDev) ThroughputTabPanel.this.xnode;
		
			int col = 0;
			XInfoItem item = null;
					
			detail = new String[this.getColumnCount()];
		detail[col++]=ViewStr.Throughput_SeqByteRead_txt;
	item = xpd.getInfoItem("seqByteReadBegin");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("seqByteReadMiddle");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("seqByteReadEnd");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());	
	content.add(detail);
	
			// col is reset before each new row so the next label lands in column 0 again.
			col=0;
					
			detail=new String[this.getColumnCount()];
		detail[col++]=ViewStr.Throughput_RandByteRead_txt;
	item = xpd.getInfoItem("randByteReadBegin");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("randByteReadMiddle");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("randByteReadEnd");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());	
	content.add(detail);
	
			col=0;
			
			detail = new String[this.getColumnCount()];
		detail[col++]=ViewStr.Throughput_SeqIORead_txt;
	item = xpd.getInfoItem("seqIOReadBegin");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("seqIOReadMiddle");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("seqIOReadEnd");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());	
	content.add(detail);
	
			 col=0;			
			detail=new String[this.getColumnCount()];
		detail[col++]=ViewStr.Throughput_RandIORead_txt;
	item = xpd.getInfoItem("randIOReadBegin");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("randIOReadMiddle");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("randIOReadEnd");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());	
	content.add(detail);			
			
			col=0;			
			detail=new String[this.getColumnCount()];
		detail[col++]=ViewStr.Throughput_SeqResTime_txt;
	item = xpd.getInfoItem("seqResTimeBegin");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("seqResTimeMiddle");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());
		
		item = xpd.getInfoItem("seqResTimeEnd");
	detail[col++] = item == null ? ViewStr.Value_NA : getItemValueStr(item.getValue());	
	content.add(detail);
				
	}

		/**
		 * Values are integers in hundredths. "12345" gives 12345/100 = 123 and fraction 45, so
		 * "123.45". "507" gives fraction 7, which is padded to "5.07". A non-numeric value makes
		 * Integer.parseInt throw NumberFormatException, which propagates out of reload.
		 */
		private String getItemValueStr(String val){
			int value = Integer.parseInt(val);
			int fraction = value % 100;
			return value / 100 + "." + (fraction > 9 ? fraction+"" : "0" + fraction);
		}		
		
		public String getColumnName(int col) {
			return ThroughputTabPanel.this.columnName[col];
		}
		
		public int getColumnCount() {
			return ThroughputTabPanel.this.columnName.length;
		}

		public int getRowCount() {
			return this.content==null ? 0:this.content.size();
		}

		/**
		 * Rows are the String[] arrays built by reload, indexed directly. An out-of-range row or
		 * column throws.
		 */
		public Object getValueAt(int row, int col) {
			return ((String[])content.elementAt(row))[col];
		}

		public boolean isCellEditable(int row, int col) { return false;}
		public String getIconNameAt(int row, int col, boolean isSelected, boolean hasFocus) { return "";	}
		public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus) { return null; }
	}	
}
