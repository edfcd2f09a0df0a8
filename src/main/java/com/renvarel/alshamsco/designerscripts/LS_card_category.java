/*
 * Lays out a category screen with full-size background layers, a centred logo and header labels,
 * then several overlay panels: a sell form, a yes/no confirmation, a response message and a share
 * card. Each view is found by name and sized in pixels from fractions of width and height, or from
 * fixed amounts multiplied by scale. Child views are placed before their containers, and each
 * container's height is then taken from the bottom edge of its last child. Only after that is the
 * container centred vertically, so the order of the statements matters.
 */
package com.renvarel.alshamsco.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_card_category {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) 
{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnl_back").vw.setLeft((int)((0d / 1080 * 1080) * width));
views.get("pnl_back").vw.setWidth((int)(1d * width - 0d));
views.get("pnl_back").vw.setTop((int)((0d / 1920 * 1920) * height));
views.get("pnl_back").vw.setHeight((int)(1d * height - 0d));
views.get("imageview1").vw.setLeft((int)((0d / 1080 * 1080) * width));
views.get("imageview1").vw.setWidth((int)(1d * width - 0d));
views.get("imageview1").vw.setTop((int)((0d / 1920 * 1920) * height));
views.get("imageview1").vw.setHeight((int)(1d * height - 0d));
views.get("agent_logo").vw.setWidth((int)(0.4861d * width));
views.get("agent_logo").vw.setHeight((int)(0.12890000000000001d * height));
// At 1080x1920 the logo is 524x247 with left 540 - 262 = 278. Its top is not set here.
views.get("agent_logo").vw.setLeft((int)(0.5d * width - views.get("agent_logo").vw.getWidth() / 2));
views.get("label1").vw.setHeight((int)(0.086d * height));
views.get("label1").vw.setLeft((int)(0.1d * width));
views.get("label1").vw.setWidth((int)(0.9d * width - 0.1d * width));
views.get("label1").vw.setTop((int)(0.1d * height));
views.get("inventory_lbl").vw.setLeft((int)(0.15d * width));
views.get("inventory_lbl").vw.setWidth((int)(0.85d * width - 0.15d * width));
views.get("inventory_lbl").vw.setTop((int)(0.19399999999999998d * height));
views.get("inventory_lbl").vw.setHeight((int)(0.08800000000000001d * height));
views.get("img_back").vw.setTop((int)(0.06d * height));
views.get("img_back").vw.setWidth((int)(0.1d * width));
views.get("img_back").vw.setHeight(views.get("img_back").vw.getWidth());
views.get("img_back").vw.setLeft((int)(0.045d * width));
views.get("loadingindicatorview1").vw.setLeft((int)(0.5d * width - views.get("loadingindicatorview1").vw.getWidth() / 2));
views.get("loadingindicatorview1").vw.setTop((int)(0.63d * height - views.get("loadingindicatorview1").vw.getHeight() / 2));
views.get("sell_pnl").vw.setLeft((int)((0d / 1080 * 1080) * width));
views.get("sell_pnl").vw.setWidth((int)(1d * width - 0d));
views.get("sell_pnl").vw.setTop((int)((0d / 1920 * 1920) * height));
views.get("sell_pnl").vw.setHeight((int)(1d * height - 0d));
// This top reads exit_sell_btn before that button is positioned. It is replaced at the
// recomputation that follows the form's height.
views.get("sell_form_pnl").vw.setTop((int)(views.get("exit_sell_btn").vw.getTop() + views.get("exit_sell_btn").vw.getHeight() - views.get("exit_sell_btn").vw.getHeight() / 2d));
views.get("sell_form_pnl").vw.setWidth((int)(0.8d * width));
views.get("sell_form_pnl").vw.setLeft((int)(0.5d * width - views.get("sell_form_pnl").vw.getWidth() / 2));
// This left is the one that stays. At width 1080 it equals the centred value of the line before:
// 540 - 864/2 = 108.
views.get("sell_form_pnl").vw.setLeft((int)(0.1d * width));
views.get("exit_sell_btn").vw.setWidth((int)((60d) * scale));
views.get("exit_sell_btn").vw.setHeight(views.get("exit_sell_btn").vw.getWidth());
views.get("exit_sell_btn").vw.setTop((int)(0d - (20d) * scale));
// Left comes to -width + 40*scale = -20*scale, and top is also -20*scale, so the square hangs off
// the top-left corner. With scale 3 it is 180 square at (-60, -60).
views.get("exit_sell_btn").vw.setLeft((int)(0 - views.get("exit_sell_btn").vw.getWidth() + (40d) * scale));
views.get("count_pnl").vw.setTop((int)(0.07d * height));
views.get("count_pnl").vw.setHeight((int)(0.07d * height));
// The width is the form's width minus 0.1*width, so with left 0.05*width the margins match. At
// 1080 that is 864 - 108 = 756, giving 54 on each side.
views.get("count_pnl").vw.setWidth((int)(views.get("sell_form_pnl").vw.getWidth() - 0.1d * width));
views.get("count_pnl").vw.setLeft((int)(0.05d * width));
views.get("edittext1").vw.setLeft((int)((0) * width));
views.get("edittext1").vw.setWidth((int)(0.5d * width));
views.get("edittext1").vw.setHeight(views.get("count_pnl").vw.getHeight());
views.get("edittext1").vw.setTop((int)((0) * height));
views.get("count_lbl").vw.setHeight(views.get("count_pnl").vw.getHeight());
views.get("count_lbl").vw.setWidth(views.get("count_pnl").vw.getWidth() - views.get("edittext1").vw.getWidth());
// count_lbl fills what edittext1 leaves in the row. At 1080 that is 756 - 540 = 216, starting at
// 540.
views.get("count_lbl").vw.setLeft(views.get("edittext1").vw.getLeft() + views.get("edittext1").vw.getWidth());
views.get("count_lbl").vw.setTop((int)((0) * height));
views.get("lbl_price").vw.setWidth(views.get("sell_form_pnl").vw.getWidth());
views.get("lbl_price").vw.setLeft((int)((0) * width));
views.get("lbl_price").vw.setTop((int)(views.get("count_pnl").vw.getTop() + views.get("count_pnl").vw.getHeight() + 0.01d * height));
views.get("btn_enter").vw.setWidth((int)(0.24d * width));
views.get("btn_enter").vw.setHeight((int)(0.065d * height));
views.get("btn_enter").vw.setTop((int)(views.get("lbl_price").vw.getTop() + views.get("lbl_price").vw.getHeight() + 0.03d * height));
views.get("btn_enter").vw.setLeft((int)(0.02d * width));
views.get("share_photo").vw.setWidth(views.get("btn_enter").vw.getWidth());
views.get("share_photo").vw.setHeight(views.get("btn_enter").vw.getHeight());
views.get("share_photo").vw.setTop(views.get("btn_enter").vw.getTop());
views.get("share_photo").vw.setLeft((int)(views.get("btn_enter").vw.getLeft() + views.get("btn_enter").vw.getWidth() + 0.02d * width));
views.get("btn_sms").vw.setWidth(views.get("btn_enter").vw.getWidth());
views.get("btn_sms").vw.setHeight(views.get("btn_enter").vw.getHeight());
views.get("btn_sms").vw.setTop(views.get("btn_enter").vw.getTop());
// Three equal buttons sit in a row with 0.02*width gaps. At 1080 their lefts are 21, 301 and 581,
// and each is 259 wide, so the row ends at 840 inside the 864 form.
views.get("btn_sms").vw.setLeft((int)(views.get("share_photo").vw.getLeft() + views.get("share_photo").vw.getWidth() + 0.02d * width));
// The form's height has to wait until btn_enter is placed, because it is btn_enter's bottom plus
// 0.05*height (96 at 1920).
views.get("sell_form_pnl").vw.setHeight((int)(views.get("btn_enter").vw.getTop() + views.get("btn_enter").vw.getHeight() + 0.05d * height));
// The panel is centred on 0.53 of the screen height rather than the middle.
views.get("sell_form_pnl").vw.setTop((int)(0.53d * height - views.get("sell_form_pnl").vw.getHeight() / 2));
views.get("confirm_pnl").vw.setWidth((int)(0.8d * width));
views.get("confirm_pnl").vw.setHeight((int)(0.3d * height));
views.get("confirm_pnl").vw.setLeft((int)(0.5d * width - views.get("confirm_pnl").vw.getWidth() / 2));
// At 1080x1920 the panel is 864x576 at (108, 672).
views.get("confirm_pnl").vw.setTop((int)(0.5d * height - views.get("confirm_pnl").vw.getHeight() / 2));
views.get("label4").vw.setWidth((int)(0.7d * width));
views.get("label4").vw.setHeight((int)(0.07d * height));
views.get("label4").vw.setTop((int)(0.07d * height));
views.get("label4").vw.setLeft((int)(0.05d * width));
views.get("btn_no").vw.setWidth((int)(0.25d * width));
views.get("btn_no").vw.setHeight((int)(0.07d * height));
views.get("btn_no").vw.setLeft((int)(0.05d * width));
views.get("btn_no").vw.setTop((int)(0.18d * height));
views.get("btn_yes").vw.setWidth((int)(0.25d * width));
views.get("btn_yes").vw.setHeight((int)(0.07d * height));
// btn_yes sits 0.2*width to the right of btn_no. At 1080 that gives 54 + 270 + 216 = 540.
views.get("btn_yes").vw.setLeft((int)(views.get("btn_no").vw.getLeft() + views.get("btn_no").vw.getWidth() + 0.2d * width));
views.get("btn_yes").vw.setTop((int)(0.18d * height));
views.get("response_pnl").vw.setWidth((int)(0.8d * width));
views.get("response_pnl").vw.setLeft((int)(0.5d * width - views.get("response_pnl").vw.getWidth() / 2));
views.get("response_title").vw.setLeft((int)((0) * width));
views.get("response_msg").vw.setLeft((int)((0) * width));
views.get("response_title").vw.setWidth(views.get("response_pnl").vw.getWidth());
views.get("response_msg").vw.setWidth(views.get("response_pnl").vw.getWidth());
views.get("response_title").vw.setTop((int)((20d) * scale));
views.get("response_msg").vw.setTop((int)(views.get("response_title").vw.getTop() + views.get("response_title").vw.getHeight() + (10d) * scale));
// The title and message heights are not set here. The panel grows to fit them plus 20*scale of
// padding, and only then is it centred.
views.get("response_pnl").vw.setHeight((int)(views.get("response_msg").vw.getTop() + views.get("response_msg").vw.getHeight() + (20d) * scale));
views.get("response_pnl").vw.setTop((int)(0.5d * height - views.get("response_pnl").vw.getHeight() / 2));
views.get("share_card_pnl").vw.setLeft((int)(0.1d * width));
views.get("share_card_pnl").vw.setWidth((int)(0.9d * width - 0.1d * width));
views.get("share_panel").vw.setLeft((int)((0) * width));
views.get("share_panel").vw.setWidth(views.get("share_card_pnl").vw.getWidth());
// share_panel keeps a 0.633 height-to-width ratio. At width 864 it is 546 high.
views.get("share_panel").vw.setHeight((int)(views.get("share_panel").vw.getWidth() * 0.633d));
views.get("share_panel").vw.setTop((int)((0) * height));
views.get("card_img_share").vw.setHeight(views.get("share_panel").vw.getHeight());
views.get("card_img_share").vw.setTop((int)((0) * height));
views.get("card_img_share").vw.setWidth(views.get("share_panel").vw.getWidth());
views.get("share_serial_label").vw.setTop((int)((10d) * scale));
views.get("share_serial_label").vw.setLeft((int)(views.get("share_panel").vw.getWidth() * 0.05d));
views.get("share_serial_label").vw.setWidth((int)(views.get("share_panel").vw.getWidth() * 0.9d));
views.get("share_serial_label").vw.setHeight((int)((40d) * scale));
views.get("share_code_lbl").vw.setTop((int)(views.get("share_serial_label").vw.getTop() + views.get("share_serial_label").vw.getHeight() + (5d) * scale));
views.get("share_code_lbl").vw.setLeft(views.get("share_serial_label").vw.getLeft());
views.get("share_code_lbl").vw.setWidth(views.get("share_serial_label").vw.getWidth());
views.get("share_code_lbl").vw.setHeight(views.get("share_serial_label").vw.getHeight());
views.get("btn_share").vw.setTop((int)(views.get("share_panel").vw.getTop() + views.get("share_panel").vw.getHeight() + (10d) * scale));
views.get("btn_share").vw.setWidth((int)((50d) * scale));
views.get("btn_share").vw.setHeight(views.get("btn_share").vw.getWidth());
// Integer getWidth()/2 truncates. With scale 3, btn_share is 150 wide at left 432 - 150 - 75 =
// 207, so its centre sits one button width left of the card's centre line.
views.get("btn_share").vw.setLeft((int)(views.get("share_card_pnl").vw.getWidth() / 2d - views.get("btn_share").vw.getWidth() - views.get("btn_share").vw.getWidth() / 2));
views.get("exit_share_btn").vw.setWidth(views.get("btn_share").vw.getWidth());
views.get("exit_share_btn").vw.setHeight(views.get("btn_share").vw.getWidth());
views.get("exit_share_btn").vw.setTop(views.get("btn_share").vw.getTop());
// This mirrors btn_share: left 432 + 150 - 75 = 507, with its centre one button width right of the
// centre line.
views.get("exit_share_btn").vw.setLeft((int)(views.get("share_card_pnl").vw.getWidth() / 2d + views.get("btn_share").vw.getWidth() - views.get("exit_share_btn").vw.getWidth() / 2));
views.get("share_card_pnl").vw.setHeight((int)(views.get("btn_share").vw.getTop() + views.get("btn_share").vw.getHeight() + (10d) * scale));
// The card's height ends 10*scale below the buttons, and it is centred vertically only after that
// height is known.
views.get("share_card_pnl").vw.setTop((int)(0.5d * height - views.get("share_card_pnl").vw.getHeight() / 2));

}
}
