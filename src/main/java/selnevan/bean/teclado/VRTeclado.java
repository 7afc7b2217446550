/*
 * A keypad panel whose buttons sit in a five-by-three grid. Each press builds a VREventoTeclado
 * and calls the matching method on every registered VREventoTecladoListener. Digits and the
 * decimal key go through numero, with the key's text in num. The decimal, Corrige and Limpa keys
 * can be hidden, and the is methods report whether each is visible.
 */
package selnevan.bean.teclado;

import java.awt.GridLayout;

import selnevan.bean.button.VRButton;
import selnevan.bean.panel.VRPanel;

/**
 * Virtual keypad: the keys 0 to 9, the decimal key, Entra, Cancela, Corrige and Limpa, each
 * reaching the VREventoTecladoListener method of its name.
 */
public class VRTeclado extends VRPanel {

    /**
     * These three keys are kept in fields because their setters hide or show them; the other keys
     * are created and added in the constructor only.
     */
    private final VRButton btnDecimal = criarTecla(",");
    private final VRButton btnCorrige = criarTecla("Corrige");
    private final VRButton btnLimpa = criarTecla("Limpa");

    public VRTeclado() {
        setLayout(new GridLayout(5, 3, 2, 2));
        for (String tecla : new String[]{"7", "8", "9", "4", "5", "6", "1", "2", "3", "0"}) {
            add(criarTecla(tecla));
        }
        add(btnDecimal);
        for (VRButton btn : new VRButton[]{btnCorrige, btnLimpa, criarTecla("Cancela"), criarTecla("Entra")}) {
            add(btn);
        }
        // Starts with the decimal key hidden, while Corrige and Limpa stay visible.
        setDecimal(false);
    }

    private VRButton criarTecla(String tecla) {
        VRButton btn = new VRButton();
        btn.setText(tecla);
        // The key takes no focus, so a press leaves the keyboard focus where it was.
        btn.setFocusable(false);
        btn.addActionListener(evt -> fireEventoTeclado(tecla));
        return btn;
    }

    public void addEventoTecladoListener(VREventoTecladoListener listener) {
        listenerList.add(VREventoTecladoListener.class, listener);
    }

    public void removeEventoTecladoListener(VREventoTecladoListener listener) {
        listenerList.remove(VREventoTecladoListener.class, listener);
    }

    private void fireEventoTeclado(String tecla) {
        // One event object is shared by all the listeners of a single press.
        VREventoTeclado evt = new VREventoTeclado(this);
        for (VREventoTecladoListener listener : listenerList.getListeners(VREventoTecladoListener.class)) {
            switch (tecla) {
                case "Entra":
                    listener.entra(evt);
                    break;
                case "Cancela":
                    listener.cancela(evt);
                    break;
                case "Corrige":
                    listener.corrige(evt);
                    break;
                case "Limpa":
                    listener.limpa(evt);
                    break;
                default:
                    // The decimal key "," falls here too, so listeners receive "," through numero
                    // just as they receive a digit.
                    evt.num = tecla;
                    listener.numero(evt);
            }
        }
    }

    public boolean isDecimal() {
        return btnDecimal.isVisible();
    }

    public void setDecimal(boolean decimal) {
        btnDecimal.setVisible(decimal);
    }

    public boolean isHabilitarCorrige() {
        return btnCorrige.isVisible();
    }

    public void setHabilitarCorrige(boolean habilitarCorrige) {
        btnCorrige.setVisible(habilitarCorrige);
    }

    public boolean isHabilitarLimpa() {
        return btnLimpa.isVisible();
    }

    public void setHabilitarLimpa(boolean habilitarLimpa) {
        btnLimpa.setVisible(habilitarLimpa);
    }
}
