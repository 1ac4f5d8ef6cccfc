package oracle.retail.stores.foundation.manager.ifc.data;

import java.io.Serializable;

/**
 * Defines a discrete action for the data layer. Each action has an action type.
 * This type determines whether the action should perform an insert, update,
 * delete, or another type of operation for the given data object.
 */
public interface DataActionIfc extends Serializable
{
    /**
     * revision number
     */
    String revisionNumber = "$Revision: /main/10 $";

    /**
     * Returns the operation name to be used when performing the action in the
     * data layer. This is also used to link this action to the data operation
     * from the data operation registry and allow correct execution.
     * 
     * @return the name for the operation
     */
    String getDataOperationName();

    /**
     * Retrieves the data object that this data action acts on.
     * 
     * @return the object pertaining to the data operation associated with this
     *         data action.
     */
    Serializable getDataObject();

}
