package oracle.retail.stores.foundation.tech.mail.ejb;

import oracle.retail.stores.foundation.tech.TechnicianHome;

/**
 *  Home interface for stateless session EJBs that access a mail sender
 */
public interface MailTechnicianHome extends TechnicianHome
{
}
