/*
 * Shows a modal message dialog whose body is built from an ordered list of layout records and
 * whose bottom row holds one button per option. Static createInfoList helpers and InfoList methods
 * fill the list, working out grid rows and columns, and initUI turns each record into a label,
 * text area, scroll pane or caller component placed by GridBagLayout. The constructors choose
 * button labels and their result values (getOptions or setOptions), pick a border (toBorder), then
 * run initDialog and initUI in that order. A button click or window close stores a result value in
 * m_option and disposes the dialog, and callers read it with getOption after show returns.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class InfoDialog extends FSJDialog {
    /**
     * Button-set selectors passed as infoType; getOptions gives YES_NO_CANCEL three buttons,
     * YES_NO and OK_CANCEL two, and every other value one.
     */
    public static int OK_OPTION = 0;
    public static int OK_CANCEL_OPTION = 1;
    public static int YES_NO_OPTION = 2;
    public static int YES_NO_CANCEL_OPTION = 3;
    public static int CLOSE_OPTION = 4;

    /**
     * Message types for getImageIcon: values 1 to 4 pick an icon, and PLAIN_MESSAGE gives none.
     */
    public static final int PLAIN_MESSAGE = 0;
    public static final int INFORMATION_MESSAGE = 1;
    public static final int WARNING_MESSAGE = 2;
    public static final int ERROR_MESSAGE = 3;
    public static final int CRITICAL_MESSAGE = 4;

    /**
     * Info.type values: initUI turns TEXT and SCROLL_TEXT into a text area (the latter wrapped in
     * a scroll pane), uses the record's own component for COMPONENT, and builds a label for LABEL
     * or any other value.
     */
    public final static int DESC_TYPE_TEXT = 0;
    public final static int DESC_TYPE_SCROLL_TEXT = 1;
    public final static int DESC_TYPE_LABEL = 2;
    public final static int DESC_TYPE_COMPONENT = 3;

    /**
     * Results reported by getOption. The first button is always the affirmative one and maps to 0,
     * so YES, OK and CLOSE share it; a Yes/No/Cancel dialog yields 0, 2, 1 in button order.
     */
    public final static int OPTION_YES = 0;
    public final static int OPTION_OK = 0;
    public final static int OPTION_CLOSE = 0;
    public final static int OPTION_CANCEL = 1;
    public final static int OPTION_NO = 2;

    /**
     * Selectors for toBorder; BEVELBORDER_NONE and any unknown value give no border.
     */
    public final static int BEVELBORDER_NONE = 0;
    public final static int BEVELBORDER_LOWERED = 1;
    public final static int BEVELBORDER_RAISED = 2;
    public final static int ETCHEDBORDER_LOWERED = 3;
    public final static int ETCHEDBORDER_RAISED = 4;

    static final int ICON_WIDTH = 8;
    static final int ICON_HEIGHT = 8;

    public static final int DEFAULT_MARGIN = 20;
    public static final int VERTICAL_SPACE = 3;
    public static final int DEFAULT_VERTICAL_GAP = 4;

    /**
     * initUI widens the packed dialog to at least MIN_WIDTH and caps its height at MAX_HEIGHT only
     * when a scrolling text row is present.
     */
    static final int MIN_WIDTH = 320;
    static final int MAX_HEIGHT = 480;

    /**
     * Indexed by msgType - 1, so the order must follow INFORMATION, WARNING, ERROR, CRITICAL.
     */
    static ImageIcon[] msgIcons = { Gallery
	    .getImageIcon("SANEventLogInformation.gif"), Gallery
	    .getImageIcon("SANEventLogWarning.gif"), Gallery
	    .getImageIcon("SANEventLogError.gif"), Gallery
	    .getImageIcon("SANEventLogCritical.gif") };

    protected BevelBorder bevelBorderLowered = new BevelBorder(
	    javax.swing.border.BevelBorder.LOWERED);
    protected BevelBorder bevelBorderRaised = new BevelBorder(
	    javax.swing.border.BevelBorder.RAISED);
    /**
     * BevelBorder.LOWERED and RAISED have the same int values as EtchedBorder.LOWERED and RAISED
     * (1 and 0), so these build lowered and raised etched borders.
     */
    protected EtchedBorder etchedBorderLowered = new EtchedBorder(
	    javax.swing.border.BevelBorder.LOWERED);
    protected EtchedBorder etchedBorderRaised = new EtchedBorder(
	    javax.swing.border.BevelBorder.RAISED);

    JPanel panelContainer = null;
    JPanel panelActions = new JPanel();
    private Component m_parentDlg = null;
    InfoList m_infoList = null;

    /**
     * Result read by getOption; it stays 0 unless a button or a window close sets it.
     */
    int m_option = 0;

    /**
     * Parallel arrays: the button at index i reports m_optionValue[i].
     */
    JButton[] m_btnOptions = null;
    int[] m_optionValue = null;

    String[] m_options;
    AbstractBorder m_infoBorder;

    /**
     * These two constructors do not call initDialog, so no content is built and m_infoList stays
     * null; show then returns without displaying unless initDialog runs later.
     */
    public InfoDialog(Dialog parentDlg) {
	super(parentDlg);
	m_parentDlg = parentDlg;
    }

    public InfoDialog(Frame parentFrame) {
	super(parentFrame);
	m_parentDlg = parentFrame;
    }

    public InfoDialog(Dialog parentDlg, String strTitle, String strSubTitle,
	    String strMsg, int msgType, int infoType, int borderType) {
	super(parentDlg);
	initDialog(parentDlg, strTitle, createInfoList(strSubTitle, strMsg,
		msgType), getOptions(infoType), toBorder(borderType));
    }

    public InfoDialog(Frame parentDlg, String strTitle, String strSubTitle,
	    String strMsg, int msgType, int infoType, int borderType) {
	super(parentDlg);
	initDialog(parentDlg, strTitle, createInfoList(strSubTitle, strMsg,
		msgType), getOptions(infoType), toBorder(borderType));
    }

    /**
     * Argument order here is title, message, subtitle, unlike the parent-taking versions, which
     * take title, subtitle, message.
     */
    public InfoDialog(String strTitle, String strMsg, String strSubTitle,
	    int msgType, int infoType, int borderType) {
	initDialog(null, strTitle, createInfoList(strSubTitle, strMsg, msgType),
		getOptions(infoType), toBorder(borderType));
    }

    public InfoDialog(Dialog parentDlg, String strTitle, String strMsg,
	    int msgType, int infoType) {
	this(parentDlg, strTitle, null, strMsg, msgType, infoType,
		BEVELBORDER_NONE);
    }

    public InfoDialog(Frame parentDlg, String strTitle, String strMsg,
	    int msgType, int infoType) {
	this(parentDlg, strTitle, null, strMsg, msgType, infoType,
		BEVELBORDER_NONE);
    }

    /**
     * Passing a null subtitle gives createInfoList's blank header row, which still carries the
     * message icon.
     */
    public InfoDialog(String strTitle, String strMsg, int msgType, int infoType) {
	this(strTitle, strMsg, null, msgType, infoType, BEVELBORDER_NONE);
    }

    /**
     * getOptions runs as an argument before initDialog and, as a side effect, fills m_optionValue,
     * which the button handler later reads.
     */
    public InfoDialog(String strTitle, InfoList infoList, int infoType,
	    int borderType) {
	initDialog(null, strTitle, infoList, getOptions(infoType),
		toBorder(borderType));
    }

    public InfoDialog(Dialog parentDlg, String strTitle, InfoList infoList,
	    int infoType, int borderType) {
	super(parentDlg);
	initDialog(parentDlg, strTitle, infoList, getOptions(infoType),
		toBorder(borderType));
    }

    public InfoDialog(Frame parentDlg, String strTitle, InfoList infoList,
	    int infoType, int borderType) {
	super(parentDlg);
	initDialog(parentDlg, strTitle, infoList, getOptions(infoType),
		toBorder(borderType));
    }

    /**
     * setOptions maps button i to value i, so getOption returns the clicked button's index;
     * options must not be null because setOptions reads its length.
     */
    public InfoDialog(String strTitle, InfoList infoList, String[] options,
	    int borderType) {
	setOptions(options);
	initDialog(null, strTitle, infoList, options, toBorder(borderType));
    }

    public InfoDialog(Dialog parentDlg, String strTitle, InfoList infoList,
	    String[] options, int borderType) {
	super(parentDlg);
	setOptions(options);
	initDialog(parentDlg, strTitle, infoList, options, toBorder(borderType));
    }

    public InfoDialog(Frame parentDlg, String strTitle, InfoList infoList,
	    String[] options, int borderType) {
	super(parentDlg);
	setOptions(options);
	initDialog(parentDlg, strTitle, infoList, options, toBorder(borderType));
    }

    /**
     * For {"Enable", "Disable"} this gives values 0 and 1. An empty array leaves m_optionValue
     * untouched and initUI then creates no buttons.
     */
    void setOptions(String[] options) {
	if (options.length > 0) {
	    m_optionValue = new int[options.length];
	    for (int i = 0; i < m_optionValue.length; i++)
		m_optionValue[i] = i;
	}
    }

    /**
     * Returns one of this dialog's border instances rather than a new one, or null for none.
     */
    AbstractBorder toBorder(int borderType) {
	if (borderType == BEVELBORDER_LOWERED)
	    return bevelBorderLowered;
	else if (borderType == BEVELBORDER_RAISED)
	    return bevelBorderRaised;
	else if (borderType == ETCHEDBORDER_LOWERED)
	    return etchedBorderLowered;
	else if (borderType == ETCHEDBORDER_RAISED)
	    return etchedBorderRaised;
	return null;
    }

    /**
     * The fields must be set before initUI, which reads them. DO_NOTHING_ON_CLOSE routes the close
     * box through InfoWindow, which records a result before disposing.
     */
    protected void initDialog(Component parentDlg, String strTitle,
	    InfoList infoList, String[] options, AbstractBorder infoBorder) {
	m_parentDlg = parentDlg;
	m_infoList = infoList;
	m_options = options;
	m_infoBorder = infoBorder;
	setModal(true);
	setResizable(true);
	setTitle(strTitle);
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	initUI();
    }

    /**
     * Builds the body from m_infoList in list order, then the button row, wires both listeners and
     * sizes the window.
     */
    protected void initUI() {
	boolean isScrollable = false;
	getContentPane().setLayout(new BorderLayout());
	setVisible(false);
	// Overriding getInsets fixes the padding at 10 top and bottom and 5 left and right, so the
	// optional border does not change the padding.
	panelContainer = new JPanel() {
	    public Insets getInsets() {
		return new Insets(10, DEFAULT_VERTICAL_GAP + 1, 10,
			DEFAULT_VERTICAL_GAP + 1);
	    }
	};
	panelContainer.setLayout(new GridBagLayout());
	if (m_infoBorder != null)
	    panelContainer.setBorder(m_infoBorder);
	getContentPane().add("Center", panelContainer);

	int txtWidth = 0;
	if (m_infoList != null) {
	    for (int i = 0; i < m_infoList.size(); i++) {
		Info info = (Info) m_infoList.elementAt(i);
		JComponent c = null;
		int x = info.x;
		switch (info.type) {
		case DESC_TYPE_TEXT:
		case DESC_TYPE_SCROLL_TEXT: {
		    JTextArea t = new JTextArea();
		    Util.setTextAreaProperties(t, info.text, info.font,
			    info.foreground);
		    if (info.background != null) {
			t.setBackground(info.background);
			t.setOpaque(true);
		    }
		    // This break leaves the switch, skipping the assignment below, so the scroll pane
		    // rather than the bare text area is added.
		    if (info.type == DESC_TYPE_SCROLL_TEXT) {
			JScrollPane spane = new JScrollPane(t);
			c = spane;
			isScrollable = true;
			break;
		    }
		    c = t;
		}
		    break;
		// The caller's component is used as is; if it is null nothing is added for this record.
		case DESC_TYPE_COMPONENT: {
		    c = info.comp;
		    break;
		}
		// Reached by DESC_TYPE_LABEL and any unknown type.
		default: {
		    JLabel l = new JLabel();
		    l.setText(info.text);
		    l.setIcon(info.icon);

		    if (info.font != null)
			l.setFont(info.font);
		    if (info.foreground != null)
			l.setForeground(info.foreground);
		    if (info.background != null)
			l.setBackground(info.background);

		    c = l;
		}
		}

		if (c != null) {
		    // scroll panes keep their own border
		    if (c instanceof JScrollPane == false)
			c.setBorder(info.border);
		    // Each record maps field for field onto GridBagConstraints, with no internal padding.
		    panelContainer.add(c, new GridBagConstraints(x, info.y,
			    info.w, info.h, info.ww, info.hw, info.alignment,
			    info.fill, info.insets, 0, 0));

		    // Writes the built widget back into the record, so a caller holding the InfoList can
		    // reach the created text area, scroll pane or label.
		    info.comp = c;
		}

	    }
	}
	panelActions.setLayout(new GridBagLayout());
	getContentPane().add("South", panelActions);

	// Without options the dialog gets a single OK button.
	if (m_options == null) {
	    m_options = new String[1];
	    m_options[0] = CommonStr.btnOk_text;
	}
	int x = 0;
	m_btnOptions = new JButton[m_options.length];
	// This local shadows the raised-border field; all buttons share this one instance.
	BevelBorder bevelBorderRaised = new BevelBorder(
		javax.swing.border.BevelBorder.RAISED);
	for (int i = 0; i < m_options.length; i++) {
	    m_btnOptions[i] = new JButton();
	    m_btnOptions[i].setBorder(bevelBorderRaised);
	    m_btnOptions[i].setText(m_options[i]);
	    // The mnemonic is each label's first character, so every option label must be non-empty.
	    m_btnOptions[i].setMnemonic((int) m_options[i].charAt(0));
	    // Buttons sit in one row at increasing grid columns, each padded by 20 horizontally and 6
	    // vertically.
	    panelActions.add(m_btnOptions[i], new GridBagConstraints(x++, 0, 1,
		    1, 0.0, 0.0, GridBagConstraints.CENTER,
		    GridBagConstraints.NONE, new Insets(3, 2, 3, 2), 20,
		    DEFAULT_VERTICAL_GAP + 2));
	}

	InfoWindow aInfoWindow = new InfoWindow();
	addWindowListener(aInfoWindow);

	InfoAction lInfoAction = new InfoAction();
	for (int i = 0; i < m_btnOptions.length; i++) {
	    m_btnOptions[i].addActionListener(lInfoAction);
	}

	// pack sizes the window to its preferred size. Example: preferred 250 by 200 becomes 320 by
	// 200. Since the second pack resets the size again, w is reapplied and only the new height is
	// kept.
	pack();
	int w = getWidth() < MIN_WIDTH ? MIN_WIDTH : getWidth();
	int h = getHeight();
	setSize(w, h);
	pack();

	h = getHeight();
	setSize(w, h);
	// Example: with a scrolling summary and a packed height of 600 the dialog becomes 320 by 480;
	// without a scrolling row it keeps 600.
	if (isScrollable && h > MAX_HEIGHT)
	    setSize(w, MAX_HEIGHT);
    }

    /**
     * Nothing is shown when there is no content list, and getOption then stays 0.
     */
    public void show() {
	if (m_infoList == null)
	    return;
	super.show();
    }

    class InfoWindow extends WindowAdapter {
	public void windowClosing(WindowEvent event) {
	    Object object = event.getSource();
	    // Ignores close events from any other window.
	    if (object == InfoDialog.this)
		InfoDialog_windowClosing(event);
	}
    }

    /**
     * With getOptions' sets, closing gives Cancel (1) for OK/Cancel and Yes/No/Cancel, No (2) for
     * Yes/No, and 0 for single-button sets. Exceptions are swallowed so closing never throws out
     * of the event handler.
     */
    void InfoDialog_windowClosing(WindowEvent event) {
	try {
	    // closing the window counts as choosing the last option
	    if (m_optionValue != null)
		m_option = m_optionValue[m_optionValue.length - 1];
	    exitDialog();
	} catch (Exception e) {
	}
    }

    void exitDialog() {
	try {
	    endDialog();
	} catch (Exception e) {
	}
    }

    /**
     * Hiding ends the modal show call; dispose then releases the window's resources.
     */
    void endDialog() {
	this.setVisible(false);
	this.dispose();
    }

    /**
     * Finds the clicked button by identity and reports its mapped value; if none matches, m_option
     * is left as is but the dialog still closes.
     */
    class InfoAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();
	    for (int i = 0; i < m_btnOptions.length; i++) {
		if (object == m_btnOptions[i]) {
		    m_option = m_optionValue[i];
		    break;
		}
	    }
	    exitDialog();
	}
    }

    /**
     * Meaningful only after show has returned.
     */
    public int getOption() {
	return m_option;
    }

    /**
     * Besides returning the labels, this overwrites m_optionValue with the matching results, so it
     * must run before the buttons are used.
     */
    String[] getOptions(int infoType) {
	int n = 1;
	if (infoType == YES_NO_CANCEL_OPTION)
	    n = 3;
	else if (infoType == YES_NO_OPTION || infoType == OK_CANCEL_OPTION)
	    n = 2;
	String[] options = new String[n];
	m_optionValue = new int[n];
	String ok_text = CommonStr.btnOk_text;
	if (infoType == YES_NO_CANCEL_OPTION || infoType == YES_NO_OPTION)
	    ok_text = CommonStr.btnYes_text;
	else if (infoType == CLOSE_OPTION)
	    ok_text = CommonStr.btnClose_text;

	// Buttons are ordered affirmative, then No, then Cancel; Yes/No/Cancel therefore gives labels
	// Yes, No, Cancel with values 0, 2, 1.
	int x = 0;
	m_optionValue[x] = OPTION_OK;
	options[x++] = ok_text;
	if (infoType == YES_NO_CANCEL_OPTION || infoType == YES_NO_OPTION) {
	    m_optionValue[x] = OPTION_NO;
	    options[x++] = CommonStr.btnNo_text;
	}
	if (infoType == OK_CANCEL_OPTION || infoType == YES_NO_CANCEL_OPTION) {
	    m_optionValue[x] = OPTION_CANCEL;
	    options[x++] = CommonStr.btnCancel_text;
	}
	return options;
    }

    public static InfoList createInfoList() {
	return new InfoList();
    }

    public static InfoList createInfoList(String strMsg, int msgType) {
	return createInfoList(null, strMsg, null, msgType);
    }

    public static InfoList createInfoList(String strSubTitle, String strMsg,
	    int msgType) {
	return createInfoList(strSubTitle, strMsg, null, msgType);
    }

    public static InfoList createInfoList(String strSubTitle, String strMsg,
	    String strSummary, int msgType) {
	return createInfoList(strSubTitle, null, strMsg, strSummary, msgType);
    }

    /**
     * Builds up to three full-width rows: a bold header label carrying the icon, an optional
     * message text area, and an optional scrolling summary.
     */
    public static InfoList createInfoList(String strSubTitle,
	    Font subTitleFont, String strMsg, String strSummary, int msgType) {
	InfoList infoList = new InfoList();
	ImageIcon icon = getImageIcon(msgType);

	int row = 0;
	// without a subtitle a blank header row keeps the dialog wide
	String str = strSubTitle == null ? "                                                             "
		: strSubTitle;
	// Width 0 is GridBagConstraints.REMAINDER, so the row spans to the last column. The icon is
	// always shown here.
	infoList
		.addInfo(str,
			icon, 0, row++, 0, 1, 1.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(DEFAULT_VERTICAL_GAP, DEFAULT_MARGIN,
				DEFAULT_VERTICAL_GAP, DEFAULT_MARGIN),
			subTitleFont == null ? ConsoleFontTable.Dialog_Bold_12
				: subTitleFont,
			ConsoleFontTable.getFontColor(),
			null,
			null,
			DESC_TYPE_LABEL);

	// Once the header carries the icon, later rows get none.
	icon = null;
	// The message row takes row 1 when present.
	if (strMsg != null) {
	    infoList.addInfo(strMsg, icon, 0, row++, 0, 1, 1.0, 1.0,
		    GridBagConstraints.WEST, GridBagConstraints.BOTH,
		    new Insets(VERTICAL_SPACE, DEFAULT_MARGIN,
			    VERTICAL_SPACE, DEFAULT_MARGIN),
		    ConsoleFontTable.Dialog_Plain_12,
		    ConsoleFontTable.getFontColor(), null,
		    null,
		    DESC_TYPE_TEXT);

	}
	// The summary reuses row without incrementing it: it lands on row 2 after a message and on row
	// 1 otherwise. As a scrolling row, it also turns on initUI's height cap.
	if (strSummary != null) {
	    infoList.addInfo(strSummary, icon, 0, row, 0, 1, 1.0, 1.0,
		    GridBagConstraints.WEST, GridBagConstraints.BOTH,
		    new Insets(DEFAULT_VERTICAL_GAP, DEFAULT_MARGIN,
			    DEFAULT_VERTICAL_GAP, DEFAULT_MARGIN),
		    ConsoleFontTable.Dialog_Plain_12,
		    ConsoleFontTable.getFontColor(), null,
		    null,
		    DESC_TYPE_SCROLL_TEXT);
	}
	return infoList;
    }

    /**
     * Example: WARNING_MESSAGE (2) returns msgIcons[1]; PLAIN_MESSAGE or any value outside 1 to 4
     * returns null.
     */
    public static ImageIcon getImageIcon(int msgType) {
	if (msgType >= INFORMATION_MESSAGE && msgType <= CRITICAL_MESSAGE)
	    return msgIcons[msgType - 1];
	return null;
    }

    /**
     * Records are kept in insertion order, which is the order initUI adds them; the helper methods
     * below place each new row after the existing ones.
     */
    public static class InfoList extends Vector {
	/**
	 * True once any record carries an icon. Later rows then start their content at column 1, so it
	 * lines up past the icon column.
	 */
	boolean hasIcon() {
	    for (int i = 0; i < this.size(); i++) {
		Info info = (Info) this.elementAt(i);
		if (info.icon != null)
		    return true;
	    }
	    return false;
	}

	/**
	 * Returns one past the last occupied row; empty gives 0. Example: records at y 0 (h 1) and y 1
	 * (h 2) give row 0, then 2, and return 3.
	 */
	int getNextRow() {
	    int row = -1;
	    for (int i = 0; i < this.size(); i++) {
		Info info = (Info) this.elementAt(i);
		if (info.y > row)
		    row = info.y + (info.h - 1);
	    }
	    return (row + 1);
	}

	/**
	 * Default fonts for the three-argument addNameValuePair.
	 */
	Font nameFont = ConsoleFontTable.Dialog_Bold_12;
	Font valueFont = ConsoleFontTable.Dialog_Plain_12;

	/**
	 * Adds a full-width row that grows both ways. Unless the component is a scroll pane, initUI
	 * sets its border to this record's null border, removing any border it had.
	 */
	public void addInfo(JComponent c) {
	    int y = getNextRow();
	    int x = 0;
	    this.add(new Info("",
		    null,
		    x,
		    y,
		    0,
		    1,
		    1.0,
		    1.0,
		    GridBagConstraints.WEST,
		    GridBagConstraints.BOTH,
		    new Insets(DEFAULT_VERTICAL_GAP, DEFAULT_MARGIN,
			    DEFAULT_VERTICAL_GAP, DEFAULT_MARGIN),
		    null, null, null, null, c));
	}

	/**
	 * An icon goes in its own fixed cell at column 0, and the text moves to column 1 whenever this
	 * or any earlier record has an icon. Its top inset is 4 for labels and 8 otherwise.
	 */
	public void addInfo(String text, ImageIcon icon, Font font,
		Color foreground, Color background, AbstractBorder border,
		int type) {
	    int y = getNextRow();
	    int x = 0;
	    int pos = (type == DESC_TYPE_LABEL ? GridBagConstraints.WEST
		    : GridBagConstraints.NORTHWEST);
	    if (icon != null) {

		this.add(new Info("",
			icon,
			x,
			y,
			1,
			1,
			0.0,
			0.0,
			pos,
			GridBagConstraints.NONE,
			new Insets(DEFAULT_VERTICAL_GAP
				+ (type == DESC_TYPE_LABEL ? 0
					: DEFAULT_VERTICAL_GAP), DEFAULT_MARGIN,
				0, 0), font, foreground, null, null,
			DESC_TYPE_LABEL));
	    }
	    // hasIcon only sees records already added, so rows added before the first icon stay at
	    // column 0.
	    if (hasIcon() || icon != null)
		x++;
	    // Labels and plain text grow only horizontally; scrolling text and components also take
	    // vertical space (weight 1.0, fill BOTH).
	    int scaleDirection = GridBagConstraints.HORIZONTAL;
	    double ww = 1.0;
	    double hw = 0.0;
	    if (type == DESC_TYPE_SCROLL_TEXT || type == DESC_TYPE_COMPONENT) {
		hw = 1.0;
		scaleDirection = GridBagConstraints.BOTH;
	    }
	    this.add(new Info(
		    text,
		    null,
		    x,
		    y,
		    0,
		    1,
		    ww,
		    hw,
		    pos,
		    scaleDirection,
		    new Insets(
			    DEFAULT_VERTICAL_GAP,
			    (hasIcon() || icon != null ? (DEFAULT_VERTICAL_GAP + 1)
				    : DEFAULT_MARGIN), DEFAULT_VERTICAL_GAP,
			    DEFAULT_MARGIN), font, foreground, background,
		    border, type));
	}

	public void addInfo(String text, ImageIcon icon, Font font,
		Color foreground, int type) {
	    addInfo(text, icon, font, foreground, null, null, type);
	}

	/**
	 * Uses the list's default bold and plain fonts.
	 */
	public void addNameValuePair(String strName, String strValue,
		ImageIcon nameIcon) {
	    addNameValuePair(strName, nameFont, strValue, valueFont, nameIcon);
	}

	/**
	 * Lays one row out as optional icon, name, and a value spanning the remaining columns. With an
	 * icon that is columns 0, 1 and 2; with an empty or null name the name cell is skipped but the
	 * value still goes to x + 1.
	 */
	public void addNameValuePair(String strName, Font fontName,
		String strValue, Font fontValue, ImageIcon nameIcon) {
	    Font _nameFont = fontName;
	    Font _valueFont = fontValue;
	    int y = getNextRow();
	    int x = 0;
	    if (nameIcon != null) {
		this.add(new Info("",
			nameIcon,
			x,
			y,
			1,
			1,
			0.0,
			0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(VERTICAL_SPACE,
				DEFAULT_MARGIN, 0, 0),
			_nameFont,
			ConsoleFontTable.getFontColor(),
			null,
			null,
			DESC_TYPE_LABEL));
	    }
	    if (hasIcon() || nameIcon != null)
		x++;
	    if (strName != null && strName.length() > 0) {
		this.add(new Info(strName,
			null,
			x,
			y,
			1,
			1,
			0.0,
			0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
			new Insets(VERTICAL_SPACE, (hasIcon()
				|| nameIcon != null ? (DEFAULT_VERTICAL_GAP + 1)
				: DEFAULT_MARGIN), 0, 0),
			_nameFont,
			ConsoleFontTable.getFontColor(),
			null,
			null,
			DESC_TYPE_LABEL));
	    }

	    if (strValue != null && strValue.length() > 0) {
		this.add(new Info(strValue,
			null,
			x + 1,
			y,
			0,
			1,
			1.0,
			0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			new Insets(VERTICAL_SPACE,
				DEFAULT_VERTICAL_GAP + 1, 0, DEFAULT_MARGIN),
			_valueFont,
			ConsoleFontTable.getFontColor(),
			null,
			null,
			DESC_TYPE_LABEL));

	    }
	}

	/**
	 * Adds a record exactly as given, with no row or column calculation.
	 */
	public void addInfo(String text, ImageIcon icon, int x, int y, int w,
		int h, double ww, double hw, int alignment, int fill,
		Insets insets, Font font, Color foreground, Color background,
		AbstractBorder border, int type) {
	    this.add(new Info(text, icon, x, y, w, h, ww, hw, alignment, fill,
		    insets, font, foreground, background, border, type));
	}
    }

    /**
     * One body cell: its content, how initUI should render it (type), and its GridBag constraints.
     * x, y, w and h are grid position and span, ww and hw are the weights, and comp holds the
     * built widget after initUI.
     */
    public static class Info {
	public String text;
	public ImageIcon icon;
	public int x;
	public int y;
	public int w;
	public int h;
	public double ww;
	public double hw;
	public int alignment;
	public int fill;
	public Insets insets;
	public Font font;
	public Color foreground;
	public Color background;
	public AbstractBorder border;
	public int type;
	public JComponent comp;

	public Info(String text, ImageIcon icon, int x, int y, int w, int h,
		double ww, double hw, int alignment, int fill, Insets insets,
		Font font, Color foreground, Color background,
		AbstractBorder border, int type) {
	    this.text = text;
	    this.icon = icon;
	    this.x = x;
	    this.y = y;
	    this.w = w;
	    this.h = h;
	    this.ww = ww;
	    this.hw = hw;
	    this.alignment = alignment;
	    this.fill = fill;
	    this.insets = insets;
	    this.font = font;
	    this.foreground = foreground;
	    this.background = background;
	    this.border = border;
	    this.type = type;
	}

	/**
	 * Any record built with a component is typed DESC_TYPE_COMPONENT.
	 */
	public Info(String text, ImageIcon icon, int x, int y, int w, int h,
		double ww, double hw, int alignment, int fill, Insets insets,
		Font font, Color foreground, Color background,
		AbstractBorder border, JComponent c) {
	    this(text, icon, x, y, w, h, ww, hw, alignment, fill, insets, font,
		    foreground, background, border, DESC_TYPE_COMPONENT);
	    this.comp = c;
	}

    }

    /**
     * Example: the error-icon row puts its icon at column 0 and text at column 1 on row 0, and the
     * next row has no icon but still starts at column 1 on row 1 because hasIcon is true. The two
     * custom buttons report 0 and 1, and exit runs once show returns.
     */
    static public void main(String args[]) {
	InfoList infoList = createInfoList();

	infoList.addInfo(
		"Device Mismatch--- ----- ------ ------ ----- ------ ",
		InfoDialog.getImageIcon(ERROR_MESSAGE),
		ConsoleFontTable.Dialog_Bold_14, ConsoleFontTable.getFontColor(),
		DESC_TYPE_TEXT);
	infoList.addInfo("Device Infomation List\nLine1\nLine2", null,
		ConsoleFontTable.Dialog_Plain_12,
		ConsoleFontTable.getFontColor(), DESC_TYPE_TEXT);
	infoList.addNameValuePair("Primary Server: ", "server1.example",
		InfoDialog.getImageIcon(INFORMATION_MESSAGE));

	infoList.addNameValuePair("Secondary Server: ", "myserver",
		InfoDialog.getImageIcon(INFORMATION_MESSAGE));

	DataTableColumns columnsNASRes = new DataTableColumns();

	columnsNASRes.addColumn("SCSI address", String.class, 0, 70, 70);
	columnsNASRes.addColumn("NAS Resource on Primary Server", String.class,
		0, 120, 120);
	columnsNASRes.addColumn("NAS Resource on Secondary Server",
		String.class, 0, 120, 120);

	Vector nasResList = new Vector();
	Vector row = new Vector();
	row.add("1:0:1:1");
	row.add("NASDisk-00001");
	row.add("NASDiskSecondary-00001");
	nasResList.add(row);

	DataTableInfo tableInfoNASRes = new DataTableInfo(
		new Dimension(512, 118), 4,
		0, columnsNASRes, 0);
	DataTable tableNASRes = new DataTable(tableInfoNASRes);

	JScrollPane spaneNASRes = new JScrollPane(tableNASRes);
	tableNASRes.initDataTable(nasResList);

	infoList.addInfo(spaneNASRes);

	String[] options = { "Enable", "Disable" };
	InfoDialog dlg = new InfoDialog("Device Info", infoList, options,
		ETCHEDBORDER_LOWERED);

	dlg.show();
	System.exit(0);
    }

}
