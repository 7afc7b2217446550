/*
 * Gives GUI builders the display name and palette icons for VRCalculadora; properties come from
 * default introspection.
 */
package selnevan.bean.calculadora;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRCalculadoraBeanInfo extends SimpleBeanInfo {
	 
	private static final Class beanClass = VRCalculadora.class;
	private static BeanDescriptor beanDescriptor = null;
	private static Image icon = null;
	
	
	public BeanDescriptor getBeanDescriptor(){
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName("VR Calculadora");
		return beanDescriptor;
	}
	
	
	public Image getIcon(int iconKind) {
		switch (iconKind) {
	    // Every size and color kind loads the same PNG relative to this class; only unknown kinds
	    // return null.
	    case BeanInfo.ICON_COLOR_16x16: case BeanInfo.ICON_MONO_16x16:
	    	icon = loadImage("calculadora.png");
	    	break;
	   
	    case BeanInfo.ICON_COLOR_32x32: case BeanInfo.ICON_MONO_32x32:
	    	icon = loadImage("calculadora.png");
	    	break;
	    
	    default:
	    	icon = null;
		}
		return icon;
	}
	
}
