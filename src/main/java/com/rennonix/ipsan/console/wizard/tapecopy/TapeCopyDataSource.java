/*
 * Collects and checks the choices for copying one virtual tape from a primary storage server to a
 * target server, and then starts the copy by running a command-line tool on the primary. The
 * constructors fix the primary server and tape, and the BVirtualTape constructor sets
 * is64KSupport, which many methods test to decide which primary tape field to read. A caller first
 * picks a target with setSelectedSANBridge. That call runs the login, license, option, TLE and
 * IP-restriction checks, then records the target's NIC list and its free standalone drives. Next
 * comes a location through setSelectedTapeLocation, and then an optional wait time. The summary
 * trees for the UI and the arguments built in tapecopySetup all read this shared state, and
 * failures come back either as a code with text from getLastErrorMessage or as error dialogs shown
 * directly.
 */
package com.rennonix.ipsan.console.wizard.tapecopy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapeMoveWizardStr;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BTapeProperties;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Data model of the tape copy wizard. Keeps the data collected during the wizard configuration and holds the
 * validation logic, e.g. validation of the target server and its IP, replica existence on the target server,
 * licenses, etc. It also launches the tape copy at the end.
 */
public class TapeCopyDataSource extends ConfigDataSource {

	/**
	 * Starts false and is read through isTapeCopyWaitTimeSupported, which gates both the -w
	 * argument and the wait-time node in the summary.
	 */
	private boolean bTapeCopyWaitTimeSupported = false;
	/**
	 * Read through isTapeLocationSupported; when it is false, the summary tree forces the target's
	 * TLE repository as the location and the command gets no -L or -D flag.
	 */
	private boolean bTapeLocationSupported = true;
	XSANBridge m_SANBridgePrimary = null;
	/**
	 * Set only by the XVirtualDev constructor; with the BVirtualTape constructor the tape is held
	 * in FOR64KREPLICATION_m_primaryVdev and this field stays null.
	 */
	XVirtualDev m_primaryVdev = null;
	GuiSANBridge m_guisbPrimary = null;
	/**
	 * Taken from getVID or getID depending on the constructor, and sent to the tool as the -v
	 * value.
	 */
	int m_primaryVid = 0;
	IPStorServerList m_IPStorServerList = null;
	/**
	 * The committed target. setSelectedSANBridge swaps a candidate in for a moment during
	 * actionAllowed, and commits it only after the checks pass.
	 */
	XSANBridge m_SANBridgeTarget = null;
	/**
	 * Refreshed at the end of each successful setSelectedSANBridge; tapecopySetup reads the
	 * target's alias and credentials from it.
	 */
	GuiSANBridge m_guisbTarget = null;
	/**
	 * Rebuilt every time the target changes, and used when a typed target IP is validated.
	 */
	XNICInfoList m_targetNICInfoList = null;
	String m_strTargetServerIP = null;
	/**
	 * Port passed to target IP validation in setServerIP.
	 */
	int m_serverPort = 11577;
	/**
	 * The wait time is counted in m_unit: 1 means hours and any other value means minutes, as
	 * tapecopySetup and getUnitStr read it.
	 */
	int m_tapecopyWaitTime = 0;
	int m_unit = 0;
	/**
	 * The destination on the target: the TLE repository, a library or a drive.
	 */
	XVirtualDev m_xvdLocation = null;
	int m_slot = -1;
	/**
	 * Set to "" when the license or action checks fail, because those checks are handed the wizard
	 * dialog themselves.
	 */
	String m_strErrorMessage = "";
	/**
	 * Gates getTargetSANBridge, which returns null while this is false. setSelectedSANBridge
	 * clears it on entry and sets it only once every check has passed.
	 */
	boolean m_checkAction = false;
	int nSelectedSANBridge = 0;
	/**
	 * A snapshot taken when the target is chosen. isFreeStandaloneDrive checks against it, so
	 * changes on the server show up only after the target changes.
	 */
	Vector m_freeDrives = null;
	ImageIcon iconServer = null;
	ImageIcon iconVault = null;
	ImageIcon iconVLIBs = null;
	ImageIcon iconVDRIVEs = null;
	ImageIcon iconVLIB = null;
	ImageIcon iconVDRIVE = null;
	BVirtualTape FOR64KREPLICATION_m_primaryVdev = null;
	GuiNode m_guiNode = null;
	/**
	 * Set true only by the BVirtualTape constructor. It makes the type, the descriptions and the
	 * compatibility checks read FOR64KREPLICATION_m_primaryVdev.
	 */
	boolean is64KSupport = false;

	/**
	 * Both guiPrimary with its xsb, and primaryVdev, are dereferenced at once, so neither may be
	 * null.
	 */
	public TapeCopyDataSource(GuiSANBridge guiPrimary, GuiNode guinode, BVirtualTape primaryVdev) {
		m_guisbPrimary = guiPrimary;
		m_SANBridgePrimary = m_guisbPrimary.xsb;
		m_guiNode = guinode;
		is64KSupport = true;
		FOR64KREPLICATION_m_primaryVdev = primaryVdev;
		m_primaryVid = FOR64KREPLICATION_m_primaryVdev.getVID();

		// The candidate target servers come from a list keyed on the primary server's name.
		m_IPStorServerList = new IPStorServerList(m_SANBridgePrimary.getName(), 1);


		iconVault = WizardUtil.getWizardIcon("tree_virtual_vault.gif");
		iconVLIBs = WizardUtil.getWizardIcon("tree_virtual_tape_libraries.gif");
		iconVDRIVEs = WizardUtil.getWizardIcon("tree_virtual_tape_drives.gif");
		iconVLIB = WizardUtil.getWizardIcon("tree_virtual_tape_library_18.gif");
		iconVDRIVE = WizardUtil.getWizardIcon("tree_virtual_tape_drive_18.gif");

	}



