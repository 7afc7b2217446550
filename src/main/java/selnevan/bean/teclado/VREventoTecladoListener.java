package selnevan.bean.teclado;

import java.util.EventListener;

/**
 * Interface para controle do evento do teclado virtual na aplicação.
 */
public interface VREventoTecladoListener extends EventListener {

    /**
     * Each key kind has its own callback, so a listener implements all five even when it only uses
     * one.
     */
    public void numero(VREventoTeclado evt);

    public void entra(VREventoTeclado evt);

    public void cancela(VREventoTeclado evt);

    public void corrige(VREventoTeclado evt);

    public void limpa(VREventoTeclado evt);

}
