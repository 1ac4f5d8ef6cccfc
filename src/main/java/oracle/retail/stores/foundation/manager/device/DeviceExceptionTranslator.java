package oracle.retail.stores.foundation.manager.device;

/**
 * Interface for classes which translate a given exception
 * into a {@link DeviceException}.
 */
public interface DeviceExceptionTranslator
{
    /**
     * Can the specified exception be translated?
     * This method is called each time an exception occurs
     * and must execute quickly.
     *
     * @param exception exception to consider for translation
     * @return <code>true</code> if the exception can be translated;
     *         otherwise <code>false</code>
     */
    public boolean canTranslateException(Exception exception);

    /**
     * Translate the given exception into a device exception.
     *
     * @param sourceException exception instance to translate
     * @param substitutions optional set of string substitution values; may be
     *                      <code>null</code>
     * @return DeviceException translated device exception
     */
    public DeviceException translateException(Exception sourceException,
                                              Object[] substitutions);
}
