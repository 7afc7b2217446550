package selnevan.bean.spinner;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import selnevan.classe.Fonte;

/**
 * Integer spinner stepping by 1; max and min are kept here and the model is rebuilt whenever
 * either changes.
 */
public class VRSpinner extends JSpinner {

    /**
     * Max starts with no upper bound, as the initial model does, until setMax is called.
     */
    private int max = Integer.MAX_VALUE;
    private int min = 0;

    /**
     * Creates new form VRSpinner
     */
    public VRSpinner() {
        initComponents();
        setFont(Fonte.getFont());
    }

    /**
     *
     * @return o valor atual do spinner como int
     * @throws Exception
     */
    public int getIntValue() throws Exception {
        //Pegando o valor e parseando para int
        return Integer.valueOf(getValue().toString());
    }

    /**
     * Define o valor do spinner, limitado entre Min e Max
     *
     * @param i_value
     * @throws Exception
     */
    public void setIntValue(int i_value) throws Exception {

        // Clamps to the range, for example with min 0 and max 10, 15 becomes 10 and -3 becomes 0.
        if (i_value > max) {
            setValue(max);
        } else if (i_value < min) {
            setValue(min);
        } else {
            setValue(i_value);
        }
    }

    /**
     * Define o valor maximo desta propriedade - Max
     *
     * @param i_max
     * @throws Exception
     */
    public void setMax(int i_max) throws Exception {
        max = i_max;
        // The rebuilt model resets the value to min; if min is above max the model constructor
        // throws IllegalArgumentException.
        setModel(new SpinnerNumberModel(min, min, max, 1));
    }

    /**
     * Retorna o valor maximo desta propriedade - Max
     *
     * @return
     * @throws Exception
     */
    public int getMax() throws Exception {
        return max;
    }

    /**
     * Define o valor minimo desta propriedade - Min
     *
     * @param i_min
     * @throws Exception
     */
    public void setMin(int i_min) throws Exception {
        min = i_min;
        // Same rule as setMax: the value resets to min and min must not exceed max.
        setModel(new SpinnerNumberModel(min, min, max, 1));
    }

    /**
     * Retorna o valor minimo desta propriedade - Min
     *
     * @return
     * @throws Exception
     */
    public int getMin() throws Exception {
        return min;
    }

    /**
     * Define se o valor digitado sera editavel ou nao
     *
     * @param i_value
     * @throws Exception
     */
    public void setEditable(boolean i_value) throws Exception {
        //Recuperando o editor do JSpinner
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) getEditor();
        //Pegando o componente JTextField do Spinner
        JFormattedTextField tf = editor.getTextField();
        //Definindo setEditable conforme o parametro e seu background como white
        tf.setEditable(i_value);
        // Keeps a white background instead of the read-only look.
        tf.setBackground(Color.WHITE);
    }

    private void initComponents() {
        // Starts at 0 with no upper bound until setMax or setMin replaces the model.
        setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        setMinimumSize(new Dimension(30, 20));
        setPreferredSize(new Dimension(30, 20));
    }
}
