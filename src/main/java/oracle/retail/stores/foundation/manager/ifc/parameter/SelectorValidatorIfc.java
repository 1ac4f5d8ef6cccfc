package oracle.retail.stores.foundation.manager.ifc.parameter;

import oracle.retail.stores.foundation.manager.parameter.ParameterException;

/**
 * Defines the interface for an object that can validate a catalog
 * profile selector.
 * <P>
 * A selector validator can validate a selector and return the appropriate
 * prototypical selector type that a profile would use with such a catalog.
 * A Selector's validate method can be done by format type, required attributes,
 * or by ensuring that elements exist in its catalog. This interface provides
 * those two basic functions. See interface <Code>SelectorIfc</Code> for details 
 * regarding the functional requirements of a selector.
 * <P>
 * A catalog profile mediates transactions between a catalog and its selector.
 * Only when a catalog and its selector have an acceptable combination can
 * a CatalogProfile be created.
 * 
 */
public interface SelectorValidatorIfc
{
    /**
     * Throws an acceptable exception if it cannot be set with the candidate
     * selector if the resulting effect will not work with whatever catalog it
     * expects.
     * <P>
     * The validation is highly implementation specific to the given
     * SelectorValidator instance, but should be accomplished within the scope
     * of one object. If any efficiencies are to be had with distributing the 
     * verification activity, they should be done now. The collection
     * of selectors and the outstanding selector need to go together such that 
     * the selector works together with its intended purpose.
     *
     * @param selector to be evaluated.
     * @exception ParameterException if validation fails.
     */
    void validate(SelectorIfc selector)
        throws ParameterException;

    /**
     * Returns a prototype <Code>SelectorIfc</Code> to be used with this
     * validator.
     * <P>
     * Actually, a prototype of the whole tree might be created up the chain by
     * using this prototype.
     * @return The prototype selector.
     * 
     * @see oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc
     * @throws ParameterException if SelectorValidator does not have a parent
     * <Code>Technician</Code>
     */
    SelectorIfc getPrototypeSelector()
        throws ParameterException;
}
