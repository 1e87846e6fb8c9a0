/*
 * A dialog that cannot be cancelled and holds only a ProgressBar; showLoading and hideLoading only
 * show and dismiss it.
 */
package in.brarivo.sankalpitnyay.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A spinner over the screen while a page loads. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        dismiss();
    }
}
