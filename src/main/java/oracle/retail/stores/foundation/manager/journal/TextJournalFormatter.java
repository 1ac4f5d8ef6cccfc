package oracle.retail.stores.foundation.manager.journal;

import oracle.retail.stores.foundation.manager.ifc.journal.JournalFormatterIfc;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;

/**
 * Journal formatter that renders entries as the text lines of JournalFormat
 * (time stamp|user|transaction|text), one line per entry. Named in a QueuedJournalTechnician's
 * journalFormatterClass property. It validates nothing, so the schema location is only kept.
 */
public class TextJournalFormatter implements JournalFormatterIfc
{
    /** Schema location handed in by the technician */
    protected String schemaLocation = null;

    /**
     * Nothing to prepare.
     */
    public void initialize()
    {
    }

    /**
     * @param journalable the entry
     * @return its journal line
     */
    public String formatJournal(JournalableIfc journalable)
    {
        return JournalFormat.getInstance().format(journalable);
    }

    /**
     * @param journalables the entries
     * @return their journal lines, in order
     * @throws Exception if the additional processing of an entry fails
     */
    public String formatJournals(JournalableIfc... journalables) throws Exception
    {
        StringBuilder text = new StringBuilder();
        for (JournalableIfc journalable : journalables)
        {
            text.append(formatJournal(journalable));
            performAdditionalProcessing(journalable);
        }
        completeProcessing();
        return text.toString();
    }

    /**
     * Nothing more to do for an entry.
     */
    public void performAdditionalProcessing(JournalableIfc journalable)
    {
    }

    /**
     * Nothing more to do for a batch.
     */
    public void completeProcessing()
    {
    }

    /**
     * @param xmlschemaLocation the schema location
     */
    public void setSchemaLocation(String xmlschemaLocation)
    {
        schemaLocation = xmlschemaLocation;
    }

    /**
     * @return the schema location
     */
    public String getSchemaLocation()
    {
        return schemaLocation;
    }
}
