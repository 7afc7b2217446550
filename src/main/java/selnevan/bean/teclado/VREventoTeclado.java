package selnevan.bean.teclado;

import java.util.EventObject;

/**
 * Classe que representa o evento do teclado.
 */
public class VREventoTeclado extends EventObject {

    /**
     * Número ou ação do teclado.
     */
    public String num = "";

    /**
     * The event's source is the object that fired it, and num starts empty until the sender fills
     * it in.
     */
    public VREventoTeclado(Object source) {
        super(source);
    }
}
