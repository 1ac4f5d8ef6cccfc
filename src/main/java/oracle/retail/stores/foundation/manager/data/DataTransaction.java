package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.DataManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIDIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.apache.log4j.Logger;

/** 
 * A data transaction is the means by which the outside world communicates with the
 * data layer. This class is able to utilize the model/controller 
 * technician pattern to select what DataTransaction implementation is required on a 
 * given call at certain points in the lifecycle. 
 */
public class DataTransaction implements DataTransactionIfc
{

	/**
	 * A fixed value lets serialized transactions still deserialize after the class is recompiled
	 * with changes.
	 */
	static final long serialVersionUID = -1456987171534864330L;
	
	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger(DataTransaction.class);
	
	/**
	 * Name of the default helper implementation. 
	 */
	public static final String DEFAULT_HELPER_CLASS = "oracle.retail.stores.foundation.manager.data.DataTransactionHelper";
	
    /**
     * The object returned from the datalayer that the caller of the transaction
     * expects.
     */
	protected Serializable result = null;
	
	/**
	 * The DataManager that performs the data processing.
	 */
	protected transient DataManagerIfc dataManager = null;
	
	/**
     *  The name of the data transaction.
     */
    protected String transactionName = "";
    
    /** 
     * Enable or disable retry for sendTransaction(). 
     */
    protected boolean retrySendTransactionEnabled;
    
    /**
     * hold an array of data actions
     */
    protected DataActionIfc[] dataActions = null;
	
    /**
     * The transaction id temporarily id used to track transactions in the data tier. 
     */
    protected DataTransactionIDIfc transactionID = null;
    
    /**
     * The maximum number of milliseconds the data layer will wait for a data
     * transaction to complete before terminating it.
     */
    protected int transactionTimeout = 0;
    
    /**
     * The name of the DataManager to execute this transaction on
     */
    protected String dataMgrName = "DataManager";
    
    /**
     *  The helper implementation.
     */
    private transient DataTransactionHelperIfc helper = null;
    
    /**
     * Name of the helper implementation class to instantiate. 
     */
    private transient String helperClassName = DEFAULT_HELPER_CLASS;
    	
	/**
     * DataTransaction no-arg constructor. Uses the "DataManager" data manager
     * and sets the transaction name to "". 
     */
	public DataTransaction()
	{
       // Delegates, so every constructor path sets both the manager name and the transaction name.
       this("DataManager", "");
	}
    
    /**
     * DataTransaction constructor. 
     * Uses the "DataManager" data manager and sets the transaction name.
     * 
     * @param transactionName
     */
    public DataTransaction(String transactionName)
    {
        this("DataManager", transactionName);
    }
    
	/**
	 * DataTransaction constructor. 
	 * Sets the datamanager that is going to act as the data source
	 * for this transaction, and the transaction name. 
	 * 
	 * @param dataMgrName
	 * @param transactionName
	 */
	public DataTransaction(String dataMgrName, String transactionName)
	{
        this.dataMgrName = dataMgrName;
        this.transactionName = transactionName;
	}

	/**
     * This method returns an object that the caller of the transaction expects.
     * The data manager processes the transaction upon this method call, returning
     * an object that the client expects.
     * 
	 * @param param
     * @return the object the transaction was expecting
	 * @throws DataException
	 */
	public Serializable execute(Object param) throws DataException
	{
        // Processing goes through the helper, which is created on first use.
        return  getHelper().execute(this, param);
	}

	/**
     * The data transaction may wish to do several sets of operations (from different data managers)
     * in a single transaction. All data actions are kept together for later processing.
     * 
	 * @return
	 */
	public DataActionIfc[] getDataActions()
	{
		return dataActions;
	}
	
	/**
	 * set data actions
	 * @param dataActions array of data actions
	 */
	public void setDataActions(DataActionIfc[] dataActions)
	{
		this.dataActions = dataActions;
	}

    /**
     * Returns the value the transaction expects to return to the client.
     * 
     * @return
     */
	public Serializable getResult()
	{
		return result;
	}	
    /**
     * sets the result object expected to return
     * 
     * @param result Serializable object expected to return
     */
    public void setResult(Serializable result)
    {
        this.result = result;
    }
    
    /**
     * apply a data object to an array of data actions
     * @param object data object
     */
    protected void applyDataObject(Serializable object)
    {
        if (getDataActions() != null)
        {
            // Every action must be a DataAction, since the loop body casts to it. The same object
            // is set on all actions.
            for(DataActionIfc dataAction : getDataActions())
            {
                ((DataAction)dataAction).setDataObject(object);
            }
        }
    }
    
    /**
     * Creates a data action that can be executed by the data manager.
     * 
     * @param dataObject payload for this object
     * @param dataOperationName the name of the operation that will process this data action
     * @return
     */
    protected DataAction createDataAction(Serializable dataObject, String dataOperationName)
    {
        DataAction dataAction = new DataAction();
        dataAction.setDataObject(dataObject);
        dataAction.setDataOperationName(dataOperationName);
        return dataAction;
    }
    
    /**
     * Creates a data action that can be executed by the data manager. This
     * method is used for data operations that do not require any parameters. 
     * 
     * @param dataOperationName the name of the operation that will process this data action
     * @return
     */
    protected DataAction createDataAction(String dataOperationName)
    {
        DataAction dataAction = new DataAction();
        dataAction.setDataOperationName(dataOperationName);
        return dataAction;
    }
    
