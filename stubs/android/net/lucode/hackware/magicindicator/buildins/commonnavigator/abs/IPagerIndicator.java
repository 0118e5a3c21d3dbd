// Stand-in for MagicIndicator (...commonnavigator.abs.IPagerIndicator): a mark drawn under the titles that
// follows the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** titles: the title views, laid out side by side in the indicator's coordinate space. */
    void onPageScrolled(int position, float positionOffset, List<View> titles);
}
