package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.rpc.IPAddress;
import com.rennonix.ipsan.rpc.Int64;
import com.rennonix.ipsan.rpc.Netmask;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.GenUtil;
import com.rennonix.ipsan.xmlconfig.BTapeProperties;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Static helpers used throughout the console: message formatting, size and time text, hex and
 * IP address conversions, fonts, icons and layout helpers.
 */
public class Util {

    static final long KB = 1024L;
    static final long MB = 1024L * 1024L;
    static final long GB = 1024L * 1024L * 1024L;

    // ---------------------------------------------------------------- messages

    /**
     * Splits strParams at the characters of strSeparator (empty fields are kept, so "a\t\tb"
     * gives three arguments) and fills them into the {n} placeholders of strPattern.
     */
    public static String formatMessage(String strPattern, String strParams, String strSeparator) {
        Vector params = new Vector();
        if (strParams != null) {
            StringTokenizer tok = new StringTokenizer(strParams, strSeparator, true);
            String last = null;
            while (tok.hasMoreTokens()) {
                String s = tok.nextToken();
                if (strSeparator.indexOf(s) >= 0 && s.length() == 1) {
                    params.add(last == null ? "" : last);
                    last = null;
                } else {
                    last = s;
                }
            }
            params.add(last == null ? "" : last);
        }
        return formatMessage(strPattern, params.toArray());
    }

    /**
     * Fills the {n} placeholders of strPattern with params, and the 1-based %n tokens that the
     * code's own templates use.
     */
    public static String formatMessage(String strPattern, Object[] params) {
        if (strPattern == null)
            return "";
        String str = MessageFormat.format(strPattern, params);
        for (int i = params.length; i > 0; i--)
            str = str.replace("%" + i, String.valueOf(params[i - 1]));
        return str;
    }

    /**
     * Shows strMsg with the items of list in a scrolling list below it. A QUESTION_MESSAGE
     * asks yes or no; the others have one OK button. Returns the JOptionPane option chosen.
     */
    public static int showResultDialog(String strMsg, Vector list, Component parent, String strTitle, int msgType) {
        JLabel label = new JLabel(strMsg);
        setLabelFont(label);
        JList jlist = new JList(list);
        jlist.setFont(ConsoleFontTable.Dialog_Plain_12);
        jlist.setVisibleRowCount(Math.min(Math.max(list.size(), 1), 8));
        JScrollPane scroll = new JScrollPane(jlist);
        JPanel panel = new JPanel(new java.awt.BorderLayout(0, 8));
        panel.add(label, java.awt.BorderLayout.NORTH);
        panel.add(scroll, java.awt.BorderLayout.CENTER);
        if (msgType == JOptionPane.QUESTION_MESSAGE)
            return JOptionPane.showConfirmDialog(parent, panel, strTitle, JOptionPane.YES_NO_OPTION, msgType);
        JOptionPane.showMessageDialog(parent, panel, strTitle, msgType);
        return JOptionPane.OK_OPTION;
    }

    // ---------------------------------------------------------------- windows and layout

    /**
     * Centers child over parent; without a visible parent, centers it on the screen.
     */
    public static void centerWindow(Component parent, Component child) {
        Dimension size = child.getSize();
        Rectangle bounds;
        if (parent != null && parent.isShowing()) {
            Point p = parent.getLocationOnScreen();
            bounds = new Rectangle(p, parent.getSize());
        } else {
            bounds = new Rectangle(new Point(0, 0), Toolkit.getDefaultToolkit().getScreenSize());
        }
        int x = bounds.x + (bounds.width - size.width) / 2;
        int y = bounds.y + (bounds.height - size.height) / 2;
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        if (x + size.width > screen.width) x = screen.width - size.width;
        if (y + size.height > screen.height) y = screen.height - size.height;
        if (x < 0) x = 0;
        if (y < 0) y = 0;
        child.setLocation(x, y);
    }

