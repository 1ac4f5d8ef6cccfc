/*
 * Starts a GreenMail SMTP server on a free port, then a tier whose MailTechnician is pointed at
 * that port, and sends MailMessages through the MailManager. The tests check what the server
 * receives, that a message without a sender is refused with a RemoteException, and that LocalHosts
 * prints each mail it receives, in order. The server, manager and technician are static and
 * shared. The third test repoints the technician at the LocalHosts server and points it back in a
 * finally block.
 */
package oracle.retail.stores.foundation.manager.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * localhost; LocalHosts prints each mail its SMTP server receives once.
 */
public class MailManagerTest
{
    private static GreenMail smtp;
    private static MailManager manager;
    private static MailTechnician technician;

    @BeforeClass
    public static void startSmtpAndTier() throws Exception
    {
        // Port 0 lets the server take any free port; the port it actually got is read back below.
        smtp = LocalHosts.startSmtp(0);
        Dispatcher dispatcher = TierTestSupport.startTier("classpath://config/mail-conduit.xml");
        technician = (MailTechnician)dispatcher.getLocalTechnician("MailTechnician");
        // Done after startTier, because the technician exists only once the tier is up.
        technician.setMailSmtpPort(String.valueOf(smtp.getSmtp().getPort()));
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
        // Waits up to five seconds for one message.
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("Daily totals", mail.getSubject());
        assertEquals("store@example.com", mail.getFrom()[0].toString());
        assertEquals("manager@example.com", mail.getAllRecipients()[0].toString());
        // Only the start is compared, since a MIME content type can carry parameters such as a
        // charset after the type.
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
            // Walks the cause chain until a message mentions No sender or the chain ends.
            // String.valueOf keeps a null message from throwing.
            Throwable cause = expected;
            while (cause.getCause() != null && !String.valueOf(cause.getMessage()).contains("No sender"))
            {
                cause = cause.getCause();
            }
            assertTrue(String.valueOf(cause), cause.getMessage().contains("No sender has been specified"));
        }
    }

    @Test
    public void localHostsPrintsEachReceivedMailOnce() throws Exception
    {
        // The real console is kept so the finally block can restore it.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each line LocalHosts prints visible in the buffer at once.
        System.setOut(new PrintStream(printed, true));
        // zed appears twice, so a repeated recipient must be printed each time and in sending
        // order.
        List<String> recipients = Arrays.asList("zed", "amy", "zed");
        try
        {
            Thread hosts = new Thread(() ->
            {
                try
                {
                    LocalHosts.main(new String[] {"0", "0"});
                }
                catch (Exception e)
                {
                    // The lambda is a Runnable, which cannot throw checked exceptions, so they are
                    // wrapped.
                    throw new IllegalStateException(e);
                }
            });
            // A daemon thread, so the hosts loop does not keep the JVM alive after the tests.
            hosts.setDaemon(true);
            hosts.start();
            assertTrue(TierTestSupport.waitFor(20000, () -> printed.toString().contains("SMTP server at localhost:")));
            // Takes the port LocalHosts printed for its SMTP server, and the technician is pointed
            // at it.
            Matcher port = Pattern.compile("SMTP server at localhost:(\\d+)").matcher(printed.toString());
            port.find();
            technician.setMailSmtpPort(port.group(1));
            // mails to zed, amy and zed, each printed before the next is sent
            for (int i = 0; i < recipients.size(); i++)
            {
                MailMessage mail = message("store@example.com", "Hello", "text");
                mail.setRecipients(new String[] {recipients.get(i) + "@example.com"});
                manager.sendMessage(mail);
                // A final copy is needed for the lambda. After n mails, splitting on "Mail from "
                // gives n + 1 pieces; for example, after the first mail there are 2 pieces, which
                // is more than 1.
                int count = i + 1;
                assertTrue(TierTestSupport.waitFor(5000, () -> printed.toString().split("Mail from ").length > count));
            }
        }
        finally
        {
            // Restores the console and the GreenMail port even when a check fails, so other tests
            // still deliver to GreenMail.
            System.setOut(out);
            technician.setMailSmtpPort(String.valueOf(smtp.getSmtp().getPort()));
        }
        List<String> to = new ArrayList<String>();
        Matcher mail = Pattern.compile("Mail from store@example.com to (\\w+)@example.com").matcher(printed.toString());
        while (mail.find())
        {
            to.add(mail.group(1));
        }
        // List equality checks order and count, so a mail printed twice or missed fails the test.
        assertEquals(recipients, to);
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
