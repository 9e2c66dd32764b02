/*
 * Shows one physical adapter as a tabbed view. create builds the two tabs every adapter gets,
 * general information and SCSI devices. load rebuilds the optional SNS, persistent binding, HBA
 * BIOS and performance tabs from the adapter's mode and the SAN bridge's capabilities, then
 * restores the previously selected tab. The selected adapter node is kept in guipa, which the
 * general-information tab and its table model also write and read. That tab can also run a
 * background thread that refreshes FC port status and pauses while the tab is out of view.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XWWPN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalAdapterPanel extends DataViewPanel {

	FSJTable m_pdTable = null;

	// Physical Device Panel
	PhysicalDeviceTabPanel m_pdPanel = null;

	// General Information Panel
	GeneralInformationTabPanel m_giPanel = null;

	SNSInfoTabPanel m_snsInfoPanel = null;
	TargetPortBindingTabPanel m_pbPanel = null;

	HbaBiosInfoTabPanel m_biosInfoPanel = null;
	
    FCStatisticTabPanel pfStatisticTabPanel = null;
	
	/**
	 * Adapter node currently shown. It is assigned by load here and by the general-information
	 * tab's load, and read by that tab's model in reload, so all three share one node.
	 */
	GuiPhysicalAdapter guipa = null; 
	
	/**
	 * Only the fixed tabs are created here; the optional tabs are added per adapter in load.
	 */
	public void create(){
		// General Information
		m_giPanel = new GeneralInformationTabPanel();
		addTab(ViewStr.PhysicalAdapter_GeneralInfo_tab_text, m_giPanel);
		
		// Physical Device
		m_pdPanel = new PhysicalDeviceTabPanel();
		addTab(ViewStr.PhysicalAdapter_SCSIDevices_tab_text, m_pdPanel);
		
	}
	
	/**
	 * With no adapter loaded yet, the fixed default title is used; otherwise the adapter supplies
	 * its own title, which is why the tab is found and removed by title.
	 */
	private String getSNSTabTitle(GuiPhysicalAdapter guipa){
		return guipa == null ? ViewStr.PhysicalAdapter_SNSInfo_tab_text : guipa.getSNSTabTitle();
	}
	
	public void load(DefaultMutableTreeNode treeNode){

		// The old title must be read before guipa is replaced, since the tab was added under the
		// previous adapter's title and the new adapter's title may differ.
		String oldSNSTabTitle = this.getSNSTabTitle(guipa);
		guipa = (GuiPhysicalAdapter) treeNode;
		XPhysicalAdapter xpa = guipa.xpa;
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guipa);

		// Remembered so that switching between adapters keeps the same tab position after the
		// optional tabs are removed and re-added.
		int selIndex = this.getSelectedIndex();
		
		// SNS Info Tab
		if (this.indexOfTab(oldSNSTabTitle) >= 0) this.removeTab(oldSNSTabTitle);
		
		// && binds tighter than ||, so initiator mode alone adds the tab, while target mode also
		// needs a non-empty WWPN.
		if (xpa.isInitiatorMode() || xpa.isTargetMode() && xpa.getWWPN()!=null && xpa.getWWPN().length()>0){			
			// Each optional panel is built on first need and reused for later adapters; only its
			// tab entry is removed and re-added.
			if (m_snsInfoPanel==null) m_snsInfoPanel = new SNSInfoTabPanel();
			this.addTab(this.getSNSTabTitle(guipa), m_snsInfoPanel);
		}
		
		// Target Port Binding Panel
		if (this.indexOfTab(ViewStr.PhysicalAdapter_PersistentBinding_tab_text) >= 0) this.removeTab(ViewStr.PhysicalAdapter_PersistentBinding_tab_text);
		
		// Each remove-then-add pass appends its tab at the end, so the optional tabs that apply
		// end up after the two fixed tabs in the order SNS, binding, BIOS, performance.
		if (xpa.isFibreChannelAdapter() && xpa.isPersistentBindingSupported() && xpa.getPersistentBinding()!=null){	
			if (m_pbPanel==null) m_pbPanel = new TargetPortBindingTabPanel();
			this.addTab(ViewStr.PhysicalAdapter_PersistentBinding_tab_text, m_pbPanel);
		}
		
		// HBA BIOS Information Panel
		if (this.indexOfTab(ViewStr.PhysicalAdapter_BiosInfo_tab_text) >= 0) this.removeTab(ViewStr.PhysicalAdapter_BiosInfo_tab_text);
		
		// The null test comes first so xsb is read only when a SAN bridge node was returned; the
		// performance block below guards the same way.
		if (guisb != null && guisb.xsb.supportHBABiosSetting() && xpa.isFibreChannelAdapter()){	
			if (m_biosInfoPanel==null) m_biosInfoPanel = new HbaBiosInfoTabPanel();
			this.addTab(ViewStr.PhysicalAdapter_BiosInfo_tab_text, m_biosInfoPanel);
		}
		
		
        // Port Performance Panel
        if (this.indexOfTab(ViewStr.VirtualDev_Performance_tab_text) >= 0) this.removeTab(ViewStr.VirtualDev_Performance_tab_text);
        if (guisb != null){
        	if (xpa.isFibreChannelAdapter() && guisb.xsb.isStatisticEnabled()){
        		if(pfStatisticTabPanel == null) pfStatisticTabPanel = new FCStatisticTabPanel();
        		this.addTab(ViewStr.VirtualDev_Performance_tab_text, pfStatisticTabPanel);
        	}
        }
        
		// If the saved index no longer fits the new tab set and the call throws, the first tab is
		// shown instead; for example, index 4 with only three tabs falls back to tab 0.
		try{
			setSelectedIndex(selIndex);
		}catch(Exception ex){ this.setSelectedIndex(0); }
		
		// Runs last, after the tab set has been rebuilt for the new adapter.
		super.load(treeNode);
		
	}

 
	/**
	 * A name/value table of adapter properties, rebuilt on each load, with a polling thread for FC
	 * port status.
	 */
	class GeneralInformationTabPanel extends TabDataViewPanel {
		
		FSJTable m_giTable = null;
		GeneralInformationModel m_giModel = null;
		
		XPhysicalAdapter xpa = null;
		
		GuiSANBridge m_guisb = null;
		
		public void create(){
			setLayout(new BorderLayout());
			
			//Table 1
			m_giTable = new FSJTable();
			add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			m_giModel = new GeneralInformationModel();
			m_giTable.setModel(m_giModel);

			int rowHeight = m_giTable.getRowHeight();
			int rows = m_giModel.getRowCount();
			// The model is still empty here, so the viewport starts zero rows tall; load
			// recomputes it.
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100, rows*rowHeight));
			
			cellRenderer = new FSContentCellRenderer();
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_giTable.getColumnModel();
			for (int i=0; i<m_giModel.getColumnCount(); i++){
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
			
		}
		
		public void load(DefaultMutableTreeNode treeNode){
			// Writes the outer panel's guipa, which reload reads, so it must be set before reload
			// runs.
			guipa = (GuiPhysicalAdapter) treeNode;
			xpa = guipa.xpa;
			
			m_giModel.reload();

			int rowHeight = m_giTable.getRowHeight();
			int rows = m_giModel.getRowCount();
			// Viewport height tracks the row count: 6 rows at a 16-pixel row height give a 100 by
			// 96 viewport.
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100, rows*rowHeight));

			m_guisb = GuiUtil.getGuiSANBridge(guipa);
			
			loadAndAdjustRowCount(m_giTable, m_giModel);
		}
		
		
		// Thread section
		Thread m_thread = null;
		/**
		 * Set while the tab is out of view; the poller checks it under the model's monitor and
		 * waits there until tabSwitchIn clears it and notifies.
		 */
		boolean threadSuspend = false;
		
		public void cleanup(){
			// Interrupting ends the polling loop through InterruptedException from sleep, wait or
			// the interrupted check; clearing the field lets createThread start a new thread
			// later.
			if (m_thread!=null){ m_thread.interrupt(); m_thread = null; }
		}
		
		public void tabSwitchIn(){
			threadSuspend = false;
			if (m_giModel!=null){
				// It must notify on the same object the thread waits on, the model, or a suspended
				// poller would never wake.
				synchronized(m_giModel){ m_giModel.notifyAll(); }
			}
		}
		
		public void tabSwitchOut(){
			threadSuspend = true;
		}
		
		// Periodically refreshes the FC adapter status; waits while the tab is switched out
		private void createThread(){
			
			// Keeps at most one poller running at a time.
			if (m_thread!=null) return;
			
			m_thread = new Thread(new Runnable(){
				public void run(){
					try{
						// Both delays are configured in seconds and converted to milliseconds; a
						// loop value of 5 refreshes about every 5000 ms.
						Thread.sleep(Global.threadInitSleepTM*1000);
						while(true){	
							synchronized(m_giModel){
								if (threadSuspend) m_giModel.wait();
							}
							// Queries the FC status using the bridge and adapter, then reloads the
							// table so the status row is rebuilt.
							GuiUtil.getFCAdapterStatus(m_guisb,xpa);
							loadAndAdjustRowCount(m_giTable, m_giModel);
							Thread.currentThread();
							// Thread.interrupted clears the flag while testing it; an interrupt
							// seen here takes the same exit path as one thrown by sleep or wait.
							if (Thread.interrupted()) throw new InterruptedException();
							Thread.sleep(Global.threadLoopSleepTM*1000);
						}
					}catch(InterruptedException ex){
					}
				}
			});	
			m_thread.start();
			
		}
		
		// Table Model
		class GeneralInformationModel extends FSAbstractTableModel {

			String[] columnName = {
				ViewStr.SANBridge_Column_Name, ViewStr.SANBridge_Column_Value
			};
			
			Vector content = new Vector();
			String[] detail = null;
			
			public GeneralInformationModel(){
			}

			public void reload(){
				content = new Vector();
				
				XPhysicalAdapter xpa = guipa.xpa;
				
				content = new Vector();

				// Adapter No:
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalResources_Column_AdapterNo;
				detail[1] = xpa.getNumber()+"";
				content.addElement(detail);

				// Adater Info:
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalResources_Column_AdapterInfo;
				detail[1] = xpa.getInfo();
				content.addElement(detail);
				
				// Mode and WWPN rows appear only for adapters in initiator or target mode.
				if (xpa.isInitiatorMode() || xpa.isTargetMode()){
					// Mode
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_FC_Mode;
					detail[1] = xpa.getModeDisplayString();
					content.addElement(detail);
					
					// WWPN
					detail = new String[getColumnCount()];
					// Dual-mode images label the WWPN as the initiator WWPN.
					if (xpa.isDualModeImage())
						detail[0] = ViewStr.Column_FC_INITIATOR_WWPN;
					else
						detail[0] = ViewStr.Column_FC_WWPN;

					
					// For LSI adapters, the ALPA text and value are appended in parentheses after
					// the hex WWPN.
					detail[1] = Util.toHexDisplayString(xpa.getWWPN());
					
					// add loop Id for FCLoop
					if(xpa.isLSI())
						detail[1] += " (" + ViewStr.ALPA_text + " "+ xpa.getAlpa() + ")";
					
					content.addElement(detail);
					
			    }
				 
						    
				// FC port status
			    if (xpa.isFibreChannelAdapter() && 
			        (m_guisb != null) &&
			        m_guisb.xsb!=null && 
			        m_guisb.xsb.supportFCAdapterStatus())
			    {
			    	// This row needs an FC adapter and a bridge whose configuration reports FC
			    	// status support, with each link null-checked before use.
			    	detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_FCPort_Status;
					detail[1] = xpa.getFCAdapterStatusDisplayStr();
					
					content.addElement(detail);			    	
			    }
				
			    // The monitor WWPN is left out for loop LSI and MID QLogic adapters even when one
			    // exists.
			    if(xpa.hasMonitorWWPN() && !xpa.isLoopLSI() && !xpa.isMIDQLogic()){
			    	// MonitorWWPN 	
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_FC_MonitorWWPN;
					detail[1] = Util.toHexDisplayString(xpa.getMonitorWWPN());
					content.addElement(detail);

			    }

			     
			     if (xpa.hasSecondaryStandbyWWPN()){
			    	//Secondary Standby WWPN 	
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_FC_SecondaryStandbyWWPN;
					detail[1] = Util.toHexDisplayString(xpa.getSecondaryStandbyWWPN());
					content.addElement(detail);					
				 }

			     // Alias WWPNs
			     if (xpa.hasAliasWWPN())
				 {		 
					Enumeration enumWWPN = xpa.enumWWPNs();
					int count = 0;
					XWWPN xwwpn = null;
					while (enumWWPN.hasMoreElements()){
						xwwpn = (XWWPN) enumWWPN.nextElement();
						detail = new String[getColumnCount()];
						// Aliases are numbered from 0 in enumeration order, so three aliases get
						// labels ending in 0, 1 and 2.
						detail[0] = ViewStr.Column_LSI_AliasWWPN +" "+ (count++);
						detail[1] = Util.toHexDisplayString(xwwpn.getName())
									+ " (" + ViewStr.ALPA_text + " "+ xwwpn.getAlpa() + ")";
						content.addElement(detail);
					}
				 }

			     // Standby alias WWPNs
			     if (xpa.isLoopLSI() || xpa.isMIDQLogic() )
			     {
					 // Standby aliases are listed only for loop LSI or MID QLogic adapters, with
					 // their own counter starting at 0.
					 if(xpa.getStandbyAliasWWPNCount()>0) {		 
						Enumeration enumWWPN = xpa.enumStandbyAliasWWPNs();
						int count = 0;
						XWWPN xwwpn = null;
						while (enumWWPN.hasMoreElements()){
							xwwpn = (XWWPN) enumWWPN.nextElement();
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.Column_LSI_StandbyAliasWWPN +" "+ (count++);
							detail[1] = Util.toHexDisplayString(xwwpn.getName())
										+ " (" + ViewStr.ALPA_text + " "+ xwwpn.getAlpa() + ")";
							
							content.addElement(detail);
						}
					 }
				 }
       
			}
			
						
			public String getColumnName(int col){ return columnName[col]; }
			public int getColumnCount(){ return columnName.length; }
			public int getRowCount(){ return (content==null)? 0 : content.size(); }
			/**
			 * There is no range check: a row outside 0 to getRowCount()-1 throws from
			 * Vector.elementAt.
			 */
			public Object getValueAt(int row, int col){
				String[] detail = (String[]) content.elementAt(row);
				return detail[col];
			}
			
			public boolean isCellEditable(int row, int col){ return false; }

		
		}		
	}
	
	
	
	
	
	public String getTitleString(){ return ""; }
	public String getBackgroundIconName(){ return null; }

}
