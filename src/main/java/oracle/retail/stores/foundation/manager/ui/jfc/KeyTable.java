package oracle.retail.stores.foundation.manager.ui.jfc;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * KeyTable maps the names of the virtual key constants of java.awt.event.KeyEvent, such as
 * "VK_F2" or "VK_ENTER", to their key codes, so key bindings can be written by name in
 * configuration files.
 */
public class KeyTable
{
    /**
     * The logger.
     */
    protected static final Logger logger = Logger.getLogger(KeyTable.class);

    /**
     * Key codes keyed by constant name, read once from KeyEvent.
     */
    private static final Map<String, Integer> keyCodes = loadKeyCodes();

    /**
     * Not instantiated; all methods are static.
     */
    private KeyTable()
    {
    }

    /**
     * Returns the key code of a virtual key constant.
     *
     * @param keyName the constant name, e.g. "VK_F2"
     * @return the key code, or KeyEvent.VK_UNDEFINED if the name is not a virtual key constant
     *         (e.g. "VK_" when no key is configured)
     */
    public static int getKeyEvent(String keyName)
    {
        Integer code = (keyName == null) ? null : keyCodes.get(keyName);
        if (code == null)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("No key code for " + keyName + "; using VK_UNDEFINED.");
            }
            return KeyEvent.VK_UNDEFINED;
        }
        return code.intValue();
    }

    /**
     * Reads the public static int "VK_" constants of KeyEvent.
     *
     * @return key codes keyed by constant name
     */
    private static Map<String, Integer> loadKeyCodes()
    {
        Map<String, Integer> codes = new HashMap<String, Integer>();
        for (Field field : KeyEvent.class.getFields())
        {
            int modifiers = field.getModifiers();
            if (field.getName().startsWith("VK_") && field.getType() == int.class
                    && Modifier.isStatic(modifiers))
            {
                try
                {
                    codes.put(field.getName(), Integer.valueOf(field.getInt(null)));
                }
                catch (IllegalAccessException e)
                {
                    logger.warn("Unable to read KeyEvent." + field.getName(), e);
                }
            }
        }
        return codes;
    }
}
