/*
 * Remaps a time view from one timemark to another, either for one virtual device or for every
 * member of a snapshot group. The constructors record the source device or group and its SAN
 * bridge. getTimeMarkInfo and getExistingTimeMarkInfo fill the shared timemark lists that
 * canDoRemapping, updateTimeMarkList and getTimeMarkList read, so the lists must be built before
 * updateTimeMarkList runs. After the wizard sets the old and new marks, remapTimeView opens a
 * bridge transaction and a progress dialog whose TimeViewProcessor calls saveConfiguredSANDevice
 * for each device. That method finds the view at the old mark, removes it, and adds a view at the
 * new mark, either replaying its SAN connections or rebuilding its NAS mount path.
 */
package com.rennonix.ipsan.console.wizard.remaptimeview;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNASResources;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiSANResources;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.NasGuiUtil;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.xmlconfig.IReplicaDisk;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XTimeViewDataSet;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shared state runs in two modes chosen by the constructor: single-device mode fills xvd and
 * m_guivd, and group mode fills xsg. Most methods branch on isInGroup or on whether xvd is null.
 */
public class RemapTimeViewDataSource extends ConfigDataSource {

	/**
	 * Indexes into each row of the connection list returned by saveAssignedConnections, as read by
	 * restoreConnections: the connection node, its adapter, then its client.
	 */
	static final int COL_CONN = 0;
	static final int COL_ADAPTER = 1;
	static final int COL_CLIENT = 2;

	/**
	 * Timemarks are in seconds; every formatter multiplies them by 1000 to get milliseconds. The
	 * old mark selects which existing view getOldTimeViewDev finds, and it stays -1 in group mode
	 * until setOldTimeMark is called.
	 */
	int m_oldTimeMark = -1; // the old Timestamp
	int m_newTimeMark = -1; // the new timestamp assigned to remap

	GuiVirtualDev m_guitv = null; // Timeview to remap
	/**
	 * Created by remapTimeView before the processor runs; processTask and saveConfiguredSANDevice
	 * write progress text to it, so they depend on remapTimeView having run first.
	 */
	TaskProcessDialog m_taskProcessDlg = null; // dialog to show removing old TV and creating new TV

	GuiSANBridge guisb = null;
	/**
	 * Read by getTimeMarkInfo in single-device mode to fetch the device's timemarks; it stays null
	 * in group mode.
	 */
	GuiNode m_guivd = null; // it could be: GuiVirtualDev, GuiNASDevice, GuiReplicaDisk
	/**
	 * Null in group mode; getDefaultTimeViewName and the single-device branches dereference it.
	 */
	XVirtualDev xvd = null; // source virtual device of the time view

    XSnapshotGroup xsg = null;
    boolean isInGroup=false;
    /**
     * Filled once by getTimeMarkInfo. In group mode it holds marks present on every member, with
     * usedBlocks summed across members; in single mode it holds all of the device's marks.
     */
    Vector commonTMList=null;//TimeMarkInfo for group members
    /**
     * Group-mode marks that are missing from at least one member; these are shown only when all
     * marks are displayed.
     */
    Vector partialTMList=null;//TimeMarkInfo for group members
    /**
     * Despite its name, it holds five-column display rows rather than TimeMarkInfo objects, built
     * by getExistingTimeMarkInfo.
     */
    Vector existingTMList=null;// TimeMarkInfo currently assigned to existing remap Timeviews
    boolean isReplaced=false;


	/**
	 * Takes an existing time view: its timestamp becomes the old mark and its parent device
	 * becomes the source. If the device has no SAN bridge, it returns early and guisb stays null.
	 */
	public RemapTimeViewDataSource(XVirtualDev xtvd) {
		m_oldTimeMark = xtvd.getTimeViewTimestamp();
	    xvd= xtvd.getTimeViewParentVirtualDev();
	    m_guivd = (GuiNode)xvd.getUserObject();
        isInGroup=false;
		XSANBridge xsb = xvd.getSANBridge();
		if (xsb == null)return ;
		guisb=(GuiSANBridge)xsb.getUserObject();
	   isReplaced=false;

	}

