package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;
import java.sql.SQLException;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Interface for a class which supports mapping of SQLExceptions to CRS
 * DataExceptions.
 */
public interface SQLExceptionMapperIfc extends Serializable
{


    /**
     * This method is used by the Foundation dispatcher to pass the name of the
     * XML file being used.
     * @param config the file name/URL of the XML document with the configuration.
     * @exception ConfigurationException thrown by the dispatcher if any error
     * occurs configuring this handler.
     */
    public void configure(String config)
        throws ConfigurationException;


    /**
     * Maps the SQL exception to a predefined DataException/CRS error code.
     * @param eSQL the SQLException instance.
     * @return the mapped DataException instance.
     */    
    public DataException mapException (SQLException eSQL);

}