	/**
	 * The constructor for the XVirtualDev path. It leaves is64KSupport false, so later methods
	 * read m_primaryVdev.
	 */
	public TapeCopyDataSource(GuiSANBridge guiPrimary, XVirtualDev primaryVdev)
	{
		m_guisbPrimary = guiPrimary;
		m_SANBridgePrimary = m_guisbPrimary.xsb;
		m_primaryVdev = primaryVdev;
		m_primaryVid = m_primaryVdev.getID();

		m_IPStorServerList = new IPStorServerList(m_SANBridgePrimary.getName(), 1);

		iconVault = WizardUtil.getWizardIcon("tree_virtual_vault.gif");
		iconVLIBs = WizardUtil.getWizardIcon("tree_virtual_tape_libraries.gif");
		iconVDRIVEs = WizardUtil.getWizardIcon("tree_virtual_tape_drives.gif");
		iconVLIB = WizardUtil.getWizardIcon("tree_virtual_tape_library_18.gif");
		iconVDRIVE = WizardUtil.getWizardIcon("tree_virtual_tape_drive_18.gif");
	}

	/**
	 * Does nothing and reports success, because the wizard state lives in fields that the setters
	 * fill.
	 */
	@Override
	public int loadDataSource()
	{
		return 0;
	}

	@Override
	public int saveDataSource()
	{
		return 0;
	}

	/**
	 * Layout: iscli.sh _tapecopy -s $server -v $vid -u $serverUID -p $serverPWD -S $targetserver
	 *  -U $targetserverUID -P $targetserverPWD [-L $targetVTL | -D $targetVTD] [-w $waitTime] -f
	 */
	protected int tapecopySetup(JDialog wizardDialog) {

		// Needs a target chosen through setSelectedSANBridge, because m_guisbTarget is
		// dereferenced below. The arguments are joined with spaces and split again on spaces, so
		// each value must be a single token.
		String strCmd = m_guisbPrimary.getISHOME() + "/bin/iscli.sh";

		String strArgs = "_tapecopy";
		strArgs = strArgs + " -s " + m_guisbPrimary.getHostIP();

		strArgs = strArgs + " -v " + m_primaryVid ;

		strArgs = strArgs + " -u " + m_guisbPrimary.getUsername() ;
		strArgs = strArgs + " -p " + m_guisbPrimary.getPassword() ;

		strArgs = strArgs + " -S " + m_guisbTarget.getHostAlias();
		strArgs = strArgs + " -U " + m_guisbTarget.getUsername() ;
		strArgs = strArgs + " -P " + m_guisbTarget.getPassword() ;

		if ( isTapeLocationSupported() == true )
		{
			// A repository location adds no flag. A library adds -L with its ID, and any other
			// location adds -D with its ID.
			if ( ( m_xvdLocation != null ) && ( m_xvdLocation.isTLERepository() == false ) )
			{
				if ( m_xvdLocation.isVirtualTapeLibrary() )
					strArgs = strArgs + " -L " + m_xvdLocation.getID();
				else
					strArgs = strArgs + " -D " + m_xvdLocation.getID();
			}
		}

		if ( isTapeCopyWaitTimeSupported() == true )
		{
			// Converts the wait to seconds. For example, 2 with unit 1 gives 7200 and 15 with unit
			// 0 gives 900; a value of zero or less leaves out -w.
			if ( m_tapecopyWaitTime > 0 )
				strArgs = strArgs + " -w " + ( m_tapecopyWaitTime * ( ( m_unit == 1 ) ?  3600 : 60 ) ) ;
		}

		strArgs = strArgs + " -f";

		// the arguments carry passwords, so only the command is logged
		Debug.out(3L, "TapeCopy", "cmd=" + strCmd);

		String [] args = Util.getTokens(strArgs, " ");

		// The method returns 0 however the command turns out.
		m_guisbPrimary.executeCommand(strCmd, args, true );

		return 0;
	}

	protected Vector getAvailSANBridges() {
		// Gives null when no server list exists; otherwise it gives the servers the list reports
		// as available.
		if ( m_IPStorServerList != null )
		{
			return m_IPStorServerList.getAvailServers();
		}
		return null;
	}

	protected int updateSANBridgeList()
	{
		if ( m_IPStorServerList != null )
		{
			// Gives -1 without a server list; otherwise it gives the refresh's own result code.
			return m_IPStorServerList.refreshServerList();
		}
		return -1;
	}

	protected String getLastErrorMessage()
	{
		return m_strErrorMessage;
	}

	private int setGroupAvailErrorMessage(int err, String paramStr1, String paramStr2)
	{
		// Builds the text through SANDeviceList using the primary device type, and returns err
		// unchanged so that callers can return this call directly.
		m_strErrorMessage = SANDeviceList.getSnapshotGroupAvailErrorMessage(err, m_primaryVdev.getType(), paramStr1, paramStr2);
		return err;
	}

	private int setErrorMessage(int err)
	{
		return setErrorMessageEx(err, "", "");
	}

	/**
	 * Local codes that setErrorMessageEx turns into wizard text; the literal codes in its switch
	 * are mapped as they stand.
	 */
	private static final int PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER 	= 1001;
	private static final int REPL_OPTION_NOT_AUTHORIZED 				= 1012;
	private static final int NOT_ENOUGH_SPACE							= 1003;
	private static final int NO_PHYSICAL_DEVICES						= 1004;
	private static final int TLE_NOT_ENABLED							= 1005;
	private static final int TAPE_EXIST_ON_TARGET_SERVER				= 1006;
	private static final int CHECK_TAPE_ON_TARGET_SERVER_FAILED			= 1007;


