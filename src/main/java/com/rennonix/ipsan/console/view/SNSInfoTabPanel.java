/*
 * Shows, in a tab, the SNS entries reported for a physical adapter as a read-only table, under a
 * line that gives the adapter's own WWPN. create builds the labels, the table with its inner model
 * and the grid-bag layout. load then stores the selected tree node as the adapter that the model's
 * reload reads, and passes table and model to loadAndAdjustRowCount. reload rebuilds the row list
 * from the adapter's configuration and its SNS response, sets the status label through
 * showSNSStaus, and adds a blank row and a total row after the data rows.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XWWPN;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

class SNSInfoTabPanel extends TabDataViewPanel
{ 
	FSJTable        m_snsTable = null;
	SNSInfoModel    m_snsModel = null;
	
	/**
	 * Number of SNS entries in the last accepted response; reload resets it to 0 first, so it
	 * stays 0 when the response is rejected.
	 */
	int totalWWPNs;
	
	/**
	 * Adapter whose data reload reads; it is null until load runs, and reload dereferences it, so
	 * load must come first.
	 */
	GuiPhysicalAdapter guipa=null;
	
	JLabel m_wwpnName = null, m_wwpnValue = null, m_switchTypeName=null, m_switchTypeValue=null;
	JLabel m_snsStatus=null;
	
	FSJScrollPane m_snsPane = null;
	
	/**
	 * Must run before load, because reload writes into the model, table and labels built here. The
	 * grid rows go as follows: name and value share row 0, the status label takes row 1, and the
	 * scroll pane takes row 2 with weights 1,1 so that it gets the spare space.
	 */
	public void create()
	{
		GridBagLayout gbl = new GridBagLayout();
		m_wwpnName = new JLabel();
		m_wwpnName.setFont(ConsoleFontTable.Dialog_Bold_12);
		
		m_wwpnValue = new JLabel();
		m_wwpnValue.setFont(ConsoleFontTable.Dialog_Plain_12);
		
		m_switchTypeName = new JLabel(ViewStr.SwitchType_text);
		m_switchTypeName.setFont(ConsoleFontTable.Dialog_Bold_12);
		m_switchTypeValue = new JLabel();
		m_switchTypeValue.setFont(ConsoleFontTable.Dialog_Plain_12);
		
		m_snsStatus = new JLabel();
		m_snsStatus.setFont(ConsoleFontTable.Dialog_Plain_12);
		                
		m_snsTable = new FSJTable();
		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		
		m_snsModel = new SNSInfoModel();
		m_snsTable.setModel(m_snsModel);
		
		Insets snsInsets = new Insets(5,0,5,0);
		int row = 0;
		GBUtil.addControl(this, gbl, m_wwpnName, 0,(row), 1, 1,0,0,
					  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,1,0,0));
		
		GBUtil.addControl(this, gbl, m_wwpnValue, 1,(row++), 0, 1,0,0,
					  GridBagConstraints.WEST, 
					  GridBagConstraints.NONE, 
					  new Insets(10,6,0,0));
				                                                
		GBUtil.addControl(this, gbl, m_snsStatus, 0,(row++), 0, 1,0,0,
						  GridBagConstraints.WEST, GridBagConstraints.NONE, 
						  new Insets(4,1,0,0));
		                                          
		m_snsPane = new FSJScrollPane(m_snsTable);
		GBUtil.addControl(this, gbl, m_snsPane, 
						  0,(row++), 0, 1,1,1,
						  GridBagConstraints.NORTHWEST, 
						  GridBagConstraints.BOTH, 
						  new Insets(4,0,0,0));
			
		this.setLayout(gbl);
		                        
		int rowHeight = m_snsTable.getRowHeight();
		int rows      = m_snsModel.getRowCount();
		// The viewport height is the row height times the model's row count at this moment, before
		// any load has filled the model.
		m_snsTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight*rows)); 
		
		// One content renderer and one header renderer instance are shared by every column.
		cellRenderer = new FSContentCellRenderer(null, m_snsModel.getColumnCount());
		headerRenderer = new FSHeaderCellRenderer (m_snsModel.getColumnCount());
                                          
		tcm = m_snsTable.getColumnModel();
		for (int i = 0; i < m_snsModel.getColumnCount(); i++)
		{
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		// Starts with the not-available text until a reload accepts an SNS response.
		showSNSStaus(false);
	}
	
	public void load(DefaultMutableTreeNode treeNode)
	{
		// The node must be a GuiPhysicalAdapter, or this cast throws ClassCastException; it is
		// stored before the row count is adjusted because reload reads it.
		this.guipa	= (GuiPhysicalAdapter) treeNode;
		loadAndAdjustRowCount(m_snsTable,m_snsModel);
	}
	
	void showSNSStaus(boolean isAvailable)
	{
		// An empty string hides the message when SNS data is present; otherwise the not-available
		// text is shown.
		m_snsStatus.setText(isAvailable ? "" : ViewStr.SNSInfoNotAvailable_text);
	}
	
	private String getSwitchTypeStr(int switchType)
	{
		return GuiPhysicalAdapter.getSwitchTypeStr(switchType);
	}
	
	/**
	 * Read-only model holding one String[] per row, each with one slot per column name.
	 */
	class SNSInfoModel extends FSAbstractTableModel
	{
		String [] columnName = { ViewStr.PhysicalAdapter_Column_WWPN,
				 				 ViewStr.PhysicalAdapter_Column_PortID,
				 				 ViewStr.PhysicalAdapter_Column_SwitchPort,
				 				 ViewStr.PhysicalResources_Column_Info
								};
       
		Vector  content = new Vector();
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        
        public void reload()
        {
        	// Replacing the vector first means a rejected SNS response leaves the table empty
        	// instead of keeping the previous adapter's rows.
        	content = new Vector();
        	
        	XPhysicalAdapter xpa = guipa.xpa;
        	String[] detail = null;        	
        	totalWWPNs = 0;
        	int col = 0;
        	
        	// due to not all type of switch supports SNS.
        	m_switchTypeValue.setText("");
        	
        	if (xpa == null || xpa.getWWPN()==null)
        	{
        		m_wwpnName.setText("");
        		m_wwpnValue.setText("");
        	}
        	else
        	{				        	
        		// With alias WWPNs only the first enumerated one is shown, together with its ALPA;
        		// the count test ends the loop after one pass, and an empty enumeration falls back
        		// to the adapter's own WWPN.
        		if (xpa.hasAliasWWPN())
        		{
        			m_wwpnName.setText(ViewStr.TargetWWPN_text);
        			Enumeration enumWWPN = xpa.enumWWPNs();
        			int count     = 0;
        			XWWPN xwwpn   = null;
        			String onlyFirstXWWPN = null;
        			while (enumWWPN.hasMoreElements() && 0==count)
        			{
        				xwwpn = (XWWPN) enumWWPN.nextElement();
        				count++;
        				
        				onlyFirstXWWPN = 
        					Util.toHexDisplayString(xwwpn.getName()) + " " + "("+
        					(ViewStr.ALPA_text+ " "+ xwwpn.getAlpa())+")" ;
        			}
        			
        			if (null!=onlyFirstXWWPN)
        			{
        				m_wwpnValue.setText(onlyFirstXWWPN);
        			}
        			else
        			{
        				m_wwpnValue.setText(Util.toHexDisplayString(Util.toHexString(xpa.getWWPN())));	
        			}
        		}
        		else
        		{
        			m_wwpnName.setText(ViewStr.InitiatorWWPN_text);
	        		m_wwpnValue.setText(Util.toHexDisplayString(Util.toHexString(xpa.getWWPN())));
        		}
			}	
		
			GetSNSInfo2Res snsRes = guipa.getSNSInfo();			
			// A null response, a nonzero message code or a missing entry array each counts as no
			// SNS data, so the rows stay empty and the switch type stays blank.
			if (snsRes==null || snsRes.msgCode!=0 || snsRes.snsInfo==null)
			{
				showSNSStaus(false);
			}
			else
			{				
				showSNSStaus(true);
				
				m_switchTypeValue.setText(getSwitchTypeStr(snsRes.switchType));
				for (int i=0  ;   i<snsRes.snsInfo.length ; i++)
				{      
					col = 0;
					SNSInfo snsInfo = snsRes.snsInfo[i];
					detail =new String[getColumnCount()];
					detail[col++] = Util.toHexDisplayString(Util.toHexString(snsInfo.wwpn));
					detail[col++] = Util.toHexDisplayString(Util.toHexString(snsInfo.port));
					
					int switchPort = guipa.getSwitchPortBySNSInfo(snsRes.switchType, snsInfo);
					// A negative switch port from the adapter is shown as the not-available value.
					detail[col++] = (switchPort <0 ) ?  ViewStr.Value_NA : String.valueOf(switchPort);
					
					detail[col++] = getWWPNInfo(Util.toHexString(snsInfo.wwpn));										

					content.addElement(detail);	            
				}
				
				// Example: a response with 3 entries gives 3 data rows, then the blank row and the
				// total row, 5 rows in all, with "3" passed into the total text.
				totalWWPNs = snsRes.snsInfo.length;
				
				//  2 extra rows : empty,
				//                 Total
				detail=new String[getColumnCount()];
				for(int i=0;i<columnName.length;i++)
					detail[i]="";
				content.addElement(detail);
				
				detail=new String[getColumnCount()];
				detail[0] = Util.formatMessage(
					ViewStr.SNSInfo_TotalWWPNs_text, ""+totalWWPNs,"\t");
				detail[1] = "";
				detail[2] = "";
				detail[3] = "";
				content.addElement(detail);
			}
        }
        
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
			return (content==null) ? 0 : content.size();
		}
        
		public Object getValueAt(int row, int col)
		{
			// Each row must be a String[] of column-count length, as reload builds it; a row or
			// column index out of range throws.
			String[] ret = (String[]) content.elementAt(row);
			return ret[col];    			
        }
        
        public boolean isCellEditable(int row, int col)
		{
        	return false;
        }
	}   
	
	String getWWPNInfo(String wwpnStr)
	{
		return guipa.getWWPNInfo(wwpnStr);
	}
}
