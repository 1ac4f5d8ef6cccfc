package example.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Vector;

import javax.ejb.SessionContext;
import javax.naming.Context;

import oracle.retail.stores.foundation.common.ServiceLocator;
import oracle.retail.stores.foundation.manager.ifc.mail.MailMessageIfc;
import oracle.retail.stores.foundation.manager.mail.MailMessage;
import oracle.retail.stores.foundation.manager.mail.MailValet;
import oracle.retail.stores.foundation.tech.TechnicianBeanIfc;
import oracle.retail.stores.foundation.tech.mail.ejb.MailTechnicianBean;
import oracle.retail.stores.foundation.tech.mail.ejb.MailTechnicianHome;
import oracle.retail.stores.foundation.tech.mail.ejb.MailTechnicianRemote;

/**
 * Does an EJB container's part for the stateless MailTechnicianBean: binds its environment
 * entries Host and Protocol, creates the bean with a session context, and binds a home whose
 * remote objects hand valets to the bean's TechnicianBeanAdapter. The main then acts as the
 * client: it finds the home through the ServiceLocator and sends a MailValet.
 */
public final class MailBeanContainer
{
    /** JNDI name of the home */
    public static final String HOME = "java:comp/env/ejb/MailTechnician";

    private MailBeanContainer()
    {
    }

    /**
     * Deploys the bean.
     * @param host the Host environment entry, the SMTP server
     * @param protocol the Protocol environment entry, e.g. smtp
     * @param port the SMTP port the deployer sets on the bean
     * @return the bean instance
     * @throws Exception if the bean cannot be created
     */
    public static MailTechnicianBean deploy(String host, String protocol, String port) throws Exception
    {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, EnvContextFactory.class.getName());
        EnvContextFactory.bind("java:comp/env/Host", host);
        EnvContextFactory.bind("java:comp/env/Protocol", protocol);

        final MailTechnicianBean bean = new MailTechnicianBean();
        bean.setMailSmtpPort(port);
        bean.setSessionContext((SessionContext)proxy(SessionContext.class, (p, method, args) ->
        {
            if (method.getName().equals("getCallerPrincipal"))
            {
                return (Principal)() -> "container";
            }
            throw new UnsupportedOperationException(method.getName());
        }));
        bean.ejbCreate();

        final MailTechnicianRemote remote = (MailTechnicianRemote)proxy(MailTechnicianRemote.class, (p, method, args) ->
        {
            if (method.getDeclaringClass() == TechnicianBeanIfc.class)
            {
                try
                {
                    return method.invoke(bean, args);
                }
                catch (InvocationTargetException e)
                {
                    // a remote view reports the bean's EJBException as a RemoteException
                    throw new RemoteException("The bean failed.", e.getCause());
                }
            }
            throw new UnsupportedOperationException(method.getName());
        });
        EnvContextFactory.bind(HOME, proxy(MailTechnicianHome.class, (p, method, args) ->
        {
            if (method.getName().equals("create"))
            {
                return remote;
            }
            throw new UnsupportedOperationException(method.getName());
        }));
        return bean;
    }

    /**
     * Sends one message through the deployed bean, as a client of the container would.
     * @param message the message
     * @return the valet the bean returns
     * @throws Exception if the bean or the SMTP server refuses it
     */
    public static MailValet send(MailMessageIfc message) throws Exception
    {
        MailTechnicianRemote technician = (MailTechnicianRemote)ServiceLocator.getInstance()
                .getRemoteService(HOME, MailTechnicianHome.class);
        Vector<MailMessageIfc> messages = new Vector<MailMessageIfc>();
        messages.add(message);
        return (MailValet)technician.receiveValet(new MailValet(messages));
    }

    private static Object proxy(Class<?> type, InvocationHandler handler)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /**
     * Deploys the bean against an SMTP server and mails one message.
     * @param args SMTP host, port and recipient; localhost, 3025 and manager@localhost if omitted
     * @throws Exception if the mail is not sent
     */
    public static void main(String[] args) throws Exception
    {
        String host = args.length > 0 ? args[0] : "localhost";
        String port = args.length > 1 ? args[1] : "3025";
        deploy(host, "smtp", port);
        MailMessage message = new MailMessage();
        message.setSender("ejb@localhost");
        message.setRecipients(new String[] {args.length > 2 ? args[2] : "manager@localhost"});
        message.setSubject("Mail from the MailTechnicianBean");
        message.setMessageText("Sent through the TechnicianBeanAdapter.");
        send(message);
        System.out.println("Mail sent through the MailTechnicianBean to " + host + ":" + port
                + ", result code " + message.getResultCode());
    }
}
