package com.rennonix.ipsan.console.wizard.createvdisk;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.xmlnode.GuiDiskResources;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.AvailableDiskSpace;
import com.rennonix.ipsan.rpc.CreateVirtualDiskArgs;
import com.rennonix.ipsan.rpc.CreateVirtualDiskRes;
import com.rennonix.ipsan.rpc.GetAvailableDiskSpaceArgs;
import com.rennonix.ipsan.rpc.GetAvailableDiskSpaceRes;
import com.rennonix.ipsan.rpc.PhysicalDevRec;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;

/**
 * Data source of the create virtual disk wizard. It retrieves the physical
 * devices with available space through an RPC call and creates the virtual
 * disk on the selected physical devices.
 */
@SuppressWarnings("unchecked")
public class CreateDiskDataSource extends ConfigDataSource {
	// The disk name that is entered by the user
	private String diskName; 
	// The disk requested size in MB
	private int requestedDiskSizeMB;
	// The total selected physical space in MB
	private long totalSelectedSpaceMB;
	// The IDs of the physical disks which have been selected for creating the vDisk 
	private Vector<String> selectedPDs;
	// There physical disks that have available spaces to create a new vDisk.
	private PhysicalDevices availPDs; 
	// (Vector) Rows with device name, SCSI address and free space in bytes. Cache the result from RPC call. 
	private Vector sourcePDs64; 
	private GuiDiskResources guidr;
	private GuiSANBridge guisb;

	public CreateDiskDataSource(GuiNode guinode) { 
		diskName = "";
		requestedDiskSizeMB = 0;
		totalSelectedSpaceMB = 0;
		
		guidr = (GuiDiskResources) guinode;
		guisb = GuiUtil.getGuiSANBridge(guidr);
		// Clearing every device's free size before loading the server's figures means a device the
		// server does not report stays at 0 and is left out of availPDs, which is built next from
		// those sizes.
		if (sourcePDs64 == null) {
			clearOldAvailDiskSpace();
			loadFreePhysicalDevices();
		}
		if (availPDs == null){
			availPDs = new PhysicalDevices();
			loadDataSource();
		}
	}

	//This clears the availSize64 on PhysicalDev.
	//The availSize64 on PhysicalDev from the configuration.xml may not be updated on time thus is used
	//later for the check if there is any avail PD.
	//After getting the latest data from the server, this needs the be updated.
	private void clearOldAvailDiskSpace() {
		Enumeration enumPDs = guisb.xsb.enumPhysicalDevs();
		while (enumPDs.hasMoreElements()) {
			XPhysicalDev dev = (XPhysicalDev) enumPDs.nextElement();
			dev.setAvailSize64(0);
		}
	}

	private void loadFreePhysicalDevices() {
		sourcePDs64 = getAvailableDiskSpaceRPC();
		// When the RPC fails, every device keeps the 0 set above, so no device counts as
		// available.
		if (sourcePDs64 == null) {
			return;
		}
		// Each row is {name, "adapter:channel:id:lun", free bytes as Long}, as built by
		// getAvailableDiskSpaceRPC; the address splits into exactly four integers.
		for (int i = 0; i < sourcePDs64.size(); i++) {
			Vector pdRow = (Vector) sourcePDs64.elementAt(i);
			String acsl = (String) pdRow.elementAt(1); // adapter:channel:scsi:lun
			String[] acslstrs = acsl.split(":");
			XPhysicalDev xpd = guisb.xsb.getPhysicalDev(Integer.parseInt(acslstrs[0]), Integer
					.parseInt(acslstrs[1]), Integer.parseInt(acslstrs[2]), Integer.parseInt(acslstrs[3]));
			xpd.setAvailSize64((Long) pdRow.elementAt(2));
		}
	}

