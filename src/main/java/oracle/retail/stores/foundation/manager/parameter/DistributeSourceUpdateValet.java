package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Valet used to distribute source updates.
 * @see DistributingParameterTechnician
 */
public class DistributeSourceUpdateValet
    implements ValetIfc
{

    /**
     * Generated Serial Version UID
     */
    static final long serialVersionUID = -2307409785422555631L;

    /**
     * Carried with the valet to the technician and passed unchanged to distributeSourceUpdates.
     */
    SourceIfc source = null;

    String level = null;

    String locations = null;

    /**
     * Constructor
     * @param source The updated source.
     * @param level The level of the source update (server, store, lane).
     * @param locations store numbers to which the update should be applied.
     */
    public DistributeSourceUpdateValet(SourceIfc source, String level, String locations)
    {
        this.source = source;
        this.level = level;
        this.locations = locations;
    }

    /**
     * Executes the valet.
     * 
     * @param techIn Technician valet is butler to.
     * @return Serializable result
     * @exception Exception if an exception is encountered.
     */
    public Serializable execute(Object techIn)
        throws Exception
    {
        // Cast technician to correct type
        if(!(techIn instanceof DistributingParameterTechnician))
        {
            // Any other technician type is rejected before anything is published.
            throw new ParameterException("DistributingParameterTechnician must be passed into execute.");
        }
        DistributingParameterTechnician paramTech = (DistributingParameterTechnician)techIn;

        paramTech.distributeSourceUpdates(source, level, locations);
        // Publishing yields no result, so whoever transports this valet gets null back.
        return null;
    }

}
