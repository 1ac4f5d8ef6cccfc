package oracle.retail.stores.foundation.manager.resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.Serializable;

import oracle.retail.stores.foundation.utility.Util;

/**
 * SerializableImage is a Java Image that is Serializable. This works by grabbing all the
 * pixels of the Java Image, and then maintaining the image width, image height, and image
 * data in buffer.
 */
public class SerializableImage implements Serializable
{
    /** Serial Version UID */
    static final long serialVersionUID = -986345209706828567L;

    /**
     * The image data for the entire image.
     */
    protected int[] imageData = null;

    /**
     * The width of the image.
     */
    protected int imageWidth = 0;

    /**
     * The height of the image.
     */
    protected int imageHeight = 0;

    /**
     * Constructs SerializableImage object, given a Image.
     * <P>
     *
     * @param image the image to be serialized.
     * @throws InterruptedException
     */
    public SerializableImage(Image image) throws InterruptedException
    {
        // Use a PixelGrabber to populate the imageData, and set the width and
        // height.
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        // This blocks until every pixel is delivered. With -1 for width and height, the whole
        // image is grabbed.
        grabber.grabPixels();

        // forceRGB is true, so the buffer is an int[] in the default RGB model. For example, a
        // 100x50 image gives 5000 ints.
        imageData = (int[]) grabber.getPixels();
        // The size is read after the grab because only then does the grabber know the image's real
        // dimensions.
        imageWidth = grabber.getWidth();
        imageHeight = grabber.getHeight();
    }

    /**
     * The accessor method which returns the image. The image returned is not
     * exactly the same as the image that was passed to the constructor. The
     * current implementation uses a MemoryImageSource and the
     * Toolkit.createImage() method.
     * <P>
     *
     * @return The image (assigned at the time of construction)
     */
    public Image getImage()
    {
        // Use the MemoryImageSource and the Toolkit to create an Image.
        MemoryImageSource memory = new MemoryImageSource(imageWidth, imageHeight, imageData, 0, imageWidth);

        // Return an image by using the default toolkit.
        return (Toolkit.getDefaultToolkit().createImage(memory));
    }

    /**
     * A mutator method for the image data. This method replaces the image data
     * which was provided in the constructor.
     * <P>
     *
     * @param image the image to be serialized.
     * @throws InterruptedException
     */
    public void setImage(Image image) throws InterruptedException
    {
        // Use a PixelGrabber to populate the imageData, and set the width and
        // height.
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        // If this grab is interrupted, the exception is thrown before the fields change, so the
        // old image is kept.
        grabber.grabPixels();

        // This is an int[] because forceRGB is true. The width becomes the scan size used later by
        // getImage.
        imageData = (int[]) grabber.getPixels();
        imageWidth = grabber.getWidth();
        imageHeight = grabber.getHeight();
    }

    /**
     * Returns a string representation of this object.
     * <P>
     *
     * @return String representation of object
     */
    public String toString()
    {
        // Return the name of the class and the revision number.
        return "Class:  SerializableImage (Revision " + getRevisionNumber() + ")";
    }

    /**
     * Gets the revision number of the class.
     * <P>
     *
     * @return String revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return Util.parseRevisionNumber("$Revision: /rgbustores_13.4x_generic_branch/1 $");
    }
}
