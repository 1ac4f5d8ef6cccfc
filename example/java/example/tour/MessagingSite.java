package example.tour;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Date;

import oracle.retail.stores.foundation.comm.jms.JMSBroker;
import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.manager.journal.JournalManager;
import oracle.retail.stores.foundation.manager.mail.MailManager;
import oracle.retail.stores.foundation.manager.mail.MailMessage;
import oracle.retail.stores.foundation.manager.parameter.DistributingParameterManager;
import oracle.retail.stores.foundation.manager.parameter.ParameterException;
import oracle.retail.stores.foundation.manager.parameter.ParameterManager;
import oracle.retail.stores.foundation.manager.parameter.ParameterTechnician;
import oracle.retail.stores.foundation.manager.parameter.Source;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

import org.apache.activemq.command.ActiveMQMapMessage;

/**
 * Example site action of the messaging tour: journals a line (to the EJournal queue), mails a
 * message (to the SMTP server), publishes a file on topic/FileTransfer and waits for the file to
 * be written by the FileTransferTechnician, distributes a parameter update to this workstation
 * and waits for its ParameterTechnician to apply it, then mails the Next letter.
 */
public class MessagingSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /** The file that is transferred */
    static final File TRANSFERRED = new File("transferred-prices.txt");

    /**
     * Uses the journal, mail and JMS of the tier.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        Dispatcher dispatcher = Dispatcher.getDispatcher();
        try
        {
            ((JournalManager)dispatcher.getManager("JournalManager")).journal("cashier1", "0001", "Sale 12.50");

            MailMessage mail = new MailMessage();
            mail.setSender("store@localhost");
            mail.setRecipients(new String[] {"manager@localhost"});
            mail.setSubject("Daily totals");
            mail.setMessageText("Sales 12.50");
            ((MailManager)dispatcher.getManager("MailManager")).sendMessage(mail);
            System.out.println("Mail sent, result code " + mail.getResultCode());

            TRANSFERRED.delete();
            ActiveMQMapMessage files = new ActiveMQMapMessage();
            files.setStringProperty("numberOfFiles", "1");
            files.setString("fileType0", "prices");
            files.setString("fileName0", TRANSFERRED.getName());
            files.setBytes("file0", "item 100, price 12.50".getBytes("UTF-8"));
            JMSBroker.getInstance().getTopicPublisher("topic/FileTransfer").publish(files);
            for (int i = 0; i < 50 && !TRANSFERRED.exists(); i++)
            {
                Thread.sleep(100);
            }
            System.out.println("File transferred: " + TRANSFERRED.exists() + " (" + TRANSFERRED.getPath() + ")");
            distributeParameter(dispatcher);
            // give the journal receiver its turn before the tier ends
            Thread.sleep(1000);
        }
        catch (Exception e)
        {
            System.out.println("Messaging failed: " + e);
        }
        bus.mail("Next", BusIfc.CURRENT);
    }

    /**
     * Publishes the store-level parameter StoreMessage for this workstation (its WorkstationID)
     * and reads it back through the ParameterManager once the ParameterTechnician has applied it.
     * @param dispatcher the tier's dispatcher
     * @throws Exception if the update cannot be built or distributed
     */
    void distributeParameter(Dispatcher dispatcher) throws Exception
    {
        String workstation = Gateway.getProperty("application", ParameterTechnician.WORKSTATION_ID_PARAMETER_NAME, null);
        String message = "Prices changed at " + new Date();
        String xml = "<!DOCTYPE SOURCE SYSTEM \"classpath://oracle/retail/stores/foundation/tour/dtd/paramsourcescript.dtd\">"
                + "<SOURCE name=\"store\"><GROUP name=\"Store\"><PARAMETER name=\"StoreMessage\" type=\"STRING\">"
                + "<VALUE value=\"" + message + "\"/></PARAMETER></GROUP></SOURCE>";
        Source update = new Source(((XMLManagerIfc)dispatcher.getManager("XMLManager"))
                .parseXMLStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
        ((DistributingParameterManager)dispatcher.getManager("DistributingParameterManager"))
                .distributeSourceUpdates(update, "store", workstation);
        System.out.println("Parameter update distributed to workstation " + workstation + ": StoreMessage=" + message);

        ParameterManager parameters = (ParameterManager)dispatcher.getManager("ParameterManager");
        String applied = null;
        for (int i = 0; i < 50 && !message.equals(applied); i++)
        {
            Thread.sleep(100);
            try
            {
                parameters.reload();
                applied = parameters.getStringValue("StoreMessage");
            }
            catch (ParameterException notYet)
            {
                // not applied yet
            }
        }
        System.out.println("Parameter StoreMessage applied: " + applied);
    }
}
