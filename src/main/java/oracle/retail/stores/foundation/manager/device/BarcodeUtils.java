/*
 * Builds a Code 128 print string by splitting a barcode into segments, each led by the
 * configurable alpha prefix or numeric prefix. getPrintableBarcodeString picks the split from the
 * barcode's length compared with maxAlphaBarcodeLength, whether StringUtils.isNumeric accepts it,
 * the storeIdAlphaNumeric flag, and whether the length is odd. The setters only store settings
 * that getPrintableBarcodeString reads on each call.
 */
package oracle.retail.stores.foundation.manager.device;

import oracle.retail.stores.common.utility.StringUtils;
import oracle.retail.stores.foundation.manager.ifc.device.BarcodeUtilsIfc;

public class BarcodeUtils implements BarcodeUtilsIfc
{
    /**
     * Written before each segment printed as alphanumeric; the setter can replace it.
     */
    protected String barcode128ParsedAlphaPrefix = "{B";

    /**
     * Written before each segment printed as numeric; the setter can replace it.
     */
    protected String barcode128ParsedNumericPrefix = "{C";

    /**
     * When true, a long non-numeric barcode starts with a store id segment under the alpha prefix;
     * when false, only its tail gets the alpha prefix.
     */
    protected boolean storeIdAlphaNumeric;

    /**
     * Barcodes no longer than this are printed whole under the alpha prefix; left at 0, only an
     * empty barcode takes that path.
     */
    protected int maxAlphaBarcodeLength;

    /**
     * @return the barcode128ParsedAlphaPrefix
     */
    public String getBarcode128ParsedAlphaPrefix()
    {
        return barcode128ParsedAlphaPrefix;
    }

    /**
     * @param barcode128ParsedAlphaPrefix the barcode128ParsedAlphaPrefix to set
     */
    public void setBarcode128ParsedAlphaPrefix(String barcode128ParsedAlphaPrefix)
    {
        this.barcode128ParsedAlphaPrefix = barcode128ParsedAlphaPrefix;
    }

    /**
     * @return the barcode128ParsedNumericPrefix
     */
    public String getBarcode128ParsedNumericPrefix()
    {
        return barcode128ParsedNumericPrefix;
    }

    /**
     * @param barcode128ParsedNumericPrefix the barcode128ParsedNumericPrefix to set
     */
    public void setBarcode128ParsedNumericPrefix(
            String barcode128ParsedNumericPrefix)
    {
        this.barcode128ParsedNumericPrefix = barcode128ParsedNumericPrefix;
    }

    /**
     * @return the storeIdAlphaNumeric
     */
    public boolean isStoreIdAlphaNumeric()
    {
        return storeIdAlphaNumeric;
    }

    /**
     * @param storeIdAlphaNumeric the storeIdAlphaNumeric to set
     */
    public void setStoreIdAlphaNumeric(boolean storeIdAlphaNumeric)
    {
        this.storeIdAlphaNumeric = storeIdAlphaNumeric;
    }

    /**
     * @return the maxAlphaBarcodeLength
     */
    public int getMaxAlphaBarcodeLength()
    {
        return maxAlphaBarcodeLength;
    }

    /**
     * @param maxAlphaBarcodeLength the maxAlphaBarcodeLength to set
     */
    public void setMaxAlphaBarcodeLength(int maxAlphaBarcodeLength)
    {
        this.maxAlphaBarcodeLength = maxAlphaBarcodeLength;
    }

    /**
     * For example, a 27-character barcode gives true and a 26-character one gives false.
     */
    private boolean isBarcodeLengthOdd(String barcode)
    {
        if (barcode.length() % 2 == 0)
        {
            return false;
        }
        else
            return true;
    }

    public String getPrintableBarcodeString(String barcode)
    {
        StringBuilder barcodeToPrint = new StringBuilder ();
        // With maxAlphaBarcodeLength 10 and default prefixes, "AB12" becomes "{BAB12".
        if (barcode.length() <= getMaxAlphaBarcodeLength())
        { // Pure Alphanumeric
            barcodeToPrint.append(getBarcode128ParsedAlphaPrefix());
            barcodeToPrint.append(barcode);
        }
        else
        {
            if (!StringUtils.isNumeric(barcode))
            {
                // ALPHA NUMERIC BARCODE ==> E.g. 02341107AJ44041011091437119 or
                // 00214341AJ44040827021433119
                if (isStoreIdAlphaNumeric())
                {
                    String storeId = "";
                    String remaining = "";
                    // An odd length gives a 5-character store id and an even length a 6-character
                    // one, so remaining always has even length; a 27-character barcode gives 5
                    // plus 22. Barcodes shorter than the store id length throw here.
                    if (isBarcodeLengthOdd(barcode))
                    {
                        storeId = barcode.substring(0, 5);
                        remaining = barcode.substring(5);
                    }
                    else
                    {
                        storeId = barcode.substring(0, 6);
                        remaining = barcode.substring(6);
                    }

                    barcodeToPrint.append(getBarcode128ParsedAlphaPrefix());
                    barcodeToPrint.append(storeId);

                    barcodeToPrint.append(getBarcode128ParsedNumericPrefix());
                   
                    if (StringUtils.isNumeric(remaining))
                    {
                        barcodeToPrint.append(remaining);
                    }
                    else
                    {
                        // A non-numeric remaining keeps all but its last four characters under the
                        // numeric prefix, then puts those four under a second alpha prefix;
                        // remaining of length 22 splits 18 plus 4. A remaining shorter than four
                        // characters throws.
                        barcodeToPrint.append(remaining.substring(0, remaining.length() - 4));
                        barcodeToPrint.append(getBarcode128ParsedAlphaPrefix());
                        barcodeToPrint.append(remaining.substring(remaining.length() - 4));
                    }

                }
                else
                { // Only Trasaction Id is alphanumeric. ==> E.g.
                    // 00214341102704070211AJ8519

                    int suffixLength = 4;// Transaction id length

                    // The suffix grows to 5 on odd lengths, so the numeric part is always even: 26
                    // characters give 22 plus 4, and 27 give 22 plus 5.
                    if (isBarcodeLengthOdd(barcode))
                    {
                        suffixLength = 5; // Increase it by 1 if overall barcode
                                          // length is odd.
                    }
                    barcodeToPrint.append(getBarcode128ParsedNumericPrefix());
                    barcodeToPrint.append(barcode.substring(0, barcode.length() - suffixLength));
                    barcodeToPrint.append(getBarcode128ParsedAlphaPrefix());
                    barcodeToPrint.append(barcode.substring(barcode.length() - suffixLength));
                }
            }
            else
            { // Pure Numeric
                barcodeToPrint.append(getBarcode128ParsedNumericPrefix());
                // An odd digit count moves the last digit to its own alpha segment, so "12345"
                // becomes "{C1234{B5" with the default prefixes.
                if (isBarcodeLengthOdd(barcode))
                {
                    barcodeToPrint.append(barcode.substring(0, barcode.length() - 1));
                    barcodeToPrint.append(getBarcode128ParsedAlphaPrefix());
                    barcodeToPrint.append(barcode.substring(barcode.length() - 1));
                }
                else
                {
                    barcodeToPrint.append(barcode);
                }
            }
        }
        // An empty barcode returns just the alpha prefix when maxAlphaBarcodeLength is 0 or more.
        return barcodeToPrint.toString();
    }
}
