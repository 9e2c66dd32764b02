/*
 * Data source behind the wizard that creates virtual tapes under a virtual tape library or drive.
 * It extends the generic resource creation flow with tape allocation, barcode assignment,
 * physical-library auto-archive and remote (replicated) auto-archive. createResourceEx picks one
 * of three paths: server-side batch creation, server-side single creation, or local allocation.
 * Local allocation spreads tapes round robin over reference devices through configureVTape and
 * updateConfigPDs. Barcodes come either from physical tapes chosen in a loaded physical library,
 * or from a start/end range that the barcode arithmetic helpers validate and expand. Shared state
 * links these steps: m_xvdTapes counts created tapes and indexes the barcode list, m_vlibSeqNo
 * carries the round-robin position between tapes, and setSelectedSANBridge must succeed before
 * share-secret creation, the replica description and postCreation's replication setup use the
 * target server.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.ReplicationOptions;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.BatchProcessStatusDialog;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.replication.ReplicationDataSource;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Wizard state lives in plain package-visible fields that the panels read and set between steps,
 * so the order in which panels call the setters matters to what creation later sees.
 */
public class CreateTapeDataSource extends CreateResourceDataSource implements
		IPanelDispatcher, IReplicationPolicyDataSource {
	/**
	 * Also holds the tapes created so far in this run; its size is the barcode index for the next
	 * tape, and an empty list makes the next creation set up the share secret first.
	 */
	Vector m_xvdTapes; //tape vector for adding to vault

	

	/**
	 * getTapeParent and getVLib only recognise library and drive nodes here, so any other parent
	 * yields null from them; setGuiTapeParent can replace this value.
	 */
	GuiNode m_guiTapeParent;

	/**
	 * -1 means not yet computed; once it is non-negative getVLibSeqNo returns it as is, and
	 * configureVTape or server creation advances it after each tape.
	 */
	int m_vlibSeqNo = -1; //used by balanced tape allocation
	
	/**
	 * Set only through setUsedBarcodes; while true, tapes take barcodes from the start/end range.
	 */
	boolean m_useBarcodes = false;
	
	/**
	 * Defaults to the library's own range, trimmed and upper-cased, from the constructor;
	 * setUsedBarcodes replaces it when it accepts a user range.
	 */
	String m_barcodeStart = null;
	String m_barcodeEnd = null;

	static final int COPY_MODE=1;
	static final int MOVE_MODE=2;
	
	//physical tape availability
	protected static final int PTAPE_AVAILABLE = 0;
	/**
	 * Availability codes stored in each tape status row by getPTapeAvailability; only
	 * PTAPE_AVAILABLE rows count as usable.
	 */
	protected static final int VTAPE_WITH_BARCODE_EXIST = 1;
	protected static final int PTAPE_NO_BARCODE = 2;
	
	//columns of a physical library info row
	static final int COL_PLIB = 0;
	/**
	 * Column indexes of a row in m_physicalLibInfo as loadPhysicalLibInfo builds it: the library
	 * device, the tape query result, and the per-tape status vector.
	 */
	static final int COL_PTAPES = 1;
	static final int COL_STATUS = 2;
	
	//columns of a physical tape status row
	static final int COL_SELECTED = 0;
	/**
	 * Column indexes of a per-tape status row: a Boolean selection flag and an Integer
	 * availability code; status row i describes res.tape[i].
	 */
	static final int COL_AVAILABILITY = 1;
	
	/**
	 * Seeds the barcode range from the parent library's begin and end barcodes when range
	 * selection is supported; isBarcodeRangeSupported already guarantees that getVLib is non-null
	 * here.
	 */
	public CreateTapeDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions) {
		super(guiParent, creationOptions);
		m_guiTapeParent = guiParent;
		if( isBarcodeRangeSupported() ) {
			XVirtualDev xvtl = getVLib();
			m_barcodeStart = xvtl.getTapeLibraryProperties().getBarcodeBegin().trim().toUpperCase();
			m_barcodeEnd = xvtl.getTapeLibraryProperties().getBarcodeEnd().trim().toUpperCase();
		}
	}
	

    /**
     * Passes a user object to the superclass, which setTapePropForSingleTape later reads as tape
     * properties; unlike the other constructor, it leaves the barcode range unset.
     */
    public CreateTapeDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions, Object userObject) {
	super(guiParent, creationOptions, userObject);
	m_guiTapeParent = guiParent;
    }

	
	/**
	 * Finds where round-robin placement starts. For a library parent it is the library's position
	 * in the server's library enumeration, so the third library listed gives 2; a drive parent
	 * gives 0. The value is cached in m_vlibSeqNo, so the enumeration is walked only while it is
	 * negative. If the library is not found, or the parent is neither kind, the value stays
	 * negative and callers skip balanced allocation.
	 */
	int getVLibSeqNo(XSANBridge xsb) {
		int seqNo=0;
		if( m_vlibSeqNo < 0 && m_guiTapeParent instanceof GuiVirtualTapeLibrary) {
			Debug.out( 2, "getVLibSeqNo()", "xvtl=" +  ((GuiVirtualTapeLibrary)m_guiTapeParent).xvtl.getName() );
			Enumeration enumVtls = xsb.enumVirtualTapeLibraries();
			if( enumVtls != null && enumVtls.hasMoreElements() ) {
				while( enumVtls.hasMoreElements() ) {
					XVirtualDev xvtl  = (XVirtualDev)enumVtls.nextElement();
					if( xvtl != null && xvtl.getID() ==  ((GuiVirtualTapeLibrary)m_guiTapeParent).xvtl.getID() ) {
						m_vlibSeqNo = seqNo;
						break;
					}
					seqNo++;
				}
			}
		}
		else if( m_vlibSeqNo < 0 && m_guiTapeParent instanceof GuiVirtualTapeDrive ) {
			m_vlibSeqNo = 0;
		}
		Debug.out( 2, "getVLibSeqNo()", "m_vlibSeqNo=" +  m_vlibSeqNo );
		return m_vlibSeqNo;
	}
	  
	/**
	 * ID of the parent library or drive, or -1 for any other parent; server-side creation receives
	 * it as the tape container.
	 */
	int getParentVID() {
		XVirtualDev xvdParent = getTapeParent();
		return xvdParent != null ? xvdParent.getID() : -1;
	}
	
	/**
	 * Configuration node behind the GUI parent, or null for any parent type other than a tape
	 * library or drive.
	 */
	XVirtualDev getTapeParent() {
		XVirtualDev xvdParent = null;
		
		if( m_guiTapeParent instanceof GuiVirtualTapeLibrary )
			xvdParent = ((GuiVirtualTapeLibrary)m_guiTapeParent).xvtl;
		else if( m_guiTapeParent instanceof GuiVirtualTapeDrive )
			xvdParent = ((GuiVirtualTapeDrive)m_guiTapeParent).xvtd;
		
		return xvdParent;
	}
	
	//update configPDs, remove those segments from availPDs
	
	//note: when this function returns availDPDs has been updated
	long updateConfigPDs( XSANBridge xsb, String guid, long totalSectors, PhysicalDevices availPDs, PhysicalDevices cfgPDs ) {
		// Takes totalSectors from free segments of the device with this guid, moving them from
		// availPDs into cfgPDs, and returns how many sectors it found. Whole segments are taken
		// while they fit, and the segment that would overflow is split. Example: a request of 1000
		// with segments of 600 (sectors 0-599) and 2000 (starting at 5000) moves the first segment
		// whole, leaving 400. The second then yields a 5000-5399 piece and now starts at 5400. The
		// call returns 1000, or less if the device runs out.
		Debug.out( 2, "CreateTapeDataSource", "UpdateConfigPDs guid=" + guid + " totalSectors=" + totalSectors );
		// requestSectors counts down; its difference from totalSectors is the return value.
		long requestSectors =  totalSectors;
		int i=0;
		while( i<availPDs.size() && requestSectors > 0 ) {
			PhysicalDevice pd = (PhysicalDevice)availPDs.elementAt( i );
			Debug.out( 2, "CreateTapeDataSource", "UpdateConfigPDs i=" + i + " guid=" + pd.getDevID() + 
					" sectors=" + pd.getSectors().longValue() + " first=" + pd.getFirstSector().longValue() + 
					" last=" + pd.getLastSector().longValue() );
			if( pd.getDevID().equals( guid ) ){
				// The first segment of a tape must also hold the umap, so while cfgPDs is still
				// empty a segment smaller than the umap in 512-byte sectors is passed over.
				if( cfgPDs.size() == 0 && pd.getSectors() < xsb.getUmapSize()/512 ) {
					Debug.out( 2, "CreateTapeDataSource", "UpdateConfigPDs size too small for umap" );
					i++;
					continue; //the pd is too small for umap
				}
				if( pd.getSectors() <= requestSectors ) {
					Debug.out( 2, "CreateTapeDataSource", "UpdateConfigPDs smaller segment" );
					cfgPDs.add( pd );
					// Removal shifts the next segment into index i, which is why i is not advanced
					// on this branch.
					availPDs.removeElement( pd );
					requestSectors -= pd.getSectors(); //still have some sectors to fill up
					continue; //the next segment has moved to index i
				} else {
					Debug.out( 2, "CreateTapeDataSource", "UpdateConfigPDs single segment" );
					//split this device, allocate this tape on a single physical device
					PhysicalDevice newPD = new PhysicalDevice( pd );
					// newPD keeps pd's first sector and ends exactly requestSectors later, while
					// pd keeps the rest, so the remaining space stays available to later tapes.
					long lastSector = newPD.getFirstSector().longValue() + requestSectors - 1;
					newPD.setLastSector( new Long( lastSector ) );
					cfgPDs.add( newPD );
					pd.setFirstSector( new Long( lastSector + 1 ) );
					requestSectors = 0;
					continue;
				}
			}
			i++;
		}
		Debug.out( 2, "CreateTapeDataSource", "UpdateConfigPDs requestSectors=" + requestSectors +
				" cfgPDs.size()=" + cfgPDs.size() + " availPDs.size()=" + availPDs.size() );
		return totalSectors - requestSectors; //allocated sectors
	}
	
	/**
	 * Snapshot of availPDs that createTape takes before configureVTape, so restorePDs can put the
	 * list back when balanced allocation fails.
	 */
	PhysicalDevices clonePDs( PhysicalDevices availPDs ) {
		PhysicalDevices cpPDs = new PhysicalDevices();
		for(int i=0; i<availPDs.size(); i++ ) {
			cpPDs.add( availPDs.elementAt(i), false  );
		}
		return cpPDs;
	}
	
	
	/**
	 * Empties availPDs and refills it from the snapshot in the same order, so the fallback
	 * allocation sees the segment list from before configureVTape.
	 */
	void restorePDs( PhysicalDevices availPDs, PhysicalDevices savedPDs ) {
		availPDs.removeAllElements();
		for(int i=0; i<savedPDs.size(); i++ ) {
			availPDs.add( savedPDs.elementAt(i), false  );
		}		
	}
	
	
	//parameter availPDs changed, parameter configurePDs updated only
	//member variable vlibSeqNo updated
	//parameter refPDevList changed (allocation counted)
	
	boolean configureVTape(XSANBridge xsb, Vector refPDevList, int vlibSeqNo, PhysicalDevices availPDs, long sizeMB, PhysicalDevices configurePDs ) {
		
		// Places one tape on one reference device, choosing round robin from vlibSeqNo. Starting
		// at vlibSeqNo modulo the list size, it takes the first selected device whose free space
		// covers the tape plus the umap. It then asks updateConfigPDs for sizeMB*2048 sectors plus
		// the umap in sectors, in at most two passes. Example: with 3 devices and vlibSeqNo 4 the
		// search starts at index 1; if index 1 is unselected and index 2 fits, the tape goes there
		// and m_vlibSeqNo becomes 0. Only that first fitting device is tried.
		Debug.out( 2, "CreateTapeDataSource", "configureVTape, sizeMB=" + sizeMB + " vlibSeqNo=" + vlibSeqNo );
		
		// refPDevList must be non-empty or the modulo divides by zero; createTape checks the size
		// before calling.
		int startSeqNo = vlibSeqNo % refPDevList.size();
		int nextSeqNo = startSeqNo;
		
		long sectors = 0;
		long allocSectors = 0;
		int iterations = 0;
		
		do {
			RefPDevInfo rpInf = (RefPDevInfo)refPDevList.elementAt(nextSeqNo);
			// freeSpace is compared as a byte count: the tape's megabytes times 1024*1024 plus the
			// umap size.
			if( rpInf != null && rpInf.isSelected && rpInf.freeSpace >= sizeMB*1024*1024 + xsb.getUmapSize() ) {
				sectors = (sizeMB*1024*2 + xsb.getUmapSize()/512 );
				// iterations is counted across the whole call, so the chosen device gets at most
				// two updateConfigPDs passes; a shortfall after them returns false, with availPDs
				// and configurePDs already changed for the caller to restore.
				while( sectors > 0 && iterations < 2 ) {
					allocSectors = updateConfigPDs( xsb, rpInf.xpd.getGuid(), sectors, availPDs, configurePDs );
					sectors -= allocSectors;
					iterations++;
					Debug.out( 2, "CreateTapeDataSource", "configureVTape sectors=" + sectors + " iterations=" + iterations );
				}
				
				if( sectors == 0 ) {
					// The shared RefPDevInfo is updated so the next tape in the same run sees the
					// reduced space and the allocation count.
					rpInf.freeSpace -= (sizeMB*1024*1024 + xsb.getUmapSize()); //update free space count on the device
					rpInf.allocCount++;
					// The next tape starts on the following device and wraps to 0 after the last
					// one.
					m_vlibSeqNo = (nextSeqNo + 1) % refPDevList.size();
					return true;
				} else {
					Debug.out( 2, "CreateTapeDataSource", "configureVTape fall back 1" );
					return false;
				}
			}
			
			// Advance with wraparound; the loop ends back at startSeqNo after each device was
			// looked at once, and then no device fits.
			nextSeqNo = (nextSeqNo + 1) % refPDevList.size();
		} while( nextSeqNo != startSeqNo );
		
		Debug.out( 2, "CreateTapeDataSource", "configureVTape fall back 2" );
		return false;
	}
	
	/**
	 * Tape properties sent with each server creation request. The result is null when
	 * hasAutoArchiveOption has not set m_xvtl, or when the node is a tape library whose library
	 * properties exist with auto-archive disabled. Otherwise the library's tape properties are
	 * copied, and auto-archive is turned on for local auto-archive, or for remote auto-archive
	 * once share-secret creation returned 0. Local mode replaces the library's mode with
	 * "inherited". In every other case auto-archive is switched off with an empty mode.
	 */
	public XTapeProperties getServerCreationTapeParams() {
		if( m_xvtl == null || 
			( m_xvtl.isVirtualTapeLibrary() && 
			  ! ( m_xvtl.getTapeLibraryProperties() == null || m_xvtl.getTapeLibraryProperties().getAutoArchiveEnabled() ) ) )
				return null;

		XTapeProperties tp = new XTapeProperties();
		XmlUtil.copyTapeProperties( m_xvtl.getTapeProperties(), tp );
		
		if( isProcessingAutoArchiveOption() || (isProcessingRemoteAutoArchiveOption() && m_createSSError == 0 ) )  {
			tp.setAutoArchiveEnabled( true );
			tp.setAutoArchiveMode( m_xtlp.getAutoArchiveMode() );
			tp.setAutoArchiveEjectToIESlot( m_autoEjectToIESlot );
			if( isProcessingAutoArchiveOption() ) {
				tp.setAutoArchiveMode( "inherited" );
			}
		}
		else {
			tp.setAutoArchiveEnabled( false );
			tp.setAutoArchiveMode( "" );
		}
		
		return tp;
	}
	
	/**
	 * Replica description for server-side creation, built only with on-demand replication and a
	 * share secret created without error; otherwise null, so no replica is requested. Its values
	 * come from setSelectedSANBridge, setServerIP and setServerScripts.
	 */
	private XRemoteDataSet getRemoteDataSet() {
		Debug.out( 3, "CreateTapeDataSource", "getRemoteDataSet(), m_createSSError=" + m_createSSError );
		if( supportAutoReplicationOnDemand() && m_createSSError == 0 ) {
			XRemoteDataSet xrds = new XRemoteDataSet();
			xrds.setServerName( m_targetServerName );
			xrds.setServerAlias( m_strTargetServerIP );
			xrds.setServerPort( m_serverPort );
			xrds.setPre( m_primaryPreScript );
			xrds.setPost( m_primaryPostScript );
			xrds.setType( "replica" );
			xrds.setReplicationPolicy( m_xrepl );
			return xrds;
		}
		return null;
	}
	
	/**
	 * Asks the server to create the whole batch in one call. When configPDs is null it hands over
	 * the reference device list and current round-robin position. Afterwards it stores the
	 * position that the call left in vlibInfo, so the next request continues from there.
	 */
	int createTapesOnServer( GuiSANBridge guisb, PhysicalDevices availPDs, long requestedSizeMB, 
			String resourceName, int startID, Vector xvdList, PhysicalDevices configPDs ) {
		ServerResources.VLibAllocInfo vlibInfo = null;
		if( configPDs == null ) {
			vlibInfo = new ServerResources.VLibAllocInfo();
			vlibInfo.refPDevList = getRefPDevList();
			vlibInfo.vLibSeqNo = getVLibSeqNo( guisb.xsb );
		}
		if( m_xvdTapes == null ) m_xvdTapes = new Vector();
		// Before the first tape of the run the share secret is created; this must happen before
		// the argument list below, because getServerCreationTapeParams and getRemoteDataSet read
		// m_createSSError.
		if( m_xvdTapes.size() == 0 ) {
			handleRemoteAutoArchiveOption();
		}
		// The 64K-tape flag is passed only when the server supports it and restore tapes are being
		// created.
		int retCode = ServerResources.createTapesInBatch( guisb, getResourceType(), requestedSizeMB, 
				resourceName, startID, xvdList, configPDs, vlibInfo, 
				getParentVID(), settingBarcode(), getBarcodeList(), getServerCreationTapeParams(), 
				getSelectedPLibID(), addToVault(), m_xvdTapes, getRemoteDataSet(), guisb.is64KTapeSupport() && m_creatingRestoreTapes );	
		if( vlibInfo != null ) m_vlibSeqNo = vlibInfo.vLibSeqNo; 
		return retCode;
	}
	
	/**
	 * Single-tape counterpart with the same share-secret ordering and round-robin bookkeeping.
	 * Here the caller supplies the barcode and count, and the physical library ID is sent only
	 * while auto-archive or tape caching is being processed, 0 otherwise.
	 */
	int createTapeOnServer( GuiSANBridge guisb, Vector refPDevList,
			int vlibSeqNo, PhysicalDevices availPDs,
			long requestedSizeMB, int count, 
			String resourceName, boolean isNamePrefix, 
			int startID, String barcode, 
			Vector xvdList, PhysicalDevices configPDs ) {
		ServerResources.VLibAllocInfo vlibInfo = null;
		if( configPDs == null ) {
			vlibInfo = new ServerResources.VLibAllocInfo();
			vlibInfo.refPDevList = refPDevList;
			vlibInfo.vLibSeqNo = vlibSeqNo;
		}
		if( m_xvdTapes == null ) m_xvdTapes = new Vector();
		if( m_xvdTapes.size() == 0 ) {
			handleRemoteAutoArchiveOption();
		}
		int retCode = ServerResources.createTapes( guisb, getResourceType(), requestedSizeMB, count, 
				resourceName, isNamePrefix, startID, xvdList, configPDs, vlibInfo, 
				getParentVID(), barcode, getServerCreationTapeParams(), 
				(isProcessingAutoArchiveOption() || isProcessingTapeCachingOption()) ? m_selectedPLibID : 0, 
				addToVault(), m_xvdTapes, getRemoteDataSet() );
		if( vlibInfo != null ) m_vlibSeqNo = vlibInfo.vLibSeqNo; //update
		return retCode;
	}
	
	/**
	 * Fills the tape's properties before creation. With local auto-archive it uses the library's
	 * properties plus the selected physical barcode at index m_xvdTapes.size(), so the tape
	 * created third (index 2) takes the third selected barcode. Otherwise the properties come, in
	 * this order of preference, from a user object of type XTapeProperties, from the parent for a
	 * vault, or from the library when range barcodes are used; failing all of these they are
	 * cleared. A range barcode is then applied by the same index.
	 */
	void setTapePropForSingleTape( GuiSANBridge guisb, XVirtualDev xvdRes, GuiNode guiParent ) {
		Object tp = getUserObject();
		if( isProcessingAutoArchiveOption() ) {
			setTapePropertiesForAutoArchive( xvdRes, (m_xvdTapes == null) ? 0 : m_xvdTapes.size() );
		}
		else {
			if( tp != null && tp instanceof XTapeProperties )  {
				xvdRes.setTapeProperties( new XTapeProperties() );
				XmlUtil.copyTapeProperties( (XTapeProperties)tp, xvdRes.getTapeProperties() );
			}
			else if( guiParent instanceof GuiVirtualVault )  {
				xvdRes.setTapeProperties( new XTapeProperties() );
				XVirtualDev xvdParent = getTapeParent();
				if( xvdParent != null )
					XmlUtil.copyTapeProperties( xvdParent.getTapeProperties(), xvdRes.getTapeProperties() );
			}
			else if( m_useBarcodes )  {
				// The barcode needs a properties object: the library's own are copied, as for a vault.
				xvdRes.setTapeProperties( new XTapeProperties() );
				XVirtualDev xvdParent = getTapeParent();
				if( xvdParent != null && xvdParent.getTapeProperties() != null )
					XmlUtil.copyTapeProperties( xvdParent.getTapeProperties(), xvdRes.getTapeProperties() );
			}
			else 
				xvdRes.setTapeProperties( null );
			if( m_useBarcodes )
				setTapeBarcodeByRange( xvdRes, (m_xvdTapes == null) ? 0 : m_xvdTapes.size() );
		}
		xvdRes.setType( getResourceType() );
		xvdRes.getInquiryString().setToFalconInquiryString( guisb.xsb.getInquiryString() );
	}
	
	/**
	 * Creates one tape with the console building the device layout, and records it in m_xvdTapes
	 * when the result is 0 so the next tape gets the next barcode. Only the first element of
	 * xvdList is used.
	 */
	int createTape( GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, XVirtualDev xvdSource, PhysicalDevices availPDs, DiskSelectionRules rules,
			XResourcePolicy xrp, String resourceName, boolean isNamePrefix, int startNumber,
            long requestedSizeMB, PhysicalDevices configPDs, Vector xvdList ) {
		
		int ret = -1;
		
		XVirtualDev xvdRes = (XVirtualDev)xvdList.elementAt( 0 );
		
		setTapePropForSingleTape( guisb, xvdRes, guiParent );
		
		if( configPDs == null ) {
			//configuration not defined and we will try to create it
			Vector refPDevList = getRefPDevList();
			int vlibSeqNo = getVLibSeqNo( guisb.xsb );
			
			// Balanced placement is tried only when there is no resource policy, there are
			// reference devices and the round-robin position is known; otherwise allocation
			// follows the disk selection rules.
			if( xrp==null && refPDevList != null && refPDevList.size() != 0 && vlibSeqNo >= 0 ) {
				
				PhysicalDevices configurePDs = new PhysicalDevices();
				// configureVTape may consume or split segments before it fails, so the list is
				// saved first and restored for the fallback.
				PhysicalDevices availPDsSave = clonePDs( availPDs );
				
				if( configureVTape( guisb.xsb, refPDevList, vlibSeqNo, availPDs, requestedSizeMB, configurePDs ) ) {
					ret = Resources.createTapeResource( guisb.xsb, resourceName, xvdRes, configurePDs, (IVirtualTapeContainer)guiParent  );
				}
				else {
					Debug.out( 2, "createResource", "fall back to normal logic" );
					
					restorePDs( availPDs, availPDsSave );
					// The fallback applies the rules to the restored list; xrp is null on this
					// branch, so no allocation policy is passed.
					ret = Resources.createTapeResource( guisb.xsb , availPDs, requestedSizeMB, rules, xrp == null ? null : xrp.getSourceAllocation().getPrimaryAllocationPolicy(),
							resourceName, xvdRes, (IVirtualTapeContainer)guiParent );
				}
				availPDsSave = null;
			}
			else {
				// Here xrp may be non-null, in which case its primary allocation policy steers
				// placement.
				ret = Resources.createTapeResource( guisb.xsb , availPDs, requestedSizeMB, rules, xrp == null ? null : xrp.getSourceAllocation().getPrimaryAllocationPolicy(),
						resourceName, xvdRes, (IVirtualTapeContainer)guiParent );
			}
		}
		else
			ret = Resources.createTapeResource( guisb.xsb, resourceName, xvdRes, configPDs, (IVirtualTapeContainer)guiParent );
		
		if( ret == 0 ) {
			if( m_xvdTapes == null ) m_xvdTapes = new Vector();
			if( m_xvdTapes != null ) m_xvdTapes.add( xvdRes );
		}
		Debug.out(5,"createTape()","ret=" + ret);
		return ret;
	}

	/**
	 * Single-resource entry point: wraps xvdRes in a one-element list and delegates with no name
	 * prefix and start number 0.
	 */
	@Override
	public int createResource( GuiSANBridge guisb, GuiNode guiParent,
			ResourceCreationOptions creationOptions,
			XVirtualDev xvdSource, PhysicalDevices availPDs,
			DiskSelectionRules rules, XResourcePolicy xrp, String resourceName,
			long requestedSizeMB, PhysicalDevices configPDs, XVirtualDev xvdRes) {
		
		Vector xvdList = new Vector();
		xvdList.add( xvdRes );
		return createResourceEx( guisb, guiParent, creationOptions,
				xvdSource, availPDs,
				rules, xrp, resourceName, false, 0,
				requestedSizeMB, configPDs, xvdList );
	}

	
	/**
	 * Chooses how a tape is created. Server-side creation applies when reference-device lists are
	 * supported, there is no resource policy, and either a layout is given or the reference list
	 * and round-robin position are usable. The server then creates in batch if it supports that,
	 * or one tape at a time if it supports plain (no layout) or custom (layout) creation. Any
	 * other case falls through to createTape. Example: configPDs null, two reference devices,
	 * position 0, server creation without batch support leads to createTapeOnServer.
	 */
	@Override
	public int createResourceEx(GuiSANBridge guisb, GuiNode guiParent,
			ResourceCreationOptions creationOptions,
			XVirtualDev xvdSource, PhysicalDevices availPDs,
			DiskSelectionRules rules, 
			XResourcePolicy xrp, String resourceName, boolean isNamePrefix, int startNumber,
			long requestedSizeMB, PhysicalDevices configPDs, Vector xvdList )  {

		//use the configPDs if it's not null or xrp == null
		Vector refPDevList = getRefPDevList();
		int vlibSeqNo = getVLibSeqNo( guisb.xsb );
		
		if( isRefPDevListSupported() && xrp==null && (( configPDs == null && ( refPDevList != null && refPDevList.size() > 0 ) && vlibSeqNo >= 0 ) || configPDs!=null ) )  {
			
			if( isServerBatchModeSupported() ) {
				return createTapesOnServer( guisb, availPDs, requestedSizeMB, 
						resourceName, startNumber, xvdList, configPDs );
			}
			
			if( (configPDs == null && isServerCreationSupported()) || (configPDs != null && isServerCustomCreationSupported())) {
				XVirtualDev xvdRes = (XVirtualDev)xvdList.elementAt( 0 );
				
				setTapePropForSingleTape( guisb, xvdRes, guiParent );
				
				// Single server creation needs the barcode as a string: the one
				// setTapePropForSingleTape placed, or empty when there is none.
				XTapeProperties xtp = xvdRes.getTapeProperties();
				
				return createTapeOnServer( guisb, refPDevList,
						vlibSeqNo, availPDs,
						requestedSizeMB, 1, 
						resourceName, isNamePrefix, 
						startNumber, xtp != null && xtp.getBarcode() != null ? xtp.getBarcode() : "", xvdList, configPDs );
			}
		}

		return createTape( guisb, guiParent, creationOptions, 
				xvdSource, availPDs, rules, xrp, 
				resourceName, isNamePrefix, startNumber, 
				requestedSizeMB, configPDs, xvdList );
			
	}
	
	/**
	 * Tapes created so far in this run, or null before the first one.
	 */
	public Vector getConfiguredVirtualTapes() {
		return m_xvdTapes;
	}
	

	Vector m_availPTapes=null;
	
	/**
	 * These fields are filled lazily by hasAutoArchiveOption, and only when the parent is a tape
	 * library; code reading m_xvtl or m_xtlp relies on that call having happened.
	 */
	GuiVirtualTapeLibrary m_guivtl = null;
	XVirtualDev m_xvtl = null;
	XTapeLibraryProperties m_xtlp = null; 

	/**
	 * Record which option the wizard is processing; set by setSelectedPLib, setSelectedSANBridge
	 * and the setters, they steer tape properties, the barcode source and the work after creation.
	 */
	boolean m_isProcessingAutoArchive = false;
	boolean m_isProcessingRemoteAutoArchive = false;
	boolean m_isProcessingTapeCaching = false;
	
	boolean m_autoEjectToIESlot=false;
	
	//available physical libraries
	Vector m_physicalLibInfo = new Vector(); 
	//selected physical library info
	Vector m_selectedPLibInfo = null;
	/**
	 * ID of the chosen physical library; getSelectedPLibID reports it only while auto-archive or
	 * tape caching is being processed.
	 */
	int m_selectedPLibID = 0;
	
	/**
	 * On first call with a library parent it caches the library node, its configuration and its
	 * library properties, plus the eject-to-IE-slot default when the server supports eject.
	 * Returns whether auto-archive is enabled on the library, and false for other parents or
	 * missing properties.
	 */
	public boolean hasAutoArchiveOption() {
		if( m_guivtl == null ) {
			if( m_guiTapeParent instanceof GuiVirtualTapeLibrary ) {
				m_guivtl=(GuiVirtualTapeLibrary)m_guiTapeParent;
				if( m_guivtl != null ) {
					m_xvtl = (XVirtualDev)m_guivtl.getXNode();
					m_xtlp = m_xvtl.getTapeLibraryProperties();
						if( m_xtlp != null && supportAutoArchiveEject() )
							m_autoEjectToIESlot = m_xtlp.getAutoArchiveEjectToIESlot();
				}
			}
		}
		return m_xtlp != null ? m_xtlp.getAutoArchiveEnabled() : false;
	}
	
	public boolean hasRemoteAutoArchiveOption() {
		boolean hasLicense = false;
		// The license checks need a server; without one hasLicense stays false and the option is
		// reported as absent.
		if( getSANBridge() != null ) hasLicense = getGuiSANBridge().checkLicense(2, false, null, null) || getGuiSANBridge().checkLicense3(50, false, null, null, false);
		
		// m_xtlp is read only after hasAutoArchiveOption returned true, which implies it is
		// non-null.
		boolean hasRemote =  hasAutoArchiveOption() && m_xtlp.hasRemoteAutoArchiveOption();
		// The remote server list is built on the first positive answer, so getAvailSANBridges has
		// data once the option is offered.
		if( hasRemote && hasLicense ) initRemoteServerList();
		return hasRemote && hasLicense;
	}

	public boolean hasLocalAutoArchiveOption() {
		return hasAutoArchiveOption() && m_xtlp.hasLocalAutoArchiveOption();
	}
	
	protected boolean getAutoEjectToIESlot() {
		return m_autoEjectToIESlot;
	}
	
	protected void setIsProcessingAutoArchiveOption( boolean bAutoArchive) {
		m_isProcessingAutoArchive = bAutoArchive;
	}
	
	public boolean isProcessingAutoArchiveOption() {
		return m_isProcessingAutoArchive;
	}
	
	protected boolean isProcessingRemoteAutoArchiveOption() {
		return m_isProcessingRemoteAutoArchive;
	}
	
	//get the physical tape libraries that are online and can be used for auto archive
	protected Vector getAvailPLibs() {
		// Rows for the library chooser: name, vendor ID, product ID, revision and Integer ID, in
		// that order; setSelectedPLib later looks the ID up through findPLibInfo. Libraries whose
		// tape query failed never appear, since loadPhysicalLibInfo does not store them.
		Vector libList = new Vector();
		
		//retrieve physical tape library info
		loadPhysicalLibInfo();
		
		if( m_physicalLibInfo == null || m_physicalLibInfo.size() == 0 ) 
			return libList;
		
		for(int i=0;i < m_physicalLibInfo.size(); i++ ) {
			Vector infoRow = (Vector)m_physicalLibInfo.elementAt(i);
			XVirtualDev xvdPLib = (XVirtualDev)infoRow.elementAt( CreateTapeDataSource.COL_PLIB );
			Vector row = new Vector();
			row.add( xvdPLib.getName() );
			row.add( xvdPLib.getInquiryString().getVendorID() );
			row.add( xvdPLib.getInquiryString().getProductID() );
			row.add( xvdPLib.getInquiryString().getProductRevisionLevel() );
			row.add( new Integer(xvdPLib.getID()) );
			libList.add( row );
		}
		return libList;
	}
	
	//get tape selection status data from tape infor data
	int getAvailPTapeCount( Vector status ) {
		// Counts status rows whose availability column equals PTAPE_AVAILABLE; column 1 is
		// COL_AVAILABILITY. Cleaning tapes are not counted, since they are never listed.
		TLEGetPTapeInfoRes res = null;
		// The status vector is matched by identity against each info row to find its tape list;
		// without a match res stays null and no tape is skipped as a cleaning tape.
		for(int j=0; j < m_physicalLibInfo.size(); j++ ) {
			Vector infoRow = (Vector)m_physicalLibInfo.elementAt( j );
			if( infoRow.elementAt( CreateTapeDataSource.COL_STATUS ) == status )
				res = (TLEGetPTapeInfoRes)infoRow.elementAt( CreateTapeDataSource.COL_PTAPES );
		}
		int count =  0;
		for(int i=0;i < status.size(); i++ ) {
			Vector row = (Vector)status.elementAt( i );
			Integer avail = (Integer)row.elementAt( 1 );
			// Status row i and res.tape[i] describe the same tape, as getSelectionStatusInfo
			// builds them.
			if( res != null && i < res.tape.length && res.tape[ i ].barCode != null &&
					BarcodeTextField.isClnBarcode( new String( res.tape[ i ].barCode ) ) ) continue;
			if( avail.intValue() == CreateTapeDataSource.PTAPE_AVAILABLE ) count++;
		}
		return count;
	}

	//select the physical tape library to use
	protected boolean setSelectedPLib( Dialog wizardDialog, int PLibID, boolean autoEjectToIESlot ) {
		//find the tape library info row
		Vector plibInfo=findPLibInfo( PLibID );
		// Accepts the library only if it is loaded, its tape query succeeded and at least one tape
		// is available. Each failure shows an error dialog and leaves the previous selection
		// untouched.
		if( plibInfo == null ) {
			JOptionPane.showMessageDialog( wizardDialog, CreateResourceStr.InvalidPhysicalTapeLib_text, 
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
			return false;
		}
		
		XVirtualDev xvdPLib = (XVirtualDev)plibInfo.elementAt( CreateTapeDataSource.COL_PLIB );
		TLEGetPTapeInfoRes res = (TLEGetPTapeInfoRes)plibInfo.elementAt( CreateTapeDataSource.COL_PTAPES );
	
		if( res == null || res.msgCode != 0 ) {
			JOptionPane.showMessageDialog( wizardDialog, CreateResourceStr.PhysicalTapesNotAvailable_text, 
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
			return false;
		}
		
		Vector status = (Vector)plibInfo.elementAt( CreateTapeDataSource.COL_STATUS );
		int availCount = getAvailPTapeCount( status );
		if( availCount == 0 ) {
			String AllPhysicalTapesBarcodesInUseStr = 
				hasTapeCachingOption() ? CreateResourceStr.AllPhysicalTapesBarcodesInUseTapeCaching_text :
					CreateResourceStr.AllPhysicalTapesBarcodesInUse_text;
					
			JOptionPane.showMessageDialog( wizardDialog, AllPhysicalTapesBarcodesInUseStr, 
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
			return false;
		}
		
		m_selectedPLibInfo = plibInfo;
		
		// Decides what the selection serves: local auto-archive when the library offers it,
		// otherwise tape caching, whose check in this class always returns false.
		if( hasAutoArchiveOption() && hasLocalAutoArchiveOption() ) m_isProcessingAutoArchive = true;
		else if( hasTapeCachingOption() ) m_isProcessingTapeCaching = true;
		
		m_autoEjectToIESlot = autoEjectToIESlot;
		
		m_selectedPLibID = PLibID;
		
		return true;
	}
	
	//maximum could be selected from available tapes
	protected int getMaxTapesCanBeAllocated() {
		// getAllowedCount is applied to the default size, and the result caps how many tapes may
		// be requested.
		return getAllowedCount( getDefaultSizeMB() );
	}
	
	protected int getMaxTapesAvailable() {
		// Requires a successful setSelectedPLib; before that m_selectedPLibInfo is null.
		Vector status = (Vector)m_selectedPLibInfo.elementAt( CreateTapeDataSource.COL_STATUS );
		int availCount = getAvailPTapeCount( status );
		return availCount;
	}
	
	protected String getAvailabilityMessage( String availStr ) {
		// Maps an availability label back to its explanatory message; the available label, or any
		// other, gives null.
		if( availStr.trim().equals( CommonWizardStr.Availability_Value_TapeWithBarcodeExist_text ) ) 
			return CommonWizardStr.TapeWithBarcodeExist_text;
		else if( availStr.trim().equals( CommonWizardStr.Availability_Value_PTapeWithoutBarcode_text ) ) 
			return CommonWizardStr.PTapeWithoutBarcode_text;
		
		return null;
	}
	
	String getAvailStr(  int nAvail ) {
		// Turns an availability code into its label; unknown codes give an empty string.
		switch( nAvail ) {
			case CreateTapeDataSource.PTAPE_AVAILABLE: return  CommonWizardStr.Availability_Value_Available;
			case CreateTapeDataSource.VTAPE_WITH_BARCODE_EXIST: return  CommonWizardStr.Availability_Value_TapeWithBarcodeExist_text;
			case CreateTapeDataSource.PTAPE_NO_BARCODE: return  CommonWizardStr.Availability_Value_PTapeWithoutBarcode_text;
		}
		return "";
	}
	
	//get a list of existing physical tapes for user to select
	protected Vector getAvailPTapes( boolean listAll ) {
		// Rows for the tape table: a Boolean copy of the selection, the barcode and the
		// availability label. Available tapes are always listed and listAll adds the rest;
		// cleaning tapes are left out. Skipped tapes make table positions differ from status
		// indexes, which is why selection goes through selectPhysicalTape by barcode.
		Vector ptList = new Vector();
		TLEGetPTapeInfoRes res = (TLEGetPTapeInfoRes)m_selectedPLibInfo.elementAt( CreateTapeDataSource.COL_PTAPES );
		Vector status = (Vector)m_selectedPLibInfo.elementAt( CreateTapeDataSource.COL_STATUS );
		for(int i=0;i < res.tape.length; i++ ) {
			TLEPTape ptape = res.tape[ i ];
			Vector statusRow = (Vector)status.elementAt( i );
			Boolean isSelected = (Boolean)statusRow.elementAt( CreateTapeDataSource.COL_SELECTED );
			Integer avail = (Integer)statusRow.elementAt( CreateTapeDataSource.COL_AVAILABILITY );
			if( avail.intValue() == CreateTapeDataSource.PTAPE_AVAILABLE ||
					(listAll && avail.intValue() != CreateTapeDataSource.PTAPE_AVAILABLE ) ) {
				String barcode = new String( ptape.barCode );
				if( BarcodeTextField.isClnBarcode( barcode ) ) continue;
				Vector ptRow = new Vector();
				ptRow.add( new Boolean( isSelected.booleanValue() )  );
				ptRow.add( barcode ); 
				ptRow.add( getAvailStr( avail.intValue() ) ); 
				ptList.add( ptRow );
			}
		}
		return ptList;
	}
	
	String getSelectedPTapeBarcode( int index ) {
		// The index-th selected barcode, or an empty string when fewer are selected; that empty
		// string then becomes the tape's barcode.
		Vector bcList = getSelectedBarCodeList();
		if( index < bcList.size() ) return (String)bcList.elementAt( index );
		return "";
	}
	
	protected Vector getSelectedBarCodeList() {
		// Selected barcodes in library order, not in the order they were ticked.
		Vector barCodeList = new Vector();
		TLEGetPTapeInfoRes res = (TLEGetPTapeInfoRes)m_selectedPLibInfo.elementAt( CreateTapeDataSource.COL_PTAPES );
		Vector status = (Vector)m_selectedPLibInfo.elementAt( CreateTapeDataSource.COL_STATUS );
		for(int i=0;i < res.tape.length; i++ ) {
			TLEPTape ptape = res.tape[ i ];
			Vector statusRow = (Vector)status.elementAt( i );
			Boolean isSelected = (Boolean)statusRow.elementAt( CreateTapeDataSource.COL_SELECTED );
			if( isSelected.booleanValue() ) {
				barCodeList.add( new String( ptape.barCode )  );
			}
		}
		return barCodeList;
	}
	
	protected int selectPhysicalTape( String barCode, boolean isSelected ) {
	
		// Marks the tape with this barcode as selected or not and returns its index, or -1 when no
		// tape matches and nothing changes.
		TLEGetPTapeInfoRes res = (TLEGetPTapeInfoRes)m_selectedPLibInfo.elementAt( CreateTapeDataSource.COL_PTAPES );
		Vector status = (Vector)m_selectedPLibInfo.elementAt( CreateTapeDataSource.COL_STATUS );
		
		int index = findPTape( res, barCode );
		
		if( index >= 0 ) {
			Vector statusRow = (Vector)status.elementAt( index );
			statusRow.setElementAt( new Boolean( isSelected ), CreateTapeDataSource.COL_SELECTED );
		}
		
		return index;
	}
	
	int findPTape( TLEGetPTapeInfoRes res, String barCode ) {
		// Index of the first tape whose barcode equals barCode exactly; barCode and every tape's
		// barcode array must be non-null.
		for(int i=0;i < res.tape.length; i++ ) {
			TLEPTape ptape = res.tape[ i ];
			if( barCode.equals( new String( ptape.barCode ) ) ) return i;
		}
		
		return -1;
	}
	
	void setTapePropertiesForAutoArchive( XVirtualDev xvdRes, int index) {
		// Requires hasAutoArchiveOption to have set m_xvtl and m_xtlp. Starts from the library's
		// tape properties and adds auto-archive in the library's mode, the chosen eject flag and
		// the index-th selected barcode.
		xvdRes.setTapeProperties( new XTapeProperties() );
		XmlUtil.copyTapeProperties( m_xvtl.getTapeProperties(), xvdRes.getTapeProperties() );
		xvdRes.getTapeProperties().setAutoArchiveEnabled( true );
		xvdRes.getTapeProperties().setAutoArchiveMode( m_xtlp.getAutoArchiveMode() );
		xvdRes.getTapeProperties().setAutoArchiveEjectToIESlot( m_autoEjectToIESlot );
		xvdRes.getTapeProperties().setBarcode( new String( getSelectedPTapeBarcode( index ) ) );
	}
	
	int getPTapeAvailability( TLEPTape ptape ) {
		// A tape without a barcode, or with an empty one, is unusable. A barcode that already
		// belongs to a virtual tape is flagged; servers with 64K tape support are checked through
		// BVTapeUtil, others through the server configuration.
		if( ptape.barCode == null || new String( ptape.barCode ).length() == 0 ) return CreateTapeDataSource.PTAPE_NO_BARCODE;
		else {
			GuiSANBridge guisb = getGuiSANBridge();
			if( guisb.is64KTapeSupport() ) {
				if( BVTapeUtil.doesVTapeBarcodeExist( guisb, new String( ptape.barCode ) ) )
					return CreateTapeDataSource.VTAPE_WITH_BARCODE_EXIST;
			}
			else {
				XVirtualDev xvt = getSANBridge().findVirtualTapeByBarcode( new String( ptape.barCode ) );
				if( xvt != null ) return CreateTapeDataSource.VTAPE_WITH_BARCODE_EXIST;
			}
		}
		
		return CreateTapeDataSource.PTAPE_AVAILABLE;
	}
	
	//fetch the tapes in the library to decide whether it can be used
	Vector getSelectionStatusInfo( TLEGetPTapeInfoRes res ) {
		
		// A failed or empty query gives an empty status; otherwise there is one unselected row per
		// tape, in res.tape order.
		if( res == null || res.msgCode != 0 || res.tape.length == 0 )
			return  new Vector();

		Vector status = new Vector();
		
		for(int i=0;i < res.tape.length; i++ ) {
			Vector row = new Vector();
			row.add( new Boolean( false )  );
			row.add( new Integer( getPTapeAvailability( res.tape[ i ] ) ) ); 
			status.add( row );
		}
		
		return status;
	}
	
	private void loadPhysicalLibInfo() {
		// Loads only once: after any library has been stored, later calls return at once, and if
		// none was stored the next call queries again. Each stored row is [library, query result,
		// status].
		if( m_physicalLibInfo.size() > 0 ) {
			//already loaded
			return;
		}
		
		SANHost sanHost = getGuiSANBridge().getHost();

		//find out all physical tape libraries configured on the server
		Enumeration enumTLEPhysicalTapeLibraries = getSANBridge().enumTLEPhysicalTapeLibraries();
		while(enumTLEPhysicalTapeLibraries.hasMoreElements() ) {
			XVirtualDev xvd = (XVirtualDev)enumTLEPhysicalTapeLibraries.nextElement();
			TLEGetPTapeInfoArgs args = new TLEGetPTapeInfoArgs( sanHost.getHandle(), xvd.getID() );
			try {
				TLEGetPTapeInfoRes res = sanHost.getRPCServer().SANConsoleRPCTLEGetPTapeInfo_1( args );
				// Libraries whose query returns null or a non-zero code, or throws, are left out
				// silently.
				if( res != null && res.msgCode == 0 ) {
					Debug.out( 2, "CreateTapeDataSource", "loadPhysicalLibInfo, res.msgCode = " + res.msgCode + " len=" + res.tape.length );
					Vector row = new Vector();
					row.add( xvd );
					row.add( res );
					Vector status = getSelectionStatusInfo( res );
					row.add( status );
					m_physicalLibInfo.add( row ); 
				}
			}  catch(Exception ex) {
			}
			 
		}
	}
	
	/**
	 * Linear lookup by library ID; null when that library was not loaded.
	 */
	protected Vector findPLibInfo( int pLibID ) {
		for( int i=0; i<m_physicalLibInfo.size(); i++ ) {
			Vector infoRow = (Vector)m_physicalLibInfo.elementAt( i ); 
			if( pLibID == ((XVirtualDev)infoRow.elementAt( CreateTapeDataSource.COL_PLIB )).getID() ) {
				return infoRow;
			}
		}
		return null;
	}
	
	protected String getArchiveModeInfo() {
		// Any mode other than "copy" is shown as move mode; the text is empty until
		// hasAutoArchiveOption has loaded the properties.
		if( m_xtlp != null ) {
			return m_xtlp.getAutoArchiveMode().equals( "copy" ) ? CreateResourceStr.CopyMode_text  : CreateResourceStr.MoveMode_text;
		}
		
		return "";
	}
	
	
	/**
	 * Barcode alphabets: digits then letters for the alphanumeric part, digits only for the
	 * numeric suffix. barcodeChars is the alphabet in use; calcBarcodeEnd and getNextBarcode
	 * reassign it and getNextBarcodeChar reads it, so results depend on the order of those calls.
	 * zeros has 12 characters, the longest barcode allowed, and fills positions reset by a carry,
	 * since '0' is first in both alphabets.
	 */
	String barcodeCharsAN = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	String barcodeCharsN = "0123456789";
	String barcodeChars = barcodeCharsAN;
	String zeros = "000000000000";

	/**
	 * Caches for barcode counting and getDefaultBarcodeEnd: the library's drives and sorted
	 * barcodes are loaded once and never refreshed, and the last successful start, count and end
	 * short-cut a repeat query.
	 */
	Vector tapeDrivesInVLib = null;
	Vector barcodesInVLib = null;
	String lastBarcodeStart = null;
	int lastResCount = 0;
	String lastBarcodeEnd = null;
	
	
	/**
	 * Sorted barcodes of every virtual tape that belongs to xvtl or its drives. A barcode with the
	 * internal suffix is cut to its first six characters so it compares with entered barcodes. The
	 * sort is plain String order, which the binary searches in getTapeCountByBarcodeRange rely on.
	 */
	Vector getSortedBarcodes( XVirtualDev xvtl, Vector drives ) {
		
		Vector bcList = new Vector();
		
		Vector vtList = getSANBridge().getVirtualTapes();
		
		for( int i=0; i<vtList.size(); i++ ) {
			XVirtualDev xvt = (XVirtualDev)vtList.elementAt( i );
			if( getSANBridge().isTapeParent( xvtl, xvt, drives ) ) { 
				String barcode = xvt.getTapeBarcode();
				if( getSANBridge().hasInternalBarcodeSuffix( barcode ) ) {
					barcode = barcode.substring( 0, 6 ); //strip the internal suffix
				}
				bcList.add( barcode );
			}
		}
		
		Collections.sort( bcList );
		 
		return bcList;
	}
	
	/**
	 * Counts existing barcodes b with barcodeStart <= b <= barcodeEnd, using binary-search
	 * insertion points on the cached list; the count is 0 for an empty list or an empty bound.
	 * Example: list [A00001, A00003, A00005], start A00002, end A00005. The start's insertion
	 * point is 1, decremented to 0; the end is found at 2 and incremented to 3. The count is 3 - 0
	 * - 1 = 2 (A00003 and A00005).
	 */
	public final int getTapeCountByBarcodeRange( XVirtualDev xvtl, String barcodeStart, String barcodeEnd ) {
		
		if( tapeDrivesInVLib == null ) 
			tapeDrivesInVLib = xvtl.getVirtualTapeDrives();  
		
		//for efficiency
		if( barcodesInVLib == null ) 
			barcodesInVLib = getSortedBarcodes( xvtl, tapeDrivesInVLib );
		
		if( barcodesInVLib == null || barcodesInVLib.size() == 0 ||
			barcodeStart == null || barcodeStart.length() == 0 ||
			barcodeEnd == null || barcodeEnd.length() == 0 ) return 0; //nothing in list
		
		int count = 0;
		
		int startIndex = Collections.binarySearch( barcodesInVLib, barcodeStart );
		int endIndex = Collections.binarySearch( barcodesInVLib, barcodeEnd );
		
		Debug.out( 3, "getTapeCountByBarcodeRange", "<<<< barcodeStart=" + barcodeStart + " barcodeEnd=" + barcodeEnd +
				" startIndex=" + startIndex + " endIndex=" + endIndex );
		
		
		// A miss returns -(insertion point)-1; this recovers the insertion point.
		if( startIndex < 0 ) {
			startIndex = Math.abs( startIndex + 1 );
		}
		
		// A start above every existing barcode means no collision.
		if( startIndex >= barcodesInVLib.size() ) return 0; //no available tapes
		
		// Steps to the element before the first candidate so the subtraction below counts
		// inclusively.
		startIndex--;
		
		if( endIndex < 0 ) {
			endIndex = Math.abs( endIndex + 1 );
		}
		else {
			// A found end is included by moving one past it; after a miss, the insertion point is
			// already one past the last smaller value.
			endIndex++;
		}
		
		count = endIndex - startIndex - 1;
		
		Debug.out( 3, "getTapeCountByBarcodeRange", ">>>> barcodeStart=" + barcodeStart + " barcodeEnd=" + barcodeEnd +
				" startIndex=" + startIndex + " endIndex=" + endIndex + " count=" + count );
		
		return count;
	}
	
	
	
	/**
	 * The library node when the parent is a library, otherwise null; every barcode range feature
	 * depends on this.
	 */
	XVirtualDev getVLib() {
		if( m_guiTapeParent instanceof GuiVirtualTapeLibrary ) {
			return ((GuiVirtualTapeLibrary)m_guiTapeParent).xvtl;
		}
		return null;
	}
	
	
	/**
	 * Range selection needs server support and a library parent, so it is off for a drive parent.
	 */
	protected boolean isBarcodeRangeSupported() {
		return getSANBridge() != null && getSANBridge().supportBarcodeRangeForTapeCreation() && getVLib() != null;
	}
	
	/**
	 * Display text "begin - end" of the library's range, or " - " without a library.
	 */
	protected String getVlibBarcodeRangeString() {
		XVirtualDev xvtl = getVLib();
		if( xvtl != null ) {
			return xvtl.getTapeLibraryProperties().getBarcodeBegin().trim() + " - " + xvtl.getTapeLibraryProperties().getBarcodeEnd().trim();
		}
		return " - ";
	}
	
	protected boolean getUseBarcodes() {
		return m_useBarcodes;
	}
	
	protected String getBarcodeStart() {
		return m_barcodeStart;
	}
	
	protected String getBarcodeEnd() {
		return m_barcodeEnd;
	}
	
	class BarcodePosition {
		protected int index = 0;
		protected char nextChar = 0;
		
	}
	
	
	
	/**
	 * Returns the last barcode of count consecutive barcodes starting at barcodeStart, by adding
	 * count-1 as a mixed-radix number from the rightmost character. Positions from numIndex onward
	 * use base 10 and earlier ones base 36; with numIndex -1 every position uses base 36. Example:
	 * "AB0098", count 5, numIndex 2: 8+4=12 writes '2' and carries 1, 9+1=10 writes '0' and
	 * carries 1, 0+1 writes '1' and ends, giving "AB0102". A carry past the first character is
	 * dropped.
	 */
	String calcBarcodeEnd( String barcodeStart, int count, int numIndex ) {
		
		int cinx = 0, n = 0, r = 0, ct = 0, base = 0;
		int i = 0;
		
		barcodeChars = ( numIndex == -1 ) ? barcodeCharsAN : barcodeCharsN;
		base = barcodeChars.length(); 
		
		n = 0; r = 0;
		int len = barcodeStart.length();
		// In the loop, ct is what is still to add at position i: first count-1, then the carry n
		// from the position to its right. The loop stops once nothing is left, so a count of 1 or
		// less returns the start unchanged.
		char[] chArray = barcodeStart.toCharArray();
		
		//adds the count to barcodeStart starting from back
		for( i=len-1, ct=count-1; i>=0 && ct>0; ct=n, i-- ) {
			if( numIndex >=0 ) {
				barcodeChars = ( i >= numIndex ) ? barcodeCharsN : barcodeCharsAN;
				base = barcodeChars.length(); 
			}
			char ch = barcodeStart.charAt( i );
			cinx = barcodeChars.indexOf( ch );
			n = (ct+cinx)/base;
			r = (ct+cinx)%base;
			chArray[ i ] = barcodeChars.charAt( r );	
		}
		
		return new String( chArray );
	}

	
	/**
	 * Widens a proposed range until enough free barcodes fit. Each pass counts existing tapes in
	 * [sStart, sEnd]; if there are d, the window moves to the d barcodes right after sEnd.
	 * Example: A00001-A00005 with A00002 and A00004 taken moves the window to A00006-A00007. If
	 * that window is free, A00007 is returned, and A00001-A00007 then holds five unused barcodes.
	 * Returns null once a window passes the library's end barcode.
	 */
	String resolveDupBarcodes( XVirtualDev xvtl, String barcodeStart, String barcodeEnd ) {
		int numIndex = getNumericBarcodeCharIndex( xvtl ), dCount = 1;
		String sStart = barcodeStart;
		String sEnd = barcodeEnd;
		
		while( dCount > 0 ) {
			//for efficiency
			dCount = getTapeCountByBarcodeRange( xvtl, sStart, sEnd );
		
			// calcBarcodeEnd with count 2 yields the barcode right after sEnd, which starts the
			// next window.
			if( dCount > 0 ) {
				//find tapes with same barcode
				
				sStart = calcBarcodeEnd( sEnd , 2, numIndex );
				sEnd = calcBarcodeEnd( sStart , dCount, numIndex );
				
				if( sEnd.compareTo( xvtl.getTapeLibraryProperties().getBarcodeEnd() ) > 0 )
					return null; //not within range
			}
		}
		
		return sEnd;
	}
 
	/**
	 * Default end for the UI: uses the parent library and the not-enough-for-default message.
	 */
	protected String getDefaultBarcodeEnd( Dialog wizardDialog, String barcodeStart, int resCount ) {
		
		return getDefaultBarcodeEnd( getVLib(), wizardDialog, barcodeStart, resCount, 
				CreateResourceStr.NotEnoughBarcodesForDefault_text );
	}
	
	/**
	 * Computes the end barcode for resCount tapes from barcodeStart, skipping barcodes already
	 * used in the library. Invalid input, or a start failing isValidBarcodeStart, returns null. An
	 * end that is not strictly below the library's end barcode, or a collision window past it,
	 * also returns null and shows errMsgFormat when a dialog is given. Only successes are cached,
	 * and a failure clears the cache so the next call recomputes.
	 */
	String getDefaultBarcodeEnd( XVirtualDev xvtl, Dialog wizardDialog, String barcodeStart, int resCount, String errMsgFormat ) {
		
		int numIndex = getNumericBarcodeCharIndex( xvtl ), count = resCount;
		String newBarcode = null;
		
		if( xvtl == null || barcodeStart == null || barcodeStart.length() == 0 || resCount <= 0 )
			return null;
		
		if( !isValidBarcodeStart( wizardDialog, xvtl, barcodeStart ) ) return null;
		
		// Same start and count as the last success: its end is reused without recounting.
		if( lastBarcodeStart != null && barcodeStart.equals( lastBarcodeStart ) && lastResCount == resCount )
			return lastBarcodeEnd;
		
			newBarcode = calcBarcodeEnd( barcodeStart, resCount, numIndex );
			
		if( newBarcode != null ) {
			if( newBarcode.compareTo( xvtl.getTapeLibraryProperties().getBarcodeEnd() ) < 0 ) {
				newBarcode = resolveDupBarcodes( xvtl, barcodeStart, newBarcode );
			}
			else newBarcode = null;
		}
		
		if( newBarcode == null && wizardDialog != null ) {
			JOptionPane.showMessageDialog( wizardDialog, 
					Util.formatMessage( errMsgFormat, 
							"" + resCount + "\t" + (resCount - count), "\t" )  , 
							wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
		}
		
		if( newBarcode != null ) {
			lastBarcodeStart = barcodeStart;
			lastResCount = resCount;
			lastBarcodeEnd = newBarcode;
		}
		else {
			lastBarcodeStart = null;
			lastResCount = 0;
			lastBarcodeEnd = null;
		}
		
		return newBarcode;
	}
	
	/**
	 * Barcodes must be 6 to 12 characters long, inclusive.
	 */
	boolean isValidBarcodeLength( String barcode ) {
		return barcode.length() <= 12 && barcode.length() >= 6;
	}
	
	/**
	 * In range means the same trimmed length as the library's begin barcode and, in String order,
	 * between its trimmed begin and end. Example: with range AA0000-AA9999, "AA0500" passes but
	 * "AA05000" fails on length.
	 */
	boolean isBarcodeInVLibBarcodeRange( XVirtualDev xvtl, String barcode ) {
		return barcode.trim().length() == xvtl.getTapeLibraryProperties().getBarcodeBegin().trim().length() &&
		      barcode.compareTo( xvtl.getTapeLibraryProperties().getBarcodeBegin().trim() ) >= 0 &&
			  barcode.compareTo( xvtl.getTapeLibraryProperties().getBarcodeEnd().trim() ) <= 0;
	}
	
	/**
	 * Successor of ch in the current barcodeChars, or 0 when ch is the last character or is not in
	 * that alphabet; getNextBarcode treats 0 as a carry.
	 */
	char getNextBarcodeChar( char ch ) {
		int index = -1;
		for( int i=0; i<barcodeChars.length(); i++ ) {
			index = barcodeChars.indexOf( String.valueOf( ch ) ) ;
			if( index >=0 && index < barcodeChars.length() - 1 )
				return barcodeChars.charAt( index + 1 );
		}
		
		return 0;
	}
	
	/**
	 * 9999 marks "not computed"; getNumericBarcodeCharIndex fills it on the first call and never
	 * recomputes it.
	 */
	int m_numIndex = 9999;
	
	/**
	 * Index where the trailing run of digits starts in the library's end barcode, or -1 when it
	 * does not end in a digit. Example: "AB0999" gives 2 and "ABC99X" gives -1. Positions from
	 * this index are decimal in the barcode arithmetic and must be digits in entered barcodes. The
	 * first library passed fixes the value for this object.
	 */
	int getNumericBarcodeCharIndex( XVirtualDev xvtl ) {
		
		//doesn't change during run time
		if( m_numIndex != 9999 )  return m_numIndex;
		
		m_numIndex = -1;
		
		String bend = xvtl.getTapeLibraryProperties().getBarcodeEnd().trim();
		
		for( int i=bend.length()-1; i>=0; i-- ) {
			char ch = bend.charAt( i );
			if( Character.isDigit( ch ) ) {
				m_numIndex = i;
			}
			else break;
		}
		
		return m_numIndex; 
	}

	/**
	 * Returns the barcode that follows barcode. From the right, the first position whose character
	 * has a successor is incremented and every position after it is reset to '0'. Example with
	 * numIndex 2: in "AB0099" the two 9s have no decimal successor, so '0' becomes '1', giving
	 * "AB0100". Returns null when every position is at its last character.
	 */
	String getNextBarcode( String barcode, XVirtualDev xvtl ) {
		
		int numIndex = getNumericBarcodeCharIndex( xvtl );
		
		barcodeChars = ( numIndex == -1 ) ? barcodeCharsAN : barcodeCharsN;

		int len = barcode.length();
		
		for( int i=len-1; i>=0; i-- ) {
			if( numIndex == -1 ) 
				barcodeChars = ( i>=0  ) ? barcodeCharsAN : barcodeCharsN;
			else barcodeChars = ( i>=numIndex  ) ? barcodeCharsN : barcodeCharsAN;
				
			char ch = getNextBarcodeChar( barcode.charAt( i ) );
			if( ch != 0 ) {
				return ( i > 0 ? barcode.substring( 0, i ) : "" ) + 
				String.valueOf( ch ) + 
				( i < len - 1 ? zeros.substring( 0, len - 1 - i ) : "" );
			}
		}
		
		return null;
	}
	
	/**
	 * True when a tape of this library already uses the barcode.
	 */
	boolean isDuplicateBarcode( XVirtualDev xvtl, String barcode ) {
		return getSANBridge().findVirtualTapeByBarcode( xvtl, barcode ) != null;
	}
	
	
	/**
	 * Range check for setUsedBarcodes: the requested count, starting at barcodeStart and skipping
	 * used barcodes, must end below the library's end barcode.
	 */
	boolean validateBarcodeRangeCount( Dialog wizardDialog, XVirtualDev xvtl, String barcodeStart, String barcodeEnd, int resCount ) {
		return getDefaultBarcodeEnd( xvtl, wizardDialog, barcodeStart, resCount, 
				CreateResourceStr.NotEnoughBarcodesInTheRange_text ) != null;
	}
	
	/**
	 * Every character from numIndex to the end must be a digit; otherwise the dialog, if any,
	 * reports the expected digit count, the trimmed length minus numIndex. With numIndex -1, or
	 * one not below the barcode's length, any barcode passes.
	 */
	boolean isValidBarcodeSuffix( String barcode, int numIndex, Dialog wizardDialog, String errMsg ) {
		Debug.out( 3, "isValidBarcodeSuffix()", "numIndex=" + numIndex + " barcode=" + barcode ); 
		if( numIndex >= 0 && numIndex < barcode.length() ) {
			for(int i=numIndex; i<barcode.length(); i++) {
				if( !Character.isDigit( barcode.charAt( i ) ) ) {
					int numLen = barcode.trim().length() - numIndex;	
					if( wizardDialog != null ) {							
						JOptionPane.showMessageDialog( wizardDialog, 
							Util.formatMessage( errMsg, "" + numLen, "\t" ), wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
					}
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Checks length, then membership in the library range, then the numeric suffix, and stops at
	 * the first failure; with a null dialog a failure is silent.
	 */
	boolean isValidBarcodeStart( Dialog wizardDialog, XVirtualDev xvtl, String barcodeStart ) {
		if( !isValidBarcodeLength( barcodeStart ) ) {
			if( wizardDialog != null ) JOptionPane.showMessageDialog( wizardDialog, CreateResourceStr.InvalidBarcodeLengthOfBarcodeStart_text,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
			return false;
		}
		
		if( !isBarcodeInVLibBarcodeRange( xvtl, barcodeStart ) ) {
			if( wizardDialog != null ) JOptionPane.showMessageDialog( wizardDialog, CreateResourceStr.BarcodeStartNotInVLibBarcodeRange_text,
				wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
			return false;
		}
		
		return isValidBarcodeSuffix( barcodeStart, getNumericBarcodeCharIndex( xvtl ), wizardDialog, 
				CreateResourceStr.BarcodeStartInvalidSuffix_text );
	}
	
	/**
	 * Same checks as isValidBarcodeStart, with messages for the end barcode.
	 */
	boolean isValidBarcodeEnd( Dialog wizardDialog, XVirtualDev xvtl, String barcodeEnd ) {
		if( !isValidBarcodeLength( barcodeEnd ) ) {
			if( wizardDialog != null )JOptionPane.showMessageDialog( wizardDialog, CreateResourceStr.InvalidBarcodeLengthOfBarcodeEnd_text,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
			return false;
		}
		
		if( !isBarcodeInVLibBarcodeRange( xvtl, barcodeEnd ) ) {
			if( wizardDialog != null ) JOptionPane.showMessageDialog( wizardDialog, CreateResourceStr.BarcodeEndNotInVLibBarcodeRange_text,
				wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
			return false;
		}
		
		return isValidBarcodeSuffix( barcodeEnd, getNumericBarcodeCharIndex( xvtl ), wizardDialog, 
				CreateResourceStr.BarcodeEndInvalidSuffix_text );
	}
	
	/**
	 * Accepts or rejects the entered range. Without range support it returns true and changes
	 * nothing. Enabling requires equal lengths, a valid start and end, and room for the requested
	 * count; any failure returns false and keeps the previous state. Disabling keeps the stored
	 * start and end but turns their use off.
	 */
	protected boolean setUsedBarcodes( Dialog wizardDialog, boolean useBarcodes, String barcodeStart, String barcodeEnd ) {
		
		if( !isBarcodeRangeSupported() ) return true;
		
		if( useBarcodes ) {
			XVirtualDev xvtl = getVLib();
			
			if( barcodeEnd.length() != barcodeStart.length() ) {
				JOptionPane.showMessageDialog( wizardDialog, CreateResourceStr.BarcodeLengthNotEqual_text,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
				return false;
			}
			
			if( !isValidBarcodeStart( wizardDialog, xvtl, barcodeStart ) ) return false;
			if( !isValidBarcodeEnd( wizardDialog, xvtl, barcodeEnd ) ) return false;
				
			if( !validateBarcodeRangeCount( wizardDialog, xvtl, barcodeStart, barcodeEnd, getRequestedCount() ) ) return false;
			
			m_barcodeStart = barcodeStart;
			m_barcodeEnd = barcodeEnd;
		}
		
		m_useBarcodes = useBarcodes ;
		
		return true;
	}
	
	/**
	 * Expands the range into the requested number of barcodes. It starts at m_barcodeStart, steps
	 * with getNextBarcode, skips barcodes already in the library and stops past the library's end
	 * barcode, so the list can be shorter than requested. Returns null when ranges are not in use.
	 */
	Vector getBarcodesByRange() {
		if( !m_useBarcodes ) return null;
		
		XVirtualDev xvtl = getVLib();
		Vector barcodeList = new Vector();
		
		int count = getRequestedCount();
		String newBarcode = null;
		while( count > 0 ) {
			newBarcode = newBarcode == null ? m_barcodeStart : getNextBarcode( newBarcode, xvtl );
			
			if( newBarcode == null || newBarcode.compareTo( xvtl.getTapeLibraryProperties().getBarcodeEnd() ) > 0 )
				break;
			
			if( isDuplicateBarcode( xvtl, newBarcode ) ) continue;
			
			barcodeList.add( newBarcode );
			
			count--;
		}
		
		return barcodeList;
	}
	
	/**
	 * Whether tapes will carry an assigned barcode, taken either from selected physical tapes
	 * under auto-archive or tape caching, or from the entered range.
	 */
	public boolean settingBarcode() {
		return ( (hasAutoArchiveOption() && isProcessingAutoArchiveOption() ) ||
				(hasTapeCachingOption() && isProcessingTapeCachingOption() ) ||
		m_useBarcodes );
	}
	
	/**
	 * Barcode source matching settingBarcode: physical tape selections come before the range, and
	 * null is returned when neither applies.
	 */
	public Vector getBarcodeList() {
		return (isProcessingAutoArchiveOption() || isProcessingTapeCachingOption() ) ? getSelectedBarCodeList() : 
			m_useBarcodes ? getBarcodesByRange() : null ;
	}
	
	/**
	 * Filled by setTapeBarcodeByRange on first use and not recomputed afterwards.
	 */
	Vector m_barcodeListInRange = null;
	
	
	static final int TASKDLG_WIDTH = 380;
	static final int TASKDLG_HEIGHT = 160;
	
	
	/**
	 * Local return codes of setSelectedSANBridge, used alongside server codes; the text for them
	 * goes into m_strReplErrorMessage.
	 */
	static final int NOT_ENOUGH_SPACE = 1001;
	static final int INVALID_COUNT		=1002;
	static final int  REPL_OPTION_NOT_AUTHORIZED = 90004;
	static final int PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER = 	90005;
	
	/**
	 * Gives the tape the index-th barcode of the cached list; an index outside the list leaves the
	 * barcode as it was. The tape must already have a properties object, which
	 * setTapePropForSingleTape provides when ranges are used.
	 */
	void setTapeBarcodeByRange( XVirtualDev xvdRes, int index ) {
		if( m_barcodeListInRange ==  null ) {
			m_barcodeListInRange = getBarcodeList();
		}
		if( m_barcodeListInRange != null && index>=0 && index<m_barcodeListInRange.size() ) {
			xvdRes.getTapeProperties().setBarcode( (String)m_barcodeListInRange.elementAt( index ) );
		}
	}
	
	/**
	 * Before each batch, checks that batchSize barcodes still fit from m_barcodeStart. Returns
	 * 1099 when they do not, and 0 when they do or when ranges are off.
	 */
	@Override
	public int validateNextCreation( boolean bInit, Dialog wizardDialog, int batchSize, boolean isBatchMode ) {
		if( m_useBarcodes && getDefaultBarcodeEnd( getVLib(), wizardDialog, m_barcodeStart, batchSize, null ) == null )
			return 1099; //not enough barcodes in the range
		
		return 0;
	}
	
	
	protected int getRequestedTapeCount() {
		return getRequestedCount();
	}
	
	protected long getRequestedTapeSizeMB() {
		return getRequestedSizeMB();
	}
	

	



	/**
	 * Tapes from this wizard are not added to a vault; server creation receives this value as is.
	 */
	public boolean addToVault() {
		return false;
	}
	
	public void setGuiTapeParent( GuiNode guiTapeParent ) {
		m_guiTapeParent = guiTapeParent;
	}
	
	protected boolean supportAutoArchiveEject() {
		return getSANBridge() != null && getSANBridge().supportAutoArchiveEject();
	}
	
	//replication support: start
	
		GuiSANBridge m_guisbTarget = null; 
		/**
		 * State of the remote target, filled by setSelectedSANBridge and setServerIP. m_xrepl is
		 * created on the first target selection, so the policy getters and setters need that call
		 * first.
		 */
		IPStorServerList m_IPStorServerList = null;
		String m_targetServerName = null;
		String m_strTargetServerIP = null;
		String m_primaryPreScript = ""; //pre replication script stored on primary
		String m_primaryPostScript = ""; //post replication script stored on primary
		String m_targetPreScript = ""; //pre replication script stored on target server
		String m_targetPostScript = ""; //post replication script stored on target server
		
		XReplicationPolicy m_xrepl = null; 
		XSANBridge m_SANBridgeTarget = null;
		
		int m_serverPort = 0;
		XNICInfoList m_targetNICInfoList = null;
		int nSelectedSANBridge=0;
		
		/**
		 * Free segments on the current target, reloaded only when a different target is selected.
		 */
		PhysicalDevices m_targetPDs = new PhysicalDevices(); 
	    String m_strReplErrorMessage = "";
	    /**
	     * While false, actionAllowed permits everything; it becomes true only after a target
	     * passed validation.
	     */
	    boolean m_checkAction = false;
	    
	    boolean m_hasNewReplicationPolicy = true;
	    boolean m_hasNewReplicationTimeoutPolicy = true;
	
	    /**
	     * Result of share-secret creation before the first tape; 0 means success and lets creation
	     * requests carry auto-archive and the replica.
	     */
	    int m_createSSError = 0;
	    
	    /**
	     * When true the share secret is created before the tapes and postCreation only reports the
	     * result; when false, postCreation creates it inside its task dialog.
	     */
	    boolean preProcessRemoteAutoArchiveOption = true;
	    
    public String getLastErrorMessage() {
        return m_strReplErrorMessage;
    }
    
    
    private int setReplErrorMessage( int err ) {
    	return setReplErrorMessageEx( err, "", "" );
    }
    
    /**
     * Sets m_strReplErrorMessage for the codes it knows and clears it for any other, then returns
     * err unchanged so callers can return the call directly. The two strings fill placeholders in
     * the formatted messages.
     */
    private int setReplErrorMessageEx( int err, String paramStr1, String paramStr2) {
        switch( err ) {
        	case 1046:
        		m_strReplErrorMessage = ReplicationWizardStr.GeneralError_text;
        		break;
        	case 1068:
        		m_strReplErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerIPNotValidated_text, paramStr1, "\t");
        		break;
        	case 1069:
        		m_strReplErrorMessage = Util.formatMessage(ReplicationWizardStr.ServerNameNotResolved_text, paramStr1, "\t");
        		break;
        	case REPL_OPTION_NOT_AUTHORIZED:
        		m_strReplErrorMessage = Util.formatMessage( ReplicationWizardStr.ReplicationOptionNotAutorized_text,
        				paramStr1 + "\t" + paramStr2, "\t" );
        		return err;
        	case PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER:
        		m_strReplErrorMessage = ReplicationWizardStr.PrimaryServerAsClientOnTargetServer;
        		break;
        	default:
        		m_strReplErrorMessage = "";
        }
        return err;
   }
    
    /**
     * Index of the library's configured remote server in the server list; 0 until
     * initRemoteServerList finds one.
     */
    public int getDefaultSANBridge() {
    	return nSelectedSANBridge;
    }
    
    public String getPrimaryServerName() {
    	if( getSANBridge() != null )
    		return getSANBridge().getName();
    	return "";
    }
    
    public boolean isSelectingGroup() {
    	return false;
    }
    
    public String getGroupName() {
    	return "";
    }
    
    public String getReplicaGroupName() {
    	return "";
    }
    
    public String getSelectedGroupName() {
    	return "";
    }
    
    public int setReplicaGroupName( String replicaGroupName ) {
    	return 0;
    }
    
    public String getGroupSnapshotInfo() {
    	return "";
    }
    
    public String getGroupSnapshotMembers( boolean replicaOnly) {
    	return "";
    }
    
    public String getPrimaryResourceTypeStr() {
    	return getResourceTypeStr();
    }
    
    public int getMaxWatermarkSizeMB() {
    	return (int)getSANBridge().getMAXMB_VDEV();
    }
    
    public boolean canSelectTargetServer() {
    	return true;
    }
    
    public boolean canModifyPolicy() {
    	return true;
    }
    
    public long getPrimaryDiskSize() {
    	return getSANBridge().getMAXMB_VDEV();
    }
    
    /**
     * These setters write into m_xrepl and require that setSelectedSANBridge has created it.
     */
    public void setReplicationPolicy( int waterMark, String strTimeOfDay, int timeUnit, int interval, int retryDelay ) {
    	m_xrepl.setWatermark( waterMark );
    	m_xrepl.setTimeOfDay( strTimeOfDay );
    	m_xrepl.setUnit( timeUnit );
    	m_xrepl.setInterval( interval );
    	m_xrepl.setWatermarkRetry( retryDelay );
    }
    
    public void setReplicationTimeoutPolicy( int timeout, int retryInterval, int retryCount ) {
    	m_xrepl.setTimeout( timeout );
    	m_xrepl.setRetryInterval( retryInterval );
    	m_xrepl.setRetryCount( retryCount );
    }
    
    
    public void setReplicationPolicy( XReplicationPolicy xrp ) {
    	XmlUtil.copyReplicationPolicy( xrp, m_xrepl );
    }
    
    public void setReplicationTimeoutPolicy( XReplicationPolicy xrp ) {
    	m_xrepl.setTimeout( xrp.getTimeout() );
    	m_xrepl.setRetryInterval( xrp.getRetryInterval() );
    	m_xrepl.setRetryCount( xrp.getRetryCount() );
    }
    
    /**
     * Returns a copy, so callers cannot change the wizard's policy through the result.
     */
    public XReplicationPolicy getReplicationPolicy() {
    	XReplicationPolicy xrp = new XReplicationPolicy();
    	XmlUtil.copyReplicationPolicy( m_xrepl, xrp );
    	return xrp;
    }
    
    public void setAtomicMergePolicy( int atomicMergePolicy ) {
    	m_xrepl.setAtomic( atomicMergePolicy );
    }
    
    public int getWatermark() {
    	return m_xrepl.getWatermark();
    }

    public String getReplTimeOfDay() {
    	return m_xrepl.getTimeOfDay();
    }
    
    public int getReplTimeUnit() {
    	return m_xrepl.getUnit();
    }
    
    public int getReplInterval() {
    	return m_xrepl.getInterval();
    }
    
    public int getRetryDelay() {
        return m_xrepl.getWatermarkRetry();
    }
    
    public int getTimeout() {
    	return m_xrepl.getTimeout();
    }
    
    public int getRetryInterval() {
    	return m_xrepl.getRetryInterval();
    }
    
    public int getRetryCount() {
    	return m_xrepl.getRetryCount();
    }
    
    public boolean hasNewReplicationPolicy() {
    	return m_hasNewReplicationPolicy;
    }
    
    public void setHasNewReplicationPolicy( boolean isNew) {
    	m_hasNewReplicationPolicy = isNew;
    }
    
    public void setHasNewReplicationTimeoutPolicy( boolean isNew) {
    	m_hasNewReplicationTimeoutPolicy = isNew;
    }
    
    public boolean hasNewReplicationTimeoutPolicy() {
    	return m_hasNewReplicationTimeoutPolicy;
    }
    
    public int getAtomicMergePolicy() {
    	return m_xrepl.getAtomic();
    }
    
    public boolean hasNewAtomicMergePolicy() {
    	return false;
    }
    
    public void setHasNewAtomicMergePolicy( boolean isNew ) {
    	
    }
    
    public Vector getAvailSANBridges() {
    	if( m_IPStorServerList != null )
    		return m_IPStorServerList.getAvailServers();
    	return null;
    }
    
    public int updateSANBridgeList() {
    	if( m_IPStorServerList != null )
    		return m_IPStorServerList.refreshServerList();
    	return -1;
    }
    
    /**
     * Fills pDevices with the target's available devices. Returns -1 when the target has none,
     * otherwise the code from loadAvailPDs, where 0 is what setSelectedSANBridge expects.
     */
    private int loadPDsOnTargetServer( XSANBridge xbridge, PhysicalDevices pDevices ) {
        int nErr = -1;
        PhysicalDevices sourcePDs = new PhysicalDevices();
        //get general (available) device list on the target server 
        int nDevices = SANResourceUtil.findAvailPDs(xbridge, sourcePDs, 0, true);
        if( nDevices > 0 ) {
            // Load available PDs on target server
            nErr = SANResourceUtil.loadAvailPDs(sourcePDs, xbridge, pDevices, 
                    new PhysicalDevices(), new PhysicalDevices(), new PhysicalDevices(), 1);  
        }
        
        return nErr;
    }
    // Support device selection policy
    private long getAvailSectorsOnTargetServer( PhysicalDevices availPDs ) {
        // Sum of free sectors over all segments.
        long totalSectors = 0;
        for (int i = 0; i < availPDs.size(); i++) {
            PhysicalDevice pd = (PhysicalDevice) availPDs.elementAt(i);
            long currSectors = pd.getSectors();
            totalSectors += currSectors;
        }
        return totalSectors;
    }
    
    // configured tape size plus device header, in sectors
    long getConfiguredTapeSectors( XSANBridge xbridge ) {
        // Custom mode sizes one tape: the configured size plus one device header, divided by 512.
        // Otherwise it sizes count tapes of the requested MB at 2048 sectors per MB, plus one
        // header each. Example: 3 tapes of 100 MB need 614400 sectors plus three headers.
        long requestedSectors = 0;
            if (isCustomMode()) {
                requestedSectors = (getConfiguredSize() + 
                        SANResourceUtil.getDeviceHeaderSizeEx(xbridge))/512L;
            }
            else {
                requestedSectors = (getRequestedSizeMB()*getRequestedCount()*1024*2) +
                        (SANResourceUtil.getDeviceHeaderSizeEx(xbridge) * getRequestedCount())/(512L);
            }
        return requestedSectors;
    }
    
    /**
     * Custom mode always creates a single tape.
     */
    int getSelectedTapeCount() {
    	if( isCustomMode() ) {
    		return 1;
    	}
    	return getRequestedCount();
    }
    
    /**
     * True when the target's free sectors cover every replica.
     */
    private boolean validateAvailSizeOnTargetServer( XSANBridge xbridge, PhysicalDevices availPDs ) {
        long availSectors = getAvailSectorsOnTargetServer( availPDs );
        long requestedSectors = getConfiguredTapeSectors( xbridge );
        return availSectors >= requestedSectors;
    }
    
    /**
     * Validates and selects the replication target by its index in the server list; -1 means no
     * remote target and turns remote auto-archive off. Checks run in this order: login and
     * configuration, licenses, option value, tape engine, tape replication support. The license
     * check is single when primary and target are the same server, and made on each server
     * otherwise. A target selected before only has its space rechecked. A new target also passes
     * configuration, client, IP restriction, tape count and space checks before it is cached.
     * Success enables remote auto-archive and action checks; errors leave text in
     * m_strReplErrorMessage.
     */
    public int setSelectedSANBridge( int nSANBridge, Dialog wizardDialog ) {
    	int err = 0;
    	
    	if( nSANBridge == -1 ) {
    		m_isProcessingRemoteAutoArchive = false;
    		return 0;
    	}
    	if( m_IPStorServerList == null )
    		return -1;
     	
  	  	if( m_xrepl == null ) m_xrepl = new XReplicationPolicy();
  	  	
    	// Stays false unless this call succeeds, so actionAllowed does not check against a target
    	// still being validated.
    	m_checkAction = false; //first need to determine if action is allowed
    	
    	GuiSANBridge guisbTarget = m_IPStorServerList.getIPStorServerAt( nSANBridge );
    	GuiSANBridge guisbPrimary = getGuiSANBridge();
    	
    	// Each server is made the other's timeout partner before the first call to the target.
    	guisbPrimary.setTimeoutPartner( guisbTarget );
    	guisbTarget.setTimeoutPartner( guisbPrimary );
    	
    	err = IPStorServerList.validateServerAgainstPrimary( guisbTarget, 5, true, getSANBridge().getName() );
    	
        if( err != 0 ) {
        	// Code 1034 gets its own not-logged-in text; other codes use the server list's
        	// validation message.
        	if( err == 1034 ) m_strReplErrorMessage = ReplicationWizardStr.TargetServerNotLoggedIn_text;
        	else m_strReplErrorMessage = IPStorServerList.getValidationErrorMsg( err );
        	return err;
        }
    	
    	//PRIMARY and TARGET share the same server
		if(guisbPrimary.xsb.getName().equals(guisbTarget.xsb.getName())) {
			if( !guisbTarget.checkLicense3(50, true, wizardDialog, 
					wizardDialog.getTitle(), false ) ) {
				m_strReplErrorMessage = "";
				return -1;
			}
    	}else {
	    	if( !guisbPrimary.checkLicense( 2, true, wizardDialog, wizardDialog.getTitle() ) ) {
	    		m_strReplErrorMessage = "";
	    		return -1;
	    	}
	    	
	    	if( !guisbTarget.checkLicense( 16777218, true, wizardDialog, wizardDialog.getTitle() ) ) {
	    		m_strReplErrorMessage = "";
	    		return -1;
	    	}
    	}
    	
    	int option = guisbTarget.getOptionValue( 13 ); 
    	if( option != 0 ) {		
	        return setReplErrorMessageEx(REPL_OPTION_NOT_AUTHORIZED, guisbTarget.getHostname(), "");
    	}
    	
    	if( !guisbTarget.xsb.isTLEEnabled() ) {
    		
    		JOptionPane.showMessageDialog( wizardDialog, ReplicationWizardStr.TLENotEnabledOnTargetServer_text, 
    				wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
    		m_strReplErrorMessage = "";
    		return -1;
    	}
    	
    	if( !guisbTarget.xsb.supportTapeReplication() ) {
    		
    		JOptionPane.showMessageDialog( wizardDialog, ReplicationWizardStr.TapeReplicationNotSupported_text, 
    				wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
    	    m_strReplErrorMessage = "";
    		return -1;
    	}
    	    	
    	m_IPStorServerList.setSelectedIPStorServer( nSANBridge );
    	
        // If this is the same object as the previous target, its devices are already in
        // m_targetPDs and only space is rechecked.
        XSANBridge xbridge = (XSANBridge)guisbTarget.getXNode();        
        //if SANBridgeTarget is null or it is not the new one
        if( (m_SANBridgeTarget != null) && (m_SANBridgeTarget == xbridge) ) {
            if (!validateAvailSizeOnTargetServer(m_SANBridgeTarget, m_targetPDs)) {
                m_strReplErrorMessage = ReplicationWizardStr.NotEnoughSpace_text; 
                return NOT_ENOUGH_SPACE;
            }
        }
        // New target server
        else {
            
            boolean bOk = _actionAllowed(1,
                    wizardDialog, ReplicationWizardStr.ReplicationWizard_title, xbridge);  
            if (!bOk) {
            	m_strReplErrorMessage = "";
                return -1;
            }
            
            //current primary server cannot be the user created client on the new target server
            if (isPrimaryServerUserCreatedSANClient(xbridge)) {
            	return setReplErrorMessage( PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER );
            }
            
            //checks whether the target server supports the required IP restriction
      	  	int ret = SANResourceUtil.checkTargetServerIPRestriction( getSANBridge(), xbridge,
      	  			m_targetNICInfoList, wizardDialog );
      	    if ( ret != 0) {
      	      	return setReplErrorMessageEx( ret, guisbTarget.getHostIP(), "" );
      	    }
      	  	
            int count = getSelectedTapeCount();
			// Example: a target holding 990 of at most 1000 tapes cannot take 11 replicas; the
			// message lists the name, limit, current, remaining and requested counts.
			if( xbridge.getTotalVTapes() + count > xbridge.getMaxVTapes() ) {
				m_strReplErrorMessage = Util.formatMessage( CommonWizardStr.MaxVTapeWillReachLimitForReplica_text,
						"" + xbridge.getName() + "\t" + xbridge.getMaxVTapes() + "\t" + xbridge.getTotalVTapes() + "\t" +
						( xbridge.getMaxVTapes() - xbridge.getTotalVTapes() ) + "\t" + count + "\t" + count, "\t" );	
				return INVALID_COUNT;
			}
				
            //load available physical devices on new target server
            int nErr = loadPDsOnTargetServer( xbridge, m_targetPDs );

            if( nErr != 0 ) {
                //no physical devices exist on the target server
                m_strReplErrorMessage = ReplicationWizardStr.NotEnoughSpace_text;
                return NOT_ENOUGH_SPACE;
            }
         
            // compare space availability
            if (!validateAvailSizeOnTargetServer(xbridge, m_targetPDs)) 
            {
                m_strReplErrorMessage = ReplicationWizardStr.NotEnoughSpace_text;
                return NOT_ENOUGH_SPACE;
            }          

            // The target is cached only after every check passed. The stored address and port are
            // reset, since they belonged to the previous target, and the NIC list is reloaded for
            // the new one.
            m_SANBridgeTarget = xbridge;
            m_strTargetServerIP = null;
            m_serverPort = 0;
            if (m_targetNICInfoList != null)
                m_targetNICInfoList.removeAll();
            m_targetNICInfoList = WizardUtil.getNICInfoList( m_SANBridgeTarget );
            
        }

        // Either branch leaves m_SANBridgeTarget set at this point.
        m_targetServerName = m_SANBridgeTarget.getName();
        m_guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
        
        m_isProcessingRemoteAutoArchive = true;
        m_checkAction = true; //enable action checking
        
    	return err;

    }
    
    public String getTargetServerName() {
        if( m_SANBridgeTarget != null )
        	return m_SANBridgeTarget.getName();
        return "";
    }
 
    public String getTargetServerIP() {
        return m_strTargetServerIP; 
    }
// Default IP address of the target server to be entered in the UI
    public String getDefaultTargetServerIP() {
        if (m_SANBridgeTarget != null) {
            return SANResourceUtil.getDefaultTargetServerIP(getSANBridge(), m_SANBridgeTarget);
        }
        return "";
    }
// IP restricted connection support
    public boolean isTargetServerIPRestricted() {
        return SANResourceUtil.isTargetServerIPRestricted(getSANBridge(), m_SANBridgeTarget);
    }
    
    /**
     * Validates the address and port against the target before storing them; on failure the stored
     * values stay as they were and the error text is set.
     */
    public int setServerIP(String strTargetServerIP, int serverPort, Dialog wizardDialog ) {

    	int ret = 0;

        ret = validateTargetServerIP( strTargetServerIP, serverPort, wizardDialog );
        if (ret != 0 ) {
            return setReplErrorMessageEx( ret, strTargetServerIP, "" );
        }
        m_strTargetServerIP = strTargetServerIP; 
        m_serverPort = serverPort;
        
        return 0;
    }
    
    public int setServerScripts( String primaryPreScript, String primaryPostScript, 
    		String targetPreScript, String targetPostScript ) {
    	m_primaryPreScript = primaryPreScript;
    	m_primaryPostScript = primaryPostScript;
    	m_targetPreScript = targetPreScript;
    	m_targetPostScript = targetPostScript;
    	return 0;
    }
    
    public String getPrimaryPreScript() {
    	return m_primaryPreScript;
    }
    
    public String getPrimaryPostScript() {
    	return m_primaryPostScript;
    }
    
    public String getTargetPreScript() {
    	return m_targetPreScript;
    }
    
    public String getTargetPostScript() {
    	return m_targetPostScript;
    }    
    
    // NAS service (feature/option) ON/OFF
    private boolean isTargetNASOptionEnabled(XSANBridge targetBridge) {
        return SANResourceUtil.isNASOptionEnabled(targetBridge);
    }
    
    // IP restricted connection support   
    private int validateTargetServerIP( String strHost, int portNum,
    		Dialog wizardDialog ) {
    	return SANResourceUtil.validateTargetServerIP( getSANBridge(), m_SANBridgeTarget,
    			m_targetNICInfoList, strHost, portNum, wizardDialog );	
    }
    
    public void setDataTransmissionOption( boolean compressData, boolean encryptData) {
    	m_xrepl.setCompression( compressData );
    	m_xrepl.setEncryption( encryptData );
    }

    public boolean isLocalReplicationAllowed() {
    	return false;
    }
    
    public boolean getCompression() {
    	return m_xrepl.getCompression();
    }
    
    public boolean getEncryption() {
    	return m_xrepl.getEncryption();
    }
    
	/**
	 * Compression needs a selected target and support on both servers.
	 */
	public boolean supportReplicationCompression() {
		return getSANBridge() != null && m_SANBridgeTarget != null ?
				getSANBridge().supportReplicationCompression() && m_SANBridgeTarget.supportReplicationCompression() : false;
	}
	
	public boolean supportReplicationTimeout() {
		return getSANBridge() != null ? getSANBridge().supportReplicationTimeout() : false;
	}
	
	public boolean supportPrimaryScripts() {
		return getSANBridge() != null ? getSANBridge().supportReplicationScripts() : false;
	}
	
	public boolean supportTargetScripts() {
		return m_SANBridgeTarget != null ? m_SANBridgeTarget.supportReplicationScripts() : false;
	}
	
	//current primary server is the user created client on the target server
    private boolean isPrimaryServerUserCreatedSANClient( XSANBridge bridge ) {
        return SANResourceUtil.isUserCreatedPrimaryServerSANClient( bridge, getSANBridge().getName() );
    }
    
    //primary server is the client on the target server
    private boolean isPrimaryServerSANClient( XSANBridge bridge ) {
        return SANResourceUtil.isPrimaryServerSANClient( bridge, getSANBridge().getName() );
    }
    
    private boolean isExistingReplicationPrimaryServer( XSANBridge bridge ) {
        return SANResourceUtil.isExistingReplicationPrimaryServer( bridge, getSANBridge().getName() );
    }
    
    /**
     * Validates the primary and target configuration as a pair through the server list, showing
     * any messages under strTitle.
     */
    private boolean _actionAllowed(int nActionType, Dialog parentWindow, String strTitle, 
            XSANBridge bridgeTarget) {
        
        GuiSANBridge guisbPrimary = null;
        GuiSANBridge guisbTarget = null;

        guisbPrimary = getGuiSANBridge();
        guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();        

        return IPStorServerList.validateServerConfig(guisbPrimary, guisbTarget,
                5, parentWindow, strTitle);
    }
    
    public boolean actionAllowed(int nActionType, Dialog parentWindow, String strTitle, 
            XSANBridge bridgeTarget) {
    	if( m_checkAction ) {
    		return _actionAllowed( nActionType, parentWindow, strTitle, bridgeTarget );
    	}
    	return true;
    }
    
    private boolean isLocalServer() {
        return (getSANBridge().getName().equals(m_SANBridgeTarget.getName()));    	
    }
	
	/**
	 * Built once when a server is known; preselects the library's configured remote server by
	 * name.
	 */
	void initRemoteServerList() {
		if( m_IPStorServerList == null && getSANBridge() != null ) {
			m_IPStorServerList = new IPStorServerList(
	                getSANBridge().getName(), 0);
			
			if( m_xtlp != null ) {
				Debug.out( 3, "initRemoteServerList", "remoteServerName=" + m_xtlp.getRemoteServerName() );
				nSelectedSANBridge = m_IPStorServerList.findIPStorServerByName( m_xtlp.getRemoteServerName() );
			}
		}
	}
	
	//IPanelDispatcher
	public String getPrevPanel( String currentPanel, String defaultPanel ) {
	    // Reverse of getNextPanel for the remote auto-archive chain: going back skips the scripts
	    // and timeout panels when they are unsupported. Any other panel keeps the wizard's
	    // default.
	    if( currentPanel.equals( "GetReplicationServerIPPanel" ) ) {
	    	return "SelRemoteServerPanel";
	    }
	    else if( currentPanel.equals( "SetReplicationTimeoutPolicyPanel" ) ) {
	    	return !supportPrimaryScripts() && !supportTargetScripts() ? "GetReplicationServerIPPanel" :
	    		"GetServerScriptsPanel";
	    			
	    }
	    else if( currentPanel.equals( "DataTransmissionOptionPanel" ) ) {
	    	return supportReplicationTimeout() ? "SetReplicationTimeoutPolicyPanel" : 
	    		(!supportPrimaryScripts() && !supportTargetScripts() ? "GetReplicationServerIPPanel" :
	    			"GetServerScriptsPanel");
	    }
	    return defaultPanel;
	}
	
	public String getNextPanel( String currentPanel, String defaultPanel ) {
		// The remote chain runs: server address, then scripts if either server supports them, then
		// timeout policy if supported, then data transmission if compression is supported, then
		// the sizing panel. The sizing panel is CreateResourcePanel in custom mode,
		// CreateResourcesPanel when advanced mode is supported, and InputResourcesNumPanel
		// otherwise.
		if( currentPanel.equals( "GetReplicationServerIPPanel" ) ) {
			
			return !supportPrimaryScripts() && !supportTargetScripts() ? (supportReplicationTimeout() ? "SetReplicationTimeoutPolicyPanel" : 
				(supportReplicationCompression() ? "DataTransmissionOptionPanel" : 
					isCustomMode() ? "CreateResourcePanel" : 
					isAdvancedModeSupported() ? "CreateResourcesPanel" : "InputResourcesNumPanel" ) ) :
					"GetServerScriptsPanel";
		}
		else if( currentPanel.equals( "GetServerScriptsPanel" ) ) {
			return supportReplicationTimeout() ? "SetReplicationTimeoutPolicyPanel" : 
				(supportReplicationCompression() ? "DataTransmissionOptionPanel" : 
					isCustomMode() ? "CreateResourcePanel" : 
					isAdvancedModeSupported() ? "CreateResourcesPanel" : "InputResourcesNumPanel" );
			
		}
		else if( currentPanel.equals( "SetReplicationTimeoutPolicyPanel" ) ) {
			return supportReplicationCompression() ? "DataTransmissionOptionPanel" : 
			(isCustomMode() ? "CreateResourcePanel" : 
				isAdvancedModeSupported() ? "CreateResourcesPanel" : "InputResourcesNumPanel");
		}
		else if( currentPanel.equals( "DataTransmissionOptionPanel" ) ) {
			return (isCustomMode() ? "CreateResourcePanel" : 
				isAdvancedModeSupported() ? "CreateResourcesPanel" : "InputResourcesNumPanel");
		}
		else return defaultPanel;
		
	}

	/**
	 * Last panel of that chain, the one from which getNextPanel moves on to the sizing panel.
	 */
	protected String getLastRemoteAutoArchivePanel() {
		
		if( supportReplicationCompression() ) return "DataTransmissionOptionPanel";
		else if( supportReplicationTimeout() ) return "SetReplicationTimeoutPolicyPanel";
		else 
			return !supportPrimaryScripts() && !supportTargetScripts() ? "GetReplicationServerIPPanel" :
			"GetServerScriptsPanel";
	}
	
	/**
	 * Sets up replication for one created tape with the chosen target, address, scripts and
	 * policy. The steps are express setup, primary share secret, primary XML update and
	 * confirmation, stopping at the first non-zero result. The transaction is ended only when
	 * express setup succeeded. The outcome goes to the console status area at level 0 or 2.
	 * Returns -1 without a status entry when the tape has no GUI node.
	 */
	int setupRemoteAutoArchive( XVirtualDev xvdSource, int index, TaskProcessDialog taskProcessDlg ) {
        int ret = 0;
        
        // Progress shows index+1 of the selected tape count and the tape name, and later steps
        // append the current step's text.
        taskProcessDlg.setDialogText( Util.formatMessage( CreateResourceStr.RemoteAutoArchiveOption_text, 
        		(index+1) + "\t" + getSelectedTapeCount(), "\t" ) + 
        		"    " + xvdSource.getName() + "\n" );

        ReplicationOptions replOptions =  new ReplicationOptions();
        replOptions.m_guisbTarget=m_guisbTarget;
        replOptions.m_targetServerIP=m_strTargetServerIP;
        replOptions.m_primaryPreScript=m_primaryPreScript;
        replOptions.m_primaryPostScript=m_primaryPostScript;
        replOptions.m_targetPreScript=m_targetPreScript;
        replOptions.m_targetPostScript=m_targetPostScript;
        replOptions.m_xrepl=m_xrepl;
        
        if( xvdSource.getUserObject() == null ) 
        	return -1;
        
        ReplicationDataSource ds = new ReplicationDataSource( 
        		(GuiNode)xvdSource.getUserObject(), 
        		ReplicationDataSource.getDefaultResourceCreationOptions( getGuiSANBridge().xsb, 31 ),
        		replOptions );
        
        ret = ds.expressReplicationSetup( taskProcessDlg, 20L, false, true, null );
        
        if( ret == 0 ) {
        	taskProcessDlg.setDialogText( Util.formatMessage( CreateResourceStr.RemoteAutoArchiveOption_text, 
            		(index+1) + "\t" + getSelectedTapeCount(), "\t" ) + 
            		"    " + xvdSource.getName() + "\n" + ReplicationWizardStr.createPrimarySS_text );
        	ret = ds.createPrimaryShareSecret(); 
        	
        	if( ret == 0 ) {
        		taskProcessDlg.setDialogText( Util.formatMessage( CreateResourceStr.RemoteAutoArchiveOption_text, 
                		(index+1) + "\t" + getSelectedTapeCount(), "\t" ) + 
                		"    " + xvdSource.getName() + "\n" + ReplicationWizardStr.updatePrimaryXML_text );
        		ret = ds.updatePrimaryServerXML();
        	}
        	
        	if( ret == 0 ) {
        		taskProcessDlg.setDialogText( Util.formatMessage( CreateResourceStr.RemoteAutoArchiveOption_text, 
                		(index+1) + "\t" + getSelectedTapeCount(), "\t" ) + 
                		"    " + xvdSource.getName() + "\n" + ReplicationWizardStr.confirmPrimaryXML_text );
        		ret = ds.updatePrimaryConfirmation();
        	}

        	ds.endTransaction();
        }
        
        if( ret == 0 ) {
        	((IConsoleFrame)Global.frame).addStatusInfo( getGuiSANBridge(), Util.formatMessage( 
        			ReplicationWizardStr.AddReplicationStatusSuccessful_text,
        			SANResourceUtil.getResourceTypeString( xvdSource.getType() ) + 
        			"\t" + xvdSource.getName() + "\t" + xvdSource.getID(),
        			"\t" ), 0 ); 
        }
        else {
        	((IConsoleFrame)Global.frame).addStatusInfo( getGuiSANBridge(), Util.formatMessage( 
        			ReplicationWizardStr.AddReplicationStatusFailed_text,
        			SANResourceUtil.getResourceTypeString( xvdSource.getType() ) + 
        			"\t" + xvdSource.getName() + "\t" + xvdSource.getID(),
        			"\t" ), 2 ); 
        }
        
        return ret;
    }
	
	/**
	 * When on-demand replication applies, creates the share secret with the target once, before
	 * the first tape. Its result in m_createSSError decides whether creation requests carry
	 * auto-archive and the replica.
	 */
	void handleRemoteAutoArchiveOption() {
		if( supportAutoReplicationOnDemand() ) {
			m_createSSError = GuiUtil.createShareSecretRPC( getGuiSANBridge(), 
					(GuiSANBridge)m_SANBridgeTarget.getUserObject(), m_strTargetServerIP, false, null );
			Debug.out( 3, "handleRemoteAutoArchiveOption()", "createShareSecret status=" + m_createSSError );
		}
	}
	
    /**
     * Task processor behind postCreation's progress dialog. In on-demand mode without
     * pre-processing, its single task creates the share secret and, on success, counts every
     * created tape. Otherwise each iteration sets up replication for the tape at that index,
     * re-read from the server configuration by ID, and counts successes. An iteration past the
     * list fails with -1. The last status is kept for postCreation.
     */
    private class remoteAutoArchiveOptionProcessor implements ITaskProcessor 
    {
    	Vector createdResources = null;
    	int count = 0;
    	int lastErr = 0;
    	TaskProcessDialog taskProcessDlg = null;
    	
    	public remoteAutoArchiveOptionProcessor( Vector createdResources ) {
    		this.createdResources = createdResources;
    	}
    	
        public int processTask( TaskInfo currentTaskInfo ) {
        	if( supportAutoReplicationOnDemand() && !preProcessRemoteAutoArchiveOption ) {
              	currentTaskInfo.m_nStatus = GuiUtil.createShareSecretRPC( getGuiSANBridge(), 
            			(GuiSANBridge)m_SANBridgeTarget.getUserObject(), m_strTargetServerIP, true, taskProcessDlg );
              	if( currentTaskInfo.m_nStatus == 0 ) {
              		count = createdResources.size();
              	}
              	Debug.out( 3, "remoteAutoArchiveOptionProcessor", "createShareSecret status=" + currentTaskInfo.m_nStatus );
              	
            }
        	else {
        		if( currentTaskInfo.m_currentIteration >= createdResources.size() ) {
        			currentTaskInfo.m_nStatus = -1;
        		}
        		else {
        			XVirtualDev xvdSource = (XVirtualDev)createdResources.elementAt( 
        					currentTaskInfo.m_currentIteration );
        			xvdSource = getGuiSANBridge().xsb.getVirtualDev( xvdSource.getID() );
        			currentTaskInfo.m_nStatus = setupRemoteAutoArchive( xvdSource, 
        					currentTaskInfo.m_currentIteration, taskProcessDlg );
        			if( currentTaskInfo.m_nStatus == 0 ) {
        				count++;
        			}
        		}
            }
            lastErr = currentTaskInfo.m_nStatus;
        	return currentTaskInfo.m_nStatus;
        }
        public void setTaskProcessDialog( TaskProcessDialog taskProcessDlg ) {
            this.taskProcessDlg=taskProcessDlg;
        }
        public String getErrorMessage( int errorCode ) {
            return "";
        }
        public int getSuccessfulCount() {
            return count;
        }
    	public int getLastError() {
    		return lastErr;
    	}
    }
    
    //replication support: end
    
    //begin of create tapes in batch
    
    boolean supportAutoReplicationOnDemand() {
    	// True only when remote auto-archive is being processed and both servers support on-demand
    	// replication; the short circuit keeps m_SANBridgeTarget from being read before
    	// setSelectedSANBridge sets it.
    	Debug.out( 3, "supportAutoReplicationOnDemand()", 
    			"isProcessingRemoteAutoArchiveOption()=" + isProcessingRemoteAutoArchiveOption() +
    					" primary supportAutoReplicationOnDemand()=" + 
    					getGuiSANBridge().xsb.supportAutoReplicationOnDemand() +
    					" target supportAutoReplicationOnDemand()=" + 
    					(m_SANBridgeTarget == null ? "false" : "" + m_SANBridgeTarget.supportAutoReplicationOnDemand() ) );
    	return isProcessingRemoteAutoArchiveOption() && 
    		getGuiSANBridge().xsb.supportAutoReplicationOnDemand() && 
    		m_SANBridgeTarget.supportAutoReplicationOnDemand() ;
    }

    /**
     * With remote auto-archive, it either reports the share secret created earlier or runs the
     * replication task dialog. It then shows a batch status dialog with success or failure and the
     * number of tapes set up. Example: for 5 tapes with the share secret created up front at code
     * 0, the count is 5, no task dialog runs and the success message shows. Without remote
     * auto-archive it shows the normal results in non-custom mode unless they were already
     * displayed, and returns 0.
     */
    @Override
	public int postCreation( int err, Vector createdResources, final Dialog wizardDialog ) {
		
		int ret = 0;
		int count = 0;
		
        if (isProcessingRemoteAutoArchiveOption() && createdResources != null && createdResources.size() != 0) {
        	
        	
        	// With the share secret made before the first tape, its error code becomes the result;
        	// on success every tape counts as done and the task dialog is not needed.
        	if( supportAutoReplicationOnDemand() && preProcessRemoteAutoArchiveOption  ) {
        		//share secret was already created before the first tape
        		if( m_createSSError != 0 ) ret = m_createSSError;
        		else count = createdResources.size();
        	}
        	
        	if( ret == 0 && count == 0 ) { 
        		// The task runs once in on-demand mode, covering all tapes with one share secret,
        		// and once per tape otherwise.
        		TaskInfo[] remoteTaskInfoList = {new TaskInfo( 1, null, Util.formatMessage( CreateResourceStr.RemoteAutoArchiveOption_text, 
		        		1 + "\t" + createdResources.size(), "\t" ) + "    ", 
		        		supportAutoReplicationOnDemand() ? 1 : createdResources.size() )};
		        remoteAutoArchiveOptionProcessor raap = new remoteAutoArchiveOptionProcessor( createdResources );
		        TaskProcessDialog remoteTaskProcessDlg = new TaskProcessDialog( wizardDialog,
		        		wizardDialog.getTitle(), raap, remoteTaskInfoList, 1000, true );
		        raap.setTaskProcessDialog( remoteTaskProcessDlg );
		        remoteTaskProcessDlg.setSize( TASKDLG_WIDTH, TASKDLG_HEIGHT );
		        remoteTaskProcessDlg.show();
		        ret = raap.getLastError(); 
		        count = raap.getSuccessfulCount(); 
        	}
	        
	        String strMsg = "";
	        
	        if( ret != 0 ) {
	        	strMsg = Util.formatMessage( CreateResourceStr.remoteAutoArchiveOptionFailed_text, "" + createdResources.size() + 
	        			"\t" + count, "\t" );
	        }
	        else strMsg = Util.formatMessage( CreateResourceStr.remoteAutoArchiveOptionSuccessful_text, "" + createdResources.size(), "\t" );
	
	        BatchProcessStatusDialog dlg = new BatchProcessStatusDialog( wizardDialog, 
		        	Util.formatMessage( CreateResourceStr.BatchProcessStatusDialog_title, getResourceTypeStr(), "\t" ), 
		        	createdResources, strMsg, getBatchResultStr( createdResources ) );
	        
	        dlg.show();
	        
	        return ret;
         }
        
		if( !isCustomMode() && !getDisplayResult() ) {
			showResults( wizardDialog, getSelectedTapeCount() );
		}
		
    	return 0;
	}
    
    //end of create tapes in batch 
    
	@Override
	protected boolean hasProperties() {
		return isProcessingRemoteAutoArchiveOption();
	}

	@Override
	public String getPropertyInfo() {
		return getRemoteAutoArchiveInfo();
	}
	
	/**
	 * Summary of the remote settings for the properties view: address, scripts for each server
	 * that supports them, policy triggers that are set, and timeout and transmission options when
	 * supported. Empty when remote auto-archive is off.
	 */
	protected String getRemoteAutoArchiveInfo() {
		if( !isProcessingRemoteAutoArchiveOption() ) return "";
		
		String strInf = CreateResourceStr.RemoteAutoArchiveSetupInfo_text;
		strInf += "\n" + ReplicationWizardStr.ReplicationParameters_text;
		strInf += "- " +
		ReplicationWizardStr.lblTargetServerIP_text + m_strTargetServerIP + "\n";
		if( supportPrimaryScripts() || supportTargetScripts() ) {
			strInf += "\n" + ReplicationWizardStr.ReplicationServerScripts_text + "\n";
			if( supportPrimaryScripts() ) {
				strInf += "-  " + ReplicationWizardStr.ReplicationPrimaryServer_text + "\n";
				strInf += "     " + ReplicationWizardStr.PreReplicationScript + m_primaryPreScript + "\n";
				strInf += "     " + ReplicationWizardStr.PostReplicationScript + m_primaryPostScript + "\n";
			}
			if( supportTargetScripts() ) {
				strInf += "-  " + ReplicationWizardStr.ReplicationTargetServer_text + "\n";
				strInf += "     " + ReplicationWizardStr.PreReplicationScript + m_targetPreScript + "\n";
				strInf += "     " + ReplicationWizardStr.PostReplicationScript + m_targetPostScript + "\n";
			}
		}
		strInf += "\n" + ReplicationWizardStr.ReplicationPolicy_text;
		if( m_xrepl.getWatermark() > 0 ) {
			strInf+= "- " + ReplicationWizardStr.chkboxWatermark_text + String.valueOf( m_xrepl.getWatermark() ) + 
					" " + CommonStr.MB_text + "\n";
			strInf+= "- " + ReplicationWizardStr.lblRetryDelay_text + String.valueOf( m_xrepl.getWatermarkRetry() ) + 
				" " + CommonStr.Minute_text + "\n";
		}
		if( m_xrepl.getTimeOfDay().length() > 0 ) strInf+= "- " + ReplicationWizardStr.chkboxTimeOfDay_text + m_xrepl.getTimeOfDay() + "\n";
		if( m_xrepl.getInterval() > 0 ) strInf+= "- " + ReplicationWizardStr.chkboxInterval_text + 
			String.valueOf( m_xrepl.getInterval() ) + " " + ( m_xrepl.getUnit() == 1 ? CommonStr.Hour_text : 
				CommonStr.Minute_text ) + "\n";
		
		if( supportReplicationTimeout() ) {
			strInf+= "- " + ReplicationWizardStr.lblTimeout_text + " " + m_xrepl.getTimeout() + " " + CommonStr.seconds_text + "\n";
			strInf+= "- " + ReplicationWizardStr.lblRetryInterval_text + " " + m_xrepl.getRetryInterval() + " " + 
			ReplicationWizardStr.lblRetryIntervalSeconds_text + "\n";
			strInf+= "- " + ReplicationWizardStr.lblRetryCount_text + " " + m_xrepl.getRetryCount() + " " + 
			ReplicationWizardStr.lblRetryTimes_text + "\n";
		}
		
		if( supportReplicationCompression() ) {
			strInf += "\n" + ReplicationWizardStr.DataTransmissionOptions_text + "\n";
			strInf += "- " + ReplicationWizardStr.CompressData_text + 
			( m_xrepl.getCompression() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled ) + "\n";
			strInf += "- " + ReplicationWizardStr.EncryptData_text +
			( m_xrepl.getEncryption() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled ) + "\n";
		}
		
		return strInf;
	}
	
	DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
	

	/**
	 * Size unit 1 shows GB by dividing MB by 1024 with truncation, so 2560 MB shows as 2 GB; df
	 * groups digits by the default locale.
	 */
	@Override
	public String getMinAllowedSizeNotReachedMessage() {
		long sizeMB = getFixedSize();
		String strUnit = getSizeUnit() == 1 ? CommonWizardStr.lblGBUnit_text : CommonWizardStr.lblMBUnit_text;
		long cfgSize = getSizeUnit() == 1 ? sizeMB/1024L : sizeMB;
		
		return Util.formatMessage( CreateResourceStr.TapeMaxCapacityRequired_text, 
				df.format( cfgSize ) + " " + strUnit, "\t" );
	}


	@Override
	public String getMaxAllowedSizeReachedMessage() {
		long sizeMB = getMaxAllowedSize();
		String strUnit = getSizeUnit() == 1 ? CommonWizardStr.lblGBUnit_text : CommonWizardStr.lblMBUnit_text;
		
		long cfgSize = getSizeUnit() == 1 ? sizeMB/1024L : sizeMB;
		
		return Util.formatMessage( CreateResourceStr.TapeMaxCapacityReached_text, 
				df.format( cfgSize ) + " " + strUnit, "\t" );
	}
	
	public boolean supportAutoReplInNonAdvancedMode() {
		return Global.supportAutoReplInNonAdvancedMode;
	}
	
	@Override
	public boolean isCustomModeSupported() {
		return !isOsprey() && !Global.disableTapeCustomMode;
	}
	
	/**
	 * The license checks may show their own dialog, which is why they take the wizard dialog.
	 */
	public boolean hasCompressionLicense( Dialog wizardDlg ) {
		GuiSANBridge guisb = getGuiSANBridge(); 
		if( guisb == null ) return false;
		 
		return guisb.checkLicense3( 28, true, wizardDlg, wizardDlg.getTitle(), false );
	}
	
	public boolean hasEncryptionLicense( Dialog wizardDlg ) {
		GuiSANBridge guisb = getGuiSANBridge();
		if( guisb == null ) return false;
		
		return guisb.checkLicense3( 29, true, wizardDlg, wizardDlg.getTitle(), false );
	}

	public boolean hasRemoteRepLicense( Dialog dlg ) {
		GuiSANBridge guisb = getGuiSANBridge();
		if( guisb == null ) return false;
		
		return guisb.checkLicense( 2, true, dlg, dlg.getTitle() );
	}

	// replication before or after tape caching, as chosen on SetReplicationBeforeTapecachingPanel
	int m_flagReplicationBeforeTapecaching = 0;

	public void setFlagSetReplicationBeforeTapecachingPanel(int flag) {
		m_flagReplicationBeforeTapecaching = flag;
	}
	
    protected void setIsProcessingTapeCachingOption( boolean bTapeCaching) {
    	m_isProcessingTapeCaching = bTapeCaching;
    }
    
	public boolean isProcessingTapeCachingOption() {
		return m_isProcessingTapeCaching;
	}
	
	/**
	 * Always false in this class, so setSelectedPLib and settingBarcode never take the
	 * tape-caching path here.
	 */
	public boolean hasTapeCachingOption() {
		return false;
	}
	
	public int getSelectedPLibID() {
		return ( isProcessingAutoArchiveOption() || isProcessingTapeCachingOption() ) ? m_selectedPLibID : 0;
	}
	
	//in advanced mode the default panel is skipped unless the parent is a library without capacity on demand
	String redirectPanelForSelPDevs(WizardController controller, boolean bBackward, String defaultPanel) {
		// A null controller or panel name gives null, as does a default panel the controller
		// cannot find. When skipping, the panel refreshes its data for the direction of travel
		// before goBack or goNext picks the next panel. In advanced mode a tape parent must exist.
		if (controller == null || defaultPanel == null) {
			return null;
		}
		if (!Global.isAdvancedMode) {
			return defaultPanel;
		}
		else {
			XVirtualDev parent = getTapeParent();
			if (parent.isVirtualTapeLibrary() && !parent.getTapeProperties().getCapacityOnDemand() ) {
				return defaultPanel;
			}
		}
		ActionPanel cmPanel = controller.findActionPanel(defaultPanel);
		if (cmPanel == null) {
			return null;
		}
		cmPanel.refreshData(bBackward);
		return bBackward ? cmPanel.goBack() : cmPanel.goNext();
	}
}
