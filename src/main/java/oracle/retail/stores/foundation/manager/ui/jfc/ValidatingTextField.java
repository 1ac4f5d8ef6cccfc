package oracle.retail.stores.foundation.manager.ui.jfc;

import javax.swing.InputVerifier;
import javax.swing.JTextField;

/**
 * A ValidatingTextField is a JTextField that can tell whether its input is valid. By itself it
 * accepts any input unless an InputVerifier is set, in which case the verifier decides.
 * Subclasses narrow the check, e.g. ConstrainedTextField adds length limits.
 *
 * @see ConstrainedTextField
 * @see DecimalTextField
 */
public class ValidatingTextField extends JTextField
{
    static final long serialVersionUID = 4517290368411309052L;

    // ---------------------------------------------------------------------
    /**
     * Constructs a text field holding the given value. The document comes from
     * createDefaultModel(), so subclasses get their own document type.
     *
     * @param value the string to place in this component
     */
    public ValidatingTextField(String value)
    {
        super(value);
    }

    // ---------------------------------------------------------------------
    /**
     * Tells whether the input of this field is valid.
     *
     * @return the verdict of the InputVerifier when one is set; true otherwise
     */
    public boolean isInputValid()
    {
        InputVerifier verifier = getInputVerifier();
        return (verifier == null) || verifier.verify(this);
    }
}
