/*
 * UI state value that holds one busy flag; equals, hashCode and toString all depend on that flag
 * alone, so two screens with the same flag are interchangeable.
 */
package unnamed;

public final class DomainScreen extends UiState {
    public final boolean busy;

    public DomainScreen(boolean busy) {
        this.busy = busy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DomainScreen) && this.busy == ((DomainScreen) obj).busy;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.busy);
    }

    @Override
    public final String toString() {
        return "DomainScreen(busy=" + this.busy + ")";
    }
}
