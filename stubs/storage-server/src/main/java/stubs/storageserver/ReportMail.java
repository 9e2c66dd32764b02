package stubs.storageserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.rennonix.ipsan.report.FSReport;
import com.rennonix.ipsan.rpc.ReportEmailOptions;
import com.rennonix.ipsan.rpc.ReportGetEmailConfigRes;
import com.rennonix.ipsan.rpc.ReportSendEmailRes;
import com.rennonix.ipsan.rpc.ReportSetEmailConfigArgs;
import com.rennonix.ipsan.rpc.ReportSetEmailConfigRes;
import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the server's report e-mail, for
 * LogReportReplies. It keeps the e-mail settings the console sets (before any, those of the setting
 * report.email, else none) and whether e-mail is on as the configuration's Report emailEnabled.
 * The server mails a report through its SMTP server, which can't be had here: the stand-in writes
 * the message, the report attached in the asked format (exported by the console's report classes
 * from the report it holds), into the folder of the setting report.email.outbox, where the SMTP
 * server set is the one the outbox stands for (report.email.outboxServer). Otherwise it refuses.
 */
class ReportMail {

    final StorageServerStandIn server;
    /** SMTP server, port, sender account, user name, password. */
    String[] smtp;

    ReportMail(StorageServerStandIn server) {
        this.server = server;
        smtp = Arrays.copyOf(server.settings.getProperty("report.email", "").split("\\|", -1), 5);
        for (int i = 0; i < smtp.length; i++)
            smtp[i] = smtp[i] == null ? "" : smtp[i].trim();
    }

    org.w3c.dom.Element report(org.w3c.dom.Document config) {
        return (org.w3c.dom.Element) config.getElementsByTagName("Report").item(0);
    }

    boolean enabled() throws Exception {
        return Boolean.parseBoolean(report(server.configDocument()).getAttribute("emailEnabled"));
    }

    /** RPCReportGetEmailConfig_1: the settings kept. */
    XDRType config(ReportGetEmailConfigRes r) throws Exception {
        r.enabled = enabled() ? 1 : 0;
        r.smtpServer = smtp[0];
        r.smtpPort = Integer.parseInt("0" + smtp[1]);
        r.smtpuserAccount = smtp[2];
        r.smtpusername = smtp[3];
        r.smtpPassword = smtp[4];
        return r;
    }

    /** RPCReportSetEmailConfig_1: keeps the settings; a change of on/off goes into the configuration (its instance raised). */
    XDRType set(ReportSetEmailConfigArgs a, ReportSetEmailConfigRes r) throws Exception {
        smtp = new String[] { a.smtpServer, "" + a.smtpPort, a.smtpuserAccount, a.smtpusername, a.smtpPassword };
        org.w3c.dom.Document config = server.configDocument();
        if (Boolean.parseBoolean(report(config).getAttribute("emailEnabled")) != (a.enabled == 1)) {
            report(config).setAttribute("emailEnabled", "" + (a.enabled == 1));
            server.setConfig(config);
        }
        return r;
    }

    /**
     * RPCReportSendEmail_1: the message to the outbox, named after the report and the time, where
     * e-mail is on, its SMTP server is the outbox's and the report is held; else refused.
     */
    XDRType send(ReportEmailOptions o, String[] report, ReportSendEmailRes r) throws Exception {
        String outbox = server.settings.getProperty("report.email.outbox", "");
        // the extension of each format code, as the console exports: 1 text, 2 CSV, 4 PDF, 5 Excel, 7 zipped HTML
        String ext = o.format >= 1 && o.format <= 7 ? new String[] { "", ".txt", ".csv", "", ".pdf", ".xls", "", ".zip" }[o.format] : "";
        if (!enabled() || !smtp[0].equals(server.settings.getProperty("report.email.outboxServer")) || report == null
                || outbox.isEmpty() || ext.isEmpty()) {
            StorageServerStandIn.refuse(r);
            return r;
        }
        try {
            Outbox.write(o, ext, smtp[2], report, server.settings.getProperty("timeZone", "UTC"), server.file(outbox));
        } catch (Exception | LinkageError e) {
            // not exported or not written (the console's report classes and JavaMail are on the build's class path)
            System.out.println("stand-in: report " + o.reportName + " not e-mailed: " + e);
            StorageServerStandIn.refuse(r);
        }
        return r;
    }

    /** The outbox's writer, a class of its own: the stand-in loads the report and mail classes only to send. */
    static class Outbox {
        static void write(ReportEmailOptions o, String ext, String from, String[] report, String timeZone, File dir) throws Exception {
            File attachment = File.createTempFile("standin-report", ext);
            try {
                FSReport.exportReport(report, o.format, attachment.getPath(), Locale.getDefault().getLanguage(),
                        Locale.getDefault().getCountry(), timeZone);
                if (attachment.length() == 0)
                    throw new java.io.IOException("report " + o.reportName + " not exported");
                MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
                if (!from.isEmpty())
                    m.setFrom(new InternetAddress(from));
                m.setRecipients(Message.RecipientType.TO, InternetAddress.parse(o.to.replace(';', ',')));
                if (!o.cc.isEmpty())
                    m.setRecipients(Message.RecipientType.CC, InternetAddress.parse(o.cc.replace(';', ',')));
                m.setSubject(o.subject, "UTF-8");
                m.setSentDate(new java.util.Date());
                MimeBodyPart text = new MimeBodyPart();
                text.setText(o.body, "UTF-8");
                MimeBodyPart file = new MimeBodyPart();
                file.attachFile(attachment);
                file.setFileName(o.reportName + ext);
                m.setContent(new MimeMultipart(text, file));
                m.saveChanges();
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(new File(dir, o.reportName + "-" + System.currentTimeMillis() + ".eml"))) {
                    m.writeTo(out);
                }
            } finally {
                attachment.delete();
            }
        }
    }
}
