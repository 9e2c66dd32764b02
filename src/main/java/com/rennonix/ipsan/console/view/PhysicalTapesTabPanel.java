/*
 * Shows the physical tapes of a physical tape library node in a two-column table of barcode and
 * location, refreshed by a background thread about every three seconds. create() must run first:
 * it builds the model, a stacked layout of scroll pane, empty-table label and spacer, and assigns
 * shared renderers to every column. load() records the node and starts one polling thread, which
 * hands table and model to the inherited loadAndAdjustRowCount on each cycle. The model's reload()
 * fetches tapes over RPC, then toggles the empty label and the scroll pane's vertical weight. Tab
 * switches pause and wake the thread through the model's monitor, and cleanup() interrupts it.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPTapesInPoolArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapesInPoolRes;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalTapesTabPanel extends TabDataViewPanel {
	FSJTable m_vtTable = null;
	PhysicalTapesModel m_vtModel = null;
	GuiSANBridge m_guisb = null;
	SANHost m_sanHost = null;
	DefaultMutableTreeNode m_treeNode = null;
	DecimalFormat m_df = (DecimalFormat) DecimalFormat.getInstance();
	Thread m_thread = null;
	
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	/**
	 * Vertical weight given to the scroll pane: 0 when the table is empty so the spacer below
	 * takes the spare height, 1 when rows exist.
	 */
	private double weighty = 0D;

	public void create() {
	    gbl = new GridBagLayout();
		m_vtTable = new FSJTable();
		m_vtModel = new PhysicalTapesModel();

		int row = 0;
        
		fsjpane = new FSJScrollPane(m_vtTable);
        // The row++ calls stack the scroll pane, empty label and spacer in grid rows 0, 1 and 2.
        GBUtil.addControl(PhysicalTapesTabPanel.this, gbl, fsjpane, 0, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0));

        lblEmptyTable = new JLabel(" " + ViewStr.PhysicalTapesTabPanel_EmptyTable_text);
        lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
        lblEmptyTable.setVisible(false);
        GBUtil.addControl(PhysicalTapesTabPanel.this, gbl, lblEmptyTable, 0, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0));

        space = new JLabel();
        space.setVisible(true);
        GBUtil.addControl(PhysicalTapesTabPanel.this, gbl, space, 0, row++, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0));
        setLayout(gbl);
		

		// Starting viewport size only; each reload resets it to the table's preferred size.
		m_vtTable.setPreferredScrollableViewportSize(new Dimension(100,100));

		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;

		
		//Physical Tapes
		m_vtTable.setModel(m_vtModel);
		// One cell renderer and one header renderer instance serve all columns, each built with
		// the column count.
		cellRenderer = new FSContentCellRenderer(true,true,m_vtModel.getColumnCount());
		headerRenderer = new FSHeaderCellRenderer(m_vtModel.getColumnCount());
		tcm = m_vtTable.getColumnModel();
		for(int i=0;i<m_vtModel.getColumnCount();i++){
            tcm.getColumn(i).setCellRenderer(cellRenderer);
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }

	}

	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
		m_treeNode = treeNode;
		
		// A model exists only after create(), so load() before create() starts no thread.
		if(m_vtModel!=null){
			createThread();
		}
	}

	public void tabSwitchIn(){
 		suspendThread=false;
		if(m_vtModel!=null){
 			synchronized(m_vtModel){
 				m_vtModel.notifyAll();
 			}
 		}
    }

	public void tabSwitchOut(){
 		suspendThread=true;
    }
	
	/**
	 * Volatile so the polling thread sees changes made by tab switches; while true the thread
	 * waits on the model's monitor.
	 */
	volatile boolean suspendThread=false;
	public void cleanup() {
		if(m_thread!=null){
			// Interrupting ends the poll loop whether it is waiting, sleeping or between steps;
			// clearing the reference lets a later load() start a new thread.
			m_thread.interrupt();
			m_thread=null;
		}
		if(m_vtModel!=null){
			m_vtModel.cleanup();
		}
		super.cleanup();
	}
	
	private void createThread() {
		// At most one poll thread; a later load() with another node only changes m_treeNode, which
		// the next reload reads.
		if(m_thread!=null) return;
		
		m_thread=new Thread(new Runnable(){
			public void run() {
				try{
					for(;;){
						// wait until tabSwitchIn() notifies the model
						synchronized(m_vtModel){
							// The loop rechecks the flag after each wake-up, so a notify while
							// still suspended keeps the thread parked.
							while(suspendThread){
								m_vtModel.wait();
							}
						}
		
						loadAndAdjustRowCount(m_vtTable,m_vtModel,0);
						
						// Thread.interrupted() is static and clears the flag, so an interrupt
						// arriving during the load ends the loop here before sleeping.
						if(Thread.currentThread().interrupted()) throw new InterruptedException();
						// The InterruptedException from sleep, wait or the check above is caught
						// outside the loop and the thread simply ends.
						Thread.currentThread().sleep(3000);
					}
				}catch(InterruptedException ex){
				}
			}
		});
		m_thread.start();
	}
	
	/**
	 * Rows are String[2] arrays of barcode and location text held in content, which getRowCount
	 * and getValueAt read.
	 */
	class PhysicalTapesModel extends FSAbstractTableModel {
		String[] columnName = 
                    { ViewStr.Column_Barcode, ViewStr.Column_Location_InSlot};
		Vector content = new Vector();
		String[] detail=null;
		
		public PhysicalTapesModel() {
		
		}

		public void reload() {
			// Nodes that are not physical tape libraries, or lack a bridge object or host, return
			// early and leave rows and layout untouched.
			if(m_treeNode instanceof GuiVirtualDev){
				GuiVirtualDev guiptl = (GuiVirtualDev)m_treeNode;
				XVirtualDev xptl = guiptl.xvd;
				
				if(xptl.isPhysicalTapeLibrary()){		
					m_guisb = (GuiSANBridge)xptl.getSANBridge().getUserObject();
					if(m_guisb == null)
						return;
					m_sanHost = (SANHost)m_guisb.getSANHost();
					if(m_sanHost!=null){
						try {		
							// get physical tapes
							TLEGetPTapeInfoArgs args = new TLEGetPTapeInfoArgs(
									m_sanHost.getHandle(), xptl.getID());
							TLEGetPTapeInfoRes res = m_sanHost.getRPCServer()
									.SANConsoleRPCTLEGetPTapeInfo_1(args);
							if (res != null) {
								TLEPTape tape = null;
								// A fresh row list is started only when the call succeeds with
								// tapes; otherwise no rows are added and the existing content
								// stays.
								if (res.msgCode == 0
										&& res.tape != null ) {
									content = new Vector();
								}

								for (int i = 0; res.msgCode == 0 && res.tape != null && i < res.tape.length; i++) {
									detail = new String[getColumnCount()];
									tape = res.tape[i];
									detail[0] = new String(tape.barCode);
									// Location code 1 shows the numeric locationID, for example 7
									// gives "7"; code 2 shows the in-drive text; any other code
									// leaves the cell null.
									if (tape.location == 1){
										detail[1] = Integer.toString(tape.locationID);
                                    } else if(tape.location == 2){
										detail[1] = ViewStr.PhysicalTapesTabPanelInDrive_txt;
                                    }
									content.addElement(detail);
									}
				   			} 
		                    // only support for 3494; pool rows are added only to a row list started above
							if (res != null && res.msgCode == 0 && res.tape != null
									&& m_guisb.xsb.supportSetPTapeCategory() && xptl.isPLib3494())	{		           
	                            TLEGetPTapesInPoolArgs args1 = new 
					            TLEGetPTapesInPoolArgs(
					                    m_sanHost.getHandle(), xptl.getID());
	                            TLEGetPTapesInPoolRes res1 = 
	                                m_sanHost.getRPCServer().SANConsoleRPCTLEGetPTapesInPool_1(args1);

	                            // A failed or empty pool reply adds nothing and keeps the rows
	                            // from the first call.
	                            if (res1 != null && res1.msgCode == 0 && res1.tape != null ) {
	                            	if(content == null)
	                            		content = new Vector();
									TLEPTape tape = null;
									for (int i = 0; i < res1.tape.length; i++){
										detail = new String[getColumnCount()];
										tape = res1.tape[i];
										detail[0] = new String(tape.barCode);
										// Pool tapes at location 1 get the scratch-pool message
										// formatted with the locationID and tab separators; others
										// keep a null location cell.
										if(tape.location == 1){
											detail[1] = Util.formatMessage(ViewStr.inScratchPool_text, "" + 
											    Integer.toString(tape.locationID) + "\t", "\t");
										}
										content.addElement(detail);
									}
	                            }
							}
						} catch(RPCException rpc){
						} catch(Exception ex){
						} finally{
							m_vtTable.setPreferredScrollableViewportSize(m_vtTable.getPreferredSize());
							// Zero rows shows the empty-table label and lets the spacer absorb
							// height; otherwise both labels hide and the scroll pane takes the
							// height.
							if( this.getRowCount() == 0){
								//empty
								lblEmptyTable.setVisible(true);
								space.setVisible(true);
								weighty = 0D;
							}else{
								lblEmptyTable.setVisible(false);
								space.setVisible(false);
								weighty = 1D;
							}
							GridBagConstraints gbc = 
							    new GridBagConstraints(0,0,0,1,1,weighty,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
							gbl.setConstraints(fsjpane, gbc);
							// Revalidation is needed for the layout to apply the replaced
							// constraints.
							PhysicalTapesTabPanel.this.revalidate();
						}
					}
				}
			}
		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return (content == null ? 0: content.size());
		}

		public Object getValueAt(int row, int col) {
			Object value = null;
			// A row index past the current size yields null instead of throwing.
			if(row>=content.size()) return null;
			Object rowval = content.elementAt(row);
			// Rows may be a Vector or a String[]; reload only stores String[].
			if(rowval instanceof Vector){
				value = ((Vector)rowval).elementAt(col);
			}else{
				value = ((String[])rowval)[col];
			}
			return (String)value;
		}

		public boolean isCellEditable(int row, int col) {
            return false;
		}

		public void cleanup() {
			// An empty Vector rather than null, so getRowCount reports 0 afterwards.
			content = new Vector();
		}
	}

}
