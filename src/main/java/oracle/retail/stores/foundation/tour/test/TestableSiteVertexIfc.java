package oracle.retail.stores.foundation.tour.test;

//------------------------------------------------------------------------------
/**
  The TestableSiteVertexIfc Interface is for all sites of the graph that can be traversed through.
*/
//------------------------------------------------------------------------------
public interface TestableSiteVertexIfc
{
    /**
     * Return the next Lane.
     * @param letter describes the traveling item.
     * @param b is the Bus for the traversal.
     * @returns the next lane for a Bus.
     * @throws InvalidPathInputException that specifies the input error.
     */
    public TestableLaneIfc getNextLane(PathNode letter, TestableBusIfc b) throws InvalidPathInputException;
    
    /**
     * Move a Bus through the site implementation. This depends on 
     * the inner lane's rules on admitting the bus. There may be an implied ContourIfc,
     * but that is determined by the site.
     * @param lane the lane to traverse.
     * @param letter describes the traveling item.
     * @param b is the Bus for the traversal.
     * @returns the next site for a Bus or null if no path available.
     */
    public TestableSiteVertexIfc traverse(TestableLaneIfc lane, PathNode letter, TestableBusIfc b);
    
    /**
     * Returns the name of the site.
     */
    public String getName();
    
    /**
     * Tell the site (IMP) that we are arriving. The Letter is the dispatched information.
     */
    public void arrive(PathNode letter, TestableBusIfc b);

    /**
     * Tell the Site that  we are departing. The Letter is the dispatched information.
     */
    public void depart(PathNode letter, TestableBusIfc b);
    
    /**
     * This will reset all state data in the site (must use letter). This involves resetting 
     * the site state to initial data.
     */
    public void reset(PathNode letter, TestableBusIfc b);
    
    /**
     * Tell the Site that if departed that it has been undone by the Bus. The Letter
     * can determine whether it was departed.
     */
    public void undo(PathNode letter, TestableBusIfc b);
    
    /**
     * Supports getting a full test of the Total Graph.
     * @returns true if reachable, otherwise false.
     */
    public boolean isReachable(TestableSiteVertexIfc destination);
}
