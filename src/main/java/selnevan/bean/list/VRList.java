/*
 * A plain JList subclass with only a no-argument constructor.
 */
package selnevan.bean.list;

import javax.swing.JList;

public class VRList extends JList {

    public VRList() {
    }
}
