package selnevan.bean.consultaMercadologico;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo para o bean VRConsultaMercadologico
 */
public class VRConsultaMercadologicoBeanInfo extends SimpleBeanInfo {

  // Classe "Bean" /////////////////////////////////////////////////////////////
  private static final Class beanClass = VRConsultaMercadologico.class;

  // A descricao do BEAN
  private static BeanDescriptor beanDescriptor = null;

  // Icone do componete visual ///////////////////////////////////////////////
  private static Image icon = null;

  @Override
  public BeanDescriptor getBeanDescriptor() {
    // A new descriptor is built on each call, replacing the static field.
    beanDescriptor = new BeanDescriptor(beanClass);
    beanDescriptor.setDisplayName("VR ConsultaMercadologico");
    return beanDescriptor;
  }

  /**
   *Define o icone que vai servir para o bean.
   *Icones de 16 x 16 e 32 x 32, coloridos ou monocromaticos.
   *
   *@param iconKind int Tipo do icone
   *@return Image
   */
  @Override
  public Image getIcon(int iconKind) {

    // The mono kinds reuse the colour files; any other kind returns null.
    switch (iconKind) {
      case ICON_COLOR_16x16:
        // loadImage resolves the name relative to this class's package.
        icon = loadImage("consultaMercadologico16.png");
        break;
      case ICON_COLOR_32x32:
        icon = loadImage("consultaMercadologico32.png");
        break;
      case ICON_MONO_16x16:
        icon = loadImage("consultaMercadologico16.png");
        break;
      case ICON_MONO_32x32:
        icon = loadImage("consultaMercadologico32.png");
        break;
      default:
        icon = null;
    }

    return icon;

  }
}