    /**
     * construct a datasource without XVirtualDev object
     * to handle the datasource for multiple selection of VDs
     * @param xsg
     */
    public RemapTimeViewDataSource(XSnapshotGroup xsg) {
        // Group mode leaves xvd, m_guivd and the old mark unset, so setOldTimeMark must be called
        // before any lookup of old views.
        this.xsg=xsg;
        isInGroup=true;
		XSANBridge xsb = xsg.getSANBridge();
		if (xsb == null)return ;
		guisb=(GuiSANBridge)xsb.getUserObject();
        isReplaced=true;

    }
    /**
     * Returns the sector count of the mark whose timestamp matches. It returns -1 when the node is
     * neither an IVirtualDev nor an IReplicaDisk, or has no timemark array, and 0 when no mark
     * matches. Callers subtract one from the result to get an ending sector.
     */
    public final int getTotalSectorsFromTimestamp(GuiNode guivd, int timestamp) {
		Object[] tmArray = null;
		if (guivd instanceof IVirtualDev) {
			tmArray = ((IVirtualDev) guivd).getTimeMarkInfo();
		} else if (guivd instanceof IReplicaDisk) {
			tmArray = ((IReplicaDisk) guivd).getTimeMarkInfo();
		}
		if (tmArray == null)
			return -1;
		for (int i = 0; i < tmArray.length; i++) {
			TimeMarkInfo tmi = (TimeMarkInfo) tmArray[i];
			if (tmi.timestamp == timestamp) {
				return tmi.sectors;
			}
		}
		return 0;
	}

