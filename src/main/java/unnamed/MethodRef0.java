/*
 * Bound function references for contacts-screen actions. invoke dispatches on kind to one of two
 * no-argument methods of the bound receiver and returns Unit, as a Kotlin function reference does.
 */
package unnamed;

import de.draviro.android.ui.contact.ContactsActivity;

import kotlin.Unit;

/** A bound reference to a contacts screen action (Kotlin's FunctionReferenceImpl, merged by kind): 1, 3 syncContactList, 2, 4 launchAbout. */
public final class MethodRef0 extends BoundFunctionReference implements ValueSupplier {
    public final int kind;

    public MethodRef0(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags, unused);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Every kind other than 1 and 3 takes the else branch, so there the receiver must be a
        // ContactsActivity or the cast throws ClassCastException.
        if (kind == 1 || kind == 3) {
            ((EntityStore) boundReceiver).syncContactList();
        } else {
            ((ContactsActivity) boundReceiver).launchAbout();
        }
        return Unit.INSTANCE;
    }
}
