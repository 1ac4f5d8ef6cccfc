package oracle.retail.stores.foundation.tour.manager;

import oracle.retail.stores.foundation.naming.MailboxAddress;

/**
 * This is the interface to a manager of a subsystem
 * 
 */
public interface ManagerIfc extends ManagerNamesIfc
{
    /**
     * Returns the mailbox address used to locate this manager by name.
     * 
     * @return the address.
     */
    public MailboxAddress getAddress();

    /**
     * Returns whether the manager is for client-side (false) or server-side
     * (true) use.
     * 
     * @return the boolean
     */
    public Boolean getExport();

    /**
     * Returns true if this manager is for server-side use and false if not.
     * 
     * @return the boolean
     */
    public boolean isExport();

    /**
     * Returns the name of this manager.
     * 
     * @return the manager name.
     */
    public String getName();

    /**
     * Sets whether the manager is for client-side (false) or server-side (true)
     * use.
     * 
     * @param isExported The boolean
     */
    public void setExport(boolean isExported);

    /**
     * Sets the name of this manager.
     * 
     * @param managerName The String
     */
    public void setName(String managerName);

    /**
     * Starts the manager.
     */
    public void startUp();

    /**
     * Performs any final shutdown tasks that must be completed by the manager.
     */
    public void shutdown();
}
