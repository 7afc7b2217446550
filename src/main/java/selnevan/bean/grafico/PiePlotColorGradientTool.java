/*
 * Gives each section of a JFreeChart pie plot its own color, stepping evenly through HSB space
 * from a start color to an end color. setSteadyColorGradient reads the dataset's item count, asks
 * calculateColors for that many paints, then pairs paints with dataset keys in order.
 */
package selnevan.bean.grafico;

import java.awt.Color;
import java.awt.Paint;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;

public class PiePlotColorGradientTool
{
	private static final float EPS = 0.000001f;//small value

	private static List<Paint> calculateColors(Color startColor, Color endColor, int numColors, boolean increase_hue)
	{
		float[] src_hsb = Color.RGBtoHSB(startColor.getRed(), startColor.getGreen(), startColor.getBlue(), null);//start
		float[] dest_hsb = Color.RGBtoHSB(endColor.getRed(), endColor.getGreen(), endColor.getBlue(), null);//end
		LinkedList<Paint> colorList = new LinkedList<Paint>();

		// d is the number of steps between colors; with one item the loop never runs and only
		// endColor is returned.
		int d = (numColors - 1);
		float h = src_hsb[0];
		float hd;
		float s = src_hsb[1];
		float sd = dest_hsb[1] - src_hsb[1];
		float b = src_hsb[2];
		float bd = dest_hsb[2] - src_hsb[2];

		hd = dest_hsb[0] - src_hsb[0];

		// Shifting hd by one turn picks the direction around the hue circle, e.g. start 0.9 and
		// end 0.1 give hd -0.8, raised to 0.2 when increasing.
		if (increase_hue)//0 <= hd <= 1
		{
			if (hd < 0)
			{
				hd += 1.f;
			}
			assert hd >= 0;
		} else//-1 <= hd <= 0
		{
			if (hd > 0)
			{
				hd -= 1.f;
			}
			assert hd <= 0;

		}

		// Identical start and end colors get a full hue turn, so sections still differ.
		if ((hd - EPS < 0 && hd + EPS > 0) && (sd - EPS < 0 && sd + EPS > 0) && (bd - EPS < 0 && bd + EPS > 0))
		{
			hd = increase_hue ? 1.f : -1.f;
		}
		hd /= d;
		sd /= d;
		bd /= d;

		for (int i = 0; i < d; i++)
		{
			int color_value = Color.HSBtoRGB(h, s, b);
			Color color = new Color(color_value);
			colorList.add(color);

			// The modulo keeps a rising hue inside the 0 to 1 range.
			h = (h + hd) % 1.f;
			s += sd;
			b += bd;
		}

		// Adding endColor itself keeps float drift from changing the last section.
		colorList.add(endColor);// don't forget the end color

		return colorList;
	}

	//don't repeat color for same startColor and endColor
	//increase_hue (true -> hue increases, wrapping at 1.0; false -> hue decreases)

	public static void setSteadyColorGradient(PiePlot piePlot, Color startColor, Color endColor, boolean increase_hue)
	{
		PieDataset ds = piePlot.getDataset();
		int numColors = ds.getItemCount();
		List<Paint> colorList = calculateColors(startColor, endColor, numColors, increase_hue);
		ListIterator<Paint> itColors = colorList.listIterator();
		@SuppressWarnings("unchecked")
		List<Comparable> keys = ds.getKeys();
		ListIterator<Comparable> itKeys = keys.listIterator();

		assert colorList.size() == keys.size();

		while (itKeys.hasNext())
		{
			piePlot.setSectionPaint(itKeys.next(), itColors.next());
		}
	}
}
