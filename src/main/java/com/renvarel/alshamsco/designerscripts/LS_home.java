/*
 * Positions and sizes the views of a home screen from the screen's width, height and scale, after
 * the layout builder has first scaled every view automatically. Most values are fractions of width
 * or height, so the layout stretches with the screen, while the change-password dialog uses fixed
 * amounts multiplied by scale. Many statements read back a size or position set earlier, so
 * statement order is part of the layout: a view's width must be set before it is centered, and a
 * container's size before children copy it. Each named view must be in the map, or get returns
 * null and the .vw access throws NullPointerException.
 */
package com.renvarel.alshamsco.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_home{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// Scaling runs before every explicit setter below, so any property set later replaces the scaled
// value, while properties never set here, such as panel1's height or label1's left, keep what
// scaleAll produced.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
			views.get("pnl_back").vw.setLeft((int)(0));
			views.get("pnl_back").vw.setWidth((int)((1d * width) - (0)));
			views.get("pnl_back").vw.setTop((int)(0));
			views.get("pnl_back").vw.setHeight((int)((1d * height) - (0)));
views.get("top_bg").vw.setWidth((int)((1d * width)));
views.get("top_bg").vw.setTop((int)(0));
views.get("top_bg").vw.setLeft((int)(0));
views.get("top_bg").vw.setHeight((int)(0.2843d * height));
views.get("wv_video_bg").vw.setLeft((int)(0));
views.get("wv_video_bg").vw.setWidth((int)((1d * width) - (0)));
views.get("wv_video_bg").vw.setTop((int)(0));
views.get("wv_video_bg").vw.setHeight((int)((1d * height) - (0)));
views.get("bg").vw.setLeft((int)(0));
views.get("bg").vw.setWidth((int)((1d * width) - (0)));
views.get("bg").vw.setTop((int)(0));
views.get("bg").vw.setHeight((int)((1d * height) - (0)));
// panel1 is only centered at the later left assignment, which reads this width back; its height
// comes from scaling.
views.get("panel1").vw.setWidth((int)((0.7d * width)));
views.get("agent_logo").vw.setWidth((int)((0.4861d * width)));
views.get("agent_logo").vw.setHeight((int)((0.12890000000000001d * height)));
// Centering pattern used throughout: left is half the screen width minus half the view's width.
// With width 1080, agent_logo is (int)(0.4861 × 1080) = 524 wide and gets left 540 − 262 = 278.
views.get("agent_logo").vw.setLeft((int)((0.5d * width) - (views.get("agent_logo").vw.getWidth() / 2)));
views.get("panel1").vw.setTop((int)(0 ));
views.get("panel1").vw.setLeft((int)((0.5d * width) - (views.get("panel1").vw.getWidth() / 2)));
views.get("label1").vw.setWidth((int)(views.get("panel1").vw.getWidth()));
// Puts label1's bottom edge level with panel1's bottom edge, using label1's scaled height.
views.get("label1").vw.setTop((int)(views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight() - views.get("label1").vw.getHeight()));
views.get("username_lbl").vw.setHeight((int)((0.086d * height)));
views.get("username_lbl").vw.setLeft((int)((0.1d * width)));
views.get("username_lbl").vw.setWidth((int)((0.9d * width) - ((0.1d * width))));
views.get("username_lbl").vw.setTop((int)((0.1d * height)));
views.get("inventory_lbl").vw.setLeft((int)((0.15d * width)));
views.get("inventory_lbl").vw.setWidth((int)((0.85d * width) - ((0.15d * width))));
views.get("inventory_lbl").vw.setTop((int)((0.19399999999999998d * height)));
views.get("inventory_lbl").vw.setHeight((int)((0.08800000000000001d * height)));
views.get("o_ch_pass_btn").vw.setTop((int)((0.06d * height)));
views.get("o_ch_pass_btn").vw.setWidth((int)((0.1d * width)));
// Square because the height copies the button's own width; notify_icon below copies the same size
// and top.
views.get("o_ch_pass_btn").vw.setHeight((int)(views.get("o_ch_pass_btn").vw.getWidth()));
views.get("o_ch_pass_btn").vw.setLeft((int)((0.045d * width)));
views.get("notify_icon").vw.setWidth((int)(views.get("o_ch_pass_btn").vw.getWidth()));
views.get("notify_icon").vw.setHeight((int)(views.get("o_ch_pass_btn").vw.getWidth()));
views.get("notify_icon").vw.setTop((int)(views.get("o_ch_pass_btn").vw.getTop()));
// Mirrors o_ch_pass_btn's 0.045 × width margin on the right side: with width 1080 the icon is 108
// wide at left (int)(1031.4 − 108) = 923, so its right edge is at 1031.
views.get("notify_icon").vw.setLeft((int)((0.955d * width) - (views.get("notify_icon").vw.getWidth())));
views.get("btn_category").vw.setWidth((int)((0.28d * width)));
views.get("btn_category").vw.setHeight((int)(views.get("btn_category").vw.getWidth()));
// A square of 0.28 × width whose center sits at the horizontal middle and at 53% of the height.
views.get("btn_category").vw.setTop((int)((0.53d * height) - (views.get("btn_category").vw.getHeight() / 2)));
views.get("btn_category").vw.setLeft((int)((0.5d * width) - (views.get("btn_category").vw.getWidth() / 2)));
views.get("btn_setting").vw.setWidth((int)((0.18d * width)));
views.get("btn_setting").vw.setHeight((int)(views.get("btn_setting").vw.getWidth()));
views.get("btn_setting").vw.setTop((int)(0));
views.get("btn_reports").vw.setWidth((int)(views.get("btn_setting").vw.getWidth()));
views.get("btn_reports").vw.setHeight((int)(views.get("btn_setting").vw.getWidth()));
views.get("btn_reports").vw.setTop((int)(0));
views.get("btn_logout").vw.setWidth((int)(views.get("btn_setting").vw.getWidth()));
views.get("btn_logout").vw.setHeight((int)(views.get("btn_setting").vw.getWidth()));
views.get("btn_logout").vw.setTop((int)(0));
views.get("btn_logout").vw.setLeft((int)(0));
// The three icon buttons share btn_setting's size and run left to right (logout, reports, setting)
// with 0.05 × width gaps; with width 1080 each is 194 wide, so reports starts at 248 and setting
// at 496.
views.get("btn_reports").vw.setLeft((int)(views.get("btn_logout").vw.getLeft()+ views.get("btn_logout").vw.getWidth()+ (0.05d * width)));
views.get("btn_setting").vw.setLeft((int)(views.get("btn_reports").vw.getLeft() + views.get("btn_reports").vw.getWidth()+ (0.05d * width)));
// pnl_icons ends exactly at btn_setting's right edge (690 in the example, about 0.64 × width) and
// is then centered, which centers the whole row; the button lefts must be computed first.
views.get("pnl_icons").vw.setWidth((int)(views.get("btn_setting").vw.getLeft() + views.get("btn_setting").vw.getWidth()));
views.get("pnl_icons").vw.setLeft((int)((0.5d * width) - (views.get("pnl_icons").vw.getWidth() / 2)));
views.get("lbl_exit").vw.setWidth((int)((0.9d * width)));
views.get("lbl_exit").vw.setLeft((int)((0.5d * width) - (views.get("lbl_exit").vw.getWidth() / 2)));
views.get("lbl_exit").vw.setHeight((int)((0.06d * height)));
views.get("lbl_exit").vw.setTop((int)((0.91d * height)));
// The row panel is as tall as the buttons and starts at 80% of the height.
views.get("pnl_icons").vw.setHeight((int)(views.get("btn_setting").vw.getHeight()));
views.get("pnl_icons").vw.setTop((int)((0.8d * height)));
views.get("changepass_box").vw.setLeft((int)(0));
views.get("changepass_box").vw.setWidth((int)((1d * width) - (0)));
views.get("changepass_box").vw.setTop((int)(0));
views.get("changepass_box").vw.setHeight((int)((1d * height) - (0)));
// changepass_box covers the whole screen; the panel inside it is 0.85 × width and centered
// horizontally, and its height and top are set last, once its contents are stacked.
views.get("changepass_pnl").vw.setWidth((int)((0.85d * width)));
views.get("changepass_pnl").vw.setLeft((int)((0.5d * width) - (views.get("changepass_pnl").vw.getWidth() / 2)));
views.get("ch_pass_lbl").vw.setLeft((int)(0));
views.get("ch_pass_lbl").vw.setWidth((int)(views.get("changepass_pnl").vw.getWidth()));
views.get("ch_pass_lbl").vw.setHeight((int)((40d * scale)));
views.get("ch_pass_lbl").vw.setTop((int)(0));
views.get("exit_lbl").vw.setLeft((int)(0));
// A square in the panel's top-left corner with the title label's height.
views.get("exit_lbl").vw.setWidth((int)(views.get("ch_pass_lbl").vw.getHeight()));
views.get("exit_lbl").vw.setHeight((int)(views.get("ch_pass_lbl").vw.getHeight()));
// The form fields stack downward: each top is the previous view's bottom plus a gap of 20 × scale
// or 10 × scale.
views.get("pass_box").vw.setTop((int)(views.get("ch_pass_lbl").vw.getTop() + views.get("ch_pass_lbl").vw.getHeight()+ (20d * scale)));
views.get("pass_box").vw.setLeft((int)((0.05d * width)));
// Subtracting 0.1 × width from the panel width, with left at 0.05 × width, leaves a 0.05 × width
// margin on each side.
views.get("pass_box").vw.setWidth((int)(views.get("changepass_pnl").vw.getWidth() - ((0.1d * width))));
views.get("pass_box").vw.setHeight((int)((45d * scale)));
views.get("confirm_pass_box").vw.setTop((int)(views.get("pass_box").vw.getTop() + views.get("pass_box").vw.getHeight()+ (20d * scale)));
views.get("confirm_pass_box").vw.setLeft((int)((0.05d * width)));
views.get("confirm_pass_box").vw.setWidth((int)(views.get("changepass_pnl").vw.getWidth() - ((0.1d * width))));
views.get("confirm_pass_box").vw.setHeight((int)(views.get("pass_box").vw.getHeight()));
views.get("callback_lbl").vw.setTop((int)(views.get("confirm_pass_box").vw.getTop() + views.get("confirm_pass_box").vw.getHeight()+ (10d * scale)));
views.get("callback_lbl").vw.setWidth((int)(views.get("pass_box").vw.getWidth()));
views.get("callback_lbl").vw.setLeft((int)(views.get("pass_box").vw.getLeft()));
views.get("callback_lbl").vw.setHeight((int)((30d * scale)));
views.get("send_btn").vw.setTop((int)(views.get("callback_lbl").vw.getTop() + views.get("callback_lbl").vw.getHeight()+ (10d * scale)));
views.get("send_btn").vw.setLeft((int)((0.05d * width)));
views.get("send_btn").vw.setWidth((int)((0.2d * width)));
views.get("send_btn").vw.setHeight((int)((40d * scale)));
// Centers send_btn within changepass_pnl's own width, not the screen's; this value replaces the
// left set three lines above.
views.get("send_btn").vw.setLeft((int)((views.get("changepass_pnl").vw.getWidth() / 2d)-((views.get("send_btn").vw.getWidth() / 2))));
// The panel's height is the send button's bottom plus 20 × scale, and the panel is then centered
// vertically. With scale 3 the tops are 180, 375, 540 and 660, the height is 660 + 120 + 60 = 840,
// and a 1920-high screen gives a top of 960 − 420 = 540.
views.get("changepass_pnl").vw.setHeight((int)(views.get("send_btn").vw.getTop() + views.get("send_btn").vw.getHeight()+ (20d * scale)));
views.get("changepass_pnl").vw.setTop((int)((0.5d * height) - (views.get("changepass_pnl").vw.getHeight() / 2)));
}
}
