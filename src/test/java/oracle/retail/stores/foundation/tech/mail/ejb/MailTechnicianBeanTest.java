/*
 * Starts a GreenMail SMTP server once for the class and deploys the MailTechnicianBean through the
 * example container, pointed at that server. The tests check three things: a message with a sender
 * is delivered with result code 1; a message without a sender surfaces as a RemoteException caused
 * by an EJBException; and the EnvironmentHelper reads an entry and round-trips a bound object.
 */
package oracle.retail.stores.foundation.tech.mail.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.mail.internet.MimeMessage;

import oracle.retail.stores.foundation.common.EnvironmentHelper;
import oracle.retail.stores.foundation.manager.mail.MailMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;

import example.ejb.MailBeanContainer;
import example.hosts.LocalHosts;

/**
 * Job 14: the MailTechnicianBean deployed by the example container (environment entries Host and
 * Protocol, session context, a home found through the ServiceLocator) sends a MailValet's
 * message through the TechnicianBeanAdapter to an SMTP server on localhost.
 */
public class MailTechnicianBeanTest
{
    private static GreenMail smtp;
    private static MailTechnicianBean bean;

    @BeforeClass
    public static void deploy() throws Exception
    {
        // Port 0 lets the server take a free port, which is read back and passed to the deployment
        // as a string.
        smtp = LocalHosts.startSmtp(0);
        bean = MailBeanContainer.deploy("localhost", "smtp", String.valueOf(smtp.getSmtp().getPort()));
    }

    @AfterClass
    public static void stopSmtp()
    {
        // Runs once after all tests, so the server is shared by every test and stopped only at the
        // end.
        smtp.stop();
    }

    @Test
    public void valetThroughTheAdapterSendsMail() throws Exception
    {
        assertEquals("localhost", bean.getMailHost());
        assertEquals("smtp", bean.getMailTransportProtocol());
        MailMessage message = message("ejb@example.com");
        MailBeanContainer.send(message);
        // The result code is set on the message by the time send returns, and 1 is expected for a
        // sent message.
        assertEquals(1, message.getResultCode());
        // Delivery to GreenMail may lag behind send, so the test waits up to 5000 ms for one
        // message.
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("From the bean", mail.getSubject());
        assertEquals("ops@example.com", mail.getAllRecipients()[0].toString());
    }

    @Test
    public void failingValetComesBackAsEJBException() throws Exception
    {
        try
        {
            // The sender is null, and send must not return normally.
            MailBeanContainer.send(message(null));
            fail("a message without sender must not be sent");
        }
        catch (RemoteException expected)
        {
            // The cause must be an EJBException; the cause's text is the failure message.
            assertTrue(String.valueOf(expected.getCause()), expected.getCause() instanceof EJBException);
        }
    }

    @Test
    public void environmentHelperReadsAndBindsEntries() throws Exception
    {
        EnvironmentHelper env = new EnvironmentHelper();
        // Reads the Protocol environment entry, expecting the same "smtp" the deployment was
        // given.
        assertEquals("smtp", env.getEnvEntry("Protocol"));
        env.bindObject("LastBatch", Integer.valueOf(7));
        assertEquals(Integer.valueOf(7), env.getBoundObject("LastBatch"));
    }

    /**
     * Builds a message with a fixed recipient, subject and text; only the sender varies between
     * the tests.
     */
    private static MailMessage message(String sender)
    {
        MailMessage message = new MailMessage();
        message.setSender(sender);
        message.setRecipients(new String[] {"ops@example.com"});
        message.setSubject("From the bean");
        message.setMessageText("hello");
        return message;
    }
}
