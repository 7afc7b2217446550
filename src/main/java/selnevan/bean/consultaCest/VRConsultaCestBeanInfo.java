/*
 * Supplies design-tool metadata for the lookup panel: a display name and 16 or 32 pixel icons.
 */
package selnevan.bean.consultaCest;

public class VRConsultaCestBeanInfo extends java.beans.SimpleBeanInfo {
    private static final Class beanClass = VRConsultaCest.class;
    private static java.beans.BeanDescriptor beanDescriptor = null;
    private static java.awt.Image icon = null;

    /**
     * Builds a fresh descriptor on every call, overwriting the static field.
     */
    @Override
    public java.beans.BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new java.beans.BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR ConsultaCest");
        return beanDescriptor;
    }

    /**
     * Colour and mono requests share one image per size; any other kind returns null. loadImage
     * resolves the names relative to this class.
     */
    @Override
    public java.awt.Image getIcon(int iconKind)
    {
        if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16 || iconKind == java.beans.BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("consultaCest16.png");
        } else if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32 || iconKind == java.beans.BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("consultaCest32.png");
        } else {
            icon = null;
        }
        return icon;
    }
}
