/*
 * Callback interface for VRButtonFlat clicks, registered through its addActionListener and called
 * in registration order.
 */
package selnevan.bean.buttonFlat;

import java.util.EventListener;

public interface VREventoActionListener extends EventListener {
    
    /**  
	 * Método que recebe um evento de ação (click do botão).
	 * 
	 * @param evt objeto VRActionPerformed
	 */    
    public void actionPerformed(VRActionPerformed evt);
    
}
