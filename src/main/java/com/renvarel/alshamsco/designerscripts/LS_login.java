/*
 * Lays out a login screen after every view is scaled automatically: full-screen background views,
 * a lower panel starting at 60% of the height, and inside it a centered form panel holding name
 * and password rows, a label and an enter button. Form sizes come from pnl_main's width and
 * label4's size, read back after they are set, so statement order matters. pnl_main's height is
 * first copied from panel1 and then replaced at the end by the height of its contents.
 */
package com.renvarel.alshamsco.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_login{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
			views.get("pnl_back").vw.setLeft((int)(0));
			views.get("pnl_back").vw.setWidth((int)((1d * width) - (0)));
			views.get("pnl_back").vw.setTop((int)(0));
			views.get("pnl_back").vw.setHeight((int)((1d * height) - (0)));
views.get("bg").vw.setLeft((int)(0));
views.get("bg").vw.setWidth((int)((1d * width) - (0)));
views.get("bg").vw.setTop((int)(0));
views.get("bg").vw.setHeight((int)((1d * height) - (0)));
views.get("panel1").vw.setWidth((int)((1d * width)));
views.get("panel1").vw.setHeight((int)((0.45d * height)));
views.get("panel1").vw.setLeft((int)(0));
views.get("panel1").vw.setTop((int)((0.6d * height)));
// pnl_main is 0.6 × width and centered horizontally; with width 1080 it is 648 wide at left 216.
views.get("pnl_main").vw.setWidth((int)((0.6d * width)));
views.get("pnl_main").vw.setHeight((int)(views.get("panel1").vw.getHeight()));
views.get("pnl_main").vw.setLeft((int)((0.5d * width) - (views.get("pnl_main").vw.getWidth() / 2)));
views.get("pnl_main").vw.setTop((int)(0));
views.get("label4").vw.setTop((int)(0));
views.get("label4").vw.setHeight((int)((40d * scale)));
views.get("label4").vw.setWidth((int)((0.08d * width)));
// label4 is pinned to pnl_main's right edge; its 40 × scale height also sets the height of both
// input rows.
views.get("label4").vw.setLeft((int)(views.get("pnl_main").vw.getWidth() - views.get("label4").vw.getWidth()));
views.get("name_panel").vw.setHeight((int)(views.get("label4").vw.getHeight()));
views.get("name_panel").vw.setLeft((int)(0));
views.get("name_panel").vw.setWidth((int)(views.get("pnl_main").vw.getWidth()));
views.get("name_panel").vw.setTop((int)(0));
views.get("pass_panel").vw.setHeight((int)(views.get("label4").vw.getHeight()));
views.get("pass_panel").vw.setLeft((int)(0));
views.get("pass_panel").vw.setWidth((int)(views.get("pnl_main").vw.getWidth()));
// The password row sits below the name row with a 10 × scale gap.
views.get("pass_panel").vw.setTop((int)(views.get("name_panel").vw.getTop() + views.get("name_panel").vw.getHeight()+ (10d * scale)));
views.get("edit_name").vw.setHeight((int)(views.get("label4").vw.getHeight()));
views.get("edit_name").vw.setLeft((int)(0));
// edit_name fills the space left of label4: with width 1080, label4 is 86 wide at left 562, so
// edit_name is 562 wide and its right edge meets label4's left edge.
views.get("edit_name").vw.setWidth((int)(views.get("pnl_main").vw.getWidth() - views.get("label4").vw.getWidth()));
views.get("edit_name").vw.setTop((int)(0));
views.get("edit_name").vw.setLeft((int)(views.get("label4").vw.getLeft() - views.get("edit_name").vw.getWidth()));
views.get("edit_password").vw.setHeight((int)((40d * scale)));
views.get("edit_password").vw.setWidth((int)(views.get("pnl_main").vw.getWidth() - views.get("label4").vw.getWidth()));
views.get("edit_password").vw.setTop((int)(0));
views.get("edit_password").vw.setLeft((int)(0));
// label5 sits directly right of edit_password at the same top and height and is 0.08 × width wide,
// like label4.
views.get("label5").vw.setLeft((int)(views.get("edit_password").vw.getLeft() + views.get("edit_password").vw.getWidth()));
views.get("label5").vw.setTop((int)(views.get("edit_password").vw.getTop()));
views.get("label5").vw.setHeight((int)(views.get("edit_password").vw.getHeight()));
views.get("label5").vw.setWidth((int)((0.08d * width)));
views.get("lbl_exit").vw.setWidth((int)((0.7d * width)));
views.get("lbl_exit").vw.setLeft((int)((0.5d * width) - (views.get("lbl_exit").vw.getWidth() / 2)));
views.get("lbl_exit").vw.setHeight((int)((0.06d * height)));
views.get("lbl_exit").vw.setTop((int)((0.9d * height)));
views.get("label6").vw.setWidth((int)(views.get("pnl_main").vw.getWidth() - (0.1d * width)));
// With a width of pnl_main minus 0.1 × width and this left, label6 keeps a 0.05 × width margin on
// each side of pnl_main; its height comes from scaling.
views.get("label6").vw.setLeft((int)(views.get("pnl_main").vw.getWidth() - (0.05d * width) - views.get("label6").vw.getWidth()));
views.get("label6").vw.setTop((int)(views.get("pass_panel").vw.getTop() + views.get("pass_panel").vw.getHeight()+ (0.01d * height)));
views.get("btn_enter").vw.setWidth((int)((0.55d * width)));
// Height follows width at ratio 0.1748: width 1080 gives a button 594 wide and (int)103.8 = 103
// tall, at left 540 − 297 = 243.
views.get("btn_enter").vw.setHeight((int)(views.get("btn_enter").vw.getWidth() * 0.1748d));
views.get("btn_enter").vw.setTop((int)(views.get("label6").vw.getTop() + views.get("label6").vw.getHeight()+ (0.01d * height)));
views.get("btn_enter").vw.setLeft((int)((0.5d * width) - (views.get("btn_enter").vw.getWidth() / 2)));
// Must run last: pnl_main's height becomes btn_enter's bottom plus 0.02 × height, replacing the
// copy of panel1's height.
views.get("pnl_main").vw.setHeight((int)(views.get("btn_enter").vw.getTop() + views.get("btn_enter").vw.getHeight()+ (0.02d * height)));
}
}
