/*
 * Sizes a report row: two stacked labels of 0.07 × height each and a square icon under lbl1's
 * right end, with the row panel's height set to the sum of the two labels.
 */
package com.renvarel.alshamsco.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_reportitem{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
			views.get("panel1").vw.setLeft((int)(0));
			views.get("panel1").vw.setWidth((int)((1d * width) - (0)));
views.get("lbl1").vw.setLeft((int)((0.05d * width)));
views.get("lbl1").vw.setWidth((int)((0.9d * width)));
views.get("lbl1").vw.setTop((int)(0));
views.get("lbl1").vw.setHeight((int)((0.07d * height)));
views.get("lbl2").vw.setTop((int)(views.get("lbl1").vw.getTop() + views.get("lbl1").vw.getHeight()));
views.get("lbl2").vw.setLeft((int)(views.get("lbl1").vw.getLeft()));
views.get("lbl2").vw.setHeight((int)((0.07d * height)));
// The icon's side is derived from the height argument, not the width; its height then copies its
// width.
views.get("p_icon").vw.setWidth((int)((0.05d * height)));
views.get("p_icon").vw.setHeight((int)(views.get("p_icon").vw.getWidth()));
views.get("p_icon").vw.setTop((int)(views.get("lbl1").vw.getTop() + views.get("lbl1").vw.getHeight()+ (0.01d * height)));
// Right-aligns the icon with lbl1: with width 1080 and height 1920, lbl1 spans 54 to 1026 and the
// 96-wide icon sits at left 930.
views.get("p_icon").vw.setLeft((int)(views.get("lbl1").vw.getLeft() + views.get("lbl1").vw.getWidth() - views.get("p_icon").vw.getWidth()));
// lbl2 stops 0.01 × width short of the icon: (int)(972 − 96 − 10.8) = 865.
views.get("lbl2").vw.setWidth((int)(views.get("lbl1").vw.getWidth() - views.get("p_icon").vw.getWidth()- (0.01d * width)));
views.get("panel1").vw.setHeight((int)(views.get("lbl1").vw.getHeight() + views.get("lbl2").vw.getHeight()));
}
}
