/*
 * Bean metadata that tells a GUI builder how to present VRTextAreaEx: its display name, a short
 * list of editable properties with a drop-down editor for mascara, the inherited JPanel
 * properties, and palette icons.
 */
package selnevan.bean.textAreaEx;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VRTextAreaExBeanInfo extends SimpleBeanInfo {
    private static final Class beanClass = VRTextAreaEx.class;

    private static BeanDescriptor beanDescriptor = null;

    private static Image icon = null;

    /**
     * Builds a new descriptor on each call; the static field only holds the last one built.
     */
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR TextAreaEx");
        return beanDescriptor;
    }

    /**
     * Each descriptor requires a matching getter and setter on VRTextAreaEx; a missing or renamed
     * accessor raises IntrospectionException, rethrown as an Error so no partial list is returned.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor mascaraPD = new PropertyDescriptor("mascara", beanClass);
            PropertyDescriptor columnsPD = new PropertyDescriptor("columns", beanClass);
            PropertyDescriptor caixaAltaPD = new PropertyDescriptor("caixaAlta", beanClass);
            PropertyDescriptor obrigatorio = new PropertyDescriptor("obrigatorio", beanClass);
            PropertyDescriptor ortografia = new PropertyDescriptor("ortografia", beanClass);
            PropertyDescriptor[] rv =
            { caixaAltaPD, mascaraPD, columnsPD, obrigatorio, ortografia };
            mascaraPD.setPropertyEditorClass(MascaraPropertyEditor.class);
            return rv;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Adds the superclass's introspected info so builders also list the JPanel properties; on
     * failure the trace is printed and null means no extra info.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = VRTextAreaEx.class.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[]
            { superBeanInfo };
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Colour and mono requests of one size use the same PNG, loaded relative to this class by
     * SimpleBeanInfo.loadImage; other kinds get null.
     */
    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("textAreaEx16.png");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("textAreaEx32.png");
        } else
            icon = null;

        return icon;
    }
}
