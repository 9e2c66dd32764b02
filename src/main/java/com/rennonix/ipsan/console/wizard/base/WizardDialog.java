/*
 * Builds a wizard dialog around a WizardController: a heading strip on top, the controller's
 * action panels in the middle, and a button row with Back, Next, Cancel and optional Add More and
 * Custom buttons. Construction sizes the dialog to fit the widest and tallest panel by packing
 * each panel in a throwaway JDialog, then adds every panel to the same content-pane slot. Button
 * clicks, Enter or Space on Next or Cancel, the window close box and the activate methods all go
 * through processAction. processAction asks the current panel for the class name of the panel to
 * show next and has the controller switch to it, while a "" result from any action other than Back
 * ends the wizard. show() can skip a welcome panel and registers the dialog with the controller as
 * a popup, and endDialog unregisters it and disposes it.
 */
package com.rennonix.ipsan.console.wizard.base;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.ServerTimeoutHandler;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class WizardDialog extends FSJDialog implements SupportContextHelp {
    /**
     * Starting size of the dialog before startWizard measures the panels; it is also the width
     * given to the heading and to the button row at first.
     */
    public static final int DEFAULT_WIDTH = 600;
    public static final int DEFAULT_HEIGHT = 420;
    /**
     * Height given to the button row by setBounds in startWizard; later sizing reads the height
     * back from panelActions.
     */
    static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
    static final int DEFAULT_HEADING_HEIGHT = 58;
    /**
     * Action codes passed to processAction and to WizardController.actionAllowed; any code not
     * handled by the switch in processAction is treated like Next.
     */
    public final static int ACTIONTYPE_CANCEL = 0;
    public final static int ACTIONTYPE_NEXT = 1;
    public final static int ACTIONTYPE_BACK = 2;
    public final static int ACTIONTYPE_ADDMORE = 3;
    public final static int ACTIONTYPE_CUSTOM = 4;

    /**
     * Results of showFirstPanel that tell show() whether to show the panel as is, redisplay after
     * a skipped welcome panel, or close at once.
     */
    static final int FIRST_PANEL_ACTION_NORMAL = 0;
    static final int FIRST_PANEL_ACTION_SKIP_FIRST = 1;
    static final int FIRST_PANEL_ACTION_END = 2;

    static final String DEFAULT_WIZARD_ICONNAME = "WizardIcon.gif";

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    ActionHeaderPanel panelHeading = null;
    JPanel panelActions = new JPanel();
    JButton btnBack = new JButton();

    /**
     * Returning true makes Swing use Ctrl+Tab as this button's focus traversal keys, so a plain
     * Tab reaches the key listener installed in startWizard as an ordinary key event.
     */
    JButton btnNext = new JButton() {
        public boolean isManagingFocus() {
            return true;
        }
    };
    /**
     * Same focus handling as btnNext, so Tab and Shift+Tab on Cancel can be routed by its own key
     * listener.
     */
    JButton btnCancel = new JButton() {
        public boolean isManagingFocus() {
            return true;
        }
    };

    /**
     * Holds Add More and Custom in grid column 0 of the button row, to the left of Back, Next and
     * Cancel.
     */
    JPanel panelBtnMore = new JPanel();
    JButton btnAddMore = new JButton();
    JButton btnCustom = new JButton();

    /**
     * Supplies the panels and the current panel, and decides whether an action is allowed;
     * startWizard and processAction dereference it without a null check.
     */
    private WizardController m_controller = null;
    /**
     * Parent kept only so show() can center the dialog over it.
     */
    private Component m_parent = null;
    String m_strDefaultIconName = DEFAULT_WIZARD_ICONNAME;

    /**
     * Counts completed Next steps; setDataChanged forces it positive. Any value above zero makes
     * Cancel ask for confirmation, so a single Next (value 1) is already enough.
     */
    int m_nDataChanged = 0;
    Dimension m_minDimension = null;

    /**
     * Read once when the class loads, from the static block near the end of the class.
     */
    static boolean m_bWizardCancelConfirmation = true;

    /**
     * Check if user should be asked for cancel confirmation.
     *
     * @return boolean
     */
    static boolean askWizardCancelConfirmation() {
        return m_bWizardCancelConfirmation;
    }

    /**
     * Construct a WizardDialog class with the specified associated parent frame, title, modal flag,
     * and a WizardController instance.
     *
     * @param parentFrame
     * @param Title
     * @param bModal
     * @param controller
     * @param ptLocation
     */
    public WizardDialog(Frame parentFrame, String Title, boolean bModal, WizardController controller,
                        Point ptLocation) {
        // Defaults: the standard wizard icon, not resizable, and no minimum size (the
        // seven-argument startWizard passes 0, 0).
        super(parentFrame);
        startWizard(parentFrame, Title, bModal, controller, ptLocation, DEFAULT_WIZARD_ICONNAME, false);
    }

    /**
     * Construct a WizardDialog class with the specified associated parent frame, title, modal flag,
     * a WizardController instance and a default icon name
     *
     * @param parentFrame
     * @param Title
     * @param bModal
     * @param controller
     * @param ptLocation
     * @param strDefaultIconName
     */
    public WizardDialog(Frame parentFrame, String Title, boolean bModal, WizardController controller,
                        Point ptLocation, String strDefaultIconName) {
        super(parentFrame);
        startWizard(parentFrame, Title, bModal, controller, ptLocation, strDefaultIconName, false);
    }

    /**
     * Construct a WizardDialog class with the associated parent frame, title, modal flag, resizable
     * flag, and WizardController instance.
     *
     * @param parentFrame
     * @param Title
     * @param bModal
     * @param controller
     * @param bSizeable
     */
    public WizardDialog(Frame parentFrame, String Title, boolean bModal, WizardController controller,
                        Point ptLocation, String strDefaultIconName, boolean bSizeable) {
        super(parentFrame);
        startWizard(parentFrame, Title, bModal, controller, ptLocation, strDefaultIconName, bSizeable);
    }

    /**
     * Construct a WizardDialog class with the associated parent frame, title, modal flag, resizable
     * flag, a WizardController instance, and minimum dialog dimension.
     *
     * @param parentFrame
     * @param Title
     * @param bModal
     * @param controller
     * @param ptLocation
     * @param strDefaultIconName
     * @param bSizeable
     * @param minWidth
     * @param minHeight
     */
    public WizardDialog(Frame parentFrame, String Title, boolean bModal, WizardController controller,
                        Point ptLocation, String strDefaultIconName, boolean bSizeable, int minWidth, int minHeight) {
        super(parentFrame);
        startWizard(parentFrame, Title, bModal, controller, ptLocation, strDefaultIconName, bSizeable, minWidth,
            minHeight);
    }

    /**
     * Construct a WizardDialog class with the specified associated parent dialog, title, modal flag,
     * and a WizardController instance.
     *
     * @param parentDlg
     * @param Title
     * @param bModal
     * @param controller
     */
    public WizardDialog(Dialog parentDlg, String Title, boolean bModal, WizardController controller,
                        Point ptLocation) {
        super(parentDlg);
        startWizard(parentDlg, Title, bModal, controller, ptLocation, DEFAULT_WIZARD_ICONNAME, false);
    }

    /**
     * Construct a WizardDialog class with the specified associated parent dialog, title, modal flag,
     * a WizardController instance, and a default icon name.
     *
     * @param parentDlg
     * @param Title
     * @param bModal
     * @param controller
     */
    public WizardDialog(Dialog parentDlg, String Title, boolean bModal, WizardController controller,
                        Point ptLocation, String strDefaultIconName) {
        super(parentDlg);
        startWizard(parentDlg, Title, bModal, controller, ptLocation, strDefaultIconName, false);
    }

    /**
     * Construct a WizardDialog class with the associated parent dialog, title, modal flag, resizable
     * flag, and WizardController instance.
     *
     * @param parentDlg
     * @param Title
     * @param bModal
     * @param controller
     * @param bSizeable
     */
    public WizardDialog(Dialog parentDlg, String Title, boolean bModal, WizardController controller,
                        Point ptLocation, String strDefaultIconName, boolean bSizeable) {
        super(parentDlg);
        startWizard(parentDlg, Title, bModal, controller, ptLocation, strDefaultIconName, bSizeable);
    }

    /**
     * Construct a WizardDialog class with the associated parent dialog, title, modal flag, resizable
     * flag, a WizardController instance, and minimum dialog dimension
     *
     * @param parentDlg
     * @param Title
     * @param bModal
     * @param controller
     * @param ptLocation
     * @param strDefaultIconName
     * @param bSizeable
     * @param minWidth
     * @param minHeight
     */
    public WizardDialog(Dialog parentDlg, String Title, boolean bModal, WizardController controller,
                        Point ptLocation, String strDefaultIconName, boolean bSizeable, int minWidth, int minHeight) {
        super(parentDlg);
        startWizard(parentDlg, Title, bModal, controller, ptLocation, strDefaultIconName, bSizeable, minWidth,
            minHeight);
    }

    /**
     * Initialization process for the Wizard Dialog.
     *
     * @param parent
     * @param Title
     * @param bModal
     * @param controller
     * @param bSizeable
     */
    protected void startWizard(Component parent, String Title, boolean bModal, WizardController controller,
                               Point ptLocation, String strDefaultIconName, boolean bSizeable) {
        // Passing 0 for both minimums means the measured size is used unchanged.
        startWizard(parent, Title, bModal, controller, ptLocation, strDefaultIconName, bSizeable, 0, 0);
    }

    /**
     * Builds the whole dialog and then sizes it; ptLocation and controller must be non-null,
     * because both are dereferenced below.
     */
    protected void startWizard(Component parent, String Title, boolean bModal, WizardController controller,
                               Point ptLocation, String strDefaultIconName, boolean bSizeable, int minWidth, int minHeight) {
        m_parent = parent;

        m_controller = controller;
        this.setModal(bModal);
        this.setResizable(bSizeable);
        this.setTitle(Title);
        // The close box does nothing by itself; WzdWindow routes it to
        // processAction(ACTIONTYPE_CANCEL), so closing follows the same confirmation path as the
        // Cancel button.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        // A resizable dialog uses BorderLayout (North heading, Center panels, South buttons). A
        // fixed one uses GridBagLayout rows 0, 1 and 2 for the same three parts.
        if (bSizeable)
            getContentPane().setLayout(new BorderLayout());
        else
            getContentPane().setLayout(new GridBagLayout());

        setSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
        setVisible(false);

        m_strDefaultIconName = strDefaultIconName;
        // Created with empty texts; showCurrentPanel fills in the heading, the subheading and the
        // icon of each panel that has a header.
        panelHeading = new ActionHeaderPanel("", "", "", new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT),
            m_strDefaultIconName);
        if (bSizeable)
            getContentPane().add("North", panelHeading);
        else {
            // ipady 15 adds 15 pixels to the heading's preferred height in the fixed layout.
            getContentPane().add(panelHeading, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 15));
        }

        // An empty localized tooltip becomes null, so no empty tooltip pops up; the same pattern
        // is used for every button below.
        panelActions.setToolTipText((WizardBaseStr.panelActions_toolTipText.length() != 0)
            ? WizardBaseStr.panelActions_toolTipText : null);
        panelActions.setLayout(new GridBagLayout());
        if (bSizeable)
            getContentPane().add("South", panelActions);
        else {
            getContentPane().add(panelActions, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 6, 5), 0, 0));
        }
        // Provisional bounds so that panelActions has a width and a height when the dialog width
        // is first computed; both are set again after measuring.
        panelActions.setBounds(0, DEFAULT_HEIGHT - DEFAULT_BTN_PANEL_HEIGHT, DEFAULT_WIDTH, DEFAULT_BTN_PANEL_HEIGHT);
        btnBack.setToolTipText((WizardBaseStr.btnBack_toolTipText.length() != 0)
            ? WizardBaseStr.btnBack_toolTipText : null);
        btnBack.setBorder(bevelBorderRaised);
        btnBack.setText(WizardBaseStr.btnBack_text);
        btnBack.setActionCommand(WizardBaseStr.btnBack_actionCommand);
        // The mnemonic is the first character of the localized string, so each mnemonic string
        // must be non-empty or charAt(0) throws.
        btnBack.setMnemonic((int) WizardBaseStr.WizardDialog_Mnemonic_btnBack.charAt(0));
        // Back starts disabled; after each panel switch processAction sets it from
        // controller.isActionBackEnabled().
        btnBack.setEnabled(false);
        panelActions.add(btnBack, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 54, 6));
        btnNext.setSelected(true);
        btnNext.setToolTipText((WizardBaseStr.btnNext_toolTipText.length() != 0) ? WizardBaseStr.btnNext_toolTipText
            : null);
        btnNext.setBorder(bevelBorderRaised);
        btnNext.setText(WizardBaseStr.btnNext_text);
        btnNext.setActionCommand(WizardBaseStr.btnNext_actionCommand);
        btnNext.setMnemonic((int) WizardBaseStr.WizardDialog_Mnemonic_btnNext.charAt(0));

        panelActions.add(btnNext, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 56, 6));

        // Ctrl+Alt+mouse press on Next prints the class of the current panel to standard error, a
        // diagnostic that does not change the wizard's state.
        btnNext.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.isControlDown() && e.isAltDown()) {
                    System.err.println("Current panel: "
                        + m_controller.getCurrentActionPanel().getClass().getName());
                }
            }
        });

        btnCancel.setToolTipText((WizardBaseStr.btnCancel_toolTipText.length() != 0)
            ? WizardBaseStr.btnCancel_toolTipText : null);

        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(WizardBaseStr.btnCancel_text);
        btnCancel.setActionCommand(WizardBaseStr.btnCancel_actionCommand);
        btnCancel.setMnemonic((int) WizardBaseStr.WizardDialog_Mnemonic_btnCancel.charAt(0));

        panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(5, 9, 0, 9), 44, 6));

        KeyListener kls[];

        // remove all KeyListener from btn, so we can overwrite the key event
        kls = btnNext.getKeyListeners();
        for (int i = 0; i < kls.length; i++)
            btnNext.removeKeyListener(kls[i]);

        // Shift+Tab goes to Back and Tab goes to Cancel. Space or Enter runs the same dispatch as
        // a click, and each case consumes the event so the button's default handling does not run
        // too.
        btnNext.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int key, mod;
                key = e.getKeyCode();
                mod = e.getModifiersEx();

                if (key == KeyEvent.VK_TAB && (mod & KeyEvent.SHIFT_DOWN_MASK) > 0) {
                    btnBack.requestFocusInWindow();
                    e.consume();
                } else if (key == KeyEvent.VK_TAB && (mod & KeyEvent.SHIFT_DOWN_MASK) == 0) {
                    btnCancel.requestFocusInWindow();
                    e.consume();
                } else if (key == KeyEvent.VK_SPACE || key == KeyEvent.VK_ENTER) {
                    e.consume();

                    // WzdAction dispatches on the event source, so an event whose source is
                    // btnNext reaches btnNext_actionPerformed and then
                    // processAction(ACTIONTYPE_NEXT).
                    WzdAction lWzdAction = new WzdAction();
                    ActionEvent ae = new ActionEvent(btnNext, ActionEvent.ACTION_PERFORMED, "");
                    lWzdAction.actionPerformed(ae);
                }
            }
        });

        // remove all KeyListener from btn, so we can overwrite the key event
        kls = btnCancel.getKeyListeners();
        for (int i = 0; i < kls.length; i++)
            btnCancel.removeKeyListener(kls[i]);

        btnCancel.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int key, mod;
                key = e.getKeyCode();
                mod = e.getModifiersEx();

                // Shift+Tab from Cancel moves back to Next when it is enabled, otherwise to Back.
                if (key == KeyEvent.VK_TAB && (mod & KeyEvent.SHIFT_DOWN_MASK) > 0) {
                    if (btnNext.isEnabled())
                        btnNext.requestFocusInWindow();
                    else
                        btnBack.requestFocusInWindow();
                    e.consume();
                } else if (key == KeyEvent.VK_TAB
                    && (mod & KeyEvent.SHIFT_DOWN_MASK) == 0) {
                    // move focus to the first focusable component of the dialog's content pane
                    Container c = btnCancel.getParent();
                    while (c != null && !(c instanceof WizardDialog))
                        c = c.getParent();
                    if (c instanceof WizardDialog) {
                        c = ((WizardDialog) c).getContentPane();
                        for (int i = 0; i < c.getComponentCount(); i++) {
                            if (c.getComponent(i).isFocusable()) {
                                c.getComponent(i).requestFocusInWindow();
                                break;
                            }
                        }
                    } else
                        btnCancel.transferFocus();
                    e.consume();
                } else if (key == KeyEvent.VK_SPACE || key == KeyEvent.VK_ENTER) {
                    e.consume();

                    WzdAction lWzdAction = new WzdAction();
                    ActionEvent ae = new ActionEvent(btnCancel, ActionEvent.ACTION_PERFORMED, "");
                    lWzdAction.actionPerformed(ae);
                }
            }
        });

        panelBtnMore.setLayout(new GridBagLayout());
        // Column 0 has weightx 1.0, so it takes up the spare width and keeps Back, Next and Cancel
        // in columns 1 to 3 on the right edge.
        panelActions.add(panelBtnMore, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 80, 6));

        btnAddMore.setToolTipText((WizardBaseStr.btnAddMore_toolTipText.length() != 0)
            ? WizardBaseStr.btnAddMore_toolTipText : null);
        btnAddMore.setBorder(bevelBorderRaised);
        btnAddMore.setText(WizardBaseStr.btnAddMore_text);
        btnAddMore.setActionCommand(WizardBaseStr.btnAddMore_actionCommand);
        btnAddMore.setMnemonic((int) WizardBaseStr.WizardDialog_Mnemonic_btnAddMore.charAt(0));
        panelBtnMore.add(btnAddMore, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 44, 6));
        btnCustom.setToolTipText((WizardBaseStr.btnCustom_toolTipText.length() != 0)
            ? WizardBaseStr.btnCustom_toolTipText : null);
        btnCustom.setBorder(bevelBorderRaised);
        btnCustom.setText(WizardBaseStr.btnCustom_text);
        btnCustom.setActionCommand(WizardBaseStr.btnCustom_actionCommand);
        btnCustom.setMnemonic((int) WizardBaseStr.WizardDialog_Mnemonic_btnCustom.charAt(0));
        // A gridwidth of 0 equals GridBagConstraints.RELATIVE, so Custom is placed as the
        // next-to-last cell of its row.
        panelBtnMore.add(btnCustom, new GridBagConstraints(1, 0, 0, 1, 3.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 44, 6));

        Dimension panelDim;
        int npanelWidth;
        int npanelHeight;
        // Width starts as the wider of the button row (given DEFAULT_WIDTH by setBounds above) and
        // the heading, and is then only ever increased.
        int nDialogWidth = (panelActions.getWidth() > panelHeading.getWidth()) ? panelActions.getWidth()
            : panelHeading.getWidth();
        int nMaxHeight = 0;
        int nMaxHeadingWidth = 0;
        int nHeadingWidth;
        int nSubHeadingWidth;
        int nHeight;
        // Every panel the controller holds is measured and added now, even though only one is
        // shown at a time.
        int nPanels = m_controller.getTotalActionPanels();

        for (int i = 0; i < nPanels; i++) {
            ActionPanel nextPanel = m_controller.getActionPanel(i);

            if (nextPanel != null) {
                // Only panels with a header widen the dialog to fit the heading and subheading
                // text, measured in the heading panel's fonts.
                if (nextPanel.hasHeader()) {
                    nHeadingWidth = panelHeading.getHeadingWidth(nextPanel.getHeading());
                    nSubHeadingWidth = panelHeading.getSubHeadingWidth(nextPanel.getSubHeading());
                    nMaxHeadingWidth = (nMaxHeadingWidth > nHeadingWidth) ? nMaxHeadingWidth : nHeadingWidth;
                    nMaxHeadingWidth = (nMaxHeadingWidth > nSubHeadingWidth) ? nMaxHeadingWidth : nSubHeadingWidth;
                    nDialogWidth = (nMaxHeadingWidth > nDialogWidth) ? nMaxHeadingWidth : nDialogWidth;
                }
                // temporarily lay out this panel in a testing dialog so that we can get the
                // dimension of the enclosing panel
                getPanelDimension(nextPanel);
                // Read after getPanelDimension has packed the panel, so the adjusted size reflects
                // a real layout.
                panelDim = nextPanel.getAdjustedDimension();

                npanelWidth = panelDim.width;
                npanelHeight = panelDim.height;

                nDialogWidth = (npanelWidth > nDialogWidth) ? npanelWidth : nDialogWidth;
                // Height needed by this panel: for example a 300-pixel panel with a 58-pixel
                // heading needs 358. nMaxHeight keeps the largest such value over all panels.
                nHeight = npanelHeight
                    + ((nextPanel.hasHeader()) ? panelHeading.getHeight() : 0);
                nMaxHeight = (nHeight > nMaxHeight) ? nHeight : nMaxHeight;

                // All panels go into the same slot (Center, or grid row 1), and showCurrentPanel
                // makes the current one visible.
                if (bSizeable)
                    getContentPane().add("Center", nextPanel);
                else {
                    getContentPane().add(nextPanel,
                        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                }
            }
        }
        // The measuring dialog is used only during this loop; it is disposed and cleared so a
        // later call creates a fresh one.
        if (testingDialog != null)
            testingDialog.dispose();
        testingDialog = null;
        // Dialog height is the button row plus the tallest panel with its heading: for example 50
        // + 358 = 408.
        int nDialogHeight = panelActions.getHeight() + nMaxHeight;

        // Minimums only raise the measured size; 0 or a negative value leaves it alone. With
        // minHeight 420 the 408 above becomes 420.
        if (minHeight > 0) {
            if (minHeight > nDialogHeight)
                nDialogHeight = minHeight;
        }
        if (minWidth > 0) {
            if (minWidth > nDialogWidth)
                nDialogWidth = minWidth;
        }

        setSize(new Dimension(nDialogWidth, nDialogHeight));
        // Recorded before addNotify grows the window by its insets, so it is the content size
        // computed here.
        m_originalSize = new Dimension(getWidth(), getHeight());

        // show() later calls Util.centerWindow with the parent before displaying.
        setLocation(ptLocation.x, ptLocation.y);
        panelHeading.setBounds(0, 0, nDialogWidth, panelHeading.getHeight());
        // The button row is pinned to the bottom of the final height and stretched to the final
        // width.
        panelActions.setBounds(0, nDialogHeight - panelActions.getHeight(), nDialogWidth, panelActions.getHeight());

        for (int i = 0; i < nPanels; i++) {
            ActionPanel nextPanel = m_controller.getActionPanel(i);

            if (nextPanel != null) {
                // Each panel gets the space left over: for example 420 - 50 - 58 = 312 pixels for
                // a panel with a header, or 370 without one.
                nextPanel.setSize(nDialogWidth, nDialogHeight - panelActions.getHeight()
                    - ((nextPanel.hasHeader()) ? panelHeading.getHeight() : 0));
                nextPanel.adjustSize();
            }
        }
        // Hidden until showCurrentPanel shows it for a panel that has a header.
        panelHeading.setVisible(false);

        // Enter anywhere in the dialog triggers Next unless the focused component consumes it.
        this.getRootPane().setDefaultButton(btnNext);

        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent we) {
                final KeyboardFocusManager keyManager = KeyboardFocusManager
                    .getCurrentKeyboardFocusManager();
                // On first display, moves focus down one traversal cycle when the current focus
                // owner is a focus cycle root, so focus lands inside it.
                keyManager.downFocusCycle();
            }
        });

        // Checked once per dialog; processAction uses the cached value before each panel switch.
        m_screenReaderPresent = m_accPkg.isJAWSScreenReaderRunning();

        WzdWindow aWzdWindow = new WzdWindow();
        addWindowListener(aWzdWindow);

        // One listener serves all five buttons, telling them apart by event source.
        WzdAction lWzdAction = new WzdAction();
        btnCancel.addActionListener(lWzdAction);
        btnNext.addActionListener(lWzdAction);
        btnBack.addActionListener(lWzdAction);
        btnAddMore.addActionListener(lWzdAction);
        btnCustom.addActionListener(lWzdAction);
    }

    /**
     * Display the header and panel for the specified ActionPanel class.
     *
     * @param currPanel
     */
    public void showCurrentPanel(ActionPanel currPanel) {
        // A null panel leaves the dialog unchanged.
        if (currPanel == null)
            return;

        if (currPanel.hasHeader()) {
            panelHeading.setHeading(currPanel.getHeading());
            panelHeading.setSubHeading(currPanel.getSubHeading());
            panelHeading.setIconName(currPanel.getIconName());
            panelHeading.setVisible(true);
        } else {
            panelHeading.setVisible(false);
        }
        currPanel.setVisible(true);

        KeyboardFocusManager keyManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        Component componentFocusOwner = keyManager.getFocusOwner();

        // Focus is pulled to Next only when it is not already on Next, Back, Cancel or Add More,
        // so the user's button focus survives a panel change.
        if (componentFocusOwner != btnNext && componentFocusOwner != btnBack && componentFocusOwner != btnCancel
            && componentFocusOwner != btnAddMore) {
            if (btnNext.isEnabled())
                btnNext.requestFocusInWindow();
        }
    }

    /**
     * Show or hide the Add More button.
     *
     * @param bShow
     */
    public void showAddMore(boolean bShow) {
        // repaint and invalidate let the button row lay out again without the hidden button.
        btnAddMore.setVisible(bShow);
        panelBtnMore.repaint();
        this.invalidate();
    }

    /**
     * Enabled or disable the Add More button.
     *
     * @param bEnable
     * @return boolean
     */
    public boolean enableAddMore(boolean bEnable) {
        // Returns the previous state, so a caller can restore it later; the other enable methods
        // follow the same pattern.
        boolean bWasEnabled = btnAddMore.isEnabled();

        btnAddMore.setEnabled(bEnable);

        return bWasEnabled;
    }

    /**
     * Show or hide the Custom Action button.
     *
     * @param bShow
     */
    public void showCustom(boolean bShow) {
        btnCustom.setVisible(bShow);
        panelBtnMore.repaint();
        this.invalidate();
    }

    /**
     * Enabled or disable the Custom button.
     *
     * @param bEnable
     * @return boolean
     */
    public boolean enableCustom(boolean bEnable) {
        boolean bWasEnabled = btnCustom.isEnabled();

        btnCustom.setEnabled(bEnable);

        return bWasEnabled;
    }

    /**
     * Show or hide the Back button.
     *
     * @param bShow
     */
    public void showBack(boolean bShow) {
        btnBack.setVisible(bShow);
    }

    /**
     * Enabled or disable the Back button.
     *
     * @param bEnable
     * @return boolean
     */
    public boolean enableBack(boolean bEnable) {
        boolean bWasEnabled = btnBack.isEnabled();

        btnBack.setEnabled(bEnable);

        return bWasEnabled;
    }

    /**
     * Show or hide the Next button.
     *
     * @param bShow
     */
    public void showNext(boolean bShow) {
        btnNext.setVisible(bShow);
    }

    /**
     * Enabled or disable the Next button.
     *
     * @param bEnable
     * @return boolean
     */
    public boolean enableNext(boolean bEnable) {
        boolean bWasEnabled = btnNext.isEnabled();

        btnNext.setEnabled(bEnable);

        return bWasEnabled;
    }

    /**
     * Enabled or disable the Cancel button.
     *
     * @param bEnable
     * @return boolean
     */
    public boolean enableCancel(boolean bEnable) {
        boolean bWasEnabled = btnCancel.isEnabled();

        btnCancel.setEnabled(bEnable);

        return bWasEnabled;
    }

    /**
     * Activates the action associated with the Back button.
     */
    public void activateBack() {
        // Does nothing when Back is disabled, so a keyboard shortcut cannot bypass the button
        // state; Next below works the same way.
        if (btnBack.isEnabled()) {
            btnBack.requestFocus();
            processAction(ACTIONTYPE_BACK);
        }
    }

    /**
     * Activates the action associated with the Next button.
     */
    public void activateNext() {
        if (btnNext.isEnabled()) {
            btnNext.requestFocus();
            processAction(ACTIONTYPE_NEXT);
        }
    }

    /**
     * Activates the action associated with the Cancel button.
     */
    public void activateCancel() {
        // No enabled check, so this still cancels while the Cancel button is disabled.
        processAction(ACTIONTYPE_CANCEL);
    }

    public void setDataChanged() {
        // Any value above zero makes isDataChanged true, so Cancel asks for confirmation.
        m_nDataChanged = 100;
    }

    public boolean isDataChanged() {
        return m_nDataChanged > 0;
    }

    /**
     * Shows the controller's current panel with its button texts and refreshes it as a forward
     * visit. With checkStartupScreen set and welcome screens disabled, a WelcomePanel is replaced
     * by the panel its goNext names. That panel becomes the controller's first and current panel,
     * and SKIP_FIRST tells show() to call this method again with false to display it.
     */
    int showFirstPanel(boolean checkStartupScreen) {
        ActionPanel currPanel = m_controller.getCurrentActionPanel();

        if (currPanel != null) {
            btnBack.setText(currPanel.getText4Back());
            btnNext.setText(currPanel.getText4Next());
            btnCancel.setText(currPanel.getText4Final());
            setActionMnemonic();
            showCurrentPanel(currPanel);
            currPanel.refreshData(false);
            if (checkStartupScreen) {
                if (Global.DisableWelcomeScreen && currPanel instanceof WelcomePanel) {
                    // skip the welcome panel and start with the panel that follows it
                    String firstPanel = currPanel.goNext();
                    if (firstPanel != null && !firstPanel.equals("")) {
                        m_controller.removeActionPanel(currPanel.getName());
                        m_controller.setFirstPanelClass(firstPanel);
                        m_controller.setCurrentActionPanel(firstPanel);
                        return FIRST_PANEL_ACTION_SKIP_FIRST;
                    } else
                        return 2;
                }
            }
        }

        return FIRST_PANEL_ACTION_NORMAL;
    }

    /**
     * Make the WizardDialog visible centered in its parent frame.
     */
    public void show() {
        Util.centerWindow(m_parent, this);

        // Installs the server timeout actions before any panel is shown.
        setDefaultActions();

        int action = showFirstPanel(true);
        if (action == FIRST_PANEL_ACTION_SKIP_FIRST)
            showFirstPanel(false);

        if (m_controller != null) {
            m_controller.addPopupWindow(this);

            // The end case is only handled when a controller is present, after the dialog has been
            // registered as a popup, so endDialog can unregister it.
            if (action == FIRST_PANEL_ACTION_END) {
                endDialog();
                return;
            }
        }

        // With the large font theme the dialog is packed to its preferred size instead of keeping
        // the size measured in startWizard.
        if (((ConsoleFrame) Global.frame).getAccessibilityPackage().isLargeFontThemeOn())
            this.pack();
        super.show();
    }

    public void setFocusToFirstButton() {
        // Priority order: a visible and enabled Add More, then Back, then Next, and Cancel as the
        // last resort.
        if (btnAddMore.isVisible() && btnAddMore.isEnabled()) {
            btnAddMore.requestFocus();
        } else if (btnBack.isEnabled()) {
            btnBack.requestFocus();
        } else if (btnNext.isEnabled()) {
            btnNext.requestFocus();
        } else {
            btnCancel.requestFocus();
        }
    }

    public void setFocusToLastButton() {
        // Cancel is the rightmost button in the row.
        btnCancel.requestFocus();
    }

    boolean frameSizeAdjusted = false;

    /**
     * Grows the window once by its frame insets and any menu bar height, so the size set in
     * startWizard becomes the inner size. For example 600x420 with insets of 30 at the top and 4
     * on the other sides, and no menu bar, becomes 608x454.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // The flag stops a later addNotify, after a dispose and redisplay, from adding the insets
        // a second time.
        if (frameSizeAdjusted)
            return;
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets and menu bar
        JMenuBar menuBar = getRootPane().getJMenuBar();
        int menuBarHeight = 0;
        if (menuBar != null)
            menuBarHeight = menuBar.getPreferredSize().height;
        Insets insets = getInsets();
        setSize(new Dimension(insets.left + insets.right + size.width, insets.top
            + insets.bottom + size.height + menuBarHeight));
    }

    void endDialog() {
        // Set first so that any processAction call arriving during or after shutdown returns at
        // once.
        m_processEnded = true;

        // Puts the global welcome screen flag back to the value this dialog captured when it was
        // built, or to the value given to setDisableWelcomeScreen.
        Global.DisableWelcomeScreen = m_disableWelcomeScreen;

        setVisible(false);
        if (m_controller != null)
            m_controller.removePopupWindow(this);
        dispose();
    }

    /**
     * Asks for confirmation only when it is enabled by property and data has changed; answering No
     * leaves the wizard open on its current panel.
     */
    void exitDialog() {
        try {
            if (askWizardCancelConfirmation() && this.isDataChanged()) {
                int reply = JOptionPane.showConfirmDialog(this, WizardBaseStr.cancel_confirmation_text,
                    this.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                if (reply == JOptionPane.YES_OPTION) {
                    endDialog();
                }
            } else
                endDialog();
        } catch (Exception ex) {
        }
    }

    class WzdWindow extends WindowAdapter {
        /**
         * Reacts only to closing events whose source is this dialog.
         */
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == WizardDialog.this)
                WizardDialog_windowClosing(event);
        }
    }

    void WizardDialog_windowClosing(WindowEvent event) {
        try {
            processAction(ACTIONTYPE_CANCEL);
        } catch (Exception e) {
        }
    }

    class WzdAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == btnCancel)
                btnCancel_actionPerformed(event);
            else if (object == btnNext)
                btnNext_actionPerformed(event);
            else if (object == btnBack)
                btnBack_actionPerformed(event);
            else if (object == btnAddMore)
                btnAddMore_actionPerformed(event);
            else if (object == btnCustom)
                btnCustom_actionPerformed(event);
        }
    }

    void btnCancel_actionPerformed(ActionEvent event) {
        processAction(ACTIONTYPE_CANCEL);
    }

    void btnNext_actionPerformed(ActionEvent event) {
        processAction(ACTIONTYPE_NEXT);
    }

    void btnBack_actionPerformed(ActionEvent event) {
        processAction(ACTIONTYPE_BACK);
    }

    void btnAddMore_actionPerformed(ActionEvent event) {
        processAction(ACTIONTYPE_ADDMORE);
    }

    void btnCustom_actionPerformed(ActionEvent event) {
        processAction(ACTIONTYPE_CUSTOM);
    }

    boolean m_processEnded = false;

    /**
     * Synchronized so that two triggers, such as a click and a key press, run one after the other.
     * The ended check then drops any action that arrives after endDialog.
     */
    private synchronized void processAction(int nActionType) {
        if (m_processEnded)
            return;

        if (nActionType == ACTIONTYPE_CANCEL) {
            exitDialog();
            return;
        } else if (!m_controller.actionAllowed(nActionType)) {
            m_controller.setActionStatus(3);
            endDialog();
            return;
        }

        ActionPanel currPanel = m_controller.getCurrentActionPanel();
        if (currPanel != null) {
            // The current panel decides where each action leads by returning a panel class name.
            String strPanelClassName = "";

            // performed current panel action
            switch (nActionType) {
                case ACTIONTYPE_BACK:
                    strPanelClassName = currPanel.goBack();
                    break;
                case ACTIONTYPE_ADDMORE:
                    strPanelClassName = currPanel.addMore();
                    break;
                case ACTIONTYPE_CUSTOM:
                    strPanelClassName = currPanel.customAction();
                    break;
                // Next, and any action code not listed, runs goNext and counts toward
                // m_nDataChanged, so Cancel asks for confirmation from then on.
                default:
                    strPanelClassName = currPanel.goNext();
                    m_nDataChanged++; // track accomplished process
                    break;
            }
            // if next panel, activate it
            if (strPanelClassName != null && strPanelClassName.length() > 0) {
                // Runs before the switch, while the old panel is still shown.
                if (m_screenReaderPresent) {
                    screenReaderWizardAction();
                }

                m_controller.setCurrentActionPanel(strPanelClassName);
                // Back is enabled according to the controller after it has switched to the new
                // panel.
                btnBack.setEnabled(m_controller.isActionBackEnabled());
                currPanel = m_controller.getCurrentActionPanel();

                btnBack.setText(currPanel.getText4Back());
                btnNext.setText(currPanel.getText4Next());
                btnCancel.setText(currPanel.getText4Final());
                // Unlike showFirstPanel, this also relabels Add More and Custom; their mnemonics
                // are not changed by setActionMnemonic.
                btnAddMore.setText(currPanel.getText4AddMore());
                btnCustom.setText(currPanel.getText4Custom());
                setActionMnemonic();
                showCurrentPanel(currPanel);
                // true tells the panel it was reached by going back.
                currPanel.refreshData(nActionType == ACTIONTYPE_BACK);
                invalidate();
            } else if (nActionType != ACTIONTYPE_BACK && strPanelClassName == "") { // end of wizard here
                endDialog();
            }
        }
    }

    private void setActionMnemonic() {
        // Mnemonics follow the first letter of the current labels, so every label set from a panel
        // must be non-empty or charAt(0) throws.
        btnBack.setMnemonic(btnBack.getText().charAt(0));
        btnCancel.setMnemonic(btnCancel.getText().charAt(0));
        btnNext.setMnemonic(btnNext.getText().charAt(0));
    }

    public Dimension getMinimumSize() {
        // Without a stored value the normal Swing minimum size is used; setMinimumSize stores the
        // value here and does not call the superclass.
        if (m_minDimension == null)
            return super.getMinimumSize();
        return m_minDimension;
    }

    public void setMinimumSize(Dimension newDim) {
        m_minDimension = newDim;
    }

    // compute the dimension of a new panel. Use this method to compute the dialog
    // dimension prior to displaying it
    JDialog testingDialog = null;

    /**
     * Lazily creates one hidden JDialog and reuses it for all panels. Packing lays the panel out
     * at its preferred size, and removing it afterwards frees the panel to be added to the
     * wizard's content pane.
     */
    void getPanelDimension(ActionPanel testPanel) {
        if (testingDialog == null) {
            testingDialog = new JDialog();
            testingDialog.getContentPane().setLayout(new BorderLayout());
        }
        testingDialog.getContentPane().add("Center", testPanel);
        testingDialog.pack();

        testingDialog.getContentPane().remove(testPanel);
    }

    ServerTimeoutHandler m_serverTimeoutHandler = null;

    protected void setDefaultActions() {
        // The handler is created once for the content pane and reused on later calls; dispose
        // releases its actions.
        if (m_serverTimeoutHandler == null)
            m_serverTimeoutHandler = new ServerTimeoutHandler(getContentPane());

        if (m_serverTimeoutHandler != null) {
            m_serverTimeoutHandler.setDefaultActions();
        }
    }

    public void dispose() {
        if (m_serverTimeoutHandler != null)
            m_serverTimeoutHandler.cleanupActions();

        super.dispose();
    }

    /**
     * Captured from the global flag when the dialog is constructed; endDialog writes it back.
     */
    boolean m_disableWelcomeScreen = Global.DisableWelcomeScreen;

    public void setDisableWelcomeScreen(boolean disableWelcomeScreen) {
        m_disableWelcomeScreen = disableWelcomeScreen;
    }

    /**
     * Returns the help URL of the first visible ActionPanel that supports context help. The
     * heading and the button row are skipped because they are not ActionPanels, and null is
     * returned when no panel qualifies.
     */
    public String contextHelpURL() {
        Component c;

        int child = getContentPane().getComponentCount();
        for (int i = 0; i < child; i++) {
            c = getContentPane().getComponent(i);

            if ((!(c instanceof ActionPanel)) || ((!(c instanceof SupportContextHelp)) || (!c.isVisible())))
                continue;

            return ((SupportContextHelp) c).contextHelpURL();
        }

        return null;
    }

    public WizardController getWizardController() {
        return m_controller;
    }

    private Dimension m_originalSize;

    /**
     * Null until startWizard has computed the size; the value does not include frame insets.
     */
    public Dimension getOriginalSize() {
        return m_originalSize;
    }

    private boolean m_screenReaderPresent = false;
    AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();

    static {
        // Reads the property once at class load, defaulting to true, so every wizard shares one
        // setting.
        m_bWizardCancelConfirmation = ConsoleProperty.getParameterBoolean("Wizard.Cancel.Confirmation", true);
    }

    /**
     * Uses java.awt.Robot to click at the point given by screenSize, then after a 400 ms delay
     * clicks 2 pixels inside the dialog's top-left corner, and finally returns the pointer to
     * where it was. An AWTException from creating the Robot is printed, and the panel switch still
     * goes ahead.
     */
    private void screenReaderWizardAction() {
        try {
            Robot r = new Robot();
            Point origMouseLoc = MouseInfo.getPointerInfo().getLocation();
            r.mouseMove(screenSize.width, screenSize.height);
            r.mousePress(InputEvent.BUTTON1_MASK);
            r.mouseRelease(InputEvent.BUTTON1_MASK);
            r.mouseMove(getLocation().x + 2, getLocation().y + 2);
            r.delay(400);
            r.mousePress(InputEvent.BUTTON1_MASK);
            r.mouseRelease(InputEvent.BUTTON1_MASK);
            r.mouseMove(origMouseLoc.x, origMouseLoc.y);
        } catch (AWTException e) {
            e.printStackTrace();
        }
    }
}
