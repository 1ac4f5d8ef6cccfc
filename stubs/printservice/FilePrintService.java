/*
 * Stands in for a network print service (an IPP printer reached through the
 * JDK print service API): there is no printer here. Each job is written to a
 * file in a directory instead of being printed.
 */
package printservice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterName;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * FilePrintService prints PostScript, PDF and plain text documents read from input streams by
 * writing each job to a new file job-&lt;random number&gt;.ext in its directory, the way a printer
 * would take the job.
 * It supports copies, collation, sides, orientation, quality and the ISO A4, US letter and roll
 * media.
 */
public class FilePrintService implements PrintService
{
    /** The flavors the service prints. */
    private static final DocFlavor[] FLAVORS =
    {
        DocFlavor.INPUT_STREAM.POSTSCRIPT, DocFlavor.INPUT_STREAM.PDF, DocFlavor.INPUT_STREAM.TEXT_PLAIN_UTF_8,
        DocFlavor.INPUT_STREAM.AUTOSENSE
    };

    /** The attribute categories the service supports. */
    private static final List<Class<?>> CATEGORIES = Arrays.<Class<?>>asList(Copies.class, SheetCollate.class,
            Sides.class, OrientationRequested.class, PrintQuality.class, Media.class);

    /** The media the service has. */
    private static final Media[] MEDIA = { MediaSizeName.ISO_A4, MediaSizeName.NA_LETTER, MediaTray.MAIN };

    /** The service name. */
    private final String name;

    /** The directory the jobs are written to. */
    private final File directory;

    /**
     * Constructs the service.
     * @param name the service name
     * @param directory the directory the jobs are written to, made when the first job comes
     */
    public FilePrintService(String name, File directory)
    {
        this.name = name;
        this.directory = directory;
    }

    /**
     * @return the service name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return a new job of this service
     */
    public DocPrintJob createPrintJob()
    {
        return new FilePrintJob();
    }

    /**
     * The stand-in's attributes never change, so there is nothing to listen to.
     */
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener)
    {
    }

    /**
     * The stand-in's attributes never change, so there is nothing to listen to.
     */
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener)
    {
    }

    /**
     * @return the printer name
     */
    public PrintServiceAttributeSet getAttributes()
    {
        return new HashPrintServiceAttributeSet(new PrinterName(name, null));
    }

    /**
     * @return the printer name if asked for, else null
     */
    @SuppressWarnings("unchecked")
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category)
    {
        return (T)getAttributes().get(category);
    }

    /**
     * @return the flavors the service prints
     */
    public DocFlavor[] getSupportedDocFlavors()
    {
        return FLAVORS.clone();
    }

    /**
     * @return whether the service prints the flavor
     */
    public boolean isDocFlavorSupported(DocFlavor flavor)
    {
        return Arrays.asList(FLAVORS).contains(flavor);
    }

    /**
     * @return the attribute categories the service supports
     */
    public Class<?>[] getSupportedAttributeCategories()
    {
        return CATEGORIES.toArray(new Class<?>[CATEGORIES.size()]);
    }

    /**
     * @return whether the service supports the category
     */
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category)
    {
        return CATEGORIES.contains(category);
    }

    /**
     * @return one copy, or A4 media; null for the other categories
     */
    public Object getDefaultAttributeValue(Class<? extends Attribute> category)
    {
        return category == Copies.class ? new Copies(1) : category == Media.class ? MediaSizeName.ISO_A4 : null;
    }

    /**
     * @return the media the service has, or the default value of another supported category
     */
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
            AttributeSet attributes)
    {
        return category == Media.class ? MEDIA.clone() : getDefaultAttributeValue(category);
    }

    /**
     * @return whether the attribute's category is supported, and for media whether the service has it
     */
    public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes)
    {
        return isAttributeCategorySupported(attribute.getCategory())
                && (!(attribute instanceof Media) || Arrays.asList(MEDIA).contains(attribute));
    }

    /**
     * @return the attributes the service does not support, or null if it supports them all
     */
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes)
    {
        HashPrintJobAttributeSet unsupported = new HashPrintJobAttributeSet();
        for (Attribute attribute : attributes.toArray())
        {
            if (!isAttributeValueSupported(attribute, flavor, attributes))
            {
                unsupported.add(attribute);
            }
        }
        return unsupported.isEmpty() ? null : unsupported;
    }

    /**
     * @return null: the stand-in has no user interface
     */
    public ServiceUIFactory getServiceUIFactory()
    {
        return null;
    }

    /**
     * A job of this service: print writes the document to a file and reports the job done.
     */
    protected class FilePrintJob implements DocPrintJob
    {
        /** The job's listeners. */
        private final List<PrintJobListener> listeners = new ArrayList<PrintJobListener>();

        /**
         * @return the service of this job
         */
        public PrintService getPrintService()
        {
            return FilePrintService.this;
        }

        /**
         * @return no job attributes
         */
        public PrintJobAttributeSet getAttributes()
        {
            return new HashPrintJobAttributeSet();
        }

        /**
         * Adds a listener told when the job is done.
         */
        public void addPrintJobListener(PrintJobListener listener)
        {
            listeners.add(listener);
        }

        /**
         * Removes a listener.
         */
        public void removePrintJobListener(PrintJobListener listener)
        {
            listeners.remove(listener);
        }

        /**
         * The job's attributes never change, so there is nothing to listen to.
         */
        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes)
        {
        }

        /**
         * The job's attributes never change, so there is nothing to listen to.
         */
        public void removePrintJobAttributeListener(PrintJobAttributeListener listener)
        {
        }

        /**
         * Writes the document to a new file job-&lt;random number&gt;.ext (Files.createTempFile) in the
         * service's directory and tells the listeners the job is complete.
         * @throws PrintException if the flavor or an attribute is not supported or the file cannot be written
         */
        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException
        {
            DocFlavor flavor = doc.getDocFlavor();
            if (!isDocFlavorSupported(flavor))
            {
                throw new PrintException("invalid flavor: " + flavor + " is not printed by " + name);
            }
            if (attributes != null && getUnsupportedAttributes(flavor, attributes) != null)
            {
                throw new PrintException("Unsupported attributes: " + getUnsupportedAttributes(flavor, attributes));
            }
            String subtype = flavor.getMediaSubtype();
            String extension = subtype.equals("postscript") ? "ps" : subtype.equals("plain") ? "txt" : subtype;
            try (InputStream in = (InputStream)doc.getPrintData())
            {
                Files.createDirectories(directory.toPath());
                Path file = Files.createTempFile(directory.toPath(), "job-", "." + extension);
                Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
            }
            catch (IOException e)
            {
                throw new PrintException("Unable to write the job into " + directory + ": " + e);
            }
            for (PrintJobListener listener : new ArrayList<PrintJobListener>(listeners))
            {
                listener.printJobCompleted(new PrintJobEvent(this, PrintJobEvent.JOB_COMPLETE));
                listener.printJobNoMoreEvents(new PrintJobEvent(this, PrintJobEvent.NO_MORE_EVENTS));
            }
        }
    }
}
