/*
 * Lays out a screen of full-size background, a row of two date pickers, a separator label and a
 * square button along the top, then a scroll area below them, a print icon near the bottom-left
 * and a loading view centred over the scroll area. Each view is looked up by name in views and
 * placed in pixels as fractions of width and height. Later views are placed from the already-set
 * size and position of earlier ones, so the statement order must be kept.
 */
package com.renvarel.alshamsco.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_1 {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
// Runs before every explicit placement, so any value set below replaces whatever the scaling
// produced.
LayoutBuilder.scaleAll(views);
views.get("bg_pnl").vw.setLeft((int)((0d / 1080 * 1080) * width));
views.get("bg_pnl").vw.setWidth((int)(1d * width - 0d));
views.get("bg_pnl").vw.setTop((int)((0d / 1920 * 1920) * height));
views.get("bg_pnl").vw.setHeight((int)(1d * height - 0d));
views.get("anotherdatepicker1").vw.setWidth((int)(0.3d * width));
views.get("anotherdatepicker1").vw.setHeight((int)(0.06d * height));
views.get("anotherdatepicker1").vw.setTop((int)(0.01d * height));
views.get("anotherdatepicker1").vw.setLeft((int)(0.6d * width));
views.get("label3").vw.setWidth((int)(0.1d * width));
views.get("label3").vw.setHeight(views.get("anotherdatepicker1").vw.getHeight());
// The row is built right to left. At 1080x1920, picker1 is 324 wide at left 648, label3 is 108
// wide at 540, picker2 sits at 216, and btn_enter is 115 square at 216 - 54 - 115 = 47.
views.get("label3").vw.setLeft(views.get("anotherdatepicker1").vw.getLeft() - views.get("label3").vw.getWidth());
views.get("label3").vw.setTop(views.get("anotherdatepicker1").vw.getTop());
views.get("anotherdatepicker2").vw.setWidth(views.get("anotherdatepicker1").vw.getWidth());
views.get("anotherdatepicker2").vw.setHeight(views.get("anotherdatepicker1").vw.getHeight());
views.get("anotherdatepicker2").vw.setTop(views.get("anotherdatepicker1").vw.getTop());
views.get("anotherdatepicker2").vw.setLeft(views.get("label3").vw.getLeft() - views.get("anotherdatepicker2").vw.getWidth());
views.get("btn_enter").vw.setHeight(views.get("anotherdatepicker1").vw.getHeight());
views.get("btn_enter").vw.setWidth(views.get("btn_enter").vw.getHeight());
views.get("btn_enter").vw.setLeft((int)(views.get("anotherdatepicker2").vw.getLeft() - (0.05d * width) - views.get("btn_enter").vw.getWidth()));
views.get("btn_enter").vw.setTop(views.get("anotherdatepicker1").vw.getTop());
views.get("scrollview1").vw.setTop((int)(views.get("anotherdatepicker1").vw.getTop() + views.get("anotherdatepicker1").vw.getHeight() + (0.01d * height)));
views.get("scrollview1").vw.setWidth((int)(1d * width));
views.get("scrollview1").vw.setLeft((int)((0d / 1080 * 1080) * width));
views.get("scrollview1").vw.setHeight((int)(0.93d * height));
views.get("print_icon").vw.setWidth((int)(0.122d * width));
views.get("print_icon").vw.setHeight(views.get("print_icon").vw.getWidth());
views.get("print_icon").vw.setLeft((int)(0.05d * width));
views.get("print_icon").vw.setTop((int)(0.95d * height - views.get("print_icon").vw.getHeight()));
views.get("loading").vw.setLeft((int)(0.5d * width - views.get("loading").vw.getWidth() / 2));
// The vertical centre comes from scrollview1's height, not from the screen's. Loading keeps its
// size from the scaling step.
views.get("loading").vw.setTop((int)(views.get("scrollview1").vw.getHeight() / 2d - views.get("loading").vw.getHeight() / 2));

}
}