	private int setErrorMessageEx(int err, String paramStr1, String paramStr2)
	{
		// Callers write "return setErrorMessageEx(...)" to record the text and pass the code on in
		// one step. The two parameters are joined with a tab, and formatMessage splits them on
		// tabs, so a barcode and a server name fill two slots. A code not listed clears the
		// message to "", so the caller gets a code with empty text.
		switch ( err )
		{
		case 1073:
			m_strErrorMessage = CommonWizardStr.NoDevice_text;
			break;
		case PRIMARY_SERVER_IS_CLIENT_ON_TARGET_SERVER:
			m_strErrorMessage = TapeCopyWizardStr.PrimaryServerAsClientOnTargetServer;
			break;
		case TLE_NOT_ENABLED:
			m_strErrorMessage = Util.formatMessage(TapeCopyWizardStr.VirtualTapeLibraryNotEnabled, paramStr1, "\t");
			break;
		case TAPE_EXIST_ON_TARGET_SERVER:
			m_strErrorMessage = Util.formatMessage(TapeCopyWizardStr.TapeWithSameBarcodeOnTargetServer,
					paramStr1 + "\t" + paramStr2, "\t");
			break;
		case CHECK_TAPE_ON_TARGET_SERVER_FAILED:
			m_strErrorMessage = Util.formatMessage(TapeCopyWizardStr.CheckDuplicateTapeOnTargetServerFailed,
					paramStr1 + "\t" + paramStr2, "\t");
			break;
		case REPL_OPTION_NOT_AUTHORIZED:
			m_strErrorMessage = Util.formatMessage(TapeCopyWizardStr.ReplicationOptionNotAutorized_text,
					paramStr1 + "\t" + paramStr2, "\t");
			break;
		case NOT_ENOUGH_SPACE:
			m_strErrorMessage = TapeCopyWizardStr.NotEnoughSpace_text;
			break;
		case 1046:
			m_strErrorMessage = TapeCopyWizardStr.GeneralError_text;
			break;
		case 1068:
			m_strErrorMessage = TapeCopyWizardStr.ServerIPNotValidated_text;
			break;
		case 1069:
			m_strErrorMessage = Util.formatMessage(TapeCopyWizardStr.ServerNameNotResolved_text, paramStr1, "\t");
			break;
		default:
			m_strErrorMessage = "";
		}

		return err;
	}

	protected void turnOffActionChecking()
	{
		// Afterwards getTargetSANBridge returns null, so actionAllowed validates the primary with
		// no target.
		m_checkAction = false;
	}

	public boolean checkAction()
	{
		return m_checkAction;
	}

	protected int getDefaultSANBridge()
	{
		return nSelectedSANBridge;
	}

	protected boolean isTargetServerIPRestricted()
	{
		// Reads the committed target, not a candidate under validation.
		return SANResourceUtil.isTargetServerIPRestricted(m_SANBridgePrimary, m_SANBridgeTarget);
	}

	private final static int LOCAL_TARGET_SERVER_IP = 99999;

	public boolean isLocalTargetServer =	false;

	protected int setSelectedSANBridge(int nSANBridge, Dialog wizardDialog)
	{
		// Cleared first so that getTargetSANBridge returns null while the checks run. It stays
		// false if any check fails.
		m_checkAction = false;

		if ( m_IPStorServerList == null )
		{
			return -1;
		}

		// An index with no server behind it returns -1 and leaves the previous message in place.
		GuiSANBridge guisbTarget = m_IPStorServerList.getIPStorServerAt(nSANBridge);

		if ( null == guisbTarget )
		{
			return -1; //	invalid selected server
		}

		// Only the exact index LOCAL_TARGET_SERVER_IP marks the target as local.
		// isTapeLocationCompatible relies on this flag to refuse the tape's current library.
		if ( LOCAL_TARGET_SERVER_IP == nSANBridge )
			isLocalTargetServer = true;
		else
			isLocalTargetServer = false;

		GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		{
			// Each server becomes the other's timeout partner before the remote validation runs.
			// This pairing stays even if a later check fails.
			guisbPrimary.setTimeoutPartner(guisbTarget);
			guisbTarget.setTimeoutPartner(guisbPrimary);
		}

		int err = IPStorServerList.validateServerAgainstPrimary(guisbTarget, 5, true, m_SANBridgePrimary.getName());
		// Code 1034 gets the replication wizard's not-logged-in text. Every other nonzero code
		// gets the text from getValidationErrorMsg.
		if ( err != 0 )
		{
			if ( err == 1034 )
			{
				m_strErrorMessage = ReplicationWizardStr.TargetServerNotLoggedIn_text;
			}
			else
			{
				m_strErrorMessage = IPStorServerList.getValidationErrorMsg(err);
			}
			return err;
		}

		// check the license
		int opt = 16777216;

		// A target with the same name as the primary is checked with checkLicense3 and 50. Any
		// other target is checked with checkLicense, passing 2 ORed with opt.
		if ( guisbPrimary.xsb.getName().equals(guisbTarget.xsb.getName()) == true )
		{
			if ( guisbTarget.checkLicense3(50, true, wizardDialog, wizardDialog.getTitle(), false) == false )
			{
				m_strErrorMessage = "";
				return -1;
			}
		}
		else
		{
			if (guisbTarget.checkLicense(2 | opt, true, wizardDialog, wizardDialog.getTitle()) == false)
			{
				m_strErrorMessage = "";
				return -1;
			}
		}


		// check that the replication option is authorized
		int option = guisbTarget.getOptionValue(13);
		// Any nonzero value of option 13 refuses the target, and the message names the target's
		// hostname.
		if ( option != 0 )
		{
			return setErrorMessageEx(REPL_OPTION_NOT_AUTHORIZED, guisbTarget.getHostname(), "");
		}

		// The list records the selection before the TLE check. A target that then fails that check
		// stays selected in the list while m_SANBridgeTarget does not change.
		m_IPStorServerList.setSelectedIPStorServer(nSANBridge);

		XSANBridge xbridge = (XSANBridge) guisbTarget.getXNode();

		if ( xbridge.isTLEEnabled() == false )
			return setErrorMessageEx(TLE_NOT_ENABLED, guisbTarget.getHostname(), "");

		//
		// Set the target server only if it's not equal to the existing one
		//
		if ((m_SANBridgeTarget == null) || (m_SANBridgeTarget != xbridge))
		{
			// Swaps the candidate in with m_checkAction set, so that actionAllowed sees it through
			// getTargetSANBridge. It then restores the previous target and the flag, so a rejected
			// candidate leaves the committed state as it was.
			XSANBridge prevTarget = m_SANBridgeTarget;
			m_SANBridgeTarget = xbridge;
			m_checkAction = true;
			boolean bOk = actionAllowed(1, wizardDialog, wizardDialog.getTitle());
			m_checkAction = false;
			m_SANBridgeTarget = prevTarget;
			if ( bOk == false )
			{
				m_strErrorMessage = "";
				return -1;
			}

			int ret = SANResourceUtil.checkTargetServerIPRestriction(m_SANBridgePrimary, xbridge, m_targetNICInfoList, wizardDialog);

			// A nonzero result goes through setErrorMessage with empty parameters, so any name
			// slot in that message is left blank.
			if ( ret != 0 )
				return setErrorMessage(ret);

			m_SANBridgeTarget = xbridge;

			m_strTargetServerIP = null; //reset the IP value every time the bridge changes

			// get a copy of the selected bridge's NIC info
			if ( m_targetNICInfoList != null )
			{
				// Empties the old list object in place before it is replaced.
				m_targetNICInfoList.removeAll();
			}
			m_targetNICInfoList = WizardUtil.getNICInfoList(m_SANBridgeTarget);

			m_freeDrives = XVirtualDev.getFreeDrivesInStandalone(m_SANBridgeTarget);

		}

		// Also reached when the same server is chosen again. Choosing it again re-enables the
		// checks after the validations pass once more, without rebuilding the NIC list or the
		// drive snapshot.
		m_checkAction = true;

		m_guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();

		return 0;
	}

