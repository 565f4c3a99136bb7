package de.draviro.android.ui.contact

/** A command of a contact's detail (ActivityEventHandler type 1: ContactAction); the commands are in unnamed. */
abstract class ContactItemCommand
