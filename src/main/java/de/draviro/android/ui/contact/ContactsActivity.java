package de.draviro.android.ui.contact;

import androidx.activity.ComponentActivity;

/** The contacts screen (contact:<id> opens a contact); the contacts work fills it. */
public class ContactsActivity extends ComponentActivity {
    // Read by callers only to initialise the class.
    public static int DEFAULT_FLAGS = 0;
}
