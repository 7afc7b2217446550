/*
 * Describes the tabbed pane to GUI builders through JavaBeans introspection, giving it a display
 * name and 16- or 32-pixel icons loaded as resources next to this class.
 */
package selnevan.bean.tabbedPane;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRTabbedPaneBeanInfo extends SimpleBeanInfo{
    private static final Class beanClass=VRTabbedPane.class;
    private static BeanDescriptor beanDescriptor=null;
    private static Image icon=null;

    public VRTabbedPaneBeanInfo(){
    }

    @Override
    public BeanDescriptor getBeanDescriptor(){
        beanDescriptor=new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR TabbedPane");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
        // Mono and color requests of one size share an image, and other kinds get null.
        if (iconKind==BeanInfo.ICON_COLOR_16x16 || iconKind==BeanInfo.ICON_MONO_16x16) {
            icon=loadImage("tabbedPane16.png");
        }else if(iconKind==BeanInfo.ICON_COLOR_32x32 || iconKind==BeanInfo.ICON_MONO_32x32){
            icon=loadImage("tabbedPane32.png");
        }else{
            icon=null;
        }
        return icon;
    }

}
