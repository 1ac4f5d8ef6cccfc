/*
 * Identity and lifecycle contract that Technician implements: startUp sets it online, and shutdown
 * waits for active valets, notifies the dispatcher, then closes its proxies.
 */
package oracle.retail.stores.foundation.tour.manager;

import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

public interface TechnicianIfc
{
    public Boolean getExport();

    public void startUp() throws ConfigurationException;

    public void postBind() throws ConfigurationException;

    public String getName();

    public MailboxAddress getAddress();

    public void shutdown();
}
