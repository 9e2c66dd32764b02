/*
 * Builds the Swing panel where a tape search is limited by creation time and by last-modified
 * time, and moves those limits to and from a TapeSearchCriteria. Each kind of time has a bordered
 * group headed by a checkbox, with a Single radio button that picks one date and time and a Range
 * radio button that picks From and To bounds, each bound either a preset or a given date and time.
 * The map from radio button to editor ties these together: enabling, clearing and validation all
 * walk it and find each button's group through its grandparent FSCheckBoxPanel. Times are whole
 * seconds, read and shown in the server's time zone, and a Latest bound is stored as the largest
 * int so it round-trips through load and save.
 */
package com.rennonix.ipsan.console.view.vtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.ISearchCriteriaPanel;
import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TapeTimeCriteriaPanel extends JPanel implements ISearchCriteriaPanel {
  private JCheckBox m_cbCreationTime;
  private JCheckBox m_cbLastModified;
  private JRadioButton m_rbCTSingle;
  private JRadioButton m_rbCTRange;
  private JRadioButton m_rbLMSingle;
  private JRadioButton m_rbLMRange;

  private FSCheckBoxPanel m_cbpCreationTime;
  private FSCheckBoxPanel m_cbpLastModified;

  private TimeComp m_tcCTSingle;
  private TimeComp m_tcLMSingle;
  private TimeRangeComp m_trcCTRange;
  private TimeRangeComp m_trcLMRange;

  /**
   * One entry for each of the four radio buttons, mapped to the TimeComp or TimeRangeComp it
   * controls; the init methods fill it before the constructor loop reads it. HashMap order is
   * unspecified, so code walking it must not depend on which group comes first.
   */
  private HashMap<JRadioButton, JComponent> m_hmRBComps = new HashMap<JRadioButton, JComponent>();

  private ISearchNode m_treeNode;
  /**
   * Source of the server date, time and time zone used by every conversion between seconds and the
   * date and time fields.
   */
  private GuiSANBridge m_guisb;
  private JDialog m_parentDlg;

  /**
   * Constructor;
   */
  public TapeTimeCriteriaPanel(ISearchNode node, JDialog parentDlg) {
    m_treeNode = node;
    // The bridge must be set before the init methods run, because the TimeComp and TimeRangeComp
    // constructors read the server time zone through it.
    m_guisb = GuiUtil.getGuiSANBridge((GuiNode) m_treeNode);
    m_parentDlg = parentDlg;
    setLayout(new GridBagLayout());
    // 1. Creation Time...
    initCreationTimePanel();
    // 2. Last Modified Time...
    initLastModifiedTimePanel();
    // Every radio button gets the same listener, so switching between Single and Range re-runs
    // enableComps. Every editor is disabled here; enableComps then enables only those whose group
    // is ticked and whose button is selected, which at start is none.
    for (JRadioButton rb : m_hmRBComps.keySet()) {
      rb.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          enableComps();
        }
      });
      m_hmRBComps.get(rb).setEnabled(false);
    }
    enableComps();
  }

  /**
   * Builds the creation-time group and places it in row 0 of this panel with no vertical weight,
   * so it keeps its preferred height.
   */
  private void initCreationTimePanel() {
    int row = 0;
    m_cbCreationTime = new JCheckBox(ViewStr.TapeSC_CreationTime_text);
    m_cbCreationTime.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        enableComps();
      }
    });
    m_cbpCreationTime = new FSCheckBoxPanel(m_cbCreationTime);
    m_cbpCreationTime.setCBLeftInset(5);
    m_cbpCreationTime.setTitleColor(Color.blue);
    m_cbpCreationTime.setBorderColor(Color.gray);
    JPanel timePanel = m_cbpCreationTime.getContentPane();
    timePanel.setLayout(new GridBagLayout());
    m_rbCTSingle = new JRadioButton(ViewStr.TapeSC_Individual_text);
    // Single is the default mode; the ButtonGroup below keeps exactly one of the two selected.
    m_rbCTSingle.setSelected(true);
    m_tcCTSingle = new TimeComp();
    m_hmRBComps.put(m_rbCTSingle, m_tcCTSingle);
    timePanel.add(m_rbCTSingle, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
    timePanel.add(m_tcCTSingle, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 2, 2), 0, 0));
    m_rbCTRange = new JRadioButton(ViewStr.TapeSC_Range_text);
    m_trcCTRange = new TimeRangeComp(ViewStr.TapeSC_From_text, ViewStr.TapeSC_To_text);
    m_hmRBComps.put(m_rbCTRange, m_trcCTRange);
    // Vertical weight and a NORTHWEST anchor keep the Range label level with the From line of the
    // two-line range editor instead of centered beside it.
    timePanel.add(m_rbCTRange, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
    timePanel.add(m_trcCTRange, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 2, 2), 0, 0));
    ButtonGroup grp = new ButtonGroup();
    grp.add(m_rbCTSingle);
    grp.add(m_rbCTRange);
    add(m_cbpCreationTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
  }

  /**
   * Same layout as the creation-time group but in row 1 with vertical weight 1.0, so any spare
   * height in the dialog falls below both groups.
   */
  private void initLastModifiedTimePanel() {
    int row = 0;
    m_cbLastModified = new JCheckBox(ViewStr.TapeSC_LastModifiedTime_text);
    m_cbLastModified.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        enableComps();
      }
    });
    m_cbpLastModified = new FSCheckBoxPanel(m_cbLastModified);
    m_cbpLastModified.setCBLeftInset(5);
    m_cbpLastModified.setTitleColor(Color.blue);
    m_cbpLastModified.setBorderColor(Color.gray);
    JPanel timePanel = m_cbpLastModified.getContentPane();
    timePanel.setLayout(new GridBagLayout());
    m_rbLMSingle = new JRadioButton(ViewStr.TapeSC_Individual_text);
    m_rbLMSingle.setSelected(true);
    m_tcLMSingle = new TimeComp();
    m_hmRBComps.put(m_rbLMSingle, m_tcLMSingle);
    timePanel.add(m_rbLMSingle, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
    timePanel.add(m_tcLMSingle, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 2, 2), 0, 0));
    m_rbLMRange = new JRadioButton(ViewStr.TapeSC_Range_text);
    m_trcLMRange = new TimeRangeComp(ViewStr.TapeSC_From_text, ViewStr.TapeSC_To_text);
    m_hmRBComps.put(m_rbLMRange, m_trcLMRange);
    timePanel.add(m_rbLMRange, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
    timePanel.add(m_trcLMRange, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 2, 2), 0, 0));
    ButtonGroup grp = new ButtonGroup();
    grp.add(m_rbLMSingle);
    grp.add(m_rbLMRange);
    add(m_cbpLastModified, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), 0, 0));
  }

  /**
   * From interface ISearchCriteriaPanel.
   */
  public void loadSearchCriteria(SearchCriteria sc) {
    // The caller must pass a TapeSearchCriteria; any other SearchCriteria fails this cast.
    TapeSearchCriteria tsc = (TapeSearchCriteria) sc;
    int[] creationTime = tsc.getCreationTimeRange();
    // A null range leaves this group's checkbox, mode and fields as they are.
    if (creationTime != null) {
      m_cbCreationTime.setSelected(true);
      // Equal ends load as Single mode, so a range saved with the same start and end comes back as
      // a single time. For example {1000, 1000} shows 1000 seconds in the Single fields.
      if (creationTime[0] == creationTime[1]) {
        m_rbCTSingle.setSelected(true);
        m_tcCTSingle.setTime(creationTime[0]);
      } else {
        m_rbCTRange.setSelected(true);
        m_trcCTRange.setTimeRange(creationTime[0], creationTime[1]);
      }
    }
    int[] lastModified = tsc.getLastModTimeRange();
    if (lastModified != null) {
      m_cbLastModified.setSelected(true);
      if (lastModified[0] == lastModified[1]) {
        m_rbLMSingle.setSelected(true);
        m_tcLMSingle.setTime(lastModified[0]);
      } else {
        m_rbLMRange.setSelected(true);
        m_trcLMRange.setTimeRange(lastModified[0], lastModified[1]);
      }
    }
    // Loading only sets selections and values, so enablement is refreshed here to match the new
    // checkbox and radio states.
    enableComps();
  }

  /**
   * From interface ISearchCriteriaPanel.
   */
  public SearchCriteria getSearchCriteria() {
    // Groups whose checkbox is clear set nothing on the new criteria.
    TapeSearchCriteria sc = new TapeSearchCriteria();
    if (m_cbCreationTime.isSelected()) {
      long from = 0, to = 0;
      if (m_rbCTSingle.isSelected()) {
        // Single mode stores the same second as both ends, which loadSearchCriteria reads back as
        // Single.
        from = Long.parseLong(m_tcCTSingle.getTime());
        to = Long.parseLong(m_tcCTSingle.getTime());
      }
      if (m_rbCTRange.isSelected()) {
        from = Long.parseLong(m_trcCTRange.getFromTime());
        to = Long.parseLong(m_trcCTRange.getToTime());
      }
      // The values are seconds, narrowed to int for the criteria setter. The end is capped at the
      // largest int so the Latest preset stays an open bound.
      sc.setCreationTime((int) from, (int) Math.min(to, Integer.MAX_VALUE));
    }
    if (m_cbLastModified.isSelected()) {
      long from = 0, to = 0;
      if (m_rbLMSingle.isSelected()) {
        from = Long.parseLong(m_tcLMSingle.getTime());
        to = Long.parseLong(m_tcLMSingle.getTime());
      }
      if (m_rbLMRange.isSelected()) {
        from = Long.parseLong(m_trcLMRange.getFromTime());
        to = Long.parseLong(m_trcLMRange.getToTime());
      }
      // Same narrowing as for creation time: a Latest bound of Long.MAX_VALUE / 1000 =
      // 9223372036854775 seconds becomes 2147483647.
      sc.setLastModTime((int) from, (int) Math.min(to, Integer.MAX_VALUE));
    }
    return sc;
  }

  /**
   * From interface ISearchCriteriaPanel.
   */
  public void clearAllCriteria() {
    // Clearing leaves both groups unticked, both editors reset to the current server time with
    // preset bounds, and Single chosen in each group.
    m_cbCreationTime.setSelected(false);
    m_cbLastModified.setSelected(false);
    for (JRadioButton rb : m_hmRBComps.keySet()) {
      rb.setSelected(false);
      JComponent comp = m_hmRBComps.get(rb);
      if (comp instanceof TimeComp) {
        ((TimeComp) comp).clear();
      } else if (comp instanceof TimeRangeComp) {
        ((TimeRangeComp) comp).clear();
      }
    }
    // Reselecting Single after the loop puts each ButtonGroup back in its default mode.
    m_rbCTSingle.setSelected(true);
    m_rbLMSingle.setSelected(true);
    enableComps();
  }

  /**
   * Called after every checkbox or radio change and after load and clear, so the enabled state
   * always follows the current selections.
   */
  private void enableComps() {
    enableCreationTime(m_cbCreationTime.isSelected());
    enableLastModified(m_cbLastModified.isSelected());
  }

  private void enableCreationTime(boolean enabled) {
    String title;
    for (JRadioButton rb : m_hmRBComps.keySet()) {
      // The cast assumes each radio button sits in a group's content pane whose parent is the
      // FSCheckBoxPanel; the group is then identified by its checkbox text.
      title = ((FSCheckBoxPanel) rb.getParent().getParent()).getCheckBox().getText();
      if (!title.equals(ViewStr.TapeSC_CreationTime_text)) {
        continue;
      }
      rb.setEnabled(enabled);
      // An editor is enabled only when its group is ticked and its own radio button is selected,
      // so the unselected mode's fields stay disabled.
      m_hmRBComps.get(rb).setEnabled((rb.isSelected() && enabled) ? true : false);
    }
  }

  private void enableLastModified(boolean enabled) {
    String title;
    for (JRadioButton rb : m_hmRBComps.keySet()) {
      title = ((FSCheckBoxPanel) rb.getParent().getParent()).getCheckBox().getText();
      if (!title.equals(ViewStr.TapeSC_LastModifiedTime_text)) {
        continue;
      }
      rb.setEnabled(enabled);
      m_hmRBComps.get(rb).setEnabled((rb.isSelected() && enabled) ? true : false);
    }
  }

  /**
   * From interface ISearchCriteriaPanel.
   */
  public boolean isValidInput() {
    String errMsg = "";
    // Stops at the first error, so at most one message is shown; which group is checked first
    // follows the map's unspecified order.
    for (JRadioButton rb : m_hmRBComps.keySet()) {
      if (!errMsg.equals("")) {
        break;
      }
      // Only range modes whose radio button is selected in a ticked group are validated. Single
      // times have nothing to check.
      if (!rb.isSelected() || !((FSCheckBoxPanel) rb.getParent().getParent()).getCheckBox().isSelected()) {
        continue;
      }
      JComponent comp = m_hmRBComps.get(rb);
      if (comp instanceof TimeComp) {
        // nothing to validate for a single time
      } else if (comp instanceof TimeRangeComp) {
        String msg = ((TimeRangeComp) comp).isValidInput();
        if (!msg.equals("")) {
          String title = ((FSCheckBoxPanel) rb.getParent().getParent()).getCheckBox().getText();
          // Message form is "[group title] mode label: reason", for example naming the
          // creation-time group and its Range mode.
          errMsg = "[" + title + "] " + rb.getText() + ": " + msg;
        }
      }
    }
    if (!errMsg.equals("")) {
      // Shown on the top-most active window; returning false tells the caller the criteria were
      // rejected.
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errMsg,
          XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * <div style='font-size:21.0pt'><b>TimeComp class.</b></div> This class is defined to support a
   * date field and a time field used as a pair.
   */
  class TimeComp extends JPanel {
    private DateTextField m_tfDate;
    private TimeTextField m_tfTime;

    /**
     * Constructor.
     */
    public TimeComp() {
      // Each editor uses the server's time zone, so the fields show server time rather than the
      // console's local time.
      m_tfDate = new DateTextField(true,
          ((ServerDateTime) m_guisb.getServerDateTime()).getTimeZone(), m_parentDlg, "");
      m_tfTime = new TimeTextField("HH:MM:SS");
      m_tfDate.setOpaque(true);
      m_tfDate.setOpaque(true);
      // A new editor starts at the current server date and time.
      resetTime();
      setOpaque(true);
      setLayout(new GridBagLayout());
      add(m_tfDate, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      add(m_tfTime, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    }

    public void setEnabled(boolean enabled) {
      m_tfDate.setEnabled(enabled);
      m_tfTime.setEnabled(enabled);
    }

    public String getTime() {
      // The whole seconds from getSeconds, as a decimal string that getSearchCriteria parses back
      // to a long.
      return Long.toString(getSeconds());
    }

    public void setTime(long time) {
      ServerDateTime sdt = (ServerDateTime) m_guisb.getServerDateTime();
      // Seconds are multiplied by 1000 because the ServerDateTime formatters take milliseconds;
      // 1000 seconds becomes 1000000.
      m_tfDate.setDate(sdt.getDateString(time * 1000));
      m_tfTime.setTime(sdt.getTimeString(time * 1000));
    }

    public void clear() {
      resetTime();
    }

    private long getSeconds() {
      Calendar calendar = Calendar.getInstance();
      ServerDateTime sdt = (ServerDateTime) m_guisb.getServerDateTime();
      calendar.setTimeZone(sdt.getTimeZone());
      // Calendar months are zero-based, so the field's month is reduced by one, for example March,
      // 3, becomes 2.
      calendar.set(m_tfDate.getYYYY(), m_tfDate.getMM() - 1, m_tfDate.getDD(), m_tfTime.getHH(),
          m_tfTime.getMM(), m_tfTime.getSS());
      // Calendar.set leaves the milliseconds of the current instant in place; dividing by 1000
      // drops them, so the result depends only on the fields.
      return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Used by both the constructor and clear, so a cleared editor shows the current server date
     * and time again.
     */
    private void resetTime() {
      ServerDateTime sdt = (ServerDateTime) m_guisb.getServerDateTime();
      m_tfDate.setTimeZone(sdt.getTimeZone());
      m_tfDate.setDate(sdt.getSystemDateString());
      m_tfTime.setTime(sdt.getSystemTimeString());
    }
  }

  /**
   * <div style='font-size:21.0pt'><b>TimeRangeComp class.</b></div> This class is defined to
   * support a from/to time range. Each end has a combo box choosing between a preset bound
   * (earliest/latest) and a specified date and time.
   */
  class TimeRangeComp extends JPanel {
    /**
     * Combo box indices; they match the order in which the constructor adds the two items to each
     * box.
     */
    public static final int PRESET = 0;
    public static final int SPECIFY = 1;
    /**
     * Earliest is second 0. Latest is Long.MAX_VALUE, compared raw in isValidInput but divided by
     * 1000 in getToTime.
     */
    public static final long MIN_DATETIME = 0;
    public static final long MAX_DATETIME = Long.MAX_VALUE;

    private JLabel m_lblFrom;
    private JLabel m_lblTo;
    private JComboBox m_cbFrom;
    private JComboBox m_cbTo;
    private DateTextField m_dtfFrom;
    private DateTextField m_dtfTo;
    private TimeTextField m_ttfFrom;
    private TimeTextField m_ttfTo;

    public TimeRangeComp(String from, String to) {
      m_lblFrom = new JLabel(from);
      m_lblTo = new JLabel(to);
      m_cbFrom = new JComboBox();
      m_cbTo = new JComboBox();
      m_cbFrom.addItem(ViewStr.SearchCriteria_Earliest_text);
      m_cbFrom.addItem(ViewStr.SearchCriteria_StartAt_text);
      m_cbTo.addItem(ViewStr.SearchCriteria_Latest_text);
      m_cbTo.addItem(ViewStr.SearchCriteria_EndAt_text);
      // Both bounds start on their presets.
      m_cbFrom.setSelectedIndex(PRESET);
      m_cbTo.setSelectedIndex(PRESET);
      m_lblFrom.setPreferredSize(new Dimension(36, 8));
      m_lblTo.setPreferredSize(new Dimension(36, 8));
      m_lblFrom.setHorizontalAlignment(JLabel.RIGHT);
      m_lblTo.setHorizontalAlignment(JLabel.RIGHT);
      m_dtfFrom = new DateTextField(true,
          ((ServerDateTime) m_guisb.getServerDateTime()).getTimeZone(), m_parentDlg, "");
      m_dtfTo = new DateTextField(true,
          ((ServerDateTime) m_guisb.getServerDateTime()).getTimeZone(), m_parentDlg, "");
      m_ttfFrom = new TimeTextField("HH:MM:SS");
      m_ttfTo = new TimeTextField("HH:MM:SS");
      m_dtfFrom.setOpaque(true);
      m_ttfFrom.setOpaque(true);
      m_dtfTo.setOpaque(true);
      m_ttfTo.setOpaque(true);
      // The date and time fields are not disabled here; the outer constructor's setEnabled(false)
      // call leaves them disabled until the range is enabled and a bound is switched to its
      // specify item.
      resetTimes();
      setOpaque(true);
      setLayout(new GridBagLayout());
      add(m_lblFrom, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
          GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
      add(
          m_cbFrom,
          new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
              GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 15, 0));
      add(m_dtfFrom, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
          GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
      add(m_ttfFrom, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
          GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
      add(m_lblTo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
          GridBagConstraints.NONE, new Insets(2, 0, 0, 3), 0, 0));
      add(
          m_cbTo,
          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
              GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 15, 0));
      add(m_dtfTo, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
      add(m_ttfTo, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
      // Picking the specify item enables that bound's fields, and picking the preset disables
      // them; the To listener below does the same for the end.
      m_cbFrom.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int index = ((JComboBox) e.getSource()).getSelectedIndex();
          m_dtfFrom.setEnabled(index == SPECIFY);
          m_ttfFrom.setEnabled(index == SPECIFY);
        }
      });
      m_cbTo.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int index = ((JComboBox) e.getSource()).getSelectedIndex();
          m_dtfTo.setEnabled(index == SPECIFY);
          m_ttfTo.setEnabled(index == SPECIFY);
        }
      });
    }

    /**
     * Labels and combo boxes follow the flag directly, but each bound's fields also need their
     * combo box on the specify item.
     */
    public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      m_lblFrom.setEnabled(enabled);
      m_lblTo.setEnabled(enabled);
      m_cbFrom.setEnabled(enabled);
      m_cbTo.setEnabled(enabled);
      m_dtfFrom.setEnabled((m_cbFrom.getSelectedIndex() == SPECIFY && enabled));
      m_ttfFrom.setEnabled((m_cbFrom.getSelectedIndex() == SPECIFY && enabled));
      m_dtfTo.setEnabled((m_cbTo.getSelectedIndex() == SPECIFY && enabled));
      m_ttfTo.setEnabled((m_cbTo.getSelectedIndex() == SPECIFY && enabled));
    }

    public String getFromTime() {
      if (m_cbFrom.getSelectedIndex() == PRESET) {
        // Earliest maps to second 0.
        return Long.toString(MIN_DATETIME);
      } else {
        return Long.toString(getSeconds(m_dtfFrom, m_ttfFrom));
      }
    }

    public String getToTime() {
      if (m_cbTo.getSelectedIndex() == PRESET) {
        // Latest becomes Long.MAX_VALUE / 1000 = 9223372036854775 seconds, which getSearchCriteria
        // then caps to the largest int.
        return Long.toString(MAX_DATETIME / 1000);
      } else {
        return Long.toString(getSeconds(m_dtfTo, m_ttfTo));
      }
    }

    public void setTimeRange(long start, long end) {
      // A fresh array is passed so the in-place scaling below does not touch the caller's values.
      setTimeRange(new long[] {start, end});
    }

    public void setTimeRange(long[] range) {
      ServerDateTime sdt = (ServerDateTime) m_guisb.getServerDateTime();
      // Both ends are scaled in place from seconds to milliseconds, so a caller passing its own
      // array sees it changed.
      range[0] *= 1000;
      range[1] *= 1000;
      // Only a start of exactly 0 selects Earliest; any other start, even 1 second, selects the
      // specify item and fills the fields.
      if (range[0] == MIN_DATETIME) {
        m_cbFrom.setSelectedIndex(PRESET);
        m_dtfFrom.setDate(sdt.getSystemDateString());
        m_ttfFrom.setTime(sdt.getSystemTimeString());
        m_dtfFrom.setEnabled(false);
        m_ttfFrom.setEnabled(false);
      } else {
        m_cbFrom.setSelectedIndex(SPECIFY);
        m_dtfFrom.setDate(sdt.getDateString(range[0]));
        m_ttfFrom.setTime(sdt.getTimeString(range[0]));
        m_dtfFrom.setEnabled(true);
        m_ttfFrom.setEnabled(true);
      }
      // An end at or past the largest int second selects the Latest preset, with the fields reset
      // and disabled as for the start.
      if (range[1] >= Integer.MAX_VALUE * 1000L) {
        m_cbTo.setSelectedIndex(PRESET);
        m_dtfTo.setDate(sdt.getSystemDateString());
        m_ttfTo.setTime(sdt.getSystemTimeString());
        m_dtfTo.setEnabled(false);
        m_ttfTo.setEnabled(false);
      } else {
        m_cbTo.setSelectedIndex(SPECIFY);
        m_dtfTo.setDate(sdt.getDateString(range[1]));
        m_ttfTo.setTime(sdt.getTimeString(range[1]));
        m_dtfTo.setEnabled(true);
        m_ttfTo.setEnabled(true);
      }
    }

    /**
     * Resetting the combo boxes does not disable the fields; clearAllCriteria calls enableComps
     * afterwards, which does.
     */
    public void clear() {
      m_cbFrom.setSelectedIndex(PRESET);
      m_cbTo.setSelectedIndex(PRESET);
      resetTimes();
    }

    public String isValidInput() {
      String errMsg = "";
      // Presets are replaced by their extreme values, so only a specified start later than a
      // specified end can fail. For example a start one hour after the end returns the message,
      // while any start against Latest passes.
      long from = (m_cbFrom.getSelectedIndex() == SPECIFY) ? getSeconds(m_dtfFrom, m_ttfFrom)
          : MIN_DATETIME;
      long to = (m_cbTo.getSelectedIndex() == SPECIFY) ? getSeconds(m_dtfTo, m_ttfTo)
          : MAX_DATETIME;
      if (from > to) {
        errMsg = ViewStr.SearchCriteria_CreateTimeStartLessThanEnd_text;
      }
      return errMsg;
    }

    /**
     * Same conversion as TimeComp.getSeconds, applied to whichever bound's fields are passed in.
     */
    private long getSeconds(DateTextField dtf, TimeTextField ttf) {
      Calendar calendar = Calendar.getInstance();
      ServerDateTime sdt = (ServerDateTime) m_guisb.getServerDateTime();
      calendar.setTimeZone(sdt.getTimeZone());
      calendar.set(dtf.getYYYY(), dtf.getMM() - 1, dtf.getDD(), ttf.getHH(), ttf.getMM(),
          ttf.getSS());
      return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Also sets the server time zone on both date fields before filling them with the current
     * server date and time.
     */
    private void resetTimes() {
      ServerDateTime sdt = (ServerDateTime) m_guisb.getServerDateTime();
      m_dtfFrom.setTimeZone(sdt.getTimeZone());
      m_dtfFrom.setDate(sdt.getSystemDateString());
      m_ttfFrom.setTime(sdt.getSystemTimeString());
      m_dtfTo.setTimeZone(sdt.getTimeZone());
      m_dtfTo.setDate(sdt.getSystemDateString());
      m_ttfTo.setTime(sdt.getSystemTimeString());
    }
  }
}
