package selnevan.bean.consultaCentroCusto;

import java.util.EventListener;

/**
 * Listeners are asked to open a search screen, or told after a lookup has found its row.
 */
public interface VREventoConsultaCentroCustoListener extends EventListener {
    public void abreTelaConsulta( VREventoConsultaCentroCusto evt );
    public void aposConsulta( VREventoConsultaCentroCusto evt );
}
