package oracle.retail.stores.foundation.manager.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;

import javax.mail.internet.MimeMessage;

import oracle.retail.stores.foundation.TierTestSupport;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import example.hosts.LocalHosts;

/**
 * Job 13: MailManager -> MailTechnician -> SMTPMailSender delivers to an SMTP server on
 * localhost.
 */
public class MailManagerTest
{
    private static GreenMail smtp;
    private static MailManager manager;

    @BeforeClass
    public static void startSmtpAndTier() throws Exception
    {
        smtp = LocalHosts.startSmtp(0);
        Dispatcher dispatcher = TierTestSupport.startTier("classpath://config/mail-conduit.xml");
        ((MailTechnician)dispatcher.getLocalTechnician("MailTechnician"))
                .setMailSmtpPort(String.valueOf(smtp.getSmtp().getPort()));
        manager = (MailManager)dispatcher.getManager("MailManager");
    }

    @AfterClass
    public static void stopSmtp()
    {
        smtp.stop();
    }

    @Test
    public void messageIsDeliveredToTheSmtpServer() throws Exception
    {
        manager.sendMessage(message("store@example.com", "Daily totals", "<html><b>42</b></html>"));
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("Daily totals", mail.getSubject());
        assertEquals("store@example.com", mail.getFrom()[0].toString());
        assertEquals("manager@example.com", mail.getAllRecipients()[0].toString());
        assertTrue(mail.getContentType(), mail.getContentType().startsWith("text/html"));
        assertEquals("<html><b>42</b></html>", GreenMailUtil.getBody(mail));
    }

    @Test
    public void messageWithoutSenderIsRefused() throws Exception
    {
        try
        {
            manager.sendMessage(message(null, "No sender", "text"));
            fail("a message without sender must not be sent");
        }
        catch (RemoteException expected)
        {
            Throwable cause = expected;
            while (cause.getCause() != null && !String.valueOf(cause.getMessage()).contains("No sender"))
            {
                cause = cause.getCause();
            }
            assertTrue(String.valueOf(cause), cause.getMessage().contains("No sender has been specified"));
        }
    }

    private static MailMessage message(String sender, String subject, String text)
    {
        MailMessage message = new MailMessage();
        message.setSender(sender);
        message.setRecipients(new String[] {"manager@example.com"});
        message.setSubject(subject);
        message.setMessageText(text);
        return message;
    }
}
