package oracle.retail.stores.encryption.utility;

/**
 * EncryptionUtility redacts clear-text account numbers for display and storage.
 * <P>
 * A masked value keeps only the last {@link #MASK_VISIBLE_SUFFIX} characters, e.g.
 * "4111111111111111" becomes "************1111". A truncated value keeps only the first
 * {@link #TRUNCATE_VISIBLE_PREFIX} characters, e.g. "411111**********".
 * <P>
 * The clear text is read byte by byte as single-byte characters and is never copied into a
 * String, so the caller can flush its array afterwards.
 */
public class EncryptionUtility
{
    /**
     * Number of trailing characters left visible by {@link #mask(byte[], char)}.
     */
    public static final int MASK_VISIBLE_SUFFIX = 4;

    /**
     * Number of leading characters left visible by {@link #truncate(byte[], char)}.
     */
    public static final int TRUNCATE_VISIBLE_PREFIX = 6;

    /**
     * The single instance.
     */
    private static final EncryptionUtility instance = new EncryptionUtility();

    /**
     * Constructs the utility; use {@link #getInstance()}.
     */
    protected EncryptionUtility()
    {
    }

    /**
     * Returns the single instance of this utility.
     * @return the instance
     */
    public static EncryptionUtility getInstance()
    {
        return instance;
    }

    /**
     * Masks all but the last four characters of a clear-text value. A value of four characters
     * or fewer is returned unchanged.
     * @param clear the clear text; not modified
     * @param maskChar the character that replaces each hidden character
     * @return the masked text, or null if clear is null
     */
    public String mask(byte[] clear, char maskChar)
    {
        String masked = null;
        if (clear != null)
        {
            int firstVisible = Math.max(0, clear.length - MASK_VISIBLE_SUFFIX);
            masked = redact(clear, firstVisible, clear.length, maskChar);
        }
        return masked;
    }

    /**
     * Masks all but the first six characters of a clear-text value. A value of six characters
     * or fewer is returned unchanged.
     * @param clear the clear text; not modified
     * @param maskChar the character that replaces each hidden character
     * @return the truncated text, or null if clear is null
     */
    public String truncate(byte[] clear, char maskChar)
    {
        String truncated = null;
        if (clear != null)
        {
            int visibleEnd = Math.min(TRUNCATE_VISIBLE_PREFIX, clear.length);
            truncated = redact(clear, 0, visibleEnd, maskChar);
        }
        return truncated;
    }

    /**
     * Builds the redacted text: characters from visibleStart (inclusive) to visibleEnd
     * (exclusive) are copied, every other one is replaced by maskChar.
     * @param clear the clear text
     * @param visibleStart index of the first visible character
     * @param visibleEnd index after the last visible character
     * @param maskChar the mask character
     * @return the redacted text
     */
    protected String redact(byte[] clear, int visibleStart, int visibleEnd, char maskChar)
    {
        char[] redacted = new char[clear.length];
        for (int i = 0; i < clear.length; i++)
        {
            if (i >= visibleStart && i < visibleEnd)
            {
                redacted[i] = (char)(clear[i] & 0xFF);
            }
            else
            {
                redacted[i] = maskChar;
            }
        }
        return new String(redacted);
    }
}
