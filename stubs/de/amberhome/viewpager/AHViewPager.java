// Stand-in for the AHViewPager library (not available here): the modules only create an AHViewPager, so it is bare.
package de.amberhome.viewpager;

public class AHViewPager {
}
