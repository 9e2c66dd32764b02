/*
 * Shows a status bar with three parts: a message area, a label naming the local or managed server,
 * and a clock label. When Global.showStatusBar is set, the message area is a combo box that keeps
 * a history of tagged, timestamped messages, colored by type (1 warning, 2 error, anything else
 * information). Messages go through addStatusInfo into _addStatusInfo, which adds them to the box,
 * appends them to IPStorConsole.log unless writing is off, and blinks the box for errors. A
 * background thread refreshes the clock and server name every SLEEP_DURATION milliseconds.
 * Double-clicking the clock, or pressing space or enter on it, fetches time zone and NTP data and
 * opens a server time dialog.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.widget.CircularComboBoxModel;
import com.rennonix.ipsan.console.widget.FSBevelBorder;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetNetworkConfig3Res;
import com.rennonix.ipsan.rpc.GetTimeZoneInfoRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * The panel's state is shared by the Swing handlers, the clock thread and the blink thread, which
 * read and write these fields without locking.
 */
public class StatusPanel extends JPanel {
	JComboBox statusBox = null;
	/**
	 * Capacity passed to the CircularComboBoxModel, so the history holds at most this many
	 * entries.
	 */
	int m_maxItemCount;
	JLabel statusLabel = null;
	JLabel timeLabel = null;
	JLabel serverNameLabel = null;
	/**
	 * One of FILE_OVERWRITE, FILE_APPEND or FILE_NOWRITE; only FILE_NOWRITE stops log writes, and
	 * FILE_OVERWRITE also empties the log once at construction.
	 */
	int m_file = 0;
	/**
	 * Non-null while an error blink is running; it keeps a second blink from starting and stops
	 * non-error messages from changing the selection.
	 */
	Thread m_blinkThread = null;
	/**
	 * Set after a failed log write and cleared after a successful one, so the disk failure message
	 * is posted once per run of failures, not once per message.
	 */
	boolean diskFailure = false;
	Color foreColor = INFORMATION_COLOR;
	Color backColor = SystemColor.control;
	SetTimeThread m_setTimeThread = null;
	GuiSANBridge m_guisb = null;
	public static final int FILE_OVERWRITE = 1;
	public static final int FILE_APPEND = 2;
	public static final int FILE_NOWRITE = 3;
	public static final int SLEEP_DURATION = 3000;
	public static final Color INFORMATION_COLOR = new Color(0, 0, 0);
	public static final Color WARNING_COLOR = new Color(255, 93, 13);
	public static final Color ERROR_COLOR = new Color(255, 0, 0);
	private String serverName = null;
	private boolean isLocalServer = true;
	/**
	 * Server clock in milliseconds; the server reports seconds, which are multiplied by 1000
	 * before they are stored here.
	 */
	private long serverTime = 0;
	public String machineName = "";
	private boolean showDate = false;
	AccessibilityPackage m_accPkg;

	// for server time dialog
	GetTimeZoneInfoRes m_svrTImeDlgTimeZoneRes = null;
	/**
	 * Both fields are filled by callRPC_getTimeDialogRes and passed to ServerTimeDialog; if a
	 * feature is unsupported or the RPC fails, the field keeps its previous value, which starts as
	 * null.
	 */
	GetNetworkConfig3Res m_svrTimeDlgNTPRes3 = null;

	public StatusPanel(int file) {
		// Uses a history of 1000 entries.
		this(file,1000);
	}

	public StatusPanel(int file, int count) {
		// Assumes Global.frame is a ConsoleFrame; the accessibility package is needed before any
		// message is colored.
		m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();
		m_maxItemCount = count;
		m_file = file;

		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);

