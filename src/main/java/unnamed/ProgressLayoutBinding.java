/*
 * Binds the progress include and exposes its spinner and message; either is null if the included
 * layout lacks that id.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.brarivo.sankalpitnyay.R;

public class ProgressLayoutBinding extends BaseBinding {

    public final ProgressBar progressBar;
    public final TextView progressMessage;

    public ProgressLayoutBinding(View root) {
        super(root);
        progressBar = root.findViewById(R.id.progressBar);
        progressMessage = root.findViewById(R.id.progressMessage);
    }
}
