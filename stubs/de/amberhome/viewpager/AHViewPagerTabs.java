// Stand-in for the AHViewPager library (not available here): the modules only create an AHViewPagerTabs, so it is bare.
package de.amberhome.viewpager;

public class AHViewPagerTabs {
}
