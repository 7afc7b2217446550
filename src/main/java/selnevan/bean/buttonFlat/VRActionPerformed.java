/*
 * Event object for a flat-button click; VRButtonFlat fires it with itself as the source.
 */
package selnevan.bean.buttonFlat;

import java.util.EventObject;

public class VRActionPerformed extends EventObject {
    
    /**
     * Cria um novo evento de ação com a origem informada.
     */
    public VRActionPerformed(Object source) {
		super(source);
	}
}
