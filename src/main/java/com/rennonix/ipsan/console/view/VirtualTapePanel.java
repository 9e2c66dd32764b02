/*
 * Shows one virtual tape chosen in the console tree as a tabbed panel. load takes the tape node,
 * builds the panel's own tape from it, fetches the tape again by VID and deep-copies that result
 * into both objects. It then adds or removes the Replication and Performance tabs for this tape
 * and reselects the tab that was open before handing the node to DataViewPanel.load. The General
 * tab shows a two-column name/value table built from the outer fields bvt, guisb and sanHost. A
 * background thread refetches the tape and reloads that table on a fixed period, and it pauses
 * while the tab is switched out.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetVDevInfoRes;
import com.rennonix.ipsan.rpc.TLEGetACSLSDriveInfoRes;
import com.rennonix.ipsan.rpc.TLEGetACSLSLibInfoRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BTapeProperties;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The inner tab panel and its table model read the fields below directly, so whatever load stores
 * here is what the table shows on its next rebuild.
 */
public class VirtualTapePanel extends DataViewPanel {
	
	/**
	 * Found from the tape node's folder. When no bridge is found, load returns before any tab
	 * changes.
	 */
	GuiSANBridge guisb = null;
	SANHost sanHost = null;
	/**
	 * Tree node now on display. The General tab's refresher writes the fetched tape into its bvt()
	 * too, so the tree and the table match.
	 */
	GuiBVTape guivd 			 = null;
	
	/**
	 * Panel-side tape that the table model reads. It is rebuilt on every load and overwritten on
	 * each refresher cycle.
	 */
	BVirtualTape bvt			 = null;

	String iconName = null;
	/**
	 * The General and Layout panels are made in create. The Replication and Statistics panels are
	 * made only when load first needs them and are reused each time their tab is added again.
	 */
	GeneralInformationTabPanel giTabPanel         		   = null;
	VirtualTapeLayoutTabPanel palTabPanel             = null;
	ReplicationTabPanel rTabPanel									= null;
	DeviceStatisticTabPanel pfStatisticTabPanel			= null;
	
	/**
	 * Set back to false by the General tab's cleanup.
	 */
	private boolean initLoaded = false;
	
	
	/**
	 * Header renderer that reuses a single label and sets its text for each column, so header
	 * values must be Strings or the cast fails.
	 */
	class HeaderRenderer implements TableCellRenderer {
		
