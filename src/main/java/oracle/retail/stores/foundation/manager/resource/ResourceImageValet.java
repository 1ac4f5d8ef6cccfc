package oracle.retail.stores.foundation.manager.resource;

import java.awt.Image;
import java.io.Serializable;

import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 *  Valet to return a serializable image to the client.
 *  <p>
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 **/
public class ResourceImageValet implements ValetIfc
{
    static final long serialVersionUID = 3768884665985720454L;

    /** descriptive image object **/
    protected SerializableImage serializableImage;

    /** Name of image to retrieve **/
    protected String imageName;

    /**
     * Constructor.
     *
     * @param name Name of image to retrieve
     */
    public ResourceImageValet(String name)
    {
        imageName = name;
    }

    /**
     * Executes operations on the ResourceTechnician valet side.
     *
     * @param object The calling object.
     * @return The Valet.
     */
    public Serializable execute(Object object)
    {
        // This runs on the technician side, and the valet itself is sent back carrying the
        // serializable image.
        if (object instanceof ResourceTechnician)
        {
            ResourceTechnician tech = (ResourceTechnician)object;
            serializableImage = tech.getImage(imageName);
            // A missing image is not treated as an error. It is logged at info, the valet still
            // comes back, and getImage then returns null.
            if (serializableImage == null)
            {
                Logger.getLogger(ResourceImageValet.class)
                    .info("Desired image not found by ResourceTechnician: " + imageName);
            }
        }
        else
        {
            throw new IllegalStateException("Calling object must be a ResourceTechnician.");
        }
        return(this);
    }

    /**
     * Gets the image
     *
     * @return The retrieved image
     */
    public Image getImage()
    {
        Image image = null;
        // Null when execute has not run or the technician found nothing.
        if (serializableImage != null)
        {
            image = serializableImage.getImage();
        }
        return(image);
    }

    /**
     * Executable for ResourceImageValet.
     *
     * @param args Command line arguments.
     */
    public static void main(String args[])
    {
        ResourceImageValet clsResourceImageValet = new ResourceImageValet("Empty");
        System.out.println(clsResourceImageValet.toString());
    }

    /**
     * Return string descriptor of object.
     *
     * @return String representation of object.
     */
    public String toString()
    {
        // Result string
        String strResult =
        "Class:  ResourceImageValet " + imageName + " (Revision " + getRevisionNumber() + ")";

        // Return result
        return(strResult);
    }

    /**
     * Retrieve the instance revision.
     * <p>
     * @return version number
     */
    public String getRevisionNumber()
    {
        // Record revisions:
        return(Util.parseRevisionNumber("$Revision: /rgbustores_13.4x_generic_branch/1 $"));
    }
}
