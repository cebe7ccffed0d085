/*
 * Lays out a playback screen: a few views fill the whole area, a top strip holds a row of buttons
 * over a text line, a centred panel holds three control rows, and a bottom line closes the screen.
 * Every size is a fraction of the width and height passed in, truncated to whole pixels. The
 * control panel and its contents have one set of fractions when the width exceeds the height and
 * another set otherwise. Both branches set the same fourteen views, so every view gets bounds
 * whichever way the screen is turned.
 */
package com.zenvoza.karaok.youtube.designerscripts;

public class LS_player {
 
	/**
	 * Every name looked up here must be a key in v; a missing key makes get return null and the
	 * .vw access throws a NullPointerException.
	 */
	public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> v,int width,int height,float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

// panel1, panel3 and the player view all get the full rectangle, so they overlap completely.
v.get("panel1").vw.setWidth((int)((1.0) * (width)));
v.get("panel1").vw.setHeight((int)((1.0) * (height)));
v.get("panel1").vw.setLeft((int)(0));
v.get("panel1").vw.setTop((int)(0));

v.get("panel3").vw.setWidth((int)((1.0) * (width)));
v.get("panel3").vw.setHeight((int)((1.0) * (height)));
v.get("panel3").vw.setLeft((int)(0));
v.get("panel3").vw.setTop((int)(0));

v.get("simpleexoplayerview1").vw.setWidth((int)((1.0) * (width)));
v.get("simpleexoplayerview1").vw.setHeight((int)((1.0) * (height)));
v.get("simpleexoplayerview1").vw.setLeft((int)(0));
v.get("simpleexoplayerview1").vw.setTop((int)(0));

// A strip over the top 20% of the height, holding two rows 0.1 tall.
v.get("panel2").vw.setWidth((int)((1.0) * (width)));
v.get("panel2").vw.setHeight((int)((0.2) * (height)));
v.get("panel2").vw.setLeft((int)(0));
v.get("panel2").vw.setTop((int)(0));

// Buttons 1, 4, 9, 3 and 2 tile the first row from left to right: 0 to 0.17, 0.17 to 0.33, 0.33 to
// 0.5, 0.5 to 0.75 and 0.75 to 1.0.
v.get("button1").vw.setWidth((int)((0.17) * (width)));
v.get("button1").vw.setHeight((int)((0.1) * (height)));
v.get("button1").vw.setLeft((int)(0));
v.get("button1").vw.setTop((int)(0));

v.get("button4").vw.setWidth((int)((0.16) * (width)));
v.get("button4").vw.setHeight((int)((0.1) * (height)));
v.get("button4").vw.setLeft((int)(0.17 * (width)));
v.get("button4").vw.setTop((int)(0));

v.get("button9").vw.setWidth((int)((0.17) * (width)));
v.get("button9").vw.setHeight((int)((0.1) * (height)));
v.get("button9").vw.setLeft((int)(0.33 * (width)));
v.get("button9").vw.setTop((int)(0));

// Second row of the strip, from 0.1 to 0.2, ending where panel2 ends.
v.get("label1").vw.setWidth((int)((1.0) * (width)));
v.get("label1").vw.setHeight((int)((0.1) * (height)));
v.get("label1").vw.setLeft((int)(0.0 * (width)));
v.get("label1").vw.setTop((int)(0.1 * (height)));

v.get("button2").vw.setWidth((int)((0.25) * (width)));
v.get("button2").vw.setHeight((int)((0.1) * (height)));
v.get("button2").vw.setLeft((int)(0.75 * (width)));
v.get("button2").vw.setTop((int)(0));

v.get("button3").vw.setWidth((int)((0.25) * (width)));
v.get("button3").vw.setHeight((int)((0.1) * (height)));
v.get("button3").vw.setLeft((int)(0.5 * (width)));
v.get("button3").vw.setTop((int)(0));


// Only a strictly wider area takes the first branch: 1920 by 1080 does, while 1080 by 1920 and a
// square 1000 by 1000 both take the else branch.
if((1.0) * (width) > (1.0) * (height)) { 

// Centred both ways, spanning 0.2 to 0.8 of the width and 0.3 to 0.7 of the height.
v.get("panel4").vw.setWidth((int)((0.6) * (width)));
v.get("panel4").vw.setHeight((int)((0.4) * (height)));
v.get("panel4").vw.setLeft((int)(0.2 * (width)));
v.get("panel4").vw.setTop((int)(0.30 * (height)));

// The three labels stack 0.1 apart from the top; the button row below at 0.30 ends at 0.4, the
// same fraction as panel4's height.
v.get("label2").vw.setWidth((int)((0.2) * (width)));
v.get("label2").vw.setHeight((int)((0.1) * (height)));
v.get("label2").vw.setLeft((int)(0));
v.get("label2").vw.setTop((int)(0));

v.get("label3").vw.setWidth((int)((0.2) * (width)));
v.get("label3").vw.setHeight((int)((0.1) * (height)));
v.get("label3").vw.setLeft((int)(0));
v.get("label3").vw.setTop((int)(0.1 * (height)));

v.get("label4").vw.setWidth((int)((0.2) * (width)));
v.get("label4").vw.setHeight((int)((0.1) * (height)));
v.get("label4").vw.setLeft((int)(0));
v.get("label4").vw.setTop((int)(0.2 * (height)));

// button5 sits in the first control row, from 0.3 to 0.5 of the width.
v.get("button5").vw.setWidth((int)((0.2) * (width)));
v.get("button5").vw.setHeight((int)((0.1) * (height)));
v.get("button5").vw.setLeft((int)(0.3 * (width)));
v.get("button5").vw.setTop((int)(0));

// Second row from left to right: label3 from 0 to 0.2, button10 from 0.2 to 0.25, seekbar1 from
// 0.25 to 0.55 and button11 from 0.55 to 0.6, which matches panel4's 0.6 width.
v.get("seekbar1").vw.setWidth((int)((0.3) * (width)));
v.get("seekbar1").vw.setHeight((int)((0.1) * (height)));
v.get("seekbar1").vw.setLeft((int)(0.25 * (width)));
v.get("seekbar1").vw.setTop((int)(0.1 * (height)));

v.get("seekbar2").vw.setWidth((int)((0.3) * (width)));
v.get("seekbar2").vw.setHeight((int)((0.1) * (height)));
v.get("seekbar2").vw.setLeft((int)(0.25 * (width)));
v.get("seekbar2").vw.setTop((int)(0.2 * (height)));

// Buttons 6, 7 and 8 split the bottom control row into thirds of 0.2, ending at 0.6 of the width.
v.get("button6").vw.setWidth((int)((0.2) * (width)));
v.get("button6").vw.setHeight((int)((0.1) * (height)));
v.get("button6").vw.setLeft((int)(0));
v.get("button6").vw.setTop((int)(0.30 * (height)));

v.get("button7").vw.setWidth((int)((0.2) * (width)));
v.get("button7").vw.setHeight((int)((0.1) * (height)));
v.get("button7").vw.setLeft((int)(0.2 * (width)));
v.get("button7").vw.setTop((int)(0.30 * (height)));

v.get("button8").vw.setWidth((int)((0.2) * (width)));
v.get("button8").vw.setHeight((int)((0.1) * (height)));
v.get("button8").vw.setLeft((int)(0.4 * (width)));
v.get("button8").vw.setTop((int)(0.30 * (height)));

v.get("button10").vw.setWidth((int)((0.05) * (width)));
v.get("button10").vw.setHeight((int)((0.1) * (height)));
v.get("button10").vw.setLeft((int)(0.2 * (width)));
v.get("button10").vw.setTop((int)(0.1 * (height)));

v.get("button11").vw.setWidth((int)((0.05) * (width)));
v.get("button11").vw.setHeight((int)((0.1) * (height)));
v.get("button11").vw.setLeft((int)(0.55 * (width)));
v.get("button11").vw.setTop((int)(0.1 * (height)));

// Buttons 12 and 13 flank seekbar2 in the third row, just as buttons 10 and 11 flank seekbar1 in
// the row above.
v.get("button12").vw.setWidth((int)((0.05) * (width)));
v.get("button12").vw.setHeight((int)((0.1) * (height)));
v.get("button12").vw.setLeft((int)(0.2 * (width)));
v.get("button12").vw.setTop((int)(0.2 * (height)));

v.get("button13").vw.setWidth((int)((0.05) * (width)));
v.get("button13").vw.setHeight((int)((0.1) * (height)));
v.get("button13").vw.setLeft((int)(0.55 * (width)));
v.get("button13").vw.setTop((int)(0.2 * (height)));
} else {

v.get("panel4").vw.setWidth((int)((0.9) * (width)));
v.get("panel4").vw.setHeight((int)((0.32) * (height)));
v.get("panel4").vw.setLeft((int)(0.05 * (width)));
v.get("panel4").vw.setTop((int)(0.34 * (height)));

// Rows step by 0.08 here instead of 0.1, so the button row at 0.24 ends at 0.32, matching panel4's
// height.
v.get("label2").vw.setWidth((int)((0.3) * (width)));
v.get("label2").vw.setHeight((int)((0.08) * (height)));
v.get("label2").vw.setLeft((int)(0));
v.get("label2").vw.setTop((int)(0));

v.get("label3").vw.setWidth((int)((0.3) * (width)));
v.get("label3").vw.setHeight((int)((0.08) * (height)));
v.get("label3").vw.setLeft((int)(0));
v.get("label3").vw.setTop((int)(0.08 * (height)));

v.get("label4").vw.setWidth((int)((0.3) * (width)));
v.get("label4").vw.setHeight((int)((0.08) * (height)));
v.get("label4").vw.setLeft((int)(0));
v.get("label4").vw.setTop((int)(0.16 * (height)));

// button5 spans 0.45 to 0.75 of the width in the first control row.
v.get("button5").vw.setWidth((int)((0.3) * (width)));
v.get("button5").vw.setHeight((int)((0.08) * (height)));
v.get("button5").vw.setLeft((int)(0.45 * (width)));
v.get("button5").vw.setTop((int)(0.0 * (height)));

// Wider columns in this layout: label from 0 to 0.3, button10 from 0.3 to 0.4, seekbar from 0.4 to
// 0.8 and button11 from 0.8 to 0.9, which matches panel4's 0.9 width.
v.get("seekbar1").vw.setWidth((int)((0.4) * (width)));
v.get("seekbar1").vw.setHeight((int)((0.08) * (height)));
v.get("seekbar1").vw.setLeft((int)(0.4 * (width)));
v.get("seekbar1").vw.setTop((int)(0.08 * (height)));

v.get("seekbar2").vw.setWidth((int)((0.4) * (width)));
v.get("seekbar2").vw.setHeight((int)((0.08) * (height)));
v.get("seekbar2").vw.setLeft((int)(0.4 * (width)));
v.get("seekbar2").vw.setTop((int)(0.16 * (height)));

// Three buttons of 0.3 at lefts 0, 0.3 and 0.6 fill the row out to 0.9.
v.get("button6").vw.setWidth((int)((0.3) * (width)));
v.get("button6").vw.setHeight((int)((0.08) * (height)));
v.get("button6").vw.setLeft((int)(0));
v.get("button6").vw.setTop((int)(0.24 * (height)));

v.get("button7").vw.setWidth((int)((0.3) * (width)));
v.get("button7").vw.setHeight((int)((0.08) * (height)));
v.get("button7").vw.setLeft((int)(0.3 * (width)));
v.get("button7").vw.setTop((int)(0.24 * (height)));

v.get("button8").vw.setWidth((int)((0.3) * (width)));
v.get("button8").vw.setHeight((int)((0.08) * (height)));
v.get("button8").vw.setLeft((int)(0.6 * (width)));
v.get("button8").vw.setTop((int)(0.24 * (height)));

v.get("button10").vw.setWidth((int)((0.1) * (width)));
v.get("button10").vw.setHeight((int)((0.08) * (height)));
v.get("button10").vw.setLeft((int)(0.3 * (width)));
v.get("button10").vw.setTop((int)(0.08 * (height)));

v.get("button11").vw.setWidth((int)((0.1) * (width)));
v.get("button11").vw.setHeight((int)((0.08) * (height)));
v.get("button11").vw.setLeft((int)(0.8 * (width)));
v.get("button11").vw.setTop((int)(0.08 * (height)));

v.get("button12").vw.setWidth((int)((0.1) * (width)));
v.get("button12").vw.setHeight((int)((0.08) * (height)));
v.get("button12").vw.setLeft((int)(0.3 * (width)));
v.get("button12").vw.setTop((int)(0.16 * (height)));

v.get("button13").vw.setWidth((int)((0.1) * (width)));
v.get("button13").vw.setHeight((int)((0.08) * (height)));
v.get("button13").vw.setLeft((int)(0.8 * (width)));
v.get("button13").vw.setTop((int)(0.16 * (height)));

}
// Set after the branch, so it gets the same bounds either way: the bottom 15%, from 0.85 to the
// full height.
v.get("label5").vw.setWidth((int)((1.0) * (width)));
v.get("label5").vw.setHeight((int)((0.15) * (height)));
v.get("label5").vw.setLeft((int)(0));
v.get("label5").vw.setTop((int)(0.85 * (height)));

	} 

}
