package unnamed;

import com.evnonex.videomerge.ShowVideoInGrid;

import android.content.DialogInterface;

/**
 * Cancelling the merge options only closes them; the picked videos stay.
 */
public class OptionsCancelListener implements DialogInterface.OnCancelListener {
    final ShowVideoInGrid showVideoInGrid;

    public OptionsCancelListener(ShowVideoInGrid showVideoInGrid) {
        this.showVideoInGrid = showVideoInGrid;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
