/*
 * Describes the table to GUI builders through JavaBeans introspection. It gives a display name,
 * four of its own properties and icons chosen by size, and adds the superclass's bean info so that
 * inherited properties are still listed.
 */
package selnevan.bean.table;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VRTableBeanInfo extends SimpleBeanInfo{
    private static final Class beanClass=VRTable.class;
    private static BeanDescriptor beanDescriptor=null;
    private static Image icon=null;

    public VRTableBeanInfo(){
    }

    @Override
    public BeanDescriptor getBeanDescriptor(){
        beanDescriptor=new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR Table");
        return beanDescriptor;
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors(){
        try {
            // Each descriptor needs matching is/get and set methods on the table. A missing one
            // throws IntrospectionException, which is rethrown as an Error.
            PropertyDescriptor habilitaOrdenacaoPD = new PropertyDescriptor("habilitaOrdenacao",beanClass);

            PropertyDescriptor habilitaBuscaPD = new PropertyDescriptor("habilitaBusca",beanClass);

            PropertyDescriptor agrupavel = new PropertyDescriptor("agrupavel",beanClass);

            PropertyDescriptor verificaAlteracoes = new PropertyDescriptor("verificaAlteracoes",beanClass);

            PropertyDescriptor[] oProperty = {habilitaOrdenacaoPD,habilitaBuscaPD,agrupavel,verificaAlteracoes};
            return oProperty;
        }catch (Exception ex){
            throw new Error(ex.toString());
        }
    }

    @Override
    public BeanInfo[] getAdditionalBeanInfo(){
        Class superclass = VRTable.class.getSuperclass();
        try {
            // getPropertyDescriptors lists only four properties, so this merged superclass info is
            // what brings in the inherited ones. On failure the trace is printed and null adds
            // nothing.
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        }
        catch (IntrospectionException ex) {
          ex.printStackTrace();
          return null;
        }
    }
  
    @Override
    public Image getIcon(int iconKind){
        // The size picks the file, and mono and color requests share it.
        if (iconKind==BeanInfo.ICON_COLOR_16x16 || iconKind==BeanInfo.ICON_MONO_16x16) {
            icon=loadImage("table16.png");
        }else if(iconKind==BeanInfo.ICON_COLOR_32x32 || iconKind==BeanInfo.ICON_MONO_32x32){
            icon=loadImage("table32.png");
        }else{
            icon=null;
        }
        return icon;
    }
}
