package oracle.retail.stores.foundation.tour.conduit;

import oracle.retail.stores.foundation.config.TierComponentLoaderIfc;
import oracle.retail.stores.foundation.config.TierLoaderException;
import oracle.retail.stores.foundation.utility.Util;

//------------------------------------------------------------------------------
/**
 * Tier component loader that starts the Dispatcher with the configured
 * dispatch script and optional RMI host.
 *
 */
//------------------------------------------------------------------------------
public class DispatcherLoader implements TierComponentLoaderIfc
{

    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    protected String rmiHost =  ""; // holds rmiHost

    protected String dispatcherScript="";

    public void setRmiHost(String hostFile)
    {
        // Despite the parameter name, the value is stored as the RMI host and passed unchanged to
        // Dispatcher.main.
        rmiHost = hostFile;
    }

    public String getRmiHost()
    {
        return rmiHost;
    }

    public void setDispatcherScript(String script)
    {
        dispatcherScript = script;
    }

    public String getDispatcherScript()
    {
        return dispatcherScript;
    }

    //----------------------------------------------------------------------
    /**
     *  Starts the Dispatcher with the dispatch script and, if set, the RMI host.
     *
     **/
    //----------------------------------------------------------------------
    public void loadComponent() throws TierLoaderException
    {
        // Null and the empty string both count as unset for either property.
        boolean hasRMIHost = ((rmiHost != null) && (rmiHost.length() > 0));
        boolean hasDispatcherScript = ((dispatcherScript != null)
                && (dispatcherScript.length() > 0));

        // The script is required; without it loading fails before the Dispatcher is started.
        if(!hasDispatcherScript)
        {
            throw new TierLoaderException("DispatcherLoader.loadComponent() " +
            "- no DISPATCH script specified");
        }

        // run the Dispatcher
        String[] args = null;
        // The array holds the script at index 0 and, only when a host is set, the host at index 1,
        // so its length shows whether a host was given.
        if(hasRMIHost)
        {
            args = new String[2];
            args[1] = rmiHost;
        }
        else
        {
            args = new String[1];
        }

        args[0] = dispatcherScript;

        // run the Dispatcher
        Dispatcher.main(args);
    }

    /**
     * Nothing to prepare or release; all work happens in loadComponent.
     */
    public void init() throws TierLoaderException
    {
        // do nothing
    }

    public void close() throws TierLoaderException
    {
        // do nothing
    }

    //----------------------------------------------------------------------
    /**
     *   Returns the revision number of the class.
     *   return  String representation of revision number
     **/
    //----------------------------------------------------------------------
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }
}
