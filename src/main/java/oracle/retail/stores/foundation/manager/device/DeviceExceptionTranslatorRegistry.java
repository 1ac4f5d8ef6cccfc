package oracle.retail.stores.foundation.manager.device;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides the capability to register {@link DeviceExceptionTranslator} implementations
 * that convert exceptions into a device exceptions.
 *
 */
public class DeviceExceptionTranslatorRegistry
{
    /**
     * List of DeviceExceptionTranslator instances
     */
    private final List deviceExceptionTranslators =
      new LinkedList();

    /**
     * Register an exception translator with this registry.
     * An IllegalArgumentException will be thrown if
     * the specified translator is <code>null</code>.
     *
     * @param translator device exception translator to register
     */
    public void registerDeviceExceptionTranslator(DeviceExceptionTranslator translator)
    {
        // Null is rejected up front so that translateException never calls a method on a null
        // entry.
        if (translator == null)
        {
            throw new IllegalArgumentException("translator may not be null");
        }
        synchronized (deviceExceptionTranslators)
        {
            // Duplicates are allowed and registration order is the lookup order, so an earlier
            // translator takes precedence over a later one for the same exception.
            deviceExceptionTranslators.add(translator);
        }
    }

    /**
     * Unregister an exception translator from this registry.
     * An IllegalArgumentException will be thrown if
     * the specified translator is <code>null</code>.
     *
     * @param translator device exception translator to unregister
     */
    public void unregisterDeviceExceptionTranslator(DeviceExceptionTranslator translator)
    {
        if (translator == null)
        {
            throw new IllegalArgumentException("translator may not be null");
        }
        synchronized (deviceExceptionTranslators)
        {
            // List.remove drops only the first entry that equals the translator. An entry
            // registered twice needs two calls to remove.
            deviceExceptionTranslators.remove(translator);
        }
    }

    /**
     * Translates the given exception into a DeviceException,
     * using registered exception translators.
     * If no registered DeviceExceptionTranslator can translate
     * the exception, then <code>defaultException</code> is used.
     *
     * @param sourceException exception to translate
     * @param defaultException exception to return if unable to translate
     * @return the translated exception
     */
    public DeviceException translateException(Exception sourceException,
                                              DeviceException defaultException)
    {
        return translateException(sourceException, defaultException, null);
    }

    /**
     * Translates the given exception into a DeviceException,
     * using registered exception translators.
     * If no registered DeviceExceptionTranslator can translate
     * the exception, then <code>defaultException</code> is used.
     *
     * @param sourceException exception to translate
     * @param defaultException exception to return if unable to translate
     * @param substitutions substitution data, may be <code>null</code>
     * @return the translated exception
     */
    public DeviceException translateException(Exception sourceException,
                                              DeviceException defaultException,
                                              Object[] substitutions)
    {
        // The lock is held while translators run, so registering or unregistering from another
        // thread waits until translation ends. A translator that changes this registry from inside
        // a call makes the iterator throw ConcurrentModificationException.
        synchronized (deviceExceptionTranslators)
        {
            Iterator iter = deviceExceptionTranslators.iterator();
            while (iter.hasNext())
            {
                DeviceExceptionTranslator translator = (DeviceExceptionTranslator)iter.next();
                // The first translator that accepts the exception decides the result, even if its
                // translateException returns null. Later translators are never asked.
                if (translator.canTranslateException(sourceException))
                {
                    return translator.translateException(sourceException, substitutions);
                }
            }
        }
        // Returned as given, so a null defaultException gives a null result.
        return defaultException;
    }
}
