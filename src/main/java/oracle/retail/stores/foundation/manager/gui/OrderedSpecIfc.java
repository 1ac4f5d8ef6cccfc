package oracle.retail.stores.foundation.manager.gui;

/**
 * Implemented by specs that are ordered by a sequence number.
 */
public interface OrderedSpecIfc
{
    /**
     * Returns the number specs are ordered by. FieldSpec reports -1 when none was set.
     */
    public Integer getIntSequenceNumber();
}
