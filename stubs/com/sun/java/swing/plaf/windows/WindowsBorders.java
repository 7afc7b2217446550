/*
 * Stand-in for the Windows look and feel's WindowsBorders, which only Windows builds of the JDK
 * hold. It carries just the nested DashedBorder that VRComboBox draws on its closed value: a dashed
 * rectangle in the given colour.
 */
package com.sun.java.swing.plaf.windows;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class WindowsBorders {

    public static class DashedBorder extends AbstractBorder {

        private final Color color;

        public DashedBorder(Color color) {
            this.color = color;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(color);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[]{1, 1}, 0));
            g2.drawRect(x, y, width - 1, height - 1);
            g2.dispose();
        }

        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            insets.set(1, 1, 1, 1);
            return insets;
        }
    }
}
