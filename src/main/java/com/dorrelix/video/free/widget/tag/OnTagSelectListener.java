/*
 * Callback that receives the layout and the positions of its selected tags.
 */
package com.dorrelix.video.free.widget.tag;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
