/*
 * Checks that VRSpinner clamps values to its limits and that setEditable switches its editor's
 * text field.
 */
package selnevan.bean.spinner;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class VRSpinnerTest {

    @Test
    void mantemOValorEntreMinEMaxEVoltaASerEditavel() throws Exception {
        VRSpinner spinner = new VRSpinner();
        spinner.setMax(10);
        spinner.setMin(2);
        // Values outside [2, 10] are clamped: 15 becomes 10 and -3 becomes 2.
        spinner.setIntValue(15);
        assertEquals(10, spinner.getIntValue());
        spinner.setIntValue(-3);
        assertEquals(2, spinner.getIntValue());
        spinner.setIntValue(7);
        assertEquals(7, spinner.getIntValue());

        spinner.setEditable(false);
        // setEditable(false) must reach the editor's text field.
        assertFalse(((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().isEditable());
        spinner.setEditable(true);
        assertTrue(((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().isEditable());
    }

    @Test
    void semSetMaxNaoHaLimiteDeCima() throws Exception {
        VRSpinner spinner = new VRSpinner();
        // Without setMax no upper limit applies, while a lower limit set later still clamps 3 up
        // to 5.
        spinner.setIntValue(7);
        assertEquals(7, spinner.getIntValue());

        spinner.setMin(5);
        spinner.setIntValue(3);
        assertEquals(5, spinner.getIntValue());
    }
}
