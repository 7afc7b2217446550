/*
 * Checks that VRToolBar passes setEnabled on to the components added to it, including two radio
 * buttons tied by a VRButtonGroup and a VRProgressBar. It also checks that the bar is not
 * floatable, and that the group and the progress bar still behave normally inside it.
 */
package selnevan.bean.toolBar;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

import selnevan.bean.button.VRButton;
import selnevan.bean.buttonGroup.VRButtonGroup;
import selnevan.bean.progressBar.VRProgressBar;

class VRToolBarTest {

    @Test
    void passaOEnabledAosBotoesComGrupoEBarraDeProgresso() {
        VRToolBar barra = new VRToolBar();
        VRButton botao = new VRButton();
        JRadioButton um = new JRadioButton();
        JRadioButton dois = new JRadioButton();
        VRProgressBar progresso = new VRProgressBar();
        VRButtonGroup grupo = new VRButtonGroup();
        grupo.add(um);
        grupo.add(dois);
        barra.add(botao);
        barra.add(um);
        barra.add(dois);
        barra.add(progresso);

        barra.setEnabled(false);
        assertFalse(botao.isEnabled() || um.isEnabled() || progresso.isEnabled());
        barra.setEnabled(true);
        assertTrue(botao.isEnabled() && dois.isEnabled());
        assertFalse(barra.isFloatable());

        // Selecting dois after um must deselect um, so the group still allows only one selected
        // button while inside the bar.
        um.setSelected(true);
        dois.setSelected(true);
        assertFalse(um.isSelected());
        progresso.setValue(50);
        assertEquals(0.5, progresso.getPercentComplete());
    }
}