		// status bar label
		int col = 0;
		// With the status bar off, only a fixed label is shown, statusBox stays null, and
		// _addStatusInfo returns early, so nothing is stored or logged.
		if (! Global.showStatusBar) {
			statusLabel = new JLabel(ConsoleStr.Status_Ready_text);
			statusLabel.setBorder(new FSBevelBorder(1, 1));
			add(statusLabel, new GridBagConstraints(col++, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 0, 0, 0), 0, 0));
		} else {
			statusBox = new StatusComboBox();
			statusBox.setBackground(SystemColor.control);
			statusBox.setMaximumRowCount(10);
			statusBox.setOpaque(false);
			statusBox.setBorder(new FSBevelBorder(1, 1));
			statusBox.setToolTipText("");
			statusBox.setRenderer(new StatusCellRenderer());
			statusBox.setModel(new CircularComboBoxModel(m_maxItemCount));
			// The dismiss delay is shared by all tooltips in the application, not just this box.
			ToolTipManager.sharedInstance().setDismissDelay(SLEEP_DURATION);
			ToolTipManager.sharedInstance().registerComponent(statusBox);
			statusBox.setFocusable(true);
			add(statusBox, new GridBagConstraints(col++, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 0, 0, 0), 0, 0));
			statusBox.setPreferredSize(new Dimension(200, 18));
			statusBox.addComponentListener(new ComponentListener() {
				public void componentHidden(ComponentEvent e) {
				}

				public void componentMoved(ComponentEvent e) {
				}

				public void componentShown(ComponentEvent e) {
				}

				public void componentResized(ComponentEvent e) {
					JComboBox c = (JComboBox) e.getComponent();
					// Example: if a resize reports a height of 600, the box is forced back to its
					// current width and a height of 18, the same height given to the preferred
					// size above.
					if (c.getSize().height > 500) {
						// 500 pixels as size of a combo box is way to big,
						// restoring it back to something that makes sense
						// this guarantees we dont loose the status combobox
						Global
								.addStatusInfo(
										"somehow console tried to resize the combobox to over 500 pixels in height, restoring it back to normal",
										StatusPanel.FILE_OVERWRITE);
						Dimension jcomDim = new Dimension(c.getSize().width, 18);
						c.setSize(jcomDim);
						c.setPreferredSize(jcomDim);
					}
				}
			});

			// Opening a FileOutputStream without append truncates the log, so FILE_OVERWRITE
			// starts each session with an empty file.
			if (file == FILE_OVERWRITE) {
				try {
					DataOutputStream out = new DataOutputStream(
							new FileOutputStream("IPStorConsole.log"));
					out.close();
				} catch (Exception e) {
					if (!diskFailure) {
						diskFailure = true;
						// Type 2 posts the message as an error, which also starts the blink.
						addStatusInfo(ConsoleStr.Status_DiskFailure_text, 2);
					}
					e.printStackTrace();
				}
			}
		}

		// time label
		timeLabel = new JLabel("  00:00  ");
		timeLabel.setOpaque(true);
		timeLabel.setBorder(new FSBevelBorder(1, 1));

		serverNameLabel = new JLabel(ConsoleStr.Status_PreServerName_text);
		serverNameLabel.setOpaque(true);
		serverNameLabel.setBorder(new FSBevelBorder(1, 1));

		// add labels
		add(serverNameLabel, new GridBagConstraints(col++, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2,
						3, 0, 0), 0, 0));
		add(timeLabel, new GridBagConstraints(col++, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2,
						3, 0, 0), 0, 0));
		timeLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {

					// Does nothing until setServerInfo supplies a bridge whose server supports
					// setting its time.
					if (m_guisb != null && m_guisb.xsb != null
							&& m_guisb.xsb.supportSetServerTime()) {
						// Fills the two dialog fields before the dialog is built from them.
						getTimeDialogRes();
						ServerTimeDialog dlg = new ServerTimeDialog(m_guisb,
								m_svrTImeDlgTimeZoneRes, m_svrTimeDlgNTPRes3);
						if (dlg.isOkClicked() && !dlg.isLogout()) {
							// After an accepted change, the label is refreshed at once instead of
							// waiting up to three seconds for the clock thread.
							serverTime = m_guisb.getServerTime() * 1000L;
							ServerDateTime sdt = (ServerDateTime) m_guisb
									.getServerDateTime();
							timeLabel.setText(" "
									+ getDateOrTimeStr(serverTime, sdt
											.getTimeZone()) + " ");
						}
						dlg.dispose();
					}
				}
			}
		});
		
		// Gives keyboard users the same action as the double-click handler above.
		timeLabel.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				int key = e.getKeyCode();
				if (key == KeyEvent.VK_SPACE || key == KeyEvent.VK_ENTER) {
					if (m_guisb != null && m_guisb.xsb != null
							&& m_guisb.xsb.supportSetServerTime()) {
						getTimeDialogRes();
						ServerTimeDialog dlg = new ServerTimeDialog(m_guisb,
								m_svrTImeDlgTimeZoneRes, m_svrTimeDlgNTPRes3);
						if (dlg.isOkClicked() && !dlg.isLogout()) {
							serverTime = m_guisb.getServerTime() * 1000L;
							ServerDateTime sdt = (ServerDateTime) m_guisb
									.getServerDateTime();
							timeLabel.setText(" "
									+ getDateOrTimeStr(serverTime, sdt
											.getTimeZone()) + " ");
						}
						dlg.dispose();
					}
				}
			}
		});
		
		// If the host name cannot be resolved, machineName stays empty, and messages and the local
		// server label show an empty name.
		try {
			machineName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
		}
		m_setTimeThread = new SetTimeThread();

		// The clock thread is started last, once both labels exist.
		m_setTimeThread.start();
	}

	public void getTimeDialogRes() {
		Object[] object = { m_guisb };
		
		// The RPC method is given by name and with its argument array, so callRPC_getTimeDialogRes
		// must keep that name and a parameter list that matches the array.
		GuiUtil
				.invokeDefaultTaskProcessor(
						this,
						"callRPC_getTimeDialogRes",
						object,
						ConsoleStr.Status_DateTimeProperties_title,
						ConsoleStr.Status_DateTimeProperties_text);
	}

	/**
	 * Each RPC runs only if the server advertises support for it; an exception is printed and the
	 * other call still runs. Always returns 0.
	 */
	public Integer callRPC_getTimeDialogRes(GuiSANBridge guisb) {
		SANHost sanHost = guisb.getHost();

		if (guisb.xsb.supportTimeZone()) {
			try {
				m_svrTImeDlgTimeZoneRes = sanHost.getRPCServer()
						.SANConsoleRPCGetTimeZoneInfo_1(sanHost.getHandle());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		if (guisb.xsb.supportNTP()) {
			try {
				m_svrTimeDlgNTPRes3 = sanHost.getRPCServer()
						.SANConsoleRPCGetNetworkConfig3_1(sanHost.getHandle());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return new Integer(0);
	}

	public void addStatusInfo(String message) {
		addStatusInfo(message, 0, false);
	}

	public void addStatusInfo(String message, boolean isDebug) {
		addStatusInfo(message, 0, isDebug);
	}

	public void addStatusInfo(String message, int type) {
		addStatusInfo(message, type, false);
	}

	public void addStatusInfo(String message, int type, boolean isDebug) {
		addStatusInfo(null, message, type, isDebug);
	}

	public void addStatusInfo(GuiNode guiNode, String message) {
		addStatusInfo(guiNode, message, 0, false);
	}

	public void addStatusInfo(GuiNode guiNode, String message, boolean isDebug) {
		addStatusInfo(guiNode, message, 0, isDebug);
	}

	public void addStatusInfo(GuiNode guiNode, String message, int type) {
		addStatusInfo(guiNode, message, type, false);
	}

	public void addStatusInfo(GuiNode guiNode, String message, int type,
			boolean isDebug) {
		_addStatusInfo(guiNode, message, type, isDebug);
	}

	/**
	 * Filters before doing any work: nothing is done with the status bar off, and debug messages
	 * are dropped when Global.debugLevel is 0.
	 */
	public void _addStatusInfo(GuiNode guiNode, String message, int type,
			boolean isDebug) {
		if (!Global.showStatusBar) {
			return;
		}
		if (isDebug) {
			if (Global.debugLevel == 0) {
				return;
			}
		}
		// The bracketed tag is the bridge label of the node's server when one is found, and the
		// local machine name otherwise.
		String hostname = machineName;
		if (guiNode != null) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
			if (guisb != null) {
				hostname = guisb.getLabel();
			}
		}
		// toString adds the creation time, so the box and the log show "MM/dd/yyyy  HH:mm:ss
		// [host] message".
		StatusItem item = new StatusItem("[" + hostname + "] " + message, type);
		statusBox.addItem(item);

		// - Disk access -
		boolean adddiskfailure = false;
		if (m_file != FILE_NOWRITE) {
			try {
				String msg = item.toString();
				// The log is reopened in append mode for each message and closed right away.
				BufferedWriter out = new BufferedWriter(new FileWriter(
						"IPStorConsole.log", true));
				out.write(msg, 0, msg.length());
				out.newLine();
				out.close();
				if (diskFailure) {
					diskFailure = false;
				}
			} catch (Exception e) {
				if (!diskFailure) {
					diskFailure = true;
					// Posting the failure notice is put off until the end, so this message is
					// fully handled first. The notice's own write will also fail, but diskFailure
					// is already true, so it does not post again.
					adddiskfailure = true;
				}
				e.printStackTrace();
			}
		}
		// While the list is open, the selection and colors are left as they are so the open list
		// does not change under the user.
		if (statusBox.isPopupVisible()) {
		} else {
			// The condition reduces to "error, or no blink running". Example: a warning that
			// arrives mid-blink is added to the list, but the blinking error stays selected.
			if (type == 2 || (m_blinkThread == null && type != 2)) {
				// if ERROR mode OR (no thread AND non-ERROR mode)
				statusBox.setSelectedIndex(0);
				// Resets the background to its current value so the colors are applied again after
				// the foreground change.
				statusBox.setBackground(statusBox.getBackground());
				setStatusForeground(type);
				// The tooltip shows the full text of the selected entry, which may be wider than
				// the box.
				statusBox.setToolTipText(statusBox.getSelectedItem().toString());
			}
		}
		// A blink starts only for errors, while the list is closed and no blink is running; a
		// second error during a blink does not start another.
		if (type == 2 && (!statusBox.isPopupVisible() && m_blinkThread == null)) {
			// These are captured after setStatusForeground, so the blink swaps between the error
			// color and the background and then restores both.
			final Color foreground = statusBox.getForeground();
			final Color background = statusBox.getBackground();
			m_blinkThread = new Thread(new Runnable() {
				public void run() {
					boolean b = false;
					try {
						// Six one-second steps swap foreground and background, so the box flashes
						// three times over about six seconds.
						for (int i = 0; i < 6; i++) {
							statusBox.setBackground(b ? background : foreground);
							statusBox.setForeground(b ? foreground : background);
							b = !b;
							Thread.currentThread();
							// The interrupt can come from a mouse click on the box; either this
							// check or sleep ends the loop early, and the colors are still
							// restored.
							if (Thread.interrupted())
								throw new InterruptedException();
							Thread.sleep(1000);
						}
					} catch (InterruptedException e) {
					}
					statusBox.setBackground(background);
					statusBox.setForeground(foreground);
					// Clearing this field lets the next error start a new blink.
					m_blinkThread = null;
				}
			});
			m_blinkThread.start();
		}
		if (adddiskfailure) {
			addStatusInfo(ConsoleStr.Status_DiskFailure_text, 2);
		}
	}
	

	private String getSelectedStatus() {
		// With nothing selected, the first entry, which is the newest when the model inserts at
		// the front, is selected before its text is read.
		if (statusBox.getSelectedIndex() < 0)
			statusBox.setSelectedIndex(0);
		return statusBox.getSelectedItem().toString();
	}

	private int getSelectedStatusType() {
		StatusItem item = (StatusItem) statusBox.getSelectedItem();
		return item.getType();
	}

	/**
	 * With an accessibility theme on, the theme font color is used for every message type;
	 * otherwise the color depends on the type.
	 */
	private void setStatusForeground(int type) {
		//---accessibility
		if(m_accPkg.isThemeOn()){
			statusBox.setForeground(com.rennonix.ipsan.util.ConsoleFontTable.getFontColor());
			foreColor = com.rennonix.ipsan.util.ConsoleFontTable.getFontColor();
			return ;
		}
		//--
		else{ 
			switch (type) {
			case 1:
				statusBox.setForeground(WARNING_COLOR);
				foreColor = WARNING_COLOR;
				break;
			case 2:
				statusBox.setForeground(ERROR_COLOR);
				foreColor = ERROR_COLOR;
				break;
			default:
				statusBox.setForeground(INFORMATION_COLOR);
				foreColor = INFORMATION_COLOR;
			}
		}
	}

	/**
	 * Pads the number with leading zeros to count digits: reformat(7, 2) gives "07", and numbers
	 * that are already long enough are returned unchanged.
	 */
	private String reformat(int number, int count) {
		String s = String.valueOf(number);
		String value = new String();
		for (int i = s.length(); i < count; i++)
			value += "0";
		return value + s;
	}

	// -----------------------------------
	// class
	// -----------------------------------
	class StatusComboBox extends JComboBox implements FocusListener,
			ActionListener, MouseListener {
		/**
		 * Kept so getToolTipLocation can measure text with the tooltip's font.
		 */
		JToolTip tooltip = null;
		/**
		 * Cached tooltip position, so the tooltip stays in one place while the mouse is over the
		 * box; mouseExited clears it.
		 */
		Point pointTip = null;

		StatusComboBox() {
			createToolTip();
			addFocusListener(this);
			addActionListener(this);
			addMouseListener(this);
		}

		public JToolTip createToolTip() {
			tooltip = new JToolTip();
			tooltip.setComponent(this);
			tooltip.setBorder(BorderFactory
					.createLineBorder(Color.black));
			return tooltip;
		}

		/**
		 * Example: screen 1280 wide, box at screen x 1000, mouse x 50, tooltip 300 wide. tooltipX
		 * is 40 and 40+1000+300 > 1280, so tooltipX becomes 1280-300-1000 = -20. A y of -30 puts
		 * the tooltip above the box.
		 */
		public Point getToolTipLocation(MouseEvent event) {
			if (pointTip != null)
				return pointTip;

			Toolkit tk = Toolkit.getDefaultToolkit();
			int screenWidth = (int) tk.getScreenSize().getWidth();
			int tooltipX = event.getX() - 10;
			FontMetrics fm = tooltip.getFontMetrics(tooltip.getFont());
			int tooltipWidth = fm
					.stringWidth(statusBox.getToolTipText() + "   ");
			Point boxPos = new Point(0, 0);
			SwingUtilities.convertPointToScreen(boxPos, statusBox);
			int boxX = boxPos.x;
			if (tooltipX + boxX + tooltipWidth > screenWidth) {
				tooltipX = screenWidth > tooltipWidth ? screenWidth
						- tooltipWidth : 5;
				tooltipX -= boxX;
			} else {
				// Keeps the tooltip at least 5 pixels from the left screen edge.
				if (tooltipX + boxX < 5) {
					tooltipX = 5 - boxX;
				}
			}
			pointTip = new Point(tooltipX, -30);
			return pointTip;
		}

		/**
		 * Runs when the selection changes, from code or the user, so the box color and tooltip
		 * always follow the selected entry's type and text.
		 */
		public void actionPerformed(ActionEvent e) {
			setStatusForeground(getSelectedStatusType());
			String status = getSelectedStatus();
			if (!getToolTipText().equals(status)) {
				setToolTipText(status);
			}
		}

		public void focusGained(FocusEvent e) {
		}

		public void focusLost(FocusEvent e) {
		}

		/**
		 * Clicking the box stops a running blink early; the thread is read into a local because
		 * the blink thread can set the field to null at any moment.
		 */
		public void mouseClicked(MouseEvent e) {
			Thread blinkThread = m_blinkThread;
			if (blinkThread != null) {
				Debug.out(2, "StatusPanel", "** thread is stopped **");
				blinkThread.interrupt();
			}
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
			pointTip = null;
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}
	}

	class StatusCellRenderer extends JLabel implements ListCellRenderer {
		public StatusCellRenderer() {
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// A null value is shown with the renderer's previous contents.
			if(value==null)
				return this;
			
			setText(value.toString());
			// Every entry in the model is assumed to be a StatusItem.
			int type = ((StatusItem) value).getType();
			
			//- accessibility
			if (m_accPkg.isThemeOn()) {
				setBackground(m_accPkg.getPrimaryViewTableColor());
				setForeground(com.rennonix.ipsan.util.ConsoleFontTable.getFontColor());
			}
			//--
			else {
				setBackground(SystemColor.control);
				switch (type) {
				case 1:
					setForeground(WARNING_COLOR);
					break;
				case 2:
					setForeground(ERROR_COLOR);
					break;
				default:
					setForeground(INFORMATION_COLOR);
				}
			}
			return this;
		}
	}

	public class StatusItem {
		String message;
		int type;
		/**
		 * Time of creation, not of display; it gives the timestamp on each entry.
		 */
		Date time = new Date();

		StatusItem(String msg, int attr) {
			message = msg;
			type = attr;
		}

		public String toString() {
			return getTime() + "  " + message;
		}

		public int getType() {
			return type;
		}

		public String getMessage() {
			return message;
		}

		private String getTime() {
			return getTimeString(time);
		}
	}

	private String getTimeString(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH starts at 0, so 1 is added. For example, 5 March 2021 at 9:04:07 becomes
		// "03/05/2021  09:04:07".
		String s = reformat(c.get(Calendar.MONTH) + 1, 2) + "/"
				+ reformat(c.get(Calendar.DAY_OF_MONTH), 2) + "/"
				+ c.get(Calendar.YEAR) + "  "
				+ reformat(c.get(Calendar.HOUR_OF_DAY), 2) + ":"
				+ reformat(c.get(Calendar.MINUTE), 2) + ":"
				+ reformat(c.get(Calendar.SECOND), 2);
		return s;
	}

	public final void setServerInfo(GuiSANBridge guisb) {
		m_guisb = guisb;
		// Both this and setServerName change isLocalServer, and the later call wins; a null bridge
		// switches the clock back to local time.
		isLocalServer = (guisb == null);
	}

	public final void setServerName(String name) {
		isLocalServer = (name == null);
		serverName = name;
	}

	public final void setLocalServer(boolean isLocal) {
		isLocalServer = isLocal;
	}

	public final void setServerTime(long date) {
		serverTime = date;
	}

	public final void setShowDate(boolean display) {
		showDate = display;
	}

	/**
	 * The clock shows time only, or date and time when setShowDate(true) was called; a null zone
	 * keeps the default zone.
	 */
	private String getDateOrTimeStr(long time, TimeZone tz) {
		DateFormat dateFormatter;
		if (showDate)
			dateFormatter = DateFormat.getDateTimeInstance(
					DateFormat.MEDIUM, DateFormat.SHORT);
		else
			dateFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);
		if (tz != null) {
			dateFormatter.setTimeZone(tz);
		}
		return dateFormatter.format(new Date(time));
	}

	private int getSeconds(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		return c.get(Calendar.SECOND);
	}

	class SetTimeThread extends Thread {

		/**
		 * Loops for the life of the application. Every SLEEP_DURATION ms it shows local time and
		 * the machine name, or the managed server's time in its own zone and its label. If remote
		 * mode has no bridge yet, the last text is shown again.
		 */
		public void run() {
			String timeText = "";
			while (true) {
				String s = null;
				if (isLocalServer) {
					long localtime = (new Date()).getTime();
					timeText = StatusPanel.this.getDateOrTimeStr(localtime, null);
					serverNameLabel
							.setText(ConsoleStr.Status_LocalServerName_text
									+ machineName);
				} else {
					// The bridge is read once into a local because setServerInfo may change the
					// field while this pass runs.
					GuiSANBridge guisb = m_guisb;
					if (guisb != null) {
						serverTime = guisb.getServerTime() * 1000L;
						ServerDateTime sdt = (ServerDateTime) guisb
								.getServerDateTime();
						timeText = getDateOrTimeStr(serverTime, sdt
								.getTimeZone());
						serverNameLabel
								.setText(ConsoleStr.Status_PreServerName_text
										+ guisb.getLabel());
					}
				}
				timeLabel.setText(" " + timeText + " ");
				try {
					Thread.sleep(SLEEP_DURATION);
				} catch (Exception exception) {
				}
			}
		}
	}

	/**
	 * JPanel's constructor calls updateUI before this class's fields are set, which is why
	 * statusBox is checked for null; the labels can share the check because they are created in
	 * the same constructor.
	 */
	public void updateUI() {
		if (statusBox != null) {
			if(!m_accPkg.isThemeOn()){
				statusBox.setPreferredSize(new Dimension(200, 18));
				statusBox.setBackground(SystemColor.control);
				statusBox.setForeground(Color.BLACK);
			}
			else{
				//- accessibility: theme 10 with a large font grows with the font
				if(m_accPkg.getThemeSetting() == 10 
						&& ConsoleFontTable.Dialog_Plain_12.getSize() > 16)
					statusBox.setPreferredSize(new Dimension(200,ConsoleFontTable.Dialog_Plain_12.getSize()+4));
				//- accessibility
				else if(m_accPkg.getThemeSetting() > 2)
					statusBox.setPreferredSize(new Dimension(200,18));
				//- accessibility
				else
					statusBox.setPreferredSize(new Dimension(200,30));
				
				statusBox.setBackground(m_accPkg.getPrimaryViewTableColor());
				statusBox.setForeground(com.rennonix.ipsan.util.ConsoleFontTable.getFontColor());
			}
			statusBox.setFont(com.rennonix.ipsan.util.ConsoleFontTable.Dialog_Plain_12);
			serverNameLabel.setFont(com.rennonix.ipsan.util.ConsoleFontTable.Dialog_Plain_12);
			timeLabel.setFont(com.rennonix.ipsan.util.ConsoleFontTable.Dialog_Plain_12);
		}
	}

}
