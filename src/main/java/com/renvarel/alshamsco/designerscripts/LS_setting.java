/*
 * Lays out the settings screen from the screen width and height in pixels and the scale factor,
 * after scaling every view at rate 0.3. A full-screen backdrop comes first, then a centred logo, a
 * title and a back icon. A row holds the spinner and the switch, with a message and a square
 * refresh icon below it. Each row's top comes from the row above it, so the statements must run in
 * this order.
 */
package com.renvarel.alshamsco.designerscripts;

public class LS_setting{

public static void LS_general(java.util.LinkedHashMap<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		// Scaling happens first so the explicit bounds below replace it; properties not set later,
		// such as agent_logo's top, keep their scaled designer values.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnl_back").vw.setLeft((int)((0d / 1)));
views.get("pnl_back").vw.setWidth((int)((1 * width) - (0d / 1)));
views.get("pnl_back").vw.setTop((int)((0d / 1)));
views.get("pnl_back").vw.setHeight((int)((1 * height) - (0d / 1)));
views.get("imageview1").vw.setLeft((int)((0d / 1)));
views.get("imageview1").vw.setWidth((int)((1 * width) - (0d / 1)));
views.get("imageview1").vw.setTop((int)((0d / 1)));
views.get("imageview1").vw.setHeight((int)((1 * height) - (0d / 1)));
views.get("agent_logo").vw.setWidth((int)((0.4861d * width)));
views.get("agent_logo").vw.setHeight((int)((0.1289d * height)));
// Centres the logo using the width just set: at width 1080, width is 524 and left is 540 - 262 =
// 278.
views.get("agent_logo").vw.setLeft((int)(((0.5d * width)) - ((views.get("agent_logo").vw.getWidth()) / 2)));
views.get("label1").vw.setHeight((int)((0.085d * height)));
views.get("label1").vw.setLeft((int)((0.1d * width)));
views.get("label1").vw.setWidth((int)(((0.9d * width)) - ((0.1d * width))));
views.get("label1").vw.setTop((int)((0.1d * height)));
views.get("img_back").vw.setTop((int)((0.06d * height)));
views.get("img_back").vw.setWidth((int)((0.1d * width)));
// Height copies the width, which keeps the back icon square.
views.get("img_back").vw.setHeight((views.get("img_back").vw.getWidth()));
views.get("img_back").vw.setLeft((int)((0.045d * width)));
views.get("panel1").vw.setLeft((int)((0.1d * width)));
views.get("panel1").vw.setWidth((int)(((0.9d * width)) - ((0.1d * width))));
// Reads label1's final top and height, so label1 must be placed before this line.
views.get("panel1").vw.setTop((int)(((views.get("label1").vw.getTop()) +(views.get("label1").vw.getHeight()) + (0.03d * height))));
views.get("panel1").vw.setHeight((int)(60d * scale));
views.get("printer_spinner").vw.setLeft((int)((0d / 1)));
views.get("printer_spinner").vw.setHeight((int)(61d * scale));
views.get("printer_spinner").vw.setTop((int)((0d / 1)));
// Leaves exactly 70*scale pixels at the right for the switch, which the next lines place at the
// spinner's right edge.
views.get("printer_spinner").vw.setWidth((int)((views.get("panel1").vw.getWidth()) - (70d * scale)));
views.get("selprinter_acswitch").vw.setWidth((int)(70d * scale));
views.get("selprinter_acswitch").vw.setHeight((int)(60d * scale));
views.get("selprinter_acswitch").vw.setTop((int)((0d / 1)));
views.get("selprinter_acswitch").vw.setLeft((int)(((views.get("printer_spinner").vw.getLeft()) +(views.get("printer_spinner").vw.getWidth()))));
views.get("lbl_refresh_msg").vw.setLeft((int)((0.08d * width)));
views.get("lbl_refresh_msg").vw.setWidth((int)((0.84d * width)));
views.get("lbl_refresh_msg").vw.setTop((int)(((views.get("panel1").vw.getTop()) +(views.get("panel1").vw.getHeight()) + (0.05d * height))));
// Overrides the left set above to centre the label: at width 1080, width is 907 and left is 540 -
// 453 = 87.
views.get("lbl_refresh_msg").vw.setLeft((int)(((0.5d * width)) - ((views.get("lbl_refresh_msg").vw.getWidth()) / 2)));
views.get("lbl_refresh_msg").vw.setHeight((int)((0.05d * height)));
views.get("refresh_img").vw.setTop((int)(((views.get("lbl_refresh_msg").vw.getTop()) +(views.get("lbl_refresh_msg").vw.getHeight()) + (0.03d * height))));
views.get("refresh_img").vw.setWidth((int)((0.2d * width)));
views.get("refresh_img").vw.setHeight((views.get("refresh_img").vw.getWidth()));
// Centres the icon horizontally using its width and its equal height set just above.
views.get("refresh_img").vw.setLeft((int)(((0.5d * width)) - ((views.get("refresh_img").vw.getWidth()) / 2)));
}

}
