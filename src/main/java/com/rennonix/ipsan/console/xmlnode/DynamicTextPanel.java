/*
 * Shows one name/value label pair per data model, the refresh interval, a trip-meter On/Off radio
 * pair and a stopwatch with Start/Stop and Reset buttons. The constructor stores the models, then
 * builds the statistics panel and the stopwatch panel in that order. actionPerformed turns radio
 * and button clicks into trip-meter and counting state, and pushes that state into every model.
 * paintPanel then copies the current values, the interval and the timer text from the models back
 * into the labels. enableTripMeter and isStart hold the last state that was sent to the models.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DynamicTextPanel extends JPanel implements ActionListener {
    // For data display
    DynamicDataModel[] m_model = null;
    /**
     * Cached length of m_model, set only by setDataModels. It sizes the label arrays and bounds
     * every per-model loop.
     */
    int modelNum;

    JLabel[] lblName = null;
    JLabel[] lblValue = null;
    JLabel refreshRate = null;

    JRadioButton btnOnTripMeter = null;
    JRadioButton btnOffTripMeter = null;
    ButtonGroup groupRtn = null;

    JLabel tagMeterStartTM = null;
    JLabel meterStartTM = null;

    JPanel stopWatchPanel = null;
    JButton btnStartNStop = new JButton(XmlNodeStr.StopWatchPanel_btnStart_txt);
    JButton btnReset = new JButton(XmlNodeStr.StopWatchPanel_btnReset_txt);

    /**
     * The initial text is replaced by m_model[0].getTimerValue() on each paintPanel call.
     */
    JLabel lblTimer = new JLabel("00:00:00");

    /**
     * The trip-meter state last pushed to the models. actionPerformed compares the radio selection
     * against it, so clicking the already-selected button does not touch the models.
     */
    boolean enableTripMeter = false;
    /**
     * True while the stopwatch counts. Start/Stop toggles it, and Reset or switching the trip
     * meter Off forces it false.
     */
    boolean isStart = false;

    // Constructor
    public DynamicTextPanel(DynamicDataModel[] model, String txtPanelTitle) {
        setOpaque(false);
        // Must run before createStatsInfoPanel, which sizes its label arrays from modelNum.
        setDataModels(model);
        setLayout(new GridBagLayout());

        // Display the statistics data
        int row = 0;
        JPanel statsPanel = createStatsInfoPanel(txtPanelTitle);
        // Row 0 holds the statistics panel at its natural width. Row 1 holds the stopwatch panel,
        // stretched horizontally by weightx 1.0 and HORIZONTAL fill.
        add(statsPanel, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(20, 4, 0, 0), 0, 0));

        // Display the StopWatch panel
        stopWatchPanel = createStopWatchPanel();
        add(stopWatchPanel, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 0, 0), 0, 0));
    }

    // Create the Statistics INFO panel
    public JPanel createStatsInfoPanel(String txtPanelTitle) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.setBorder(new TitledBorder(new EtchedBorder(), txtPanelTitle));
        panel.setOpaque(false);

        // Create text-info pair
        lblName = new JLabel[modelNum];
        lblValue = new JLabel[modelNum];

        int row = 0;
        Font valFont = ConsoleFontTable.Dialog_Plain_12;

        for (int i = 0; i < modelNum; i++) {
            lblName[i] = new JLabel();
            lblName[i].setText(m_model[i].getTextDisplayName());

            lblValue[i] = new JLabel();
            lblValue[i].setText(m_model[i].getTextDisplayValue());
            lblValue[i].setHorizontalAlignment(SwingConstants.RIGHT);
            lblValue[i].setFont(valFont);

            panel.add(lblName[i], new GridBagConstraints(0, row, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 0), 0, 0));

            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the value label fills the rest
            // of its row.
            panel.add(lblValue[i], new GridBagConstraints(1, row++, 0, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 4), 0, 0));
        }

        // Refresh Rate
        JLabel tagRefreshRate = new JLabel(XmlNodeStr.Statistic_Refresh_text);
        // Reads the interval from model 0 only, so an empty model array throws
        // ArrayIndexOutOfBoundsException here.
        refreshRate = new JLabel(m_model[0].getCurrInterval() + "");
        refreshRate.setHorizontalAlignment(SwingConstants.RIGHT);
        refreshRate.setFont(valFont);

        // Trip Meter ON/OFF
        JLabel tagTripMeter = new JLabel(XmlNodeStr.Statistic_TripMeter_text);
        btnOnTripMeter = new JRadioButton(XmlNodeStr.Statistic_TripMeter_On_text);
        btnOnTripMeter.setOpaque(false);
        btnOffTripMeter = new JRadioButton(XmlNodeStr.Statistic_TripMeter_Off_text);
        btnOffTripMeter.setOpaque(false);

        // Meter Start Time
        tagMeterStartTM = new JLabel(XmlNodeStr.Statistic_TripMeterStartTM_text);
        meterStartTM = new JLabel();
        // enableTripMeter is false at construction, so this selects Off. Listeners are attached
        // later and setSelected fires no action event, so the models receive nothing at build
        // time.
        setTripMeter(enableTripMeter);

        groupRtn = new ButtonGroup();
        groupRtn.add(btnOnTripMeter);
        groupRtn.add(btnOffTripMeter);

        panel.add(tagRefreshRate, new GridBagConstraints(0, row, 1, 1, 0.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                10, 4, 0, 0), 0, 0));

        panel.add(refreshRate, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0,
                0, 4), 0, 0));
        panel.add(tagTripMeter, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4,
                0, 0), 0, 0));

        // Off sits in column 1 and On in column 2, sharing the trip-meter row.
        panel.add(btnOffTripMeter, new GridBagConstraints(1, row, 1, 1, 0.0,
            0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
                10, 0, 0, 0), 0, 0));

        panel.add(btnOnTripMeter, new GridBagConstraints(2, row++, 1, 1, 0.0,
            0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
                10, 5, 0, 0), 0, 0));

        // Add listener
        btnOnTripMeter.addActionListener(this);
        btnOffTripMeter.addActionListener(this);

        return panel;
    }

    // Create the StopWatchPanel
    public JPanel createStopWatchPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.setBorder(new TitledBorder(new EtchedBorder(),
            XmlNodeStr.StopWatchPanel_title_txt));
        panel.setOpaque(false);

        // Set the Start and Reset button in the same style
        Font valFont = ConsoleFontTable.Dialog_Plain_12;
        btnStartNStop.setFont(valFont);
        btnReset.setFont(valFont);
        btnStartNStop.setHorizontalAlignment(SwingConstants.RIGHT);
        btnReset.setHorizontalAlignment(SwingConstants.RIGHT);
        // The stopwatch controls start disabled to match the trip meter being Off. actionPerformed
        // enables them only while On is selected.
        btnStartNStop.setEnabled(false);
        btnReset.setEnabled(false);
        lblTimer.setEnabled(false);

        int row = 0;

        // gridheight 2 lets the timer span both button rows, so Start/Stop and Reset stack to its
        // right.
        panel.add(lblTimer, new GridBagConstraints(0, row, 1, 2, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                10, 4, 0, 30), 0, 0));
        panel.add(btnStartNStop, new GridBagConstraints(1, row++, 1, 1, 0.0,
            0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
                4, 4, 0, 0), 8, 0));
        panel.add(btnReset, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 4,
                0, 0), 0, 0));

        // Add listener
        btnStartNStop.addActionListener(this);
        btnReset.addActionListener(this);

        return panel;
    }

    public void setDataModels(DynamicDataModel[] model) {
        m_model = model;
        // Reads model.length, so a null array throws NullPointerException here.
        modelNum = model.length;
    }

    public void paintPanel() {
        // Only the values are refreshed. Names are set once, when createStatsInfoPanel builds the
        // labels.
        for (int i = 0; i < modelNum; i++) {
            // set the values
            lblValue[i].setText(m_model[i].getTextDisplayValue());
        }

        if (null != m_model) {
            // Set the refresh rate values
            refreshRate.setText(m_model[0].getCurrInterval() + "");

            // For StopWatch
            lblTimer.setText(m_model[0].getTimerValue());
        }

        repaint();
    }

    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        if ((object == btnOnTripMeter) || (object == btnOffTripMeter)) {
            // True only while On is selected. The stopwatch controls follow it on every click,
            // even a repeated one.
            boolean tmp = (btnOnTripMeter.isSelected()) ? true : false;

            btnStartNStop.setEnabled(tmp);
            btnReset.setEnabled(tmp);
            lblTimer.setEnabled(tmp);

            // The models are updated only when the selection actually changed.
            if (tmp != enableTripMeter) {
                // Switching Off stops the stopwatch: isStart becomes false, and the loop below
                // then sends setCounting(false) to every model.
                if (tmp == false) {
                    isStart = false;
                    btnStartNStop.setText(XmlNodeStr.StopWatchPanel_btnStart_txt);
                }
                enableTripMeter = tmp;

                for (int i = 0; i < modelNum; i++) {
                    m_model[i].setTripMeter(enableTripMeter);
                    m_model[i].setCounting(isStart);
                }
                // Stores the state again and reselects the matching radio, keeping the field and
                // the buttons consistent.
                setTripMeter(enableTripMeter);

                paintPanel();
            }

        } else if (object == btnStartNStop) {
            // Start/Stop counting time
            isStart = ! isStart;
            String text = isStart ? XmlNodeStr.StopWatchPanel_btnStop_txt
                : XmlNodeStr.StopWatchPanel_btnStart_txt;

            btnStartNStop.setText(text);

            for (int i = 0; i < modelNum; i++) {
                m_model[i].setCounting(isStart);
            }

            paintPanel();
        } else if (object == btnReset) {
            // Reset the button text
            isStart = false;
            btnStartNStop.setText(XmlNodeStr.StopWatchPanel_btnStart_txt);

            // Reset the timer value
            for (int i = 0; i < modelNum; i++) {
                // The counter is reset first and then left stopped, since isStart is false.
                m_model[i].resetCounting();
                m_model[i].setCounting(isStart);
            }

            paintPanel();
        }
    }

    /**
     * Sets only the field and the radio selection, never the models or the stopwatch buttons.
     * Because the buttons are grouped, selecting one clears the other.
     */
    public void setTripMeter(boolean enable) {
        enableTripMeter = enable;

        if (true == enableTripMeter) {
            btnOnTripMeter.setSelected(true);
        } else {
            btnOffTripMeter.setSelected(true);
        }
    }
}
