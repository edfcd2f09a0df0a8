/*
 * Stretches panel1 and imageview1 over the whole screen for the splash layout, after first scaling
 * all views at rate 0.3.
 */
package com.renvarel.alshamsco.designerscripts;

public class LS_splash{

public static void LS_general(java.util.LinkedHashMap<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The term (0d / 1) is zero, so every view here spans 0 to width and 0 to height.
views.get("panel1").vw.setLeft((int)((0d / 1)));
views.get("panel1").vw.setWidth((int)((1 * width) - (0d / 1)));
views.get("panel1").vw.setTop((int)((0d / 1)));
views.get("panel1").vw.setHeight((int)((1 * height) - (0d / 1)));
views.get("imageview1").vw.setLeft((int)((0d / 1)));
views.get("imageview1").vw.setWidth((int)((1 * width) - (0d / 1)));
views.get("imageview1").vw.setTop((int)((0d / 1)));
views.get("imageview1").vw.setHeight((int)((1 * height) - (0d / 1)));
}

}
