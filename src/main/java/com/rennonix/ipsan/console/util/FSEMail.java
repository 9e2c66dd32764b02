/*
 * Sends a plain-text email, optionally with one file attached, through a given SMTP host. Callers
 * either fill the instance fields through the setters and call send(), which passes them to the
 * static send, or call the static send directly; both return false when a required value is null.
 * The static method builds a MIME message with a text part and, if a file path is given, a file
 * part. It then hands the message to the mail transport and reports failures by printed stack
 * traces and a false result.
 */
package com.rennonix.ipsan.console.util;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class FSEMail {
	String m_strSMTPServer = null;
	String m_strToAddress = null;
	String m_strFromAddress = null;
	String m_strSubject = null;
	String m_strMessage = null;
	/**
	 * Optional: null means the message carries only the text part.
	 */
	String m_strAttachmentFile = null;

	public boolean send() {
		if (m_strSMTPServer != null && m_strToAddress != null &&
				m_strFromAddress != null && m_strSubject != null &&
				m_strMessage != null) {
			return send(m_strSMTPServer, m_strToAddress, m_strFromAddress,
					m_strSubject, m_strMessage, m_strAttachmentFile);
		}
		return false;
	}

	public static boolean send(
			String smtpServer,
			String strToAddress,
			String strFromAddress,
			String strSubject,
			String strMessage,
			String strAttachmentFile
	) {
		if (smtpServer != null && strToAddress != null &&
				strFromAddress != null && strSubject != null &&
				strMessage != null) {
			Properties properties = System.getProperties();
			// This writes the host into the JVM-wide system properties, not into a private copy.
			properties.put("mail.smtp.host", smtpServer);
			Session session =
				Session.getDefaultInstance(properties, null);
			session.setDebug(false);
			try {
				MimeMessage message = new MimeMessage(session);
				message.setFrom(new InternetAddress(strFromAddress));
				// Strict parsing throws on a badly formed address, and the result is discarded, so
				// this serves only as a syntax check before the whole string is used as a single
				// recipient.
				InternetAddress.parse(strToAddress, true);
				InternetAddress[] address =
					{new InternetAddress(strToAddress)};
				message.setRecipients(Message.RecipientType.TO, address);
				message.setSubject(strSubject);

				MimeBodyPart mbp1 = new MimeBodyPart();
				mbp1.setText(strMessage);
				Multipart mp = new MimeMultipart();
				if (strAttachmentFile != null) {
					MimeBodyPart mbp2 = new MimeBodyPart();
					FileDataSource fds = new FileDataSource(strAttachmentFile);
					mbp2.setDataHandler(new DataHandler(fds));
					mbp2.setFileName(fds.getName());
					// The text part is added first so it comes before the attachment in the
					// multipart body.
					mp.addBodyPart(mbp1);
					mp.addBodyPart(mbp2);
				} else {
					mp.addBodyPart(mbp1);
				}

				message.setContent(mp);
				message.setSentDate(new Date());
				Transport.send(message);
			} catch (MessagingException mex) {
				mex.printStackTrace();
				Exception ex = null;
				// Any chained exception is printed too before failure is reported.
				if ((ex = mex.getNextException()) != null) {
					ex.printStackTrace();
				}
				return false;
			}
			return true;
		}
		return false;
	}

	public void setSMTPServer(String smtpServer) {
		m_strSMTPServer = smtpServer;
	}

	public void setToAddress(String strToAddress) {
		m_strToAddress = strToAddress;
	}

	public void setFromAddress(String strFromAddress) {
		m_strFromAddress = strFromAddress;
	}

	public void setSubject(String strSubject) {
		m_strSubject = strSubject;
	}

	public void setMessage(String strMessage) {
		m_strMessage = strMessage;
	}

	public void setAttachment(String attachmentFile) {
		m_strAttachmentFile = attachmentFile;
	}

	public String getSMTPServer() {
		return m_strSMTPServer;
	}

	public String getToAddress() {
		return m_strToAddress;
	}

	public String getFromAddress() {
		return m_strFromAddress;
	}

	public String getSubject(String strSubject) {
		return m_strSubject;
	}

	public String getMessage(String strMessage) {
		return m_strMessage;
	}

	public String getAttachment(String strAttachmentFile) {
		return m_strAttachmentFile;
	}
}
