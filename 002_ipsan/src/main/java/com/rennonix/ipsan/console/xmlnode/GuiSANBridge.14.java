package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.awt.Window;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Manages license checks for the SAN bridge: builds license violation messages and checks
 * options against the pre-V4 and V3 license formats.
 */
public class GuiSANBridge extends GuiNode
        implements
        TimeoutListener, ISANBridge, IPopupTracker
{

    public XSANBridge xsb = null;
    private SANHost m_host = null;

    // License option bit flags checked by checkLicense_preV4
    int[] LicenseOptions = { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 131072, 262144, 8192, 16384,
			32768, 65536, 524288, 1048576, 2097152, 4194304, 8388608, 16777216, 33554432 };

	public final String getMainLicenseMsg(XSANBridge xsb, boolean dispMessage, Window parentWindow,
                                          String strTitle)
    {
        // Servers that support License 4 get no message from this method.
        if (supportLicense4()) return "";

        // Servers that report License 3 keycodes use the License 3 wording and option ids instead
        // of the bit flags below.
        if (xsb.supportGetLicenseKeycode3()) return getMainLicense3Msg(xsb);

        long nISBASE = m_host.getISBASE();
        long nNow = getServerTime();
        boolean bShowMsgLicenseGone = false;
        int nTrialDays = m_host.getTrialDays();

        // ISBASE of 0 means no base install time. The message then depends only on the base bit,
        // and no option lines are built.
        if (nISBASE == 0)
        {
            if (isLicensed(1))
                return "";
            return Util.formatMessage(XmlNodeStr.InitialViolation_text, "" + nTrialDays, "\t") + "\n";
        }

        StringBuffer options = new StringBuffer();

        // Each option that is in use but not covered by its license bit adds one indented line. An
        // empty buffer means no option is missing.
        if (xsb.isUsingMirror() && !isLicensed(64))
        {
            options.append("        ");
            options.append(XmlNodeStr.Mirroring_License_text);
            options.append("\n");
        }

        if (xsb.isUsingFailover() && !isLicensed(256))
        {
            options.append("        ");
            options.append(XmlNodeStr.HighAvailability_License_text);
            options.append("\n");
        }

        if (xsb.isUsingReplication() && !isLicensed(2))
        {
            options.append("        ");
            options.append(XmlNodeStr.Replication_License_text);
            options.append("\n");
        }

        if (xsb.isUsingNAS() && !isLicensed(128))
        {
            options.append("        ");
            options.append(XmlNodeStr.NAS_License_text);
            options.append("\n");
        }

        if (xsb.isUsingTimeMark() && !isLicensed(4))
        {
            options.append("        ");
            options.append(XmlNodeStr.Timemark_License_text);
            options.append("\n");
        }

        if (xsb.isUsingImageBackup() && !isLicensed(32))
        {
            options.append("        ");
            options.append(XmlNodeStr.ImageBackup_License_text);
            options.append("\n");
        }

        if (xsb.isUsingSED() && !isLicensed(4096))
        {
            options.append("        ");
            options.append(XmlNodeStr.SED_License_text);
            options.append("\n");
        }

        if (xsb.isUsingFC() && !isLicensed(1024))
        {
            options.append("        ");
            options.append(XmlNodeStr.FC_License_text);
            options.append("\n");
        }

        if (xsb.isUsingISCSI() && !isLicensed(2048))
        {
            options.append("        ");
            options.append(XmlNodeStr.ISCSI_License_text);
            options.append("\n");
        }

        if (xsb.isUsingCopyManager() && !isLicensed(16))
        {
            options.append("        ");
            options.append(XmlNodeStr.ServerlessBackup_License_text);
            options.append("\n");
        }

        if (xsb.isIPTrunkEnabled() && !isLicensed(8192))
        {
            options.append("        ");
            options.append(XmlNodeStr.IPTrunk_License_text);
            options.append("\n");
        }

        if (xsb.isUsingHotZone() && !isLicensed(131072))
        {
            options.append("        ");
            options.append(XmlNodeStr.HotZone_License_text);
            options.append("\n");
        }

        if (xsb.isUsingCache() && !isLicensed(262144))
        {
            options.append("        ");
            options.append(XmlNodeStr.Cache_License_text);
            options.append("\n");
        }

		if (xsb.isUsingVTL() && !isLicensed(16777216))
		{
			options.append("        ");
			options.append(XmlNodeStr.Virtual_TapeLib_License_text);
			options.append("\n");
		}
		if (xsb.isUsingBMR() && !isLicensed(33554432))
		{
			options.append("        ");
			options.append(XmlNodeStr.BMR_License_text);
			options.append("\n");
		}

		if (xsb.isUsingHostedBackup() && !isLicensed(32))
		{
			options.append("        ");
			options.append(XmlNodeStr.HostedBackup_License_text);
			options.append("\n");
		}

		if (xsb.isUsingACSLS() && !isLicensed(8192))
		{
			options.append("        ");
			options.append(XmlNodeStr.ACSLS_License_text);
			options.append("\n");
		}
		if (xsb.isUsingNDMP() && !isLicensed(128))
        {
            options.append("        ");
            options.append(XmlNodeStr.NDMP_License_text);
            options.append("\n");
        }

        if (xsb.isUsingWormTape() && !isLicensed(32768))
        {
            options.append("        ");
            options.append(XmlNodeStr.WormTape_License_text);
            options.append("\n");
        }
		if (xsb.isUsingWrtieCoalescing() && !isLicensed(4194304))
		{
			options.append("        ");
			options.append(XmlNodeStr.WriteCoalescing_License_text);
			options.append("\n");
		}
		if (xsb.isUsingVTLCache() && !isLicensed(8388608))
		{
			options.append("        ");
			options.append(XmlNodeStr.VTLCache_License_text);
			options.append("\n");
		}

		// Base licensed and no option missing: nothing to report.
		if (isLicensed(1) && options.length() == 0) return "";
        String strMsg = "";

        // The limit is the trial length in seconds, so ISBASE and server time are compared as
        // seconds: 30 trial days gives 30 * 86400 = 2,592,000.
        if (nNow - nISBASE < nTrialDays * 24 * 60 * 60 * 1) // within the trial period
        {
            // Three variants: options only, base only, or base plus options. The trial days and
            // the option list are joined with a tab, matching the "\t" passed as the last
            // argument.
            if (isLicensed(1) && options.length() != 0) strMsg = Util
                    .formatMessage(XmlNodeStr.Before30DaysOptionsOnlyViolation_text, nTrialDays + "\t"
                            + options.toString(), "\t");
            else if (options.length() == 0) strMsg = Util.formatMessage(
                    XmlNodeStr.Before30DaysBaseOnlyViolation_text, nTrialDays + "", "\t");
            else strMsg = Util.formatMessage(XmlNodeStr.Before30DaysBaseAndOptionsViolation_text, nTrialDays + "\t"
                        + options.toString(), "\t");
        }
        else
        {
            // After the trial period the same three cases apply, but without the day count.
            if (isLicensed(1) && options.length() != 0) strMsg = Util
                    .formatMessage(XmlNodeStr.After30DaysOptionsOnlyViolation_text, options.toString(), "\t");
            else if (options.length() == 0) strMsg = XmlNodeStr.After30DaysBaseViolation_text;
            else strMsg = Util.formatMessage(XmlNodeStr.After30DaysBaseAndOptionsViolation_text, options.toString(),
                        "\t");
        }
        return strMsg;
    }

    @Override
    public final boolean checkLicense(int nOption, // Which
			// option to
			// check
			boolean dispMessage, Window parentWindow, String strTitle)
    {
		// Defaults to AND checking, so every requested bit must be covered.
		return checkLicense(nOption, dispMessage, parentWindow, strTitle, true);
    }

	/**
	 * With andChecking true, every bit in nOption must be licensed. With false, one licensed bit
	 * is enough.
	 */
	public final boolean checkLicense(int nOption, // Which
			// option to
			// check
                                      boolean dispMessage, // Display alert or not
                                      Window parentWindow, String strTitle, boolean andChecking)
    {
		Debug.out(1L, "License4", "===================== and: " + andChecking);

		Debug.out(1L, "License4", "**** checking V2: " + Integer.toHexString(nOption));

        if (!isCheckedOptions(nOption))
            return true;

        // License 4 servers go to checkLicense_V4. Otherwise the pre-V4 path runs, which may
        // itself defer to License 3.
        return supportLicense4() ? checkLicense_V4(nOption, dispMessage, parentWindow, strTitle, andChecking) : checkLicense_preV4(nOption, dispMessage, parentWindow, strTitle, andChecking);
    }

	public final boolean checkLicense_preV4(int nOption, // Which
			// option to
			// check
			boolean dispMessage, // Display alert or not
			Window parentWindow, String strTitle, boolean andChecking)
    {
        boolean isTrialLicense = false;

        // Without a bridge object the pre-V4 check always fails.
        if (xsb == null)
            return false;
        // When the host does not enforce licensing, every option is allowed.
        if (!m_host.isENFORCELICENSE())
            return true;

        if (xsb.supportGetLicenseKeycode3()) return checkOldLicOnLic3(nOption, dispMessage, parentWindow,
					strTitle, andChecking);

        long nISBASE = m_host.getISBASE();
        long nNow = getServerTime();

        // No base install time counts as being within the trial.
        if (nISBASE == 0)
            isTrialLicense = true;
        else if (nNow - nISBASE < m_host.getTrialDays() * 24 * 60 * 60 * 1) // within the trial period
            isTrialLicense = true;

        // Outside the trial, a missing base license fails every option request.
        if (!isTrialLicense && !isLicensed(1)) {
            if (dispMessage)
            {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.STR_ERR_MC_NO_BASELICENSE, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);

			}
            return false;
        }

        // Bits 0x2000 and 2 cancel the trial for the whole request, not just for themselves. For
        // example, nOption = 2|4 during the trial needs real licenses for both bits.
        if (isTrialLicense && ((nOption & 0x2000) == 8192 || (nOption & 2) == 2)) {
            isTrialLicense = false; // No trial for these options
        }

        int[] opt2Check = new int[LicenseOptions.length];
        int nCount = 0;

		// Only bits present in nOption are examined, in LicenseOptions order. In OR mode
		// (andChecking false), the first covered bit resets nCount and leaves the loop, so the
		// check passes even if earlier bits were collected as unlicensed. Example: nOption = 2|64
		// with only 64 licensed first collects 2, then clears it at 64 and returns true.
		for (int i = 0; i < LicenseOptions.length; i++)
		{
			if ((nOption & LicenseOptions[i]) == LicenseOptions[i])
			{
				// For EMC with the replication bit set, the trial period is ignored and there is
				// no early exit, so every requested bit must be licensed whatever andChecking
				// says.
				if (GuiUtil.isEMC(this) && (nOption & 2) == 2)
				{
					if (!isLicensed(LicenseOptions[i]))
						opt2Check[nCount++] = LicenseOptions[i];
				}
				else
				{
					if ((isTrialLicense || isLicensed(LicenseOptions[i])))
					{
						if (!andChecking)
						{
							nCount = 0;
							break;
						}
					}
					else
						opt2Check[nCount++] = LicenseOptions[i];
				}
			}
		}

        // No unlicensed bits were collected, or OR mode found a covered one.
        if (nCount == 0) return true;

        if (!dispMessage) return false;

        String strWarning = "";

        int opt;

        for (int i = 0; i < nCount; i++) {
            opt = opt2Check[i];
            if (strWarning.length() > 0) {
                if (i == nCount - 1)
                    strWarning += " " + XmlNodeStr.and_text + " ";
                else
                    strWarning += ", ";
            }

            strWarning += getLicenseOptionStr(opt);
        }

		String strMsg = XmlNodeStr.STR_ERR_MC_NO_LICENSE;
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strMsg,
				XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);

		return false;
    }

	/**
	 * Maps a single option bit to its display name. Bits above 4096 and combined values give an
	 * empty string.
	 */
	private final String getLicenseOptionStr(int nOption)
	{
		switch (nOption)
		{
			case 1:
				return XmlNodeStr.BaseProduct_License_text;
			case 2:
				return XmlNodeStr.Replication_License_text;
			case 4:
				return XmlNodeStr.Timemark_License_text;
			case 8:
				return XmlNodeStr.SnapshotCopy_License_text;
			case 16:
				return XmlNodeStr.ServerlessBackup_License_text;
			case 32:
				return XmlNodeStr.ImageBackup_License_text;
			case 64:
				return XmlNodeStr.Mirroring_License_text;
			case 128:
				return XmlNodeStr.NAS_License_text;
			case 256:
				return XmlNodeStr.HighAvailability_License_text;
			case 512:
				return XmlNodeStr.SANIP_License_text;
			case 1024:
				return XmlNodeStr.FC_License_text;
			case 2048:
				return XmlNodeStr.ISCSI_License_text;
			case 4096:
				return XmlNodeStr.SED_License_text;
			default:
				return "";
        }
    }

	// ####################### helper functions for License 3
	// ###########################

	public final String getMainLicense3Msg(XSANBridge xsb)
    {
        // Without enforcement no License 3 message is produced.
        if (!m_host.isENFORCELICENSE())
            return "";

        StringBuffer options = new StringBuffer();

        // Mirroring is accepted under either option 11 or 12.
        if (xsb.isUsingMirror() && !(hasLic3Option(11) || hasLic3Option(12))) {
            options.append("        ");
            options.append(XmlNodeStr.Mirroring_License_text);
            options.append("\n");
        }
        if (xsb.isUsingFailover() && !hasLic3Option(1)) {
            options.append("        ");
            options.append(XmlNodeStr.HighAvailability_License_text);
            options.append("\n");
        }
        if (xsb.isUsingRemoteReplication() && !hasLic3Option(2)) {
            options.append("        ");
            options.append(XmlNodeStr.Replication_License_text);
            options.append("\n");
        }
        if (xsb.isUsingLocalReplication() && !hasLic3Option(50)) {
            options.append("        ");
            options.append(XmlNodeStr.LocalReplication_License_text);
            options.append("\n");
        }
        if (xsb.isNASEnabled() && !hasLic3Option(16)) {
            options.append("        ");
            options.append(XmlNodeStr.NAS_License_text);
            options.append("\n");
        }
        if (xsb.isUsingTimeMark() && !hasLic3Option(14)) {
            options.append("        ");
            options.append(XmlNodeStr.Timemark_License_text);
            options.append("\n");
        }
        if (xsb.isUsingImageBackup() && !hasLic3Option(9)) {
            options.append("        ");
            options.append(XmlNodeStr.ImageBackup_License_text);
            options.append("\n");
        }
        if (xsb.isUsingSED() && !hasLic3Option(17)) {
            options.append("        ");
            options.append(XmlNodeStr.SED_License_text);
            options.append("\n");
        }
        // FC and iSCSI are License 3 protocols, not options. They use the same ids 2 and 4 that
        // convertLicOptMaskToLic3 negates.
        if (xsb.isUsingFC() && !hasLic3Protocol(2)) {
            options.append("        ");
            options.append(XmlNodeStr.FC_License_text);
            options.append("\n");
        }
        if (xsb.isUsingISCSI() && !hasLic3Protocol(4)) {
            options.append("        ");
            options.append(XmlNodeStr.ISCSI_License_text);
            options.append("\n");
        }
        if (xsb.isUsingCopyManager() && !hasLic3Option(10)) {
            options.append("        ");
            options.append(XmlNodeStr.ServerlessBackup_License_text);
            options.append("\n");
        }
        if (xsb.isUsingHotZone() && !hasLic3Option(20)) {
            options.append("        ");
            options.append(XmlNodeStr.HotZone_License_text);
            options.append("\n");
        }
        // Cache is accepted under option 21 or option 11.
        if (xsb.isUsingCache() && !(hasLic3Option(21) || hasLic3Option(11))) {
            options.append("        ");
            options.append(XmlNodeStr.Cache_License_text);
            options.append("\n");
        }
        if (xsb.isUsingBMR() && !hasLic3Option(26)) {
            options.append("        ");
            options.append(XmlNodeStr.BMR_License_text);
            options.append("\n");
        }

        String strMsg = "";
        // With a base keycode, only missing options are reported. Without one a message is always
        // returned, even if no option is missing.
        if (hasLic3BaseKeycode()) {
            if (options.length() == 0)
                return "";
            strMsg = Util.formatMessage(XmlNodeStr.Lic3OptionsOnlyViolation_text, options.toString(), "\t");
        } else {
            if (options.length() == 0)
                strMsg = XmlNodeStr.Lic3BaseViolation_text;
            else
                strMsg = Util.formatMessage(XmlNodeStr.Lic3BaseAndOptionsViolation_text, options.toString(), "\t");
        }
        return strMsg;
    }

	/**
	 * Checks an old-style option mask on a server that reports License 3 keycodes: translates the
	 * bits to License 3 ids and checks each one. andChecking has the same meaning as in
	 * checkLicense_preV4.
	 */
	public final boolean checkOldLicOnLic3(int OptMask, // Which
			// option to
			// check
			boolean dispMessage, // Display alert or not
			Window parentWindow, String strTitle, boolean andChecking)
    {

        if (!isCheckedOptions(OptMask))
            return true;

        // A missing base keycode fails the request before any option is examined.
        if (!hasLic3BaseKeycode()) {
            if (dispMessage)
            {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.STR_ERR_MC_NO_BASELICENSE, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);

			}
            return false;
        }

        Vector optionList = convertLicOptMaskToLic3(OptMask);

        boolean ret = false;
        int nOption;
        boolean isProtocol = false;

        // Negative entries are protocol ids and are flipped back before checking. For example, bit
        // 0x400 yields -2, which is checked as protocol 2.
        for (int i = 0; i < optionList.size(); i++) {
            nOption = ((Integer) optionList.elementAt(i)).intValue();
            if (nOption < 0) {
                nOption = 0 - nOption;
                isProtocol = true;
            } else {
                isProtocol = false;
            }

            // Each entry is checked with dispMessage false so that at most one dialog is shown,
            // after the loop.
            ret = checkLicense3(nOption, false, parentWindow, strTitle, isProtocol);

            // AND mode stops at the first failing entry and OR mode at the first passing one. ret
            // therefore holds the result of the last entry checked.
            if (andChecking && !ret || !andChecking && ret)
                break;
        }
        if (dispMessage && !ret) {
            String strMsg = XmlNodeStr.STR_ERR_MC_NO_LICENSE;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strMsg,
                    XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
        }

        return ret;
    }

    // Maps old license option bits to License 3 options; protocols are returned as negative values.

	final Vector convertLicOptMaskToLic3(int optMask) {
        Vector optList = new Vector();

        if ((optMask & 2) == 2) {
            optList.add(new Integer(2));
        }
        if ((optMask & 4) == 4) {
            optList.add(new Integer(14));
        }
        if ((optMask & 8) == 8) {
            optList.add(new Integer(3));
        }
        if ((optMask & 0x10) == 16) {
            optList.add(new Integer(4));
        }
        if ((optMask & 0x20) == 32) {
            optList.add(new Integer(5));
        }
        if ((optMask & 0x40) == 64) {
            optList.add(new Integer(12));
        }
        if ((optMask & 0x80) == 128) {
            optList.add(new Integer(6));
        }
        if ((optMask & 0x100) == 256) {
            optList.add(new Integer(1));
        }
        if ((optMask & 0x200) == 512) {
            // Protocol bits are stored negated so they can share the list with option ids: 0x200
            // becomes -1, 0x400 becomes -2 and 0x800 becomes -4.
            optList.add(new Integer(-1));
        }
        if ((optMask & 0x400) == 1024) {
            optList.add(new Integer(-2));
        }
        if ((optMask & 0x800) == 2048) {
            optList.add(new Integer(-4));
        }

        if ((optMask & 0x1000) == 4096) {
            optList.add(new Integer(17));
        }

        if ((optMask & 0x2000) == 8192) {
            optList.add(new Integer(45));
        }

        if ((optMask & 0x4000) == 16384) {
            optList.add(new Integer(11));
        }

        if ((optMask & 0x20000) == 131072) {
            optList.add(new Integer(20));
        }

        if ((optMask & 0x40000) == 262144) {
            optList.add(new Integer(21));
        }

        if ((optMask & 0x800000) == 8388608) {
            optList.add(new Integer(48));
        }

        if ((optMask & 0x2000000) == 33554432) {
			optList.add(new Integer(26));
		}

        if ((optMask & 0x1000000) == 16777216) {
            optList.add(new Integer(25));
        }

		if ((optMask & 0x10000) == 65536)
		{
			optList.add(new Integer(19));
		}

        if ((optMask & 0x40000) == 262144) {
            optList.add(new Integer(52));
        }

		return optList;
    }


    /**
     * Only masks that touch at least one listed bit are enforced, and anything else passes. CVTSR
     * hosts also enforce 0x2000 but not 8 or 0x800000.
     */
    private boolean isCheckedOptions(int nOption) {
        if (m_host.isCVTSR()) {
            if ((nOption & 2) != 2
					&& (nOption & 0x2000) != 8192
					&& (nOption & 0x40000) != 262144
					&& (nOption & 0x20) != 32
					&& (nOption & 0x80) != 128
					&& (nOption & 0x800) != 2048)
				return false;
		} else {
			if ((nOption & 2) != 2
					&& (nOption & 0x40000) != 262144
					&& (nOption & 0x20) != 32
					&& (nOption & 0x80) != 128
					&& (nOption & 8) != 8
					&& (nOption & 0x800000) != 8388608
					&& (nOption & 0x800) != 2048)
				return false;
        }
        return true;
    }

    /**
     * The License 3 counterpart of isCheckedOptions. Protocol 4 is the only protocol enforced, and
     * the option sets differ between CVTSR and other hosts.
     */
    private boolean isCheckedOptions3(int nOption, boolean isProtocol) {
        if (m_host.isCVTSR()) {
            if ((isProtocol && nOption == 4)
					|| (!isProtocol && nOption == 2)
                    || (!isProtocol && nOption == 29)
                    || (!isProtocol && nOption == 28)
                    || (!isProtocol && nOption == 45)
					|| (!isProtocol && nOption == 52)
					|| (!isProtocol && nOption == 5)
                    || (!isProtocol && nOption == 6)
                    || (!isProtocol && nOption == 50)
                    || (!isProtocol && nOption == 61))
                return true;
        } else {
			if ((isProtocol && nOption == 4)
					|| (!isProtocol && nOption == 2)
					|| (!isProtocol && nOption == 29)
					|| (!isProtocol && nOption == 28)
					|| (!isProtocol && nOption == 52)
					|| (!isProtocol && nOption == 5)
					|| (!isProtocol && nOption == 6)
					|| (!isProtocol && nOption == 3)
                    || (!isProtocol && nOption == 48)) {
				return true;
			}
		}
        return false;
    }

	public final boolean checkLicense3(int nOption, // Which option to check
			boolean dispMessage, // Display alert message or not
			Window parentWindow, String strTitle, boolean isProtocol) {
		Debug.out(1L, "GuiSB ", "=====================");
		Debug.out(1L, "GuiSB ", "**** checking V3: " + Integer.toHexString(nOption));

        // Ids that are not enforced pass without looking at the license.
        if (!isCheckedOptions3(nOption, isProtocol))
            return true;

        return supportLicense4() ? checkLicense3_V4(nOption, dispMessage, parentWindow, strTitle, isProtocol) : checkLicense3_preV4(nOption, dispMessage, parentWindow, strTitle, isProtocol);
    }

	public final boolean checkLicense3_preV4(int nOption, // Which option to
			// check
			boolean dispMessage, // Display alert message or not
			Window parentWindow, String strTitle, boolean isProtocol)
    {
        // Without enforcement, or when the server does not report License 3 keycodes, the option
        // is allowed.
        if (!m_host.isENFORCELICENSE())
            return true;
        if (!xsb.supportGetLicenseKeycode3())
            return true;
        if (!hasLic3BaseKeycode()) {
            if (dispMessage)
            {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.STR_ERR_MC_NO_BASELICENSE, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);

			}
            return false;
        }
        if (isProtocol) {
            if (hasLic3Protocol(nOption))
                return true;
        } else {
            // Option 25 is also accepted when a VTL product keycode is present.
            if (nOption == 25 && hasLic3VTLProductKeycode())
                return true;
            if (hasLic3Option(nOption)) {
                return true;
            }
        }

        // Silent callers such as checkOldLicOnLic3 get false without a dialog.
        if (!dispMessage)
            return false;

		String strMsg = XmlNodeStr.STR_ERR_MC_NO_LICENSE;
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strMsg,
				XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);

		return false;
    }

}
