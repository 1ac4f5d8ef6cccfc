package oracle.retail.stores.foundation.tech.mail.ejb;

import javax.ejb.EJBObject;

import oracle.retail.stores.foundation.tech.TechnicianBeanIfc;

/**
 *  Remote interface for accessing stateless EJBs that access a mail sender.
 */
public interface MailTechnicianRemote extends EJBObject, TechnicianBeanIfc
{
}
