/*
 * Lets hand-built view holders pose as ViewDataBinding. The constructor passes no binding
 * component and zero observable fields, then tags the root with the binding. Every binding hook is
 * a no-op that reports nothing pending, no field changed and no variable accepted.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of the bindings written by hand in place of the data binding compiler: no variables. */
public abstract class BaseBinding extends ViewDataBinding {

    protected BaseBinding(View root) {
        // Casting null to Object settles the otherwise ambiguous choice between the two superclass
        // constructors; 0 means no local observable fields.
        super((Object) null, root, 0);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