    /**
	 * remap a time view: first remove the original time view, then create a new
	 * time view with the new time stamp and view name
	 *
	 */
    public void remapTimeView(JDialog wizardDlg, String tvName) {

		int ret = -1;
		// Uses the new mark, so setNewTimeMark must be called before this method.
		int timestamp = m_newTimeMark;
		guisb.getHost();
		// create default Time View name like this : 1999-12-01_01-30-10
		DateTimeUtil dtu = new DateTimeUtil();
		// For example, a mark of 1000000000 seconds becomes 1000000000000 ms and is formatted as a
		// yyyy-MM-dd_HH-mm-ss string, with the separators chosen so that no colons appear.
		dtu.setDefaultDateFormat("yyyy-MM-dd");
		dtu.setDefaultTimeFormat("HH-mm-ss");
		String timestampStr = dtu.getDateString((long) timestamp * 1000)
				+ "_" + dtu.getTimeString((long) timestamp * 1000);
		String defaultName = timestampStr;
		// Single-device mode uses the caller's name. Group mode keeps the timestamp string, and
		// processTask prefixes each member's name to it.
		if (xvd !=null) {
			defaultName = tvName;
		}

		// Starts as canceled so that the result stays canceled when the transaction cannot begin.
		Global.lastOperation = Global.OP_CANCELED;
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), RemapTimeViewStr.RemapTimeViewWizard_title);
		if (ret == 0){
			// create title of each item which is exactly the same as steps
			TaskInfo[] taskInfoList = new TaskInfo[1];
			String strProcess = RemapTimeViewStr.RemapTimeView_text;
			taskInfoList[0] = new TaskInfo(1, null, strProcess);

			TimeViewProcessor processor = new TimeViewProcessor(timestamp,defaultName);
			m_taskProcessDlg = new TaskProcessDialog(wizardDlg, RemapTimeViewStr.RemapTimeViewWizard_title, processor, taskInfoList);
			// Once show returns, the single task's status decides the outcome. The transaction is
			// ended before any message is shown, whatever that status is.
			m_taskProcessDlg.show();

			guisb.endTransaction();
			if (taskInfoList[0].m_nStatus != 0){
				Global.lastOperation = Global.OP_FAILED;
				String failMsg = RemapTimeViewStr.RemapTimeView_FailMsg;
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), failMsg, RemapTimeViewStr.RemapTimeViewWizard_title, JOptionPane.ERROR_MESSAGE);
			}else{
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
		}

        // The status message is posted even when the transaction did not begin. Both the success
        // and the failure texts are passed, with tab-separated fields that formatMessage splits on
        // the "\t" argument.
        if (isForGroup()) {
            GuiNode guiNode = (GuiNode) xsg.getUserObject();
    		Global.addStatusMessage(guiNode,
                    Util.formatMessage(RemapTimeViewStr.StatusMsg_RemapTimeviewSuccess_text,getNewTimeMarkStr() + "\t" + xsg.getName() + "\t"
                    				+ xsg.getID(), "\t"), Util.formatMessage(RemapTimeViewStr.StatusMsg_FailToRemapTimeview_text,
                    				xsg.getName() + "\t" + xsg.getID(), "\t"));
        }
        else {
			GuiNode guiNode = (GuiNode) xvd.getUserObject();
			Global.addStatusMessage(guiNode,
		Util.formatMessage(RemapTimeViewStr.StatusMsg_RemapTimeviewSuccess_text,
		                                 getNewTimeMarkStr() + "\t" + xvd.getName() + "\t" + xvd.getID(),
					"\t"), Util.formatMessage(RemapTimeViewStr.StatusMsg_FailToRemapTimeview_text,
					xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
	}


	/**
	 * The progress dialog runs this processor as a single task covering every device. successList
	 * collects the devices whose remap returned 0.
	 */
	public class TimeViewProcessor implements ITaskProcessor {
		int timestamp = 0;
		String resName = "";
        Vector successList=new Vector();

        public TimeViewProcessor(int timestamp, String resName) {
			this.timestamp = timestamp;
            this.resName = resName;
		}

        public int processTask(TaskInfo currentTaskInfo) {
            Vector vdList=new Vector();
            // Capacity check for groups: for example, with 10 devices, 3 members and a maximum of
            // 12, the sum 10+3-1 equals 12, which meets the limit, so the call fails before
            // anything is removed.
            if (isInGroup && xsg!=null) {
                XSANBridge xsb = (XSANBridge) guisb.getXNode();
                if (xsb == null)
                    return -1;

                if (xsb.getTotalVirtualDevices() + xsg.getSnapshotGroupMemberCount() - 1 >= xsb.getMaxVDev()) {
                    return -1;
                }
                vdList=xsg.getGroupMemberDevices();
            }
            else {
                vdList.add(xvd);
            }

            // The loop keeps going after a failed device, and each pass overwrites m_nStatus, so
            // that field reflects only the last device.
            for (int i=0; i<vdList.size(); i++) {
                XVirtualDev xvdDrive =(XVirtualDev)vdList.elementAt(i);
                m_taskProcessDlg.setDialogText(Util.formatMessage(RemapTimeViewStr.RemapTimeViewForDevice_text,xvdDrive.getName(), "\t"), 1000);
                String defaultName=resName;
                if (isInGroup) {
                    defaultName=xvdDrive.getName()+"_"+resName;
                }
                currentTaskInfo.m_nStatus = saveConfiguredSANDevice(xvdDrive,timestamp, defaultName);
                if (currentTaskInfo.m_nStatus == 0){
                    successList.add(xvdDrive);
                }
            }
            // The result is 0 only if every device succeeded. For example, 2 successes out of 3
            // members returns -1, and the caller then reports failure.
            return (successList.size()==vdList.size())?0:-1;
        }

		/**
		 * Supplies no error text for any code.
		 */
		public String getErrorMessage(int err) {
			return "";
		}

        public Vector getSuccessList() {
            return successList;
        }
	}

	/**
	 * Replays saved connection rows onto the newly created view. Each connection is renamed to the
	 * new view before being attached, and rows whose node is neither connection type are skipped.
	 * The method stops at the first nonzero result, leaving earlier rows restored.
	 */
	public int restoreConnections(Vector tvConnList, XVirtualDev xtvvd) {
		int ret = 0;
		// recreate connections
		for (int i = 0; i < tvConnList.size(); i++) {
			Vector row = (Vector) tvConnList.elementAt(i);
			XNode xnode = (XNode) row.elementAt(COL_CONN);
			XSANClient xclient = (XSANClient) row.elementAt(COL_CLIENT);
			if (xnode instanceof XVirtualDevConnection) {
				XVirtualDevConnection xvdc = (XVirtualDevConnection) xnode;
				XVirtualAdapter xva = (XVirtualAdapter) row.elementAt(COL_ADAPTER);
				// The saved adapter is re-added to the client only if the client has no adapter
				// with that number, so an existing adapter is not added twice.
				if (xclient.getAdapterByID(xva.getNumber()) == null) {
					xclient.addVirtualAdapter(xva);
				}
				xvdc.setVDevName(xtvvd.getName());
				
				xva.addVirtualDevConnection(xvdc);
				ret = ((GuiSANClient) (xclient.getUserObject()))
						.restoreVirtualDevConnection(xvdc);
				if (ret != 0)
					return ret;

			} else if (xnode instanceof XFibreChannelDevice) {
				XFibreChannelDevice xfcd = (XFibreChannelDevice) xnode;
				XFibreChannelAdapter xfa = (XFibreChannelAdapter) row.elementAt(COL_ADAPTER);
				xfcd.setVDevName(xtvvd.getName());
				xfa.addFibreChannelDevice(xfcd);				
				ret = ((GuiSANClient) (xclient.getUserObject()))
						.restoreFibrechannelDevice(xfcd);
				if (ret != 0)
					return ret;
			}
		}
		return 0;
	}

    /**
     * Handles NAS devices only. It creates one time view per group member, named after the drive,
     * and stops at the first failure, leaving the views already created.
     */
    int SaveMultiDriveTimeView(XVirtualDev xvd,int timestamp, String timeviewName) {
        // Returns -1 for a missing bridge node, a non-NAS device, or a group whose members would
        // not fit under the bridge's device limit, using the same arithmetic as processTask.
        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        if (xsb == null)
            return -1;
        if (!xvd.isNAS() && !xvd.isNASReplica()) {
            return -1;
        }

        XSnapshotGroup xsgPrivate = xvd.getSnapshotGroup();
        if (xsb.getTotalVirtualDevices() + xsgPrivate.getSnapshotGroupMemberCount() - 1 >= xsb.getMaxVDev()) {
            return -1;
        }

        GuiNode guivd = (GuiNode) xvd.getUserObject();
        // create new one
        XNASResources nasResources = xsb.getNASResources();
        int ret = 0;
        Vector vdList=xsgPrivate.getGroupMemberDevices();
        for (int i=0; i<vdList.size(); i++) {
            XVirtualDev xvdDrive =(XVirtualDev)vdList.elementAt(i);
            XTimeViewDataSet xtvds = new XTimeViewDataSet();
            xtvds.setVid(xvdDrive.getID()); // original virtual device id
            xtvds.setTimestamp(timestamp);
            // Each view is built fresh, without the old view's ID or GUID, unlike the
            // single-device path.
            XVirtualDev xtvvd = new XVirtualDev(xvdDrive.getCategory());
            xtvvd.setTimeViewDataSet(xtvds);
            // Each drive's view takes the name with the drive's own suffix (-METADRIVE002,
            // -DATADRIVE001), as the drives were named, so the views' names and mount paths differ.
            xtvvd.setName(timeviewName + xvdDrive.getName().substring(xvdDrive.getParentResourceName().length()));
            xtvvd.setOwner(xvdDrive.getOwner());
            XGeometry xgeo = xtvvd.getGeometry();
            // Ending sector is the last sector index, so count minus one: 2048 sectors of 512
            // bytes gives sectors 0..2047, or 1 MiB. The count is read from each member.
            xgeo.setEndingSector(getTotalSectorsFromTimestamp((GuiNode) xvdDrive.getUserObject(), timestamp) - 1);
            xgeo.setSectorSize(512);
            // Uses the same type value as the NAS branch of saveConfiguredSANDevice.
            xtvvd.setType(11);
            GuiUtil.addLoginUserToACL(xsb, xtvvd);
            XFileSystem tvfs = xvdDrive.cloneFileSystem();
            // The mount path is derived from the drive's own NAS node together with the new view,
            // so each member gets its own path.
            tvfs.setMountPoint(NasGuiUtil.getMountPath((GuiNASDevice) xvdDrive.getUserObject(), xtvvd));
            xtvvd.setFileSystem(tvfs);
            xtvvd.setTimeViewInquiry(xsb);
            ret = ((GuiNASResources) (nasResources.getUserObject())).addVirtualDevEx(xtvvd);
            // On failure, ret keeps the nonzero code that is returned.
            if (ret!=0)
                break;
        }
        return ret;
    }

	/**
	 * Scans every virtual device on the bridge for a SAN or NAS time view whose data set points at
	 * srcDev's ID and at the given mark. It returns the first match, or null if there is none; the
	 * local xvd shadows the field.
	 */
	private XVirtualDev getOldTimeViewDev(XVirtualDev srcDev, int oldTM) {
		int vdvID = srcDev.getID();
		Enumeration enumVD = guisb.xsb.enumVirtualDevs();
		XVirtualDev xvd = null;
		while (enumVD.hasMoreElements()) {
			xvd = (XVirtualDev) enumVD.nextElement();
			if (xvd.isSANTimeView() || xvd.isNASTimeView()){
				XTimeViewDataSet xtvds = xvd.getTimeViewDataSet();
				if (xtvds.getVid() == vdvID && xtvds.getTimestamp() == oldTM) {					
					return xvd;
				}
			}
		}
		return null;
	}

	/**
	 * Replaces one device's view at the old mark with a view at the given timestamp. It returns -1
	 * before removing anything when there is no old view or it has no GUI node.
	 */
	public int saveConfiguredSANDevice(	XVirtualDev xvd,int timestamp, String timeviewName) {
		XVirtualDev m_xvdRemap = getOldTimeViewDev(xvd, m_oldTimeMark);
		if (m_xvdRemap == null)
			return -1;
		GuiVirtualDev m_guitv = (GuiVirtualDev) m_xvdRemap.getUserObject();
		if (m_guitv == null)
			return -1;
		// Connections are captured before removal so that they can be replayed onto the new view
		// afterwards.
		Vector m_tvConnList = m_xvdRemap.saveAssignedConnections();
        // The multi-drive branch removes each member's old view and returns here, before the
        // removal steps below.
        if (xvd!=null && xvd.isMultiDriveResource() && xvd.getSnapshotGroup()!=null) {
            Vector oldList = xvd.getSnapshotGroup().getGroupMemberDevices();
            for (int i = 0; i < oldList.size(); i++) {
                XVirtualDev xold = getOldTimeViewDev((XVirtualDev) oldList.elementAt(i), m_oldTimeMark);
                if (xold != null && xold.getUserObject() != null
                        && ((GuiVirtualDev) xold.getUserObject()).removeMyself(true) != 0)
                    return -1;
            }
            return SaveMultiDriveTimeView(xvd,timestamp,timeviewName);
        }
        XSANBridge xsb = (XSANBridge) guisb.getXNode();
		if (xsb == null)
			return -1;
		GuiNode guivd = (GuiNode) xvd.getUserObject();
		int ret = 0;
		// remove
		m_taskProcessDlg.setDialogText(
                Util.formatMessage(RemapTimeViewStr.RemoveOldTimeView_text, m_xvdRemap.getName(), "\t"), 1000);
		// Removal comes before creation; if removal fails, nothing new is created.
		ret = m_guitv.removeMyself(true);
		if (ret != 0){
			return -1;
		}
		// define a new time view
		// create
		m_taskProcessDlg.setDialogText(Util.formatMessage(RemapTimeViewStr.CreateTimeView_text, timeviewName, "\t"), 1000);
		XTimeViewDataSet xtvds = new XTimeViewDataSet();
		xtvds.setVid(xvd.getID()); // original virtual device id
		xtvds.setTimestamp(timestamp);
		XVirtualDev xtvvd = new XVirtualDev(xvd.getCategory());
		// Reusing the old view's ID and GUID gives the new view the identity of the one it
		// replaces.
		xtvvd.setID(m_xvdRemap.getID());
		xtvvd.setGuid(m_xvdRemap.getGuid());
		xtvvd.setTimeViewDataSet(xtvds);
		xtvvd.setName(timeviewName);
		xtvvd.setOwner(xvd.getOwner());
		XGeometry xgeo = xtvvd.getGeometry();
		// The size comes from the source device's mark at the new timestamp, not from the old
		// view.
		xgeo.setEndingSector(getTotalSectorsFromTimestamp(guivd, timestamp) - 1);
		xgeo.setSectorSize(512);

		if (xvd.isNAS() || xvd.isNASReplica()) {
			xtvvd.setType(11);
			GuiUtil.addLoginUserToACL(xsb, xtvvd);
			XNASResources nasResources = xsb.getNASResources();
			// adjust mount point
			XFileSystem tvfs = xvd.cloneFileSystem();
			tvfs.setMountPoint(NasGuiUtil.getMountPath(guivd, xtvvd));
			xtvvd.setFileSystem(tvfs);
			xtvvd.setTimeViewInquiry(xsb);
			ret = ((GuiNASResources) (nasResources.getUserObject())).addVirtualDevEx(xtvvd);
			return ret;
		} else if (xvd.isSANResource() || xvd.isSANReplica()) {
			// The SAN branch replays connections only after addVirtualDev returns 0, and only when
			// some connections were saved.
			xtvvd.setType(10);
			xtvvd.setTimeViewInquiry(xsb);
			XSANResources sanResources = xsb.getSANResources();
			ret = ((GuiSANResources) (sanResources.getUserObject())).addVirtualDev(xtvvd, false);
			if (ret == 0) {
				if (m_tvConnList != null && m_tvConnList.size() > 0) {
					m_taskProcessDlg.setDialogText(RemapTimeViewStr.RestoreTimeViewConnections_text,1000);
					ret = restoreConnections(m_tvConnList, xtvvd);
				}
			}
			return ret;
		}
		// Reached, after the old view was removed, only for a device that is neither NAS nor SAN.
		return -1;
	}

	/**
	 * Compose a new vector about timemarks used to display on TimeMarkTable
	 *
	 * @param displayAllTMs:
     *            if false only add available TM into newly composed vector
     * otherwise add available, unavailable and partial TM
	 *
     * of each timemark, mark the real availability or not
     *
     * @return Vector(Vector(rowdata))
	 */
    public Vector updateTimeMarkList(boolean displayAllTMs) {
		// Builds five-column rows: date-time string, scaled used size, comment text or an empty
		// string, availability text, and the Integer timestamp. Requires getTimeMarkInfo to have
		// filled both lists first.
		Vector displayTMList = new Vector();
		// add common TM
        for (int i = 0; i < commonTMList.size(); i++) {
			Vector row = new Vector();
			TimeMarkInfo tm = (TimeMarkInfo) commonTMList.elementAt(i);
			String timestampStr = new DateTimeUtil().getDateTimeString((long) tm.timestamp * 1000);
			row.add(timestampStr);
			row.add(Util.getScalableSize(tm.usedBlocks));
			if (tm.comment != null && tm.comment.length > 0) {
				row.add(new String(tm.comment));
			} else {
				row.add("");
			}
            // A mark counts as available when getInvalidTimeViews reports no views for it, on the
            // device or on every group member.
            boolean available = isValidTimeViews(tm.timestamp);
            if (available) {
                row.add(RemapTimeViewStr.TimeMarkInfo_Availability_txt);
			} else {
                row.add(RemapTimeViewStr.TimeMarkInfo_Unavailability_txt);
			}
            row.add(new Integer(tm.timestamp));
            // This reduces to available or displayAllTMs, so unavailable common marks are shown
            // only in the full listing.
            if (available || (!available && displayAllTMs))
                displayTMList.add(row);
		}
        // Partial marks are always labelled partially unavailable and are listed after the common
        // ones.
        if (displayAllTMs) {
            // add partial TM
            for (int i = 0; i < partialTMList.size(); i++) {
                Vector row = new Vector();
                TimeMarkInfo tm = (TimeMarkInfo) partialTMList.elementAt(i);
                String timestampStr = new DateTimeUtil().getDateTimeString((long) tm.timestamp * 1000);
                row.add(timestampStr);
                row.add(Util.getScalableSize(tm.usedBlocks));
                if (tm.comment != null && tm.comment.length > 0) {
                    row.add(new String(tm.comment));
                } else {
                    row.add("");
                }
                row.add(RemapTimeViewStr.TimeMarkInfo_PartialUnavailability_txt);
                row.add(new Integer(tm.timestamp));
                displayTMList.add(row);
            }
        }
        return displayTMList;
    }

    /**
     * Returns false as soon as any checked device has a non-empty invalid-view list. It returns
     * true otherwise, including in single mode with a null xvd.
     */
    private boolean isValidTimeViews(int timestamp) {
        Vector list=null;
        if (!isInGroup && xvd !=null) {
            list = XmlUtil.getInvalidTimeViews(xvd,timestamp, 2);

            if (list != null && list.size() != 0)
                return false;
            else
                return true;

        }else if (isInGroup){
            Vector vdList=xsg.getGroupMemberDevices();
            for (int i=0; i<vdList.size(); i++){
                XVirtualDev xvdDrive = (XVirtualDev) vdList.elementAt(i);
                list = XmlUtil.getInvalidTimeViews(xvdDrive,timestamp, 2);
                if (list!=null && list.size()>0) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Check if TimeMark's associated Timeviews exist.
     *
     * Note:
     *  For multiple selected VDs: they are valid TimeViews if all of their TimeViews with certain timestamp exist.
     * @param timestamp
     */
    private boolean isExistingTimeViews(int timestamp) {
        // The opposite test: in group mode it is true only when every member has a non-empty list
        // for the mark, so one member without one makes the mark not existing.
        if (isForGroup()) {
            Vector list = null;
            Vector vdList = xsg.getGroupMemberDevices();
            for (int i = 0; i < vdList.size(); i++) {

                XVirtualDev xvdDrive = (XVirtualDev) vdList.elementAt(i);
                list = XmlUtil.getInvalidTimeViews(xvdDrive, timestamp, 2);

                if (list == null || list.size() == 0) {
                    return false;
                }
            }
            return true;
        }
        else {
            Vector list = XmlUtil.getInvalidTimeViews(xvd, timestamp, 2);
            if (list != null && list.size() != 0)
                return true;
            else
                return false;
        }
    }

    /**
     * Collect Timemark information
     *
     * For multiple VDs, filters out partial timemarks
     *
     */
    public void getTimeMarkInfo() {
        // Built once; later calls return the cached lists, so changes to the devices' timemarks
        // after the first call are not picked up.
        if (commonTMList!=null && partialTMList!=null) {
            return ;
        }
        commonTMList=new Vector();
        partialTMList=new Vector();
        // The group branch needs at least one member; an empty group falls through to the
        // single-device branch, where m_guivd is null.
        if (isInGroup && xsg.getSnapshotGroupMemberCount()>0) {
            Object[] tmArray = null;
            Vector allTm=new Vector();
            Hashtable tmList=new Hashtable();
            for(Enumeration groupMembers=xsg.enumSnapshotGroupMembers();groupMembers.hasMoreElements();) {
                XSnapshotGroupMember sgm=(XSnapshotGroupMember)groupMembers.nextElement();
                XVirtualDev member=guisb.xsb.getVirtualDev(sgm.getID());
                Object memberObj=member.getUserObject();
                Object[] eachArray=null;
                if (memberObj instanceof GuiVirtualDev) {
                    GuiVirtualDev node=(GuiVirtualDev)memberObj;
                    eachArray=node.getTimeMarkInfo();
                }
                else if (memberObj instanceof GuiNASDevice) {
                    GuiNASDevice node=(GuiNASDevice)memberObj;
                    eachArray=node.getTimeMarkInfo();
                }
                else if (memberObj instanceof GuiReplicaDisk) {
                    GuiReplicaDisk node=(GuiReplicaDisk)memberObj;
                    eachArray=node.getTimeMarkInfo();
                }
                    allTm.addAll(Arrays.asList(eachArray));
                // Each member's raw array is kept under its GUI object so that hasTM can look up
                // that member's marks by timestamp.
                tmList.put(memberObj,eachArray);
            }

            // Leaves one entry per timestamp, the first seen, so each mark is classified once.
            filterRedundantTM(allTm);
            // allTm holds all the TimeMarkInfo
            tmArray=allTm.toArray();

        if (tmArray == null)
                return ;

            // For example, if member A has marks 100 and 200 and member B has only 100, then 100
            // becomes common with A's and B's blocks summed, and 200 goes to the partial list at
            // B.
            for (int j=0; j<tmArray.length; j++) {
                TimeMarkInfo tm=(TimeMarkInfo)tmArray[j];
                int timestamp=tm.timestamp;
                int totalUsedBlocks=0;
                int i=0;
                for(Enumeration groupMembers=xsg.enumSnapshotGroupMembers();groupMembers.hasMoreElements();) {
                    XSnapshotGroupMember sgm=(XSnapshotGroupMember)groupMembers.nextElement();
                    XVirtualDev member=guisb.xsb.getVirtualDev(sgm.getID());
                    Object memberObj=member.getUserObject();
                    int usedBlocks=hasTM(memberObj,timestamp,tmList);
                    if (usedBlocks==-1) {
                        // partial availability
                        partialTMList.addElement(tm);
                        break;
                    }
                    totalUsedBlocks+=usedBlocks;
                    i++;
                }
                // The counter reaches the member count only when no member lacked the mark. The
                // kept TimeMarkInfo then has its usedBlocks overwritten with the group total.
                if (i==xsg.getSnapshotGroupMemberCount()) {
                    tm.usedBlocks=totalUsedBlocks;
                    commonTMList.addElement(tm);
        }
            }
        } else {

            Object[] tmArray = null;
            // In single mode every mark of the device is treated as common, and no partial list is
            // built.
            if (m_guivd instanceof IVirtualDev) {
                tmArray = ((IVirtualDev) m_guivd).getTimeMarkInfo();
            } else if (m_guivd instanceof IReplicaDisk) {
                tmArray = ((IReplicaDisk) m_guivd).getTimeMarkInfo();
            }

        if (tmArray == null)
                return ;

            for (int j=0; j<tmArray.length; j++) {
                TimeMarkInfo tm=(TimeMarkInfo)tmArray[j];
                commonTMList.addElement(tm);
        }
    }

    }

    /**
     * collect TimeMarks currently used by existing remap Timeviews
     *
     */
    public void getExistingTimeMarkInfo() {
        // Built once from commonTMList, which must already exist. Each matching mark becomes a row
        // in the same five-column layout, labelled with the available text.
        if (existingTMList!=null){
            return ;
        }
        existingTMList=new Vector();
        for (int i=0; i<commonTMList.size(); i++) {
            TimeMarkInfo tm=(TimeMarkInfo)commonTMList.elementAt(i);
            boolean existing=isExistingTimeViews(tm.timestamp);
            if (existing) {
                Vector row = new Vector();
                String timestampStr = new DateTimeUtil().getDateTimeString((long) tm.timestamp * 1000);
                row.add(timestampStr);
                row.add(Util.getScalableSize(tm.usedBlocks));
                if (tm.comment != null && tm.comment.length > 0) {
                    row.add(new String(tm.comment));
                } else {
                    row.add("");
                }
                row.add(RemapTimeViewStr.TimeMarkInfo_Availability_txt);
                row.add(new Integer(tm.timestamp));
                existingTMList.add(row);
            }
        }

    }

    /**
     * Lazily builds the lists if needed, then reports whether any common mark exists.
     */
    private boolean hasCommonTimeMark() {
        if (commonTMList==null)
            getTimeMarkInfo();
        return (commonTMList.size()>0)?true:false;
    }

    /*
     * Note: Call this routine after performing invocation of: hasCommonTimeMark
     */
    private boolean hasExistingTimeMark() {
        if (commonTMList==null)
            getTimeMarkInfo();

        if (existingTMList==null)
            getExistingTimeMarkInfo();

        return (existingTMList.size()>0)?true:false;
    }
    /**
     * Assumes both lists are built. For example, 5 common marks and 2 existing rows leave 3 marks
     * free for the new timestamp, which returns true.
     */
    private boolean hasAvailableTimeMark() {
        return (commonTMList.size()-existingTMList.size()>0)?true:false;
    }

    /**
     * Check the environment to do remapping
     * Condition:
     * has valid Timemarks
     * has TimeView resources to remap
     * has not assigned TimeMarks for remap
     */
    public boolean canDoRemapping() {
        // The && order matters: the first two calls build both lists, which hasAvailableTimeMark
        // reads without checking them.
        return hasCommonTimeMark() && hasExistingTimeMark() && hasAvailableTimeMark();
    }
    /**
     * whether this snapshot group member has a timemark with the given timestamp
     * @param memberObj
     * @param timestamp
     * @param tmList
     * @return used blocks of the matching timemark, or -1 if none
     */
    public int hasTM(Object memberObj,int timestamp, Hashtable tmList) {
        // Returns -1 both when the member has no stored array and when no mark matches the
        // timestamp.
        Object[] tmArray=(Object[])tmList.get(memberObj);
        if (tmArray == null)
            return -1;
        for (int i=0; i<tmArray.length; i++) {
            TimeMarkInfo tm=(TimeMarkInfo)tmArray[i];
            if (tm.timestamp==timestamp) {
                return tm.usedBlocks;
    }
        }
        return -1;
    }
    /**
     * Removes later duplicates in place. j is not advanced after a removal because the next
     * element shifts into slot j. For example, timestamps [100,200,100,100] become [100,200].
     */
    private void filterRedundantTM(Vector tmlist) {
        for (int i=0; i<tmlist.size(); i++) {
            TimeMarkInfo tm=(TimeMarkInfo)tmlist.elementAt(i);

            for (int j=i+1; j<tmlist.size();) {
                TimeMarkInfo tm2=(TimeMarkInfo)tmlist.elementAt(j);
                if (tm2.timestamp==tm.timestamp) {
                    tmlist.remove(j);
                }
                else {
                    j++;
                }
    }
        }
    }
    /**
     * With replacedTM set, returns the cached rows for marks whose views exist; otherwise it
     * rebuilds the display rows, showing all marks or only the available ones.
     */
    public Vector getTimeMarkList(boolean allTM, boolean replacedTM) {
        if (replacedTM){
            getExistingTimeMarkInfo();
            return existingTMList;
        }
        else{
            return updateTimeMarkList(allTM);
        }
    }
    public void setOldTimeMark(int timestamp) {
		m_oldTimeMark = timestamp;
	}

	public String getOldTimeMarkStr() {
		return new DateTimeUtil().getDateTimeString((long) m_oldTimeMark * 1000);
	}

	public void setNewTimeMark(int timestamp) {
		m_newTimeMark = timestamp;
	}

	public String getNewTimeMarkStr() {
		return new DateTimeUtil().getDateTimeString((long) m_newTimeMark * 1000);
	}
    /**
     * Returns rows of [view name, Integer ID] for each device that has a view at the old mark,
     * skipping devices without one. In group mode it returns an empty list when the bridge node is
     * missing.
     */
    public Vector getRemapTimeViewDevs() {
		Vector remapList = new Vector();

        Vector vdList = new Vector();
        if (isInGroup && xsg != null) {
            XSANBridge xsb = (XSANBridge) guisb.getXNode();
            if (xsb == null)
                return remapList;
            vdList = xsg.getGroupMemberDevices();
        }
        else {
            vdList.add(xvd);
        }
        for (int i = 0; i < vdList.size(); i++) {
            XVirtualDev xvd = (XVirtualDev) vdList.elementAt(i);
            XVirtualDev xvdRemap = getOldTimeViewDev(xvd, m_oldTimeMark);
            if (xvdRemap != null) {
                Vector row = new Vector();
                row.add(xvdRemap.getName());
                row.add(new Integer(xvdRemap.getID()));
                remapList.add(row);
            }
		}
		return remapList;
	}
    public boolean isForGroup() {
        return isInGroup;
    }
    /**
     * Starts true in group mode and false in single-device mode; the wizard can change it through
     * setReplacedTM.
     */
    public boolean isReplacedTM() {
        return isReplaced;
    }
    public void setReplacedTM(boolean b) {
        isReplaced=b;
    }

    /**
     * Loading and saving do no work here and always report success.
     */
    public int saveDataSource() {
        return 0;
    }
    public int loadDataSource() {
        return 0;
    }

    /**
     * Checks the name against the bridge's logical resources; the argument must be a String or the
     * cast fails.
     */
    public boolean isDuplicate(Object timeviewName) {
        XLogicalResources xlg=((XSANBridge)(guisb.getXNode())).getLogicalResources();
        return xlg.doesVirtualDevNameExist((String)timeviewName);
    }
    /**
     * Get default Timeview name for single VD
     */
    public String getDefaultTimeViewName() {
        // Builds the device name, an underscore, and the new mark as yyyy-MM-dd_HH-mm-ss. It needs
        // xvd, so it applies only in single-device mode.
        DateTimeUtil dtu=new DateTimeUtil();
        dtu.setDefaultDateFormat("yyyy-MM-dd");
        dtu.setDefaultTimeFormat("HH-mm-ss");
        String timestampStr = dtu.getDateString((long) m_newTimeMark * 1000)
                + "_" + dtu.getTimeString((long) m_newTimeMark * 1000);
        return xvd.getName()+"_"+timestampStr;
    }
}
