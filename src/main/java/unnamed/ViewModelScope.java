/*
 * of makes a new ScopeHandle on every call, each built from the coroutine context of the same
 * viewModelScope.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.CoroutineScope;

/** A view model's coroutine scope (viewModelScope). */
public final class ViewModelScope {
    private ViewModelScope() {
    }

    public static CoroutineScope of(ViewModel viewModel) {
        return new ScopeHandle(ViewModelKt.getViewModelScope(viewModel).getCoroutineContext());
    }
}
