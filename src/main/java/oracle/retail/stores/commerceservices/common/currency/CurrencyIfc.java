package oracle.retail.stores.commerceservices.common.currency;

/**
 * CurrencyIfc is a signed amount of money. The foundation reads it when it
 * hands amounts to devices, for example as the scaled unsigned integers a
 * fiscal printer expects.
 */
public interface CurrencyIfc
{
    /**
     * Returns the sign of the amount.
     * @return -1 if the amount is negative, 0 if it is zero, 1 if it is positive
     */
    public int signum();

    /**
     * Returns the amount with its sign reversed. The amount itself is not
     * changed.
     * @return a new amount whose value is the negation of this one
     */
    public CurrencyIfc negate();

    /**
     * Returns the amount as a double, in whole currency units (so 12.34 for
     * twelve units and thirty-four hundredths).
     * @return the value of the amount
     */
    public double getDoubleValue();
}
