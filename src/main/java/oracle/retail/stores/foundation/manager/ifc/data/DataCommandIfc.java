package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * A command that contains logic to execute a data operation.
 */
public interface DataCommandIfc
{
    /**
     * Revision number
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Executes the command
     * 
     * @param transaction The data transaction
     * @throws DataException
     */
    public void execute(DataTransactionIfc transaction) throws DataException;

    /**
     * Return the descriptive name of this command.
     * 
     * @return String
     */
    public String getName();
}