    /**
     * Adds an empty filler at the given row of a GridBagLayout container that spans the rest of
     * the row and takes the given share of extra space.
     */
    public static void addSpaces(Container container, int row, double weightx, double weighty) {
        container.add(new JLabel(), new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1,
                weightx, weighty, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Adds an empty filler at the given column and row of a GridBagLayout container that takes
     * the given share of extra width.
     */
    public static void addSpacesHorizontal(Container container, int col, int row, double weightx) {
        container.add(new JLabel(), new GridBagConstraints(col, row, 1, 1,
                weightx, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Enables or disables container and every component inside it.
     */
    public static void enableChild(Container container, boolean enable) {
        container.setEnabled(enable);
        Component[] comps = container.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof Container)
                enableChild((Container) comps[i], enable);
            else
                comps[i].setEnabled(enable);
        }
    }

    /**
     * Expands every row of the tree, including rows that appear as others expand.
     */
    public static void expandAllTreeRows(JTree tree) {
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
    }

    /**
     * Sets each column's preferred width to the widest of its header and its cells.
     */
    public static void adjustColumnWidth(JTable table, TableModel model) {
        int nCols = table.getColumnModel().getColumnCount();
        for (int col = 0; col < nCols; col++) {
            TableColumn column = table.getColumnModel().getColumn(col);
            int modelCol = column.getModelIndex();
            int width = 0;
            TableCellRenderer hr = column.getHeaderRenderer();
            if (hr == null && table.getTableHeader() != null)
                hr = table.getTableHeader().getDefaultRenderer();
            if (hr != null) {
                Component c = hr.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
                width = c.getPreferredSize().width;
            }
            for (int row = 0; row < model.getRowCount(); row++) {
                TableCellRenderer r = table.getCellRenderer(row, col);
                Component c = r.getTableCellRendererComponent(table, model.getValueAt(row, modelCol), false, false, row, col);
                width = Math.max(width, c.getPreferredSize().width);
            }
            column.setPreferredWidth(width + table.getIntercellSpacing().width + 4);
        }
    }

    // ---------------------------------------------------------------- fonts and labels

    public static void setButtonFont(AbstractButton button) {
        button.setFont(ConsoleFontTable.Dialog_Plain_12);
    }

    public static void setLabelFont(JComponent label) {
        label.setFont(ConsoleFontTable.Dialog_Plain_12);
        label.setForeground(ConsoleFontTable.getFontColor());
    }

    public static void setTitleFont(JLabel label) {
        label.setFont(ConsoleFontTable.Dialog_Bold_12);
        label.setForeground(ConsoleFontTable.getFontColor());
    }

    public static void setCellRendererFont(JLabel label) {
        label.setFont(ConsoleFontTable.Dialog_Plain_12);
        label.setForeground(ConsoleFontTable.getFontColor());
    }

    /**
     * Sets a label's text, color and font; bOpaque makes it paint its background.
     */
    public static void setLabel(JLabel label, String strText, Color color, Font font, boolean bOpaque) {
        label.setText(strText);
        label.setForeground(color);
        label.setFont(font);
        label.setOpaque(bOpaque);
    }

    /**
     * Makes a text area read-only, disabled, transparent and word wrapped, showing strText in
     * theFont and theColor. The disabled and selected text keep theColor and the selection
     * colour is the background, so the area reads as plain text.
     */
    public static void setTextAreaProperties(JTextArea txtArea, String strText, Font theFont, Color theColor) {
        txtArea.setFont(theFont);
        txtArea.setText(strText);
        txtArea.setForeground(theColor);
        txtArea.setEditable(false);
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(theColor);
        txtArea.setEnabled(false);
        txtArea.setSelectionColor(UIManager.getColor("Panel.background"));
        txtArea.setSelectedTextColor(theColor);
        txtArea.setLineWrap(true);
        txtArea.setWrapStyleWord(true);
    }

    /**
     * "BOLD", "ITALIC", "BOLDITALIC" (any case, '|' '+' ',' or space between) give the Font
     * style; anything else is PLAIN.
     */
    public static int getFontStyle(String strStyle) {
        int style = Font.PLAIN;
        if (strStyle == null)
            return style;
        String s = strStyle.toUpperCase();
        if (s.indexOf("BOLD") >= 0)
            style |= Font.BOLD;
        if (s.indexOf("ITALIC") >= 0)
            style |= Font.ITALIC;
        return style;
    }

    // ---------------------------------------------------------------- icons

    /**
     * An icon of w x h: a square of iconColor with a darker edge on a bkColor background.
     */
    public static ImageIcon createIcon(Component c, int w, int h, Color iconColor, Color bkColor) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        if (bkColor != null) {
            g.setColor(bkColor);
            g.fillRect(0, 0, w, h);
        }
        g.setColor(iconColor);
        g.fillRect(0, 0, w - 1, h - 1);
        g.setColor(iconColor.darker());
        g.drawRect(0, 0, w - 1, h - 1);
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * An icon of w x h showing a raised 3D rectangle in color.
     */
    public static ImageIcon create3DRectIcon(Component c, int w, int h, Color color) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fill3DRect(0, 0, w, h, true);
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * Draws overlay on a corner of base: 1 top right, 2 top left, 3 bottom right, 4 bottom left.
     * The result is as large as the larger of the two. A missing overlay returns base, a missing
     * base returns overlay.
     */
    public static ImageIcon mergeImages(ImageIcon base, ImageIcon overlay, int position) {
        return mergeImages(base, overlay, position, null);
    }

    /**
     * As mergeImages(base, overlay, position); observer, when an ImageObserver, is told of
     * images still loading.
     */
    public static ImageIcon mergeImages(ImageIcon base, ImageIcon overlay, int position, Object observer) {
        if (overlay == null || overlay.getIconWidth() <= 0)
            return base;
        if (base == null || base.getIconWidth() <= 0)
            return overlay;
        ImageObserver obs = (observer instanceof ImageObserver) ? (ImageObserver) observer : null;
        int bw = base.getIconWidth(), bh = base.getIconHeight();
        int ow = overlay.getIconWidth(), oh = overlay.getIconHeight();
        int w = Math.max(bw, ow), h = Math.max(bh, oh);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.drawImage(base.getImage(), 0, 0, obs);
        int x = 0, y = 0;
        switch (position) {
            case 1: x = w - ow; y = 0; break;
            case 2: x = 0; y = 0; break;
            case 3: x = w - ow; y = h - oh; break;
            case 4: x = 0; y = h - oh; break;
        }
        g.drawImage(overlay.getImage(), x, y, obs);
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * Tree icon of a logical resource type (see XmlUtil.getResourceTypeDisplayString).
     */
    public static ImageIcon getResourceIcon(int resourceType) {
        return Gallery.getImageIcon(getResourceIconName(resourceType) + ".gif");
    }

    /**
     * The 18-pixel form of getResourceIcon.
     */
    public static ImageIcon getSmallResourceIcon(int resourceType) {
        return Gallery.getImageIcon(getResourceIconName(resourceType) + "_18.gif");
    }

    static String getResourceIconName(int resourceType) {
        switch (resourceType) {
            case 2:
            case 11:
                return "tree_nas_resource";
            case 3:
            case 4:
            case 21:
            case 30:
            case 31:
                return "tree_replica_resource";
            case 23:
            case 24:
            case 25:
                return "tree_virtual_tape";
            case 26:
                return "tree_virtual_tape_library";
            case 27:
                return "tree_virtual_tape_drive";
            case 28:
            case 29:
                return "tree_bmr_resource";
            case 36:
            case 37:
                return "tree_physical_tape_library";
            default:
                return "tree_san_resource";
        }
    }

    // ---------------------------------------------------------------- resource names

    static final String RESOURCE_NAME_FILTERS = "<>\"&$/\\'";

    /**
     * Characters a resource name may not hold (the same set for every resource type).
     */
    public static String getResourceNameFilters(int resourceType) {
        return RESOURCE_NAME_FILTERS;
    }

    /**
     * Longest name a resource of this type may have: NAS resources, NAS replicas and NAS
     * TimeViews (types 2, 4, 11) take NAS device names, all others virtual device names.
     */
    public static int getMaxResourceNameLen(int resourceType) {
        if (resourceType == 2 || resourceType == 4 || resourceType == 11)
            return XmlConfigConst.MAX_NAS_DEVICE_NAME_LENGTH;
        return XmlConfigConst.MAX_VIRTUAL_DEVICE_NAME_LENGTH;
    }

    public static String getResourceNameFilterDesc(int resourceType) {
        return getNameFilterDesc(getResourceNameFilters(resourceType), CommonStr.ResourceNameFilterDesc_text);
    }

    public static String getNameFilterDesc(int resourceType, String strFormat) {
        return getNameFilterDesc(getResourceNameFilters(resourceType), strFormat);
    }

    /**
     * Lists each filtered character followed by a space (a blank is named) inside strFormat.
     */
    public static String getNameFilterDesc(String strFilters, String strFormat) {
        String strFilterDesc = "";
        for (int i = 0; i < strFilters.length(); i++) {
            char ch = strFilters.charAt(i);
            if (ch == ' ')
                strFilterDesc = strFilterDesc.concat(CommonStr.blank_text + " ");
            else
                strFilterDesc = strFilterDesc.concat("" + ch + " ");
        }
        return formatMessage(strFormat, strFilterDesc, "\t");
    }

    /**
     * The serial number of a device: its GUID's hex digits without the dashes, upper case, last
     * 12 digits (the node part).
     */
    public static String convertGuidToSerial(String guid) {
        if (guid == null)
            return "";
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < guid.length(); i++) {
            char ch = guid.charAt(i);
            if (ch != '-')
                buf.append(ch);
        }
        return trimOrPad(buf.toString(), Math.min(12, buf.length())).toUpperCase();
    }

    // ---------------------------------------------------------------- tape types

    static final String[] MEDIA_TYPES = {
        null,
        BTapeProperties.MED_TYPE_DLTIV_STR, BTapeProperties.MED_TYPE_ULTRIUM1_STR,
        BTapeProperties.MED_TYPE_SDLT1_STR, BTapeProperties.MED_TYPE_9840A_STR,
        BTapeProperties.MED_TYPE_9840B_STR, BTapeProperties.MED_TYPE_9940_STR,
        BTapeProperties.MED_TYPE_ULTRIUM2_STR, BTapeProperties.MED_TYPE_AIT1_STR,
        BTapeProperties.MED_TYPE_AIT2_STR, BTapeProperties.MED_TYPE_AIT3_STR,
        BTapeProperties.MED_TYPE_SAIT_STR, BTapeProperties.MED_TYPE_IBM3590E_STR,
        BTapeProperties.MED_TYPE_IBM3590B_STR, BTapeProperties.MED_TYPE_IBM3592_STR,
        BTapeProperties.MED_TYPE_SDLT2_STR, BTapeProperties.MED_TYPE_ULTRIUM3_STR
    };

    /**
     * Media type name of a media code (BTapeProperties.MED_TYPE_*); an unknown code gives "".
     */
    public static String convertMediaTypeToString(int mediaType) {
        if (mediaType > 0 && mediaType < MEDIA_TYPES.length)
            return MEDIA_TYPES[mediaType];
        return "";
    }

    /**
     * As convertMediaTypeToString(int); with bDisplay the name is given in its display form.
     */
    public static String convertMediaTypeToString(int mediaType, boolean bDisplay) {
        String s = convertMediaTypeToString(mediaType);
        return bDisplay ? getMediaTypeDisplayStr(s) : s;
    }

    /**
     * Media code of a media type name; 0 if the name is unknown.
     */
    public static int convertMediaTypeToInt(String mediaType) {
        for (int i = 1; i < MEDIA_TYPES.length; i++) {
            if (MEDIA_TYPES[i].equalsIgnoreCase(mediaType))
                return i;
        }
        return 0;
    }

    /**
     * Display form of a media type name: the name itself; no name gives "".
     */
    public static String getMediaTypeDisplayStr(String mediaType) {
        if (mediaType == null)
            return "";
        return mediaType;
    }

    /**
     * Text of a virtual library type code.
     */
    public static String convertVTypeToString(int libraryType) {
        return Integer.toString(libraryType);
    }

    /**
     * Text of a virtual drive type code.
     */
    public static String convertDTypeToString(Integer driveType) {
        return driveType.toString();
    }

    // ---------------------------------------------------------------- sizes

    /** Bytes to whole MB (binary, rounded down). */
    public static long toMB(long bytes) {
        return bytes / MB;
    }

    /** Bytes to MB (binary), rounded to the nearest MB. */
    public static long toMB_ex(long bytes) {
        return (bytes + MB / 2) / MB;
    }

    /** Bytes to whole decimal MB (1,000,000 bytes), rounded down. */
    public static long toMBinDecimal(long bytes) {
        return bytes / 1000000L;
    }

    /** Bytes to whole MB with digit grouping, e.g. "1,024". */
    public static String toMBDG(long bytes) {
        return new DecimalFormat("#,##0").format(toMB(bytes));
    }

    /** Bytes to whole KB with digit grouping. */
    public static String toKBDG(long bytes) {
        return new DecimalFormat("#,##0").format(bytes / KB);
    }

    /** Bytes as KB below 1 MB, else as MB, with unit. */
    public static String toKBMB(long bytes) {
        DecimalFormat df = new DecimalFormat("#,##0");
        if (bytes < MB)
            return df.format(bytes / KB) + " " + UtilStr.Scalable_KB;
        return df.format(bytes / MB) + " " + UtilStr.Scalable_MB;
    }

    /** Bytes to whole MB (binary, rounded down). */
    public static long calculateMB(long bytes) {
        return bytes / MB;
    }

    /** Bytes to whole KB, rounded down. */
    public static long calculateKB(long bytes) {
        return bytes / KB;
    }

    /**
     * A size given in KB, shown in the largest unit (KB, MB or GB) that keeps it at 1 or more,
     * with up to two decimals.
     */
    public static String getScalableSize(long sizeKB) {
        DecimalFormat df = new DecimalFormat("#,##0.##");
        if (sizeKB >= MB)
            return df.format(sizeKB / (double) MB) + " " + UtilStr.Scalable_GB;
        if (sizeKB >= KB)
            return df.format(sizeKB / (double) KB) + " " + UtilStr.Scalable_MB;
        return df.format(sizeKB) + " " + UtilStr.Scalable_KB;
    }

    /** A compression ratio as "r:1" with up to two decimals, e.g. "2.5:1". */
    public static String formatCompressRatio(double ratio) {
        return new DecimalFormat("0.##").format(ratio) + ":1";
    }

    // ---------------------------------------------------------------- numbers

    /** The 64-bit value of an XDR Int64; both halves are unsigned. */
    public static long Int64toLong(Int64 qWord) {
        return ((qWord.hi & 0xFFFFFFFFL) << 32) | (qWord.lo & 0xFFFFFFFFL);
    }

    public static Int64 longToInt64(long value) {
        return new Int64((int) (value & 0xFFFFFFFFL), (int) (value >>> 32));
    }

    /**
     * Widens an XDR int to long. Bit 31 is carried into the upper word, so server error codes
     * 0x8xxxxxxx stay recognisable by their upper 33 bits (see the isServerError callers).
     */
    public static long int2long(int value) {
        return (long) value;
    }

    public static boolean isNumeric(String str) {
        return GenUtil.isNumeric(str);
    }

    public static String trimOrPad(String s, int len) {
        return GenUtil.trimOrPad(s, len);
    }

    // ---------------------------------------------------------------- hex and WWPN

    public static String[] getTokens(String str, String separator) {
        return GenUtil.getTokens(str, separator);
    }

    public static String toHexString(byte[] bytes) {
        return GenUtil.toHexString(bytes);
    }

    public static String toHexString(String hexDisplayStr) {
        return GenUtil.toHexString(hexDisplayStr);
    }

    public static String toHexString(String hexDisplayStr, char separator) {
        return GenUtil.toHexString(hexDisplayStr, separator);
    }

    public static String toHexDisplayString(String hexStr) {
        return GenUtil.toHexDisplayString(hexStr);
    }

    public static byte[] HexStrToBytes(String hexStr) {
        return GenUtil.HexStrToBytes(hexStr);
    }

    public static boolean isHexChar(char ch) {
        return GenUtil.isHexChar(ch);
    }

    public static boolean isHexString(String str) {
        return GenUtil.isHexString(str);
    }

    public static String displayWWPN(String wwpn) {
        return GenUtil.displayWWPN(wwpn);
    }

    // ---------------------------------------------------------------- IP and MAC addresses

    /**
     * True when the text is made of digits and dots in at most four parts of 0-255, i.e. it is
     * meant as an IP address rather than a host name. A trailing dot is not checked here.
     */
    public static boolean isIPAddress(String str) {
        if (str == null || str.length() == 0)
            return false;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch != '.' && !(ch >= '0' && ch <= '9'))
                return false;
        }
        StringTokenizer tok = new StringTokenizer(str, ".");
        if (tok.countTokens() > 4)
            return false;
        while (tok.hasMoreTokens()) {
            String part = tok.nextToken();
            if (part.length() > 3 || Integer.parseInt(part) > 255)
                return false;
        }
        return true;
    }

    /**
     * Six two-digit hex groups separated by ':' or '-', e.g. 00:1a:2b:3c:4d:5e.
     */
    public static boolean isMACAddress(String str) {
        if (str == null || str.length() != 17)
            return false;
        char sep = str.charAt(2);
        if (sep != ':' && sep != '-')
            return false;
        for (int i = 0; i < 17; i++) {
            char ch = str.charAt(i);
            if (i % 3 == 2) {
                if (ch != sep)
                    return false;
            } else if (!(Character.isDigit(ch) || isHexChar(ch))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses dotted text into its four octets; false when it is not four numbers of 0-255.
     */
    static int[] parseIPAddress(String str) {
        if (str == null)
            return null;
        StringTokenizer tok = new StringTokenizer(str.trim(), ".");
        if (tok.countTokens() != 4)
            return null;
        int[] octets = new int[4];
        try {
            for (int i = 0; i < 4; i++) {
                octets[i] = Integer.parseInt(tok.nextToken().trim());
                if (octets[i] < 0 || octets[i] > 255)
                    return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return octets;
    }

    /** Fills ip[0..3] with the octets of dotted text; false if the text is no IPv4 address. */
    public static boolean IPAddressToChar(String str, char[] ip) {
        int[] octets = parseIPAddress(str);
        if (octets == null)
            return false;
        for (int i = 0; i < 4; i++)
            ip[i] = (char) octets[i];
        return true;
    }

    /** Fills ip[0..3] with the octets of dotted text; false if the text is no IPv4 address. */
    public static boolean ipAddressToByte(String str, byte[] ip) {
        int[] octets = parseIPAddress(str);
        if (octets == null)
            return false;
        for (int i = 0; i < 4; i++)
            ip[i] = (byte) octets[i];
        return true;
    }

    static String toDotted(byte[] ip) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < ip.length; i++) {
            if (i > 0)
                buf.append('.');
            buf.append(ip[i] & 0xff);
        }
        return buf.toString();
    }

    public static String getText(IPAddress addr) {
        return toDotted(addr.ip);
    }

    public static String getText(Netmask mask) {
        return toDotted(mask.ip);
    }

    /** Compares two addresses octet by octet as unsigned numbers. */
    public static int compareTo(IPAddress a, IPAddress b) {
        for (int i = 0; i < 4; i++) {
            int d = (a.ip[i] & 0xff) - (b.ip[i] & 0xff);
            if (d != 0)
                return d;
        }
        return 0;
    }

    /** The network part (address AND mask) of a dotted address, as dotted text. */
    public static String getNetworkId(String ipAddress, String subnetMask) {
        int[] ip = parseIPAddress(ipAddress);
        int[] mask = parseIPAddress(subnetMask);
        if (ip == null || mask == null)
            return "";
        return (ip[0] & mask[0]) + "." + (ip[1] & mask[1]) + "." + (ip[2] & mask[2]) + "." + (ip[3] & mask[3]);
    }

    // ---------------------------------------------------------------- text encoding

    /** The UTF-8 bytes of str; null if they can't be made. */
    public static byte[] UTF8Encoding(String str) {
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** Decodes UTF-8 bytes up to the first NUL; null if they can't be decoded. */
    public static String UTF8toString(byte[] bytes) {
        int len = 0;
        while (len < bytes.length && bytes[len] != 0)
            len++;
        try {
            return new String(bytes, 0, len, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- time

    /** Date and time of a time in seconds since 1970, in this machine's zone. */
    public static String getTimeString(long seconds) {
        return new DateTimeUtil().getDateTimeString(seconds * 1000L);
    }

    static DateTimeUtil getServerDateTimeUtil(ISANBridge guisb) {
        Object sdt = (guisb == null) ? null : guisb.getServerDateTime();
        if (sdt instanceof ServerDateTime)
            return ((ServerDateTime) sdt).getDateTimeUtil();
        return new DateTimeUtil();
    }

    /**
     * Date, time and zone of a time in seconds since 1970, in the server's time zone (this
     * machine's when guisb is null).
     */
    public static String getDateTimeUsingServerDateTime(ISANBridge guisb, long seconds) {
        DateTimeUtil dtu = getServerDateTimeUtil(guisb);
        return dtu.getDateTimeString(seconds * 1000L, dtu.getDefaultDateTimeFormat() + " z");
    }

    /** As getDateTimeUsingServerDateTime, without the year. */
    public static String getDateTimeNoYearUsingSDT(ISANBridge guisb, long seconds) {
        DateTimeUtil dtu = getServerDateTimeUtil(guisb);
        return dtu.getDateTimeString(seconds * 1000L, "MM/dd " + dtu.getDefaultTimeFormat() + " z");
    }

    /**
     * A duration in seconds as days, hours, minutes and (with bShowSeconds) seconds, leaving out
     * units that are 0, parts joined by strSep. For example 3725 gives "1 hour 2 minutes 5
     * seconds".
     */
    public static String toTimeFormatConvenient(long seconds, boolean bShowSeconds, String strSep) {
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        StringBuffer buf = new StringBuffer();
        appendUnit(buf, days, UtilStr.Util_day_text, UtilStr.Util_days_text, strSep);
        appendUnit(buf, hours, UtilStr.Util_hour_text, UtilStr.Util_hours_text, strSep);
        appendUnit(buf, minutes, UtilStr.Util_minute_text, UtilStr.Util_minutes_text, strSep);
        if (bShowSeconds)
            appendUnit(buf, secs, UtilStr.Util_second_text, UtilStr.Util_seconds_text, strSep);
        if (buf.length() == 0)
            buf.append("0").append(strSep).append(bShowSeconds ? UtilStr.Util_seconds_text : UtilStr.Util_minutes_text);
        return buf.toString();
    }

    static void appendUnit(StringBuffer buf, long n, String one, String many, String strSep) {
        if (n == 0)
            return;
        if (buf.length() > 0)
            buf.append(strSep);
        buf.append(n).append(strSep).append(n == 1 ? one : many);
    }

    /** Milliseconds as seconds text, e.g. 1500 gives "1.5 seconds". */
    public static String convertMilliSecondsToStr(long milliSeconds) {
        String s = new DecimalFormat("0.###").format(milliSeconds / 1000.0);
        return s + " " + (milliSeconds == 1000 ? UtilStr.Util_second_text : UtilStr.Util_seconds_text);
    }

    // ---------------------------------------------------------------- files and debugging

    /** Deletes the file if it exists; true if it is gone. */
    public static boolean deleteFile(String strFile) {
        File f = new File(strFile);
        if (!f.exists())
            return true;
        return f.delete();
    }

    /** Prints the class and every field of obj with its value, for debugging RPC arguments. */
    public static void printFieldValues(Object obj) {
        if (obj == null) {
            System.out.println("null");
            return;
        }
        System.out.println(obj.getClass().getName() + ":");
        Field[] fields = obj.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            if (Modifier.isStatic(fields[i].getModifiers()))
                continue;
            try {
                Object v = fields[i].get(obj);
                if (v instanceof byte[])
                    v = new String((byte[]) v).trim();
                else if (v instanceof Object[])
                    v = java.util.Arrays.asList((Object[]) v);
                else if (v instanceof int[])
                    v = java.util.Arrays.toString((int[]) v);
                System.out.println("  " + fields[i].getName() + " = " + v);
            } catch (IllegalAccessException e) {
                System.out.println("  " + fields[i].getName() + " = ?");
            }
        }
    }
}
