/*
 * Builds the text payloads behind the console's local report pages from the in-memory XSANBridge
 * configuration tree. Each create method walks adapters, physical devices, virtual devices,
 * clients or tapes and builds a string. It hands that string to the PageRequest through
 * setReportData, and it reads nothing back. Most reports are lines that begin with a content-type
 * tag such as <Info>, <Columns>, <Data>, <Chart> or <PageBreak>, with fields split by tabs. A
 * <Columns:...> or <Info:...> prefix carries a width spec for the cells that follow. Shared
 * helpers build the device and alias rows (getPhysicalDevicesByAdapter) and render per-device and
 * per-layout sections (addPhysicalDevAllocation, addLayoutData), which return the extended string
 * for the caller to reassign. The virtual library and tape reports instead write comma- or
 * semicolon-delimited rows.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapters;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

public class LocalReports{
  /**
   * Prefix of a line that opens a chart block. createDiskSpaceUsageReportData follows it with the
   * chart type, a line holding the item count, and then one "label,value" line per item.
   */
  public final static String CONTENT_TYPE_CHART = "<Chart>";

  public final static String CONTENT_TYPE_SUBTITLE = "<Subtitle>";

  // heading line to start a new section.
  public final static String CONTENT_TYPE_HEADING = "<Heading>";

  //sub: for data heading
  public final static String CONTENT_TYPE_SUBHEADING = "<SubHeading>";

  // column names that are for table data display
  public final static String CONTENT_TYPE_COLUMNS = "<Columns>";

  /**
   * Heading tag for a block. The FC reports use it for the client count line and for the
   * failover-type line.
   */
  public final static String CONTENT_TYPE_DATAHEADING = "<DataHeading>";

  // a line that contains delimited column data for a ROW of a table display (represented by <table>), using <columns> as column headings
  public final static String CONTENT_TYPE_DATA = "<Data>";

  /**
   * Tag for a free-text line. Throughout the file, "<Info> " followed by a newline serves as a
   * blank spacer line between sections and tables.
   */
  public final static String CONTENT_TYPE_INFO = "<Info>";

  /**
   * Written before the FC client block and between FC adapter sections once the planned line
   * budget for a page is exceeded.
   */
  public final static String CONTENT_TYPE_PAGEBREAK = "<PageBreak>";

  /**
   * Chart type token appended straight after CONTENT_TYPE_CHART on the same line.
   */
  public final static String CHART_TYPE_PIE = "PIE";

  // ====================  columns
  final static String ColumnInfo = "<Columns:%1>";        // followed by a string of 'column1<tab>column2... to automatically set column names for data in '<Data>
  /**
   * Row template; the disk space usage rows pass "1" into it before their tab-separated fields.
   */
  final static String DataInfo = "<Data:%1>";
  /**
   * Info-line template formatted with a width spec, so the tab-separated text after it is laid out
   * in cells of those widths.
   */
  final static String InfoInfo = "<Info:%1>";

  // for Physical Resources report to be returned
  static String PD_ColumnWidth = ReportWizardStr.PD_ColumnWidth;
  /**
   * Width specs come from ReportWizardStr. They are static and not final, so every report built in
   * this class shares the same values.
   */
  static String PD_InfoWidth = ReportWizardStr.PD_InfoWidth;

  /**
   * Positions inside each row vector built by getPhysicalDevicesByAdapter: the device is at index
   * 0 and an alias, when present, is at index 1.
   */
  private final static int COL_PD = 0;
  private final static int COL_PD_ALIAS = 1;

  /**
   * Heading order must match the seven fields each <Data> row writes in
   * createPhysicalResourceReportData: vendor, product, SCSI ID, LUN, device type, size in MB and
   * category.
   */
  final static String[] PhysicalDeviceColumns = new String[]{
    ReportWizardStr.PhysicalDevice_Column_VendorID,
    ReportWizardStr.PhysicalDevice_Column_ProductID,
    ReportWizardStr.PhysicalDevice_Column_SCSIID,
    ReportWizardStr.PhysicalDevice_Column_LUN,
    ReportWizardStr.PhysicalDevice_Column_DeviceType,
    ReportWizardStr.PhysicalDevice_Column_SizeMB,
    ReportWizardStr.PhysicalDevice_Column_Category
  };

  /**
   * Writes one section per physical adapter: an info line with the adapter label and adapter info,
   * a heading line when the adapter has rows, one data row per device or alias, and two spacer
   * lines. An alias row repeats its owning device's inquiry data and size but shows the alias's ID
   * and LUN. The finished string replaces the page's report data.
   */
  public static void createPhysicalResourceReportData(PageRequest pageRequest, XSANBridge bridge) {
    String repData = "";
    // getInstance returns a locale-dependent NumberFormat that is cast to DecimalFormat. With
    // grouping, a size of 2048 MB prints as "2,048" in a US locale.
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    XPhysicalResources xpr = bridge.getPhysicalResources();
    XPhysicalAdapter xpa = null;
    XPhysicalDev xpd = null;
    GuiPhysicalAdapter guipa = null;
    Enumeration enumPA = xpr.enumPhysicalAdapters();
    int nPage = 0;
    while (enumPA.hasMoreElements()) {
       xpa = (XPhysicalAdapter)enumPA.nextElement();
       // The adapter's user object supplies the display label, so every adapter in the tree is
       // expected to carry a GuiPhysicalAdapter.
       guipa = (GuiPhysicalAdapter)xpa.getUserObject();

       // The label and adapter info are joined with a tab into the Adapter_text message, so they
       // fall into separate info cells.
       repData += Util.formatMessage(InfoInfo, PD_InfoWidth, "\t") +
			      Util.formatMessage(ReportWizardStr.Adapter_text, guipa.getLabel() + "\t" + xpa.getInfo(), "\t") + "\n";


       // for display adapter and its devices -------------------
       Vector pdList = getPhysicalDevicesByAdapter(xpa);

       // The heading line is written only when there are rows, so an adapter with no devices shows
       // just its label and the two spacers.
       if (pdList.size() > 0) {
          repData += Util.formatMessage(ColumnInfo, PD_ColumnWidth, "\t");
          for (int i= 0; i < PhysicalDeviceColumns.length; i++) {
             // The last heading ends the line and the others end with a tab, so all headings form
             // one record.
             repData += PhysicalDeviceColumns[i] + ((i== PhysicalDeviceColumns.length-1) ? "\n" : "\t");
          }
       }

       for (int i= 0; i < pdList.size(); i++) {
          Vector pdRow = (Vector)pdList.elementAt(i);

          xpd = (XPhysicalDev)pdRow.elementAt(0);
          XDeviceAlias xda = null;
          // Two-element rows are alias entries. One-element rows are the device at its own
          // address.
          if (pdRow.size() > 1) {
            xda = (XDeviceAlias)pdRow.elementAt(1);
          }

          XInquiryString inq = xpd.getInquiryString();

          repData += CONTENT_TYPE_DATA;
          repData += inq.getVendorID() + "\t";
          repData += inq.getProductID() + "\t";
          // For an alias the ID and LUN shown are the alias's, that is, the address at which the
          // device is also reached on this adapter.
          if (xda != null) {
             repData += xda.getID() + "\t" + xda.getLUN() + "\t" ;
          }
          else {
             // For the device's own row, ID and LUN come from its primary SCSI address.
             XSCSIAddress sa = xpd.getSCSIAddress();
             repData += sa.getID() + "\t" + sa.getLUN() + "\t" ;
          }

          repData += xpd.getDeviceTypeString() + "\t";
          // The raw size is converted by Util.toMB before formatting, so this column is in MB with
          // locale grouping.
          repData += df.format(Util.toMB(xpd.getSize())) + "\t";
          repData += xpd.getCategoryExternalStr() + "\n";
       }
       // Two spacer lines close each adapter section, one here and one on the next line.
       repData += CONTENT_TYPE_INFO + " \n";

       repData += CONTENT_TYPE_INFO + " \n";
    }

    pageRequest.setReportData(repData);
  }


  //-------------------- disk space usage
  static String DiskSpaceUsage_InfoWidth = ReportWizardStr.DiskSpaceUsage_InfoWidth;
  static String DiskSpaceUsage_ColumnWidth = ReportWizardStr.DiskSpaceUsage_ColumnWidth;

  /**
   * The Percentage heading appears twice: the first follows Allocated and the second follows Free,
   * matching the two percent fields written per device row.
   */
  final static String[] DiskSpaceUsageColumns = new String[]{
    ReportWizardStr.DiskSpaceUsage_Column_PhysicalResource,
    ReportWizardStr.DiskSpaceUsage_Column_SCSIAddress,
    ReportWizardStr.DiskSpaceUsage_Column_Capacity,
    ReportWizardStr.DiskSpaceUsage_Column_Allocated,
    ReportWizardStr.DiskSpaceUsage_Column_Percentage,
    ReportWizardStr.DiskSpaceUsage_Column_Free,
    ReportWizardStr.DiskSpaceUsage_Column_Percentage
  };

  /**
   * Builds the device's primary address as adapter:channel:ID:LUN, for example "0:0:3:0". Because
   * it reads getSCSIAddress, the result never reflects an alias. Alias rows use it to show the
   * address the alias stands for.
   */
  static final String getACSLStrOfFirstUsableAlias(XPhysicalDev xpd) {
    String acslStr = "---";

    XSCSIAddress sa = xpd.getSCSIAddress();
    acslStr = sa.getAdapter() + ":" + sa.getChannel() + ":" + sa.getID() + ":" + sa.getLUN();

    return acslStr;
  }

  /**
   * Builds a pie chart of allocated against free space, three total info lines, and a per-adapter
   * table of device capacity, allocation and free space. When getTotalSpaceOnServer finds no
   * usable fixed-disk capacity, it returns before setReportData, so the page data is left
   * untouched.
   */
  public static void createDiskSpaceUsageReportData(PageRequest pageRequest, XSANBridge bridge) {
    String repData = "";
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    long totalCapacity = getTotalSpaceOnServer(bridge);
    // Returning here also keeps the percentage division on the allocation line below from dividing
    // by zero.
    if (totalCapacity == 0){ // not to display this report if there is no disk space on this server.
       return; // no report data added; do nothing
    }
    long totalFreeSpace = bridge.getTotalFreeSpace(512);
    // Allocated space is derived as capacity minus the bridge's free total. For example, 1000
    // total and 250 free give 750 allocated.
    long totalAllocatedSpace = totalCapacity - totalFreeSpace;

    // Integer division truncates, and the free percentage is the remainder, so the two always sum
    // to 100. For example, 666 of 1000 gives 66% allocated and 34% free.
    int percAllocatedSpace = (int) (totalAllocatedSpace * 100 / totalCapacity);
    int percFreeSpace = 100 - percAllocatedSpace;

    repData += CONTENT_TYPE_CHART + CHART_TYPE_PIE + "\n";

    // The count line tells the chart reader how many "label,value" lines follow. The values are
    // the raw totals, not MB.
    repData += "2" + "\n"; // 2 items: allocated & unallocated
    repData += ReportWizardStr.TotalAllocatedSpace_text + ","+ totalAllocatedSpace + "\n";
    repData += ReportWizardStr.TotalFreeSpace_text + ","+ totalFreeSpace + "\n";


    repData += Util.formatMessage(InfoInfo, DiskSpaceUsage_InfoWidth, "\t") +
			   Util.formatMessage(ReportWizardStr.TotalCapacityInfo_text, df.format(Util.toMB(totalCapacity)), "\t") +  "\n";

    // The MB figure and the percentage are joined by a tab inside the message, so they land in
    // separate info cells.
    repData += Util.formatMessage(InfoInfo, DiskSpaceUsage_InfoWidth, "\t") +
			   Util.formatMessage(ReportWizardStr.TotalAllocatedSpaceInfo_text,
			   df.format(Util.toMB(totalAllocatedSpace)) + "\t" + percAllocatedSpace , "\t") + "\n";
    repData += Util.formatMessage(InfoInfo, DiskSpaceUsage_InfoWidth, "\t") +
			   Util.formatMessage(ReportWizardStr.TotalFreeSpaceInfo_text,
			   df.format(Util.toMB(totalFreeSpace)) + "\t" + percFreeSpace , "\t") + "\n";

    // Columns for Data lines below
    repData += Util.formatMessage(ColumnInfo, DiskSpaceUsage_ColumnWidth, "\t");
    // The column heading line is written once, before any adapter, and all adapter tables below
    // share it.
    for (int i= 0; i < DiskSpaceUsageColumns.length; i++) {
       repData += DiskSpaceUsageColumns[i] + ((i== DiskSpaceUsageColumns.length-1) ? "\n" : "\t");
    }

    XPhysicalResources xpr = bridge.getPhysicalResources();
    XPhysicalAdapter xpa = null;
    XPhysicalDev xpd = null;
    GuiPhysicalAdapter guipa = null;
    Enumeration enumPA = xpr.enumPhysicalAdapters();
    int nPage = 0;
    while (enumPA.hasMoreElements()) {
       xpa = (XPhysicalAdapter)enumPA.nextElement();

       guipa = (GuiPhysicalAdapter)xpa.getUserObject();

       // Adapters with no usable fixed disk are skipped. For kept adapters, the loop below still
       // lists every device and alias row, whether usable or not.
       if (!isAnyPhysicalDeviceUsable(xpa, true)) {
          continue; // skip display physical adapter if it does not has any usable physical disk on
       }

       // display adapter ---
       repData += CONTENT_TYPE_INFO + guipa.getLabel() + "\n";

       // for display adapter and its devices -------------------
       Vector pdList = getPhysicalDevicesByAdapter(xpa);

       for (int i= 0; i < pdList.size(); i++) {
          Vector pdRow = (Vector)pdList.elementAt(i);

          xpd = (XPhysicalDev)pdRow.elementAt(0);
          XDeviceAlias xda = null;
          if (pdRow.size() > 1) {
            xda = (XDeviceAlias)pdRow.elementAt(1);
          }

          if (xda == null) { // if this is not an alias to another device then display the info;
	                     // an alias only gets its address and N/A columns in the else branch
            long pd_totalSpace = xpd.getSize();
            long pd_freeSpace = xpd.getFreeSpace();
            long pd_allocated = pd_totalSpace - pd_freeSpace;

            XSCSIAddress sa = xpd.getSCSIAddress();
            // Each row starts with the DataInfo tag carrying "1", followed by seven tab-separated
            // fields that match DiskSpaceUsageColumns.
            repData += Util.formatMessage(DataInfo, "1", "\t");
            repData += xpd.getName() + "\t";
            repData += sa.getAdapter() + ":" + sa.getChannel() + ":" + sa.getID() + ":" + sa.getLUN() + "\t" ;

            repData += df.format(Util.toMB(pd_totalSpace)) + "\t" ;
            repData += df.format(Util.toMB(pd_allocated)) + "\t" ;
            // Percentages are blank when the size is zero, which avoids dividing by zero. For
            // example, 2000 total and 500 free give 1500 allocated, 75 and 25.
            repData += (pd_totalSpace > 0 ? String.valueOf(pd_allocated * 100 / pd_totalSpace) : " ") + "\t";
            repData += df.format(Util.toMB(pd_freeSpace)) + "\t" ;
            repData += (pd_totalSpace > 0 ? String.valueOf(100 - pd_allocated * 100 / pd_totalSpace) : " ") + "\n";
          }
          else {
            // display geometry info for the current physical device
            repData += Util.formatMessage(DataInfo, "1", "\t");
            repData += xpd.getName() + "\t";
            repData += xda.getAdapter() + ":" + xda.getChannel() + ":" + xda.getID() + ":" + xda.getLUN() + "\t" ;

            repData += Util.formatMessage(ReportWizardStr.SCSIAlias_text, getACSLStrOfFirstUsableAlias(xpd), "\t") + "\t" ;
            repData += ReportWizardStr.NA_text + "\t" + ReportWizardStr.NA_text + "\t" + ReportWizardStr.NA_text + "\t" + ReportWizardStr.NA_text + "\n" ;
          }
       }

       repData += CONTENT_TYPE_INFO + " \n"; // to separate data in the report for each adapter
    }

    pageRequest.setReportData(repData);

  }

  /**
   * Sums getSize over every device that is both usable and a fixed disk, across all adapters. It
   * enumerates physical devices directly, so each device is counted once and aliases add nothing.
   * An empty tree gives 0.
   */
  public static long getTotalSpaceOnServer(XSANBridge bridge) {
    long totalSize = 0;

    XPhysicalResources xpr = bridge.getPhysicalResources();
    XPhysicalAdapter xpa = null;
    XPhysicalDev xpd = null;
    GuiPhysicalAdapter guipa = null;
    Enumeration enumPA = xpr.enumPhysicalAdapters();
    int nPage = 0;
    while (enumPA.hasMoreElements()) {
       xpa = (XPhysicalAdapter)enumPA.nextElement();
       Enumeration enumPD = xpa.enumPhysicalDevs();

       while (enumPD.hasMoreElements()) {
          xpd = (XPhysicalDev)enumPD.nextElement();
          if (xpd.isDeviceUsable() && xpd.isFixedDisk()) {
             totalSize += xpd.getSize();
          }
       }
    }

    return totalSize;
  }

  /**
   * Returns true at the first row whose device is usable and, when forDiskOnly is set, is also a
   * fixed disk. Alias rows carry the same device, so they repeat that check. An adapter with no
   * rows gives false.
   */
  public static boolean isAnyPhysicalDeviceUsable(XPhysicalAdapter xpa, boolean forDiskOnly) {
       Vector pdList = getPhysicalDevicesByAdapter(xpa);

       for (int i= 0; i < pdList.size(); i++) {
          Vector pdRow = (Vector)pdList.elementAt(i);

          XPhysicalDev xpd = (XPhysicalDev)pdRow.elementAt(0);

          // && binds tighter than ||, so this reads (forDiskOnly && fixed disk) || !forDiskOnly.
          // When forDiskOnly is false, usability alone decides.
          if (xpd.isDeviceUsable() && (forDiskOnly && xpd.isFixedDisk() || !forDiskOnly)) {
             return true;
          }
       }
       return false;
  }

  //-------------------- end of disk space usage

  //-------------------- physical device allocation
  static String PD_Allocation_InfoWidth1 = ReportWizardStr.PD_Allocation_InfoWidth1;
  static String PD_Allocation_ColumnWidth = ReportWizardStr.PD_Allocation_ColumnWidth;

  /**
   * Headings for the segment layout table in addPhysicalDevAllocation, in the order of the seven
   * fields each segment row writes.
   */
  final static String[] PD_Allocation_Columns = new String[]{
    ReportWizardStr.PhysicalDevice_Column_FirstSector,
    ReportWizardStr.PhysicalDevice_Column_LastSector,
    ReportWizardStr.PhysicalDevice_Column_SizeMB,
    ReportWizardStr.DiskSpaceUsage_Column_Percentage,
    ReportWizardStr.PhysicalDevice_Column_AllocateType,
    ReportWizardStr.PhysicalDevice_Column_VirtualDeviceName,
    ReportWizardStr.PhysicalDevice_Column_VirutalDeviceID
  };


  /**
   * Builds allocation sections for every adapter that has at least one usable device, with no
   * adapter heading line. Devices go through addPhysicalDevAllocation and alias rows go through
   * addPhysicalDevAliasInfo. Each helper returns the extended string, which must be reassigned to
   * keep its output.
   */
  public static void createPhysicalResourcesAllocationReport(PageRequest pageRequest, XSANBridge bridge) {
    String repData = "";
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    // The return value is discarded. The call is made before any device's free space is read
    // below.
    bridge.getTotalFreeSpace(512);

    XPhysicalResources xpr = bridge.getPhysicalResources();
    XPhysicalAdapter xpa = null;
    XPhysicalDev xpd = null;
    GuiPhysicalAdapter guipa = null;
    Enumeration enumPA = xpr.enumPhysicalAdapters();

    while (enumPA.hasMoreElements()) {
       xpa = (XPhysicalAdapter)enumPA.nextElement();

       guipa = (GuiPhysicalAdapter)xpa.getUserObject();

       if (!isAnyPhysicalDeviceUsable(xpa, false)) {
          continue; // skip display physical adapter if it does not has any usable physical device on
       }

       // for display adapter and its devices -------------------
       Vector pdList = getPhysicalDevicesByAdapter(xpa);

       for (int i= 0; i < pdList.size(); i++) {
          Vector pdRow = (Vector)pdList.elementAt(i);

          xpd = (XPhysicalDev)pdRow.elementAt(0);
          XDeviceAlias xda = null;
          if (pdRow.size() > 1) {
            xda = (XDeviceAlias)pdRow.elementAt(1);
          }

          if (xda == null) { // if this is not an alias to another device then display the info
            repData = addPhysicalDevAllocation(xpd, repData);
          }
          else {
            repData = addPhysicalDevAliasInfo(xpd, xda, repData);
          }
       }
    }

    pageRequest.setReportData(repData);
  }

  /**
   * Reports on the single device named by the request's four SCSI values, passed in order as
   * adapter, channel, ID and LUN. When no device matches, or the device is unusable, no new data
   * goes in beyond what addPhysicalDevAllocation writes. When the lookup returns null,
   * setReportData is not called at all.
   */
  public static void createPhysicalResourceAllocationReport(PageRequest pageRequest, XSANBridge bridge) {
    String repData = "";

    bridge.getTotalFreeSpace(512);

    // for single PD's allocation
    int[] scsi = pageRequest.getSCSI();

    XPhysicalDev xpd = bridge.getPhysicalDev(scsi[0], scsi[1], scsi[2], scsi[3]);
    if (xpd != null) {
      repData = addPhysicalDevAllocation(xpd, repData);

      pageRequest.setReportData(repData);
    }
  }

  /**
   * Writes an info section for an alias row: device name, the alias's address with the device's
   * own address appended through SCSIAlias_text, type, category, and three fixed alias lines where
   * a device section shows capacity, allocated and free space. It closes with a spacer.
   */
  private static String addPhysicalDevAliasInfo(XPhysicalDev xpd, XDeviceAlias xda, String repData) {
    repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") +
              Util.formatMessage(ReportWizardStr.PhysicalResource_text, xpd.getName(), "\t") + "\n";

    repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t");
    repData += Util.formatMessage(ReportWizardStr.SCSIAddress_text,
			    xda.getAdapter() + "\t" +
			    xda.getChannel() + "\t" +
			    xda.getID() + "\t" +
			    xda.getLUN() + " " +
			    Util.formatMessage(ReportWizardStr.SCSIAlias_text, getACSLStrOfFirstUsableAlias(xpd), "\t")
   , "\t") + "\n";

    repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") +
	     Util.formatMessage(ReportWizardStr.DeviceType_text, xpd.getDeviceTypeString(), "\t") + "\n";

    repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") +
              Util.formatMessage(ReportWizardStr.Category_text, xpd.getCategoryExternalStr(), "\t") + "\n";

    repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") +
              ReportWizardStr.AliasCapacityInfo_text + "\n";
    repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") +
              ReportWizardStr.AliasAllocatedSpaceInfo_text + "\n";
    repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") +
              ReportWizardStr.AliasFreeSpaceInfo_text + "\n";

    repData += CONTENT_TYPE_INFO + " \n";

    return repData;
  }


  /**
   * Appends a device's summary and, when it has allocations, its segment layout table. Unusable
   * devices leave repData unchanged. Free space is read only for a positive size, so a zero-size
   * device reports 0 free, blank percentages and N/A for sector size and sector count.
   */
  private static String addPhysicalDevAllocation(XPhysicalDev xpd, String repData) {
    if (xpd.isDeviceUsable()){

       DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

       long pd_totalSpace = xpd.getSize();
       long pd_freeSpace = pd_totalSpace > 0 ? xpd.getFreeSpace() : 0;
       long pd_allocated = pd_totalSpace - pd_freeSpace;

       // The free percentage is derived from the truncated allocated one, so the two sum to 100.
       // For example, size 1000 and free 400 give 600 allocated, "60" and "40".
       String perc_alloc_str = pd_totalSpace > 0 ? String.valueOf(pd_allocated * 100 / pd_totalSpace) : " ";
       String perc_free_str =  pd_totalSpace > 0 ? String.valueOf(100 - pd_allocated * 100 / pd_totalSpace) : " ";

       XSCSIAddress sa = xpd.getSCSIAddress();

       repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") + Util.formatMessage(ReportWizardStr.PhysicalResource_text, xpd.getName(), "\t") + "\n";

       repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") +
            Util.formatMessage(ReportWizardStr.SCSIAddress_text,
			    sa.getAdapter() + "\t" +
			    sa.getChannel() + "\t" +
			    sa.getID() + "\t" +
			    sa.getLUN()
            , "\t") + "\n";
       repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t")
         + Util.formatMessage(ReportWizardStr.DeviceType_text, xpd.getDeviceTypeString(), "\t") + "\n";

       repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") + Util.formatMessage(ReportWizardStr.Category_text, xpd.getCategoryExternalStr(), "\t") + "\n";
       // The capacity message takes three tab-separated values: size in MB, sector size and sector
       // count.
       repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t")
             + Util.formatMessage(ReportWizardStr.CapacityInfo_text,
			   df.format(Util.toMB(pd_totalSpace)) + "\t" + (pd_totalSpace > 0 ? String.valueOf(xpd.getSectorSize()) : ReportWizardStr.NA_text) + "\t"
			   + (pd_totalSpace > 0 ? String.valueOf(xpd.getSectors()) : ReportWizardStr.NA_text)
            , "\t") + "\n";

       repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") + Util.formatMessage(ReportWizardStr.AllocatedSpaceInfo_text,
			   df.format(Util.toMB(pd_allocated)) + "\t" + perc_alloc_str
            , "\t") + "\n";
       repData += Util.formatMessage(InfoInfo, PD_Allocation_InfoWidth1, "\t") + Util.formatMessage(ReportWizardStr.FreeSpaceInfo_text,
			   df.format(Util.toMB(pd_freeSpace)) + "\t" + perc_free_str
            , "\t")+ "\n";

       // no layout section for an unallocated or empty device
       if (!xpd.isAllocated() || pd_totalSpace <=0) {
         // Unallocated or empty devices end here with just the summary and a spacer, without a
         // layout table.
         repData += CONTENT_TYPE_INFO + " \n";
         return repData;
       }

       repData += CONTENT_TYPE_INFO + " \n";

       // ----------
       repData += CONTENT_TYPE_INFO + ReportWizardStr.Layout_text + "\n";

       // Columns for Data lines below
       repData += Util.formatMessage(ColumnInfo, PD_Allocation_ColumnWidth, "\t");
       for (int i= 0; i < PD_Allocation_Columns.length; i++) {
         repData += PD_Allocation_Columns[i] + ((i== PD_Allocation_Columns.length-1) ? "\n" : "\t");
       }

       // ===== add cols and data for each segment of the device
       Enumeration enumDDS = xpd.enumDynamicDiskSegments();
       XDynamicDiskSegment xdds = null;

       while (enumDDS.hasMoreElements()) {
          xdds = (XDynamicDiskSegment)enumDDS.nextElement();

          if (xdds.isSEDSegment()) {
            continue; // skip SED segments
          }

          // Each row holds the first and last sector, the segment's MB and its share of the
          // device. For example, 512 MB of a 2048 MB device gives 512*100/2048 = 25. The row ends
          // with the allocation type.
          repData += CONTENT_TYPE_DATA +
              df.format(xdds.getFirstSector()) + "\t" +
              df.format(xdds.getLastSector()) + "\t" +
              xdds.getSizeMB() + "\t" +
              xdds.getSizeMB() * 100 / Util.toMB(pd_totalSpace) + "\t" +
              getAllocTypeString(xdds) + "\t";

           // The owning virtual device is found by the segment's GUID through the device's bridge.
           // When the bridge or the virtual device is missing, an N/A pair is written so the row
           // still has seven fields.
           XSANBridge xsb = xpd.getSANBridge();
           if (xsb != null) {
              XVirtualDev xvd = xsb.getVirtualDevByGuid(xdds.getGuid());
              if (xvd != null){
                 repData += xvd.getName() + "\t" + xvd.getID() + "\n";
              }
              else {
                 repData += ReportWizardStr.NA_text + "\t" + ReportWizardStr.NA_text + "\n";
              }
           }
           else {
              repData += ReportWizardStr.NA_text + "\t" + ReportWizardStr.NA_text + "\n";
           }
        }
        // ===== end of adding cols and data for the segments

        repData += " \n";

        repData += CONTENT_TYPE_INFO + " \n";   // end of section for this device
     }

     return repData;
  }

  /**
   * Checks run in a fixed order and the first match wins, so a segment that is both a replica and
   * a SAN resource is reported as a replica. Umap, SAN, NAS, tape and TLE segments are further
   * split into primary or mirror by isPrimarySegment. When no predicate matches, the result is an
   * empty string.
   */
  private static String getAllocTypeString(XDynamicDiskSegment xdds) {
     if (xdds.isNASReplicaResource()) {
          return ReportWizardStr.AllocType_NASReplica;
        }
        if (xdds.isSANReplicaResource()) {
          return ReportWizardStr.AllocType_SANReplica;
        }
        if (xdds.isUmapResource()) {
          if (xdds.isPrimarySegment()) {
            return ReportWizardStr.AllocType_UmapPrimary;
          }
          else {
            return ReportWizardStr.AllocType_UmapMirror;
          }
        }
        if (xdds.isSnapshotResource()) {
          return ReportWizardStr.AllocType_Snapshot;
        }
        if (xdds.isCacheResource()) {
          return ReportWizardStr.AllocType_Cache;
        }
        if (xdds.isSANResource()) {
          if (xdds.isPrimarySegment()) {
            return ReportWizardStr.AllocType_SANPrimary;
          }
          else {
            return ReportWizardStr.AllocType_SANMirror;
          }
        }
        if (xdds.isNASResource()) {
          if (xdds.isPrimarySegment()) {
            return ReportWizardStr.AllocType_NASPrimary;
          }
          else {
            return ReportWizardStr.AllocType_NASMirror;
          }
        }
        if (xdds.isConfVol()) {
          return ReportWizardStr.AllocType_ConfVol;
        }
        if (xdds.isSANTimeViewResource()) {
          return ReportWizardStr.AllocType_SANTimeView;
        }
        if (xdds.isNASTimeViewResource()) {
          return ReportWizardStr.AllocType_NASTimeView;
        }
        if (xdds.isHotZoneResource()) {
          return ReportWizardStr.AllocType_HotZone;
        }
        if (xdds.isTape()) {
          if (xdds.isPrimarySegment()) {
            return ReportWizardStr.AllocType_TapePrimary;
          }
          else {
            return ReportWizardStr.AllocType_TapeMirror;
          }
        }
        if (xdds.isTLE()) {
          if (xdds.isPrimarySegment()) {
            return ReportWizardStr.AllocType_TLEPrimary;
          }
          else {
            return ReportWizardStr.AllocType_TLEMirror;
          }
        }
        return "";
  }



  //-------------------- end of physical device allocation

  //-------------------- sansrv allocation
  static String Client_Allocation_InfoWidth = ReportWizardStr.Client_Allocation_InfoWidth;
  static String ClientRes_Allocation_InfoWidth = ReportWizardStr.ClientRes_Allocation_InfoWidth;
  static String Client_Allocation_ColumnWidth = ReportWizardStr.Client_Allocation_ColumnWidth;


  /**
   * Shared headings for the layout tables written by addLayoutData in both the client and the SAN
   * resource reports: six fields per row.
   */
  final static String[] ClientResource_Allocation_Columns = new String[]{
    ReportWizardStr.DiskSpaceUsage_Column_PhysicalResource,
    ReportWizardStr.DiskSpaceUsage_Column_SCSIAddress,
    ReportWizardStr.PhysicalDevice_Column_FirstSector,
    ReportWizardStr.PhysicalDevice_Column_LastSector,
    ReportWizardStr.PhysicalDevice_Column_SizeMB,
    ReportWizardStr.DiskSpaceUsage_Column_Percentage
  };

  /**
   * Writes one block per client ID in the request; IDs the bridge does not know are skipped. When
   * the ID array is null, it returns before setReportData. Each client's connections are collected
   * from the SAN IP, Fibre Channel and iSCSI lists, and only those enabled on the client are
   * included. Each connection then gets a numbered entry with its resource's details and layouts.
   */
  public static void createSANClientResourcesAllocationReport(PageRequest pageRequest, XSANBridge bridge) {
    String repData = "";
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    int[] clientIDs = pageRequest.getClientIDs();
    if (clientIDs == null) {
      return;
    }

    Vector connList = null;

    for (int i=0; i< clientIDs.length; i++) {
       XSANClient xclient = bridge.getClient(clientIDs[i]);
       if (xclient != null) {
          // A fresh vector for each client keeps one client's connections from carrying into the
          // next client's counts.
          connList = new Vector();
          if (xclient.isSANIPEnabled()) {
            connList.addAll(xclient.getVirtualDevConnectionList());
          }
          if (xclient.isFibreChannelEnabled()) {
            connList.addAll(xclient.getFibreChannelDevices());
          }

          if (xclient.isiSCSIEnabled()) {
            connList.addAll(xclient.getiSCSIDevices());
          }

          // getTotalVDevSizeByClient adds sizes only for XVirtualDevConnection and
          // XFibreChannelDevice entries in the list.
          long totalVDSize = getTotalVDevSizeByClient(connList);

          repData += Util.formatMessage(InfoInfo, Client_Allocation_InfoWidth, "\t") +
				     Util.formatMessage(ReportWizardStr.ClientName_text, xclient.getName(), "\t") +  "\n";
          repData += Util.formatMessage(InfoInfo, Client_Allocation_InfoWidth, "\t") +
				     Util.formatMessage(ReportWizardStr.ClientID_text, "" + xclient.getID(), "\t") + "\n";
          repData += Util.formatMessage(InfoInfo, Client_Allocation_InfoWidth, "\t") +
				     Util.formatMessage(ReportWizardStr.SANResourcesAssigned_text, "" + (connList == null ? 0 : connList.size()), "\t") + "\n";
          repData += Util.formatMessage(InfoInfo, Client_Allocation_InfoWidth, "\t") +
				     Util.formatMessage(ReportWizardStr.TotalSizeOfSANResources_text, "" + df.format(Util.toMB(totalVDSize)), "\t") +  "\n";

          // A client with no connections gets only its four header lines and a spacer.
          if (connList.size() == 0) {
            repData += CONTENT_TYPE_INFO + " \n";
          }
          else {
               // for each
               //    sub heading "Resources"
               repData += CONTENT_TYPE_INFO + " \n";

               repData += CONTENT_TYPE_INFO + ReportWizardStr.Resources_text + "\n";

               repData += CONTENT_TYPE_INFO + " \n";

	       XVirtualDev xvd = null;
	       String clientAccessStr = "";

	       // The item number printed is c + 1, so entries skipped by the continue below leave gaps
	       // in the numbering.
	       for (int c =0; c< connList.size(); c++) {
		  Object o = connList.elementAt(c);
		  if (o instanceof XVirtualDevConnection) {
			XVirtualDevConnection xvdc = (XVirtualDevConnection)connList.elementAt(c);
			xvd = xvdc.getVirtualDev();
			// Access text comes from getClientAccessStr. Its else branch returns an empty string
			// for any type other than XVirtualDevConnection and XFibreChannelDevice.
			clientAccessStr = getClientAccessStr(xvdc);
                  }
                  else if (o instanceof XFibreChannelDevice){
                        XFibreChannelDevice xfc = (XFibreChannelDevice) connList.elementAt(c);
			xvd = xfc.getVirtualDev();
			clientAccessStr = getClientAccessStr(xfc);
                  }
                  else if (o instanceof XISCSIVirtualDevice) {
                        XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice)connList.elementAt(c);
			xvd = xisvd.getVirtualDev();
			clientAccessStr = getClientAccessStr(xisvd);

                  }
                  else {
 		        continue;
                  }

		  // The size line shows MB and the resource's share of the client total. For example, 200
		  // of 800 gives 25. The share is blank when the total is zero. The primary layout
		  // follows, and the mirror layout follows it when the resource has a mirror.
		  long vdSize = xvd.getSize();

                  // for each vvol
                  //   name
                  repData += Util.formatMessage(InfoInfo, ClientRes_Allocation_InfoWidth, "\t") + String.valueOf(c + 1) + ".\t" + " \t" +
                             Util.formatMessage(ReportWizardStr.SANResourceName_text, xvd.getName(), "\t") + "\n";
                  //   ID
                  repData += Util.formatMessage(InfoInfo, ClientRes_Allocation_InfoWidth, "\t") + " \t" + " \t" +
                             Util.formatMessage(ReportWizardStr.SANResourceID_text, "" + xvd.getID(), "\t") + "\n";
                  //   allocation type
                  repData += Util.formatMessage(InfoInfo, ClientRes_Allocation_InfoWidth, "\t") + " \t" + " \t" +
                             Util.formatMessage(ReportWizardStr.AllocationType_text, "" + getCategoryDispStr(xvd), "\t") + "\n";
                  //    resource's size
                  repData += Util.formatMessage(InfoInfo, ClientRes_Allocation_InfoWidth, "\t") + " \t" + " \t" +
                             Util.formatMessage(ReportWizardStr.SANResourceSize_text, "" +
			                df.format(Util.toMB(vdSize)) + "\t" + (totalVDSize > 0 ? String.valueOf(vdSize * 100 / totalVDSize) : " "), "\t")  + "\n";
                  //    access mode
                  repData += Util.formatMessage(InfoInfo, ClientRes_Allocation_InfoWidth, "\t") + " \t" + " \t" +
                             Util.formatMessage(ReportWizardStr.Access_text, clientAccessStr, "\t")   + "\n";
                  //   vDev's primary layout
                  repData = addLayoutData(1, xvd, repData, ClientRes_Allocation_InfoWidth, Client_Allocation_ColumnWidth, ClientResource_Allocation_Columns, true);

                  //    mirror layout
                  if (xvd.hasMirror()) {
                     // DataSetType 2 makes addLayoutData read the mirror data set instead of the
                     // primary.
                     repData = addLayoutData(2, xvd, repData, ClientRes_Allocation_InfoWidth, Client_Allocation_ColumnWidth, ClientResource_Allocation_Columns, true);
                  }

            }

            // A spacer closes the client's resource list.
            repData += CONTENT_TYPE_INFO + " \n";

          }
       }
    }

    pageRequest.setReportData(repData);
  }

  //-------------------- end of sansrv allocation

  //-------------------- beginning of vvol allocation
  static String SANResLayout_InfoWidth = ReportWizardStr.SANResLayout_InfoWidth;
  static String SANRes_Allocation_InfoWidth = ReportWizardStr.SANRes_Allocation_InfoWidth;
  static String SANRes_Allocation_ColumnWidth = ReportWizardStr.SANRes_Allocation_ColumnWidth;
  static String Client_Assignment_ColumnWidth = ReportWizardStr.Client_Assignment_ColumnWidth;

  final static String[] ClientAssignment_Columns = new String[]{
    ReportWizardStr.Client_Column_ClientName,
    ReportWizardStr.Client_Column_ClientID,
    ReportWizardStr.Client_Column_Access,
  };

  /**
   * Writes one block per virtual device ID in the request. Unknown IDs are skipped, and a null
   * array returns before setReportData. Each block holds name, ID, category and size, then the
   * primary and any mirror layout, then a table of clients assigned through SAN IP connections and
   * Fibre Channel devices.
   */
  public static void createSANResourcesAllocationReport(PageRequest pageRequest, XSANBridge bridge) {
    String repData = "";
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    int[] vdevIDs = pageRequest.getDeviceIDs();
    if (vdevIDs == null) {
      return;
    }
    for (int i=0; i< vdevIDs.length; i++) {
       XVirtualDev xvd = bridge.getVirtualDev(vdevIDs[i]);
       if (xvd != null) {
          long vdSize = xvd.getSize();

          repData += Util.formatMessage(InfoInfo, SANRes_Allocation_InfoWidth, "\t") +
				     Util.formatMessage(ReportWizardStr.SANResourceName_text, xvd.getName(), "\t") +  "\n";
          repData += Util.formatMessage(InfoInfo, SANRes_Allocation_InfoWidth, "\t") +
				     Util.formatMessage(ReportWizardStr.SANResourceID_text, "" + xvd.getID(), "\t") + "\n";
          repData += Util.formatMessage(InfoInfo, SANRes_Allocation_InfoWidth, "\t") +
				     Util.formatMessage(ReportWizardStr.AllocationType_text, "" + getCategoryDispStr(xvd), "\t") + "\n";
          // A single resource has no total to compare against, so the size line uses the message
          // without a percentage.
          repData += Util.formatMessage(InfoInfo, SANRes_Allocation_InfoWidth, "\t") +
				     Util.formatMessage(ReportWizardStr.SANResourceSizeNoPercentage_text, ""
		      + df.format(Util.toMB(vdSize)),"\t") +  "\n";

          repData += CONTENT_TYPE_INFO + " \n";

          // The "+" cell is followed by an empty cell, so the Layout heading sits in the third
          // cell of the info widths.
          repData += Util.formatMessage(InfoInfo, SANResLayout_InfoWidth, "\t") + "+" +
			     "\t" + " \t" + ReportWizardStr.Layout_text + "\t" + " \n";

          repData = addLayoutData(1, xvd, repData, SANResLayout_InfoWidth, SANRes_Allocation_ColumnWidth, ClientResource_Allocation_Columns, true);

          if (xvd.hasMirror()) repData = addLayoutData(2, xvd, repData, SANResLayout_InfoWidth, SANRes_Allocation_ColumnWidth, ClientResource_Allocation_Columns, true);

          Vector vcList = xvd.getVirtualDevConnectionList();
          Vector fcList = xvd.getFibreChannelDeviceList();

          // The assigned clients block appears only when at least one of the two connection lists
          // is non-empty.
          if ((vcList != null && vcList.size() > 0) || (fcList != null && fcList.size()>0)) {

          repData += Util.formatMessage(InfoInfo, SANResLayout_InfoWidth, "\t") + "+" +
			     "\t" + " \t" + ReportWizardStr.AssignedSANClients_text + "\t" + " \n";

          // The extra " \t" adds an empty first heading cell. It pairs with the empty first field
          // of each "<Data> \t" row below, so names line up under Client_Column_ClientName.
          repData += Util.formatMessage(ColumnInfo, Client_Assignment_ColumnWidth, "\t") + " \t" ;
          for (int j =0; j < ClientAssignment_Columns.length; j++) {
             repData += ClientAssignment_Columns[j] + (j == ClientAssignment_Columns.length-1 ? "\n" : "\t");
          }

          if (vcList != null && vcList.size() > 0) {
             for (int c = 0; c < vcList.size(); c++) {
                XVirtualDevConnection xvdc = (XVirtualDevConnection)vcList.elementAt(c);
                XSANClient xclient = xvdc.getSANClient();
                // The literal "<Data>" has the same value as CONTENT_TYPE_DATA.
                repData += "<Data> \t" + xclient.getName() + "\t" + xclient.getID() + "\t" + getClientAccessStr(xvdc) + "\n";
             }
          }

          if (fcList != null && fcList.size() > 0) {
             for (int c = 0; c < fcList.size(); c++) {
                XFibreChannelDevice xfc = (XFibreChannelDevice)fcList.elementAt(c);
                XSANClient xclient = xfc.getSANClient();
                repData += "<Data> \t" + xclient.getName() + "\t" + xclient.getID() + "\t" + getClientAccessStr(xfc) + "\n";
              }
            }

            // A spacer ends the assigned clients table, and the next spacer ends the resource
            // block.
            repData += CONTENT_TYPE_INFO + " \n";
          }

          repData += CONTENT_TYPE_INFO + " \n";
       }
    }
    pageRequest.setReportData(repData);
  }

  //--------------------  end of vvol allocation

  //--------------------  common methods
  private static long getTotalVDevSizeByClient(Vector vcList) {
  	//
  	// to be used for report of Resource Info by client.....
  	//
    if (vcList == null) {
      // A null list counts as zero total size.
      return 0;
    }
    long total = 0;

    // Sums the sizes of the virtual devices reached through either connection type. Null entries
    // fail both instanceof tests, and they, null virtual devices and other types add nothing.
    for (int i = 0; i < vcList.size(); i++) {
         Object o = vcList.elementAt(i);

         if (o instanceof XVirtualDevConnection) {
             XVirtualDevConnection vdc = (XVirtualDevConnection)vcList.elementAt(i);
             if (vdc != null) {
               XVirtualDev vdev = vdc.getVirtualDev();
               if (vdev != null) {
                 total += vdev.getSize();
               }
             }
         }
         else if (o instanceof XFibreChannelDevice) {
              XFibreChannelDevice xfc = (XFibreChannelDevice) vcList.elementAt(i);
              if (xfc != null) {
                 XVirtualDev vdev = xfc.getVirtualDev();
                 if (vdev != null) {
                   total += vdev.getSize();
                 }
              }
         }
    }

    return total;
  }

  /**
   * Formats the four address fields joined by tabs into SCSIAddress_text, the same layout
   * addPhysicalDevAllocation writes inline.
   */
  private static String getSCSIAddressString(XPhysicalDev xpd) {
      XSCSIAddress sa = xpd.getSCSIAddress();
	return Util.formatMessage(ReportWizardStr.SCSIAddress_text,
			    sa.getAdapter() + "\t" +
			    sa.getChannel() + "\t" +
			    sa.getID() + "\t" +
			    sa.getLUN(), "\t");
  }

  /**
   * Colon-joined primary address, for example "1:0:5:2", written into layout table rows.
   */
  private static String getACSLStr(XPhysicalDev xpd) {
      XSCSIAddress sa = xpd.getSCSIAddress();
	return sa.getAdapter() + ":" + sa.getChannel() + ":" + sa.getID() + ":" +	sa.getLUN();
  }

  /**
   * Maps the access value of an XVirtualDevConnection or XFibreChannelDevice to its display text
   * through XmlUtil. Any other object, including null, gives an empty string.
   */
  private static String getClientAccessStr(Object o) {
     if (o instanceof XVirtualDevConnection) {

        return XmlUtil.getAccessString(((XVirtualDevConnection)o).getAccess());
    }
    else if (o instanceof XFibreChannelDevice) {

       return XmlUtil.getAccessString(((XFibreChannelDevice)o).getAccess());
    }
    else {
       return "";
    }
  }

  // DataSetType: 2 for the mirror layout, otherwise the primary layout
  private static String addLayoutData(int DataSetType, XVirtualDev xvd, String repData, String infoWidths, String columnWidths, String[] columnNames, boolean showItemNum) {
    	// Appends a spacer and a layout heading, then a table with one row per physical device
    	// section of the chosen data set. Type 2 selects the mirror set and any other value
    	// selects the primary. When the set is null, only the spacer is added. showItemNum adds
    	// leading empty cells so the table lines up under numbered entries.
    	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
    	XLocalDataSet xlds = null;
    	long vdSize = xvd.getSize();

    	repData += CONTENT_TYPE_INFO + " \n";

    	if (DataSetType == 2) {
    	   xlds = xvd.getMirrorDataSet();
    	   if (xlds != null) {
      			repData += Util.formatMessage(InfoInfo, infoWidths, "\t") + (showItemNum ? " \t" + " \t" : "") + ReportWizardStr.MirrorLayout_text + "\t" + " \n";
    	   }
        }
  	else {
	          xlds = xvd.getPrimaryDataSet();
    	   if (xlds != null) {
      			repData += Util.formatMessage(InfoInfo, infoWidths, "\t") + (showItemNum ? " \t" + " \t" : "") + ReportWizardStr.PrimaryLayout_text + "\t" + " \n";

          }
    	}

        // With no data set there is nothing to tabulate, so no heading line or closing spacer is
        // written.
        if (xlds == null) {
          return repData;
        }

  	// Columns for Data lines below
         repData += Util.formatMessage(ColumnInfo, columnWidths,  "\t") + (showItemNum ? " \t" : "") ;
         for (int j=0; j< columnNames.length; j++) {
       	   repData += columnNames[j] + ((j == columnNames.length-1) ? "\n" : "\t");
         }

    	if (xlds != null) {
    	   Enumeration enumPDs = xlds.enumPDevSections();
    	   while (enumPDs.hasMoreElements()) {
              XPDevSection xpds = (XPDevSection)enumPDs.nextElement();
              // Each section names its physical device by GUID, resolved through the section's own
              // bridge.
              XPhysicalDev xpd = xpds.getSANBridge().getPhysicalDevByGuid(xpds.getGuid());
              // Non-fixed-disk members show 0 MB and a blank share. For a disk, the share is
              // section size*100/resource size, both unconverted. For example, 256 of 1024 gives
              // 25.
              long pdSize = xpd.isFixedDisk() ? xpds.getSize() : 0;
              repData += CONTENT_TYPE_DATA + (showItemNum ? " \t" : "") +
	      	      xpd.getName() + "\t" +
		      getACSLStr(xpd) + "\t" +
		      df.format(xpds.getFirstSector()) + "\t" +
		      df.format(xpds.getLastSector()) + "\t" +
		      Util.toMB(pdSize) + "\t" +
		      (vdSize > 0 && pdSize > 0 ? String.valueOf(xpds.getSize() * 100 / vdSize) : " ") + "\n";
           }
    	}

    	repData += CONTENT_TYPE_INFO + " \n";
    	return repData;
  }



  /**
   * Maps the virtual device's numeric category to display text through XmlUtil.
   */
  static String getCategoryDispStr(XVirtualDev xvd) {
    int category = xvd.getCategory();
    return		XmlUtil.getCategoryDisplayStr(category);

  }


  /**
   * Returns true when any row's device compares equal to xpd through compareTo; only index 0 of
   * each row is checked.
   */
  private static boolean isPDInTheList(Vector pdList, XPhysicalDev xpd) {

       for (int i= 0; i < pdList.size(); i++) {
          Vector pdRow = (Vector)pdList.elementAt(i);

          XPhysicalDev xpdNext = (XPhysicalDev)pdRow.elementAt(0);

          if ( xpdNext.compareTo(xpd)== 0) {
            return true;
          }
       }

       return false;

  }

  /**
   * Alias and device count as the same only when adapter, channel, ID and LUN all match.
   */
  private static boolean isSameDevice(XPhysicalDev xpd, XDeviceAlias xda) {
     return (xpd.getSCSIAddress().getAdapter() == xda.getAdapter()) &&
	    xpd.getSCSIAddress().getChannel() == xda.getChannel() &&
	    xpd.getSCSIAddress().getID() == xda.getID() &&
	    xpd.getSCSIAddress().getLUN() == xda.getLUN();
  }

  /**
   * Builds the per-adapter row list. First comes a one-element row for each device enumerated on
   * the adapter, then a two-element device-and-alias row for each alias on the adapter. An alias
   * whose address equals its device's primary address is left out, so the device is not listed
   * twice at the same address.
   */
  private static Vector getPhysicalDevicesByAdapter(XPhysicalAdapter xpa) {
    Vector pdList = new Vector();

    // get all devices in this adapter
    Enumeration enumPD = xpa.enumPhysicalDevs();
    while (enumPD.hasMoreElements()) {
       XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
       Vector pdRow = new Vector();
       pdRow.add(xpd);

       pdList.add(pdRow);
    }

     // get aliased device in this adapter
       Enumeration enumPA = xpa.enumDeviceAliases();

       while (enumPA.hasMoreElements()) {
           XDeviceAlias xda = (XDeviceAlias) enumPA.nextElement();
           // The alias node's grandparent is taken as the device it belongs to. Aliases with no
           // such owner are skipped.
           XPhysicalDev xpd = (XPhysicalDev)xda.getParent().getParent();
           if (xpd == null) // device of the alias not found
              continue;
           if (!isSameDevice(xpd, xda)) {
              Vector pdRow = new Vector();
              pdRow.add(xpd);
              pdRow.add(xda);

              pdList.add(pdRow);
            }
       }

       return pdList;
  }

  // Report on FC Adapters
  static String SNS_ColumnWidth = "180L,65L,50R,200L";
  static String FC_InfoWidth = "160L,400L";	// fixed
  /**
   * Each SNS row writes WWPN, port ID and switch port, then the adapter's WWPN info text, matching
   * these four headings.
   */
  static final String[] SNSInfoColumns = {
            ReportWizardStr.SNSInfo_Column_WWPN,
            ReportWizardStr.SNSInfo_Column_PortID,
            ReportWizardStr.SNSInfo_Column_SwitchPort,
            ReportWizardStr.SNSInfo_Column_Adapter,
  };

  /**
   * One width for the single initiator WWPN column in the FC client table.
   */
  static String FCClientProp_ColumnWidth = "300L";
  static final String[] FCClientPropColumns = {
            ReportWizardStr.FCClientProp_Column_InitiatorWWPN,
  };

  /**
   * Checks active-active first, then a primary partner, then a secondary partner. Each check is
   * tried only when the earlier ones fail, and a literal English line is the fallback.
   */
  public static String getFailoverTypeInfo(XSANBridge bridge){
     if(bridge.isActiveActiveFailoverSetup())
        return ReportWizardStr.isActiveActiveFailoverSetup;
     else if(bridge.getFailoverPrimary() != null)
        return ReportWizardStr.isFailoverPrimaryServer;
     else if(bridge.getFailoverSecondary() != null)
        return ReportWizardStr.isFailoverSecondaryServer;
     else
        return "Not configured for failover.";
  }
  /**
   * A single space stands in when the bridge has no partner name, so the message still gets a
   * value.
   */
  static String getFailoverPartner(XSANBridge bridge){
     return bridge.getFailoverPartnerName() != null ? bridge.getFailoverPartnerName(): " ";
  }

  /**
   * Maps a flag to the localized Enabled or Disabled text.
   */
  static String getOptionStr(boolean enabled)
  {
     return enabled ?  ReportWizardStr.Enabled_text : ReportWizardStr.Disabled_text;
  }
  /**
   * Builds the FC client block: a page break, a heading with the client count, and per client
   * lines for name and ID, VSA option and AS400 option, plus a table of initiator WWPNs when the
   * client has any. It returns an empty string when the bridge has no FC clients, and null entries
   * in the list are skipped.
   */
  static String getFCClientInfo(XSANBridge bridge)
  {
     XSANClient xsc = null;
     XFibreChannelProperties xfcp = null;
     String repData = "";
     String repDataClient = "";
     String strClient = "";

     Vector fcClients = bridge.getFCClients();
     if(fcClients == null || fcClients.size() == 0)
       return "";

    repData += CONTENT_TYPE_PAGEBREAK + "\n";	// page break

    repData += CONTENT_TYPE_DATAHEADING + Util.formatMessage(ReportWizardStr.FCClientInfo, "" + fcClients.size(), "\t") + " \n";
    repData += CONTENT_TYPE_INFO + " \n";

    for(int i=0; i < fcClients.size(); i++)
    {
       xsc = (XSANClient) fcClients.elementAt(i);
       if(xsc == null)
         continue;
       xfcp = xsc.getFibreChannelProperties();
       // Name and ID are joined by a tab into ClientValue_text before being set as the value of a
       // name/value pair.
       strClient = Util.formatMessage(ReportWizardStr.ClientValue_text, xsc.getName() + "\t" + xsc.getID(), "\t");

       repData += Util.formatMessage(InfoInfo, FC_InfoWidth, "\t") +
          Util.formatMessage(ReportWizardStr.NameValuePair, ReportWizardStr.Client_text + "\t" + strClient, "\t") + "\n";

       repData += Util.formatMessage(InfoInfo, FC_InfoWidth, "\t") +
          Util.formatMessage(ReportWizardStr.NameValuePair, ReportWizardStr.VSAOption_text + "\t" +
                   getOptionStr(xfcp.getVSAEnabled()), "\t") + "\n";

       repData += Util.formatMessage(InfoInfo, FC_InfoWidth, "\t") +
          Util.formatMessage(ReportWizardStr.NameValuePair, ReportWizardStr.AS400Option_text + "\t" +
                   getOptionStr(xfcp.getAS400Enabled()), "\t") + "\n";


       // The WWPN table and its two closing spacers appear only when the client has at least one
       // WWPN pair.
       if(xfcp.getWWPNPairListCount() != 0)
       {
           repData += Util.formatMessage(ColumnInfo, FCClientProp_ColumnWidth, "\t") ;
           for (int j=0; j< FCClientPropColumns.length; j++) {
             repData += FCClientPropColumns[j] + ((j == FCClientPropColumns.length-1) ? "\n" : "\t");
           }

           XWWPNPair wwpnPair = null;
           Enumeration enumWWPNs = xfcp.enumWWPNPairs();
           while(enumWWPNs.hasMoreElements())
           {
              wwpnPair = (XWWPNPair)enumWWPNs.nextElement();
              repData += CONTENT_TYPE_DATA;
              // Each row carries only the initiator WWPN in hex display form, matching the single
              // column heading.
              repData += Util.toHexDisplayString(wwpnPair.getInitiatorWWPN()) + " \n";
           }

           repData += CONTENT_TYPE_INFO + " \n";
	   repData += CONTENT_TYPE_INFO + " \n";
       }
    }

    repDataClient = "";
    if(isValidStr(repDataClient))
	repData += repDataClient;

    return repData;
  }

  /**
   * True for a non-null string with at least one character.
   */
  static	boolean isValidStr(String str)
  {
     return(str != null  && str.length() > 0);
  }

  /**
   * Runs two passes over the adapters that have a WWPN. The first counts how many lines each
   * adapter's section will take and records where page breaks are needed with a budget of 35
   * lines. The second writes the sections and inserts a page break after each recorded adapter.
   */
  public static void createFCAdaptersReportData(PageRequest pageRequest, XSANBridge bridge) {
    String repData = "";
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    XPhysicalAdapters xpas = bridge.getPhysicalResources().getPhysicalAdapters();
    Enumeration enumFCs =	xpas.enumPhysicalAdaptersWithWWPN();
    XPhysicalAdapter xpa = null;

    GuiPhysicalAdapter guipa = null;

    int nPage = 0;

    // The failover heading, with the partner name, is written only when the bridge has a failover
    // setup.
    if(bridge.hasFailoverSetup())
       repData += CONTENT_TYPE_DATAHEADING + getFailoverTypeInfo(bridge) + " " +
	 Util.formatMessage(ReportWizardStr.FailoverPartner, getFailoverPartner(bridge), "\t") + " \n" +
	 CONTENT_TYPE_INFO + " \n";

    int nPageLine = 0;
    Vector pagesVec = new Vector();
    int nMaxLines = 35;
    // Starting at -1 lets the first increment give a 0-based adapter index.
    int enumCount = -1;

    while (enumFCs.hasMoreElements()) {
       int nCurLine = 0;

       enumCount++;
       xpa = (XPhysicalAdapter)enumFCs.nextElement();

       guipa = (GuiPhysicalAdapter)xpa.getUserObject();
       GetSNSInfo2Res snsRes = guipa.getSNSInfo();

       // count the lines
       nCurLine++;	// label
       // The counting mirrors the second pass: the label line, the switch type, WWPN and mode
       // lines, and the optional standby and monitor WWPN lines under failover.
       nCurLine += 3;   // type wwpn mode
       if(bridge.hasFailoverSetup())
       {
        if(xpa.hasSecondaryStandbyWWPN())
	   nCurLine++;
	if(xpa.hasMonitorWWPN())
	   nCurLine++;
       }

       // With a valid SNS result, the count covers the heading line, one line per entry (or the
       // single no-WWPN line), and two closing spacers. Otherwise the count covers one spacer.
       if(snsRes != null && snsRes.msgCode == 0)
       {
	  nCurLine++;  // fc name

	  if(snsRes.snsInfo.length == 0)
             nCurLine++;	// count NO wwpn line
	  for(int i = 0; i < snsRes.snsInfo.length; i++)
		nCurLine++;

	  nCurLine++;	// the end of SNS info details
	  nCurLine++;	// the end of the FC section
       }
       else
	  nCurLine++;

       // When this adapter pushes the page past 35 lines, the break is recorded after the previous
       // adapter and this adapter starts the new page. For example, sections of 20 and 20 lines
       // record index 0 and reset the count to 20. A recorded -1 never matches in the second pass.
       nPageLine += nCurLine;
       if(nPageLine > nMaxLines)
       {
           pagesVec.add(new Integer(enumCount - 1));	// a page break is needed
	   nPageLine = nCurLine;
       }
    }

    // now start output
    GuiPhysicalAdapter adapter = null;
    enumCount= -1;
    // A fresh enumeration is needed because the counting pass used up the first one.
    enumFCs = xpas.enumPhysicalAdaptersWithWWPN();
    while (enumFCs.hasMoreElements()) {
       enumCount++;
       xpa = (XPhysicalAdapter)enumFCs.nextElement();

       guipa = (GuiPhysicalAdapter)xpa.getUserObject();
       GetSNSInfo2Res snsRes = guipa.getSNSInfo();

       // fc adapter label
       repData += Util.formatMessage(InfoInfo,
          FC_InfoWidth,	"\t") +
          Util.formatMessage(ReportWizardStr.Adapter_text, guipa.getLabel() + "\t" + ".",
          "\t") + "\n";

       // N/A is shown when there is no SNS result or when the switch type maps to a null or empty
       // string.
       String strSW = (snsRes!= null ? GuiPhysicalAdapter.getSwitchTypeStr(snsRes.switchType) : ReportWizardStr.Value_NA);
       if(strSW == null ||strSW.length() == 0)
	  strSW = ReportWizardStr.Value_NA;
       repData += Util.formatMessage(InfoInfo,
	 FC_InfoWidth, "\t") +
	 Util.formatMessage(ReportWizardStr.NameValuePair, ReportWizardStr.SwitchType_text + "\t" + strSW, "\t") + "\n";

       // wwpn
       repData += Util.formatMessage(InfoInfo, FC_InfoWidth,	"\t") +
	 Util.formatMessage(ReportWizardStr.NameValuePair, ReportWizardStr.WWPN_text + "\t" + Util.toHexDisplayString(xpa.getWWPN()),  "\t") + "\n";

       // FCMODE
       repData += Util.formatMessage(InfoInfo, FC_InfoWidth, "\t") +
          Util.formatMessage(ReportWizardStr.NameValuePair, ReportWizardStr.FCMode_text + "\t" + xpa.getModeString(), "\t") + "\n";

      // failover
      if(bridge.hasFailoverSetup())
      {
         if(xpa.hasSecondaryStandbyWWPN())
	    repData += Util.formatMessage(InfoInfo, FC_InfoWidth, "\t") +
	       Util.formatMessage(ReportWizardStr.NameValuePair, ReportWizardStr.StandbyWWPN_text + "\t"
		   + Util.toHexDisplayString(xpa.getSecondaryStandbyWWPN()), "\t") + "\n";
	 if(xpa.hasMonitorWWPN())
	    repData += Util.formatMessage(InfoInfo, FC_InfoWidth, "\t") +
	       Util.formatMessage(ReportWizardStr.NameValuePair, ReportWizardStr.MonitorWWPN_text + "\t"
		   + Util.toHexDisplayString(xpa.getMonitorWWPN()), "\t") + "\n";
      }


       // The SNS table is written only for a result with msgCode 0. Otherwise a single spacer ends
       // the adapter's section, matching the one line counted for that case.
       if(snsRes != null && snsRes.msgCode == 0) // sns details
       {
	  repData += Util.formatMessage(ColumnInfo, SNS_ColumnWidth, "\t");
      	  for (int i= 0; i < SNSInfoColumns.length; i++) {
             repData += SNSInfoColumns[i] + ((i == SNSInfoColumns.length-1) ? "\n" : "\t");
      	  }

	  // The no-WWPN text is written as an untagged line when the name server returned no entries.
	  if(snsRes.snsInfo.length == 0)
	  {
	       repData += ReportWizardStr.NoSNS_WWPN_text + "\n";
	  }

	  for(int i = 0; i < snsRes.snsInfo.length; i++)
	  {
	     SNSInfo snsInfo = snsRes.snsInfo[i];
	     repData += CONTENT_TYPE_DATA;

	     // wwpn
	     repData +=Util.toHexDisplayString(Util.toHexString(snsInfo.wwpn)) + "\t";

	     // port id
	     repData +=Util.toHexDisplayString(Util.toHexString(snsInfo.port)) + "\t";

	     // switch port
	     adapter = guipa;
	     // A negative switch port from the adapter is shown as N/A.
	     int switchPort = adapter.getSwitchPortBySNSInfo(snsRes.switchType, snsInfo);
	     repData += (switchPort < 0 ? ReportWizardStr.Value_NA : String.valueOf(switchPort)) + "\t"; // switch port

	     // client
             String strInfo = guipa.getWWPNInfo(Util.toHexString(snsInfo.wwpn));

             // The WWPN info text from the adapter fills the fourth column and ends the row.
             strInfo = strInfo + " \n";
             repData += strInfo;
	  }
	  repData += CONTENT_TYPE_INFO + " \n"; // end of SNS details

        repData += CONTENT_TYPE_INFO + " \n";	// end of section FC
       }
       else
       	 repData += CONTENT_TYPE_INFO + " \n";

      // add a page break after the adapter whose section fills the current page
     for(int i = 0; i < pagesVec.size(); i++)
     {
        // After writing the adapter at a recorded index, a page break is appended and the entry is
        // removed, so each break is used once.
        int pn = ((Integer)pagesVec.get(i)).intValue();
        if(enumCount == pn)
        {
           repData += CONTENT_TYPE_PAGEBREAK + " \n";	// page break
           pagesVec.remove(i);
           break;
        }
     }
    }	// for each fc
    pageRequest.setReportData(repData);



  }
  //--------------------  end of FC


  // ========================= Virtual Library
  public static void createVLibInfoReportData(PageRequest pageRequest, XSANBridge sanBridge){

    // Writes eight comma-terminated fields per virtual tape library: name, ID, trimmed vendor,
    // trimmed product, drive count, tape count, slots and IE slots. No newline separates
    // libraries, so all of them form one comma stream. With no libraries, only No_Data_text is
    // written.
    String repData = "";

    XVirtualDev xvl;
    XTapeLibraryProperties xlp;
    XInquiryString xis;

    Enumeration enumVLib = sanBridge.enumVirtualTapeLibraries();
    if (!enumVLib.hasMoreElements()) {
      repData += ReportWizardStr.No_Data_text;
    }
    else {
      while (enumVLib.hasMoreElements()) {
        xvl = (XVirtualDev) enumVLib.nextElement();
        xlp = xvl.getTapeLibraryProperties();
        xis = xvl.getInquiryString();

        repData += xvl.getName() + ",";
        repData += Integer.toString(xvl.getID()) + ",";
        repData += xis.getVendorID().trim() + ",";
        repData += xis.getProductID().trim() + ",";
        repData += Integer.toString(xvl.getVirtualTapeDriveCount()) + ",";
        repData += Integer.toString(xvl.getVirtualTapeCount(true)) + ",";   // all tapes which are either in slot, in drive, in vLibrary
        repData += Integer.toString(xlp.getSlots()) + ",";
        repData += Integer.toString(xlp.getIeSlots()) + ",";
      }
    }
    pageRequest.setReportData(repData);
  }

  /**
   * Writes semicolon-delimited tape rows in three groups, each under a quoted group name: tapes in
   * each library that has any, tapes held in standalone drives, and tapes in the virtual vault.
   * These are followed by system totals for capacity, usage, allocated size, storage size and
   * allocated percent.
   */
  public static void createVTapeInfoReportData(PageRequest pageRequest, XSANBridge sanBridge){

    String DELIMITER = ";";
    String BLANK_LINE = "\n";
    // Pads each summary line with empty semicolon-separated fields after its value.
    String SUMLINE_SUFFIX = "; ; ; ; ; ; ; ;\n";

    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    String repData = "";
    XVirtualDev xvl;
    XVirtualDev xvdrive;
    XVirtualDev xvt;
    Vector tapeV = null;

    // When the bridge supports it, one bulk call loads the info for all tapes. Otherwise each tape
    // is loaded with GuiUtil.getVTapeInfo just before its row is read.
    if(sanBridge.supportGetAllVTapeInfo()) {
       GuiUtil.getAllVTapesInfo(sanBridge);
    }

    String loc = "";
    long totalUsedSize = 0;
    long totalCapacity = 0;
    long totalAllocSize = 0;
    int percent = 0;
    long usedSize = 0;
    long actualSize = 0;
    double ratio = 0;
    long sumLibUsedSize = 0;
    long sumLibCapacity = 0;
    long sumVaultUsedSize = 0;
    long sumVaultCapacity = 0;
    int allocPercent = 0;
    String barcode = null;

    Enumeration enumVLib = sanBridge.enumVirtualTapeLibraries();

    while (enumVLib.hasMoreElements()) {

      xvl = (XVirtualDev) enumVLib.nextElement();
      // Libraries whose tape count, taken with the same true flag as the tape list, is zero or
      // less are skipped, so they get no group line.
      if(xvl.getVirtualTapeCount(true)<=0) continue;     // skip libraries without tapes

      sumLibUsedSize = 0;
      sumLibCapacity = 0;

      repData += "" + "\"" + ReportWizardStr.VTapeInfo_InVLib + xvl.getName() + "\"" + '\n';

      //get: tapeV includes those vtapes in physical library
      tapeV = xvl.getVirtualTapes(true);
      int i = 0;
      while( i < tapeV.size()){
        xvt = (XVirtualDev) tapeV.elementAt(i);
        if(!sanBridge.supportGetAllVTapeInfo()) {
           GuiUtil.getVTapeInfo(xvt);
        }

        repData += xvt.getName() + DELIMITER;
        repData += Integer.toString(xvt.getID()) + DELIMITER;
        barcode = xvt.getTapeBarcode();
        repData += (barcode != null ? barcode.trim() + DELIMITER : " " + DELIMITER);
        repData += df.format(Util.toMB(xvt.getSize())) + DELIMITER;


        loc = "";
        // Location is checked as slot first, then vault, then drive. When none holds, loc stays
        // empty and adds nothing to the row.
        if(xvt.isInSlot()){
          loc = ReportWizardStr.VTapeInfo_InSlot + xvt.getSlot() + DELIMITER;
        } else if(xvt.isInVirtualVault()){
          loc = ReportWizardStr.VTapeInfo_InVault + DELIMITER;
        }else if(xvt.isInTapeDrive()){
          loc = ReportWizardStr.VTapeInfo_InDrive + xvt.getLocationVID() + DELIMITER;
        }
        repData += loc;
        repData += df.format(xvt.getTapeProperties().getMaxTapeCapacityMB()) + DELIMITER;

        // Used and actual sizes are converted with Util.calculateMB, while the allocated size
        // column uses Util.toMB.
        usedSize = Util.calculateMB(xvt.getTapeUsedSize());
        repData += usedSize + DELIMITER;

        actualSize = Util.calculateMB(xvt.getActualDataOnTape());
        repData += actualSize + DELIMITER;

        ratio = 0.0;
        // The compression ratio is actual/used, computed only when both are positive and actual is
        // at least used. For example, 300 actual and 100 used give 3.0. Otherwise the literal
        // "1:1" with a delimiter is written.
        if(usedSize > 0 && actualSize > 0 && actualSize >= usedSize)
          ratio = 1.0 * actualSize / usedSize;

        repData += (ratio > 0 ? Util.formatCompressRatio(ratio) : "1" + ":1" + DELIMITER);
        repData += '\n';

        sumLibUsedSize += usedSize;
        sumLibCapacity += xvt.getTapeProperties().getMaxTapeCapacityMB();
        // totalAllocSize gathers the MB size of every tape across all three groups for the
        // allocated summary line.
        totalAllocSize += Util.toMB(xvt.getSize());

        i++;
      }

      //get sum
      totalUsedSize += sumLibUsedSize;
      // Each library's subtotals roll into the system totals before the next library starts.
      totalCapacity += sumLibCapacity;
    }

    repData +=  "" + '\n';

    boolean hasCategory = false;
    Enumeration enumDrive = sanBridge.enumVirtualTapeDrives();
    while(enumDrive.hasMoreElements()) {
      xvdrive = (XVirtualDev)enumDrive.nextElement();

      //get: tapes in virtual drive
      Enumeration enumTape = xvdrive.enumVirtualTapes();
      while(enumTape.hasMoreElements()) {

        // The standalone drive group line is written only when the first tape in any drive is
        // found, so it is absent when no drive holds a tape.
        if(!hasCategory){
          repData += "" + "\"" + ReportWizardStr.VTapeInfo_InStandaloneDrive + "\"" + '\n';
          hasCategory = true;
        }

        xvt = (XVirtualDev)enumTape.nextElement();

        if(!sanBridge.supportGetAllVTapeInfo()) {
           GuiUtil.getVTapeInfo(xvt);
        }

        repData += xvt.getName() + DELIMITER;
        repData += Integer.toString(xvt.getID()) + DELIMITER;
        barcode = xvt.getTapeBarcode();
        repData += (barcode != null ? barcode.trim() + DELIMITER : " " + DELIMITER);
        repData += df.format(Util.toMB(xvt.getSize())) + DELIMITER;

        //in drive
        repData += Util.formatMessage(ReportWizardStr.VTapeInfo_InDrivePrefix, xvdrive.getName(), "\t") + DELIMITER;

        repData += df.format(xvt.getTapeProperties().getMaxTapeCapacityMB()) + DELIMITER;

        usedSize = Util.calculateMB(xvt.getTapeUsedSize());
        repData += usedSize + DELIMITER;
        actualSize = Util.calculateMB(xvt.getActualDataOnTape());
        repData += actualSize + DELIMITER;

        ratio = 0.0;
        if(usedSize > 0 && actualSize > 0 && actualSize >= usedSize)
          ratio = 1.0 * actualSize / usedSize;
        repData += (ratio > 0 ? Util.formatCompressRatio(ratio) : "1" + ":1" + DELIMITER);


        repData += '\n';


        //get sum
        totalUsedSize += usedSize;
        totalCapacity += xvt.getTapeProperties().getMaxTapeCapacityMB();
        totalAllocSize += Util.toMB(xvt.getSize());

      }

    }

    repData +=  "" + '\n';


    // The vault group is taken from the bridge's full tape list, filtered by isInVirtualVault.
    tapeV = sanBridge.getVirtualTapes();

    Vector inVault =  new Vector();
    int k = 0;
    for(int i=0; i < tapeV.size(); i++){
      xvt = (XVirtualDev)tapeV.elementAt(i);
      if(xvt.isInVirtualVault()){
        inVault.add(xvt);
      }
    }
    // The vault group line and its rows appear only when at least one tape is in the vault.
    if(inVault.size() > 0){
      repData += "" + "\"" + ReportWizardStr.VTapeInfo_InVault + "\"" + '\n'; // the group name
      barcode = null;
      sumVaultUsedSize = 0;
      sumVaultCapacity = 0;
      for(int i=0; i < inVault.size(); i++){
        xvt = (XVirtualDev)inVault.elementAt(i);
        if(!sanBridge.supportGetAllVTapeInfo()) {
           GuiUtil.getVTapeInfo(xvt);
        }

        repData += xvt.getName() + DELIMITER;
        repData += Integer.toString(xvt.getID()) + DELIMITER;
        barcode = xvt.getTapeBarcode();
        repData += (barcode != null ? barcode.trim() + DELIMITER : " " + DELIMITER);
        repData += df.format(Util.toMB(xvt.getSize())) + DELIMITER;
        //in vault
        repData += (ReportWizardStr.VTapeInfo_InVault + DELIMITER);

        repData += df.format(xvt.getTapeProperties().getMaxTapeCapacityMB()) + DELIMITER;

        usedSize = Util.calculateMB(xvt.getTapeUsedSize());
        repData += usedSize + DELIMITER;
        actualSize = Util.calculateMB(xvt.getActualDataOnTape());
        repData += actualSize + DELIMITER;
        ratio = 0.0;
        if(usedSize > 0 && actualSize > 0 && actualSize >= usedSize)
          ratio = 1.0 * actualSize / usedSize;
        repData += ratio > 0 ? Util.formatCompressRatio(ratio) : "1:1;";

        repData += '\n';

        //get sum
        sumVaultUsedSize += usedSize;
        sumVaultCapacity += xvt.getTapeProperties().getMaxTapeCapacityMB();
        totalAllocSize += Util.toMB(xvt.getSize());
      }
      //record sum
      totalCapacity += sumVaultCapacity;
      totalUsedSize += sumVaultUsedSize;
    }

    // Two blank lines separate the tape rows from the summary lines.
    repData +=  "" + BLANK_LINE + BLANK_LINE;

    repData += ReportWizardStr.VTapeInfo_sumTapeCapacityInSystem + DELIMITER;
    repData += Util.formatMessage(ReportWizardStr.VTapeInfo_MB_suffix, df.format(totalCapacity), "\t");
    repData += SUMLINE_SUFFIX;
    repData += ReportWizardStr.VTapeInfo_sumTapeUsageInSystem + DELIMITER;
    repData += Util.formatMessage(ReportWizardStr.VTapeInfo_MB_suffix, df.format(totalUsedSize), "\t");
    repData += SUMLINE_SUFFIX;
    repData += ReportWizardStr.VTapeInfo_sumAllocatedSizeInSystem + DELIMITER;
    repData += Util.formatMessage(ReportWizardStr.VTapeInfo_MB_suffix, df.format(totalAllocSize), "\t");
    repData += SUMLINE_SUFFIX;
    // Storage capacity for the summary comes from the bridge's total physical virtualized disk
    // size.
    long storageSize = sanBridge.getTotalPhysicalVirtualizedDiskSize();
    repData += ReportWizardStr.VTapeInfo_sumStorageCapacityInSystem + DELIMITER;
    repData += Util.formatMessage(ReportWizardStr.VTapeInfo_MB_suffix, df.format(storageSize), "\t");
    repData += SUMLINE_SUFFIX;
    // The percent is computed in float and then truncated to int. For example, 250 allocated of
    // 1000 gives 0.25*100 = 25.
    allocPercent = (int)(1.0F*totalAllocSize/storageSize*100);
    repData += ReportWizardStr.VTapeInfo_sumAllocatedPercentInSystem + DELIMITER;
    repData += allocPercent + "%";
    repData += SUMLINE_SUFFIX;

    pageRequest.setReportData(repData);

  }

}