		FSHeaderCellLabel label = new FSHeaderCellLabel();
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			label.setText((String)value);
			return label;
		}
	}
	
	/**
	 * Adds the General and Physical Layout tabs. The flag only picks the General tab's title: the
	 * virtual-device title inside a drive split pane, the general title otherwise. The Layout tab
	 * is always added here, and load takes it off for DA tapes.
	 */
	public void create(boolean a_inDriveSplitPane) {
		
			giTabPanel         		   = new GeneralInformationTabPanel();
			palTabPanel             = new VirtualTapeLayoutTabPanel();

			if(a_inDriveSplitPane)	{
				addTab(ViewStr.VirtualTape_VirtualDevice, giTabPanel);
			}
			else {
				addTab(ViewStr.VirtualDev_General_tab_text, giTabPanel);
			}
			addTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, palTabPanel);
		
	}
	
	/**
	 * Uses the non-split-pane title for the General tab.
	 */
	public void create() {
		create(false);
	}
	
	public void load(DefaultMutableTreeNode a_obj) {
	
		// Kept so the same tab can be selected again after tabs are removed or added below.
		Component comp = getSelectedComponent();
		
		guivd = (GuiBVTape)a_obj;
		bvt = new BVirtualTape(guivd.bvt());
		
		// With no bridge there is no host or license to test, so the old tab set and data stay as
		// they are.
		guisb = GuiUtil.getGuiSANBridge(guivd.getFolder());
		
		if(guisb == null) {
			return;
		}
		
		// synchronize BVirtualTape object in GuiBVTape with BVirtualTape object in tab panel
		{
			// Uses the freshest copy for this VID in both the panel's object and the node's
			// object, so the first render matches the tree.
			BVirtualTape tape = BVTapeUtil.getSingleBVirtualTapeByID(guivd, bvt.getVID());
			bvt.deepCopyBVT(tape);
			guivd.bvt().deepCopyBVT(tape);
		}
		
		sanHost = guisb.getHost();
		
		// DA tapes have no "physical layout" tab
		if((bvt.isDATape()) && ( indexOfTab(ViewStr.VirtualDev_PhysicalLayout_tab_text)>= 0)) {
			removeTab(ViewStr.VirtualDev_PhysicalLayout_tab_text);
		}
		
		// The Replication tab comes off when replication is off or the license hides it. For
		// example, replication on but not licensed removes it. It is added only when licensed,
		// replication on, the tape is a plain tape with no remote accessed disk, and the tab is
		// not present yet.
		if((!bvt.isReplicationEnabled() || (bvt.isReplicationEnabled() && !GuiUtil.isReplVisibleByLicense(guisb))) && indexOfTab(ViewStr.VirtualDev_Replication_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_Replication_tab_text);
		}	
		else if(GuiUtil.isReplVisibleByLicense(guisb)) {
			
			if(bvt.isReplicationEnabled() && GuiUtil.isReplVisibleByLicense(guisb) && indexOfTab(ViewStr.VirtualDev_Replication_tab_text) < 0		&& bvt.isTape() && bvt.getRemoteAccessedDisk()==null) {
				if(rTabPanel==null)	rTabPanel = new ReplicationTabPanel();
				addTab(ViewStr.VirtualDev_Replication_tab_text, rTabPanel);
			}		
		}		
		
		// The Performance tab needs bridge statistics turned on and a tape that is not a DA tape.
		// Either condition failing removes it, and both holding adds it if it is absent.
		if((!guisb.xsb.isStatisticEnabled() || bvt.isDATape()) && indexOfTab(ViewStr.VirtualDev_Performance_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_Performance_tab_text);
			
		}else if((guisb.xsb.isStatisticEnabled() && !bvt.isDATape()) && indexOfTab(ViewStr.VirtualDev_Performance_tab_text) < 0) {
			
			if(pfStatisticTabPanel==null)	pfStatisticTabPanel = new DeviceStatisticTabPanel();	
			addTab(ViewStr.VirtualDev_Performance_tab_text,pfStatisticTabPanel);
		}
		
		// setSelectedComponent throws when the saved component is no longer a tab, for example the
		// Replication tab just removed, or when nothing was selected. In that case the first tab
		// is shown.
		try {
			setSelectedComponent(comp);
		}catch(Exception e) {
			setSelectedIndex(0);
		}
		
		// Called last, once the tab set for this tape is settled.
		super.load(a_obj);
		
	}
	
	public String getPanelTitle() {
		return "";
	}
	
	public String getBackgroundIconName() {
		return null;
	}
	
	/* Property Tab */
	class GeneralInformationTabPanel extends TabDataViewPanel {
		
		FSJTable m_giTable 				  		= null;
		GeneralInformationModel m_giModel	  	= null;
		
		/**
		 * Refresher thread, or null when none runs. createThread will not start a second one.
		 */
		Thread m_thread								  = null;
		
		XCacheProperty xcrp = null;
		String m_slots = "";
		
		GetVDevInfoRes vdevInfores = null;
		
		TLEGetACSLSLibInfoRes acslsInfo = null;
		TLEGetACSLSDriveInfoRes acslsDriveInfo = null;
		
		/**
		 * Read by the refresher at the top of each cycle. The tab switch methods set and clear it.
		 */
		boolean threadSuspend = false;
		
		/**
		 * Wires the model into the table and gives each of its two columns the shared content and
		 * header renderers.
		 */
		public void create() {
			this.setLayout(new BorderLayout());
			m_giTable = new FSJTable();
			m_giModel = new GeneralInformationModel();
			add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
			
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
			
			m_giTable.setModel(m_giModel);

			cellRenderer = new FSContentCellRenderer();
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_giTable.getColumnModel();
			
			for(int i=0; i<m_giModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}
		
		/**
		 * Fills the table at once and then starts the refresher if none is running, so reloading
		 * with a new tape reuses the same thread.
		 */
		public void load(DefaultMutableTreeNode a_obj) {
			loadAndAdjustRowCount(m_giTable, m_giModel, 1, 0);
			createThread();
		}
		
		/**
		 * Interrupts the refresher and drops the reference, so the next load starts a new thread.
		 */
		public void cleanup() {
			
			Debug.out(2L, "VDevP ", "Clean up GeneralInfo thread");
			if(m_thread!=null) {
				m_thread.interrupt();
				m_thread = null;
			}
			initLoaded = false;
			
		}
		
		/**
		 * Clears the pause flag and then wakes the refresher waiting on the model's monitor. That
		 * monitor is also the lock of the model's synchronized refreshPanel and getValueAt.
		 */
		public void tabSwitchIn() {
			
			threadSuspend = false;
			
			if(m_giModel != null) {
				synchronized(m_giModel) {
					m_giModel.notifyAll();
				}
			}	
		}
		
		/**
		 * Only sets the flag. A cycle already past its pause check still finishes one more
		 * refresh.
		 */
		public void tabSwitchOut() {
			threadSuspend = true;	
		}
		
		/**
		 * Refresher loop: an initial delay, then each cycle pauses if suspended, fetches the tape,
		 * posts the copy and reload to the event thread, and sleeps. An interrupt at any point
		 * ends the loop through the catch.
		 */
		private void createThread() {
			if(m_thread != null) {
				return;
			}
			m_thread = new Thread(new Runnable() {
				public void run() {
					try {
						
						// The setting is in seconds, so a value of 3 waits 3000 ms before the
						// first refresh.
						Thread.sleep(Global.threadInitSleepTM * 1000);
						
						while(true) {
						
							synchronized(m_giModel) {
								
								// Checked once per cycle with if, so any wakeup lets the cycle go
								// on to one refresh.
								if(threadSuspend) {
									
									// wait releases the model lock while paused. An interrupt here
									// throws and ends the thread.
									m_giModel.wait();
								}
							}
							
							// Each cycle fetches the tape again and copies it into both the
							// panel's copy and the tree node's copy on the event thread, so the
							// table and the tree show the same state.
							final BVirtualTape curBvt = bvt;
							// Held in locals so that a later load replacing bvt or guivd does not
							// change which objects this cycle writes into.
							final GuiBVTape curGuivd = guivd;
							// The fetch runs on this background thread; only the copies and the
							// table reload run on the event thread.
							final BVirtualTape tape = BVTapeUtil.getSingleBVirtualTapeByID(curGuivd, curBvt.getVID());
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									curBvt.deepCopyBVT(tape);
									curGuivd.bvt().deepCopyBVT(tape);
									loadAndAdjustRowCount(m_giTable, m_giModel, 1, 0);
								}
							});
							Thread.currentThread();
							// Catches an interrupt that arrived while the thread was not sleeping
							// or waiting, and clears the flag in doing so.
							if(Thread.interrupted()) {
								throw new InterruptedException();
							}
							// Loop period in seconds. For example, 10 gives a refresh about every
							// 10 s plus the fetch time.
							Thread.sleep(Global.threadLoopSleepTM * 1000);
						}
					}catch(InterruptedException ex) {
						
					}
				}
			});
			m_thread.start();
		}
		
		
		/**
		 * Two-column model. A row is either a String[2] of name and value or a Vector holding a
		 * name and a JProgressBar, and getValueAt handles both.
		 */
		class GeneralInformationModel extends FSAbstractTableModel {
			
			String[] columnName = {
					ViewStr.VirtualDev_Column_Name,
					ViewStr.VirtualDev_Column_Value	};
			
			Vector content = new Vector();
			/**
			 * Each row gets a new array, because content keeps a reference to every array added to
			 * it.
			 */
			String[] detail = null;
			Vector detail2 = new Vector();
			
			
			/**
			 * Percent bars from 0 to 100. The shredding bar is reused across rebuilds, and only
			 * its value changes.
			 */
			JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			JProgressBar snapProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			JProgressBar timemarkProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			JProgressBar shreddingProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			
			/**
			 * Locale number format, so 102400 shows as "102,400" under a US locale.
			 */
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
			DateFormat datef = DateFormat.getDateTimeInstance();
		
			/**
			 * Gives all four bars the same bold font, blue fill, clear background, no border and a
			 * painted percent string.
			 */
			public GeneralInformationModel() {
				
				Font m_font = ConsoleFontTable.Dialog_Bold_11;
				progressBar.setFont(m_font);
				progressBar.setOpaque(false);
				progressBar.setStringPainted(true);
				progressBar.setBorder(BorderFactory.createEmptyBorder());
				progressBar.setForeground(new Color(27, 34, 236));
				
				snapProgressBar.setFont(m_font);
				snapProgressBar.setStringPainted(true);
				snapProgressBar.setForeground(new Color(27, 34, 236));
				snapProgressBar.setOpaque(false);
				snapProgressBar.setBorder(BorderFactory.createEmptyBorder());

				timemarkProgressBar.setFont(m_font);
				timemarkProgressBar.setStringPainted(true);
				timemarkProgressBar.setForeground(new Color(27, 34, 236));
				timemarkProgressBar.setOpaque(false);
				timemarkProgressBar.setBorder(BorderFactory.createEmptyBorder());
				
				shreddingProgressBar.setFont(m_font);
				shreddingProgressBar.setStringPainted(true);
				shreddingProgressBar.setForeground(new Color(27, 34, 236));
				shreddingProgressBar.setOpaque(false);
				shreddingProgressBar.setBorder(BorderFactory.createEmptyBorder());
			
			}
			
			/**
			 * The remote option is tested second, so it overrides the local result. For example,
			 * both options set with mode "remotecopy" gives RemoteCopy, and under the local option
			 * any mode other than "copy" reads as Move.
			 */
			String getAutoArchModeDisplayStr(XTapeProperties xtp){
				String mode = "";
				if(xtp.hasLocalAutoArchiveOption()) {
					mode = (xtp.getAutoArchiveMode().equals("copy")) ?ViewStr.Value_Copy : ViewStr.Value_Move;		
				}
				
				if(xtp.hasRemoteAutoArchiveOption()) {
					mode = (xtp.getAutoArchiveMode().equals("remotecopy")) ?ViewStr.Value_RemoteCopy : ViewStr.Value_RemoteMove;		
				}
				return mode;
				
			}
			
			public void reload() {
				refreshPanel();
			}
			
			/**
			 * Rebuilds the whole row list from the outer bvt on each call. Being synchronized, it
			 * and getValueAt exclude each other.
			 */
			private synchronized void refreshPanel() {
				
				content = new Vector();
				BTapeProperties btp = bvt.getTapeProperties();
				
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_Name;
				detail[1] = bvt.getName();
				content.add(detail);
				
				//--------------------------------------------------------------------
				// allocation type
				//--------------------------------------------------------------------
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_AllocationType;
				
				// Stub is tested before tape caching. A tape that is neither a tape nor a DA tape
				// gets a null value.
				if(bvt.isTape()) {
					
					if(bvt.isStubTape()) {
						detail[1] = ViewStr.StubTape_VirtualDevice;
					}
					else if(bvt.isTapeCachingTape()) {
						detail[1] = ViewStr.VirtualDev_TapeCache;
					}
					else {
						detail[1] = ViewStr.VirtualTape_VirtualDevice;
					}
				} else if (bvt.isDATape()) {
					detail[1] = ViewStr.DATape_VirtualDevice;
				}
				
				content.addElement(detail);
				
				//--------------------------------------------------------------------
				// configured status (online/offline)
				//--------------------------------------------------------------------
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_ConfigStatus;
				detail[1] = bvt.getOnlineStatusString();
				content.addElement(detail);
				
				//--------------------------------------------------------------------
				// total available size
				//--------------------------------------------------------------------
				
				if(!bvt.isDATape()){
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualDev_Column_TotalSize;
					detail[1] = df.format(btp.getAllocationSizeMB());
					content.addElement(detail);
				}
				
				//--------------------------------------------
				// virtual id
				//--------------------------------------------
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_VirtualID;
				detail[1] = bvt.getVID() + "";
				content.addElement(detail);
				
				//--------------------------------------------------------------------
				// slot no. / home slot no.
				//--------------------------------------------------------------------
				if(bvt.isTape() || bvt.isDATape()){
					if(bvt.isInSlot()) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_SlotNo;
						detail[1] = bvt.getTLEStatus().getSlot() + "";
						content.addElement(detail);
						
					} else if(bvt.isInTapeDrive() && !bvt.isInStandaloneTapeDrive()) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_HomeSlotNo;
						detail[1] = bvt.getTLEStatus().getSlot() + "";
						content.addElement(detail);				
					}
				}
				
				//--------------------------------------------------------------------
				// used size
				//--------------------------------------------------------------------
				
				if(bvt.isTape()){
					if(!bvt.isStubTape()){
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_UsedTapeSize;
						// A negative size means it is not yet known, and a placeholder is shown
						// instead.
						long usedSize = bvt.getTapeUsedSize();
						if(usedSize >= 0) {
							detail[1] = df.format(usedSize);
						} else {
							detail[1] = ViewStr.VirtualDev_Value_Retrieve;
						}
						content.addElement(detail);
						
						// Hosts with a build above 996 add the actual-data and compression rows.
						if(sanHost.getBuildNumber() > 996) {
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.Column_ActualDataOnTape;
							long actualSize = bvt.getActualDataOnTape();
							// Vault tapes skip the actual-data row, but the compression row still
							// uses actualSize.
							if(!bvt.isInVirtualVault()){
								if(actualSize >= 0) {
									detail[1] = df.format(actualSize);
								} else {
									detail[1] = ViewStr.VirtualDev_Value_Retrieve;
								}
								content.addElement(detail);					
							}
							

							detail = new String[getColumnCount()];
							detail[0] = ViewStr.Column_CompressionRate;
							double ratio = -1.0;
							// The ratio is computed only when both sizes are positive and actual
							// is at least used. For example, used 1000 and actual 2500 gives 2.5,
							// while actual 800 leaves -1 and shows "1:1".
							if(usedSize>0 && actualSize>0 && actualSize>=usedSize) {
								ratio = 1.0*actualSize / usedSize;
							}
							detail[1] = (ratio>=0.0) ? Util.formatCompressRatio(ratio) : "1:1";	
							
							content.addElement(detail);
						}
					}
			
				//--------------------------------------------------------------------
				// barcode
				//--------------------------------------------------------------------
	
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_BarCode;
					
					String barcode = bvt.getBarcode();
					if(barcode != null) {
						detail[1] = barcode;
					} else {
						detail[1] = ViewStr.Value_NA;
					}
					
					content.addElement(detail);
					
				//--------------------------------------------------------------------
				// media type
				//--------------------------------------------------------------------
					
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_MediaType;
					detail[1] = btp.getMediaType();
					content.addElement(detail);
				
				//--------------------------------------------------------------------
				// owner Name
				//--------------------------------------------------------------------
					
					detail = new String[getColumnCount()];
					detail[0] =  ViewStr.Column_OwnerName;
					detail[1] = bvt.getOwnerName();
					content.addElement(detail);

				//--------------------------------------------------------------------
				// Capacity on demand
				//--------------------------------------------------------------------
					
					if(!bvt.isStubTape()) {
						detail = new String[getColumnCount()];
						detail[0] =  ViewStr.Column_CapacityOnDemand;
						detail[1] = btp != null && btp.isCapacityOnDemand() ? ViewStr.SANBridge_Value_Yes_text : ViewStr.SANBridge_Value_No_text;
						content.addElement(detail);
						
						if(btp != null && btp.isCapacityOnDemand()) {
							detail = new String[getColumnCount()];
							detail[0] =  ViewStr.VirtualTapeLibrary_TapeIniAllocSizeMB;
							detail[1] = df.format(btp.getInitialAllocationSizeMB());
							content.addElement(detail);
							
							detail = new String[getColumnCount()];
							detail[0] =  ViewStr.VirtualTapeLibrary_TapeIncrementSizeMB;
							detail[1] = df.format(btp.getIncrementMB());
							content.addElement(detail);
						}
						
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_MaxTapeCapacity;
						detail[1] = df.format(btp != null ? btp.getMaxTapeCapacityMB() : 0);
						content.addElement(detail);						
					}
					
				//--------------------------------------------------------------------
				// Tape caching property
				//--------------------------------------------------------------------						
					if(guisb.getHost().isTapeCachingEnabled()) {
						
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_TapeCaching;
						detail[1] = btp.isTapeCachingEnabled() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled;
						content.addElement(detail);
	
					}
						
				//--------------------------------------------------------------------
				// Modified time
				//--------------------------------------------------------------------					
					
					if(!bvt.isStubTape()) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_ModifiedTime;
	
						// A non-positive time shows NA. Otherwise it is formatted with the
						// server's date and time.
						long modifiedTM = bvt.getTLEStatus().getModifiedTime();
						
						detail[1] = (modifiedTM >0) ? Util.getDateTimeUsingServerDateTime(guisb, modifiedTM) : ViewStr.Value_NA;
						
						content.addElement(detail);
					}
					
				//--------------------------------------------------------------------
				// Last Migrated Time
				//--------------------------------------------------------------------						
					
					if(btp.isTapeCachingEnabled() && !bvt.isStubTape()) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_LastMigratedTime;
	
						long tm = bvt.getTLEStatus().getMigratedTime();
						detail[1] = (tm >0) ? Util.getDateTimeUsingServerDateTime(guisb, tm) : ViewStr.Value_NA;
						content.addElement(detail);
	
					}	
				//--------------------------------------------------------------------
				// Auto Archive mode
				//--------------------------------------------------------------------					

					int temp_mode = 0;
					// Vault tapes and tape-caching tapes get no auto-archive or auto-replication
					// rows.
					if( !bvt.isInVirtualVault() && !btp.isTapeCachingEnabled()) {

						BTapeProperties tp = btp;
						
						if(btp != null && checkIsAutoArchiveEnabled(bvt)) {
							
							// An inherited tape takes the library's properties only when the
							// library has the local auto-archive option. Otherwise tp stays as the
							// tape's own properties.
							if(btp.isInherited()) {
								XVirtualDev lib = bvt.getParentVirtualTapeLibrary();
								if(lib!=null) {
									if(lib.getTapeProperties()!=null && lib.getTapeProperties().hasLocalAutoArchiveOption()) {
										tp = new BTapeProperties(lib.getTapeProperties());
									}
								}
							}

							String mode = null;
							
							// Any mode other than copy or remotecopy counts as move. For example,
							// "remotemove" gives Move and temp_mode 2.
							if(!(tp.getAutoArchiveMode().equals("copy") || tp.getAutoArchiveMode().equals("remotecopy"))){
								mode = ViewStr.Value_Move;
								temp_mode = 2;
							}else{
								mode = ViewStr.Value_Copy;
								temp_mode = 1;
							}						
							
							// With the remote option, auto archive reads Disabled and auto
							// replication shows the mode and the remote server. Remotemove adds an
							// unlabelled delay-delete row.
							if(tp.hasRemoteAutoArchiveOption()) {
								
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.Column_AutoArchive;
								detail[1] = ViewStr.Value_Disabled;
								content.addElement(detail);
								if(GuiUtil.isReplVisibleByLicense(guisb)) {
								
									detail = new String[getColumnCount()];
									detail[0] = ViewStr.Column_AutoReplication;
									
									String remoteServer = (bvt.getRemoteDataSet()!=null) ? bvt.getRemoteDataSet().getServerName() : ViewStr.NA_text; 
									// Mode and server are passed as one tab-separated string with
									// "\t" as the separator argument.
									detail[1] = Util.formatMessage(ViewStr.AutoReplicationStr, mode + "\t" + remoteServer, "\t");
									content.addElement(detail);
									
									if(tp.getAutoArchiveMode().equals("remotemove")) {
										
										detail = new String[getColumnCount()];
										detail[0] = "";
										detail[1] = Util.formatMessage(ViewStr.AutoArchiveDelayDeletTime_text, tp.getDelayDeleteInMinutes() + "", "\t");
										content.addElement(detail);																		
									}
								}
							}
							else {
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.Column_AutoArchive;
								
								String ejectStr = "";
								// A tape that ejects to I/E slots gets a suffix after the mode.
								if(tp.autoArchiveEjectToIESlot())	{
									ejectStr = ", " + ViewStr.EnableEjectIESlotsStr;
								}
								detail[1] = Util.formatMessage(ViewStr.AutoArchiveStr, mode, "\t") + ejectStr;
								content.addElement(detail);
								
								if(guisb.xsb.supportTapeEncryption()) {
									// Shown only for a non-empty key name that is not the literal
									// text "null".
									if(tp.getExportKeyName() != null && tp.getExportKeyName().length()>0 && !tp.getExportKeyName().equals("null")) {
										detail = new String[getColumnCount()];
										detail[0] = ViewStr.Column_ExportKeyName;
										detail[1] = tp.getExportKeyName();
										content.addElement(detail);	
									}
								}
								
								if(GuiUtil.isReplVisibleByLicense(guisb)) {						
									
									detail = new String[getColumnCount()];
									detail[0] = ViewStr.Column_AutoReplication;
									detail[1] = ViewStr.Value_Disabled;
									content.addElement(detail);					
								}
							}
						}
						// When auto archive is off, both auto-archive and, if licensed,
						// auto-replication rows read Disabled.
						if(tp!=null && !checkIsAutoArchiveEnabled(bvt)) {
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.Column_AutoArchive;
							detail[1] = ViewStr.Value_Disabled;
							content.addElement(detail);	
							
							if(GuiUtil.isReplVisibleByLicense(guisb)) {						
								
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.Column_AutoReplication;
								detail[1] = ViewStr.Value_Disabled;
								content.addElement(detail);					
							}
						}						
					}
					
					// Only for library tapes with a positive delay and move mode. Minutes are
					// turned into seconds, so 90 becomes 5400.
					if(bvt.isInVirtualLibrary()){
						if(btp!=null && btp.getDelayDeleteInMinutes() > 0 ){
							if(2==temp_mode){
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.Column_GracePeriod;
								detail[1] = Util.toTimeFormatConvenient(btp.getDelayDeleteInMinutes() * 60, false, " ");
								content.addElement(detail);		
							}
						}					
					}
						
				//--------------------------------------------------------------------
				// Creation Time (Creation of Tape)
				//--------------------------------------------------------------------
					if(!bvt.isStubTape()) {
						
						// A non-positive create time shows Unknown.
						int tapeCreateTime = bvt.getCreateTime();
	
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_TimeToCreateTape;
						if(tapeCreateTime>0){
							DateTimeUtil dt = new DateTimeUtil();
							detail[1] = Util.getDateTimeUsingServerDateTime(guisb, tapeCreateTime);
						} else {
							detail[1] = ViewStr.Unknown_text;
						}
	
						content.addElement(detail);
					}

				//--------------------------------------------------------------------
				// parent tape library VID (create when tape in vault)
				//--------------------------------------------------------------------
					
					if(bvt.isInVirtualVault() && sanHost.getBuildNumber() > 996) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_ParentLibVID;
						
						int parentVid = bvt.getTLEStatus().getParentLibVID();
						detail[1] = (parentVid>0) ? (parentVid + "") : ViewStr.Unknown_text;						
						content.addElement(detail);
					}
				
				//--------------------------------------------------------------------
				// Write protection
				//--------------------------------------------------------------------	
					
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_WriteProtection;
					// A null btp reads as Disabled.
					detail[1] = btp!=null && btp.isWriteProtected() ?ViewStr.Value_Enabled : ViewStr.Value_Disabled;
					content.addElement(detail);
				// test mode attribute: replicating primary tape in test mode,
				// or promoted replica in test mode
					if(bvt.isTape() && bvt.isReplicationEnabled() && bvt.getRemoteDataSet()!=null && bvt.getRemoteDataSet().getReplicationPolicy() != null && bvt.getRemoteAccessedDisk()==null && bvt.isInTestMode() && bvt.isInTestModeAsAPrimaryTape()) {
						
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_TestMode;
						detail[1] = ViewStr.PrimaryTapeInTestMode_text;
						content.addElement(detail);	
						
					}else if(bvt.isTape() && bvt.getRemoteDataSet()==null && bvt.getRemoteAccessedDisk()!=null && bvt.isInTestMode() && bvt.isInTestModeAsPromotedReplica()){
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_TestMode;
						detail[1] = ViewStr.PromotedReplicaInTestMode_text;
						content.addElement(detail);
					}
						
					//----------------------------------------------------------------------------
					// tape shredding
					//----------------------------------------------------------------------------					

					if (guisb.isTapeShreddingEnabled()) {
						
						if(bvt.isInVirtualVault()) {
						
							// 2 = shredding, 3 = finished, 5 = failed
							if(bvt.getShreddingStatus() == 2) {

								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Shredding_Status;
								detail[1] = getShredStatusString(bvt.getShreddingStatus());
								content.addElement(detail);

								if(bvt.getPercentageShredded()>0){
									// This row is a Vector, so getValueAt returns the JProgressBar
									// itself for column 1. The bar row is added only above 0
									// percent.
									Vector pDetail = new Vector();
									pDetail.addElement(ViewStr.VirtualDev_Shredding_Percent);
									int percentage = bvt.getPercentageShredded();
									shreddingProgressBar.setValue(percentage);
									pDetail.addElement(shreddingProgressBar);
									content.addElement(pDetail);
								}
							} else if(bvt.getShreddingStatus() == 3) {
								
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Shredding_Status;
								detail[1] = ViewStr.Shredding_Status_Finished;
								content.addElement(detail);
							} else if(bvt.getShreddingStatus() == 5) {
								
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Shredding_Status;
								detail[1] = ViewStr.Shredding_Status_Failed;
								content.addElement(detail);
							}
						}
					}
				}
			}
			/**
			 * Properties of null give false. An inherited tape gives true only when its library
			 * exists and has the local auto-archive option, so the library's remote option does
			 * not count. Otherwise the tape's own flag decides.
			 */
			private boolean checkIsAutoArchiveEnabled(BVirtualTape bvt) {
				
				BTapeProperties btp = bvt.getTapeProperties();
				if(btp == null) {
					return false;
				}
				
				if(btp.isInherited()) {
					XVirtualDev lib = bvt.getParentVirtualTapeLibrary();
					if(lib==null || lib.getTapeProperties()==null || !lib.getTapeProperties().hasLocalAutoArchiveOption()) {						
						return false;						
					}
					return true;
				}
				
				return btp.isAutoArchiveEnabled();
				
			}

			
			public String getColumnName(int col) {
				return columnName[col];
			}
			
			public int getColumnCount() {
				return columnName.length;
			}
			
			public int getRowCount() {
				return (content==null) ? 0 : content.size();
			}
			
			/**
			 * Column 1 holds either a String, which may be null, or a JProgressBar, and any other
			 * type would fail the last cast.
			 */
			public synchronized Object getValueAt(int row, int col) {
				
				Object value = null;
				Object rowval  = content.elementAt(row);
				
				if(rowval instanceof Vector) {
					
					value = ((Vector)rowval).elementAt(col);
				}
				else {
					value = ((String[])rowval)[col];
				}
				
				if(value instanceof JProgressBar) {
					return (JProgressBar)value;
				}
				
				return (String)value;	
			}
			
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
	}


	/**
	 * Maps shredding codes 1 to 6 to their display text. Any other code, such as 0, reads as Idle.
	 */
	public String getShredStatusString(int a_status) {

		switch (a_status) {
			case 1 :
				return ViewStr.Shredding_Status_Idle;
			case 2 :
				return ViewStr.Shredding_Status_Shredding;
			case 3 :
				return ViewStr.Shredding_Status_Finished;
			case 4 :
				return ViewStr.Shredding_Status_Canceled;
			case 5 :
				return ViewStr.Shredding_Status_Failed;
			case 6 :
				return ViewStr.Shredding_Status_Canceling;
			default :
				return ViewStr.Shredding_Status_Idle;
		}
	}


	/**
	 * Adds nothing to the superclass cleanup.
	 */
	public void cleanup() {

		super.cleanup();

	}

}