    /**
     * Executes a simple request through the data layer. The request consists
     * of one data action. It executes the transaction directly on the data 
     * manager and returns the result.
     * 
     * @param dataObject
     * @param dataOperationName the name of the operation that will process this data action
     * @return
     * @throws DataException
     */
    public Serializable executeSimpleRequest(Serializable dataObject, String dataOperationName) throws DataException
    {
        // Any actions set earlier are replaced by this single action. The request goes straight to
        // the named data manager, not through helper.execute.
        DataAction da = createDataAction(dataObject, dataOperationName);
        
        DataActionIfc[] dataActions = new DataActionIfc[1];
        dataActions[0] = da;
        setDataActions(dataActions);            
        
        Serializable returnObject = getHelper().getDataManager(dataMgrName).execute(this);
        return returnObject;
    }
    
    /**
     * Executes a simple request through the data layer. 
     * This method is used for data operations that do not require any parameters. 
     * 
     * @param dataOperationName the name of the operation that will process this data action
     * @return
     * @throws DataException
     */
    public Serializable executeSimpleRequest(String dataOperationName) throws DataException
    {
        DataAction da = createDataAction(dataOperationName);
        
        DataActionIfc[] dataActions = new DataActionIfc[1];
        dataActions[0] = da;
        setDataActions(dataActions);            
        
        Serializable returnObject = getHelper().getDataManager(dataMgrName).execute(this);
        return returnObject;
    }
	
	/**
     * This method returns the data manager that will be used to process this transaction.
     * It is valid for the data transaction to access the manager directly. 
     * 
	 * @return
	 */
	public DataManagerIfc getDataManager()
	{
        // getHelper returns null when the class cannot be created. This turns that into an
        // IllegalStateException with a readable message.
        DataTransactionHelperIfc helper = getHelper();

        if (helper == null)
        {
            getLogger().fatal("DataTransactionHelper is null. Unable to execute data transaction.");
            throw new IllegalStateException("DataTransactionHelper is null. Check domain properties and classpath.");
        }
        
		return helper.getDataManager(dataMgrName);
	}
	
    /**
     * Returns the Logger for the current class.
     */
    protected Logger getLogger() {
        return logger;
    }
	
    /**
     * gets the transaction timeout value
     * @return timeout value
     */
	public int getTransactionTimeout()
	{
		return transactionTimeout;
	}
	
    /**
     * sets the transaction timeout value
     * @param timeout timeout value to set
     */
	public void setTransactionTimeout(int timeout)
	{
		transactionTimeout = timeout;
	}

    /**
     * Returns the DataTransaction name. 
     */
    public String getTransactionName()
    {
        return transactionName;
    }
    
    /**
     * Set the DataTransaction name.
     * 
     * @param transactionName the name to set
     */
    public void setTransactionName(String transactionName)
    {
        this.transactionName = transactionName;
    }

    /**
     * sets the ID for this transaction that will be used by the data layer
     * to provide unique initializations that belong to this transaction.     
     * @param transID object to set
     */
    public void setTransactionID(DataTransactionIDIfc transID) 
    { 
        this.transactionID=transID;
    }

    /**
     * gets the ID for this transaction that will be used by the data layer to provide
     * unique initializations that belong to this transaction.     
     * @return object of transaction ID
     */
    public DataTransactionIDIfc getTransactionID() 
    { 
        return this.transactionID;
    }

    /**
     * Sets the name of the DataManager to execute this transaction on.
     * @param name data manager name
     */
    public void setDataManagerName(String name) 
    {
        dataMgrName = name;
    }

    /**
     * Returns the name of the DataManager to execute this transaction on.
     * @return data manager name
     */
    public String getDataManagerName() 
    {
        return dataMgrName;
    }

    /**
     * Set the name of the transaction helper implementation. If the name is null or empty, 
     * the default helper class is used. 
     * @param className Name of the implementation class. 
     */
    public void setHelperClassName(String className)
    {
        // Takes effect only if the helper has not been created yet. A null or empty name then
        // falls back to the default class.
        helperClassName = className;
    }

    /**
     * Get the transaction helper implementation. If no class name is set, DataTransactionHelper 
     * will be used. If the class cannot be instantiated, an error is logged and null is returned. 
     * @return DataTransactionHelperIfc instance.
     */
    private DataTransactionHelperIfc getHelper()
    {
        // The helper is created once and cached. A failed attempt leaves it null, so the next call
        // tries again.
        if (helper == null)
        {
            try
            {
                // helperClassName is transient, so after deserialization it is null and the
                // default class is used; an explicitly set name is lost.
                if (helperClassName == null || helperClassName.length() == 0)
                {
                    helperClassName = DEFAULT_HELPER_CLASS;
                    getLogger().info("Data Transaction helper class name not set, using default: " + helperClassName);
                }
                Class<?> helperClass = Class.forName(helperClassName);
                // The class needs a public no-argument constructor.
                helper = (DataTransactionHelperIfc)helperClass.newInstance();
            }
            catch(Exception e)
            {
                // The failure is logged and null is returned; nothing is thrown.
                getLogger().error("Error creating data transaction helper class: " + helperClassName);
            }
        }
        
        return helper;
    }
    
    /** 
     * {@inheritDoc}<p>
     */
    @Override
    public boolean isRetrySendTransactionEnabled()
    {
        return retrySendTransactionEnabled;
    }
    
    /** 
     * {@inheritDoc}<p>
     */
    @Override
    public void setRetrySendTransactionEnabled(boolean retrySendTransactionEnabled)
    {
        this.retrySendTransactionEnabled = retrySendTransactionEnabled;
    }

	
}
