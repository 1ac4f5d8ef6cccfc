package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;

//--------------------------------------------------------------------------
/**
    This class maintains database application specific data. Most classes
    of this type are database specific and are in the database packages.
<P>
    @see         oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc
**/
//--------------------------------------------------------------------------
public class DataAction implements DataActionIfc
{
	/** serialVersionUID  **/
    static final long serialVersionUID = 3468099243605178562L;

	//----------------------------------------------------------------------
    /**
        Revision number
    **/
    //----------------------------------------------------------------------
    public static final String revisionNumber =
        "$Revision: /main/10 $";

    /** 
        The business object serialized by the caller 
    */
    protected Serializable dataObject = null;
    
    /** 
        The data operation name
    */
    protected String dataOperationName = null;
    //----------------------------------------------------------------------
    /**
        Standard constructor.
    **/
    //----------------------------------------------------------------------
    public DataAction()
    {
        // Both fields start null. A command looking up a null operation name in its Hashtable gets
        // a NullPointerException, so the name must be set before execution.
        dataObject = null;
        dataOperationName = null;
    }
    
    //----------------------------------------------------------------------
    /**
        This will return the data operation name that is connected to this
        data action.
        @return      Data operation name.
    **/
    //----------------------------------------------------------------------
    @Override
    public String getDataOperationName()
    {
        return(dataOperationName);
    }
    
    //----------------------------------------------------------------------
    /**
        This will set the data operation name. The operation specified by
        the name is the operation that will be executed on the database
        by either the DataOperation or its extension.
        @param    name Data operation name.
    **/
    //----------------------------------------------------------------------
    public void setDataOperationName(String name)
    {
        // The name must match a key registered on the command that runs this action, or execution
        // fails with an unknown-key DataException.
        dataOperationName = name;
    }

    //----------------------------------------------------------------------
    /**
        This will get the serializable data object from the data action.
        The data object represents data that will either be used during
        the execution of the data action, or populated with data from
        executing a query.
        @return    Serializable data object.
    **/
    //----------------------------------------------------------------------
    @Override
    public Serializable getDataObject()
    {
        // The stored reference itself is returned, not a copy. Operations can fill it with query
        // results that the caller then reads from the same object.
        return(dataObject);
    }
    
    //----------------------------------------------------------------------
    /**
        This will set the serializable data object of a data action. The
        data object represents data that will either be used during
        the execution of the data action, or populated with data from
        executing a query.
        @param    obj Serializable data object.
    **/
    //----------------------------------------------------------------------
    public void setDataObject(Serializable obj)
    {
        // No check is made here; any Serializable value, including null, replaces the previous
        // one.
        dataObject = obj;
    }
}