	protected String getTargetServerName()
	{
		if ( m_SANBridgeTarget != null )
			return m_SANBridgeTarget.getName();

		return "";
	}

	protected String getTargetServerIP()
	{
		// Null until setServerIP succeeds for the current target.
		return m_strTargetServerIP;
	}

	protected String getDefaultTargetServerIP()
	{
		// Gives "" when no target is committed; otherwise it asks SANResourceUtil for a default IP
		// for this primary and target pair.
		if ( m_SANBridgeTarget != null )
		{
			return SANResourceUtil.getDefaultTargetServerIP(m_SANBridgePrimary, m_SANBridgeTarget);
		}
		else
			return "";
	}

	protected int getPrimaryResourceType()
	{
		// On the BVirtualTape path the type is always 24 whatever the tape is, and that value
		// feeds the type string and the icon.
		if(is64KSupport)
			return 24;
		return m_primaryVdev.getType();
	}

	protected String getPrimaryResourceTypeStr()
	{
		return SANResourceUtil.getResourceTypeString(getPrimaryResourceType());
	}

	protected ImageIcon getResourceIcon()
	{
		return SANResourceUtil.getResourceIcon(getPrimaryResourceType());
	}

	protected XSANBridge getPrimarySANBridge()
	{
		return m_SANBridgePrimary;
	}

	protected XSANBridge getTargetSANBridge()
	{
		// Gives the target only while m_checkAction is true, which is what allows
		// setSelectedSANBridge to validate a candidate.
		if ( m_checkAction == true )
		{
			return m_SANBridgeTarget;
		}

		return null;
	}

	protected String getTargetServer()
	{
		if (m_SANBridgeTarget == null)
		{
			return "";
		}
		return m_SANBridgeTarget.getName();
	}

	protected int setServerIP(String strTargetServerIP, Dialog wizardDialog)
	{
		int ret = 0;

		// Validates the value against the target's NIC list and m_serverPort. The host is passed
		// as the first parameter, so a name that cannot be resolved appears in the message.
		ret = validateTargetServerIP(strTargetServerIP, m_serverPort, wizardDialog);
		if ( ret != 0 )
		{
			return setErrorMessageEx(ret, strTargetServerIP, "");
		}

		// An IP is stored in normalized form, a name as typed, and only after validation passes.
		// On failure the previous value is kept and the message is set.
		m_strTargetServerIP = IPTextField.isValidIP(strTargetServerIP) ? IPTextField.getFormalValidIP(strTargetServerIP) : strTargetServerIP;

		return 0;

	}

	public boolean actionAllowed(int nActionType, Dialog parentWindow, String strTitle)
	{
		// A missing bridge leaves its wrapper null, and validateServerConfig receives that null.
		// This happens for the target whenever m_checkAction is false.
		GuiSANBridge guisbPrimary = null;
		GuiSANBridge guisbTarget = null;

		XSANBridge bridgePrimary = getPrimarySANBridge();
		XSANBridge bridgeTarget = getTargetSANBridge();

		if (bridgePrimary != null)
		{
			guisbPrimary = (GuiSANBridge) bridgePrimary.getUserObject();
		}

		if (bridgeTarget != null)
		{
			guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();
		}

		return IPStorServerList.validateServerConfig(guisbPrimary, guisbTarget, 5, parentWindow, strTitle);
	}

