package oracle.retail.stores.foundation.tour.test;

//------------------------------------------------------------------------------
/**
  The TestableLaneIfc Interface is for lanes in the graph.
*/
//------------------------------------------------------------------------------
public interface TestableLaneIfc
{
    /**
     * Describes whether the road is currently clear for the given Bus. 
     * It must also set the road as cleared.
     * @param letter describes the traveling item.
     * @param b is the bus. It cannot be null.
     * @return true if available, otherwise returns false.
     */
    public boolean roadClear(PathNode letter, TestableBusIfc b);

    /**
     * Move a Bus through the lane implementation.
     * @param letter describes the traveling item.
     * @param b is the Bus for the traversal.
     * @returns the next site for a Bus or null if no path available.
     */
    public TestableSiteVertexIfc traverse(PathNode letter, TestableBusIfc b);
    
    /**
     * Returns the name of the lane. Note that Lane names must be fully
     * qualified, which means that they should contain the site from which they 
     * exit, as in "SITE A road 1 SITE B", or "SITE A skewer 1 SITE B".
     * There can be many routes between A and B (road 1, road 2, skewer 1, etc).
     */
    public String getName();
    
    /**
     * Supports getting a full test of the Total Graph.
     * @returns true if reachable, otherwise false.
     */
    public boolean isReachable(TestableSiteVertexIfc destination);
}
