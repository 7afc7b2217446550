/*
 * Supplies bean metadata for VRConsultaCfop to visual builders, namely a display name and 16- or
 * 32-pixel icons loaded with loadImage from images beside this class.
 */
package selnevan.bean.consultaCfop;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Esta classe extende a classe SimpleBeanInfo
 */
public class VRConsultaCfopBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRConsultaCfop.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;
    
    /** 
     * Retorna o beanDescriptor do componente
     * @return E BeanDescriptor
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        
        // A new descriptor is built on every call and replaces the one held in the static field.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR ConsultaCfop");
        
        return beanDescriptor;
    }
    
    /**
     * Retorna o tipo de icone utilizado
     * @param iconKind Veja no método
     * @return Image icon
     */    
    @Override
    public Image getIcon(int iconKind) {
        
        // Color and mono kinds share the same image, and any other kind returns null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
           
            icon = loadImage("consultaCfop16.png");
            
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            
            icon = loadImage("consultaCfop32.png");
            
        } else
            
            icon = null;
        
        return icon;
    }    
    
}
