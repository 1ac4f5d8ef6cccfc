package oracle.retail.stores.foundation.manager.ifc.journal;

/**
 * Interface for all journal formatters
 */
public interface JournalFormatterIfc
{

    /**
     * called after class is instantiated so object can be initialized.
     */
    public void initialize();

    /**
     * formats journals
     * 
     * @param journalable object to be journaled
     * @return journaled data
     */
    public String formatJournal(JournalableIfc journalable) throws Exception;

    /**
     * formats journals, but in this method, both old and new style formatters
     * can accept the JournalableIfc
     * 
     * @param journalable object to be journaled
     * @return journaled data
     */
    public String formatJournals(JournalableIfc... journalable) throws Exception;

    /**
     * This method will be called by the technician each time formatJournals is
     * called, after the call. This is to allow additional processing after the
     * logging for the record is complete
     * 
     * @param journalable
     */
    public void performAdditionalProcessing(JournalableIfc journalable) throws Exception;

    /**
     * This takes no journalable, so its work applies to the formatter as a whole rather than to
     * one record; performAdditionalProcessing is the per-record hook. It may throw, so callers
     * must handle a failure here as they do for the formatting calls.
     */
    public void completeProcessing() throws Exception;

    /**
     * Sets the path to the XML Schema needed to validate via Java SAX parser in
     * initialize(). Property file gets this via schemaDirectory setting value
     * in conjunction with xmlschemaLocation attribute
     * 
     * @param xmlschemaLocation
     */
    public void setSchemaLocation(String xmlschemaLocation);

    /**
     * Get the schema location. This is the path for the XML Schema needed to
     * validate via Java SAX parser. If not implemented, schema validation will
     * be skipped.
     * 
     * @return String path to schema file, based on value from submitter
     */
    public String getSchemaLocation();

}
