/*
 * Lays out a page screen after automatic scaling: a full-screen back panel and image, a
 * horizontally centered logo, a title band at 10% of the height, a square back image near the
 * top-left, and a loading indicator centered at half the width and 53% of the height. agent_logo's
 * top is not set, so it keeps the scaled value.
 */
package com.renvarel.alshamsco.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_pages{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
			views.get("pnl_back").vw.setLeft((int)(0));
			views.get("pnl_back").vw.setWidth((int)((1d * width) - (0)));
			views.get("pnl_back").vw.setTop((int)(0));
			views.get("pnl_back").vw.setHeight((int)((1d * height) - (0)));
views.get("imageview1").vw.setLeft((int)(0));
views.get("imageview1").vw.setWidth((int)((1d * width) - (0)));
views.get("imageview1").vw.setTop((int)(0));
views.get("imageview1").vw.setHeight((int)((1d * height) - (0)));
views.get("agent_logo").vw.setWidth((int)((0.4861d * width)));
views.get("agent_logo").vw.setHeight((int)((0.12890000000000001d * height)));
views.get("agent_logo").vw.setLeft((int)((0.5d * width) - (views.get("agent_logo").vw.getWidth() / 2)));
views.get("label1").vw.setHeight((int)((0.085d * height)));
views.get("label1").vw.setLeft((int)((0.1d * width)));
views.get("label1").vw.setWidth((int)((0.9d * width) - ((0.1d * width))));
views.get("label1").vw.setTop((int)((0.1d * height)));
views.get("img_back").vw.setTop((int)((0.06d * height)));
views.get("img_back").vw.setWidth((int)((0.1d * width)));
views.get("img_back").vw.setHeight((int)(views.get("img_back").vw.getWidth()));
views.get("img_back").vw.setLeft((int)((0.045d * width)));
// The indicator's size is not set here, so its centering uses the size left by scaleAll.
views.get("loadingindicatorview1").vw.setLeft((int)((0.5d * width) - ((views.get("loadingindicatorview1").vw.getWidth() / 2))));
views.get("loadingindicatorview1").vw.setTop((int)((0.53d * height) - ((views.get("loadingindicatorview1").vw.getHeight() / 2))));
}
}
