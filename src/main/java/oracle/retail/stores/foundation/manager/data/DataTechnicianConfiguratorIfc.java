package oracle.retail.stores.foundation.manager.data;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/** 
 * Configures a data technician from a configuration file.
 */
public interface DataTechnicianConfiguratorIfc 
{
    /**
     * Configure the passed in data technician with the file passed in.
     * 
     * @param dataTech The DataTechnician that needs to be configured.
     * @param configFileName The name of the configuration file the Technician
     *        needs to use
     */
    public void configure(DataTechnician dataTech, String configFileName) throws ConfigurationException;
}
