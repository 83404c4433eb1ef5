/*
 * Holds one CompositeDisposable per provider; every get call returns that same container.
 */
package disposables;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableProvider {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public CompositeDisposable get() {
        return compositeDisposable;
    }
}
