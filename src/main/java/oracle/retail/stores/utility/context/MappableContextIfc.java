package oracle.retail.stores.utility.context;

/**
 * MappableContextIfc is implemented by objects, such as tour cargos, that carry a context value
 * identifying the work in progress (e.g. the register or transaction). The value is put into the
 * log4j mapped diagnostic context under the key "context", so log lines written while the work is
 * processed can be told apart.
 */
public interface MappableContextIfc
{
    /**
     * Returns the context value to map into the diagnostic context.
     * @return the context value
     */
    public String getContextValue();
}
