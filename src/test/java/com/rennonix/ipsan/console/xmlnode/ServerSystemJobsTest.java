package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.answerYes;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.awaitClosed;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.choose;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.find;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.loggedIn;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.messages;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.ServerTimeDialog;
import com.rennonix.ipsan.console.widget.DateTextField;

/**
 * Jobs of the server's system menus (network and time, diagnostics, configuration repository,
 * alerts, statistics) run through the console's own code against the storage server stand-in.
 * Many of these items are hidden because the stand-in reports no licensed feature; such tests
 * begin behind that check and choose the item as the menu would.
 */
public class ServerSystemJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        ServerLoginTest.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        ServerLoginTest.stop();
    }
    /**
     * Disposes the window on the event thread: Window.dispose from another thread waits on an
     * event that a dispose already running on the event thread removes, and hangs.
     */
    static void dispose(final java.awt.Window w) throws Exception {
        SwingUtilities.invokeAndWait(() -> w.dispose());
    }

    /**
     * Waits until the console's handler has ended: no modal dialog shows and the event thread has
     * run what was queued before. A handler still posting its status message while the next test
     * logs in would meet the login's own status message (both go through Global.addStatusInfo).
     */
    static void settled() throws Exception {
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 200; i++) {
                boolean modal = false;
                for (java.awt.Window w : java.awt.Window.getWindows())
                    modal |= w instanceof java.awt.Dialog && ((java.awt.Dialog) w).isModal() && w.isShowing();
                if (!modal)
                    break;
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    /**
     * Popup Administrators on the server node: the dialog lists root (whom the console
     * adds itself) once and the server's other user (GetUserList_1). A user added there
     * (AddIPStorUser_1) is listed when it opens again; deleted there (DelIPStorUser2_1), he is gone.
     */
    @Test
    public void administratorsListRootOnce() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.userMI);
        final UserManager dlg = shown(UserManager.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(2, dlg.m_tableUsers.getRowCount());
                assertEquals("root", dlg.m_tableUsers.getValueAt(0, 0));
                assertEquals("admin", dlg.m_tableUsers.getValueAt(1, 0));
            });
            ServerAdminJobsTest.click(dlg.btnAdd);
            final UserDialog add = shown(UserDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                add.txtFldUserName.setText("operator");
                add.txtFldPassword.setText("operator-pw");
                add.txtFldConfirmPassword.setText("operator-pw");
            });
            ServerAdminJobsTest.click(add.btnOk);
            awaitClosed(add);
        } finally {
            dispose(dlg);
        }
        for (int rows = 3; rows >= 2; rows--) {
            choose(guisb, GuiSANBridge.userMI);
            final UserManager again = shown(UserManager.class);
            try {
                assertEquals(rows, again.m_tableUsers.getRowCount());
                if (rows == 3) {
                    assertEquals("operator", again.m_tableUsers.getValueAt(2, 0));
                    SwingUtilities.invokeAndWait(() -> again.m_tableUsers.setRowSelectionInterval(2, 2));
                    answerYes = true;
                    ServerAdminJobsTest.click(again.btnDelete);
                    for (int i = 0; i < 100 && again.m_tableUsers.getRowCount() == 3; i++)
                        Thread.sleep(100);
                }
            } finally {
                answerYes = false;
                dispose(again);
            }
        }
        assertEquals("the delete confirmed, nothing else shown", 1, messages.size());
    }

    /**
     * Popup System Maintenance > Set Host Name, a new name typed in and the reboot
     * question answered Yes: the console sends it (SetHostname_1), logs the server out and keeps
     * the new name for it.
     */
    @Test
    public void setHostnameSendsTheNameAndLogsOut() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        answerYes = true;
        try {
            choose(guisb, GuiSANBridge.setHostnameMI);
            final SetHostnameDialog dlg = shown(SetHostnameDialog.class);
            try {
                SwingUtilities.invokeLater(() -> {
                    dlg.txtHostname.setText("standin-renamed");
                    dlg.btnOk.doClick();
                });
                awaitClosed(dlg);
            } finally {
                dispose(dlg);
            }
            assertEquals(Collections.singletonList(XmlNodeStr.SetHostname_RebootServer_msg), messages);
            assertFalse(guisb.isLoggedIn());
            assertEquals("standin-renamed", guisb.getHostname());
        } finally {
            answerYes = false;
            guisb.getHost().setHostname("standin");
        }
    }

    /**
     * Popup System Maintenance > Set Host Name, a new name typed in, Enter pressed in the
     * field and the reboot question answered No: the question comes once and the dialog stays open.
     */
    @Test
    public void setHostnameByEnterAsksOnce() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        ServerLoginTest.answerNo = true;
        try {
            choose(guisb, GuiSANBridge.setHostnameMI);
            final SetHostnameDialog dlg = shown(SetHostnameDialog.class);
            try {
                SwingUtilities.invokeLater(() -> {
                    dlg.txtHostname.setText("standin-renamed");
                    dlg.txtHostname.dispatchEvent(new java.awt.event.KeyEvent(dlg.txtHostname,
                            java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                            java.awt.event.KeyEvent.VK_ENTER, '\n'));
                });
                ServerLoginTest.awaitMessages(1);
                for (int i = 0; i < 30 && messages.size() < 2; i++)
                    Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
                assertTrue(dlg.isShowing());
            } finally {
                dispose(dlg);
            }
        } finally {
            ServerLoginTest.answerNo = false;
        }
        assertEquals(Collections.singletonList(XmlNodeStr.SetHostname_RebootServer_msg), messages);
        assertTrue(guisb.isLoggedIn());
    }

    /**
     * Popup System Maintenance > Set Date/Time (the server's time zones listed), the date
     * set a year back, OK: the console sends the new time (SetServerTime_1), closes the dialog and keeps the server's new time, also after a re-sync;
     * at the next login the server's time (GetServerTime_1) and the reopened dialog show the year set, and it is set back.
     */
    @Test
    public void setDateTimeSendsTheNewServerTime() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        final long before = guisb.getServerTime();
        choose(guisb, GuiSANBridge.setDateTimeMI);
        final ServerTimeDialog dlg = shown(ServerTimeDialog.class);
        try {
            // the Time Zone tab: the server's zones (GetTimeZoneInfo_1), its own selected
            final javax.swing.JComboBox<?> zones = find(dlg.getContentPane(), javax.swing.JComboBox.class);
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(java.util.TimeZone.getAvailableIDs().length, zones.getItemCount());
                assertEquals("UTC", zones.getSelectedItem());
            });
            SwingUtilities.invokeLater(() -> {
                DateTextField date = find(dlg.getContentPane(), DateTextField.class);
                date.setYYYY(date.getYYYY() - 1);
                ServerLoginTest.button(dlg, com.rennonix.ipsan.console.ConsoleStr.Status_btnOk_text).doClick();
            });
            awaitClosed(dlg);
        } finally {
            dispose(dlg);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue("a year back", guisb.getServerTime() < before - 300L * 24 * 3600);
        guisb.refreshIPStorServer();
        assertTrue("still a year back after a re-sync (GetXML2_1)", guisb.getServerTime() < before - 300L * 24 * 3600);

        final GuiSANBridge again = ServerLoginTest.loggedInAgain();
        assertTrue("kept by the server", again.getServerTime() < before - 300L * 24 * 3600);
        choose(again, GuiSANBridge.setDateTimeMI);
        final ServerTimeDialog reopened = shown(ServerTimeDialog.class);
        try {
            final DateTextField date = find(reopened.getContentPane(), DateTextField.class);
            SwingUtilities.invokeAndWait(() -> {
                java.util.Calendar year = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
                year.setTimeInMillis(before * 1000L);
                assertEquals(year.get(java.util.Calendar.YEAR) - 1, date.getYYYY());
                date.setYYYY(date.getYYYY() + 1);
            });
            SwingUtilities.invokeLater(() -> ServerLoginTest.button(reopened, com.rennonix.ipsan.console.ConsoleStr.Status_btnOk_text).doClick());
            awaitClosed(reopened);
        } finally {
            dispose(reopened);
        }
        assertTrue("set back", ServerLoginTest.loggedInAgain().getServerTime() > before - 24 * 3600);
    }

    /**
     * In Set Date/Time, the date 01/31 shown and month 02 typed in with Enter: the day
     * becomes February's last, so the date is not one in March.
     */
    @Test
    public void setDateTimeMonthTypedInKeepsTheDayInThatMonth() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        choose(guisb, GuiSANBridge.setDateTimeMI);
        final ServerTimeDialog dlg = shown(ServerTimeDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                DateTextField date = find(dlg.getContentPane(), DateTextField.class);
                date.setDate(1, 31, date.getYYYY());
                com.rennonix.ipsan.console.widget.NumericTextField month =
                        LogicalResourceJobsTest.all(date, com.rennonix.ipsan.console.widget.NumericTextField.class).get(0);
                month.setText("02");
                month.postActionEvent();
                assertEquals(2, date.getMM());
                assertEquals(java.time.YearMonth.of(date.getYYYY(), 2).lengthOfMonth(), date.getDD());
            });
        } finally {
            dispose(dlg);
        }
    }

    /**
     * Popup System Maintenance > Network Configuration, a new domain name typed in, OK
     * and the restart confirmed: the console reads the server's ports (GetNetworkConfig3_1), sends
     * the configuration (SetNetworkConfig3_1), stores the server's address in its settings file and
     * logs the server out.
     */
    @Test
    public void networkConfigurationSendsTheChangeAndLogsOut() throws Exception {
        final java.io.File custom = new java.io.File("IPStorConsole.custom");
        final boolean hadCustom = custom.exists();
        final GuiSANBridge guisb = loggedIn();
        final String alias = guisb.getHost().getHostAlias();
        messages.clear();
        answerYes = true;
        try {
            choose(guisb, GuiSANBridge.networkConfigurationMI);
            final NetworkConfigDialog dlg = shown(NetworkConfigDialog.class);
            try {
                // the first card's settings, its MTU changed: OK is taken (its own address is the card's)
                SwingUtilities.invokeLater(() -> dlg.btnConfig.doClick());
                final SetIPDialog card = shown(SetIPDialog.class);
                SwingUtilities.invokeLater(() -> {
                    card.m_txtMTU.setText("9000");
                    card.btnOk.doClick();
                });
                awaitClosed(card);
                SwingUtilities.invokeLater(() -> {
                    // an NTP server, as the NTP dialog's OK leaves it
                    dlg.m_newNTP = new com.rennonix.ipsan.rpc.NTP(new com.rennonix.ipsan.rpc.NTPServerList[] {
                            new com.rennonix.ipsan.rpc.NTPServerList("ntp.standin.test", 6, 10) });
                    dlg.m_txtDomainname.setText("standin.test");
                    dlg.btnOk.doClick();
                });
                awaitClosed(dlg);
            } finally {
                dispose(dlg);
            }
            assertEquals(Collections.singletonList(XmlNodeStr.NetworkConfigDialog_SetUpConfirm_msg), messages);
            assertFalse(guisb.isLoggedIn());
            // the address logged in to is still on the server's first port: the console keeps it
            assertEquals(ServerLoginTest.ADDRESS, guisb.getHost().getHostAlias());
            assertTrue("settings saved", custom.exists());
            // at the next login the server answers what was set: the card's MTU, the NTP server
            final GuiSANBridge server = ServerLoginTest.loggedInAgain();
            choose(server, GuiSANBridge.networkConfigurationMI);
            final NetworkConfigDialog again = shown(NetworkConfigDialog.class);
            try {
                assertEquals("9000", ((NICInfo) again.m_nics.elementAt(0)).getMTU());
                assertEquals("ntp.standin.test", again.m_oldNTP.list[0].server);
            } finally {
                dispose(again);
            }
            // Enable IP Trunk (behind its menu's check): the wizard's licence check passes as the menu's does and
            // it lists the same cards (GetNetworkConfig_1); all in one group, Finish: the trunk is shown (EnableIPTrunk_1)
            messages.clear();
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(server));
            choose(server, GuiSANBridge.enableIPTrunkMI);
            final com.rennonix.ipsan.console.wizard.base.WizardDialog trunk = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
            try {
                final java.util.List<String> pages = new java.util.ArrayList<String>();
                for (int step = 0; step < 3; step++) {
                    SwingUtilities.invokeAndWait(() -> {
                        final javax.swing.JTable cards = find(trunk.getContentPane(), javax.swing.JTable.class);
                        if (cards != null && cards.isShowing()) {
                            assertEquals(3, cards.getRowCount());
                            assertEquals("eth1", cards.getValueAt(1, 1));
                            ServerLoginTest.button(trunk, com.rennonix.ipsan.console.util.CommonStr.Select_All_text).doClick();
                        }
                    });
                    pages.add(SirNasJobsTest.next(trunk));
                }
                assertEquals(Arrays.asList("IPTrunkConfigMethodPanel", "SelGroupAdapterPanel", "CreateIPTrunkConfigPanel"), pages);
                awaitClosed(trunk);
            } finally {
                dispose(trunk);
            }
            assertEquals(Collections.emptyList(), messages);
            assertEquals(3, server.getIPTrunkConfigInfo().groupData[0].adapterData.length);
            choose(server, GuiSANBridge.disableIPTrunkMI);
            settled();
            assertFalse(server.xsb.isIPTrunkEnabled());
        } finally {
            answerYes = false;
            guisb.getHost().setHostAlias(alias);
            if (!hadCustom)
                custom.delete();
        }
    }

    /**
     * Popup Network Configuration on the server node, which has no domain name, "append
     * suffix" ticked and OK: the console refuses the empty domain name and keeps the dialog open.
     * JUnit's fixed default order runs it before networkConfigurationSendsTheChangeAndLogsOut, which
     * gives the server a domain name; the first assertion checks that none is set yet.
     */
    @Test
    public void networkConfigurationRefusesASuffixWithoutADomainName() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.networkConfigurationMI);
        final NetworkConfigDialog dlg = shown(NetworkConfigDialog.class);
        try {
            assertEquals("", dlg.m_txtDomainname.getText());
            SwingUtilities.invokeLater(() -> {
                dlg.m_chkAppendSuffix.doClick();
                dlg.btnOk.doClick();
            });
            ServerLoginTest.awaitMessages(1);
            assertEquals(Collections.singletonList(XmlNodeStr.NetworkConfigDialog_EmptyDomainname_msg), messages);
            assertTrue(dlg.isShowing());
        } finally {
            dispose(dlg);
        }
    }

    /**
     * Popup Network Configuration on the server node, a DNS server added, then Edit on it
     * and OK with its address unchanged: the console takes the entry as it is, with no message
     * that the address already exists, and lists it once.
     */
    @Test
    public void dnsServerEditedWithoutChangeIsTaken() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.networkConfigurationMI);
        final NetworkConfigDialog dlg = shown(NetworkConfigDialog.class);
        DNSPanel.GetDNSDialog edit = null;
        try {
            SwingUtilities.invokeLater(() -> dlg.m_dnsPanel.btnAdd.doClick());
            final DNSPanel.GetDNSDialog add = shown(DNSPanel.GetDNSDialog.class);
            SwingUtilities.invokeLater(() -> {
                add.m_txtIP.setText("10.1.2.3");
                add.btnOk.doClick();
            });
            awaitClosed(add);
            SwingUtilities.invokeLater(() -> dlg.m_dnsPanel.btnEdit.doClick());
            edit = shown(DNSPanel.GetDNSDialog.class);
            SwingUtilities.invokeLater(edit.btnOk::doClick);
            awaitClosed(edit);
            assertEquals(Collections.emptyList(), messages);
            assertEquals(1, Collections.frequency(dlg.m_dnsPanel.getDNSServers(), "10.1.2.3"));
        } finally {
            if (edit != null)
                dispose(edit);
            dispose(dlg);
        }
    }

    /**
     * Popup X-Ray on the server node, the warning answered Yes: the dialog's date range
     * runs from the event log's first to its last day (GetEventTimeRange_1); a file chosen and Take
     * X-Ray: the console fetches the X-ray (GetXRayEx_1), writes it to the chosen file and
     * closes the dialog.
     */
    @Test
    public void xrayIsFetchedIntoTheChosenFile() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final java.io.File file = java.io.File.createTempFile("standin-xray", ".tar.gz");
        file.delete();
        messages.clear();
        answerYes = true;
        try {
            choose(guisb, GuiSANBridge.xrayMI);
            assertTrue(GuiSANBridge.xrayMI.isVisible() && GuiSANBridge.xrayMI.isEnabled());
            final XRayDialog dlg = shown(XRayDialog.class);
            try {
                // eventlog.txt's first record is of 15 December 2025, 08:00 UTC, its last of the same day
                SwingUtilities.invokeAndWait(() -> {
                    for (DateTextField d : new DateTextField[] { dlg.m_dateRangeFromDTF, dlg.m_dateRangeToDTF })
                        assertEquals("2025-12-15", String.format("%d-%02d-%02d", d.getYYYY(), d.getMM(), d.getDD()));
                });
                SwingUtilities.invokeLater(() -> {
                    dlg.m_destTF.setText(file.getPath());
                    dlg.btnTakeXray.doClick();
                });
                awaitClosed(dlg);
            } finally {
                dispose(dlg);
            }
            assertEquals("only the warning", 1, messages.size());
            assertTrue("X-ray written with what the server returned", file.length() > 0);
        } finally {
            answerYes = false;
            file.delete();
        }
    }

    /**
     * Popup Options > Enable Statistics, an interval typed in, OK: the console sends it
     * (SetStatisticOption_1), reports success and keeps statistics enabled with that interval;
     * then Options > Disable Statistics turns them off again (SetStatisticOption_1).
     */
    @Test
    public void enableThenDisableServerStatistics() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        assertFalse(guisb.xsb.isStatisticEnabled());
        messages.clear();
        choose(guisb, GuiSANBridge.enableStatisticsMI);
        final EnableStatisticsDialog dlg = shown(EnableStatisticsDialog.class);
        try {
            SwingUtilities.invokeLater(() -> {
                dlg.txtFldStatsRefreshRate.setText("15");
                dlg.okButton.doClick();
            });
            awaitClosed(dlg);
        } finally {
            dispose(dlg);
        }
        assertEquals(Collections.singletonList(XmlNodeStr.EnableStatistics_Successful_text), messages);
        assertTrue(guisb.xsb.isStatisticEnabled());
        assertEquals(15, guisb.xsb.getStatisticInterval());

        messages.clear();
        choose(guisb, GuiSANBridge.disableStatisticsMI);
        for (int i = 0; i < 200 && messages.isEmpty(); i++)
            Thread.sleep(100);
        settled();
        assertEquals(Collections.singletonList(XmlNodeStr.DisableStatistics_Successful_text), messages);
        assertFalse(guisb.xsb.isStatisticEnabled());
    }

    /**
     * Popup Server Statistics on the server node starts the statistics of the server
     * (ServerStatisticsProcessor, RealTimeStatistic_1) and the item then reads Stop; chosen
     * again, the console stops collecting and the item reads Start.
     */
    @Test
    public void serverStatisticsItemStartsAndStopsCollecting() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        choose(guisb, GuiSANBridge.statisticsOpMI);
        SwingUtilities.invokeAndWait(() -> guisb.getPopupMenuItemList());
        assertNotNull(guisb.m_statisticsProcessor);
        assertTrue(guisb.m_statisticsProcessor.isCollectingData());
        assertEquals(XmlNodeStr.GuiSANBridge_MenuItem_Stop_ServerStatistics, GuiSANBridge.statisticsOpMI.getText());

        choose(guisb, GuiSANBridge.statisticsOpMI);
        SwingUtilities.invokeAndWait(() -> guisb.getPopupMenuItemList());
        assertFalse(guisb.m_statisticsProcessor.isCollectingData());
        assertEquals(XmlNodeStr.GuiSANBridge_MenuItem_Start_ServerStatistics, GuiSANBridge.statisticsOpMI.getText());
    }

    /**
     * The view of a server that supports statistics (as every server the console logs in
     * to does) has the Statistics tab; shown, it holds the server's memory and CPU graphs
     * (ServerStatisticsProcessor, RealTimeStatistic_1).
     */
    @Test
    public void statisticsTabShowsTheServersGraphs() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        assertTrue(guisb.xsb.supportStatistics());
        final com.rennonix.ipsan.console.view.SANBridgePanel view = LogReportStatsJobsTest.showTab(guisb, com.rennonix.ipsan.console.view.ViewStr.SANBridge_Statistics_tab_text);
        try {
            final com.rennonix.ipsan.console.view.StatisticsTabPanel tab = showing(com.rennonix.ipsan.console.view.StatisticsTabPanel.class);
            SwingUtilities.invokeAndWait(() -> assertEquals("memory and CPU graphs", 2, tab.getComponentCount()));
        } finally {
            SwingUtilities.invokeAndWait(() -> view.getTabbedPane().setSelectedIndex(0));
        }
    }

    /**
     * The server reported an alert that needs attention (as its queue reports it, through
     * RefreshQueue); the user opens the server's Attention tab, selects all and clears: the
     * console asks the server to clear them (TLEClearAttentionRequired_1) and shows the clearing
     * state, its buttons disabled, until the server reports them removed.
     */
    @Test
    public void attentionRequiredAlertsAreCleared() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.attnreq.AttnReqPackage alerts = guisb.getAttnReqPkg();
        alerts.addRecord(7, (int) (System.currentTimeMillis() / 1000),
                com.rennonix.ipsan.console.attnreq.AttnReqRecord.CATEGORY_HARDWARE, "fan failed", "standin");
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb.guipr));
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        final com.rennonix.ipsan.console.view.SANBridgePanel view = showing(com.rennonix.ipsan.console.view.SANBridgePanel.class);
        SwingUtilities.invokeAndWait(() -> view.setSelectedView(com.rennonix.ipsan.console.view.ViewStr.SANBridge_AttnReq_tab_text));
        final com.rennonix.ipsan.console.view.AttentionRequiredTabPanel tab = showing(com.rennonix.ipsan.console.view.AttentionRequiredTabPanel.class);
        final javax.swing.AbstractButton clear = ServerLoginTest.button(tab, com.rennonix.ipsan.console.view.ViewStr.SANBridge_ARTree_button_text);
        // read when the console starts clearing (after the tab's own listener, before the server is
        // asked): the server's queue, polled every 3 s, removes the record and ends the clearing
        final java.util.concurrent.CompletableFuture<String> clearing = new java.util.concurrent.CompletableFuture<String>();
        final com.rennonix.ipsan.console.attnreq.AttnReqListener watch = new com.rennonix.ipsan.console.attnreq.AttnReqListener() {
            public void attnReqReady(com.rennonix.ipsan.console.attnreq.AttnReqEvent e) { }
            public void attnReqAdded(com.rennonix.ipsan.console.attnreq.AttnReqEvent e) { }
            public void attnReqClearing(com.rennonix.ipsan.console.attnreq.AttnReqEvent e) {
                clearing.complete(alerts.isClearing() + " " + clear.isEnabled() + " " + alerts.getAllRecords().size());
            }
            public void attnReqCleared(com.rennonix.ipsan.console.attnreq.AttnReqEvent e) { }
        };
        alerts.addAttnReqListener(watch);
        try {
            SwingUtilities.invokeAndWait(() -> {
                ServerLoginTest.button(tab, XmlNodeStr.ckSelectAll_text).doClick();
                assertTrue(clear.isEnabled());
                clear.doClick();
            });
            assertEquals("clearing, Clear disabled, the record kept", "true false 1",
                    clearing.get(10, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            alerts.removeAttnReqListener(watch);
        }
    }

    /**
     * An alert checked on the server's Attention tab, then hidden by the category filter,
     * leaves nothing checked on show, so Clear is disabled (a Clear with no alert checked would
     * send no ID, which asks the server to clear all of its alerts).
     */
    @Test
    public void attentionRequiredFilterHidingTheCheckedAlertDisablesClear() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        guisb.getAttnReqPkg().addRecord(8, (int) (System.currentTimeMillis() / 1000),
                com.rennonix.ipsan.console.attnreq.AttnReqRecord.CATEGORY_HARDWARE, "fan failed", "standin");
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb.guipr));
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        final com.rennonix.ipsan.console.view.SANBridgePanel view = showing(com.rennonix.ipsan.console.view.SANBridgePanel.class);
        SwingUtilities.invokeAndWait(() -> view.setSelectedView(com.rennonix.ipsan.console.view.ViewStr.SANBridge_AttnReq_tab_text));
        final com.rennonix.ipsan.console.view.AttentionRequiredTabPanel tab = showing(com.rennonix.ipsan.console.view.AttentionRequiredTabPanel.class);
        final javax.swing.JComboBox filter = find(tab, javax.swing.JComboBox.class);
        final boolean[] clearEnabled = new boolean[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                ServerLoginTest.button(tab, XmlNodeStr.ckSelectAll_text).doClick();
                filter.setSelectedItem(com.rennonix.ipsan.console.attnreq.AttnReqRecord.getCategoryStr(
                        com.rennonix.ipsan.console.attnreq.AttnReqRecord.CATEGORY_REPLICATION));
                clearEnabled[0] = ServerLoginTest.button(tab, com.rennonix.ipsan.console.view.ViewStr.SANBridge_ARTree_button_text).isEnabled();
            });
        } finally {
            SwingUtilities.invokeAndWait(() -> filter.setSelectedIndex(0));
        }
        assertFalse("Clear enabled with no alert checked", clearEnabled[0]);
    }

    /** The value of the named field of the object (a field of a panel of another package). */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The showing component of the given type in the main window, waited for. */
    static <T extends Component> T showing(Class<T> type) throws InterruptedException {
        return showing(ServerLoginTest.frame, type);
    }

    /** The showing component of the given type in the window, waited for. */
    static <T extends Component> T showing(javax.swing.RootPaneContainer window, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T found = find(window.getContentPane(), type);
            if (found != null && found.isShowing())
                return found;
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Popup Options > Enable Call Home, the mail settings typed in on the wizard's
     * General page, Next to the end and Finish: the console sends the settings
     * (SetCallHomeConfig_1) and turns call home on (SetCallHomeOption_1), closes the wizard and
     * keeps call home enabled; Options > Configure Call Home shows the settings the server kept;
     * Options > Disable Call Home turns it off again (SetCallHomeOption_1).
     */
    @Test
    public void enableThenDisableCallHome() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        assertFalse(guisb.xsb.isCallHomeEnabled());
        messages.clear();
        choose(guisb, GuiSANBridge.enableCallHomeMI);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            final Object general = showing(wizard, com.rennonix.ipsan.console.wizard.callhome.CallHomeGeneralPanel.class);
            SwingUtilities.invokeAndWait(() -> {
                ((javax.swing.JTextField) field(general, "txtFldSMTPServer")).setText("localhost");
                ((javax.swing.JTextField) field(general, "txtFldUserAccount")).setText("console@standin.test");
                ((javax.swing.JTextField) field(general, "txtFldTargetEmail")).setText("admin@standin.test");
                ((javax.swing.JTextField) field(general, "txtFldSubject")).setText("standin");
                ((com.rennonix.ipsan.console.widget.FSJSpinner) field(general, "spinnerIntervalHour")).setText("1");
            });
            for (int page = 0; page < 6; page++)
                SwingUtilities.invokeAndWait(() -> ServerLoginTest.button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text).doClick());
            assertEquals(Collections.emptyList(), messages);
            SwingUtilities.invokeLater(() -> ServerLoginTest.button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnFinish_text).doClick());
            awaitClosed(wizard);
        } finally {
            dispose(wizard);
        }
        assertTrue(guisb.xsb.isCallHomeEnabled());

        // Configure Call Home reads the settings back from the server (GetCallHomeConfig_1)
        choose(guisb, GuiSANBridge.configureCallHomeMI);
        final com.rennonix.ipsan.console.wizard.CallHomePropertiesDialog props = shown(com.rennonix.ipsan.console.wizard.CallHomePropertiesDialog.class);
        try {
            final Object general = showing(props, com.rennonix.ipsan.console.wizard.callhome.CallHomeGeneralPanel.class);
            SwingUtilities.invokeAndWait(() -> assertEquals("localhost", ((javax.swing.JTextField) field(general, "txtFldSMTPServer")).getText()));
        } finally {
            dispose(props);
        }

        choose(guisb, GuiSANBridge.disableCallHomeMI);
        for (int i = 0; i < 100 && guisb.xsb.isCallHomeEnabled(); i++)
            Thread.sleep(100);
        settled();
        assertFalse(guisb.xsb.isCallHomeEnabled());
        assertEquals(Collections.emptyList(), messages);
    }


    /**
     * Configure Call Home saved twice on the same data source (OK pressed again after a
     * failed save): the server keeps the one signature line once (SetCallHomeConfig_1).
     */
    @Test
    public void callHomeSavedTwiceSendsTheSignatureOnce() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.wizard.callhome.CallHomeDataSource ds =
                new com.rennonix.ipsan.console.wizard.callhome.CallHomeDataSource(guisb);
        // task 0 reads the configuration (GetCallHomeConfig_1), task 1 saves it
        assertEquals(0, ds.new CallHomeConfigProcessor(true).processTask(new com.rennonix.ipsan.console.widget.TaskInfo(0, null, "")));
        ds.setSignature("standin");
        assertEquals(0, ds.processTask(new com.rennonix.ipsan.console.widget.TaskInfo(1, null, "")));
        assertEquals(0, ds.processTask(new com.rennonix.ipsan.console.widget.TaskInfo(1, null, "")));

        final com.rennonix.ipsan.console.wizard.callhome.CallHomeDataSource read =
                new com.rennonix.ipsan.console.wizard.callhome.CallHomeDataSource(guisb);
        assertEquals(0, read.new CallHomeConfigProcessor(true).processTask(new com.rennonix.ipsan.console.widget.TaskInfo(0, null, "")));
        assertEquals("standin", read.getSignature());
        read.setSignature("");
        assertEquals(0, read.processTask(new com.rennonix.ipsan.console.widget.TaskInfo(1, null, "")));
    }

    /**
     * With the server selected, Help > About, the hidden word "sysvar" typed and OK: the
     * console reads the server's system variables (GetEnvVariables_1) into the System Parameters
     * dialog and shows those of user mode; with nothing changed OK (which would send them, SetEnvVariables_1) stays disabled,
     * and Cancel closes the dialog.
     */
    @Test
    public void systemVariablesOpenFromTheAboutBox() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        SwingUtilities.invokeLater(() -> com.rennonix.ipsan.console.data.Global.actions.getAction("Help.About")
                .actionPerformed(new java.awt.event.ActionEvent(ServerLoginTest.frame, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
        final com.rennonix.ipsan.console.FSAboutDialog about = shown(com.rennonix.ipsan.console.FSAboutDialog.class);
        final javax.swing.JButton ok = about.getRootPane().getDefaultButton();
        SwingUtilities.invokeAndWait(() -> {
            for (char c : "sysvar".toCharArray())
                for (java.awt.event.KeyListener l : ok.getKeyListeners())
                    l.keyTyped(new java.awt.event.KeyEvent(ok, java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                            java.awt.event.KeyEvent.VK_UNDEFINED, c));
        });
        SwingUtilities.invokeLater(() -> ok.doClick());
        final AdvSystemParameterDialog dlg = shown(AdvSystemParameterDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> assertFalse("nothing changed", dlg.m_btnOK.isEnabled()));
            assertEquals("the server's variables", 3, dlg.m_vectParameterList.size());
            assertEquals("user-mode variables shown", 2, find(dlg.getContentPane(), javax.swing.JTable.class).getRowCount());
            SwingUtilities.invokeLater(() -> ServerLoginTest.button(dlg, XmlNodeStr.btnCancel_text).doClick());
            awaitClosed(dlg);
        } finally {
            dispose(dlg);
            dispose(about);
        }
        assertFalse(dlg.bOk);
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * Popup Options > Enable Configuration Repository (behind the licence check: the item
     * shows only on licensed SIR servers) opens the wizard offering the server's one usable disk
     * (the wizard keeps LUN 0 out); Next to the end and Finish: the console makes the repository on
     * that disk (RPCCreateVirtualDisk_1), takes the server's configuration again and counts the
     * repository enabled.
     */
    @Test
    public void enableConfigurationRepositoryMakesItOnTheOfferedDisk() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        assertFalse(guisb.xsb.isQuorumRepositoryEnabled());
        messages.clear();
        choose(guisb, GuiSANBridge.enableQuorumMI);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // the storage page: the disk at LUN 5 alone (LUN 0, 1 kept out), chosen
            javax.swing.JTable disks = LogicalResourceJobsTest.all(wizard, javax.swing.JTable.class).get(0);
            assertEquals(1, disks.getRowCount());
            assertEquals("STANDIN DISK4", disks.getValueAt(0, 1));
            assertEquals("0:0:3:5", disks.getValueAt(0, 2));
        });
        MirrorReplicationJobsTest.finish(wizard);
        settled();
        assertEquals(Collections.emptyList(), messages);
        assertTrue("repository enabled", guisb.xsb.isQuorumRepositoryEnabled());
        final GuiSANBridge again = ServerLoginTest.loggedInAgain();
        assertEquals("the server keeps it", "standin-Quorum", again.xsb.getQuorumRepository().getName());

        // Options > Disable Configuration Repository, confirmed: the server deletes it (RPCDeleteVirtualDisk_1)
        choose(again, GuiSANBridge.disableQuorumMI);
        final com.rennonix.ipsan.console.xmlnode.ConfirmDialog confirm = shown(com.rennonix.ipsan.console.xmlnode.ConfirmDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            find(confirm.getContentPane(), javax.swing.JTextField.class).setText("YES");
            confirm.theOKButton.doClick();
        });
        for (int i = 0; i < 100 && again.xsb.isQuorumRepositoryEnabled(); i++)
            Thread.sleep(100);
        settled();
        assertEquals(Collections.emptyList(), messages);
        assertFalse("repository disabled", again.xsb.isQuorumRepositoryEnabled());
        assertFalse("the server has none", ServerLoginTest.loggedInAgain().xsb.isQuorumRepositoryEnabled());
    }

    /**
     * Popup Port Bonding > Add on the server node: the console reads the server's network
     * ports (RPCEnumPhysicalNICPorts_1) and lists those that can be bonded (not on the on-board
     * card); all selected, an address given, OK and Yes: the server bonds them (RPCAddBondPort2_1),
     * so Add opened again lists none; Port Bonding > Remove lists the bond (RPCEnumBondPorts_1) and
     * removes it (RPCRemoveBondPorts_1), after which Add lists the three ports again.
     */
    @Test
    public void portBondingDialogListsTheServersPorts() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.addPortBondMI);
        final AddPortBondingDialog dlg = shown(AddPortBondingDialog.class);
        answerYes = true;
        try {
            final javax.swing.JTable ports = showing(dlg, javax.swing.JTable.class);
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(3, ports.getRowCount());
                assertEquals("eth1", ports.getModel().getValueAt(1, AddPortBondingDialog.PortsModel.COL_PORT));
                ServerLoginTest.button(dlg, XmlNodeStr.PortBonding_SelectAll_text).doClick();
                java.util.List<com.rennonix.ipsan.console.widget.IPTextField> ip = new java.util.ArrayList<>();
                ServerAdminJobsTest.collect(dlg.getContentPane(), com.rennonix.ipsan.console.widget.IPTextField.class, ip);
                ip.get(0).setIP("10.20.0.5", false);
                ip.get(1).setIP("255.255.255.0", false);
                ip.get(2).setIP("10.20.0.1", false);
            });
            SwingUtilities.invokeLater(() -> ServerLoginTest.button(dlg, XmlNodeStr.ConfirmDialog_btnOK).doClick());
            awaitClosed(dlg);
            assertEquals(Arrays.asList(XmlNodeStr.PortBonding_BondConfirm_text, XmlNodeStr.PortBonding_SuccessfullyBonded_text), messages);
            assertEquals("bonded ports are not offered", 0, bondablePorts(guisb));

            choose(guisb, GuiSANBridge.removePortBondsMI);
            final RemovePortBondingDialog remove = shown(RemovePortBondingDialog.class);
            try {
                final javax.swing.JTable bonds = showing(remove, javax.swing.JTable.class);
                SwingUtilities.invokeAndWait(() -> {
                    assertEquals(1, bonds.getRowCount());
                    assertEquals("bond0", bonds.getValueAt(0, 1));
                    ServerLoginTest.button(remove, XmlNodeStr.PortBonding_SelectAll_text).doClick();
                });
                SwingUtilities.invokeLater(() -> ServerLoginTest.button(remove, XmlNodeStr.ConfirmDialog_btnOK).doClick());
                awaitClosed(remove);
            } finally {
                dispose(remove);
            }
            assertEquals(XmlNodeStr.PortBonding_RemoveBondSuccess_text, messages.get(messages.size() - 1));
            assertEquals("offered again", 3, bondablePorts(guisb));
        } finally {
            answerYes = false;
            dispose(dlg);
        }
    }

    /**
     * Port Bonding > Add with an address in the subnet of a port on the on-board card (card
     * 0, which the dialog doesn't offer for bonding): the console refuses it as in an existing port's
     * subnet, and asks nothing.
     */
    @Test
    public void portBondingRefusesTheSubnetOfAnOnBoardPort() throws Exception {
        ServerLoginTest.settings.setProperty("nic.4", "eth3|0|Stand-in on-board adapter|10.30.0.1|255.255.255.0");
        try {
            final GuiSANBridge guisb = loggedIn();
            messages.clear();
            choose(guisb, GuiSANBridge.addPortBondMI);
            final AddPortBondingDialog dlg = shown(AddPortBondingDialog.class);
            try {
                SwingUtilities.invokeAndWait(() -> {
                    ServerLoginTest.button(dlg, XmlNodeStr.PortBonding_SelectAll_text).doClick();
                    java.util.List<com.rennonix.ipsan.console.widget.IPTextField> ip = new java.util.ArrayList<>();
                    ServerAdminJobsTest.collect(dlg.getContentPane(), com.rennonix.ipsan.console.widget.IPTextField.class, ip);
                    ip.get(0).setIP("10.30.0.5", false);
                    ip.get(1).setIP("255.255.255.0", false);
                    ip.get(2).setIP("10.30.0.254", false);
                });
                SwingUtilities.invokeLater(() -> ServerLoginTest.button(dlg, XmlNodeStr.ConfirmDialog_btnOK).doClick());
                ServerLoginTest.awaitMessages(1);
                assertEquals(Collections.singletonList(XmlNodeStr.PortBonding_IPAddress_text + ": "
                        + XmlNodeStr.PortBonding_IPCannotBeInExistingPortSubnet_text), messages);
            } finally {
                dispose(dlg);
            }
        } finally {
            ServerLoginTest.settings.remove("nic.4");
        }
    }

    /** The number of ports Port Bonding > Add offers (its dialog opened and closed). */
    static int bondablePorts(GuiSANBridge guisb) throws Exception {
        choose(guisb, GuiSANBridge.addPortBondMI);
        final AddPortBondingDialog dlg = shown(AddPortBondingDialog.class);
        try {
            return showing(dlg, javax.swing.JTable.class).getRowCount();
        } finally {
            dispose(dlg);
        }
    }

    /**
     * IPMI > Filter on the server node (behind the check of its menu, which shows it only
     * on servers with IPMI), a filter added and OK: the console sends the filters
     * (SetIPMISensorFilter_1); opened again, the dialog lists the filter the server kept
     * (GetIPMISensorFilter_1).
     */
    @Test
    public void ipmiSensorFilterIsKeptByTheServer() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.ipmiFilterMI);
        final IPMISensorFilterDialog dlg = shown(IPMISensorFilterDialog.class);
        try {
            SwingUtilities.invokeLater(() -> dlg.m_filterPanel.btnAdd.doClick());
            final FilterDialog add = shown(FilterDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                add.txtName.setText("Fan 1");
                add.btnOk.doClick();
            });
            awaitClosed(add);
            SwingUtilities.invokeLater(() -> dlg.btnOk.doClick());
            awaitClosed(dlg);
        } finally {
            dispose(dlg);
        }
        choose(guisb, GuiSANBridge.ipmiFilterMI);
        final IPMISensorFilterDialog again = shown(IPMISensorFilterDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(1, again.m_filterPanel.mdlFilter.getRowCount());
                assertEquals("Fan 1", again.m_filterPanel.tblFilter.getValueAt(0, 0));
            });
        } finally {
            dispose(again);
        }
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * IPMI > Hardware Monitor on the server node (behind the check of its menu, which
     * shows it only on servers with IPMI): the console reads the server's sensors
     * (GetIPMISensors_1) and shows one row each.
     */
    @Test
    public void hardwareMonitorShowsTheServersSensors() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.ipmiMonitorMI);
        final HardwareMonitorDialog dlg = shown(HardwareMonitorDialog.class);
        try {
            final javax.swing.JTable sensors = showing(dlg, javax.swing.JTable.class);
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(3, sensors.getRowCount());
                assertTrue(String.valueOf(sensors.getValueAt(0, 1)), String.valueOf(sensors.getValueAt(0, 1)).contains("CPU Temp"));
            });
        } finally {
            dispose(dlg);
        }
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * The Stop Group Activity option dialog on the server (made as its caller would make it):
     * the option checked, YES typed into its confirmation field, the option unchecked again: no
     * confirmation is asked any more, so OK is enabled and closes the dialog as confirmed.
     */
    @Test
    public void stopGroupActivityOptionUncheckedAgainNeedsNoYes() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        SwingUtilities.invokeLater(() -> new StopGroupActivityOptionDialog(ServerLoginTest.frame, guisb, "Stop",
                "Stop the group's activity?", "Option", "The option's description", false, true).show());
        final StopGroupActivityOptionDialog dlg = shown(StopGroupActivityOptionDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                dlg.m_optionCK.doClick();
                dlg.m_confirmTF.setText("YES");
                dlg.m_optionCK.doClick();
                assertTrue("OK enabled", dlg.theOKButton.isEnabled());
            });
            SwingUtilities.invokeLater(dlg.theOKButton::doClick);
            awaitClosed(dlg);
        } finally {
            dispose(dlg);
        }
        assertTrue(dlg.isOKClicked());
        assertFalse(dlg.isOptionSelected());
    }
}
