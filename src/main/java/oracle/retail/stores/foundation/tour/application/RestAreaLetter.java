package oracle.retail.stores.foundation.tour.application;

/**
    RestAreaLetter provides notification for creating a RestAreaRoute
    and Shuttle.
 */
// ---------------------------------------------------------------------------
public class RestAreaLetter extends Letter
{
    static final long serialVersionUID = 6388718436920870841L;

    /**
    revision number supplied by source-code-control system
    **/
    public static final String revisionNumber = "$Revision: /main/11 $";

    /** NAME **/
    public static final String NAME = "RestAreaLetter";

    /**
     * The name of the Rest Area Route Proxy
     */
    private String restAreaName;

    /**
     * The payload to be transferred between outer route and rest area route
     */
    private Object payload;

    //--------------------------------------------------------------------------
    /**
      Constructor Letter Template for a RestAreaRoute
      @param restAreaName the name of the Rest Area to run in
     */
    //--------------------------------------------------------------------------
    public RestAreaLetter(String restAreaName)
    {
        // Same as passing a null payload, so getPayload() then returns null.
        this(restAreaName, null);
    }

    //--------------------------------------------------------------------------
    /**
      Constructor Letter Template for a RestAreaRoute
        @param restAreaName the name of the Rest Area to run in
        @param payload The payload to be transferred between outer route 
        and rest area route
    */
    //--------------------------------------------------------------------------
    public RestAreaLetter(String restAreaName, Object payload)
    {
        // The letter's name is always NAME; restAreaName only selects the rest area and is never
        // used as the letter name.
        super(NAME);

        // Neither value is checked, so a null rest area name or payload is stored and returned as
        // is.
        this.restAreaName = restAreaName;
        this.payload = payload;

    }

    /**
      Returns the name of the Rest Area Route Proxy to use for this case.
     * @return the rest area name
     */
    public String getRestAreaName()
    {
        return restAreaName;
    }

    /**
     * @return the payload, if any, which this letter wishes to transfer
     * to the rest area route.
     */
    public Object getPayload()
    {
        return payload;
    }

}
