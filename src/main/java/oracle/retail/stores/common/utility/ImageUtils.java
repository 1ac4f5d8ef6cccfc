package oracle.retail.stores.common.utility;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * ImageUtils changes the colours of images, e.g. to tint one set of button images for several
 * colour schemes.
 */
public class ImageUtils
{
    /**
     * The single instance.
     */
    private static final ImageUtils instance = new ImageUtils();

    /**
     * Constructs the utility; use {@link #getInstance()}.
     */
    protected ImageUtils()
    {
    }

    /**
     * Returns the single instance of this utility.
     * @return the instance
     */
    public static ImageUtils getInstance()
    {
        return instance;
    }

    /**
     * Returns a copy of an image with its hue, saturation and brightness shifted. Each pixel is
     * converted to HSB; the hue offset is added and wrapped around the colour wheel (1.0 is a full
     * turn), the saturation and brightness offsets are added and the results kept within 0.0 to
     * 1.0. Transparency is kept. With all three offsets 0 the image is returned unchanged.
     * @param image the image to adjust; may be null
     * @param hue hue offset, as a fraction of a full turn
     * @param saturation saturation offset, -1.0 to 1.0
     * @param brightness brightness offset, -1.0 to 1.0
     * @return the adjusted image, or the given image if it is null, not yet loaded, or the
     *         offsets are all 0
     */
    public Image adjustHSB(Image image, float hue, float saturation, float brightness)
    {
        if (image == null || (hue == 0f && saturation == 0f && brightness == 0f))
        {
            return image;
        }

        BufferedImage source = toBufferedImage(image);
        if (source == null)
        {
            return image;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        float[] hsb = new float[3];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int argb = source.getRGB(x, y);
                int alpha = argb >>> 24;
                Color.RGBtoHSB((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, hsb);

                float h = hsb[0] + hue;
                h = h - (float)Math.floor(h);
                float s = clamp(hsb[1] + saturation);
                float b = clamp(hsb[2] + brightness);

                int rgb = Color.HSBtoRGB(h, s, b) & 0x00FFFFFF;
                result.setRGB(x, y, (alpha << 24) | rgb);
            }
        }
        return result;
    }

    /**
     * Returns the image as a BufferedImage, drawing it into a new one if needed.
     * @param image the image
     * @return the buffered image, or null if the image has no size yet
     */
    protected BufferedImage toBufferedImage(Image image)
    {
        if (image instanceof BufferedImage)
        {
            return (BufferedImage)image;
        }

        // ImageIcon waits for a Toolkit image to finish loading.
        Image loaded = new ImageIcon(image).getImage();
        int width = loaded.getWidth(null);
        int height = loaded.getHeight(null);
        if (width <= 0 || height <= 0)
        {
            return null;
        }
        BufferedImage buffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        try
        {
            g.drawImage(loaded, 0, 0, null);
        }
        finally
        {
            g.dispose();
        }
        return buffered;
    }

    /**
     * Keeps a value within 0.0 to 1.0.
     * @param value the value
     * @return the clamped value
     */
    private static float clamp(float value)
    {
        return Math.max(0f, Math.min(1f, value));
    }
}
