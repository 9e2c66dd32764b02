/*
 * Shows a modal about dialog for the console frame. Its title, product text and image names come
 * from a properties file chosen by the default locale, with console string constants as fallbacks.
 * The constructor picks one of three content paths by a source parameter: an HTML page, a bare
 * fixed size, or a GridBagLayout panel of logo and text rows. Key listeners on the dialog and its
 * OK button collect typed letters and digits into a buffer. Pressing OK matches the whole buffer
 * against a set of words that change global console state or open a config dialog, then hides and
 * disposes the dialog through endDialog.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.HtmlPanel;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractAction;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RefreshQueue;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class FSAboutDialog extends FSJDialog {

	/**
	 * Declared before the fields that read it, since field initializers run in textual order. Its
	 * constructor has already loaded the properties by the time m_strTitle and the others below
	 * are read.
	 */
	AboutProperty aboutProperty = new AboutProperty();
	/**
	 * Casts the global frame to ConsoleFrame while the object is built; the package supplies the
	 * dialog background read at colorBackground.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

	String m_aboutSource = "Default";

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	ContentPanel panelContent = null;
	Container m_parentFrame = null;

	/**
	 * Each lookup falls back to the given constant when the key is missing or its value is empty.
	 */
	String m_strTitle = aboutProperty.getParameter("IPStor.About.Title", ConsoleStr.about_title);
	String strCompany = aboutProperty.getParameter("IPStor.About.Company", ConsoleStr.company_text);
	String strProduct = aboutProperty.getParameter("IPStor.About.Product", ConsoleStr.product_text);
	String majorNumber = ConsoleStr.ExternalMajorNumber;
	String minorNumber = ConsoleStr.ExternalMinorNumber;
	String revisionNumber = ConsoleStr.RevisionNumber;
	String buildNumber = ConsoleStr.BuildNumber;
	String patchNumber = ConsoleStr.PatchNumber;
	/**
	 * Built during field initialization and calls getPatchNumber, which reads no fields. For
	 * example, major "5", minor "1", revision "a", build "100" and patch "000" give "5.1a (… 100
	 * Update 2)": the revision is appended to the minor number with no dot, and an all-zero patch
	 * is dropped.
	 */
	String strVersion = ConsoleStr.version_text + " " + majorNumber + "." + minorNumber + revisionNumber + " (" + ConsoleStr.Build_text + " " + buildNumber + getPatchNumber(patchNumber) + " Update 2" + ")";
	String strBuildDate = ConsoleStr.BuildDate_label + " " + ConsoleStr.BuildDate_text;
	String strCopyright = ConsoleStr.Copyright_text;
	String strLicense = ConsoleStr.AcerLicense_text;
	
	String logoImageFile = aboutProperty.getParameter("IPStor.About.Logo", "companylogo.gif");
	String IPStorImageFile = aboutProperty.getParameter("IPStor.About.IPStor", "IPStor.gif");
	Image imageLogo = null;
	ImageIcon LogoIcon = null;
	JLabel lblImage = new JLabel();
	ImageIcon IPStorIcon = null;
	JButton btnIPStor = new JButton();

	Font fontProduct = ConsoleFontTable.Dialog_BoldItalic_12;
	Font fontText = ConsoleFontTable.Dialog_Plain_10;
	Color colorCompany = ColorTable.getColor("navy");
	Color colorProduct = ColorTable.getColor("steelblue");
	Color colorText = ConsoleFontTable.getFontColor();
	Color colorBackground = m_accPkg.getDialogBackgroundColor();
	GridBagLayout gbl = null;

	/**
	 * Buffer of characters typed while the dialog is open; processHiddenCommand reads it and
	 * clears it.
	 */
	String m_hiddenCommandStr = new String();
	/**
	 * Tags that tell processKeyStroke which listener callback it was called from.
	 */
	static int KEY_PRESSED = 0;
	static int KEY_TYPED = 1;

	public FSAboutDialog(Frame frame) {
		super(frame);

		m_parentFrame = frame;
		// Loads the same file into the same Properties a second time. The field values above were
		// already read from the first load, so this affects only later reads such as the source
		// key below.
		aboutProperty.loadProperties();

		getContentPane().setBackground(colorBackground);
		setModal(true);
		setTitle(m_strTitle);
		setVisible(false);
		getContentPane().setLayout(new BorderLayout());

		// "Custom" selects createCustomDoc. Any value containing ".htm", which includes ".html",
		// is loaded as an HTML page, and everything else builds the default panel.
		String m_aboutSource = aboutProperty.getParameter("IPStor.About.Source", "Default");

		// to add a "OK" button in bottom
		JPanel btnPanel = new JPanel();

		JButton btnOK = new JButton("OK");
		btnPanel.add(btnOK);
		getContentPane().add("South", btnPanel);

		// to add action for the button
		AboutAction aboutAction = new AboutAction();

		btnOK.addActionListener(aboutAction);

		// Enter activates OK, which runs processHiddenCommand; processKeyStroke ignores VK_ENTER,
		// so the buffer is unchanged when OK fires.
		getRootPane().setDefaultButton(btnOK);
		if (m_aboutSource.equals("Custom")) {
			createCustomDoc();
		} else if (m_aboutSource.indexOf(".htm") >= 0 || m_aboutSource.indexOf(".html") >= 0) {
			createFromHTMLDoc(m_aboutSource);
		} else {
			createDefault();
		}
		// One listener on the button and one on the dialog, so typing is caught whichever of the
		// two has focus.
		btnOK.addKeyListener(new HiddenCommandKeyListener("btnOk"));
		this.addKeyListener(new HiddenCommandKeyListener("this"));

		DlgWindow aDlgWindow = new DlgWindow();
		addWindowListener(aDlgWindow);
		invalidate();
		// Only the default path sets panelContent, so only it is packed; the HTML and custom paths
		// keep the size they set.
		if (panelContent != null)
			pack();
	}

	/**
	 * Centers on the parent's bounds before showing. For example, a parent at x=100 with width 800
	 * and a dialog width of 400 gives x = 100 + (800 − 400) / 2 = 300.
	 */
	public void setVisible(boolean b) {
		if (b)
		{
			Rectangle bounds = getParent().getBounds();
			Dimension size = this.getSize();

			// Locate the window.
			setLocation(bounds.x + (bounds.width - size.width) / 2, bounds.y
					+ (bounds.height - size.height) / 2);
		}
		super.setVisible(b);
	}
	
	/**
	 * Keeps the content the same size once the frame decorations exist: it records the size before
	 * the peer is created, grows the window by the insets, and shifts each content-pane child by
	 * the top-left inset. For example, 300x200 with insets 4/4/23/4 (left/right/top/bottom)
	 * becomes 308x227.
	 */
	public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        // The flag makes the adjustment run once, even if addNotify is called again after dispose
        // and a new show.
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top
                + insets.bottom + d.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    boolean fComponentsAdjusted = false;
    
	class DlgWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Only a close event for this dialog ends it.
			if (object == FSAboutDialog.this) {
				endDialog();
			}
		}
	}

	/**
	 * Shared by the OK action and the window-close handler. Any exception from hiding or disposing
	 * is ignored.
	 */
	void endDialog() {
		try {
			setVisible(false);
			dispose();
		} catch (Exception e) {
			;
		}
	}

	public void show() {
		// Centers with Util.centerWindow against the saved parent before the inherited show.
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

	/**
	 * Counts the '0' characters and compares the count with the length. An empty string returns
	 * true, but getPatchNumber rejects empty input before calling this.
	 */
	boolean allZeros(String str) {
		int count = 0;

		for (int i = 0; i < str.length(); i++)
			if (str.charAt(i) == '0')
				count++;
		return (count == str.length());
	}

	/**
	 * Examples: "003" gives "-003", while "000", "" and null give "".
	 */
	String getPatchNumber(String patchNumber) {
		if (patchNumber == null || patchNumber.length() <= 0 || allZeros(patchNumber))
			return "";
		return "-" + patchNumber;
	}

	class ContentPanel extends JPanel {
		static final int MARGIN = 15;
		int width = 0;
		int height = 0;

		public ContentPanel() {
			super();
			int row = 0;
			FontMetrics fm = null;
			int w = 0;

			setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createEmptyBorder(10, 10, 10, 10), etchedBorderLowered));
			gbl = new GridBagLayout();
			setLayout(gbl);

			LogoIcon = Gallery.getImageIcon(logoImageFile);
			if (LogoIcon != null) {
				imageLogo = LogoIcon.getImage();
				lblImage.setIcon(LogoIcon);
				lblImage.setOpaque(false);
				// Gives the label an explicit size so that getWidth and getHeight just below
				// return the image size. The GridBagLayout places it later.
				lblImage.setBounds(MARGIN, MARGIN, imageLogo
						.getWidth(null), imageLogo.getHeight(null));
				add(lblImage, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(8, 2, 0, 2), 0, 0));
				w = lblImage.getWidth();
				height += lblImage.getHeight();
				width = width > w ? width : w;
			}
			JLabel lblProductName = new JLabel(strProduct);
			lblProductName.setFont(fontProduct);
			lblProductName.setForeground(colorProduct);
			add(lblProductName, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(2, 2, 0, 10), 0, 0));
			// Measures with font metrics, because labels have no size until the layout runs.
			fm = lblProductName.getFontMetrics(fontProduct);
			w = fm.stringWidth(lblProductName.getText());
			height += fm.getHeight();
			width = width > w ? width : w;

			JLabel lblVersion = new JLabel(strVersion + " " + strBuildDate);
			lblVersion.setFont(fontText);
			lblVersion.setForeground(colorText);
			add(lblVersion, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
					4, 2, 0, 2), 0, 0));
			fm = lblVersion.getFontMetrics(fontText);
			w = fm.stringWidth(lblVersion.getText());
			height += fm.getHeight();
			width = width > w ? width : w;

			// The license row is added only when the configured company name matches this one
			// value.
			if(XmlConfigStr.COMPANY_NAME.equals("Acer")){
				JLabel lblLicense = new JLabel(strLicense);
				lblLicense.setFont(fontText);
				lblLicense.setForeground(colorText);
				add(lblLicense, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,2,0,2), 0, 0));
				fm = lblLicense.getFontMetrics(fontText);
				w = fm.stringWidth(lblLicense.getText());
				height += fm.getHeight();
				width = width > w ? width : w;
			}
			
			JLabel lblCopyright = new JLabel(strCopyright);
			lblCopyright.setFont(fontText);
			lblCopyright.setForeground(colorText);
			add(lblCopyright, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,
							2, 0, 2), 0, 0));
			fm = lblCopyright.getFontMetrics(fontText);
			w = fm.stringWidth(lblCopyright.getText());
			height += fm.getHeight();
			width = width > w ? width : w;

			setMinimumSize(new Dimension(width, height));
		}

		public Dimension getSize() {
			return new Dimension(width, height);
		}
	}

	/**
	 * Reads a file named "About." plus the default locale's language code, for example "About.en",
	 * from the working directory. If the file is missing or cannot be read, the properties stay
	 * empty and every lookup returns the caller's default.
	 */
	class AboutProperty {
		private Properties aboutProp = new Properties();

		public AboutProperty() {
			loadProperties();
		}

		public void loadProperties() {

			try {
				String propFile = "About." + Locale.getDefault().getLanguage();
				FileInputStream fis = new FileInputStream(propFile);
				// The finally block closes the stream even when load throws.
				try {
					aboutProp.load(fis);
				} finally {
					fis.close();
				}
			}
			catch (Exception exxx) {
			}
		}

		/**
		 * An empty value counts as absent, because the one-argument form returns "" for a missing
		 * key.
		 */
		public String getParameter(String key, String defaultValue) {
			String value = getParameter(key);
			if (value.length() <= 0)
				return defaultValue;
			return value;
		}

		// Replaces the first %name% in the value with the system property of that name
		public String getParameter(String key) {
			Object obj = aboutProp.get(key);
			String value = (String) obj;
			if (value != null) {
				try {
					int nIndex1 = value.indexOf('%');
					int nIndex2 = -1;
					if (nIndex1 != -1) {
						nIndex2 = value.indexOf('%', nIndex1 + 1);
						if (nIndex2 != -1) {
							String strEnv = value.substring(nIndex1 + 1,
									nIndex2);
							String strValue = System.getProperty(strEnv);
							StringBuffer strBuf = new StringBuffer(value
									.substring(0, nIndex1));
							strBuf.append(strValue);
							strBuf.append(value.substring(nIndex2 + 1));
							value = strBuf.toString();
						}
					}
				}
				catch (Exception exxx)
				{
					exxx.printStackTrace();
				}
			}
			if (value == null)
				return "";
			return value;
		}
	}

	private void createDefault() {
		// The panel works out its own size, so the constructor packs to it.
		panelContent = new ContentPanel();
		getContentPane().add("Center", panelContent);
	}

	private void createFromHTMLDoc(String strHtmlFile) {
		HtmlPanel htmlPanel = new HtmlPanel();
		htmlPanel.setPage(strHtmlFile, strHtmlFile);
		getContentPane().add("Center", htmlPanel);
		// An HTML page has no computed size, so it gets a fixed start size and the user may resize
		// the dialog.
		setSize(400, 200);
		setResizable(true);
	}

	private void createCustomDoc() {
		setSize(340, 300);
	}

	/**
	 * Acts on the buffer before the dialog is disposed, so a dialog opened by a command is created
	 * while this one still exists as its owner.
	 */
	class AboutAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			processHiddenCommand();
			endDialog();
		}
	}
	
	
	/**
	 * Called for both pressed and typed events. AWT gives typed events the key code VK_UNDEFINED,
	 * so editing keys take effect only on the press, and characters are appended only on the typed
	 * event. A typed backspace reaches the default branch and is dropped because it is not a
	 * letter or digit.
	 */
	protected void processKeyStroke(KeyEvent e, int action, String from) {
		int keyCode = e.getKeyCode();
		char chrTyped;
		switch (keyCode) {
		case KeyEvent.VK_BACK_SPACE:
			// Example: "xrayx" becomes "xray". A buffer of length 1 or 0 becomes empty.
			if(m_hiddenCommandStr.length() > 1)
				m_hiddenCommandStr = m_hiddenCommandStr.substring(0,m_hiddenCommandStr.length()-1);
			else
				m_hiddenCommandStr = "";
			return;
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_END:
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_UP:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_DOWN:
			return;
		case KeyEvent.VK_DELETE:
			m_hiddenCommandStr = "";
			return;
		default: 	// process key Typed by user
			if(action == KEY_TYPED){
				chrTyped = e.getKeyChar();
				if(chrTyped == KeyEvent.CHAR_UNDEFINED) // not displayable 
					return;
				// Spaces and punctuation are dropped, so typing "xray on" collects as "xrayon".
				if(Character.isLetterOrDigit(chrTyped)){
					m_hiddenCommandStr += chrTyped;
				}
			}
			return;
		}
	}
	
	// Runs the hidden command typed while the dialog was open
	void processHiddenCommand(){
		// Matches ignore case and compare the whole buffer; text that matches nothing does
		// nothing.
		if(m_hiddenCommandStr.equalsIgnoreCase("sysvar")){
			// Edits variables on the selected tree node when it is a bridge node. Otherwise it
			// looks up that node's bridge and does nothing if none is found.
			GuiNode guiNode = ((GuiNode)Global.currentTreeNode);
			if(guiNode instanceof GuiSANBridge){
				((GuiSANBridge)guiNode).editSystemEnviromentVariables();
			} else {
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
				if(guisb != null)
					guisb.editSystemEnviromentVariables();
			}
			
		} else if ((m_hiddenCommandStr.equalsIgnoreCase("xray"))||(m_hiddenCommandStr.equalsIgnoreCase("xrayviewer"))||
				(m_hiddenCommandStr.equalsIgnoreCase("xrayon"))||(m_hiddenCommandStr.equalsIgnoreCase("xrayvieweron"))) {
			// Enables the viewer flag and shows the menu action bound to it; the "off" words below
			// reverse both.
			Global.XRayViewerEnabled = true;
			((FSAbstractAction)Global.actions.getAction("Tools.ViewXRayMenu")).setVisible(Global.XRayViewerEnabled);
		} else if ((m_hiddenCommandStr.equalsIgnoreCase("xrayoff"))||(m_hiddenCommandStr.equalsIgnoreCase("xrayvieweroff"))) {
			Global.XRayViewerEnabled = false;
			((FSAbstractAction)Global.actions.getAction("Tools.ViewXRayMenu")).setVisible(Global.XRayViewerEnabled);
		} else if ((m_hiddenCommandStr.equalsIgnoreCase("archive"))||(m_hiddenCommandStr.equalsIgnoreCase("archiveviewer"))||
				(m_hiddenCommandStr.equalsIgnoreCase("archiveon"))||(m_hiddenCommandStr.equalsIgnoreCase("archivevieweron"))) {
			Global.fsArchiveViewerEnabled = true;
			// The menu is stored in the action's "menu" value and may be absent, so the null check
			// guards setVisible.
			JMenu archiveMenu = (JMenu) ((FSAbstractAction)Global.actions.getAction("Tools.LoadArchiveMenu")).getValue("menu");
			if(archiveMenu != null){
				archiveMenu.setVisible(Global.fsArchiveViewerEnabled);
			}
		} else if ((m_hiddenCommandStr.equalsIgnoreCase("archiveoff"))||(m_hiddenCommandStr.equalsIgnoreCase("archivevieweroff"))) {
			Global.fsArchiveViewerEnabled = false;
			JMenu archiveMenu = (JMenu) ((FSAbstractAction)Global.actions.getAction("Tools.LoadArchiveMenu")).getValue("menu");
			if(archiveMenu != null){
				archiveMenu.setVisible(Global.fsArchiveViewerEnabled);
			}
		} else if ((m_hiddenCommandStr.equalsIgnoreCase("config"))) {
			ConfigDialog dlg = new ConfigDialog(this);
			dlg.show();
		} else if ((m_hiddenCommandStr.equalsIgnoreCase("support"))||(m_hiddenCommandStr.equalsIgnoreCase("supporton"))) {
			// Toggles rather than sets, so typing "support" twice turns the mode off again. The
			// frame title shows the current state.
			Global.techSupportModeOn = !Global.techSupportModeOn;
			if(Global.techSupportModeOn)
				Global.frame.setTitle( ConsoleStr.IPStorConsole_title + ": Support Mode: Use with caution");
			else
				Global.frame.setTitle( ConsoleStr.IPStorConsole_title);
			Debug.out(2L, "About ", "Tech Support mode is on now");
		} else if ((m_hiddenCommandStr.equalsIgnoreCase("supportoff"))) {
			Global.frame.setTitle( ConsoleStr.IPStorConsole_title);
			Global.techSupportModeOn = false;
			Debug.out(2L, "About ", "Tech Support mode is off now");
		} else if ((m_hiddenCommandStr.equalsIgnoreCase("object"))) {
			// Flips the refresh-queue debug flag and prints the state it switches to.
			boolean rqDebug = RefreshQueue.isDebug();
			String s = rqDebug ?	"Off" : "On";
			System.out.println("ObjectQueue: Debug "+s);
			RefreshQueue.setDebug(!rqDebug);
		}
		// Cleared after every OK, matched or not, so the next command starts from an empty buffer.
		m_hiddenCommandStr = "";
	}
	/**
	 * Forwards pressed and typed events to processKeyStroke with the matching tag and its source
	 * label; releases are ignored.
	 */
	class HiddenCommandKeyListener implements KeyListener{
		String m_from = null;
		public HiddenCommandKeyListener(){
			super();
		}
		public HiddenCommandKeyListener(String from){
			super();
			m_from = from;
		}
		public void keyTyped(KeyEvent e) {
			processKeyStroke(e, KEY_TYPED, m_from);
		}
		
		public void keyPressed(KeyEvent e) {
			processKeyStroke(e, KEY_PRESSED, m_from);
		}
		
		public void keyReleased(KeyEvent e) {
		}
	}
}
