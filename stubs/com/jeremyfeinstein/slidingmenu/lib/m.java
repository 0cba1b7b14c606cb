// Stand-in for SlidingMenu's SlidingMenu.OnClosedListener, under the obfuscated name `m` the code
// uses: a() runs when the content is shown again (SlidingMenu.showContent).
package com.jeremyfeinstein.slidingmenu.lib;

public interface m {

    void a();
}
