/*
 * Lays out one fixed screen of named views by setting each view's width, height, left and top to a
 * fraction of the width and height passed in, truncated to whole pixels. All fractions are taken
 * from the full width and height, never from the size of a containing panel. The views form four
 * groups: a main area over a bottom strip, eight buttons in one top row, a block of five
 * label-and-band rows, and a closing row.
 */
package com.zenvoza.karaok.youtube.designerscripts;

public class LS_main {
 
	/**
	 * Looks up each view by its exact name in v and writes its bounds directly, so every name used
	 * here must be a key in v, or the lookup returns null and the .vw access throws a
	 * NullPointerException. Each (int) cast truncates toward zero, so the pieces of a row can sum
	 * to less than the width.
	 */
	public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> v,int width,int height,float scale) {
		// Runs once, before any view is positioned.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

// The web view takes the top 90% of the height and the bottom strips start at 0.9, so together
// they fill the height with no gap.
v.get("webview1").vw.setWidth((int)((1.0) * (width)));
v.get("webview1").vw.setHeight((int)(0.9 * (height)));
v.get("webview1").vw.setTop((int)(0.0 * (height)));
v.get("webview1").vw.setLeft((int)(0));

// Covers the same rectangle as the whole area.
v.get("panel1").vw.setWidth((int)((1.0) * (width)));
v.get("panel1").vw.setHeight((int)(1.0 * (height)));
v.get("panel1").vw.setTop((int)(0));
v.get("panel1").vw.setLeft((int)(0));

// panel2 and panel3 get identical bounds, so they overlap exactly in the bottom 10% strip.
v.get("panel2").vw.setWidth((int)((1.0) * (width)));
v.get("panel2").vw.setHeight((int)((0.1) * (height)));
v.get("panel2").vw.setTop((int)(0.9 * (height)));
v.get("panel2").vw.setLeft((int)(0));

v.get("panel3").vw.setWidth((int)((1.0) * (width)));
v.get("panel3").vw.setHeight((int)((0.1) * (height)));
v.get("panel3").vw.setTop((int)(0.9 * (height)));
v.get("panel3").vw.setLeft((int)(0));

// Four buttons of a quarter width at lefts 0, 0.25, 0.5 and 0.75 form one row; with width 1001
// each is (int)250.25 = 250 wide at lefts 0, 250, 500 and 750, ending at 1000 and leaving one
// pixel unused.
v.get("button1").vw.setWidth((int)(0.25 * (width)));
v.get("button1").vw.setHeight((int)(0.1 * (height)));
v.get("button1").vw.setTop((int)(0.0 * (height)));
v.get("button1").vw.setLeft((int)(0.0 * (width)));

v.get("button2").vw.setWidth((int)(0.25 * (width)));
v.get("button2").vw.setHeight((int)(0.1 * (height)));
v.get("button2").vw.setTop((int)(0.0 * (height)));
v.get("button2").vw.setLeft((int)(0.25 * (width)));

v.get("button3").vw.setWidth((int)(0.25 * (width)));
v.get("button3").vw.setHeight((int)(0.1 * (height)));
v.get("button3").vw.setTop((int)(0.0 * (height)));
v.get("button3").vw.setLeft((int)(0.5 * (width)));

v.get("button4").vw.setWidth((int)(0.25 * (width)));
v.get("button4").vw.setHeight((int)(0.1 * (height)));
v.get("button4").vw.setTop((int)(0.0 * (height)));
v.get("button4").vw.setLeft((int)(0.75 * (width)));

// Buttons 5 to 8 repeat the exact bounds of buttons 1 to 4, so each pair overlaps.
v.get("button5").vw.setWidth((int)(0.25 * (width)));
v.get("button5").vw.setHeight((int)(0.1 * (height)));
v.get("button5").vw.setTop((int)(0.0 * (height)));
v.get("button5").vw.setLeft((int)(0.0 * (width)));

v.get("button6").vw.setWidth((int)(0.25 * (width)));
v.get("button6").vw.setHeight((int)(0.1 * (height)));
v.get("button6").vw.setTop((int)(0.0 * (height)));
v.get("button6").vw.setLeft((int)(0.25 * (width)));

v.get("button7").vw.setWidth((int)(0.25 * (width)));
v.get("button7").vw.setHeight((int)(0.1 * (height)));
v.get("button7").vw.setTop((int)(0.0 * (height)));
v.get("button7").vw.setLeft((int)(0.5 * (width)));

v.get("button8").vw.setWidth((int)(0.25 * (width)));
v.get("button8").vw.setHeight((int)(0.1 * (height)));
v.get("button8").vw.setTop((int)(0.0 * (height)));
v.get("button8").vw.setLeft((int)(0.75 * (width)));

// Spans 0.1 to 0.9 of the width and 0.05 to 0.85 of the height, which centres it horizontally.
v.get("eqpnl").vw.setWidth((int)((0.8) * (width)));
v.get("eqpnl").vw.setHeight((int)((0.8) * (height)));
v.get("eqpnl").vw.setLeft((int)(0.1 * (width)));
v.get("eqpnl").vw.setTop((int)(0.05 * (height)));

// The bands start at 0.06 and step by 0.12 down to 0.54, each sitting 0.06 below the label of the
// same number; all of them span 0.05 to 0.75 of the width.
v.get("eqband1").vw.setWidth((int)((0.7) * (width)));
v.get("eqband1").vw.setHeight((int)((0.06) * (height)));
v.get("eqband1").vw.setLeft((int)(0.05 * (width)));
v.get("eqband1").vw.setTop((int)(0.06 * (height)));

v.get("eqband2").vw.setWidth((int)((0.7) * (width)));
v.get("eqband2").vw.setHeight((int)((0.06) * (height)));
v.get("eqband2").vw.setLeft((int)(0.05 * (width)));
v.get("eqband2").vw.setTop((int)(0.18 * (height)));

v.get("eqband3").vw.setWidth((int)((0.7) * (width)));
v.get("eqband3").vw.setHeight((int)((0.06) * (height)));
v.get("eqband3").vw.setLeft((int)(0.05 * (width)));
v.get("eqband3").vw.setTop((int)(0.3 * (height)));

v.get("eqband4").vw.setWidth((int)((0.7) * (width)));
v.get("eqband4").vw.setHeight((int)((0.06) * (height)));
v.get("eqband4").vw.setLeft((int)(0.05 * (width)));
v.get("eqband4").vw.setTop((int)(0.42 * (height)));

v.get("eqband5").vw.setWidth((int)((0.7) * (width)));
v.get("eqband5").vw.setHeight((int)((0.06) * (height)));
v.get("eqband5").vw.setLeft((int)(0.05 * (width)));
v.get("eqband5").vw.setTop((int)(0.54 * (height)));

// The name labels sit at tops 0, 0.12, 0.24, 0.36 and 0.48 and span 0.1 to 0.5 of the width.
v.get("eqlbl1").vw.setWidth((int)((0.4) * (width)));
v.get("eqlbl1").vw.setHeight((int)((0.06) * (height)));
v.get("eqlbl1").vw.setLeft((int)(0.1 * (width)));
v.get("eqlbl1").vw.setTop((int)(0));

v.get("eqlbl2").vw.setWidth((int)((0.4) * (width)));
v.get("eqlbl2").vw.setHeight((int)((0.06) * (height)));
v.get("eqlbl2").vw.setLeft((int)(0.1 * (width)));
v.get("eqlbl2").vw.setTop((int)(0.12 * (height)));

v.get("eqlbl3").vw.setWidth((int)((0.4) * (width)));
v.get("eqlbl3").vw.setHeight((int)((0.06) * (height)));
v.get("eqlbl3").vw.setLeft((int)(0.1 * (width)));
v.get("eqlbl3").vw.setTop((int)(0.24 * (height)));

v.get("eqlbl4").vw.setWidth((int)((0.4) * (width)));
v.get("eqlbl4").vw.setHeight((int)((0.06) * (height)));
v.get("eqlbl4").vw.setLeft((int)(0.1 * (width)));
v.get("eqlbl4").vw.setTop((int)(0.36 * (height)));

v.get("eqlbl5").vw.setWidth((int)((0.4) * (width)));
v.get("eqlbl5").vw.setHeight((int)((0.06) * (height)));
v.get("eqlbl5").vw.setLeft((int)(0.1 * (width)));
v.get("eqlbl5").vw.setTop((int)(0.48 * (height)));

// The second label of each row starts at 0.5, where the name label ends, and reaches 0.7, at the
// same top as that name label.
v.get("eqb1lbl").vw.setWidth((int)((0.2) * (width)));
v.get("eqb1lbl").vw.setHeight((int)((0.06) * (height)));
v.get("eqb1lbl").vw.setLeft((int)(0.5 * (width)));
v.get("eqb1lbl").vw.setTop((int)(0));

v.get("eqb2lbl").vw.setWidth((int)((0.2) * (width)));
v.get("eqb2lbl").vw.setHeight((int)((0.06) * (height)));
v.get("eqb2lbl").vw.setLeft((int)(0.5 * (width)));
v.get("eqb2lbl").vw.setTop((int)(0.12 * (height)));

v.get("eqb3lbl").vw.setWidth((int)((0.2) * (width)));
v.get("eqb3lbl").vw.setHeight((int)((0.06) * (height)));
v.get("eqb3lbl").vw.setLeft((int)(0.5 * (width)));
v.get("eqb3lbl").vw.setTop((int)(0.24 * (height)));

v.get("eqb4lbl").vw.setWidth((int)((0.2) * (width)));
v.get("eqb4lbl").vw.setHeight((int)((0.06) * (height)));
v.get("eqb4lbl").vw.setLeft((int)(0.5 * (width)));
v.get("eqb4lbl").vw.setTop((int)(0.36 * (height)));

v.get("eqb5lbl").vw.setWidth((int)((0.2) * (width)));
v.get("eqb5lbl").vw.setHeight((int)((0.06) * (height)));
v.get("eqb5lbl").vw.setLeft((int)(0.5 * (width)));
v.get("eqb5lbl").vw.setTop((int)(0.48 * (height)));

// Placed at 0.6, exactly where the fifth band ends (0.54 + 0.06).
v.get("eqoncb").vw.setWidth((int)((0.4) * (width)));
v.get("eqoncb").vw.setHeight((int)((0.06) * (height)));
v.get("eqoncb").vw.setLeft((int)(0.2 * (width)));
v.get("eqoncb").vw.setTop((int)(0.6 * (height)));

// This panel and the button below share top 0.70; the button spans 0.28 to 0.52, whose midpoint
// 0.40 is half of the panel's 0.8 width.
v.get("panel4").vw.setWidth((int)((0.8) * (width)));
v.get("panel4").vw.setHeight((int)((0.1) * (height)));
v.get("panel4").vw.setLeft((int)(0.0 * (width)));
v.get("panel4").vw.setTop((int)(0.70 * (height)));

v.get("eqbtndone").vw.setWidth((int)((0.24) * (width)));
v.get("eqbtndone").vw.setHeight((int)((0.1) * (height)));
v.get("eqbtndone").vw.setLeft((int)(0.28 * (width)));
v.get("eqbtndone").vw.setTop((int)(0.70 * (height)));

	} 

}
