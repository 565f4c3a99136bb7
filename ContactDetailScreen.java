package unnamed; public class ContactDetailScreen extends ContactsScreen { public l90 a; public ByIdState j; }
