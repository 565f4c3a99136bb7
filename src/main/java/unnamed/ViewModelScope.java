package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

/** A view model's coroutine scope (viewModelScope), under the code's scope type. */
public final class ViewModelScope {
    private ViewModelScope() {
    }

    public static CoroutineScope2 of(ViewModel viewModel) {
        return new ScopeHandle(ViewModelKt.getViewModelScope(viewModel).getCoroutineContext());
    }
}
