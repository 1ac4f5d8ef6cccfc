package oracle.retail.stores.printing;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaName;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;

/**
 * PrintAttributeHelper turns the text settings of a printer into the print
 * attributes of the JDK print service API.
 * <P>
 * A setting names a standard attribute value either by its IPP keyword, which
 * is what the value's toString returns (for example "landscape",
 * "two-sided-long-edge", "iso-a4" or "top"), or by the name of its constant
 * in the attribute class (for example "LANDSCAPE" or "ISO_A4"); case does not
 * matter. A name that matches no standard value is rejected with an
 * UnsupportedOperationException, so a caller can fall back to the values a
 * print service supports itself.
 */
public class PrintAttributeHelper
{
    /**
     * Returns the orientation attribute for a setting.
     * @param orientation portrait, landscape, reverse-portrait or reverse-landscape
     * @return the orientation attribute
     * @throws UnsupportedOperationException if the name is not a standard orientation
     */
    public OrientationRequested getOrientation(String orientation)
    {
        return lookup(OrientationRequested.class, orientation, "Orientation");
    }

    /**
     * Returns the print quality attribute for a setting.
     * @param quality draft, normal or high
     * @return the print quality attribute
     * @throws UnsupportedOperationException if the name is not a standard quality
     */
    public PrintQuality getQuality(String quality)
    {
        return lookup(PrintQuality.class, quality, "Quality");
    }

    /**
     * Returns the copies attribute for a number of copies.
     * @param copies the number of copies, 1 or more
     * @return the copies attribute
     * @throws IllegalArgumentException if copies is less than 1
     */
    public Copies getCopies(int copies)
    {
        return new Copies(copies);
    }

    /**
     * Returns the sheet collate attribute for a setting.
     * @param collate true for collated copies, false for uncollated
     * @return SheetCollate.COLLATED or SheetCollate.UNCOLLATED
     */
    public SheetCollate getSheetCollate(boolean collate)
    {
        return collate ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED;
    }

    /**
     * Returns the sides attribute for a setting.
     * @param sides one-sided, two-sided-long-edge, two-sided-short-edge, duplex or tumble
     * @return the sides attribute
     * @throws UnsupportedOperationException if the name is not a standard sides value
     */
    public Sides getSides(String sides)
    {
        return lookup(Sides.class, sides, "Sides");
    }

    /**
     * Returns the media attribute for a media size, media tray or media name
     * setting, looked up in that order.
     * @param media a media size name such as iso-a4 or na-letter, a tray such
     *            as top or manual, or a media name such as iso-a4-white
     * @return the media attribute
     * @throws UnsupportedOperationException if the name is not a standard media value
     */
    public Media getMedia(String media)
    {
        Media value = find(MediaSizeName.class, media);
        if (value == null)
        {
            value = find(MediaTray.class, media);
        }
        if (value == null)
        {
            value = find(MediaName.class, media);
        }
        if (value == null)
        {
            throw new UnsupportedOperationException("Unsupported Media Setting: " + media);
        }
        return value;
    }

    /**
     * Looks up a standard value of an attribute class and rejects unknown
     * names.
     * @param type the attribute class whose constants are searched
     * @param name the setting
     * @param setting the name of the setting, for the exception message
     * @return the matching value
     * @throws UnsupportedOperationException if no constant matches
     */
    protected <T> T lookup(Class<T> type, String name, String setting)
    {
        T value = find(type, name);
        if (value == null)
        {
            throw new UnsupportedOperationException("Unsupported " + setting + " Setting: " + name);
        }
        return value;
    }

    /**
     * Finds the public constant of an attribute class whose IPP keyword or
     * constant name matches a setting, ignoring case.
     * @param type the attribute class whose constants are searched
     * @param name the setting; null or blank matches nothing
     * @return the matching value, or null if there is none
     */
    protected <T> T find(Class<T> type, String name)
    {
        if (name == null || name.trim().length() == 0)
        {
            return null;
        }
        String keyword = name.trim();
        String constantName = keyword.replace('-', '_');
        for (Field field : type.getFields())
        {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && type.isAssignableFrom(field.getType()))
            {
                try
                {
                    T value = type.cast(field.get(null));
                    if (value != null
                            && (keyword.equalsIgnoreCase(value.toString())
                                    || constantName.equalsIgnoreCase(field.getName())))
                    {
                        return value;
                    }
                }
                catch (IllegalAccessException e)
                {
                    // public fields of a public class are always accessible; skip any other
                }
            }
        }
        return null;
    }
}
