/*
 * Declares topology queries returning testable sites as a list, or mapped to site arrays.
 */
package oracle.retail.stores.foundation.tour.test;

import java.util.List;
import java.util.Map;

public interface SvcTopologyTestIfc
{
    public List<TestableSiteVertexIfc> findUnreachableSites();
    public Map<TestableSiteVertexIfc, TestableSiteVertexIfc[]> findTerminalLoops();
}
