/*
 * Guards the merge button: the picked-video count from ShowVideoInGrid chooses between a short
 * toast and the merge options.
 */
package unnamed;

import com.evnonex.videomerge.ShowVideoInGrid;

import android.view.View;
import android.widget.Toast;

/**
 * Merging needs at least two picked videos; with them it opens the merge options.
 */
public class MergeClickListener implements View.OnClickListener {
    final ShowVideoInGrid showVideoInGrid;

    public MergeClickListener(ShowVideoInGrid showVideoInGrid) {
        this.showVideoInGrid = showVideoInGrid;
    }

    @Override
    public void onClick(View view) {
        // A count of 0 or 1 shows the toast and returns, so the options never open.
        if (ShowVideoInGrid.getVideoCount(showVideoInGrid) < 2) {
            Toast.makeText(ShowVideoInGrid.getAppContext(showVideoInGrid), "Please choose at least two videos..", Toast.LENGTH_SHORT).show();
            return;
        }
        ShowVideoInGrid.showOptions(showVideoInGrid);
    }
}
