/*
 * Checks the text FiltroImpressaoVO derives from a component for a print filter. A date shows as
 * dd/MM/yyyy. A combo shows its selected description, or in checkbox mode the checked descriptions
 * joined by a comma. A lookup field zero-pads its id. A checkbox gives SIM or NÃO, a plain string
 * passes through, and null gives empty text.
 */
package selnevan.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.calendar.VRCalendar;
import selnevan.bean.checkBox.VRCheckBox;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.consultaCampo.VRConsultaCampo;

class FiltroImpressaoVOTest {

    /**
     * Only the valor field is checked here, so the filter type and label are fixed.
     */
    private static String valor(Object componente) throws Exception {
        return new FiltroImpressaoVO(componente, TipoFiltroImpressao.TEXTO, "Filtro").valor;
    }

    @Test
    void valorDeCadaTipoDeComponente() throws Exception {
        // The component cases run inside the block handed to TesteGUI.edt; the plain string and
        // null cases after it need no component.
        TesteGUI.edt(() -> {
            VRCalendar data = new VRCalendar();
            assertEquals("", valor(data));
            // Eight digits typed without separators come back as 15/03/2024.
            data.setText("15032024");
            assertEquals("15/03/2024", valor(data));

            VRComboBox combo = new VRComboBox();
            for (String descricao : new String[]{"A", "B", "C", "D"}) {
                combo.addItem(new ItemComboVO(descricao.charAt(0), descricao));
            }
            combo.setId('C');
            assertEquals("C", valor(combo));
            // Checkbox mode drops the single id selection, so nothing is checked yet and the value
            // is empty.
            combo.setCheckBox(true);
            assertEquals("", valor(combo));
            combo.setSelecionado(1, true);
            combo.setSelecionado(3, true);
            assertEquals("B, D", valor(combo));

            VRConsultaCampo campo = new VRConsultaCampo();
            assertEquals("", valor(campo));
            campo.setId(42);
            assertEquals("000042", valor(campo));
            campo.setColumns(4);
            assertEquals("0042", valor(campo));
            // The product type ignores the four columns set above and pads to six digits again.
            campo.setTipo(VRConsultaCampo.PRODUTO);
            assertEquals("000042", valor(campo));

            VRCheckBox check = new VRCheckBox();
            assertEquals("NÃO", valor(check));
            check.setSelected(true);
            assertEquals("SIM", valor(check));
        });
        assertEquals("Loja 1", valor("Loja 1"));
        assertEquals("", valor(null));
    }
}
