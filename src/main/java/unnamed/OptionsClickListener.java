/*
 * Starts a merge from the options dialog: the dialog closes, then the concat list is written
 * before MergeTask starts, because the task reads that list in the background.
 */
package unnamed;

import com.evnonex.videomerge.ShowVideoInGrid;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the merge options, writes the concat list of the picked videos and starts MergeTask.
 */
public class OptionsClickListener implements View.OnClickListener {
    final ShowVideoInGrid showVideoInGrid;
    private final Dialog dialog;

    public OptionsClickListener(ShowVideoInGrid showVideoInGrid, Dialog dialog) {
        this.showVideoInGrid = showVideoInGrid;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        showVideoInGrid.writeConcatFile(ShowVideoInGrid.getAppContext(showVideoInGrid), "concat.txt");
        // A fresh MergeTask each time, since an AsyncTask can run only once; the screen's field
        // keeps the latest.
        showVideoInGrid.mergeTask = new MergeTask(showVideoInGrid);
        showVideoInGrid.mergeTask.execute();
    }
}
