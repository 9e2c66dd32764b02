/*
 * Shared constants for the NAS console screens: mount paths, name and path length limits, status
 * code strings, coding system names, account kinds and the security modes. getModeInt turns a mode
 * keyword into the number the server takes for it.
 */
package com.rennonix.ipsan.console.nas;

import com.rennonix.ipsan.console.wizard.nasinitial.NasInitialStr;

import java.text.DecimalFormat;

public final class NASData {
    public static final String NASMOUNTPATH = "/nas";

    public static final String NASMOUNTPATH_TIMEVIEW = "/~nas";
    public static final int MAX_FOLDER_NAME_LEN = 238;
    public static final int MAX_SHARE_NAME_LEN = 12;
    public final static int ACCOUNTS_VISIBLE_UPPER_BOUND = 500;

    /**
     * Status codes are kept as eight-digit strings rather than numbers, so they are compared as
     * text.
     */
    public static final String ERR_MC_NAS_NTACCESSDENIED = "80268007";

    public static final String NAS_SYNC_ERROR = "80268027";
    public static final String NAS_SYNC_RUNNING = "80268028";
    public static final String NAS_SYNC_SLEEPING = "80268029";

    public static final String NAS_SYNC_EXCEED_USER = "80268030";
    public static final String NAS_SYNC_EXCEED_GROUP = "80268031";
    public static final String NAS_SYNC_EXCEED_GROUP_AND_USER = "80268032";
    public static final int MAX_UIDGID = 65435;
    public static final String[] CODING_SYSTEM = {"SJIS", "JIS8", "J8BB",
            "J8BH", "J8@B", "J8@J", "J8@H", "JIS7", "J7BB", "J7BH", "J7@B",
            "J7@J", "J7@H", "JUNET", "JUBB", "JUBH", "JU@B", "JU@J", "JU@H",
            "EUC", "HEX", "CAP"};

    /**
     * Account kind values 1 to 3 tell Windows users, Windows groups and NFS clients apart.
     */
    public final static int WindowsUser = 1;
    public final static int WindowsGroup = 2;
    public final static int NFSClient = 3;
    /**
     * One static formatter is shared by every caller.
     */
    public final static DecimalFormat formater = new DecimalFormat();
    public static final int MAX_NFS_SHARE_PATH_LENGTH = 1023;
    public static final String[] RESERVED_SHARE_NAME = {"homes"};

    /**
     * Security modes in the order the mode combo boxes list them (share, domain, server), and the
     * number the server takes for each (see getModeInt).
     */
    public static final String[] Modes = {NasInitialStr.MSP_ShareMode, NasInitialStr.MSP_DomainMode,
                                          NasInitialStr.MSP_ServerMode};
    /**
     * Matches Modes by index, so Modes[1] goes with 3 and Modes[2] with 4; it must stay in step
     * with getModeInt.
     */
    public static final int[] ModesNo = {0, 3, 4};

    /**
     * The comparison is exact and case-sensitive, so "DOMAIN" gives 3 but "domain" gives -1, and
     * null also gives -1.
     */
    public static int getModeInt(final String mode) {
        if ("SHARE".equals(mode))
            return 0;
        else if ("DOMAIN".equals(mode))
            return 3;
        else if ("SERVER".equals(mode))
            return 4;
        else {
            // An unknown mode is only reported on standard output and returns -1, so callers must
            // check for -1 themselves.
            System.out.println("NASData.getModeInt(): invalid mode");
            return -1;
        }
    }

}