	protected String getPrimaryServerName() {
		if ( m_SANBridgePrimary != null )
			return m_SANBridgePrimary.getName();

		return "";
	}

	protected String getTapeCopySetupInfo() {
		return "";
	}


	protected TreeNodeInfoList getPrimaryTapeInfoList()
	{
		// Builds one node from the name, size and media type. The 64K path shows the raw size, and
		// the other path converts it with WizardUtil.toMB.
		if(is64KSupport)
		{
			TreeNodeInfoList primaryTapeList = new TreeNodeInfoList();

			String desc = Util.formatMessage(TapeCopyWizardStr.PrimaryTapeInfo_text,
					FOR64KREPLICATION_m_primaryVdev.getName() + "\t" + FOR64KREPLICATION_m_primaryVdev.getSize() + "\t" + getMediaType(FOR64KREPLICATION_m_primaryVdev),
					"\t");
			TreeNodeInfo primaryTapeNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), null, null);
			primaryTapeList.addTreeNodeInfo(primaryTapeNode);

			return primaryTapeList;
		}
		else
		{
			TreeNodeInfoList primaryTapeList = new TreeNodeInfoList();

			String desc = Util.formatMessage(TapeCopyWizardStr.PrimaryTapeInfo_text,
					m_primaryVdev.getName() + "\t" + WizardUtil.toMB(m_primaryVdev.getSize()) + "\t" + getMediaType(m_primaryVdev), "\t");
			TreeNodeInfo primaryTapeNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), null, null);
			primaryTapeList.addTreeNodeInfo(primaryTapeNode);

			return primaryTapeList;
		}
	}

	String getMediaType(XVirtualDev xvd )
	{
		// Gives the media type from the tape properties, or Value_NA when the device, its
		// properties or the type are missing or empty.
		String mediaType = null;
		if ( xvd != null && xvd.getTapeProperties() != null )
			mediaType = xvd.getTapeProperties().getMediaType();

		if ( mediaType == null || mediaType.length() == 0 )
			mediaType = CommonStr.Value_NA;

		return mediaType;
	}

	String getMediaType(BVirtualTape xvd )
	{
		// The same rule as the XVirtualDev overload, applied to a BVirtualTape.
		String mediaType = null;
		if ( xvd != null && xvd.getTapeProperties() != null )
			mediaType = xvd.getTapeProperties().getMediaType();

		if ( mediaType == null || mediaType.length() == 0 )
			mediaType = CommonStr.Value_NA;

		return mediaType;
	}

	protected TreeNodeInfoList getTapeLocationList()
	{
		// Needs m_xvdLocation to be set first, by setSelectedTapeLocation or
		// getTapeCopySetupInfoTree. A location of none of the three kinds gives a node with empty
		// text.
		TreeNodeInfoList locationList = new TreeNodeInfoList();

		String desc = "";

		if ( m_xvdLocation.isTLERepository() )
		{
			desc = TapeCopyWizardStr.VirtualTapeVault_text;
		}
		else if (  m_xvdLocation.isVirtualTapeDrive() )
		{
			if ( m_xvdLocation.isStandaloneVirtualTapeDrive() )
			{
				desc = Util.formatMessage(TapeCopyWizardStr.StandAloneVirtualTapeDrive_text,
						m_xvdLocation.getName() + "\t" + getMediaType(m_xvdLocation), "\t");
			}
			else
			{
				// A drive that is not standalone is taken to sit under a library. The parent's
				// name is shown in front of the drive name.
				XVirtualDev xvtl = (XVirtualDev) m_xvdLocation.getParent();
				desc = Util.formatMessage(TapeCopyWizardStr.VirtualTapeDrive_text,
						xvtl.getName() + "\t" + m_xvdLocation.getName() + "\t" + getMediaType(m_xvdLocation), "\t");
			}
		}
		else if ( m_xvdLocation.isVirtualTapeLibrary() )
		{
			desc = Util.formatMessage(TapeCopyWizardStr.VirtualTapeLibrary_text,
					m_xvdLocation.getName() + "\t" + getMediaType(m_xvdLocation), "\t");
		}

		TreeNodeInfo locationNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), null, null);
		locationList.addTreeNodeInfo(locationNode);

		return locationList;
	}

	protected String getUnitStr(int unit)
	{
		// Matches the rule in tapecopySetup: 1 means hours and anything else means minutes.
		if ( unit == 1 )
			return CommonStr.Hour_text;

		return CommonStr.Minute_text;
	}

	protected TreeNodeInfoList getTargetTapeInfoList()
	{
		// The location node carries the location list as its children. The wait node is added only
		// when wait time is supported; a wait of zero or less shows the immediate-start text.
		TreeNodeInfoList targetTapeList = new TreeNodeInfoList();

		String desc = TapeCopyWizardStr.TargetTapeLocation_text;
		TreeNodeInfoList tapeLocationList = getTapeLocationList();

		TreeNodeInfo tapeLocationNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), null, tapeLocationList);
		targetTapeList.addTreeNodeInfo(tapeLocationNode);

		if ( isTapeCopyWaitTimeSupported() == true )
		{
			if ( m_tapecopyWaitTime > 0 )
			{
				desc = Util.formatMessage(TapeCopyWizardStr.TapeCopyWaitTime_text, m_tapecopyWaitTime + "\t" + getUnitStr(m_unit), "\t");
			}
			else
			{
				desc = TapeCopyWizardStr.StartTapeCopyImmediately_text;
			}

			TreeNodeInfo waitTimeNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), null, null);
			targetTapeList.addTreeNodeInfo(waitTimeNode);
		}

		return targetTapeList;
	}

	protected TreeNodeInfoList getTapeCopySetupInfoTree() {

		// Needs a committed target, because the target bridge is dereferenced throughout.
		if ( isTapeLocationSupported() == false )
		{
			// Without location support the location is forced to the TLE repository here, before
			// getTapeLocationList dereferences it.
			m_xvdLocation = m_SANBridgeTarget.getTLERepository();
		}

		TreeNodeInfoList setupInfoTree = new TreeNodeInfoList();


		String desc = TapeCopyWizardStr.PrimaryServer_text + m_SANBridgePrimary.getName();

		TreeNodeInfoList primaryTapeList = getPrimaryTapeInfoList();

		TreeNodeInfo primaryServerNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), iconServer, primaryTapeList);
		setupInfoTree.addTreeNodeInfo(primaryServerNode);


		desc = TapeCopyWizardStr.TargetServer_text + m_SANBridgeTarget.getName();

		TreeNodeInfoList targetTapeInfoList = getTargetTapeInfoList();


		TreeNodeInfo targetServerNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), iconServer, targetTapeInfoList);
		setupInfoTree.addTreeNodeInfo(targetServerNode);


		return setupInfoTree;
	}

	/**
	 * @param waitTime
	 * @param unit	1 for hours, any other value for minutes
	 * @return 0
	 */
	protected int setWaitTime(int waitTime, int unit)
	{
		// Stored without checks; only positive waits have any effect on the command.
		m_tapecopyWaitTime = waitTime;
		m_unit = unit;

		return 0;
	}

	protected boolean isVLIB(Object resData)
	{
		// Gives false for null or for anything that is not an XVirtualDev.
		if ( (resData != null) && (resData instanceof XVirtualDev) )
		{
			XVirtualDev xvtl = (XVirtualDev) resData;
			return xvtl.isVirtualTapeLibrary();
		}

		return false;
	}

	protected int[] getFreeSlots(Object resData)
	{
		// Gives null for anything that is not a library; otherwise it gives the library's own
		// free-slot array.
		if ( isVLIB(resData) == false )
		{
			return null;
		}

		XVirtualDev xvtl = (XVirtualDev) resData;

		return xvtl.getFreeSlots();
	}

	protected boolean isXVdevAVLib(XVirtualDev resData )
	{
		// Does not check for null, so callers test the location before calling this.
		XVirtualDev xvtl = resData;
		return xvtl.isVirtualTapeLibrary();
	}

	protected boolean isTapeLocationCompatible(XVirtualDev xvdLocation, Dialog wizardDialog)
	{
		// On the 64K path, a null location or null tape returns false with no dialog. Missing
		// properties or a media type that does not match show a dialog and return false.
		if(is64KSupport)
		{
			if ( xvdLocation == null )
				return false;
			if(null == FOR64KREPLICATION_m_primaryVdev)
				return false;

			// Only when a library is chosen on a local target: it refuses the library whose ID
			// equals the tape's getLocationVID, which is the library the tape already sits in.
			if(isXVdevAVLib(xvdLocation) && isLocalTargetServer)
			{
				int locationVID = FOR64KREPLICATION_m_primaryVdev.getLocationVID();
				if(xvdLocation.getID() == locationVID)
				{
					JOptionPane.showMessageDialog(wizardDialog, TapeCopyWizardStr.TheSameTargetLocationError,
							wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);

					return false;
				}
			}


			XTapeProperties xtpDst = xvdLocation.getTapeProperties();
			if ( xtpDst == null )
			{
				JOptionPane.showMessageDialog(wizardDialog, MNtapeMoveWizardStr.CanNotGetMediaTypeOfDestination_text,
						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			BVirtualTape bvtape_temp = FOR64KREPLICATION_m_primaryVdev;
			BTapeProperties xtp = bvtape_temp.getTapeProperties();
			if ( null==xtp )
			{
				JOptionPane.showMessageDialog(wizardDialog, MNtapeMoveWizardStr.CanNotGetMediaTypeOfTape_text
						+ bvtape_temp.getName(), wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// Compares the media types as exact strings, and the message shows the destination
			// type first and the tape type second.
			if ( xtp.getMediaType().equals(xtpDst.getMediaType()) == false )
			{
				JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(
						MNtapeMoveWizardStr.ParaIncompatibleMediaType_text,
						xtpDst.getMediaType() + "\t" + xtp.getMediaType(), "\t"),
						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				return false;
			}

			return true;
		}
		else
		{
			if ( xvdLocation == null )
				return false;

			// On the other path, if either side lacks tape properties the method returns false
			// with no dialog. Only a media type that does not match gets a message.
			XTapeProperties xtp = m_primaryVdev.getTapeProperties();
			XTapeProperties xtpDst = xvdLocation.getTapeProperties();
			if ( xtp != null && xtpDst != null )
			{
				if ( xtp.getMediaType().equals(xtpDst.getMediaType()) == false )
				{
					JOptionPane.showMessageDialog(wizardDialog, TapeCopyWizardStr.IncompatibleMediaType_text,
							wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
					return false;
				}

				return true;
			}
			else
			{
				return false;
			}
		}
	}

	protected boolean isFreeStandaloneDrive(XVirtualDev xvtd)
	{
		// Matches by device ID against the snapshot taken when the target was chosen; an empty or
		// missing snapshot means the drive is not free.
		if ( m_freeDrives == null || m_freeDrives.size() == 0 )
			return false;

		for ( int i=0; i < m_freeDrives.size(); i++ )
		{
			XVirtualDev drive = (XVirtualDev) m_freeDrives.elementAt(i);
			if ( drive != null && xvtd.getID() == drive.getID() )
			{
				return true;
			}
		}

		return false;
	}

	protected boolean setSelectedTapeLocation(Object resData, int slot, Dialog wizardDialog) {

		// Anything that is not an XVirtualDev is refused with an invalid-location dialog.
		if ( (resData == null) || ((resData instanceof XVirtualDev) == false) )
		{
			JOptionPane.showMessageDialog(wizardDialog, TapeCopyWizardStr.InvalidTapeLocation_text,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Stored before the checks, so a rejected choice stays in m_xvdLocation until a later call
		// replaces it.
		m_xvdLocation = (XVirtualDev) resData;

		// The repository skips the media-type check.
		if ( m_xvdLocation.isTLERepository() == false )
		{
			if ( isTapeLocationCompatible(m_xvdLocation, wizardDialog) == false )
			{
				return false;
			}
		}

		// A library must have at least one free slot, and a standalone drive must appear in the
		// free-drive snapshot. A drive inside a library passes once its media type matches.
		if ( isVLIB(resData) == true )
		{
			int slots[] = m_xvdLocation.getFreeSlots();
			if ( slots == null || slots.length <= 0 )
			{
				JOptionPane.showMessageDialog(wizardDialog, TapeCopyWizardStr.NoSlotsInVLIB_text,
						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		else if ( m_xvdLocation.isStandaloneVirtualTapeDrive() == true )
		{
			if ( isFreeStandaloneDrive(m_xvdLocation) == false )
			{
				JOptionPane.showMessageDialog(wizardDialog, TapeCopyWizardStr.VDriveInUse_text,
						wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		return true;
	}


	protected String getResourceDesc()
	{
		String desc = null;

		// Fills five tab-separated slots: primary name, tape name, size, media type and target
		// name. It needs a committed target.
		if (is64KSupport) {
			desc = Util.formatMessage(TapeCopyWizardStr.ResourceInfo_text,
					m_SANBridgePrimary.getName() + "\t"
							+ FOR64KREPLICATION_m_primaryVdev.getName() + "\t"
							+ FOR64KREPLICATION_m_primaryVdev.getSize() + "\t" + getMediaType(FOR64KREPLICATION_m_primaryVdev)
							+ "\t" + m_SANBridgeTarget.getName(), "\t");
		}
		else
		{
			desc = Util.formatMessage(TapeCopyWizardStr.ResourceInfo_text,
					m_SANBridgePrimary.getName() + "\t"
							+ m_primaryVdev.getName() + "\t"
			 				+ WizardUtil.toMB(m_primaryVdev.getSize()) + "\t" + getMediaType(m_primaryVdev) + "\t"
			 				+ m_SANBridgeTarget.getName(), "\t");
		}

		return desc;
	}

	/**
	 * Tags stored in tree nodes, so that a node chosen in the location tree can be recognised by
	 * its kind.
	 */
	static int TYPE_VAULT = 1;
	static int TYPE_VLIBS = 2;
	static int TYPE_VDRIVES = 3;
	static int TYPE_VLIB = 4;
	static int TYPE_VDRIVE = 5;

	TreeNodeInfoList getVDRIVEsByVLIB(XVirtualDev xvtl)
	{
		TreeNodeInfoList vdrivesList = new TreeNodeInfoList();

		// get the virtual tape drives
		Enumeration enumVTD = xvtl.enumVirtualTapeDrives();
		// Adds one plain drive node for each drive in the library. Each node carries its
		// XVirtualDev and TYPE_VDRIVE.
		while(enumVTD.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev) enumVTD.nextElement();

			TreeNodeInfo vdriveNode = new TreeNodeInfo(xvd.getName(), ConsoleFontTable.Dialog_Plain_12,
					ConsoleFontTable.getFontColor(), iconVDRIVE, xvd, TYPE_VDRIVE, 0, true, null);
			vdrivesList.addTreeNodeInfo(vdriveNode);
		}

		return vdrivesList;
	}

	TreeNodeInfoList getVLIBs()
	{
		TreeNodeInfoList vlibsList = new TreeNodeInfoList();

		XVirtualTapeLibraries xvtls = m_SANBridgeTarget.getTapeLibraryEmulation().getXVirtualTapeLibraries();

		Enumeration enumVTL = xvtls.enumVirtualTapeLibraries();
		while(enumVTL.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev) enumVTL.nextElement();

			// The label adds the media type and the free-slot count to the name. A null slot array
			// counts as 0.
			int[] slots = xvd.getFreeSlots();
			TreeNodeInfo vlibNode = new TreeNodeInfo(xvd.getName() +
					Util.formatMessage(TapeCopyWizardStr.MediaType_text,
							getMediaType(xvd), "\t") +
					Util.formatMessage(TapeCopyWizardStr.FreeSlots_text,
							"" + (slots != null ? slots.length : 0), "\t"),
					ConsoleFontTable.Dialog_Plain_12,
					ConsoleFontTable.getFontColor(),
					iconVLIB, xvd, TYPE_VLIB, 0, true, null);
			vlibsList.addTreeNodeInfo(vlibNode);
		}

		return vlibsList;
	}

	TreeNodeInfoList getVDRIVEs()
	{
		TreeNodeInfoList vdrivesList = new TreeNodeInfoList();

		XVirtualTapeDrives xvtds = m_SANBridgeTarget.getTapeLibraryEmulation().getXVirtualTapeDrives();
		Enumeration enumVTD = xvtds.enumVirtualTapeDrives();
		// Lists the target's standalone drives in bold, each with its media type and the
		// TYPE_VDRIVE tag.
		while(enumVTD.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev) enumVTD.nextElement();

			TreeNodeInfo vdriveNode = new TreeNodeInfo(xvd.getName() +
					Util.formatMessage(TapeCopyWizardStr.MediaType_text,
							getMediaType(xvd), "\t"),
					ConsoleFontTable.Dialog_Bold_12,
					ConsoleFontTable.getFontColor(), iconVDRIVE, xvd, TYPE_VDRIVE, 0, true, null);
			vdrivesList.addTreeNodeInfo(vdriveNode);
		}

		return vdrivesList;
	}

	protected TreeNodeInfoList getTapeLocationInfo()
	{
		TreeNodeInfoList tapeLocationInfoList = new TreeNodeInfoList();

		String desc = TapeCopyWizardStr.VirtualTapeVault_text;
		// The vault node carries the target's TLE repository as its data, so choosing it passes
		// the repository to setSelectedTapeLocation. The second node groups the libraries.
		TreeNodeInfo vaultNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), iconVault,
				m_SANBridgeTarget.getTLERepository(), TYPE_VAULT, 0, true, null);
		tapeLocationInfoList.addTreeNodeInfo(vaultNode);

		desc = TapeCopyWizardStr.VirtualTapeLibraries_text;
		TreeNodeInfoList vlibsList = getVLIBs();
		TreeNodeInfo vlibsNode = new TreeNodeInfo(desc, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), iconVLIBs, vlibsList);
		tapeLocationInfoList.addTreeNodeInfo(vlibsNode);

		return tapeLocationInfoList;
	}

	protected boolean isTapeCopyWaitTimeSupported()
	{
		return bTapeCopyWaitTimeSupported;
	}

	protected boolean isTapeLocationSupported()
	{
		return bTapeLocationSupported;
	}

	private int validateTargetServerIP(String strHost, int portNum, Dialog wizardDialog)
	{
		// Validates against the committed target and its NIC list, so the target must be chosen
		// first.
		return SANResourceUtil.validateTargetServerIP(m_SANBridgePrimary, m_SANBridgeTarget, m_targetNICInfoList, strHost, portNum, wizardDialog);
	}

	private boolean isPrimaryServerSANClient(XSANBridge bridge)
	{
		// Asks whether the primary appears as a SAN client on the given bridge, matching by the
		// primary's name.
		return SANResourceUtil.isPrimaryServerSANClient(bridge, m_SANBridgePrimary.getName());
	}

	@SuppressWarnings("unused")
	private boolean isExistingReplicationPrimaryServer(XSANBridge bridge)
	{
		// Asks whether the given bridge already acts as a replication primary, matching by the
		// primary's name.
		return SANResourceUtil.isExistingReplicationPrimaryServer(bridge, m_SANBridgePrimary.getName());
	}

	int validateResourceLimit(Dialog wizardDialog, XSANBridge xsb)
	{
		// A null server passes. Otherwise a nonzero code from checkResourceLimit with 31 is turned
		// into text, shown in a dialog and returned.
		if ( xsb == null )
			return 0;

		int ret = Resources.checkResourceLimit(xsb, 31);
		if ( ret != 0 )
		{
			String errMsg = CreateResourceDataSource.mapCreateErrorMessage(ret, xsb, 31, 1);
			JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return ret;
		}

		return 0;
	}

	int checkIfTapeExistOnTargetServer(GuiSANBridge guisbTarget)
	{
		// Servers that do not support barcode checking skip the check and return 0.
		if ( (guisbTarget != null) && (guisbTarget.xsb != null) && (guisbTarget.xsb.supportTapeBarcodeChecking() == true) )
		{
			TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus(guisbTarget, m_primaryVdev.getTapeBarcode());
			if ( (res != null) && (res.msgCode == 0) )
			{
				// Only the first entry of the reply is examined; exist equal to 1 returns
				// TAPE_EXIST_ON_TARGET_SERVER, naming the barcode and the server.
				if ( res.list[0].exist == 1 )
				    return setErrorMessageEx(TAPE_EXIST_ON_TARGET_SERVER, 
				    						 m_primaryVdev.getTapeBarcode(), guisbTarget.xsb.getName());
			}
			else
			{
				// A null reply or a nonzero msgCode records the failure text. When a reply exists,
				// the RPC error text is added on a new line, and the method returns that msgCode,
				// or -1 when the reply is null.
				setErrorMessageEx(CHECK_TAPE_ON_TARGET_SERVER_FAILED, 
								   m_primaryVdev.getTapeBarcode(), guisbTarget.xsb.getName());
				if ( res != null )
				{
					m_strErrorMessage += "\n  " + IPStorError.getRPCError(res.msgCode);
				}
				return (res != null) ? res.msgCode : -1;
			}
		}
		return 0;
	}
	
	protected boolean supportLocalServer()
	{
		// Local servers are not offered as targets by this data source.
		return false;
	}
	/**
	 * Check if the replica of the primary data set exists on the target server
	 */
	int checkIfReplicaExistOnTargetServer(XSANBridge xsbTarget, Dialog wizardDialog, boolean inTransaction)
	{
		// Gives -1 when the target, the primary server or m_primaryVdev is missing. Otherwise it
		// wraps the single tape in a Vector and returns the utility's code.
		if (xsbTarget != null && m_SANBridgePrimary != null
				&& m_primaryVdev != null) {
			Vector primaryDiskList = new Vector<>();
			primaryDiskList.add(m_primaryVdev);
			int errCode = SANResourceUtil.checkIfReplicaExistOnTargetServer(xsbTarget, m_SANBridgePrimary, 
										primaryDiskList, false, null, wizardDialog, true, inTransaction);
			return errCode;
		}
		return -1;
	}
	

	
	protected boolean hasRemoteReplLicense(Dialog wizardDialog)
	{
		// Checks the primary with license flag 2 alone. The target check in setSelectedSANBridge
		// ORs opt into that flag.
		GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		return guisbPrimary.checkLicense(2, true, wizardDialog, wizardDialog.getTitle());
	}

}
