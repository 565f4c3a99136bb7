package unnamed; public class ContactsScreen { public void a(Object k, Object v) {} }