	private Vector getAvailableDiskSpaceRPC() {
		Vector availSpace = new Vector();
		// The RPC runs under a progress dialog. An exception is printed and gives a null result,
		// which is handled the same as a non-zero rc.
		GetAvailableDiskSpaceRes res = new SimpleTaskProcessDialog<GetAvailableDiskSpaceRes>(Global.frame, null,
				/*L10N*/CreateDiskStr.Wizard_LoadingPhysicalDevices_text ,
				new Callable<GetAvailableDiskSpaceRes>() {
					@Override
					public GetAvailableDiskSpaceRes call() {						
						GetAvailableDiskSpaceRes res = null;						
						try {
							GetAvailableDiskSpaceArgs args = new GetAvailableDiskSpaceArgs(guisb.getHost().getHandle());
							res = guisb.getHost().getRPCServer().RPCGetAvailableDiskSpace_1(args);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return res;
					}
				}).getResult();

		// Returns null on failure, and an empty vector when the server reports no devices.
		if (res != null && res.rc == 0) {
			for (int i = 0; i < res.pdev.length; i++) {
				AvailableDiskSpace ads = res.pdev[i];
				Vector row = new Vector();
				row.add(ads.name);
				row.add(ads.adapter + ":" + ads.channel + ":" + ads.id + ":" + ads.lun);
				// Sectors are 512 bytes, so 2048 sectors give 1,048,576 bytes (1 MB). The long
				// literal keeps the product in long arithmetic.
				row.add(Long.valueOf(ads.sectors * 512L));
				availSpace.add(row);
			}

			return availSpace;
		}

		return null;

	}

	/**
	 * Find the physical devices with available space.
	 */
	private int findAvailPDs(PhysicalDevices pds) {
		// Fills the availPDs field from the device sizes set in the constructor.
		return SANResourceUtil.findAvailPDs(guisb.xsb, availPDs, 
				0,
				true,
				null);
	}

	/**
	 * Get the SCSI Physical Devices from GuiSANBridge. 
	 * @return 0 for success; otherwise failed.
	 */
	public int loadDataSource() {
		int	err = 0;

		// Searches only while the list is empty and keeps a non-empty list as it is. Returns 1073
		// if it is still empty after the search.
		if (availPDs.size() == 0) {
			findAvailPDs(availPDs);
		}
		if (availPDs.size() == 0) {
			err = 1073;
		}

		return err;
	}

	/**
	 * Nothing to save.
	 * @return always 0.
	 */
	public int saveDataSource() {
		return 0;
	}
	
	public Vector<Vector> getAvailDisksTableData() {
		
		Vector<Vector> data = new Vector();
		Vector row;
		for (int i = 0; i < availPDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice) availPDs.elementAt(i);
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid(pd.getDevID());
			long availSizeMB = xpd.getAvailSize64MB();
			// Devices with 0 MB free are skipped. Row layout: unchecked flag, name, "a : c : s :
			// l" address, free MB, GUID.
			if (availSizeMB > 0) {
				row = new Vector();
				row.add(Boolean.FALSE);
				row.add(xpd.getName());
				String scsiAddr = xpd.getAdapter() + " : " + xpd.getSCSIAddress().getChannel()
						+ " : " + xpd.getSCSI() + " : " + xpd.getLUN();
				row.add(scsiAddr);
				row.add(availSizeMB);
				row.add(xpd.getGuid());
				data.add(row);
			}
		}
		return data;
	}
	
	public Vector<Vector> getSelectedDisksTableData() {
		
		Vector<Vector> data = new Vector();
		Vector row;
		// setSelectedPDs must have been called first, or this throws NullPointerException. Rows
		// use the same layout without the leading flag.
		for (int i = 0; i < selectedPDs.size(); i++) {
			row = new Vector();
			String guid = selectedPDs.elementAt(i);
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid(guid);
			row.add(xpd.getName());
			String scsiAddr = xpd.getAdapter() + " : " + xpd.getSCSIAddress().getChannel()
						+ " : " + xpd.getSCSI() + " : " + xpd.getLUN();
			row.add(scsiAddr);
			row.add(xpd.getAvailSize64MB());
			row.add(xpd.getGuid());
			data.add(row);
		}
		return data;
	}
	
	/**
	 * Create the virtual disk using the user inputs
	 */
	public void createDisk() {
		
		Integer ret =  new SimpleTaskProcessDialog<Integer>(Global.frame, null,
				/*L10N*/CreateDiskStr.Wizard_CreatingVirtualDisk_text ,
				new Callable<Integer>() {
					@Override
					public Integer call() {						
						return createDiskRPC();
					}
				}).getResult();
	
		// A null result from the progress dialog counts as a failure.
		if (ret!=null && ret == 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					/*L10N*/CreateDiskStr.Wizard_CreateDiskSuccess_text, 
					CreateDiskStr.Wizard_title_text, 
					JOptionPane.INFORMATION_MESSAGE);
			// The XML is synced only after a successful create. A sync failure is only printed because
			// the success message has already been shown.
			try {
				guisb.syncXML();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					/*L10N*/CreateDiskStr.Wizard_CreateDiskFailed_text, 
					CreateDiskStr.Wizard_title_text, 
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public Integer createDiskRPC() {
		SANHost host = guisb.getHost();
		PhysicalDevRec[] pdrec = new PhysicalDevRec[selectedPDs.size()];
		
		for (int i=0; i<selectedPDs.size(); i++) {
			String guid = selectedPDs.elementAt(i);
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid(guid);
			PhysicalDevice pd = PhysicalDeviceList.mapXToPD(xpd);
			pdrec[i] = new PhysicalDevRec(guid, pd.getFirstSector().intValue(), pd.getLastSector().intValue());
		}
		
		CreateVirtualDiskArgs args = new CreateVirtualDiskArgs(host.getHandle(), 
				requestedDiskSizeMB, diskName, 41,
				pdrec);
		
		CreateVirtualDiskRes res = null;
		try {
		    res= host.getRPCServer().RPCCreateVirtualDisk_1(args);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returns -1 when the call threw or returned nothing; otherwise the server's rc, where 0
		// means success.
		if (res == null) {
			return -1;
		}
		
		return res.rc;
	}

	public GuiSANBridge getGuisb() {
		return guisb;
	}

	public String getDiskName() {
		return diskName;
	}

	public int getRequestedDiskSizeMB() {
		return requestedDiskSizeMB;
	}

	public long getTotalSelectedSpaceMB() {
		return totalSelectedSpaceMB;
	}

	public Vector<String> getSelectedPDs() {
		return selectedPDs;
	}

	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}

	public void setRequestedDiskSizeMB(int requestedDiskSizeMB) {
		this.requestedDiskSizeMB = requestedDiskSizeMB;
	}

	public void setTotalSelectedSpaceMB(long totalSelectedSpaceMB) {
		this.totalSelectedSpaceMB = totalSelectedSpaceMB;
	}

	public void setSelectedPDs(Vector<String> selectedPDs) {
		this.selectedPDs = selectedPDs;
	}
}
